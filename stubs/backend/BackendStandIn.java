/*
 * Stand-in for the app's backend web service, which can't be had here: a small working replacement
 * that answers only the requests the app makes. It keeps accounts, the news and a ledger, loaded from
 * a data file, and computes every answer from them. It listens on 127.0.0.1 port 443 (https, with
 * the certificate the build makes in target/backend.p12); the hosts the app names are pointed here
 * by -Djdk.net.hosts.file=stubs/hosts.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendStandIn {
    private static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");

    private static class Account {
        String mobile, pin, name;
        BigDecimal balance;
        final List<Debit> debits = new ArrayList<>();
    }

    private static class Debit {
        int txnId;
        LocalDateTime time;
        String command, operator, number;
        BigDecimal amount, balanceAfter;
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private String news = "";
    private int nextTxnId = 1001;
    private HttpsServer https;

    /** Loads the data file and starts listening on port 443. */
    public static BackendStandIn start(String dataFile) throws Exception {
        BackendStandIn backend = new BackendStandIn();
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            String[] words = line.trim().split("\\s+", 2);
            if (words[0].equals("news")) {
                backend.news = words[1];
            } else if (words[0].equals("account")) {
                String[] fields = words[1].split("\\s+");
                Account account = new Account();
                account.mobile = fields[0];
                account.pin = fields[1];
                account.name = fields[2];
                account.balance = new BigDecimal(fields[3]).setScale(2);
                backend.accounts.put(account.mobile, account);
            }
        }
        backend.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        backend.https.setHttpsConfigurator(new HttpsConfigurator(tlsContext("target/backend.p12")));
        backend.https.createContext("/", backend::handle);
        backend.https.start();
        return backend;
    }

    public void stop() {
        https.stop(0);
    }

    private static SSLContext tlsContext(String keyStoreFile) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, KEYSTORE_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String body;
        int status = 200;
        try {
            if (path.equalsIgnoreCase("/ReCharge/APIs.aspx") || path.equalsIgnoreCase("/api/APIs.aspx")) {
                body = command(query.get("Mob"), query.getOrDefault("message", ""));
            } else if (path.equalsIgnoreCase("/ReCharge/AndroidApi.asmx/Balance")) {
                body = balance(query.get("MobileNo"), query.get("PinNo"));
            } else if (path.equalsIgnoreCase("/ReCharge/AndroidApi.asmx/DebitList")) {
                body = debitList(query.get("MobileNo"), query.get("PinNo"));
            } else if (path.equalsIgnoreCase("/ReCharge/AndroidApi.asmx/Statement")) {
                body = statement(query.get("MobileNo"), query.get("PinNo"), query.get("StartDate"), query.get("EndDate"));
            } else {
                status = 404;
                body = "Not found: " + path;
            }
        } catch (JSONException e) {
            status = 500;
            body = e.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    /** The account of that number when the PIN is its own, else null. */
    private Account login(String mobile, String pin) {
        Account account = mobile == null ? null : accounts.get(mobile);
        return account != null && account.pin.equals(pin) ? account : null;
    }

    private static String refusal(String message) throws JSONException {
        return new JSONObject().put("Status", "False").put("Message", message).toString();
    }

    private static JSONObject success(String message, Object data) throws JSONException {
        return new JSONObject().put("Status", "True").put("Message", message).put("Data", data);
    }

    private String balance(String mobile, String pin) throws JSONException {
        Account account = login(mobile, pin);
        if (account == null) return refusal("Invalid mobile number or PIN");
        return success("Balance", new JSONObject().put("Balance", account.balance.toPlainString())).toString();
    }

    /** A text command whose last word is the PIN: "news PIN", or "Rr|STV|DTH|BP OP NUMBER AMOUNT PIN". */
    private String command(String mobile, String message) {
        String[] words = message.trim().split("\\s+");
        boolean isNews = words.length == 2 && words[0].equalsIgnoreCase("news");
        boolean isDebit = words.length == 5 && words[0].matches("(?i)Rr|STV|DTH|BP");
        if (!isNews && !isDebit) return "Unknown command: " + message;
        Account account = accounts.get(mobile);
        if (account == null) return "Unknown mobile number " + mobile;
        if (!account.pin.equals(words[words.length - 1])) return "Invalid PIN";
        if (isNews) return news;

        BigDecimal amount;
        try {
            amount = new BigDecimal(words[3]).setScale(2);
        } catch (NumberFormatException | ArithmeticException e) {
            return "Invalid amount " + words[3];
        }
        if (amount.signum() <= 0) return "Invalid amount " + words[3];
        if (account.balance.compareTo(amount) < 0) {
            return "Insufficient balance: Rs. " + account.balance + " is less than Rs. " + amount;
        }
        account.balance = account.balance.subtract(amount);
        Debit debit = new Debit();
        debit.txnId = nextTxnId++;
        debit.time = LocalDateTime.now();
        debit.command = words[0];
        debit.operator = words[1];
        debit.number = words[2];
        debit.amount = amount;
        debit.balanceAfter = account.balance;
        account.debits.add(debit);
        return "Success: " + debit.command + " " + debit.operator + " " + debit.number + " Rs. " + amount
                + ", Txn ID " + debit.txnId + ", Balance Rs. " + account.balance;
    }

    private String debitList(String mobile, String pin) throws JSONException {
        Account account = login(mobile, pin);
        if (account == null) return refusal("Invalid mobile number or PIN");
        JSONArray rows = new JSONArray();
        for (Debit debit : account.debits) {
            rows.put(new JSONObject()
                    .put("ClientId", account.mobile)
                    .put("PaymentTypeId", debit.command)
                    .put("Amount", debit.amount.toPlainString())
                    .put("CurrentAmount", debit.balanceAfter.toPlainString())
                    .put("Remark", remark(debit))
                    .put("UserName", account.name)
                    .put("RechargeId", String.valueOf(debit.txnId))
                    .put("PayTrfId", "")
                    .put("DebitTypeName", debit.command.equalsIgnoreCase("BP") ? "Bill Payment" : "Recharge")
                    .put("PaymentTypeName", "Debit")
                    .put("DebitType", "Dr")
                    .put("CreatedDate", debit.time.format(TIME))
                    .put("CreditUserName", debit.operator));
        }
        return success(rows.length() + " debits", rows).toString();
    }

    private String statement(String mobile, String pin, String startDate, String endDate) throws JSONException {
        Account account = login(mobile, pin);
        if (account == null) return refusal("Invalid mobile number or PIN");
        LocalDate start, end;
        try {
            start = LocalDate.parse(startDate, DAY);
            end = LocalDate.parse(endDate, DAY);
        } catch (DateTimeParseException | NullPointerException e) {
            return refusal("Dates must be yyyy/MM/dd");
        }
        JSONArray rows = new JSONArray();
        for (Debit debit : account.debits) {
            LocalDate day = debit.time.toLocalDate();
            if (day.isBefore(start) || day.isAfter(end)) continue;
            rows.put(new JSONObject()
                    .put("CreateDate", debit.time.format(TIME))
                    .put("Remark", remark(debit))
                    .put("PaymentType", "Debit")
                    .put("Amount", debit.amount.doubleValue())
                    .put("UserAmount", debit.balanceAfter.doubleValue())
                    .put("PaymentTypeId", debit.command)
                    .put("UserName", account.name)
                    .put("MobileNo", debit.number)
                    .put("RechargeId", String.valueOf(debit.txnId))
                    .put("PayTrfId", ""));
        }
        return success(rows.length() + " rows", rows).toString();
    }

    private static String remark(Debit debit) {
        return debit.command + " " + debit.operator + " " + debit.number;
    }
}

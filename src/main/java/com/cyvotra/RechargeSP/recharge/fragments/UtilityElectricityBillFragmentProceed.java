/*
 * Collects the details for an electricity or water bill payment for an operator already chosen on
 * an earlier screen, then sends the payment request and shows the reply. methodELE binds the views
 * and reads the saved operator name and position from default SharedPreferences. The position
 * indexes both eleProviders1 and eleProvidersImages, and the operator code decides which extra
 * input rows are shown. The proceed button checks the fields and builds a hyphen-joined message
 * whose middle fields depend on the operator. It wraps the message in a "BP" command with the PIN,
 * URL-encodes it into a GET URL and asks for confirmation. On OK, Downloader fetches that URL off
 * the UI thread, shows the server's reply, and then swaps back to UtilityElectricityBillFragment,
 * the same fragment used when no operator is saved.
 */
package com.cyvotra.RechargeSP.recharge.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.cyvotra.RechargeSP.recharge.R;
import com.cyvotra.RechargeSP.recharge.activity.BaseNavigationActivity;
import com.cyvotra.RechargeSP.recharge.adapter.CustomAdapter;
import com.cyvotra.RechargeSP.recharge.model.ContactBean;
import com.cyvotra.RechargeSP.recharge.utils.AppUtils;
import com.cyvotra.RechargeSP.recharge.webservices.Download;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class UtilityElectricityBillFragmentProceed extends BaseFragment {

    private String TAG = "UtilitybillsFragment";

    /**
     * Root of the inflated layout; methodELE finds every widget through it, so methodELE can only
     * run after onCreateView has inflated it.
     */
    View view;

    /**
     * Consumer or service number field; its hint changes with the operator, and the contact picker
     * writes into it.
     */
    private EditText eleedtmobile;
    private ImageView imageoperatorm;
    private TextView textoperatorm;

    /**
     * Extra per-operator inputs: eleedtcycle is the cycle (or Sub Division No), and eleedtunit is
     * the billing unit, which only MSEDCLimited uses.
     */
    private EditText eleedtcycle;
    private EditText eleedtunit;
    private EditText eleedtamount;
    private EditText eleedtusername;
    private EditText eleedtusermobile;

    /**
     * Created in onCreateView and non-cancelable; Downloader shows it before the request and
     * dismisses it when the reply arrives.
     */
    ProgressDialog progressDialog;

    /**
     * Contact picker state: listc holds one ContactBean per phone row, and nameListc holds the
     * matching "name\nphone" strings that back adapterc.
     */
    private ArrayAdapter<String> adapterc;
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<String> nameListc = new ArrayList<String>();
    /**
     * cnumberc keeps the raw text of the last tapped contact row; fetchednumberc is the
     * digits-only working copy, reset to empty after each use.
     */
    private String cnumberc = "";
    private String fetchednumberc = "";

    /**
     * Built by the proceed handler and read later by the confirmation dialog's OK handler, so it
     * must be set before that dialog is shown.
     */
    private String Utility_Url;

    /**
     * Operator codes indexed by the saved "operatorposition". The chosen entry goes verbatim into
     * the command after "BP", and it is compared case-insensitively to pick the field layout and
     * message format.
     */
    private final String[] eleProviders1 = {
            "PaschimGujaratVijCompanyLimited",
            "MadhyaGujaratVijCompanyLimited",
            "UttarGujaratVijCompanyLimited",
            "DakshinGujaratVijCompanyLimited",
            "TorrentPower",
            "MSEDCLimited",
            "CalcuttaElectricitySupplyLtd",
            "DamanandDiuElectricityDepartment",
            "JaipurandAjmerViyutVitranNigam",
            "KotaElectricityDistributionLtd",
            "MadhyaPradeshPaschimKshetraVidyutVitaranLtd",
            "RajasthanVidyutVitranNigamLimited",
            "INDIAPOWERCORPORATION-WESTBENGAL",
            "WestBengalStateElectricity",
            "AssamPowerDistributionCompanyLtd",
            "AssamPowerDistributionCompanyLtd-NONRAPDR",
            "BangaloreElectricitySupplyCompany",
            "BharatpurElectricityServicesLtd",
            "BikanerElectricitySupplyLimited",
            "BrihanMumbaiElectricSupplyandTransportUndertaking",
            "BSESRajdhani",
            "BSESYamuna",
            "ChhattisgarhStateElectricityBoard",
            "DakshinHaryanaBijliVitranNigam",
            "DNHPowerDistributionCompanyLimited",
            "EasternPowerDistributionCompanyofAndhraPradeshLimited",
            "GulbargaElectricitySupplyCompanyLimited",
            "IndiaPowerCorporationLimited",
            "JamshedpurUtilitiesandServicesCompanyLimited",
            "JodhpurVidyutVitranNigamLtd",
            "JharkhandBijliVitranNigamLimited",
            "MeghalayaPowerDistributionCorporationLtd",
            "MUZAFFARPURVIDYUTVITRANLIMITED",
            "NorthDelhiPowerLimited",
            "NorthBiharPowerDistributionCompanyLtd",
            "NoidaPowerCompanyLimited",
            "MUNICIPALCORPORATIONOFGURUGRAM",
            "PunjabStatePowerCorporationLtd",
            "SouthBiharPowerDistributionCompanyLtd",
            "SNDLNagpur",
            "SouthernPowerDistrofAndhraPradesh",
            "TripuraStateElectricityCorporationLtd",
            "TamilNaduElectricityBoard",
            "TPAjmerDistributionLtd",
            "TataPower",
            "UttarHaryanaBijliVitranNigam",
            "UttarakhandPowerCorporationLimited",
            "UttarPradeshPowerCorpLtd",
            "UttarPradeshPowerCorpLtd-RURAL",
            "UITBhiwadi",
            "UttarakhandJalSansthan",
            "DelhiJalBoard"};

    /**
     * Logo for each operator at the same index as eleProviders1; several operators share one
     * drawable.
     */
    private final Integer[] eleProvidersImages = {
            R.drawable.pgvcl,
            R.drawable.mgvcl,
            R.drawable.ugvcl,
            R.drawable.dgvcl,
            R.drawable.torrentpower,
            R.drawable.msedc,
            R.drawable.cesce,
            R.drawable.ddl,
            R.drawable.jvvnl,
            R.drawable.cesce,
            R.drawable.mppachim,
            R.drawable.rajele,
            R.drawable.indiapower,
            R.drawable.wbsedcl,
            R.drawable.apdcl,
            R.drawable.apdcl,
            R.drawable.bescom,
            R.drawable.cesce,
            R.drawable.cesce,
            R.drawable.bestele,
            R.drawable.bsesrajdhani,
            R.drawable.bsesyamuna,
            R.drawable.cpgcl,
            R.drawable.dhbvn,
            R.drawable.dnhpdcl,
            R.drawable.apepdcl,
            R.drawable.gescom,
            R.drawable.indiapower,
            R.drawable.jusco,
            R.drawable.jovvnl,
            R.drawable.jbvnl,
            R.drawable.mepdcl,
            R.drawable.northbihar,
            R.drawable.ndpl,
            R.drawable.northbihar,
            R.drawable.npcl,
            R.drawable.mcg,
            R.drawable.pspcl,
            R.drawable.southbihar,
            R.drawable.sndl,
            R.drawable.andhraele,
            R.drawable.tsecl,
            R.drawable.tneb,
            R.drawable.tpadl,
            R.drawable.tatapower,
            R.drawable.uhbvn,
            R.drawable.upcl,
            R.drawable.uppcl,
            R.drawable.uppcl,
            R.drawable.uitbhiwandi,
            R.drawable.uttjal,
            R.drawable.djb};

    /**
     * City choices for TorrentPower; the spinner position indexes this array to fill the message's
     * second field.
     */
    private final String[] cityarray = {
            "Agra",
            "Ahmedabad",
            "Bhiwandi",
            "Surat"};

    /**
     * Spinner icons, in the same order as cityarray.
     */
    private final Integer[] cityarrayImages = {
            R.drawable.aaa,
            R.drawable.aaa,
            R.drawable.bbb,
            R.drawable.sss};

    /**
     * Loaded from preferences in methodELE; a position of -1 (the default) or an empty name means
     * no operator was chosen.
     */
    private String opsel = "";
    private int opselpos = -1;

    /**
     * Stores text under the "msg" argument key; nothing shown here reads it back.
     */
    public static UtilityElectricityBillFragmentProceed newInstance(String text) {
        UtilityElectricityBillFragmentProceed f = new UtilityElectricityBillFragmentProceed();
        Bundle b = new Bundle();
        b.putString("msg", text);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_electricity, container, false);
        ButterKnife.bind(this, view);
        // Logs the value AppUtils.RECHARGE_REQUEST_MOBILENO held before methodELE reloads it from
        // preferences.
        Log.e(TAG, AppUtils.RECHARGE_REQUEST_MOBILENO);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        // Wires all widgets; it needs view, which is set above.
        methodELE();

        return view;
    }

    /**
     * Casts the host to BaseNavigationActivity, so this fragment must live in that activity; it
     * sets the title, shows the first tab bar and hides the second.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.utilityele));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.VISIBLE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    private void methodELE() {
        eleedtmobile = (EditText) view.findViewById(R.id.eleedtmobile);

        imageoperatorm = (ImageView) view.findViewById(R.id.imageoperatore);
        textoperatorm = (TextView) view.findViewById(R.id.textoperatore);

        LinearLayout linearcity = (LinearLayout) view.findViewById(R.id.linearcity);
        Spinner elespincity = (Spinner) view.findViewById(R.id.elespincity);

        // The adapter is built from cityarray, so spinner positions line up one-to-one with
        // cityarray indexes.
        CustomAdapter adaptercc = new CustomAdapter(getActivity(), R.layout.spinner, cityarray, cityarrayImages);
        elespincity.setAdapter(adaptercc);

        LinearLayout linearcycle = (LinearLayout) view.findViewById(R.id.linearcycle);
        eleedtcycle = (EditText) view.findViewById(R.id.eleedtcycle);

        LinearLayout linearbillunit = (LinearLayout) view.findViewById(R.id.linearbillunit);
        eleedtunit = (EditText) view.findViewById(R.id.eleedtunit);

        eleedtamount = (EditText) view.findViewById(R.id.eleedtamount);

        eleedtusername = (EditText) view.findViewById(R.id.eleedtusername);

        eleedtusermobile = (EditText) view.findViewById(R.id.eleedtusermobile);

        Button elebtnphbook = (Button) view.findViewById(R.id.elebtnphbook);
        Button elebtnproceed = (Button) view.findViewById(R.id.elebtnproceed);

        // Default preferences supply the login credentials and the operator chosen on the previous
        // screen.
        SharedPreferences mPrefs = PreferenceManager
                .getDefaultSharedPreferences(getActivity());

        // Copied into shared static fields: the mobile becomes the URL's Mob parameter, and the
        // PIN is appended as the last word of the command.
        AppUtils.RECHARGE_REQUEST_MOBILENO = mPrefs.getString("unamemobile", "");
        AppUtils.RECHARGE_REQUEST_PIN = mPrefs.getString("loginpin", "");

        opsel = mPrefs.getString("operatorname", "");
        opselpos = mPrefs.getInt("operatorposition", -1);

        // Both values must be present. For example, position 4 with a non-empty name selects
        // eleProviders1[4] = "TorrentPower", giving the "Service No" hint and the city row.
        if (opselpos >= 0 && opsel.length() > 0) {
            imageoperatorm.setImageResource(eleProvidersImages[opselpos]);
            textoperatorm.setText(opsel);

            String opp = eleProviders1[opselpos];

            if (opp.equalsIgnoreCase("TorrentPower")) {
                eleedtmobile.setHint("Service No");
            } else {
                eleedtmobile.setHint("Consumer No");
            }

            // Layout per operator: TorrentPower shows the city spinner; MSEDCLimited shows cycle
            // and billing unit; JharkhandBijliVitranNigamLimited reuses the cycle row relabelled
            // as Sub Division No; every other operator shows only the common fields.
            if (opp.equalsIgnoreCase("TorrentPower")) {
                linearcity.setVisibility(View.VISIBLE);
                linearcycle.setVisibility(View.GONE);
                linearbillunit.setVisibility(View.GONE);
            } else if (opp.equalsIgnoreCase("MSEDCLimited")) {
                linearcity.setVisibility(View.GONE);
                linearcycle.setVisibility(View.VISIBLE);
                linearbillunit.setVisibility(View.VISIBLE);
            } else if (opp.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
                linearcity.setVisibility(View.GONE);
                linearcycle.setVisibility(View.VISIBLE);
                eleedtcycle.setHint("Sub Division No");
                linearbillunit.setVisibility(View.GONE);
            } else {
                linearcity.setVisibility(View.GONE);
                linearcycle.setVisibility(View.GONE);
                linearbillunit.setVisibility(View.GONE);
            }
        } else {
            // With no saved operator, the screen is replaced by the operator list fragment instead
            // of showing the form.
            replaceFragment(new UtilityElectricityBillFragment(), R.id.container, UtilityElectricityBillFragment.class.getName());
        }

        elebtnphbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contact picker; the picked number is written into eleedtmobile.
                FetchFromContact(eleedtmobile);
            }
        });

        elebtnproceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces and hyphens become underscores, so the name cannot add extra separators
                // to the hyphen- and space-joined command built below.
                String username = eleedtusername.getText().toString().trim().replace(" ", "_").replace("-", "_");
                String usermob = eleedtusermobile.getText().toString().trim();
                String mob = eleedtmobile.getText().toString().trim();
                String amnt = eleedtamount.getText().toString().trim();

                int optselection = opselpos;

                // Checks only that each field is non-empty, in this order; the first empty one
                // shows a toast and nothing is sent.
                if (mob.length() <= 0) {
                    Toast.makeText(UtilityElectricityBillFragmentProceed.this.getActivity(), "Invalid Number.", Toast.LENGTH_LONG).show();
                } else if (username.length() <= 0) {
                    Toast.makeText(UtilityElectricityBillFragmentProceed.this.getActivity(), "Invalid Customer Name.", Toast.LENGTH_LONG).show();
                } else if (usermob.length() <= 0) {
                    Toast.makeText(UtilityElectricityBillFragmentProceed.this.getActivity(), "Invalid Customer Mobile.", Toast.LENGTH_LONG).show();
                } else if (amnt.length() <= 0) {
                    Toast.makeText(UtilityElectricityBillFragmentProceed.this.getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                } else {
                    String mmsg = "";
                    String showconfirmstr = "";

                    // Every format has five hyphen-joined fields: number, second, third, name,
                    // customer mobile, with "NA" filling unused slots. Example: TorrentPower,
                    // number 123, spinner position 3, name "A B", mobile 9999999999 and amount 500
                    // give "BP TorrentPower 123-Surat-NA-A_B-9999999999 500 " followed by the PIN.
                    String opp = eleProviders1[optselection];

                    if (opp.equalsIgnoreCase("TorrentPower")) {
                        // Reads the spinner's current position at click time, so the city chosen
                        // last is the one sent.
                        int ctyselection = elespincity.getSelectedItemPosition();
                        String selectedCirclenm = cityarray[ctyselection];
                        mmsg = mob + "-" + selectedCirclenm + "-" + "NA" + "-" + username + "-" + usermob;
                        Log.e(TAG, "mmsg  " + mmsg);
                        showconfirmstr = "BP " + opp + " " + mmsg + " " + amnt + " " + AppUtils.RECHARGE_REQUEST_PIN;
                    } else if (opp.equalsIgnoreCase("MSEDCLimited")) {
                        String cycleb = eleedtcycle.getText().toString().trim();
                        String unitb = eleedtunit.getText().toString().trim();
                        // MSEDCLimited also needs cycle and billing unit; returning here stops
                        // before any URL or dialog is created.
                        if (cycleb.length() <= 0) {
                            Toast.makeText(UtilityElectricityBillFragmentProceed.this.getActivity(), "Invalid Cycle.", Toast.LENGTH_LONG).show();
                            return;
                        } else if (unitb.length() <= 0) {
                            Toast.makeText(UtilityElectricityBillFragmentProceed.this.getActivity(), "Invalid Billing Unit.", Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            mmsg = mob + "-" + cycleb + "-" + unitb + "-" + username + "-" + usermob;
                            Log.e(TAG, "mmsg  " + mmsg);
                            showconfirmstr = "BP " + opp + " " + mmsg + " " + amnt + " " + AppUtils.RECHARGE_REQUEST_PIN;

                            // Re-applies the same row visibility that methodELE set for this
                            // operator.
                            linearcity.setVisibility(View.GONE);
                            linearcycle.setVisibility(View.VISIBLE);
                            linearbillunit.setVisibility(View.VISIBLE);
                        }
                    } else if (opp.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
                        // For this operator, the cycle field holds the Sub Division No, and the
                        // billing unit slot is sent as NA.
                        String cycleb = eleedtcycle.getText().toString().trim();
                        if (cycleb.length() <= 0) {
                            Toast.makeText(UtilityElectricityBillFragmentProceed.this.getActivity(), "Invalid Sub Division No.", Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            mmsg = mob + "-" + cycleb + "-NA" + "-" + username + "-" + usermob;
                            Log.e(TAG, "mmsg  " + mmsg);
                            showconfirmstr = "BP " + opp + " " + mmsg + " " + amnt + " " + AppUtils.RECHARGE_REQUEST_PIN;

                            linearcity.setVisibility(View.GONE);
                            linearcycle.setVisibility(View.VISIBLE);
                            eleedtcycle.setHint("Sub Division No");
                            linearbillunit.setVisibility(View.GONE);
                        }
                    } else {
                        // Operators without extra fields send NA in both middle slots, e.g.
                        // "123-NA-NA-A_B-9999999999".
                        mmsg = mob + "-" + "NA" + "-" + "NA" + "-" + username + "-" + usermob;
                        Log.e(TAG, "mmsg  " + mmsg);
                        showconfirmstr = "BP " + opp + " " + mmsg + " " + amnt + " " + AppUtils.RECHARGE_REQUEST_PIN;
                    }

                    // The whole command travels as one URL-encoded message parameter; the
                    // one-argument URLEncoder.encode uses the platform default charset and turns
                    // spaces into "+".
                    Utility_Url = "https://billpay.example/ReCharge/APIs.aspx"
                            + "?Mob=" + AppUtils.RECHARGE_REQUEST_MOBILENO
                            + "&message=" + URLEncoder.encode(showconfirmstr)
                            + "&source=ANDROID";

                    // The confirmation shows the exact command text that will be sent; nothing
                    // goes over the network until OK is pressed.
                    AlertDialog.Builder builder = new AlertDialog.Builder(UtilityElectricityBillFragmentProceed.this.getActivity());
                    builder.setTitle("Confirm Details");
                    builder.setMessage(showconfirmstr).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // A new Downloader is made per press because an AsyncTask
                                    // instance can run only once. On Honeycomb and later,
                                    // THREAD_POOL_EXECUTOR runs it in parallel instead of on the
                                    // default serial executor.
                                    Downloader downloader = new Downloader();
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                        downloader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Utility_Url);
                                    } else {
                                        downloader.execute(Utility_Url);
                                    }
                                    // Only the number and amount are cleared; name, customer
                                    // mobile and operator-specific fields keep their text for the
                                    // next payment.
                                    eleedtmobile.setText("");
                                    eleedtamount.setText("");
                                }
                            }
                    ).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel sends nothing and leaves every field as typed.
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
    }

    /**
     * Swaps the content of the given container for mFragment with slide animations and puts the
     * step on the back stack, so Back returns to this screen.
     */
    void replaceFragment(Fragment mFragment, int id, String tag) {
        FragmentTransaction mTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        mTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
        mTransaction.replace(id, mFragment);
        mTransaction.addToBackStack(mFragment.toString());
        mTransaction.commit();
    }

    /**
     * Opens a full-screen dialog listing every phone number in the contacts provider, sorted by
     * name and filterable through a search box; tapping a row writes its last ten digits into edt.
     * The pick happens after this method has returned, so the returned cnumberc is whatever an
     * earlier pick left there (empty at first), and the chosen number reaches the caller only
     * through edt.
     */
    public String FetchFromContact(final EditText edt) {

        final Dialog viewDialog = new Dialog(UtilityElectricityBillFragmentProceed.this.getActivity());
        viewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // requestWindowFeature has to come before setContentView, which is why the title is
        // removed here.
        viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) UtilityElectricityBillFragmentProceed.this.getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.contactsearch, null);
        viewDialog.setContentView(dialogView);
        // Called after setContentView so the dialog window fills the screen.
        viewDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        viewDialog.show();
        ListView listView = (ListView) dialogView.findViewById(R.id.ListView01);

        // Cleared on each opening so repeated use does not duplicate rows.
        listc.clear();
        nameListc.clear();

        // Queries phone rows, not contacts, so a contact with several numbers appears once per
        // number.
        Cursor cursor = UtilityElectricityBillFragmentProceed.this.getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
                null, null);
        while (cursor.moveToNext()) {

            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            ContactBean contact = new ContactBean();
            contact.setName(name);

            contact.setPhoneNo(phone);
            listc.add(contact);

            // The "name\nphone" layout is what the click handler relies on when it cuts the text
            // at the newline.
            nameListc.add(name + "\n" + phone);
        }

        cursor.close();

        adapterc = new ArrayAdapter<String>(UtilityElectricityBillFragmentProceed.this.getActivity(), R.layout.contactrow, nameListc);
        listView.setAdapter(adapterc);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                // Reads the tapped row's own text instead of indexing listc, so it stays correct
                // while the list is filtered.
                cnumberc = ((TextView) itemView).getText().toString();

                // Keeps everything from the newline on, dropping the name. Example: "A B\n+91
                // 98765-43210" becomes "\n+91 98765-43210", then "+91 98765-43210" after trim,
                // then "919876543210" after SplRemoverInt.
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));

                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();

                fetchednumberc = SplRemoverInt(fetchednumberc);

                viewDialog.dismiss();

                // Keeps only the last ten digits. For "919876543210" (12 digits), codeLength is 2,
                // giving "9876543210"; numbers of ten digits or fewer are kept whole.
                if (fetchednumberc.length() > 10) {
                    int codeLength = fetchednumberc.length() - 10;

                    fetchednumberc = fetchednumberc.substring(codeLength);
                }

                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                // Reset so the next pick starts empty.
                fetchednumberc = "";
            }
        });

        EditText inputSearch = (EditText) dialogView.findViewById(R.id.EditText01);
        inputSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the adapter's strings as the user types; ArrayAdapter's default filter
                // keeps rows whose text, or a space-separated word in it, starts with the typed
                // text, ignoring case.
                adapterc.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Sorts after the adapter is attached, then rebuilds nameListc in the new order and
        // notifies the adapter so the list redraws sorted.
        if (listc != null && listc.size() != 0) {
            Collections.sort(listc, new Comparator<ContactBean>() {
                @Override
                public int compare(ContactBean lhs, ContactBean rhs) {
                    // String.valueOf makes a null name compare as "null" instead of throwing;
                    // compareTo is case-sensitive, so uppercase names sort before lowercase.
                    return String.valueOf(lhs.getName()).compareTo(String.valueOf(rhs.getName()));
                }
            });
            nameListc.clear();
            for (ContactBean c : listc) nameListc.add(c.getName() + "\n" + c.getPhoneNo());
            adapterc.notifyDataSetChanged();
        }
        return cnumberc;
    }

    /**
     * Removes every non-digit character, e.g. "+91 98-76" becomes "919876"; an input with no
     * digits gives an empty string.
     */
    public String SplRemoverInt(String input) {
        return input.replaceAll("[^\\d]", "");
    }

    /**
     * Takes the request URL as its only parameter: doInBackground fetches the reply with
     * Download.getText on a worker thread, and onPostExecute shows it on the UI thread.
     */
    class Downloader extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the worker starts, so the blocking progress dialog is
            // already up while the request is in flight.
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            return Download.getText(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            // Dismissed first so the progress dialog never sits over the reply dialog.
            progressDialog.dismiss();

            System.out.println("------>recharge" + s);
            // The screen was left before the reply came: there is nothing to show it on
            if (getActivity() == null) return;

            // Shows the server's reply text as-is; pressing OK goes back to the operator list
            // fragment for the next payment.
            AlertDialog.Builder builder = new AlertDialog.Builder(UtilityElectricityBillFragmentProceed.this.getActivity());
            builder.setTitle("Info");
            builder.setMessage(s).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                            replaceFragment(new UtilityElectricityBillFragment(), R.id.container, UtilityElectricityBillFragment.class.getName());
                        }
                    }
            );

            AlertDialog alert = builder.create();
            alert.show();
        }
    }
}

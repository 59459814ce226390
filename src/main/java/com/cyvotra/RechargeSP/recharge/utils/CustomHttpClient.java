/*
 * Fetches a URL with HttpURLConnection and returns the whole reply body decoded as UTF-8. It
 * disconnects in finally whether the read succeeds or throws.
 */
package com.cyvotra.RechargeSP.recharge.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CustomHttpClient {

    /**
     * Sends a GET request and returns the body of the reply.
     */
    public static String executeHttpGet(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies 4096 bytes at a time until read returns -1, so the whole body is held in
            // memory.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}

package com.cyvotra.RechargeSP.recharge.webservices;

import com.cyvotra.RechargeSP.recharge.utils.CustomHttpClient;

public class Download {

    /**
     * Returns the reply to a GET request, or the error's message when it fails, for the Info dialog to show.
     */
    public static String getText(String url) {
        try {
            return CustomHttpClient.executeHttpGet(url);
        } catch (Exception e) {
            return e.getMessage();
        }
    }
}

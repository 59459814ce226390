/*
 * Instance wrapper that hands the URL to CustomHttpClient.executeHttpGet and passes on its
 * IOException.
 */
package com.cyvotra.RechargeSP.recharge.utils;

import java.io.IOException;

public class ServiceHelper {

    public String getInfoData(String url) throws IOException {
        return CustomHttpClient.executeHttpGet(url);
    }
}

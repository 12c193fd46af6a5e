/*
 * Reports the active connection type from the connectivity service, reached through
 * MyApplication's instance, so MyApplication.onCreate must have run first.
 */
package com.infrastructure.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.infrastructure.application.MyApplication;

public class NetStateUtil {

    /**
     * WIFI, MOBILE or NONE, for the application's current connection.
     */
    public static String GetNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}

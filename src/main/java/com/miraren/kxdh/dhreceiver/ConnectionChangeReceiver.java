/*
 * Reacts to connectivity broadcasts by reading the Wi-Fi and mobile states from
 * ConnectivityManager and shows a short centered toast when both states are known and neither is
 * connected. The states live in fields, so on the same instance a missing network info keeps the
 * state from an earlier broadcast. The Wi-Fi-only and mobile-only branches match but do nothing.
 */
package com.miraren.kxdh.dhreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.infrastructure.utils.ToastManager;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    NetworkInfo.State wifiState = null;
    NetworkInfo.State mobileState = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo can return null on a device without that radio; the field then keeps its
        // old value, and a null value blocks all three branches.
        if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) {
            wifiState = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        }

        if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
            mobileState = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        }
        if (wifiState != null && mobileState != null
                && NetworkInfo.State.CONNECTED != wifiState
                && NetworkInfo.State.CONNECTED == mobileState) {

        } else if (wifiState != null && mobileState != null
                && NetworkInfo.State.CONNECTED == wifiState
                && NetworkInfo.State.CONNECTED != mobileState) {
        } else if (wifiState != null && mobileState != null
                && NetworkInfo.State.CONNECTED != wifiState
                && NetworkInfo.State.CONNECTED != mobileState) {
            ToastManager.showShortCenterText(context, "网络已断开，请检查您的网络!");
        }
    }
}

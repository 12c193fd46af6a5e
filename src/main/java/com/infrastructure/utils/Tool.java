/*
 * Collects device and package facts for the running app and shows two kinds of AlertDialog that
 * report button presses to a DialogCustomListener. The version name and code come from the app's
 * own PackageInfo, and the model and release come from Build. The id lookup falls back from the
 * telephony device id to the Android id.
 */
package com.infrastructure.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.infrastructure.interfaces.DialogCustomListener;

public class Tool {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package becomes an unchecked IllegalStateException, so callers of
            // getVersion and getVersionCode need no try block.
            throw new IllegalStateException(e);
        }
    }

    public static String getVersion(Context context) {
        return packageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getPhoneModel(Context context) {
        return Build.MODEL;
    }

    public static String getPhoneRELEASE(Context context) {
        return Build.VERSION.RELEASE;
    }

    /**
     * The device id, or the Android id where the phone-state permission is not granted.
     */
    public static String getIMEI(Context context) {
        try {
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            // A null id, and not only a refused permission, also leads to the Android id fallback
            // below.
            if (id != null) {
                return id;
            }
        } catch (SecurityException e) {
            // The failure is logged only if MLog was enabled with init(true).
            MLog.e(e.getMessage());
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isWxInstall(Context context) {
        try {
            // The lookup throws NameNotFoundException when the package is absent, and the catch
            // turns that into false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A message with one button, which calls confirm().
     */
    public static void showConfirmDialog(Context context, String message, final DialogCustomListener listener) {
        // The dialog is not cancelable, so Back and outside taps don't close it; the button is the
        // only way out, and it always calls confirm.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.confirm();
                    }
                })
                .show();
    }

    public static void showDialog(Context context, String message, String confirmText, String cancelText, final DialogCustomListener listener) {
        // This dialog is cancelable by default, so closing it with Back or an outside tap calls
        // neither confirm nor cancel.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.confirm();
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancel();
                    }
                })
                .show();
    }
}

/*
 * Error-level logging through android.util.Log, under a default tag or a given one.
 */
package com.infrastructure.utils;

import android.util.Log;

/**
 * Log switch: nothing is written until init(true).
 */
public class MLog {

    private static final String TAG = "MLog";
    private static boolean enabled;

    public static void init(boolean enable) {
        enabled = enable;
    }

    public static void e(Object msg) {
        // A null message prints as the text "null" through String.valueOf.
        e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}

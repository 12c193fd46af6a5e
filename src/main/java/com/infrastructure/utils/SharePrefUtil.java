/*
 * Reads and writes strings and booleans in one private preferences file named "config", shared by
 * every caller, such as the guide's IS_OPEN_GUIDEUI flag.
 */
package com.infrastructure.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefUtil {

    private static final String NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        // commit() writes synchronously on the calling thread, and its success result is not
        // passed back to callers.
        sp(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).commit();
    }
}

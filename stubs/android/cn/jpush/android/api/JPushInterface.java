// Stand-in for JPush's JPushInterface (cn.jpush), which no registry serves; the push service is not rebuilt here, so both calls do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}

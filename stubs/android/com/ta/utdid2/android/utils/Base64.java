// Stand-in for UTDID's Base64 (com.ta.utdid2), which no registry serves with this class; delegates to android.util.Base64.
package com.ta.utdid2.android.utils;

public class Base64 {
    public static final int DEFAULT = android.util.Base64.DEFAULT;

    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }
}

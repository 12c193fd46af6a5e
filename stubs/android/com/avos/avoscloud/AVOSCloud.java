// Stand-in for LeanCloud's AVOSCloud (com.avos.avoscloud), which no registry serves; the cloud backend is not rebuilt here.
package com.avos.avoscloud;

import android.content.Context;

public class AVOSCloud {
    public static void initialize(Context context, String applicationId, String clientKey) {
    }
}

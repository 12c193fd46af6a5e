package com.miraren.kxdh.dhutils;

import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;

public class FrescoUtil {

    /**
     * A null or empty url clears the view to its placeholder.
     */
    public static void setImage(SimpleDraweeView view, String url) {
        view.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    public static void setImageResource(SimpleDraweeView view, int resId) {
        view.setActualImageResource(resId);
    }
}

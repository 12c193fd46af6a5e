package com.miraren.kxdh.dhutils;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * Spinner dialog shown while a request runs. An empty message shows the spinner alone; a dialog
 * that is not cancelable ignores the back key and outside touches.
 */
public class CustomProgressDialog extends ProgressDialog {

    public CustomProgressDialog(Context context, String message, boolean cancelable) {
        super(context);
        setProgressStyle(STYLE_SPINNER);
        setIndeterminate(true);
        if (!TextUtils.isEmpty(message)) {
            setMessage(message);
        }
        setCancelable(cancelable);
        setCanceledOnTouchOutside(false);
    }
}

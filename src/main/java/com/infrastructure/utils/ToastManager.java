/*
 * Shows toasts through one private helper that picks the duration, optional centring and, for the
 * success variants, a "✓ " prefix. Every call builds a new Toast.
 */
package com.infrastructure.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastManager {

    private static void show(Context context, String text, int duration, boolean center) {
        Toast toast = Toast.makeText(context, text, duration);
        if (center) {
            // Centre gravity with zero offsets puts the toast mid-screen instead of at its default
            // bottom position.
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public static void showShortText(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT, false);
    }

    public static void showShortCenterText(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT, true);
    }

    public static void showShortCenterSuccessText(Context context, String text) {
        // The prefix goes before the text, so "Saved" shows as "✓ Saved".
        show(context, "✓ " + text, Toast.LENGTH_SHORT, true);
    }

    public static void showLongCenterText(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG, true);
    }

    public static void showLongCenterSuccessText(Context context, String text) {
        show(context, "✓ " + text, Toast.LENGTH_LONG, true);
    }
}

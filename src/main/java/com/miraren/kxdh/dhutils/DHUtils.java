package com.miraren.kxdh.dhutils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.infrastructure.interfaces.DialogCustomListener;
import com.infrastructure.utils.DisplayUtil;
import com.infrastructure.utils.Tool;

import java.util.regex.Pattern;

public class DHUtils {

    /**
     * A mainland mobile number: 11 digits, "1" then 3, 4, 5, 7 or 8 (the rule
     * ModificationPhoneActivity checks with its own copy).
     */
    private static final Pattern TEL = Pattern.compile("^1[34578]\\d{9}$");

    /**
     * 6 to 16 letters or digits.
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    public static boolean matchingTel(String tel) {
        return tel != null && TEL.matcher(tel).matches();
    }

    public static boolean matchingPaw(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * True when any of the strings is null or blank.
     */
    public static boolean is_empty(String... strings) {
        for (String s : strings) {
            if (s == null || s.trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void closeKeyboard(Context context) {
        if (context instanceof Activity) {
            View focus = ((Activity) context).getCurrentFocus();
            View view = focus != null ? focus : ((Activity) context).getWindow().getDecorView();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Adapter position of the first row on screen (0 while the first row still shows), or -1.
     */
    public static int isVisUp(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        return manager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) manager).findFirstVisibleItemPosition() : -1;
    }

    /**
     * Gives a recycled row's text its layout colours back: the first bind records them in the
     * view's tag, later binds restore them, so a colour set for one status does not stay.
     */
    public static void restoreDefaultTextColor(TextView textView) {
        Object defaultColors = textView.getTag(textView.getId());
        if (defaultColors == null) {
            textView.setTag(textView.getId(), textView.getTextColors());
        } else {
            textView.setTextColor((ColorStateList) defaultColors);
        }
    }

    /**
     * Ends the pull-to-refresh and the load-more state after a reply.
     */
    public static void recycleViewRestore(SwipeToLoadLayout swipeToLoadLayout) {
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(false);
            swipeToLoadLayout.setLoadingMore(false);
        }
    }

    /**
     * Shows a centred dialog holding view, widthDp wide; the caller wires the view's buttons.
     */
    public static Dialog popupDialog_Custom(Context context, View view, int widthDp) {
        return showDialog(context, view, widthDp, false);
    }

    /**
     * Like popupDialog_Custom, for a view with an input field: the soft keyboard opens with it
     * and the dialog moves up above it.
     */
    public static Dialog popupDialog_Custom_popKeyboard(Context context, View view, int widthDp) {
        return showDialog(context, view, widthDp, true);
    }

    private static Dialog showDialog(Context context, View view, int widthDp, boolean keyboard) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        if (keyboard) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        dialog.show();
        dialog.getWindow().setLayout(DisplayUtil.dip2px(context, widthDp), ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * The app's two-button question dialog: cancelText calls listener.cancel(), confirmText
     * listener.confirm().
     */
    public static void popupDialog_Uniformstyle(Context context, String message, String cancelText,
                                                String confirmText, DialogCustomListener listener) {
        Tool.showDialog(context, message, confirmText, cancelText, listener);
    }
}

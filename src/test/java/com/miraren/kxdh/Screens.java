package com.miraren.kxdh;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.miraren.kxdh.dhactivity.DHLoginActivity_;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Moves through the app as a user would: starts the screen that the current one started.
 */
public final class Screens {
    private Screens() {
    }

    /** Lets the main looper run for the given time, as the device would. */
    public static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Waits, up to 10 s, until the condition holds, letting the main looper run the replies that
     * arrive meanwhile.
     */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until no request is in flight and every reply has been handled. */
    public static void settle() {
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        do {
            until("the replies", () -> client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } while (client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0);
    }

    /** Waits until {@code from} starts another screen, and starts that. */
    public static <T extends Activity> T awaitNext(Activity from) throws ClassNotFoundException {
        until(from.getClass().getSimpleName() + " to start a screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /**
     * Logs in from the login screen as a user would (the organisation left at the first one the
     * server lists) and returns the screen it lands on.
     */
    public static Activity loginAs(String phone, String password) throws ClassNotFoundException {
        Activity login = Robolectric.buildActivity(DHLoginActivity_.class).setup().get();
        // a screen prefilled from an earlier account asks for that account's organisations first
        settle();
        ((EditText) login.findViewById(R.id.ed_phone)).setText(phone);
        settle();
        TextView org = login.findViewById(R.id.tv_jxs_name);
        until("the organisations of " + phone, () -> org.getText().length() > 0);
        ((EditText) login.findViewById(R.id.ed_pwd)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
        return awaitNext(login);
    }

    /** Starts, up to resumed, the activity that {@code from} asked for last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", intent);
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}

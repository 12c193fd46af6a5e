/*
 * Robolectric tests of login and the session lifecycle, run against the in-process Backend whose
 * store they read to check server-side sessions. They cover choosing an organisation from a pop-up
 * and getting the saved password back, server refusals shown as toasts, the manager's landing
 * screen, switching organisation, an expired session, logging out, and the SMS login's input
 * checks and countdown. pick waits for a pop-up's rows before clicking one, and signedIn asks the
 * store whether the account matching a phone and organisation id has a session. Screens from
 * earlier tests stay alive in the same process, so some steps settle the network first, letting
 * stale replies land before the one a test waits for.
 */
package com.miraren.kxdh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.infrastructure.utils.SharePrefUtil;
import com.miraren.kxdh.dhactivity.AccountInfoActivity_;
import com.miraren.kxdh.dhactivity.AuditActivity_;
import com.miraren.kxdh.dhactivity.DHLoginActivity_;
import com.miraren.kxdh.dhactivity.DHSmsLoginActivity_;
import com.miraren.kxdh.dhactivity.HomeActivity_;
import com.miraren.kxdh.dhactivity.SettingActivity_;
import com.miraren.kxdh.dhactivity.WelcomeActivity;
import com.miraren.kxdh.dhactivity.glactivity.ManageHomeActivity_;
import com.miraren.kxdh.dhutils.DHCache;
import com.miraren.kxdh.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * This is the server's own store, so it reflects every request the screens made; reset drops
     * its sessions.
     */
    private final Store store = Backend.server().store;

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks the row of the RecyclerView in the latest pop-up that shows the text. */
    private static void pick(String row, int id) {
        // Uses the application's most recently shown pop-up window, which must be the organisation
        // list.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The rows only appear once the organisations reply has arrived and the list has laid out,
        // so it waits up to 10 s for at least one child.
        Screens.until("the pop-up's rows", () -> ((RecyclerView) popup.findViewById(R.id.lv_data_list)).getChildCount() > 0);
        RecyclerView list = popup.findViewById(R.id.lv_data_list);
        // Only laid-out children are searched, so the wanted row must be on screen. The first row
        // whose name matches exactly is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_jsx_name);
            if (name.getText().toString().equals(row)) {
                list.getChildAt(i).findViewById(id).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + row);
    }

    /**
     * The first account matching both the phone and the organisation id decides the result, and
     * false is returned when none matches.
     */
    private boolean signedIn(String phone, int gysId) {
        for (com.google.gson.JsonElement e : store.list("accounts")) {
            JsonObject account = e.getAsJsonObject();
            if (account.get("mobile").getAsString().equals(phone) && account.get("gys_id").getAsInt() == gysId) {
                return store.hasSession(account);
            }
        }
        return false;
    }

    private static void confirmDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Screens.wait(10) then lets the main looper run the work the button posts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.wait(10);
    }

    @Test
    public void buyerChoosesAnOrganisationAndTheSavedPasswordComesBackNextTime() throws Exception {
        Activity login = Robolectric.buildActivity(DHLoginActivity_.class).setup().get();
        type(login, R.id.ed_phone, "13800000001");
        // Typing the phone number requests that number's organisations, and the name field fills
        // with the first one the server lists.
        Screens.until("the organisations", () -> text(login, R.id.tv_jxs_name).length() > 0);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_jxs).getVisibility());
        login.findViewById(R.id.ll_jxs).performClick();
        pick("华联供应链", R.id.tv_jsx_name);
        assertEquals("华联供应链", text(login, R.id.tv_jxs_name));
        type(login, R.id.ed_pwd, "abc456");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals(HomeActivity_.class, Screens.awaitNext(login).getClass());
        // The chosen organisation is the one with gys_id 2, and the server now holds a session for
        // it.
        assertTrue(signedIn("13800000001", 2));

        Activity again = Robolectric.buildActivity(DHLoginActivity_.class).setup().get();
        // A fresh login screen is prefilled from the last account, including the password and the
        // chosen organisation.
        assertEquals("abc456", text(again, R.id.ed_pwd));
        assertEquals("华联供应链", text(again, R.id.tv_jxs_name));
    }

    @Test
    public void wrongPasswordUnknownPhoneAndReviewShowTheServersAnswer() throws Exception {
        Activity login = Robolectric.buildActivity(DHLoginActivity_.class).setup().get();
        type(login, R.id.ed_phone, "13800000001");
        Screens.until("the organisations", () -> text(login, R.id.tv_jxs_name).length() > 0);
        login.findViewById(R.id.ll_jxs).performClick();
        pick("华联供应链", R.id.tv_jsx_name);
        // Login screens of earlier tests still hear the pick on the event bus; their replies land first.
        Screens.settle();
        type(login, R.id.ed_pwd, "zzz999");
        login.findViewById(R.id.tv_login).performClick();
        Screens.until("the refusal", () -> "密码不正确".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.ed_phone, "13900000009");
        // An unregistered phone gets an empty organisation list, reported by this toast, and the
        // login that follows is refused.
        Screens.until("the empty list", () -> "✓ 手机号没有注册用户信息！".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.ed_pwd, "abc123");
        login.findViewById(R.id.tv_login).performClick();
        Screens.until("the refusal", () -> "手机号未注册".equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.ed_phone, "13800000003");
        // Settling first lets the earlier phone's replies finish, so the organisation name awaited
        // next comes from this phone's reply.
        Screens.settle();
        Screens.until("the organisations", () -> text(login, R.id.tv_jxs_name).length() > 0);
        type(login, R.id.ed_pwd, "abc123");
        login.findViewById(R.id.tv_login).performClick();
        // This account lands on the audit screen rather than a home screen.
        assertEquals(AuditActivity_.class, Screens.awaitNext(login).getClass());
    }

    @Test
    public void managerLandsOnTheManagerHome() throws Exception {
        Activity home = Screens.loginAs("13800000002", "abc123");
        assertEquals(ManageHomeActivity_.class, home.getClass());
        // A manager's login stores the merchant status both in shared preferences and in the
        // cached login result.
        assertEquals("merchant", SharePrefUtil.getString(home, "Login_status", null));
        assertEquals("merchant", DHCache.getLoginSuccess(home).getType());
    }

    @Test
    public void switchingOrganisationStartsAgainAsThatOrganisation() throws Exception {
        Activity home = Screens.loginAs("13800000001", "abc123");
        Screens.settle();
        home.findViewById(R.id.rb_mine).performClick();
        Screens.settle();
        home.findViewById(R.id.change_jxs).performClick();
        pick("华联供应链", R.id.tv_jsx_name);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView rows = popup.findViewById(R.id.lv_data_list);
        // Row 1 is the row for the organisation picked just above, and it shows its own password
        // input and login button.
        View row = rows.getChildAt(1);
        ((EditText) row.findViewById(R.id.ed_input_pwd)).setText("abc456");
        row.findViewById(R.id.tv_login).performClick();
        // Switching organisation starts the welcome screen and finishes the current home.
        Activity welcome = Screens.awaitNext(home);
        assertEquals(WelcomeActivity.class, welcome.getClass());
        assertTrue(home.isFinishing());
        assertTrue(signedIn("13800000001", 2));
        assertEquals(2, DHCache.getLastAccount(home).getGys_id());
        // The password typed while switching is not saved into the last account.
        assertEquals("", DHCache.getLastAccount(home).getPwd());
    }

    @Test
    public void anExpiredSessionAsksToLogInAgain() throws Exception {
        Activity home = Screens.loginAs("13800000001", "abc123");
        Screens.settle();
        home.findViewById(R.id.rb_mine).performClick();
        Screens.settle();
        // Clearing the store ends every session, so the next request made with the old token is
        // refused.
        store.reset();
        home.findViewById(R.id.tv_account).performClick();
        Activity info = Screens.next(home);
        assertEquals(AccountInfoActivity_.class, info.getClass());
        // Checking the exact class means a dialog of some other AlertDialog subclass does not
        // count as the re-login dialog.
        Screens.until("the re-login dialog", () -> ShadowAlertDialog.getLatestAlertDialog().getClass() == AlertDialog.class);
        confirmDialog();
        assertEquals(DHLoginActivity_.class, Screens.next(info).getClass());
        // Confirming clears the saved token and turns auto-login off before the login screen
        // starts.
        assertNull(SharePrefUtil.getString(info, "token", null));
        assertFalse(DHCache.getLastAccount(info).isAutoLogin());
    }

    @Test
    public void loggingOutEndsTheSessionOnTheServer() throws Exception {
        Activity home = Screens.loginAs("13800000001", "abc123");
        Screens.settle();
        home.findViewById(R.id.rb_mine).performClick();
        Screens.settle();
        home.findViewById(R.id.bt_setting).performClick();
        Activity settings = Screens.next(home);
        assertEquals(SettingActivity_.class, settings.getClass());
        settings.findViewById(R.id.tv_exit).performClick();
        confirmDialog();
        assertEquals(DHLoginActivity_.class, Screens.awaitNext(settings).getClass());
        // Logging out ends the server session for the account with gys_id 1 and clears the saved
        // token and login status.
        assertFalse(signedIn("13800000001", 1));
        assertNull(SharePrefUtil.getString(settings, "token", null));
        assertNull(SharePrefUtil.getString(settings, "Login_status", null));
    }

    @Test
    public void smsLoginChecksItsInputAndCountsDown() {
        Activity sms = Robolectric.buildActivity(DHSmsLoginActivity_.class).setup().get();
        // Asking for a code with an empty phone field only shows a toast.
        sms.findViewById(R.id.tv_verification).performClick();
        assertEquals("手机号码不能为空！", ShadowToast.getTextOfLatestToast());
        // Five digits is rejected as a malformed number.
        type(sms, R.id.ed_phone, "12345");
        sms.findViewById(R.id.tv_verification).performClick();
        assertEquals("您的手机号码有误！", ShadowToast.getTextOfLatestToast());
        type(sms, R.id.ed_phone, "13800000001");
        sms.findViewById(R.id.tv_verification).performClick();
        // A valid number starts the countdown, and the send button stays disabled while it runs.
        assertFalse(sms.findViewById(R.id.tv_sendsms).isEnabled());
        Screens.wait(1000);
        // After 1 s the label shows 59 seconds left.
        assertEquals("重新发送(59)", text(sms, R.id.tv_sendsms));
        Screens.wait(59000);
        // After 60 s in total the countdown ends, and the button is enabled again with a resend
        // label.
        assertEquals("重新获取", text(sms, R.id.tv_sendsms));
        assertTrue(sms.findViewById(R.id.tv_sendsms).isEnabled());
        type(sms, R.id.ed_ver_code, "12345");
        // A code that does not match is refused with a toast.
        sms.findViewById(R.id.tv_login).performClick();
        assertEquals("对不起！您的验证码输入的有误", ShadowToast.getTextOfLatestToast());
    }
}

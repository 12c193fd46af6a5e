/*
 * Drives the account screens in Robolectric: forgotten password, password and phone changes from
 * the security centre, the manager's password reset, account and personal info, and the settings
 * page. Each test types into fields, clicks views and reads toasts, then checks both the screens
 * and the records in Backend.server().store. The helpers above the tests wrap the repeated steps:
 * reading store records, typing, clicking, reading texts, laying out list rows so they can be
 * clicked, waiting for a toast and delivering an SMS broadcast. Screen changes are followed
 * through the Screens helpers.
 */
package com.miraren.kxdh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.react.devsupport.DevSettingsActivity;
import com.google.gson.JsonObject;
import com.infrastructure.utils.DataCleanManager;
import com.miraren.kxdh.dhactivity.DHLoginActivity_;
import com.miraren.kxdh.dhactivity.HomeActivity_;
import com.miraren.kxdh.dhactivity.glactivity.ManagePersonageInfoActivity_;
import com.miraren.kxdh.dhactivity.glactivity.ManageResetPwdActivity_;
import com.miraren.kxdh.dhnet.OkHttpLoader;
import com.miraren.kxdh.dhreact.MyReactActivity;
import com.miraren.kxdh.dhutils.DHUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs: recover or change the password, change the phone, account info, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * The store's account record for a phone under a gysId; the phone-change test expects null
     * once the account has left that phone.
     */
    static JsonObject account(String phone, int gysId) {
        return Backend.server().store.account(phone, gysId);
    }

    /**
     * The smsCodes record whose mobile is the phone; tests read its code and its text fields.
     */
    static JsonObject sms(String phone) {
        return Backend.server().store.find("smsCodes", "mobile", phone);
    }

    /**
     * A six-digit code that differs from the one sent, so the wrong-code path is taken whatever
     * code the store holds.
     */
    static String otherThan(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Joins the texts with "|" and no leading separator, e.g. views showing "a" and "b" give
     * "a|b".
     */
    static String texts(Activity screen, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(texts.length() > 0 ? "|" : "").append(text(screen, id));
        }
        return texts.toString();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** The list's row, laid out as on a 600 px wide screen. */
    static View row(RecyclerView list, int index) {
        // Measures and lays out the list so its adapter binds rows as children. getChildAt then
        // indexes only the rows that fit in the 2000 px height.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 600, 2000);
        return list.getChildAt(index);
    }

    /** Clicks, then waits for the reply's toast. */
    static String clickForToast(Activity screen, int id) {
        // Resetting first stops a toast from an earlier step from ending the wait.
        ShadowToast.reset();
        click(screen, id);
        Screens.until("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Delivers the text as an incoming SMS, in a GSM SMS-DELIVER PDU (UCS-2). */
    static void receiveSms(String text) {
        // UCS-2 text is written as big-endian UTF-16 bytes. The header's last byte holds
        // body.length, so the text must stay under 256 bytes.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        byte[] head = {0x00, 0x04, 0x0B, (byte) 0x81, 0x31, 0x08, 0x00, 0x00, 0x00, (byte) 0xF0,
                0x00, 0x08, 0x52, 0x10, 0x10, 0x21, 0x00, 0x00, 0x00, (byte) body.length};
        pdu.write(head, 0, head.length);
        pdu.write(body, 0, body.length);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The pdus extra is an array of byte arrays, and the format is set to 3gpp for readers
        // that parse each PDU.
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        intent.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Waiting lets the screen's receiver act on the broadcast before the caller asserts on it,
        // e.g. on the filled code field.
        Screens.wait(0);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        // The phone typed on the login screen is expected to carry over to the recovery screen.
        Activity login = Robolectric.buildActivity(DHLoginActivity_.class).setup().get();
        type(login, R.id.ed_phone, "13800000001");
        click(login, R.id.tv_forget_pwd);
        Activity first = Screens.next(login);
        assertEquals("13800000001", text(first, R.id.ed_phone));

        // An empty number, then a number failing the phone rule, then a valid one; each gets its
        // own toast.
        type(first, R.id.ed_phone, "");
        assertEquals("手机号码不能为空！", clickForToast(first, R.id.tv_verification));
        type(first, R.id.ed_phone, "12800000001");
        assertEquals("不满足手机号码规则！", clickForToast(first, R.id.tv_verification));
        type(first, R.id.ed_phone, "13800000001");
        assertEquals("✓ 验证码已发送", clickForToast(first, R.id.tv_verification));
        assertFalse(first.findViewById(R.id.tv_sendsms).isEnabled());
        // One second after sending, the button shows the countdown from 59 and stays disabled;
        // after the remaining 59 s it is enabled again.
        Screens.wait(1000);
        assertEquals("重新发送(59)", text(first, R.id.tv_sendsms));

        String code = sms("13800000001").get("code").getAsString();
        // A wrong code is rejected first. Then the stored SMS text is delivered and the screen
        // fills the code field from it.
        type(first, R.id.ed_ver_code, otherThan(code));
        assertEquals("验证码不正确", clickForToast(first, R.id.tv_next_step));
        receiveSms(sms("13800000001").get("text").getAsString());
        assertEquals(code, text(first, R.id.ed_ver_code));
        Screens.wait(59000);
        assertEquals("重新获取", text(first, R.id.tv_sendsms));
        assertTrue(first.findViewById(R.id.tv_sendsms).isEnabled());

        click(first, R.id.tv_next_step);
        Activity second = Screens.awaitNext(first);
        // The second screen loads the account's organisations. Clicking the name opens a popup,
        // and checking row 1 switches the shown organisation.
        Screens.until("the organisations", () -> text(second, R.id.tv_jsx_name).length() > 0);
        assertEquals("鲜丰食品批发", text(second, R.id.tv_jsx_name));
        click(second, R.id.tv_jsx_name);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        row(popup.getContentView().findViewById(R.id.lv_data_list), 1).findViewById(R.id.cb_isChecked).performClick();
        assertEquals("华联供应链", text(second, R.id.tv_jsx_name));

        // Mismatched passwords, then a password too short for the rule, are rejected before a
        // valid pair is accepted.
        type(second, R.id.ed_newPwd, "new2024");
        type(second, R.id.ed_comfirnPwd, "new2025");
        assertEquals("您两次输入的密码不一致！", clickForToast(second, R.id.tv_complete));
        type(second, R.id.ed_newPwd, "new");
        type(second, R.id.ed_comfirnPwd, "new");
        assertEquals("您输入的密码不符合要求！", clickForToast(second, R.id.tv_complete));
        type(second, R.id.ed_newPwd, "new2024");
        type(second, R.id.ed_comfirnPwd, "new2024");
        click(second, R.id.tv_complete);
        Activity relogin = Screens.awaitNext(second);
        assertEquals(DHLoginActivity_.class, relogin.getClass());
        // Only the account under gysId 2, the organisation picked in the popup, gets the new
        // password; the one under gysId 1 keeps abc123.
        assertEquals("new2024", account("13800000001", 2).get("password").getAsString());
        assertEquals("abc123", account("13800000001", 1).get("password").getAsString());
    }

    /** Logs in and opens the Mine tab of the home screen the role lands on. */
    static Activity mine(String phone, int tab) throws Exception {
        // Each test account logs in with abc123 here. The tab id differs by role: rb_mine for
        // buyers, rb_managmine for managers.
        Activity home = Screens.loginAs(phone, "abc123");
        click(home, tab);
        Screens.wait(0);
        return home;
    }

    /** Opens the buyer's security centre from Mine's settings and taps the entry. */
    static Activity securityEntry(int entry) throws Exception {
        // Buyer's phone, then Mine, settings, security centre and the given entry; returns the
        // screen that entry opens.
        Activity home = mine("13800000001", R.id.rb_mine);
        click(home, R.id.bt_setting);
        Activity setting = Screens.next(home);
        click(setting, R.id.ll_security_center);
        Activity security = Screens.next(setting);
        click(security, entry);
        return Screens.next(security);
    }

    @Test
    public void passwordIsChangedFromTheSecurityCentre() throws Exception {
        Activity verify = securityEntry(R.id.ll_Change_Password);
        // The phone is prefilled from the account and cannot be edited.
        assertEquals("13800000001", text(verify, R.id.ed_tel));
        assertFalse(verify.findViewById(R.id.ed_tel).isEnabled());

        assertEquals("验证码已发送", clickForToast(verify, R.id.bt_verify));
        // "1234" is not the stored code, so the toast reports a wrong code.
        type(verify, R.id.ed_verify, "1234");
        assertEquals("对不起！您的验证码输入的有误", clickForToast(verify, R.id.bt_next));
        type(verify, R.id.ed_verify, sms("13800000001").get("code").getAsString());
        click(verify, R.id.bt_next);
        Activity change = Screens.awaitNext(verify);

        type(change, R.id.ed_pwd, "");
        assertEquals("密码不能为空", clickForToast(change, R.id.bt_confirm));
        type(change, R.id.ed_pwd, "zs2024");
        type(change, R.id.ed_confirm_pwd, "zs2024");
        click(change, R.id.bt_confirm);
        assertEquals(DHLoginActivity_.class, Screens.awaitNext(change).getClass());
        // The new password is stored and works for a fresh login.
        assertEquals("zs2024", account("13800000001", 1).get("password").getAsString());
        assertEquals(HomeActivity_.class, Screens.loginAs("13800000001", "zs2024").getClass());
    }

    @Test
    public void phoneIsChangedWithTheCodeSentToTheNewPhone() throws Exception {
        Activity verify = securityEntry(R.id.ll_amend_binding_phone);
        assertEquals("验证码已发送", clickForToast(verify, R.id.bt_verify));
        type(verify, R.id.ed_verify, sms("13800000001").get("code").getAsString());
        click(verify, R.id.bt_next);
        Activity change = Screens.awaitNext(verify);
        // The change screen labels its phone field as the new phone.
        assertEquals("新手机号", text(change, R.id.tv_phone));
        type(change, R.id.ed_tel, "13900000009");
        assertEquals("验证码已发送", clickForToast(change, R.id.bt_verify));
        String code = sms("13900000009").get("code").getAsString();
        // The code for the new phone arrives by SMS and is filled in automatically.
        receiveSms(sms("13900000009").get("text").getAsString());
        assertEquals(code, text(change, R.id.ed_verify));
        assertEquals("修改绑定成功！", clickForToast(change, R.id.bt_next));
        assertTrue(change.isFinishing());

        // The new phone's own record under gysId 2 keeps its own password. The old phone has no
        // record under gysId 1 any more, and the moved account logs in on the new phone with
        // abc123.
        assertEquals("abc456", account("13900000009", 2).get("password").getAsString());
        assertEquals(null, account("13800000001", 1));
        assertEquals(HomeActivity_.class, Screens.loginAs("13900000009", "abc123").getClass());
    }

    @Test
    public void managerResetsThePasswordAndOpensThePersonalPage() throws Exception {
        Screens.loginAs("13800000002", "abc123");
        Screens.settle();
        // Built directly rather than reached by clicks, once the manager is logged in.
        Activity reset = Robolectric.buildActivity(ManageResetPwdActivity_.class).setup().get();
        // Submitting with every field empty gives the empty-information toast.
        assertEquals("信息不允许为空！", clickForToast(reset, R.id.tv_submit));
        type(reset, R.id.ed_oldPwd, "abc999");
        type(reset, R.id.ed_newPwd, "lm2024x");
        type(reset, R.id.ed_affirmPwd, "lm2024x");
        assertEquals("旧密码不正确", clickForToast(reset, R.id.tv_submit));
        // A wrong old password leaves the stored password unchanged.
        assertEquals("abc123", account("13800000002", 1).get("password").getAsString());
        type(reset, R.id.ed_oldPwd, "abc123");
        assertEquals("✓ 密码修改成功", clickForToast(reset, R.id.tv_submit));
        assertTrue(reset.isFinishing());
        assertEquals("lm2024x", account("13800000002", 1).get("password").getAsString());

        Activity personal = Robolectric.buildActivity(ManagePersonageInfoActivity_.class).setup().get();
        assertEquals("个人资料", text(personal, R.id.tv_title));
        // The page shows its title, and tv_username is still empty right after setup.
        assertEquals("", text(personal, R.id.tv_username));
    }

    /** Opens the account page linked from the Mine tab and waits for its reply. */
    static Activity infoPage(String phone, int tab, int link) throws Exception {
        Activity home = mine(phone, tab);
        click(home, link);
        Activity info = Screens.next(home);
        // A non-empty name marks that the page's reply has arrived.
        Screens.until("the account info", () -> text(info, R.id.tv_name).length() > 0);
        return info;
    }

    @Test
    public void buyerSeesTheAccountInfo() throws Exception {
        Activity info = infoPage("13800000001", R.id.rb_mine, R.id.tv_account);
        // Account, company, name, phone and address, in that order and joined by "|".
        assertEquals("13800000001|三江超市|张三|13800000001|浙江省杭州市西湖区文三路 100 号",
                texts(info, R.id.tv_account, R.id.tv_company, R.id.tv_name, R.id.tv_tel, R.id.tv_address));
    }

    @Test
    public void managerSeesThePersonalInfo() throws Exception {
        Activity info = infoPage("13800000002", R.id.rb_managmine, R.id.tvPersonalData);
        assertEquals("李明|13800000002|销售一部|业务员", texts(info, R.id.tv_name, R.id.tv_tel, R.id.tv_bumen, R.id.tv_gangwei));
    }

    @Test
    public void settingsShowVersionAndCacheOpenAboutAndSwitchServer() throws Exception {
        Activity home = mine("13800000001", R.id.rb_mine);
        // A 3 KB file in the cache makes the shown size non-zero before clearing.
        File cached = new File(home.getCacheDir(), "goods.jpg");
        Files.write(cached.toPath(), new byte[3 * 1024]);
        click(home, R.id.bt_setting);
        Activity setting = Screens.next(home);
        assertEquals("1.0", text(setting, R.id.tv_versions));
        click(setting, R.id.tv_versions);
        assertEquals(DataCleanManager.getCacheSize(home.getCacheDir()), text(setting, R.id.tv_cache));
        assertNotEquals("0K", text(setting, R.id.tv_cache));
        // Confirming the dialog deletes the cache files, so the size reads "0K" and the file is
        // gone.
        click(setting, R.id.ll_cache);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.wait(0);
        assertEquals("0K", text(setting, R.id.tv_cache));
        assertFalse(cached.exists());

        click(setting, R.id.ll_about_us);
        assertEquals("关于我们", text(Screens.next(setting), R.id.tv_title));

        // BASEURL is a static field the server switch rewrites; the finally block restores it so
        // later tests use the original address.
        String baseUrl = OkHttpLoader.BASEURL;
        try {
            click(setting, R.id.tv_change_server);
            MaterialDialog servers = (MaterialDialog) ShadowDialog.getLatestDialog();
            // Row 1 of the dialog's list picks DHUri.addresss[1].
            row(servers.getRecyclerView(), 1).performClick();
            servers.getActionButton(DialogAction.POSITIVE).performClick();
            assertEquals(DHUri.addresss[1], OkHttpLoader.BASEURL);
        } finally {
            OkHttpLoader.BASEURL = baseUrl;
        }
        // Switching the server finishes both settings and home and starts the login screen.
        assertTrue(setting.isFinishing());
        assertTrue(home.isFinishing());
        assertEquals(DHLoginActivity_.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    /** Calls the bridge object the page sees as AndroidBridge, as the page's script would. */
    static void fromPage(WebView page, String method, String... args) throws Exception {
        // Looks up the object registered as AndroidBridge and picks its two- or three-String
        // method by the number of args. setAccessible lets the reflective call through even when
        // the bridge class is not public.
        Object bridge = shadowOf(page).getJavascriptInterface("AndroidBridge");
        Method call = bridge.getClass().getMethod(method, args.length == 3 ? new Class<?>[]{String.class, String.class, String.class} : new Class<?>[]{String.class, String.class});
        call.setAccessible(true);
        call.invoke(bridge, (Object[]) args);
        Screens.wait(0);
    }

    /** The device's media provider, which scans the file a camera intent names: it finds nothing. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            return new Bundle();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void settingsOpenTheWebViewAndReactTestScreens() throws Exception {
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(MediaProvider.class).create(media);
        Activity home = mine("13800000001", R.id.rb_mine);
        click(home, R.id.bt_setting);
        Activity setting = Screens.next(home);
        click(setting, R.id.tv_test_webView);
        Activity test = Screens.next(setting);
        WebView page = test.findViewById(R.id.webview);
        // A send of submitFromWeb starts an image capture and replies on callback cb1.
        fromPage(page, "send", "submitFromWeb", "", "cb1");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(test).getNextStartedActivityForResult().intent.getAction());
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("onBridgeReply(\"cb1\",\"调取拍照成功!\")"));
        // The native button calls functionInJs with id java_1, and a reply on java_1 shows its
        // value in a toast.
        click(test, R.id.button);
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("onBridgeCall(\"functionInJs\",\"调用js的方法\",\"java_1\")"));
        fromPage(page, "reply", "java_1", "好的");
        assertEquals("调用js的方法返回的值: 好的", ShadowToast.getTextOfLatestToast());

        // Without the overlay permission, the React button opens the permission settings, and a
        // cancelled result shows "error".
        ShadowSettings.setCanDrawOverlays(false);
        click(setting, R.id.tv_test_react);
        Intent permission = shadowOf(setting).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, permission.getAction());
        shadowOf(setting).receiveResult(permission, Activity.RESULT_CANCELED, null);
        assertEquals("error", ShadowToast.getTextOfLatestToast());
        // With the permission, the button opens MyReactActivity; the dev button opens
        // DevSettingsActivity.
        ShadowSettings.setCanDrawOverlays(true);
        click(setting, R.id.tv_test_react);
        assertEquals(MyReactActivity.class, Screens.next(setting).getClass());
        click(setting, R.id.tv_test_reactDev);
        assertEquals(DevSettingsActivity.class, Screens.next(setting).getClass());
    }
}

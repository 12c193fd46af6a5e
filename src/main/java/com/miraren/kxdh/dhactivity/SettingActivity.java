/*
 * A settings screen shows the app version and cache size, and routes taps to an upgrade check,
 * test screens, a server switch, cache clearing, the security center, the about page and logout.
 * Logout sends request id 115, and loginout runs after a successful response and also on a request
 * error. loginout turns off auto-login for the last account, clears the stored tokens, closes
 * every activity and opens the login screen. Switching servers also changes the static
 * OkHttpLoader.BASEURL and restarts at login, so later requests use the new address.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.react.devsupport.DevSettingsActivity;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.interfaces.DialogCustomListener;
import com.infrastructure.utils.DataCleanManager;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.infrastructure.utils.Tool;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.glactivity.WebViewTestActivity_;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhapplication.DHApplication;
import com.miraren.kxdh.dhbean.AccountInfo;
import com.miraren.kxdh.dhnet.OkHttpLoader;
import com.miraren.kxdh.dhreact.MyReactActivity;
import com.miraren.kxdh.dhutils.DHCache;
import com.miraren.kxdh.dhutils.DHUri;
import com.tencent.bugly.beta.Beta;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_setting)
public class SettingActivity extends MyBaseActivity {

    @ViewById(R.id.tv_versions)
    TextView tvVersions;
    @ViewById(R.id.tv_cache)
    TextView tvCache;
    @ViewById(R.id.ll_security_center)
    LinearLayout ll_security_center;
    @ViewById(R.id.ll_debug)
    View ll_debug;

    @ViewById(R.id.tv_change_server)
    TextView tv_change_server;


    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("设置");
        getVersion();
        getCacheSize();
    }


    private void getVersion() {
        tvVersions.setText(Tool.getVersion(this));
    }

    /**
     * If reading the size throws, the error is only logged and the label keeps its old text.
     */
    private void getCacheSize() {
        try {
            String size = DataCleanManager.getCacheSize(this.getCacheDir());
            tvCache.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Click(R.id.tv_versions)
    void Click_versions() {
        Beta.checkUpgrade();
    }

    @Click(R.id.tv_test_webView)
    void Click_tv_test_webView() {
        startActivity(new Intent(context, WebViewTestActivity_.class));
    }

    @Click(R.id.tv_test_react)
    void Click_tv_test_react() {
        // On API 23 and up without overlay permission, the user is sent to the system overlay
        // settings with request code 1, and the React screen opens from onActivityResult; on older
        // versions it opens straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 1);
        } else {
            Intent i = new Intent(this, MyReactActivity.class);
            startActivity(i);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1 still lacking the permission shows "error". Any other outcome, including
        // a result for a different request code, opens MyReactActivity.
        if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            ToastManager.showShortText(this, ("error"));
        } else {
            Intent i = new Intent(this, MyReactActivity.class);
            startActivity(i);
        }
    }

    @Click(R.id.tv_test_reactDev)
    void Click_tv_test_reactDev() {
        Intent i = new Intent(this, DevSettingsActivity.class);
        startActivity(i);
    }

    @Click(R.id.tv_change_server)
    void Click_tv_change_server() {
        new MaterialDialog.Builder(this)
                .title("选择服务器地址")
                .items(DHUri.addresss)
                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog materialDialog, View view, int which, CharSequence text) {
                        // BASEURL is static, so it outlives this screen. All activities are closed
                        // and login is started so the session begins fresh against the new
                        // address.
                        OkHttpLoader.BASEURL =  DHUri.addresss[which];
                        DHApplication.getInstance().killAllActivity();
                        startActivity(new Intent(SettingActivity.this, DHLoginActivity_.class));
                        finish();
                        return true;
                    }
                })
                .positiveText(R.string.md_choose_label)
                .show();

    }


    @Click(R.id.ll_cache)
    void Click_cache() {
        Tool.showDialog(this, "您确定要清除缓存吗？", "确定", "取消", new DialogCustomListener() {
            @Override
            public void confirm() {
                // The size is read again afterwards to refresh the label.
                DataCleanManager.deleteFolderFile(getCacheDir().getPath(), true);
                getCacheSize();
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Click(R.id.ll_security_center)
    void Click_security_center() {
        startActivity(new Intent(this, SecurityCenterActivity_.class));
    }

    @Click(R.id.tv_exit)
    void Click_exit() {
        Tool.showDialog(context, "您确定要退出吗？", "确定", "取消", new DialogCustomListener() {
            @Override
            public void confirm() {
                showProgressDialogIsCancelable("正在退出.....", true);
                // The logout call sends no parameters; 115 is the id that both result callbacks
                // match on.
                httpRequest(SettingActivity.this, "/v1/user/logout.do", null, 115);
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Click(R.id.ll_about_us)
    void Click_about_us() {
        Intent intent = new Intent(context, AboutUsActivity_.class);
        startActivity(intent);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // A success status with id 115 logs out; a non-SUCCESS status with id 115 does nothing,
        // while a transport error with id 115 still logs out locally.
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 115) {
                //登出
                loginout();
            }
        }
    }

    @Override
    protected void onHttpRequestErr(String response, int requestId) {
        super.onHttpRequestErr(response, requestId);
        if (requestId == 115) {
            loginout();
        }

    }

    private void loginout() {
        AccountInfo accountInfo = Constants.lastAccountInfo;
        // The last account is saved with auto-login off, so the login screen does not sign
        // straight back in; with no cached account this step is skipped.
        if (accountInfo != null) {
            accountInfo.setAutoLogin(false);
            DHCache.saveLastAccount(context, accountInfo);
        }

        // Stored session values are overwritten with null, one key at a time, before the
        // activities are closed.
        SharePrefUtil.saveString(context, "token", null);
        SharePrefUtil.saveString(context, "h5token", null);
        SharePrefUtil.saveString(context, "support_partial_payment", null);
        SharePrefUtil.saveString(context, "Login_status", null);
        // Every activity is closed first, then login is started and this one finishes, which
        // leaves login as the only screen.
        DHApplication.getInstance().killAllActivity();
        startActivity(new Intent(this, DHLoginActivity_.class));
        finish();
    }
}

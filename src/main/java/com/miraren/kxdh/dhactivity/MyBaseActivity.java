/*
 * Base activity for the app's screens. On create it adds itself to the application's activity
 * list, and on destroy it removes itself. It reports page resume and pause to Umeng analytics and
 * offers shared helpers for the title bar, the progress dialog and view states. Network calls go
 * through httpRequest, which posts JSON with OkHttpLoader and routes the callback. An auth status
 * of N shows a re-login dialog; otherwise the subclass hook onHttpRequestResult runs. On failure
 * the request is stored in a set and onHttpRequestErr runs; a refresh tap on the error view
 * replays every stored request through onClickErr.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.infrastructure.activity.BaseActivity;
import com.infrastructure.application.MyApplication;
import com.infrastructure.bean.ReqBean;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.interfaces.DialogCustomListener;
import com.infrastructure.interfaces.HttpRequestListener;
import com.infrastructure.utils.MLog;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.infrastructure.utils.Tool;
import com.infrastructure.view.ViewState.VaryViewHelper;
import com.jaeger.library.StatusBarUtil;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.AccountInfo;
import com.miraren.kxdh.dhnet.OkHttpLoader;
import com.miraren.kxdh.dhreceiver.SmsReceiver;
import com.miraren.kxdh.dhutils.CustomProgressDialog;
import com.miraren.kxdh.dhutils.DHCache;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 类名: MyBaseActivity<br/>
 * 功能: 在我项目中所有的Actity父类.<br/>
 */
public class MyBaseActivity extends BaseActivity {
    /**
     * Shared Gson instance created in onCreate; subclasses use it to convert response data, so it
     * is null until onCreate has run.
     */
    public Gson gson;
    /**
     * 视图切换：加载，错误，数据显示
     **/
    protected VaryViewHelper mViewHelper;
    /*请求失败时，需要将当前的请求记录下来*/
    Set<ReqBean> set = new HashSet<>();
    /**
     * Created lazily by showProgressDialogIsCancelable and then reused; both httpRequest callbacks
     * dismiss it if it is showing.
     */
    public CustomProgressDialog customProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
        // Paired with removeActivity in onDestroy, so the application's list holds this activity
        // only while it is alive.
        MyApplication.getInstance().addActivity(this);
        MLog.e("当前页面名称：---" + getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking expects onResume and onPause to be called in pairs for each
        // activity.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        MyApplication.getInstance().removeActivity(this);
        // Cancels OkGo requests whose tag is this activity, so no callbacks are pending on a
        // destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * 注册广播接受器，拦截相应的验证码信息
     *
     * @param mHandler
     * @return
     */
    public SmsReceiver registerSmsResceiver(Handler mHandler) {
        // Listens for incoming SMS broadcasts at the highest priority. The receiver is returned
        // because this class never unregisters it, so the caller must call unregisterReceiver.
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("android.provider.Telephony.SMS_RECEIVED");
        filter2.setPriority(Integer.MAX_VALUE);
        SmsReceiver smsReceiver = new SmsReceiver(this, mHandler);
        registerReceiver(smsReceiver, filter2);
        return smsReceiver;
    }

    /**
     * Requires tv_title, ll_top_bar and ib_back in the layout, or a NullPointerException follows.
     * It makes the bar white with the ic_back1 icon and routes back taps to onBack.
     */
    protected void initWhiteBarColorAndTitle(String title) {
        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText(title);
        textView.setTextColor(getResources().getColor(R.color.price_color3));
        View topbar = findViewById(R.id.ll_top_bar);
        topbar.setBackgroundResource(R.color.white);
        // The last argument is the status bar alpha (0 to 255) that StatusBarUtil applies over the
        // colour.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 15);
        ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
        ib_back.setImageDrawable(getResources().getDrawable(R.mipmap.ic_back1));
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    /**
     * 仅仅设置标题
     *
     * @param title
     */
    protected void initTitle(String title) {
        // Unlike initWhiteBarColorAndTitle, this keeps the layout's own bar colours and icon;
        // ib_back and tv_title must exist.
        ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
        TextView title_tv = (TextView) findViewById(R.id.tv_title);
        title_tv.setText(title);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    /**
     * Shows the right-hand bar button with the given background and click listener.
     */
    protected void initTabBr_RightButton(int resId, View.OnClickListener listener) {
        ImageButton ib_right = (ImageButton) findViewById(R.id.ib_right);
        ib_right.setVisibility(View.VISIBLE);
        ib_right.setOnClickListener(listener);
        ib_right.setBackgroundResource(resId);
    }

    /**
     * 返回
     */
    public void onBack() {
        // Both the title-bar back button and the system back key end here, so subclasses override
        // onBack to change back behaviour.
        finish();
    }

    @Override
    public void onBackPressed() {
        this.onBack();
    }


    /**
     * Posts object as JSON to url. The requestId is echoed back to onHttpRequestResult and
     * onHttpRequestErr, so one activity can tell several requests apart. Callers usually show the
     * progress dialog first, and either callback dismisses it.
     */
    public void httpRequest(final Context context, final String url, final Object object, final int requestId) {
        OkHttpLoader.postJson(context, url, object, requestId, new HttpRequestListener() {
            @Override
            public void onSuccess(final ResponseBean response) {
                if (customProgressDialog != null && customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
                // An auth status of N rejects the session. On confirm, when a last account exists,
                // the saved token is cleared and the login screen opens. That account's auto-login
                // is turned off and saved, and the activity always closes. onHttpRequestResult is
                // not called on this path.
                if ("N".equals(response.getAuthStatus())) {
                    Tool.showConfirmDialog(MyBaseActivity.this, response.getMessage(), new DialogCustomListener() {
                        @Override
                        public void confirm() {
                            if (Constants.lastAccountInfo != null) {
                                SharePrefUtil.saveString(context, "token", null);
                                Intent intent1 = new Intent(MyBaseActivity.this, DHLoginActivity_.class);
                                startActivity(intent1);
                            }
                            AccountInfo accountinfo = Constants.lastAccountInfo;
                            if (accountinfo != null) {
                                accountinfo.setAutoLogin(false);
                                DHCache.saveLastAccount(context, accountinfo);
                            }
                            MyBaseActivity.this.finish();
                        }

                        @Override
                        public void cancel() {
                        }
                    });

                } else {
                    // A FAIL call with valid auth shows the server message as a toast; the
                    // subclass hook still runs, so subclasses see FAIL responses too.
                    if ("FAIL".equals(response.getCallStatus()) && "Y".equals(response.getAuthStatus())) {
                        ToastManager.showLongCenterText(context, response.getMessage() == null ? "" : response.getMessage());
                    }
                    onHttpRequestResult(response, requestId);
                    // Returns to the data view after a retry that ErrorClickListener switched to
                    // the loading view.
                    if (mViewHelper != null) {
                        mViewHelper.showDataView();
                    }
                }
            }

            @Override
            public void onFailure(String err) {
                if (mViewHelper != null) {
                    mViewHelper.showErrorView();
                }
                if (customProgressDialog != null && customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
                /*请求失败时，需要将当前的请求记录下来*/
                set.add(new ReqBean(MyBaseActivity.this, url, object, requestId));
                ToastManager.showShortCenterText(context, err);
                onHttpRequestErr(err, requestId);
            }
        });
    }

    /**
     * 访问网络失败时 回调该方法，如果有需要子类可重写
     */
    protected void onHttpRequestErr(String response, int requestId) {

    }

    /**
     * 页面加载成功时 回调该方法，如果有需要子类可重写
     */
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
    }


    /**
     * 视图切换功能
     *
     * @param view
     */
    protected void settingVaryView(View view) {
        // Wraps the given data view with loading, empty and error layouts. Until this is called,
        // mViewHelper is null and httpRequest skips view switching.
        mViewHelper = new VaryViewHelper.Builder()
                .setDataView(view)
                .setLoadingView(LayoutInflater.from(this).inflate(R.layout.layout_loadingview, null))
                .setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_emptyview, null))
                .setErrorView(LayoutInflater.from(this).inflate(R.layout.layout_errorview, null))
                .setRefreshListener(new ErrorClickListener())
                .build();

    }

    /**
     * 错误异常 点击回调
     */
    public class ErrorClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Both ids are views inside the error layout. Refresh shows the loading view and
            // replays failed requests; the settings view opens the system settings screen.
            switch (v.getId()) {
                case R.id.vv_error_refresh: {//  网络不给力-->刷新
                    mViewHelper.showLoadingView();
                    onClickErr();
                    break;
                }
                case R.id.setting_net: {  //   网络不给力-->设置网络
                    Intent wifiSettingsIntent = new Intent("android.settings.SETTINGS");
                    startActivity(wifiSettingsIntent);
                }
            }

        }
    }

    /**
     * loadingView 网络不给力-->请重试
     */
    protected void onClickErr() {
        /*循环取出所有请求*/
        Iterator<ReqBean> iterator = set.iterator();
        // Each stored request is resent with its original context, url, body and id, and the set
        // is emptied after the loop.
        while (iterator.hasNext()) {
            ReqBean reqBean = iterator.next();
            httpRequest(reqBean.getContext(), reqBean.getUrl(), reqBean.getObject(), reqBean.getRequestId());
        }
        set.clear();
    }


    /**
     * @param msg       弹出框内容
     * @param hasCancel hasCancel 控制回退按钮是否可用期
     */
    protected void showProgressDialogIsCancelable(String msg, boolean hasCancel) {
        // The dialog is built once with the first msg and hasCancel; later calls reuse it and
        // ignore new arguments.
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(this, msg, hasCancel);
        }
        if (!customProgressDialog.isShowing()) {
            customProgressDialog.show();
        }
    }
    /**
     * Hook called when ENTER is released in a view using onKey while the soft keyboard is active;
     * empty by default.
     */
    protected void complete_enter() {}

    /**
     * Key listener for input fields. Every ENTER event is consumed, and on key-up with the soft
     * keyboard active it hides the keyboard and calls complete_enter.
     */
    public View.OnKeyListener onKey = new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (event.getAction() == KeyEvent.ACTION_UP && inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    complete_enter();
                }
                // Returning true for both key-down and key-up keeps ENTER from reaching the view
                // itself.
                return true;
            }

            return false;
        }
    };
}

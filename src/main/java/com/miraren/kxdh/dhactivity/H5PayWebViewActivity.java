package com.miraren.kxdh.dhactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.responsebean.H5ResponseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * h5支付页面
 */
public class H5PayWebViewActivity extends MyBaseActivity {
    private String url;
    private BridgeWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        initTitle("微信支付");
        url = getIntent().getStringExtra("url");
        initWebView();
    }

    private void initWebView() {
        webView = (BridgeWebView) findViewById(R.id.webview);
        webView.setWebChromeClient(new WebChromeClient());
        // DefaultHandler receives bridge messages sent without one of the handler names registered
        // below.
        webView.setDefaultHandler(new DefaultHandler());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // The activity is passed as the Context so the client can show its "install WeChat" toast.
        webView.setWebViewClient(new LocalWebViewClient(webView, H5PayWebViewActivity.this));

        // The handler names must match the names the page's script calls. Only order_id is read
        // from the payload, and context comes from the base activity.
        webView.registerHandler("toPay", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                H5ResponseBean data2 = gson.fromJson(data, new TypeToken<H5ResponseBean>() {
                }.getType());
                Intent initent = new Intent(context, PayOrderActivity_.class);
                initent.putExtra("order_id", data2.getOrder_id());
                startActivity(initent);
                finish();
            }
        });
        webView.registerHandler("toOrderDeatil", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                H5ResponseBean data2 = gson.fromJson(data, new TypeToken<H5ResponseBean>() {
                }.getType());
                Intent initent = new Intent(context, OrderDetailsActivity_.class);
                initent.putExtra("order_id", data2.getOrder_id());
                startActivity(initent);
                finish();
            }
        });

        webView.registerHandler("toComplete", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                H5ResponseBean data2 = gson.fromJson(data, new TypeToken<H5ResponseBean>() {
                }.getType());
                Intent intent = new Intent(context, PayRecordActivity_.class);
                intent.putExtra("order_id", data2.getOrder_id());
                // The "CHEXIAO" extra tells PayRecordActivity_ that it was opened from the
                // completion callback.
                intent.putExtra("CHEXIAO", "CHEXIAO");
                startActivity(intent);
                finish();
            }
        });

        // Headers passed to loadUrl apply only to this first request, not to links the page
        // follows later.
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer", "http://pay.example/h5/kxdh/wxPay/returnPayStatus.do");
        webView.loadUrl(url, extraHeaders);
    }

    /**
     * Declared as an inner, non-static class so it can call the activity's startActivity, finish
     * and dialog methods.
     */
    public class LocalWebViewClient extends BridgeWebViewClient {
        private Context context;

        /**
         * Leaves context null. initWebView uses the two-argument form, which supplies the Context
         * the toast needs.
         */
        public LocalWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        public LocalWebViewClient(BridgeWebView webView, Context context) {
            super(webView);
            this.context = context;
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false with a null url lets the WebView handle the load itself.
            if (url == null) return false;

            try {
                if (url.startsWith("weixin://")) {//判断出微信支付的授权过程
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                // startActivity throws when no installed app handles the scheme. In that case the
                // user is told to install WeChat and the payment page closes.
                ToastManager.showShortText(context, "请先安装微信!");
                finish();
                return false;
            }

            //处理http和https开头的url
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every certificate error aborts the load instead of continuing.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start shows the dialog, and onPageFinished closes it.
            startMyDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            initTitle("微信支付");
            stopMyDialog();
        }
    }

    public void startMyDialog() {
        // The dialog has an empty message and cannot be cancelled, so the user waits for the page
        // to finish.
        showProgressDialogIsCancelable("", false);
    }

    public void stopMyDialog() {
        // The null and showing checks make this call do nothing when no dialog is open.
        if (customProgressDialog != null && customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
        }
    }

}

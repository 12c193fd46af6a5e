/*
 * Loads a test page into a BridgeWebView and exercises the JavaScript bridge in both directions.
 * When the page calls the native "submitFromWeb" handler, it launches the camera, which writes to
 * temp.jpg on external storage, and then answers the page. The button calls the page's
 * "functionInJs" handler and toasts its reply. LocalWebViewClient shows the progress dialog while
 * a page loads and dismisses it when loading finishes. Back moves through the web history when
 * possible, and otherwise tears down the view and closes the activity.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_test)
public class WebViewTestActivity extends MyBaseActivity {
    // The system property kxdh.baseurl, where set, points the page at another host.
    String url=System.getProperty("kxdh.baseurl", "http://192.168.0.138:8080") + "/demo1.html";
    @ViewById(R.id.webview)
    BridgeWebView webview;
    @ViewById(R.id.button)
    Button button;
    @AfterViews
    void initView(){
        webview.loadUrl(url);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Subclassing BridgeWebViewClient keeps the bridge's own page handling while adding the
        // loading dialog.
        webview.setWebViewClient(new LocalWebViewClient(webview));
        // DefaultHandler receives messages the page sends without naming a handler.
        webview.setDefaultHandler(new DefaultHandler());

        webview.setWebChromeClient(new WebChromeClient());
        // With LOAD_NO_CACHE, every load fetches the page fresh instead of using cached content.
        webview.getSettings()  .setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.registerHandler("submitFromWeb", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Intent it_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//该action返回拍摄的原始图，没有经过压缩
                it_camera.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg")));
                // The page's callback below fires right after launch, not after a photo is
                // actually taken.
                startActivityForResult(it_camera, 1);
                function.onCallBack("调取拍照成功!");
            }

        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page's return value arrives asynchronously in onCallBack and is shown as a
                // toast.
                webview.callHandler("functionInJs", "调用js的方法", new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                                ToastManager.showShortCenterText(context, "调用js的方法返回的值: " + data);
                            }

                        }
                );
            }
        });
    }

    @Override
    public void onBack() {
        if(webview.canGoBack()){
            webview.goBack();
            // Going back can leave the dialog from the previous load on screen, so it is dismissed
            // here.
            if(customProgressDialog != null && customProgressDialog.isShowing()){
                customProgressDialog.dismiss();
            }
        }else {
            webview.invalidate();
            webview.removeAllViews();
            // After this the field is null, so nothing may use webview once finish has been
            // called.
            webview=null;
            finish();
        }
    }

    /**
     * 页面加载期间显示加载框
     */
    public class  LocalWebViewClient extends BridgeWebViewClient {
        /**
         * Set only by the two-argument constructor; initView uses the one-argument form.
         */
        private Context context;

        public LocalWebViewClient(BridgeWebView webView) {
            super(webView);

        }

        public LocalWebViewClient(BridgeWebView webView,Context context) {
            super(webView);
            this.context = context;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The dialog is not cancelable, so it stays up until onPageFinished calls
            // stopMyDialog.
            startMyDialog();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            stopMyDialog();

        }

    }


    //加载框
    public void startMyDialog() {
        showProgressDialogIsCancelable("",false);
    }

    public void stopMyDialog() {
        // The guard makes this a no-op when no dialog was created or it is already hidden.
        if(customProgressDialog != null && customProgressDialog.isShowing()){
            customProgressDialog.dismiss();
        }
    }


}

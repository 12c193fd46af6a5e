package com.miraren.kxdh.dhactivity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miraren.kxdh.R;

/**
 * Shows the page whose address a scanned code held ("url" from a live scan, "banner_url" from a
 * picked picture).
 */
public class WebViewActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        initTitle("");
        String url = getIntent().getStringExtra("url");
        if (url == null) {
            url = getIntent().getStringExtra("banner_url");
        }
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}

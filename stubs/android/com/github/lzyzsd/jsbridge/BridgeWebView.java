// Stand-in for the JsBridge library's BridgeWebView (not served by any registry). Protocol of this stand-in:
// the page calls AndroidBridge.send(handlerName, data, callbackId) to reach a handler registered here (an
// unknown or empty name goes to the default handler); the reply comes back as
// window.onBridgeReply(callbackId, data). callHandler runs window.onBridgeCall(handlerName, data, callbackId) in
// the page, which answers with AndroidBridge.reply(callbackId, data). Calls made before the page has finished
// loading (with a BridgeWebViewClient set) wait for it.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> mCallbacks = new HashMap<>();
    private List<String> mPending;
    private BridgeHandler mDefaultHandler = new DefaultHandler();
    private long mNextId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // The page reaches Java through this added JavaScript interface, unlike the library, which
        // passes its messages through a custom URL scheme that its own injected script loads.
        addJavascriptInterface(new JsInterface(), "AndroidBridge");
    }

    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) {
            mHandlers.put(name, handler);
        }
    }

    public void callHandler(String name, String data, CallBackFunction callback) {
        String id = "java_" + (++mNextId);
        if (callback != null) {
            mCallbacks.put(id, callback);
        }
        run("window.onBridgeCall && window.onBridgeCall(" + JSONObject.quote(name) + ","
                + JSONObject.quote(data) + "," + JSONObject.quote(id) + ");");
    }

    void onPageStarted() {
        mPending = new ArrayList<>();
    }

    void onPageFinished() {
        List<String> pending = mPending;
        mPending = null;
        if (pending != null) {
            for (String script : pending) {
                run(script);
            }
        }
    }

    private void run(String script) {
        if (mPending != null) {
            mPending.add(script);
        } else {
            evaluateJavascript(script, null);
        }
    }

    private class JsInterface {
        @JavascriptInterface
        public void send(final String name, final String data, final String callbackId) {
            post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = name == null ? null : mHandlers.get(name);
                    if (handler == null) {
                        handler = mDefaultHandler;
                    }
                    if (handler != null) {
                        handler.handler(data, new CallBackFunction() {
                            @Override
                            public void onCallBack(String reply) {
                                if (callbackId != null) {
                                    BridgeWebView.this.run("window.onBridgeReply && window.onBridgeReply("
                                            + JSONObject.quote(callbackId) + "," + JSONObject.quote(reply) + ");");
                                }
                            }
                        });
                    }
                }
            });
        }

        @JavascriptInterface
        public void reply(final String callbackId, final String data) {
            post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction callback = mCallbacks.remove(callbackId);
                    if (callback != null) {
                        callback.onCallBack(data);
                    }
                }
            });
        }
    }
}

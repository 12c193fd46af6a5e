/*
 * Receives WeChat SDK callbacks. Each intent that creates or re-enters this activity is handed to
 * the application-wide WeChat API, which calls back onReq or onResp here, and both callbacks only
 * log what they receive.
 */
package com.miraren.kxdh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.infrastructure.utils.MLog;
import com.miraren.kxdh.dhapplication.DHApplication;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on DHApplication.mWxApi being set before this activity is launched; if that
        // static field is null, this line throws.
        DHApplication.mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        DHApplication.mWxApi.handleIntent(intent, this);
    }

    public void onReq(BaseReq baseReq) {
        MLog.e("wwwwww3",baseReq.getType());

    }

    public void onResp(BaseResp baseResp) {
        MLog.e("wwwwww4",baseResp.errStr);
        MLog.e("wwwwww4",baseResp.errCode);

    }
}

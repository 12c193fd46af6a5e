/*
 * Receives WeChat payment callbacks. The intent that creates or re-enters this activity is passed
 * to the shared WeChat API, which dispatches to onReq or onResp. A response is logged with both
 * its error text and its error code.
 */
package com.miraren.kxdh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.infrastructure.utils.MLog;
import com.miraren.kxdh.dhapplication.DHApplication;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信支付回调的Activity,必须放在包名下的wxapi包下
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DHApplication.mWxApi.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so later getIntent calls return the newest intent
        // rather than the one that first created the activity.
        setIntent(intent);
        DHApplication.mWxApi.handleIntent(intent, this);
    }

    public void onReq(BaseReq baseReq) {
        //The method that send requests from WeChat

        MLog.e("wwwwww1",baseReq.getType());
    }

    public void onResp(BaseResp baseResp) {
        //The method that send responses from WeChat
        //resp.errCode == -1 原因：签名错误、未注册APPID、项目设置包名或类名错误、注册的APPID与设置的包名或类名不匹配
//        resp.errCode == -2 用户取消
//        resp.errCode == ０ 成功
        MLog.e("wwwwww2",baseResp.errStr);
        MLog.e("wwwwww2",baseResp.errCode);

        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
        }
    }
}

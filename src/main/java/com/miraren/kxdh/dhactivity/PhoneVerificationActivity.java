/*
 * Verifies the user's phone by SMS code, then sends them on to change either their phone number or
 * their password. A tap on the send button validates the number and issues request 101. Its
 * success starts a one-second countdown Runnable on mHandler, which keeps the button disabled and
 * shares the time field; a failure or error re-enables the button. The next button or
 * complete_enter validates the number and a six-character code and issues request 102, whose
 * success routes by the where_to_go extra read at startup. An SmsReceiver given mHandler is
 * registered at startup, and both it and any pending handler callbacks are released in onDestroy.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.responsebean.LoginSuccess;
import com.miraren.kxdh.dhbean.responsebean.PassKey;
import com.miraren.kxdh.dhreceiver.SmsReceiver;
import com.miraren.kxdh.dhutils.DHUtils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_phoneverification)
public class PhoneVerificationActivity extends MyBaseActivity {

    @ViewById(R.id.ed_tel)
    EditText edTel;
    @ViewById(R.id.ed_verify)
    EditText edVerify;
    @ViewById(R.id.bt_verify)
    Button tv_sendsms;

    /**
     * Seconds left in the resend countdown; reset to 60 when a send succeeds and decremented once
     * per tick by runnable.
     */
    private long time = 60;
    /**
     * Copy of the where_to_go extra; request 102's success compares it with
     * "ModificationPhoneActivity" or "ChangePasswordActivity" to pick the next screen, and any
     * other value leaves the user on this screen.
     */
    String come_from;

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("手机验证");
        // When a logged-in user exists, the phone field is prefilled with that account's mobile
        // and locked, so the code can only be requested for that number.
        initializeData();

        Intent intent = getIntent();
        come_from = intent.getStringExtra("where_to_go");

        // The receiver is handed mHandler, whose handleMessage writes a received code into the
        // verify field; registration here pairs with the unregister in onDestroy.
        registerSmsResceiver();
        edTel.setOnKeyListener(onKey);
    }

    @Override
    protected void complete_enter() {
        super.complete_enter();
        // Lets the base class's completion hook submit the same verification as the next button.
        completeVerify();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick so runnable does not touch views after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
            // Nulling the field prevents a second unregisterReceiver call, which would throw
            // IllegalArgumentException.
            smsReceiver = null;
        }
    }

    private SmsReceiver smsReceiver;

    private void registerSmsResceiver() {
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("android.provider.Telephony.SMS_RECEIVED");//短信接收广播
        // Maximum priority asks the system to deliver SMS broadcasts to this receiver ahead of
        // lower-priority receivers.
        filter2.setPriority(Integer.MAX_VALUE);
        //注册短信消息监听接收器
        smsReceiver = new SmsReceiver(this, mHandler);
        registerReceiver(smsReceiver, filter2);
    }


    private void initializeData() {
        LoginSuccess loginSuccess = Constants.loginSuccess;
        if (loginSuccess != null) {
            edTel.setText("" + loginSuccess.getMobile());
            edTel.setEnabled(false);
        }
    }

    @Click(R.id.bt_verify)
    void Click_tv_verification() {
        String phone_number = edTel.getText().toString().trim();
        if (TextUtils.isEmpty(phone_number)) {
            ToastManager.showShortCenterText(this, "手机号码不能为空！");
            edTel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            return;
        }
        // The empty check runs first so an empty field gets its own message before
        // DHUtils.matchingTel checks the format.
        if (!DHUtils.matchingTel(phone_number)) {
            ToastManager.showShortCenterText(this, "您的手机号码有误！");
            edTel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            return;
        }
        /**
         * 发送验证码
         */
        showProgressDialogIsCancelable("", true);
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone_number);
        // The send request carries a null template, while the verify request sends "SMS_CODE".
        map.put("template", null);
        httpRequest(this, "/v1/public/sendForgetPasswdSMSCode.do", map, 101);
    }

    @Click(R.id.bt_next)
    void Click_bt_next() {
        completeVerify();
    }

    private void completeVerify() {
        String phone = edTel.getText().toString().trim();
        String ver_code = edVerify.getText().toString().trim();
        if (phone.isEmpty() || ver_code.isEmpty()) {
            ToastManager.showShortCenterText(this, "手机号或验证码不能为空");
            edTel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            edVerify.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            return;
        }
        if (!DHUtils.matchingTel(phone)) {
            ToastManager.showShortCenterText(this, "对不起！您的手机号输入的有误");
            edTel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            return;
        }
        // The code must be exactly six characters after trimming; "12345" or "1234567" is rejected
        // locally with no network call.
        if (ver_code.length() != 6) {
            ToastManager.showShortCenterText(this, "对不起！您的验证码输入的有误");
            edVerify.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            return;
        }

        showProgressDialogIsCancelable("正在请求网络.....", false);
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("template", "SMS_CODE");
        map.put("smsCode", ver_code);
        httpRequest(this, "/v1/public/forgetPasswordAndverifySMSCode.do", map, 102);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 101) {
                ToastManager.showShortText(this, "验证码已发送");
                tv_sendsms.setEnabled(false);
                tv_sendsms.setTextColor(getResources().getColor(R.color.white));
                tv_sendsms.setBackgroundResource(R.drawable.gray_verification_code);
                // Clearing pending callbacks before posting means a second successful send
                // restarts a single countdown instead of running two chains that both decrement
                // time.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(runnable, 1000);

                // Resetting time after the post still works because the first tick runs a second
                // later on the same thread, sees 60 and shows 59.
                time = 60;
            }
            if (requestId == 102) {
                // Only the password branch finishes this screen; the phone-number branch leaves it
                // on the back stack.
                if (come_from.equals("ModificationPhoneActivity")) {//修改手机号码

                    Intent intent = new Intent(this, ModificationPhoneActivity_.class);
                    startActivity(intent);

                } else if (come_from.equals("ChangePasswordActivity")) {//修改密码

                    // The response data is serialized back to JSON and parsed as a PassKey, and
                    // its key is forwarded as the info extra.
                    PassKey passKey = gson.fromJson(gson.toJson(response.getData()), new TypeToken<PassKey>() {
                    }.getType());
                    Intent intent = new Intent(this, ChangePasswordActivity_.class);
                    intent.putExtra("info", passKey.getPassKey());
                    startActivity(intent);

                    finish();
                }
            }
        } else if ("FAILE".equals(response.getCallStatus())) {
            // Only a failed send restores the button; a failed verify (102) leaves the form
            // unchanged.
            if (requestId == 101) {
                //重新获取
                tv_sendsms.setText("重新获取");
                tv_sendsms.setEnabled(true);
                tv_sendsms.setClickable(true);
                tv_sendsms.setTextColor(getResources().getColor(R.color.white));
                tv_sendsms.setBackgroundResource(R.drawable.verificationcode);
            }
        }
    }

    /**
     * 错误处理
     */
    @Override
    protected void onHttpRequestErr(String response, int requestId) {
        super.onHttpRequestErr(response, requestId);
        // A network error on the send request restores the button the same way a FAILE status
        // does.
        if (requestId == 101) {
            //重新获取
            tv_sendsms.setText("重新获取");
            tv_sendsms.setEnabled(true);
            tv_sendsms.setClickable(true);
            tv_sendsms.setTextColor(getResources().getColor(R.color.white));
            tv_sendsms.setBackgroundResource(R.drawable.verificationcode);
        }
    }

    //接收的验证码
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what 8 is handled; the code is read from the message's data bundle under "code"
            // and replaces the field's text.
            if (msg.what == 8) {
                String code = (String) msg.getData().get("code");
                edVerify.setText(code);
            }
        }
    };

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Trace: after a send the ticks show 59, 58 … 1; on the sixtieth tick time reaches 0,
            // and the "重新发送(0)" label is immediately replaced by "重新获取" with the button
            // re-enabled.
            time--;
            tv_sendsms.setText("重新发送(" + time + ")");
            // Rescheduling only while time is positive ends the chain at zero, so no tick is
            // posted after the button is re-enabled.
            if (time > 0) { // 在倒计时
                mHandler.postDelayed(this, 1000);
            } else if (time == 0) {
                tv_sendsms.setText("重新获取");
                tv_sendsms.setEnabled(true);
                tv_sendsms.setClickable(true);
                tv_sendsms.setTextColor(getResources().getColor(R.color.white));
                tv_sendsms.setBackgroundResource(R.drawable.blue_verification_code2);
            }
        }
    };

}

/*
 * Runs an SMS login screen: the user enters a phone number, taps to request a code, and a
 * 60-second countdown on tv_sendsms blocks another request until it ends. A broadcast receiver
 * registered at view setup hands incoming SMS to mHandler, which fills the code field from message
 * 8. mHandler carries both the receiver's messages and the countdown runnable, so clearing it in
 * onDestroy or before a new countdown drops both kinds of pending work. Login only checks the
 * phone and a six-character code, then shows a progress dialog.
 */
package com.miraren.kxdh.dhactivity;

import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhreceiver.SmsReceiver;
import com.miraren.kxdh.dhutils.DHUtils;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_dhsmslogin)
public class DHSmsLoginActivity extends MyBaseActivity {

    @ViewById(R.id.ed_phone)
    EditText edPhone;
    @ViewById(R.id.ed_ver_code)
    EditText edVerCode;
    @ViewById(R.id.iv_phoneclear)
    ImageView iv_phoneclear;
    @ViewById(R.id.tv_sendsms)
    TextView tv_sendsms;
    private SmsReceiver smsReceiver;
    /**
     * Seconds left in the resend countdown; set back to 60 each time a valid request starts, and
     * lowered by one on each run of runnable.
     */
    private  long time = 60;
    /**
     * Built with no Looper argument while the activity is being created, so both the SMS messages
     * and the countdown runs execute on the main thread and may touch views directly.
     */
    private  Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Message 8 is expected to carry the received code as a String under the key "code" in
            // its data bundle; any other what value is ignored.
            if (msg.what == 8) {

                String code = (String) msg.getData().get("code");

                edVerCode.setText(code);
            }
        }

    };
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Decrements before displaying, so the first tick after a reset to 60 shows 59 and the
            // label counts down 59 to 0.
            time--;
            tv_sendsms.setText("重新发送("+time+")");
            // Reposts itself every second while time stays positive; at 0 the label just set is
            // replaced with the retry text and the button is re-enabled with the blue background.
            if (time > 0) {
                mHandler.postDelayed(this, 1000);
            } else  if (time == 0){
                tv_sendsms.setText("重新获取");
                tv_sendsms.setEnabled(true);
                tv_sendsms.setClickable(true);
                tv_sendsms.setTextColor(getResources().getColor(R.color.white));
                tv_sendsms.setBackgroundResource(R.drawable.blue_verification_code2);
            }
        }
    };

    @AfterViews
    void initView() {
        initTitle("手机快捷登录");
        // The SMS receiver is registered after views are bound, so edVerCode already exists when a
        // code message reaches the handler.
        registerSmsResceiver();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping every pending callback and message stops the countdown from writing to
        // tv_sendsms after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
            // Cleared so the field no longer points at a receiver that has been unregistered.
            smsReceiver = null;
        }
    }

    private void registerSmsResceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        filter.setPriority(Integer.MAX_VALUE);
        // The receiver gets the activity and mHandler, which is the path by which codes reach
        // handleMessage.
        smsReceiver = new SmsReceiver(this, mHandler);
        registerReceiver(smsReceiver, filter);
    }

    @Click(R.id.tv_verification)
    void Click_tv_verification() {
        String phone_number = edPhone.getText().toString().trim();
        // Empty (after trimming) and malformed numbers both show a toast and shake edPhone,
        // leaving any running countdown untouched.
        if (TextUtils.isEmpty(phone_number)) {
            ToastManager.showShortCenterText(this, "手机号码不能为空！");
            edPhone.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            return;
        }
        if (DHUtils.matchingTel(phone_number)) {
            ToastManager.showShortText(this, "验证码已发送");
            tv_sendsms.setEnabled(false);
            tv_sendsms.setTextColor(getResources().getColor(R.color.white));
            tv_sendsms.setBackgroundResource(R.drawable.gray_verification_code);
            // Cancels any countdown still pending so repeated taps never schedule two ticks per
            // second; this also discards SMS code messages not yet handled.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(runnable, 1000);
            // Setting time after postDelayed still works because the first tick runs a second
            // later on the same thread, reads 60 and shows 59.
            time =60;
        } else {
            ToastManager.showShortCenterText(this, "您的手机号码有误！");
            edPhone.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            return;
        }
    }

    @Click(R.id.tv_login)
    void Click_tv_login() {
        String phone = edPhone.getText().toString().trim();
        String ver_code = edVerCode.getText().toString().trim();
        // Both fields shake when either is empty, since this check does not tell them apart.
        if (phone.isEmpty() || ver_code.isEmpty()) {
            ToastManager.showShortCenterText(this, "手机号或验证码不能为空");
            edPhone.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            edVerCode.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            return;
        } else {
            if (DHUtils.matchingTel(phone)) {
                // The code must be exactly six characters after trimming; a passing pair only
                // brings up a non-cancelable progress dialog with an empty message.
                if (ver_code.length() == 6) {
                    showProgressDialogIsCancelable("", false);
                } else {
                    ToastManager.showShortCenterText(this, "对不起！您的验证码输入的有误");
                    edVerCode.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
                    return;
                }
            } else {
                ToastManager.showShortCenterText(this, "对不起！您的手机号输入的有误");
                edPhone.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
                return;
            }

        }
    }

    @Click(R.id.iv_phoneclear)
    void Click_iv_phoneclear() {
        edPhone.setText("");
    }

    @AfterTextChange(R.id.ed_phone)
    void afterTextChanged_edPhone(Editable text, TextView phone) {
        // Whitespace-only input counts as empty; INVISIBLE hides the clear icon while keeping its
        // layout space.
        if (phone.getText().toString().trim().length() > 0) {
            iv_phoneclear.setVisibility(View.VISIBLE);
        } else {
            iv_phoneclear.setVisibility(View.INVISIBLE);
        }
    }
}

/*
 * First step of password recovery: the user enters a phone number, asks for an SMS code, types the
 * code and has the server verify it. The phone field is pre-filled from the "mobile" extra, and an
 * SmsReceiver registered with mHandler can fill in the code field. A successful send request (id
 * 101) starts a 60-second resend countdown driven by mHandler and runnable. A successful verify
 * request (id 102) turns the response into a PassKey, hands it and the phone number to the second
 * step, and closes this screen. The next-step button only gets a click listener while the phone
 * number matches the pattern and the code is non-empty.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.responsebean.PassKey;
import com.miraren.kxdh.dhreceiver.SmsReceiver;
import com.miraren.kxdh.dhutils.DHUtils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_dhfindpwd_first)
public class DHFindPwd_FirstActivity extends MyBaseActivity {
	@ViewById(R.id.ed_phone)
	EditText edPhone;
	@ViewById(R.id.ed_ver_code)
	EditText edVerCode;
	// 是否符合输入规则
	private boolean phoneisok = false;
	private boolean codeisok = false;
	@ViewById(R.id.tv_next_step)
	TextView tv_next_step;
	@ViewById(R.id.iv_phoneclear)
	ImageView iv_phoneclear;
	@ViewById(R.id.tv_sendsms)
	TextView tv_sendsms;
	private SmsReceiver smsReceiver;
	/**
	 * Seconds left before a resend is allowed; it is set back to 60 after each successful send.
	 */
	private long time = 60;

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Message 8 is how the receiver registered in registerResceiver passes an intercepted
			// code, under the "code" key, to fill the field.
			if (msg.what == 8) {
				String code = (String) msg.getData().get("code");
				edVerCode.setText(code);
			}
		};
	};
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// The counter is decremented before it is shown, so the first tick, one second after
			// sending, reads 59. At 0 the runnable stops rescheduling itself and makes the resend
			// text active again.
			time--;
			tv_sendsms.setText("重新发送(" + time + ")");
			if (time > 0) {
				mHandler.postDelayed(this, 1000);
			} else if (time == 0) {
				tv_sendsms.setText("重新获取");
				tv_sendsms.setEnabled(true);
				tv_sendsms.setClickable(true);
				tv_sendsms.setTextColor(getResources().getColor(R.color.bg_end));
			}
		}
	};

	@AfterViews
	void initView() {
		// 初始化导航条样式跟颜色
		initWhiteBarColorAndTitle("找回密码");
		// 注册广播接收者
		registerResceiver();
		// 获取上一个界面传递过来的号码
		String mobile = getIntent().getStringExtra("mobile");
		edPhone.setText(mobile);

		// The watchers are attached after the pre-fill, so the next-step button state is first
		// worked out on the user's first edit or focus change.
		setListener();
	}

	private void setListener() {
		edPhone.setOnKeyListener(onKey);
		edPhone.setOnFocusChangeListener(new MyOnFocusChangeListener());
		edVerCode.setOnFocusChangeListener(new MyOnFocusChangeListener());
		edPhone.addTextChangedListener(new MyTextChangedListener());
		edVerCode.addTextChangedListener(new MyTextChangedListener());
	}

	private void registerResceiver() {
		smsReceiver = registerSmsResceiver(mHandler);
	}

	@Override
	protected void complete_enter() {

		super.complete_enter();
		// Whatever the base class does on complete_enter runs first, then the same checks and
		// request as the next-step button.
		nextVerify();
	}

	@Override
	protected void onDestroy() {

		// Pending countdown ticks are removed first, so the runnable never runs against views
		// after the screen is gone.
		mHandler.removeCallbacks(runnable);
		super.onDestroy();
		// The receiver is cleared after it is unregistered, so a second pass through this code
		// does not unregister it twice.
		if (smsReceiver != null) {
			this.unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}
	}

	@Click(R.id.iv_phoneclear)
	void Click_iv_phoneclear() {

		edPhone.setText("");
	}

	@Click(R.id.tv_verification)
	void Click_tv_verification() {

		String phone_number = edPhone.getText().toString().trim();
		if (TextUtils.isEmpty(phone_number)) {
			ToastManager.showShortCenterText(this, "手机号码不能为空！");
			edPhone.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
		} else {
			if (DHUtils.matchingTel(phone_number)) {
				showProgressDialogIsCancelable("", true);
				Map<String, Object> map = new HashMap<>();
				map.put("mobile", phone_number);
				// The send request passes a null template, while the verify request in nextVerify
				// passes "SMS_CODE".
				map.put("template", null);
				httpRequest(this, "/v1/public/sendForgetPasswdSMSCode.do", map, 101);
			} else {
				ToastManager.showShortCenterText(this, "不满足手机号码规则！");
				edPhone.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
			}
		}

	}

	class MyTextChangedListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Both fields are checked whichever one changed. Without a listener, taps on the grey
			// button do nothing, which works as its disabled state.
			codeisok = !"".equals(edVerCode.getText().toString().trim());
			phoneisok = DHUtils.matchingTel(edPhone.getText().toString().trim());
			if (codeisok && phoneisok) {
				tv_next_step.setOnClickListener(new MyOnclickListener());
				tv_next_step.setBackgroundResource(R.drawable.blue_round);
			} else {
				tv_next_step.setOnClickListener(null);
				tv_next_step.setBackgroundResource(R.drawable.blue2_round);
			}
		}
	}

	class MyOnFocusChangeListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Repeats the text-watcher check, so the button state is also refreshed when the user
			// moves between the fields.
			codeisok = !"".equals(edVerCode.getText().toString().trim());
			phoneisok = DHUtils.matchingTel(edPhone.getText().toString().trim());
			if (codeisok && phoneisok) {
				tv_next_step.setOnClickListener(new MyOnclickListener());
				tv_next_step.setBackgroundResource(R.drawable.blue_round);
			} else {
				tv_next_step.setOnClickListener(null);
				tv_next_step.setBackgroundResource(R.drawable.blue2_round);
			}
		}
	}

	/*
	 * 下一步
	 */
	class MyOnclickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {

			nextVerify();
		}

	}

	private void nextVerify() {
		String phone = edPhone.getText().toString().trim();
		String ver_code = edVerCode.getText().toString().trim();

		// The checks run in order: both fields non-empty, then the phone pattern, then a code of
		// exactly 6 characters. For example, a code "12345" gets a "验证码错误" toast and no request is
		// sent.
		if (phone.isEmpty() || ver_code.isEmpty()) {
			ToastManager.showShortCenterText(this, "手机号或验证码不能为空");
			edPhone.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
			edVerCode.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
		} else {
			if (DHUtils.matchingTel(phone)) {
				int length = ver_code.length();
				if (length == 6) {
					// The dialog cannot be cancelled while the code is being verified, unlike the
					// cancelable one shown when sending a code.
					showProgressDialogIsCancelable("正在请求网络.....", false);
					Map<String, Object> map = new HashMap<>();
					map.put("mobile", phone);
					map.put("template", "SMS_CODE");
					map.put("smsCode", ver_code);
					httpRequest(this, "/v1/public/forgetPasswordAndverifySMSCode.do", map, 102);
				} else {
					ToastManager.showShortCenterText(this, "验证码错误");
					edVerCode.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
				}
			} else {
				ToastManager.showShortCenterText(this, "不满足手机号码规则");
				edPhone.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
			}
		}
	}

	@AfterTextChange(R.id.ed_phone)
	void afterTextChanged_edPhone(Editable s, TextView phone) {

		// The clear icon hides with INVISIBLE rather than GONE, so the layout does not shift when
		// the field empties.
		if (phone.getText().toString().trim().length() > 0) {
			iv_phoneclear.setVisibility(View.VISIBLE);
		} else {
			iv_phoneclear.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	protected void onHttpRequestResult(ResponseBean response, int requestId) {

		super.onHttpRequestResult(response, requestId);
		// Only "SUCCESS" and "FAILE" statuses are acted on here; any other status leaves the
		// screen unchanged.
		if("SUCCESS".equals(response.getCallStatus())) {
			switch (requestId) {
				case 101:
					ToastManager.showShortCenterSuccessText(this, "验证码已发送");
					tv_sendsms.setEnabled(false);
					tv_sendsms.setTextColor(getResources().getColor(R.color.line3));
					// Clearing every queued callback and message stops an earlier countdown, so
					// repeated sends do not speed up the ticks. time is reset before the first
					// tick runs one second later.
					mHandler.removeCallbacksAndMessages(null);
					mHandler.postDelayed(runnable, 1000);
					time = 60;
					break;
				case 102:
					// Serializing the response data back to JSON lets gson rebuild it as a
					// PassKey, whatever form getData() returned.
					PassKey info = gson.fromJson(gson.toJson(response.getData()), new TypeToken<PassKey>() {
					}.getType());
					Intent intent = new Intent(this, DHFindPwd_SecondActivity_.class);
					// The phone is passed as typed, without trim, even though it was trimmed for
					// validation.
					intent.putExtra("phone", edPhone.getText().toString());
					intent.putExtra("info", info);
					startActivity(intent);
					finish();
					break;
			}
		}else if("FAILE".equals(response.getCallStatus())){
			switch (requestId) {
				case 101:
					// A failed send makes the resend text active again right away. A failed verify
					// (102) has no handling here.
					tv_sendsms.setText("重新获取");
					tv_sendsms.setEnabled(true);
					tv_sendsms.setClickable(true);
					tv_sendsms.setTextColor(getResources().getColor(R.color.bg_end));
					break;
			}
		}
	}
}

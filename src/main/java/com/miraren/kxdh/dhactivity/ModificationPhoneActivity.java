/*
 * Rebinds the account to a new phone number through SMS verification. The user requests a code
 * (request id 101), and a registered SmsReceiver can fill the code field for them by sending
 * mHandler a message with what 8. A successful send starts a 60-second countdown on the send
 * button, driven by runnable through mHandler. Submitting, either from the next button or from
 * complete_enter, checks the input and sends modify_mobile and smsCode (request id 666); success
 * then finishes the activity. onDestroy stops the countdown and unregisters the receiver.
 */
package com.miraren.kxdh.dhactivity;

import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhreceiver.SmsReceiver;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_phoneverification)
public class ModificationPhoneActivity extends MyBaseActivity
{
	private SmsReceiver smsReceiver;
	@ViewById(R.id.ed_tel)
	EditText edTel;
	@ViewById(R.id.iv_phoneclear)
	ImageView imageView;
	@ViewById(R.id.tv_phone)
	TextView tv_phone;
	@ViewById(R.id.bt_verify)
	Button tv_sendsms;
	@ViewById(R.id.ed_verify)
	EditText edVerify;
	@ViewById(R.id.bt_next)
	TextView btNext;
	/**
	 * This is the countdown value in seconds; it is reset to 60 after each successful code send
	 * and is decremented by runnable.
	 */
	private long time = 60;// 计数

	/**
	 * This handler runs on the main thread, so the receiver's message and the countdown ticks can
	 * both update views directly.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Only what 8 is handled; its bundle's "code" entry is copied into the verification
			// field.
			if (msg.what == 8)
			{
				String code = (String) msg.getData().get("code");
				edVerify.setText(code);
			}
		}
	};

	/**
	 * Each tick decrements first and then shows the count, so the button reads 59 after the first
	 * second. While time is above zero it reposts itself one second later; at zero it shows the
	 * resend text and makes the button usable again.
	 */
	Runnable runnable = new Runnable()
	{
		@Override
		public void run()
		{
			time--;
			tv_sendsms.setText("重新发送(" + time + ")");
			if (time > 0)
			{
				mHandler.postDelayed(this, 1000);
			}
			else if (time == 0)
			{
				tv_sendsms.setText("重新获取");
				tv_sendsms.setEnabled(true);
				tv_sendsms.setClickable(true);
				tv_sendsms.setTextColor(getResources().getColor(R.color.white));
				tv_sendsms.setBackgroundResource(R.drawable.blue_verification_code2);
			}
		}
	};

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Without this, a pending tick would touch the views of a destroyed activity.
		mHandler.removeCallbacks(runnable);
		if (smsReceiver != null)
		{
			unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}
	}

	/**
	 * @Title: registerSmsResceiver
	 * @Description: 注册短信接收
	 */
	private void registerSmsResceiver()
	{

		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("android.provider.Telephony.SMS_RECEIVED");
		// The priority value is the largest int, which puts this receiver as early as possible
		// among ordered SMS broadcast receivers.
		filter2.setPriority(Integer.MAX_VALUE);
		smsReceiver = new SmsReceiver(this, mHandler);
		registerReceiver(smsReceiver, filter2);
	}

	@AfterViews
	void initView()
	{
		initWhiteBarColorAndTitle("新手机验证");
		registerSmsResceiver();
		imageView.setVisibility(View.VISIBLE);
		btNext.setText("完成");
		tv_phone.setText("新手机号");
		tv_sendsms.setTextColor(getResources().getColor(R.color.white));
		edTel.setOnKeyListener(onKey);
		edVerify.setOnKeyListener(onKey);
	};

	/**
	 * The base class's enter action follows the same submit path as the next button.
	 */
	@Override
	protected void complete_enter()
	{
		super.complete_enter();
		//提交
		completeVerify();
	};

	/**
	 * 验证手机号码
	 * 
	 * @return
	 */
	private boolean matchingTel()
	{
		// 匹配手机号开始
		String pat2 = "^1[3|4|5|7|8][0-9]{9}$";
		// The number must be exactly 11 characters and start with 1; the trimmed text of edTel is
		// checked.
		Pattern p2 = Pattern.compile(pat2);
		Matcher mather2 = p2.matcher(edTel.getText().toString().trim());
		return mather2.matches();

	}

	@Click(R.id.iv_phoneclear)
	void Click_iv_phoneclear()
	{
		edTel.setText("");
	}

	@Click(R.id.bt_next)
	void Click_bt_next()
	{
		//提交
		completeVerify();
	}

	@Click(R.id.bt_verify)
	void Click_bt_verify()
	{
		// The number is trimmed before the checks, so input made only of spaces counts as empty.
		String phone_number = edTel.getText().toString().trim();
		if (TextUtils.isEmpty(phone_number))
		{
			ToastManager.showShortText(this, "手机号码不能为空！");
			edTel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
		}
		else if (matchingTel())
		{
			// 发送短信验证码
			showProgressDialogIsCancelable("", true);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("mobile", phone_number);
			// The template key is sent explicitly with a null value.
			map.put("template", null);
			httpRequest(ModificationPhoneActivity.this, "/v1/public/sendSMSCode.do", map, 101);
		}
		else
		{
			ToastManager.showShortText(this, "您的手机号码有误！");
			edTel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
		}
	}

	/**
	 * 
	 * @Title: completeVerify
	 * @Description: 完成验证
	 */
	private void completeVerify()
	{
		String verify_code = edVerify.getText().toString().trim();
		// Only a code that is exactly 6 characters long after trimming goes on to the phone number
		// checks.
		if (verify_code.length() == 6)
		{
			String phone = edTel.getText().toString().trim();
			if (TextUtils.isEmpty(phone))
			{
				ToastManager.showShortText(this, "手机号码不能为空！");
				edTel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
			}
			else if (matchingTel())
			{
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("modify_mobile", phone);
				map.put("smsCode", verify_code);
				showProgressDialogIsCancelable("正在请求网络.....", false);
				// This dialog is not cancelable, so the user waits for the result of request 666.
				httpRequest(this, "/v1/user/modifyMobile.do", map, 666);
			}
			else
			{
				ToastManager.showShortText(this, "您的手机号码有误！");
				edTel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
			}

		}
		else
		{
			ToastManager.showShortText(this, "对不起！您输入的验证码有误！");
		}
	}

	@Override
	protected void onHttpRequestResult(ResponseBean response, int requestId)
	{
		super.onHttpRequestResult(response, requestId);
		if ("SUCCESS".equals(response.getCallStatus()))
		{
			// 短信发送
			if (requestId == 101)
			{
				ToastManager.showShortText(ModificationPhoneActivity.this, "验证码已发送");
				tv_sendsms.setEnabled(false);

				tv_sendsms.setTextColor(getResources().getColor(R.color.white));
				tv_sendsms.setBackgroundResource(R.drawable.gray_verification_code);
				// Cancelling every pending callback and message first keeps two countdowns from
				// running if a code is requested again.
				mHandler.removeCallbacksAndMessages(null);
				mHandler.postDelayed(runnable, 1000); // 每隔1s执行
				// Resetting time after the post is still in time, because the first tick runs one
				// second later on this same thread.
				time = 60;
			}
			// 请求成功
			if (requestId == 666)
			{
				ToastManager.showShortText(this, "修改绑定成功！");
				finish();
			}
		}
		else if ("FAILE".equals(response.getCallStatus()) && requestId == 101)
		{
			// 请求失败
			tv_sendsms.setText("重新获取");
			// A failed send returns the button to its clickable state, so the user can request the
			// code again.
			tv_sendsms.setEnabled(true);
			tv_sendsms.setClickable(true);
			tv_sendsms.setTextColor(getResources().getColor(R.color.white));
			tv_sendsms.setBackgroundResource(R.drawable.verificationcode);
		}

	}

	@Override
	protected void onHttpRequestErr(String response, int requestId)
	{
		super.onHttpRequestErr(response, requestId);
		if (requestId == 111)
		{
			// 请求失败
			tv_sendsms.setEnabled(true);
			tv_sendsms.setClickable(true);
			tv_sendsms.setTextColor(getResources().getColor(R.color.white));
			tv_sendsms.setBackgroundResource(R.drawable.verificationcode);
		}
	}
}

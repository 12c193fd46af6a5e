/*
 * Collects a new password twice and checks it. If both entries match and pass DHUtils.matchingPaw,
 * it submits the password with the passKey from the "info" intent extra and the last account's
 * gys_id and phone. Checking runs from the confirm button or from complete_enter. A SUCCESS for
 * request 104 opens the login screen and finishes this activity.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhutils.DHCache;
import com.miraren.kxdh.dhutils.DHUtils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_changepassword)
public class ChangePasswordActivity extends MyBaseActivity {
    @ViewById(R.id.ed_pwd)
    EditText edPwd;
    @ViewById(R.id.ed_confirm_pwd)
    EditText edConfirmPwd;
    private String passKey;

    @AfterViews
    void initPage() {
        initTitle("修改密码");
        getInitializeData();
        setListener();
    }

    private void getInitializeData() {
    // passKey comes from the launching screen's "info" extra. It is sent as it is, null included
    // if the extra is absent.
    passKey=getIntent().getStringExtra("info");
    }
    private void setListener() {
        edPwd.setOnKeyListener(onKey);
        edConfirmPwd.setOnKeyListener(onKey);
    }

    @Click(R.id.bt_confirm)
    void Click_bt_confirm() {
        completeverift();
    }

    @Click(R.id.iv_newpwd)
    void Click_iv_newpwd() {
        edPwd.setText("");
    }

    @Click(R.id.iv_pwdclear)
    void Click_iv_pwdclear() {
        edConfirmPwd.setText("");
    }

    @Override
    protected void complete_enter() {
        super.complete_enter();
        completeverift();
    }

    /**
     * 验证是否可以修改密码
     */
    private void completeverift() {
        String ed_Pwd = edPwd.getText().toString().trim();
        String ed_ConfirmPwd = edConfirmPwd.getText().toString().trim();
        // Either field being blank after trimming stops here; only the first field shakes.
        if (TextUtils.isEmpty(ed_Pwd) || TextUtils.isEmpty(ed_ConfirmPwd)) {
            ToastManager.showShortText(this,"密码不能为空");
            edPwd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            return;
        }
        if (ed_Pwd.equals(ed_ConfirmPwd)) {
            // The format rules live in DHUtils.matchingPaw. A password that fails them shows a
            // toast and sends nothing.
            if (DHUtils.matchingPaw(ed_Pwd)) {
                Map<String, Object> map = new HashMap<>();
                map.put("modify_password", ed_Pwd);
                // DHCache.getLastAccount must return an account; it is read twice, once for gys_id
                // and once for the mobile number.
                map.put("gys_id", DHCache.getLastAccount(context).getGys_id());
                map.put("passKey", passKey);
                map.put("mobile",  DHCache.getLastAccount(context).getPhone());
                showProgressDialogIsCancelable("正在请求网络.....", true);
                httpRequest(this, "/v1/user/forgetAndModifyPassWord.do", map, 104);

            } else {
                ToastManager.showShortText(this,"对不起，您输入的密码不符合要求！");
            }
            return;
        } else {
            ToastManager.showShortText(this,"您两次输入的密码不一致！");
            edPwd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            edConfirmPwd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            return;
        }
    }

    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int requestId) {
        super.onHttpRequestResult(responseBean, requestId);
        // Failed calls and other request ids leave the screen open.
        if ("SUCCESS".equals(responseBean.getCallStatus()) && requestId == 104) {
            ToastManager.showShortCenterText(this, "密码修改成功！");
            startActivity(new Intent(this, DHLoginActivity_.class));
            finish();
            return;
        }
    }
}

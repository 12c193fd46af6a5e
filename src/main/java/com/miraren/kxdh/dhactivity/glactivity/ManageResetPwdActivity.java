/*
 * Password change screen. The old, new and confirmation fields are read, checked in turn and, if
 * all pass, sent as an update request tagged 930. A successful reply with that tag shows a success
 * toast and closes the screen. The submit button and the complete_enter override both run the same
 * click_Complete checks, and each field gets the inherited onKey listener.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhutils.DHUtils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 修改密码
 */
@EActivity(R.layout.act_manageresetped)
public class ManageResetPwdActivity extends MyBaseActivity {

    @ViewById(R.id.ed_oldPwd)
    EditText edOldPwd;

    @ViewById(R.id.ed_newPwd)
    EditText edNewPwd;

    @ViewById(R.id.ed_affirmPwd)
    EditText edAffirmPwd;

    @AfterViews
    void initView(){
        initWhiteBarColorAndTitle("修改密码");
        setListener();
    }

    private void setListener() {
        edOldPwd.setOnKeyListener(onKey);
        edNewPwd.setOnKeyListener(onKey);
        edAffirmPwd.setOnKeyListener(onKey);
    }

    @Override
    protected void complete_enter() {
        super.complete_enter();
        // Runs after the base handling, so this path submits exactly as the submit button does.
        click_Complete();
    }

    @Click(R.id.tv_submit)
    void Click_tv_submit(){
        click_Complete();
    }

    private void click_Complete() {
        // Values are trimmed, so leading or trailing spaces are neither checked nor sent.
        String oldPwd = edOldPwd.getText().toString().trim();
        String newPwd = edNewPwd.getText().toString().trim();
        String affirmPwd = edAffirmPwd.getText().toString().trim();

        // Checks stop at the first failure, in this order: any empty field, old password format,
        // new and confirmation match, then new password format. Example: new "abc" with
        // confirmation "abd" fails on the match check before the new password's format is tested.
        if (!DHUtils.is_empty(oldPwd,newPwd,affirmPwd)) {
            // Uses the same DHUtils.matchingPaw format rule that is later applied to the new
            // password.
            if (!DHUtils.matchingPaw(oldPwd)) {
                ToastManager.showShortCenterText(this, "您的旧密码有误！");
                edOldPwd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
                return;
            }
            if (!newPwd.equals(affirmPwd)) {
                ToastManager.showShortCenterText(this, "您输入的两次密码不一致！");
                edNewPwd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
                edAffirmPwd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
                return;
            }
            if (!DHUtils.matchingPaw(newPwd)) {
                ToastManager.showShortCenterText(this,"您设置的新密码不符合要求！");
                return;
            }

            Map<String,Object> map=new HashMap<String,Object>();
            map.put("old_password",oldPwd);
            map.put("new_password",newPwd);
            // A non-cancelable progress dialog is shown while the request is pending.
            showProgressDialogIsCancelable("",false);
            // Tag 930 is how onHttpRequestResult recognises this reply.
            httpRequest(this,"/v1/updatePassword.do",map,930);

        }else {
            ToastManager.showShortCenterText(this, "信息不允许为空！");
        }
    }


    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int taskExecutionTag) {
        super.onHttpRequestResult(responseBean, taskExecutionTag);
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            // Other tags or a non-SUCCESS status leave the screen open, with the entered values in
            // place.
            if (930 == taskExecutionTag){
                ToastManager.showLongCenterSuccessText(this,"密码修改成功");
                finish();
            }
        }
    }

}

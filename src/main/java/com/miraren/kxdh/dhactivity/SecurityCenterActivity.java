/*
 * Offers two account actions, changing the bound phone and changing the password. Both open the
 * same phone-verification screen, and the where_to_go extra names the screen to go to after
 * verification.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;

import com.miraren.kxdh.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

/**
 * 安全中心
 */
@EActivity(R.layout.act_securitycenter)
public class SecurityCenterActivity extends MyBaseActivity{

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("安全中心");
    }

    @Click(R.id.ll_amend_binding_phone)
    void Click_ll_amend_binding_phone() {
        Intent intent = new Intent(this,PhoneVerificationActivity_.class);
        intent.putExtra("where_to_go","ModificationPhoneActivity");
        startActivity(intent);
    }

    @Click(R.id.ll_Change_Password)
    void Click_ll_Change_Password() {
        // 跳转手机验证界面
        Intent intent = new Intent(this,PhoneVerificationActivity_.class);
        // Same verification screen as the phone-change entry; only the destination name in
        // where_to_go differs.
        intent.putExtra("where_to_go","ChangePasswordActivity");
        startActivity(intent);
    }

}

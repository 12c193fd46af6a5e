/*
 * Shows an audit-information screen whose confirm button just closes it.
 */
package com.miraren.kxdh.dhactivity;

import com.miraren.kxdh.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.act_audit)
public class AuditActivity extends MyBaseActivity {

    @AfterViews
    void initView() {
        initTitle("审核信息");
    }

    /**
     * Confirming finishes the activity and returns to the previous screen with no result.
     */
    @Click(R.id.tv_confim)
    public void confirm() {
        finish();
    }

}

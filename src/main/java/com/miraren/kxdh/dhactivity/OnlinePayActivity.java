/*
 * Shows the online payment screen from its layout and sets only its title and back button.
 */
package com.miraren.kxdh.dhactivity;

import com.miraren.kxdh.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.act_onlinepay)
public class OnlinePayActivity extends MyBaseActivity {

    @AfterViews
    void initView() {
        initTitle("在线支付");
    }
}

/*
 * Screen that only sets its title once its views are bound, leaving the rest to its layout.
 */
package com.miraren.kxdh.dhactivity;

import com.miraren.kxdh.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.act_youhuiquan)
public class YouHuiQuanActivity extends MyBaseActivity{

    @AfterViews
    void initView(){
        initTitle("优惠券");
    }
}

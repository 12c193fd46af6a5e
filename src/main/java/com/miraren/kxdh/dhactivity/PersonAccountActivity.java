/*
 * Personal information screen; after its views are bound, it only sets its title.
 */
package com.miraren.kxdh.dhactivity;

import com.miraren.kxdh.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.act_personaccount)
public class PersonAccountActivity extends MyBaseActivity {

    @AfterViews
    void initView(){
        initTitle("个人信息");
    }
}

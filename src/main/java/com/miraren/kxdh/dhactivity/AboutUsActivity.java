/*
 * Shows a static about page; once views are bound, it only sets the white bar and title.
 */
package com.miraren.kxdh.dhactivity;

import com.miraren.kxdh.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.act_about)
public class AboutUsActivity extends MyBaseActivity {

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("关于我们");
    }

}

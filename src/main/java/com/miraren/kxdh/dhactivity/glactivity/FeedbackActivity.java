/*
 * Shows the feedback screen with its text field. The layout comes from @EActivity and the title is
 * set once the views are injected.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.widget.EditText;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_feedback)
public class FeedbackActivity extends MyBaseActivity {

    @ViewById(R.id.ed_feedback)
    EditText edFeedback;

    /**
     * Runs after injection, so edFeedback is already bound here.
     */
    @AfterViews
    void initView() {
        initTitle("意见反馈");
    }

    @Click(R.id.tv_submit)
    void Click_tv_submit() {
    }
}

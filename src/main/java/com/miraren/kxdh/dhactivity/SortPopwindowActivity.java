/*
 * Shows the pop_sortgoods layout as its own activity and closes it when the view_kong area is
 * tapped.
 */
package com.miraren.kxdh.dhactivity;

import com.miraren.kxdh.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.pop_sortgoods)
public class SortPopwindowActivity extends MyBaseActivity {
    @Click(R.id.view_kong)
    void Click_view_kong(){
        finish();
    }
}

/*
 * Screen titled for goods awaiting stock-in: once the views are bound it sets the status bar
 * colour and the title, and it holds a reference to the goods list view.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.support.v7.widget.RecyclerView;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhutils.StatusBarUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_tuihuo_deliver_shipped)
public class TuiHuoDeliverDetailActivity extends MyBaseActivity {
    @ViewById(R.id.rc_goodslist)
    RecyclerView rc_goodslist;

    @AfterViews
    void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.bg_end);
        initTitle("待入库商品");

    }
}

/*
 * Lists shipped-goods records passed in through the "goodsList" intent extra, one
 * item_deliver_shiped row per OrderShippBean, in the order given.
 */
package com.miraren.kxdh.dhactivity;

import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.responsebean.OrderShippBean;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_deliver_shipped)
public class ShippedDetailActivity extends MyBaseActivity {
    ArrayList<OrderShippBean> orderShippBeanList;
    @ViewById(R.id.rc_goodslist)
    RecyclerView rc_goodslist;

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("已发货记录");
        // The extra must be an ArrayList of OrderShippBean; any other serialized type throws
        // ClassCastException here, and the list is handed to the adapter without a copy.
        orderShippBeanList = (ArrayList<OrderShippBean>) getIntent().getSerializableExtra("goodsList");
        rc_goodslist.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rc_goodslist.setAdapter(new CommonAdapter<OrderShippBean>(context, R.layout.item_deliver_shiped, orderShippBeanList) {
            @Override
            protected void convert(ViewHolder holder, OrderShippBean orderShippBean, int i) {
                SimpleDraweeView view = holder.getView(R.id.iv_goods_img);
            }
        });
    }
}

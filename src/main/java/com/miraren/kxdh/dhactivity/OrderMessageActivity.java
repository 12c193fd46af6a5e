/*
 * Shows an order message screen built in onCreate: it sets the layout and title, prepares the
 * RecyclerView, then attaches the adapter. The adapter's list holds five empty strings, so five
 * item_ordermessage rows are inflated, and convert binds nothing into them.
 */
package com.miraren.kxdh.dhactivity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.infrastructure.bean.ResponseBean;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhview.DividerItemDecoration;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrderMessageActivity extends MyBaseActivity {

    private RecyclerView rcView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_ordermessage);
        initTitle("订单消息");
        // initView must run before setAdapter, because setAdapter dereferences rcView.
        initView();
        loadData();
        setAdapter();
    }

    private void loadData() {
    }

    private void initView() {
        rcView = (RecyclerView) findViewById(R.id.rc_view);
        rcView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rcView.addItemDecoration(new DividerItemDecoration(this, 1));
    }

    private void setAdapter() {
        List<String> listtemp = new ArrayList<>();
        // Five entries give five rows. Their values are never read, because convert has no body.
        for (int i = 0; i < 5; i++) {
            listtemp.add("");
        }
        rcView.setAdapter(new CommonAdapter(OrderMessageActivity.this,
                R.layout.item_ordermessage, listtemp) {
            @Override
            protected void convert(ViewHolder holder, Object o, int position) {

            }
        });
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {

        }
    }
}

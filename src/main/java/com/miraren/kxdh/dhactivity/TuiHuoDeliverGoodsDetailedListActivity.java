/*
 * Shows the inbound records for one return order, whose id comes from the "tuihuo_id" extra. It
 * loads the order detail with request 189, shows how many pending items it has, and lists its
 * records. Tapping a record's item count opens TuiHuoInStorageActivity with that record and type
 * 0. Tapping the header row opens the same screen with the pending item list and type 1.
 * tuiHuoOrderDetail holds the parsed response, and both the header click and the adapter read it.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.glactivity.TuiHuoInStorageActivity_;
import com.miraren.kxdh.dhbean.responsebean.RejectedRkMains;
import com.miraren.kxdh.dhbean.responsebean.TuiHuoOrderDetail;
import com.miraren.kxdh.dhutils.StatusBarUtils;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_tuihuo_delivergoodsdetailedlist)
public class TuiHuoDeliverGoodsDetailedListActivity extends MyBaseActivity {

    @ViewById(R.id.rv_shiped)
    RecyclerView rv_shiped;
    /**
     * Formats each record's createTime, for example as 2020-01-05 14:30:00 style text.
     */
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    TuiHuoOrderDetail tuiHuoOrderDetail;
    private long tuihuo_id;
    @ViewById(R.id.tv_deleiver)
    TextView tv_deleiver;


    @AfterViews
    void initView() {
        // Registers ll_view as the area the view helper switches, then shows its loading state
        // before the request goes out.
        settingVaryView(findViewById(R.id.ll_view));
        mViewHelper.showLoadingView();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.bg_end);
        initTitle("入库记录");
        // Defaults to 0 when the extra is missing, and that id is sent as is.
        tuihuo_id = getIntent().getLongExtra("tuihuo_id", 0);
        loadOrderData();
    }

    private void loadOrderData() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", tuihuo_id);
        httpRequest(this, "/v1/rejected/doGetRejectedInfo.do", map, 189);
    }

    @Click(R.id.ll_deleiver)
    void Click_ll_deleiver() {
        // Opens the detail screen only when the order has pending items; the list travels in a
        // Bundle under "items".
        if (tuiHuoOrderDetail.getGysRejectedItemsDrkList() != null && tuiHuoOrderDetail.getGysRejectedItemsDrkList().size() > 0) {
            Intent intent = new Intent(context, TuiHuoInStorageActivity_.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("items", tuiHuoOrderDetail.getGysRejectedItemsDrkList());
            // Type 1 marks the pending-item list, as opposed to the single-record type 0 sent from
            // a row tap.
            intent.putExtra("type", 1);
            intent.putExtras(bundle);
            startActivity(intent);

        }

    }

    private void setAdapter() {
        rv_shiped.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rv_shiped.setAdapter(new CommonAdapter<RejectedRkMains>(context, R.layout.act_tuihuo_shipped, tuiHuoOrderDetail.getGysRejectedRkMains()) {
            @Override
            protected void convert(ViewHolder viewHolder, final RejectedRkMains orderShippBean, int i) {

                if (orderShippBean.getGysRejectedRkItems() != null && orderShippBean.getGysRejectedRkItems().size() > 0) {
                    // The label is the record's item count followed by a unit suffix, e.g. 3 items
                    // gives "3" plus the suffix.
                    viewHolder.setText(R.id.tv_out_num, orderShippBean.getGysRejectedRkItems().size() + "件");
                    viewHolder.setOnClickListener(R.id.tv_out_num, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, TuiHuoInStorageActivity_.class);
                            intent.putExtra("rejectedRkMains", orderShippBean);
                            intent.putExtra("type", 0);
                            startActivity(intent);
                        }
                    });
                } else {
                    viewHolder.setText(R.id.tv_out_num, "0件");
                    // Setting a null listener clears any listener left from an earlier record
                    // bound to this recycled row.
                    viewHolder.setOnClickListener(R.id.tv_out_num, null);
                }
                viewHolder.setText(R.id.tv_out_no, orderShippBean.getRejectedNo());
                viewHolder.setText(R.id.tv_out_time, sdf2.format(orderShippBean.getCreateTime()));
            }
        });
    }

    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int requestInt) {
        super.onHttpRequestResult(responseBean, requestInt);
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            if (requestInt == 189) {
                // The untyped data is re-serialized and parsed again into a TuiHuoOrderDetail
                // through a TypeToken.
                tuiHuoOrderDetail = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<TuiHuoOrderDetail>() {
                }.getType());

                // A null pending list counts as 0 before the kind suffix is appended.
                tv_deleiver.setText((tuiHuoOrderDetail.getGysRejectedItemsDrkList() != null ? tuiHuoOrderDetail.getGysRejectedItemsDrkList().size() : 0) + "种");
                setAdapter();
            }
        }
    }
}

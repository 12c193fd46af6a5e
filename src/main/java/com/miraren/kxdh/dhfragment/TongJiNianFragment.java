/*
 * Lists stock-movement statistics rows (entry date, in, out and rest counts) for one warehouse id
 * and query type. Both values come from the arguments, and quertDate posts request 130 with them.
 * The result's rows are appended to listTongji, which the adapter wraps directly, and an empty
 * result shows ll_no_order. Pull-to-refresh reloads with the same values, and a
 * "TongJiNianFragment" event reloads with a new warehouse id.
 */
package com.miraren.kxdh.dhfragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.ItemTongJiBean;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(value = R.layout.f_tongji)
public class TongJiNianFragment extends BaseFragment implements OnRefreshListener {
    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    @ViewById(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private int queryType = 1;
    List<ItemTongJiBean> listTongji = new ArrayList<>();
    /**
     * Stays 8 until the arguments or an event replace it.
     */
    public long moveWarehouseId = 8;

    @ViewById(R.id.ll_no_order)
    LinearLayout ll_no_order;

    @AfterViews
    void initView() {
        // The guard avoids registering twice when the views are created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // getLong yields 0 if "mwId" is absent, and the type defaults to 1. The request is
            // posted before the adapter exists, which is why quertDate checks for a null adapter.
            moveWarehouseId = bundle.getLong("mwId");
            queryType = bundle.getInt("type", 1);
            quertDate();
        } else {
            // Without arguments no request is made, so the list stays empty until a refresh or
            // event.
            ToastManager.showShortCenterText(context, "error");
        }
        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(context));
        swipeToLoadLayout.setOnRefreshListener(this);
        swipe_target.setAdapter(new CommonAdapter<ItemTongJiBean>(context, R.layout.item_tongji, listTongji) {
            @Override
            protected void convert(ViewHolder holder, ItemTongJiBean itemTongJiBean, int position) {
                holder.setText(R.id.tongji_data, itemTongJiBean.getEntryDate());
                holder.setText(R.id.tongji_ruku, itemTongJiBean.getEntryInCount() + "");
                holder.setText(R.id.tongji_chuku, itemTongJiBean.getEntryOutCount() + "");
                holder.setText(R.id.tongji_totoal, itemTongJiBean.getEntryRestCount() + "");
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        if ("TongJiNianFragment".equals(event.getTag())) {
            // The message must be a Long, or the cast throws.
            moveWarehouseId = (Long) event.getMessage();
            quertDate();
        }
    }

    public void quertDate() {
        // Old rows are cleared before each request, since the result is appended with addAll
        // rather than replacing the list.
        listTongji.clear();
        if (swipe_target.getAdapter() != null) {
            swipe_target.getAdapter().notifyDataSetChanged();
        }
        Map<String, Object> par = new HashMap<String, Object>();
        par.put("queryType", queryType);
        par.put("moveWarehouseId", moveWarehouseId);
        httpRequest(context, "/movewarehouseShopcart/queryMoveWareHouseTotal.do", par, 130);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Runs for every result, whether or not the status is SUCCESS.
        DHUtils.recycleViewRestore(swipeToLoadLayout);
        if ("SUCCESS".equals(response.getCallStatus())) {
            List<ItemTongJiBean> itemTongJiBeans = gson.fromJson(gson.toJson(response.getData()),
                    new TypeToken<List<ItemTongJiBean>>() {
                    }.getType());
            // An empty result shows the no-data view. A non-empty one appends its rows and hides
            // that view.
            if (itemTongJiBeans.size() == 0) {
                ll_no_order.setVisibility(View.VISIBLE);
            } else {
                listTongji.addAll(itemTongJiBeans);
                ll_no_order.setVisibility(View.GONE);
            }
            swipe_target.getAdapter().notifyDataSetChanged();
        }
    }


    @Override
    public void onRefresh() {
        // Reloads with the current queryType and moveWarehouseId.
        quertDate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

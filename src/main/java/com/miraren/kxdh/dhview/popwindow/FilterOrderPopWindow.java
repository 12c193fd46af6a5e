/*
 * A full-screen filter popup with two single-choice tag lists, one for order state and one for pay
 * state. Each list is filled by a request for an enum list by name: id 100 fills orderList and id
 * 200 fills payList. The adapters wrap those same list objects, so when a response appends
 * entries, notifyDataChanged shows them. orderCheckedID and payCheckedID track each selection,
 * with -1 after a clear. Confirm sends the chosen names to the caller's Handler.
 */
package com.miraren.kxdh.dhview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.responsebean.StateType;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterOrderPopWindow extends BasePopwindWindow {
    private View view;
    private LinearLayout ll_pay_state, ll_order_state;
    private TagFlowLayout fl_orderstate, fl_paystate;
    private List<StateType> orderList = new ArrayList<>();
    private List<StateType> payList = new ArrayList<>();
    private Handler handler;
    private Context mContent;

    /**
     * Stores the selected index of the order list. The value -1, set by restoreState, means
     * nothing is selected, and clickConfirm then uses entry 0.
     */
    private int orderCheckedID = 0;//单选请按照这种方式，固定位置，不需要更改被选中的view
    private int payCheckedID = 0;

    /**
     * initView binds the views and attaches the listeners, loadData issues both requests, and
     * setAdapter wraps the lists. The response handler calls getAdapter() on both layouts, so the
     * adapters must be set by the time results are delivered.
     */
    public FilterOrderPopWindow(Activity context, Handler handler) {
        super(context);
        mContent = context;
        this.handler = handler;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.pop_filterorder, null);
        initView();
        loadData();
        setAdapter();
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The popup fills the screen. Tapping view_kong dismisses it.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimLeft);
        setBackgroundDrawable(new BitmapDrawable());
    }

    private void initView() {
        initTitle("筛选", view);
        ll_pay_state = (LinearLayout) view.findViewById(R.id.ll_pay_state);
        ll_order_state = (LinearLayout) view.findViewById(R.id.ll_order_state);
        fl_orderstate = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_orderstate);
        fl_paystate = (TagFlowLayout) view.findViewById(R.id.id_flowlayout_paystate);
        setListen();
    }

    private void loadData() {
        loadState("OrderStatusEnum", 100);
        loadState("PayStatusEnum", 200);
    }

    /**
     * The type string is sent as enumname. The code comes back as requestId, which tells
     * onHttpRequestResult which list to fill.
     */
    private void loadState(final String type, int code) {
        Map<String, Object> map = new HashMap<>();
        map.put("enumname", type);
        httpRequest(context, "/v1/public/getEnumListByName.do", map, code);
    }

    private void setAdapter() {
        // The adapter holds orderList itself, so entries appended later show up after
        // notifyDataChanged.
        fl_orderstate.setAdapter(new TagAdapter<StateType>(orderList) {
            @Override
            public View getView(FlowLayout parent, int position, StateType stateType) {
                TextView tv = (TextView) context.getLayoutInflater().inflate(R.layout.tag_sort_textview,
                        parent, false);
                tv.setText(stateType.getDesc());
                return tv;
            }
        });
        fl_paystate.setAdapter(new TagAdapter<StateType>(payList) {
            @Override
            public View getView(FlowLayout parent, final int position, final StateType stateType) {
                TextView tv = (TextView) context.getLayoutInflater().inflate(R.layout.tag_sort_textview, parent, false);
                tv.setText(stateType.getDesc());
                return tv;
            }
        });

    }

    private void setListen() {
        view.findViewById(R.id.view_kong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterOrderPopWindow.this.dismiss();
            }
        });
        fl_orderstate.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (orderCheckedID == position) {//判断是否重复点击同一个位置
                    // Reapplies the selection at the tapped position, so tapping the selected tag
                    // leaves it selected.
                    fl_orderstate.getAdapter().setSelectedList(new int[]{position});
                } else {
                    // Records a new pick. After a clear, tapping position 0 also goes here,
                    // because 0 differs from -1.
                    orderCheckedID = position;
                }
                return false;
            }
        });
        fl_paystate.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (payCheckedID == position) {//判断是否重复点击同一个位置
                    fl_paystate.getAdapter().setSelectedList(new int[]{position});
                } else {
                    payCheckedID = position;
                }
                return false;
            }

        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickConfirm();
            }
        });
        view.findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restoreState();
            }
        });

    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 100) {
                // The response data is serialized back to JSON with gson and then parsed as a List
                // of StateType.
                List<StateType> list = gson.fromJson(gson.toJson(response.getData()),
                        new TypeToken<List<StateType>>() {
                        }.getType());
                // Each successful response appends to the list, and nothing clears it beforehand.
                orderList.addAll(list);
                // Selects the first entry by default, which matches the initial orderCheckedID of
                // 0.
                fl_orderstate.getAdapter().setSelectedList(new int[]{0});
                fl_orderstate.getAdapter().notifyDataChanged();
                // The order section becomes visible only once its entries have arrived.
                ll_order_state.setVisibility(View.VISIBLE);
            } else if (requestId == 200) {
                List<StateType> list = gson.fromJson(gson.toJson(response.getData()),
                        new TypeToken<List<StateType>>() {
                        }.getType());
                payList.addAll(list);
                // Likewise selects the first pay entry, matching the initial payCheckedID of 0.
                fl_paystate.getAdapter().setSelectedList(new int[]{0});
                fl_paystate.getAdapter().notifyDataChanged();
                ll_pay_state.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clears both selections on screen and marks both indexes -1.
     */
    private void restoreState() {
        payCheckedID = -1;
        orderCheckedID = -1;
        fl_paystate.getSelectedList().clear();
        fl_orderstate.getSelectedList().clear();
        fl_paystate.getAdapter().notifyDataChanged();
        fl_orderstate.getAdapter().notifyDataChanged();
    }

    private void clickConfirm() {
        Message msg = new Message();
        Bundle data = new Bundle();
        // Nothing is sent until both lists have loaded, since an empty list has no entry to pick.
        if (orderList.isEmpty() || payList.isEmpty()) {
            return;
        }
        // A cleared selection falls back to entry 0. For example, after a clear, orderType is
        // orderList.get(0).getName().
        if (orderCheckedID == -1) {
            data.putString("orderType", orderList.get(0).getName());
        } else {
            data.putString("orderType", orderList.get(orderCheckedID).getName());
        }
        if (payCheckedID == -1) {
            data.putString("payType", payList.get(0).getName());
        } else {
            data.putString("payType", payList.get(payCheckedID).getName());
        }

        msg.setData(data);
        // The receiver reads what 1 and the Bundle keys orderType and payType.
        msg.what = 1;
        handler.sendMessage(msg);
        // The popup closes only after the message has been sent.
        this.dismiss();
    }

}

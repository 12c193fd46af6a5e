/*
 * Lists the user's orders page by page, filtered by order, payment and order-type states. The
 * filters come from the launching intent or from the search screen's result. A row of six status
 * tabs sets the order-status filter and reloads page one, and onResume also reloads page one.
 * Load-more fetches the next page. Every request goes through the base httpRequest and returns in
 * onHttpRequestResult, keyed by request id: 177 for the order query, 255 for cancel or remove, and
 * 355 for buy again. Cancel, buy again and remove are triggered by EventBus messages tagged
 * MyOrderActivity.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhadapter.MyOrderMultipleGoodsItem;
import com.miraren.kxdh.dhadapter.MyOrderSingleGoodsItem;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.MyOrder;
import com.miraren.kxdh.dhbean.responsebean.StateType;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_myorder)
public class MyOrderActivity extends MyBaseActivity implements OnLoadMoreListener {

    /**
     * Current order-status filter; null sends no status to the server.
     */
    private StateType orderState;

    private StateType payState;
    private StateType orderType;
    @ViewById(R.id.ib_right)
    ImageButton ib_right;
    @ViewById(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @ViewById(R.id.swipe_target)
    RecyclerView rc_myOrderList;
    @ViewById(R.id.order_nothing)
    LinearLayout order_nothing;
    @ViewById(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    private List<MyOrder> orderList = new ArrayList<>();
    /**
     * 1-based page number of the last requested page. onLoadMore increments it, and failed or
     * empty pages decrement it so the same page is requested again.
     */
    private int pager = 1;

    @AfterViews
    void initView() {
        //设置订单状态名称
        orderState = (StateType) getIntent().getSerializableExtra("orderState");
        payState = (StateType) getIntent().getSerializableExtra("payState");
        orderType = (StateType) getIntent().getSerializableExtra("orderType");
        initTitle("我的订单");
        ib_right.setBackgroundResource(R.mipmap.ic_search);
        ib_right.setVisibility(View.VISIBLE);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Registered once per creation and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        rc_myOrderList.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // Both delegates draw rows from the same orderList; each row uses whichever delegate
        // accepts it.
        MultiItemTypeAdapter<MyOrder> mutileAdapter = new MultiItemTypeAdapter<MyOrder>(this, orderList);
        //创建多条目视图支持器
        MyOrderSingleGoodsItem singlegoods = new MyOrderSingleGoodsItem(this);
        mutileAdapter.addItemViewDelegate(singlegoods);
        MyOrderMultipleGoodsItem multigoods = new MyOrderMultipleGoodsItem(this);
        mutileAdapter.addItemViewDelegate(multigoods);
        rc_myOrderList.setAdapter(mutileAdapter);
        setIndicator();
        // Only highlights the tab matching the incoming state; no request is sent here because
        // onResume loads page one afterwards. Tabs 1 to 3 match by a keyword in the description,
        // tabs 4 and 5 by the exact description.
        if (orderState == null) {
            magic_indicator.getNavigator().onPageSelected(0);
        } else if (orderState.getDesc().contains("审核")) {
            magic_indicator.getNavigator().onPageSelected(1);
        } else if (orderState.getDesc().contains("发货")) {
            magic_indicator.getNavigator().onPageSelected(2);
        } else if (orderState.getDesc().contains("收货")) {
            magic_indicator.getNavigator().onPageSelected(3);
        } else if (("已完成").equals(orderState.getDesc())) {
            magic_indicator.getNavigator().onPageSelected(4);
        } else if (("已作废").equals(orderState.getDesc())) {
            magic_indicator.getNavigator().onPageSelected(5);
        }
    }

    /**
     * Tab titles and server status names; list position is the tab index used in initView.
     */
    List<StateType> mTitleDataList = new ArrayList<>();

    void setIndicator() {
        StateType state1 = new StateType("全部", "");
        StateType state2 = new StateType("待审核", "Awaiting_order_review");
        StateType state4 = new StateType("待发货", "Awaiting_shipping");
        StateType state3 = new StateType("待收货", "Shipped");
        StateType state5 = new StateType("已完成", "Completed");
        StateType state6 = new StateType("回收站", "Cancelled");
        // state4 is added before state3, so the order of the add calls, not the variable names,
        // sets the tabs: 0 all, 1 Awaiting_order_review, 2 Awaiting_shipping, 3 Shipped, 4
        // Completed, 5 Cancelled.
        mTitleDataList.add(state1);
        mTitleDataList.add(state2);
        mTitleDataList.add(state4);
        mTitleDataList.add(state3);
        mTitleDataList.add(state5);
        mTitleDataList.add(state6);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mTitleDataList.get(i).getDesc());
                simplePagerTitleView.setTextSize(13);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.bg_blue));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first tab's empty name becomes null, so loadData sends no status
                        // filter. Resetting pager to 1 makes the response replace the list instead
                        // of appending to it.
                        orderState = mTitleDataList.get(i);
                        if (orderState.getName() == null || "".equals(orderState.getName())) {
                            orderState = null;
                        }
                        pager = 1;
                        loadData();
                        magic_indicator.getNavigator().onPageSelected(i);
                        magic_indicator.getNavigator().notifyDataSetChanged();
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(context.getResources().getColor(R.color.bg_blue));
                indicator.setLineHeight(5);
                indicator.setLineWidth(100);
                return indicator;
            }
        });
        // Adjust mode spreads the six titles evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        magic_indicator.setNavigator(commonNavigator);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen, including after the search screen, reloads page one with the
        // current filters.
        pager = 1;
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(final MessageEvent event) {
        // Only events tagged for this screen are handled. Codes 20 and 40 share request id 255, so
        // both refresh the list on success.
        if ("MyOrderActivity".equals(event.getTag())) {
            if (event.getCode() == 20) {
                httpRequest(this, "/v1/order/cancelOrder.do", event.getMessage(), 255);
            } else if (event.getCode() == 30) {
                httpRequest(this, "/v1/order/againBuy.do", event.getMessage(), 355);
            } else if (event.getCode() == 40) {
                httpRequest(this, "/v1/order/removeOrder.do", event.getMessage(), 255);
            }
        }
    }

    private void loadData() {
        // Non-cancelable dialog; the base class dismisses it when the response or the failure
        // arrives.
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        // Unset filters are put into the map as null rather than left out.
        map.put("order_status", orderState == null ? null : orderState.getName());
        map.put("pay_status", payState == null ? null : payState.getName());
        map.put("order_type", orderType == null ? null : orderType.getName());
        map.put("pager", new ResponsePagerBean("20", "", pager + "", ""));
        httpRequest(this, "/v1/order/queryOrder.do", map, 177);
    }

    @Click(R.id.ib_right)
    void Click_ib_right() {
        Intent intent = new Intent(context, SearchActivity_.class);
        intent.putExtra("SearchType", "SearchType_FOR_ORDER");
        startActivity(intent);
    }

    /**
     * Result of the search screen (request code 9). All three filters are overwritten, so any the
     * result leaves out become null; when one is set, the list is emptied. The reload happens in
     * onResume, which Android calls after delivering the result.
     */
    @OnActivityResult(9)
    void onResult(int resultCode, Intent data) {
        if (data != null) {
            orderState = (StateType) data.getSerializableExtra("orderState_name");
            payState = (StateType) data.getSerializableExtra("payState_name");
            orderType = (StateType) data.getSerializableExtra("orderType_name");
            if (orderState != null || payState != null || orderType != null) {
                orderList.clear();
                pager = 1;
                rc_myOrderList.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Runs for every outcome, so the swipe layout is restored before branching on status.
        DHUtils.recycleViewRestore(swipeToLoadLayout);
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 177) {
                response177(response);
            } else if (requestId == 255) {//取消或删除订单
                ToastManager.showShortCenterText(context, "成功！");
                orderList.clear();
                pager = 1;
                rc_myOrderList.getAdapter().notifyDataSetChanged();
                loadData();
            } else if (requestId == 355) {//再次购买
                ToastManager.showShortCenterText(context, "成功");
                startActivity(new Intent(this, ShoppingCartActivity_.class));
            }

        } else {
            if (requestId == 177) {
                // A failed page query undoes the pager++ from onLoadMore, so the next pull asks
                // for the same page.
                pager--;
            }
        }
    }


    private void response177(ResponseBean response) {
        // Round-trips the generic data object through JSON to get a typed list of orders.
        List<MyOrder> list = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<MyOrder>>() {
        }.getType());
        // Page 1 replaces the list and later pages append to it. Example: pager 3 returning no
        // rows drops pager to 2, so the next load-more asks for page 3 again. An empty first page
        // leaves pager 0 and shows the empty view; the next load-more asks for page 1, which
        // clears the list.
        if (pager == 1) {
            orderList.clear();
        }
        orderList.addAll(list);
        if (orderList.size() == 0) {
            pager--;
            order_nothing.setVisibility(View.VISIBLE);
        } else {
            order_nothing.setVisibility(View.GONE);
            if (list.size() == 0) {
                pager--;
            }
        }
        rc_myOrderList.getAdapter().notifyDataSetChanged();

    }


    @Override
    public void onLoadMore() {
        // Incremented before the request; onHttpRequestResult or response177 decrement it when the
        // page fails or is empty.
        pager++;
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows a pull-to-refresh list of low-stock goods fetched from the server and sends quantity edits
 * for them back. Setup registers with EventBus, sends the list request, and binds an adapter to
 * goodsList. Every successful response with request id 130 empties and refills goodsList, then
 * redraws it. Quantity edits arrive as MessageEvents and are posted with the same id 130, so their
 * responses also go through the list branch. The EventBus registration made at setup is undone in
 * onDestroy.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhadapter.QueHuoGoodsList_Adapter;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.ModifyNum;
import com.miraren.kxdh.dhbean.responsebean.QueHuoGoodsInfo;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhutils.StatusBarUtils;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_quehuo)
public class QueHuoActivity extends MyBaseActivity implements OnRefreshListener {

    @ViewById(R.id.swipe_target)
    RecyclerView rc_goods;
    @ViewById(R.id.ll_no_order)
    LinearLayout ll_no_order;
    @ViewById(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Given to the adapter at setup and only ever cleared and refilled in place, never reassigned,
     * so the adapter and the response handler work on one instance.
     */
    private List<QueHuoGoodsInfo> goodsList = new ArrayList<>();

    @AfterViews
    void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.bg_end);
        initTitle("缺货预警");
        // Pairs with the unregister in onDestroy; events posted before this line are not delivered
        // to this screen.
        EventBus.getDefault().register(this);
        reqgoodsLsit();
        QueHuoGoodsList_Adapter recommedGoodsList_adapter = new QueHuoGoodsList_Adapter(this, R.layout.item_quehuogoods, goodsList);
        rc_goods.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rc_goods.setAdapter(recommedGoodsList_adapter);
        swipeToLoadLayout.setOnRefreshListener(this);
    }

    /**
     * 请求首页商品推荐列表
     */
    private void reqgoodsLsit() {
        // Request id 130 routes the reply to the list branch of onHttpRequestResult; no parameters
        // are sent.
        httpRequest(this, "/movewarehouseShopcart/homeRecommendGoods.do", null, 130);
    }

    /**
     * 修改商品数量
     */
    private void reqmodifygoodsLsit(Object data) {
        // Uses the same id 130 as the list request, so a successful update reply is parsed as the
        // goods list and replaces goodsList.
        httpRequest(this, "/movewarehouseShopcart/updateHomeRecommendGoods.do", data, 130);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        // Only events tagged for this screen with code 2 carry a ModifyNum; any other event on the
        // shared bus is ignored here, which keeps the cast below from seeing other message types.
        if ("QueHuoActivity".equals(event.getTag()) && event.getCode() == 2) {
            ModifyNum modifyNum = (ModifyNum) event.getMessage();
            reqmodifygoodsLsit(modifyNum);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        reqgoodsLsit();
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Runs before the status check, so it also happens for failed responses.
        DHUtils.recycleViewRestore(swipeToLoadLayout);
        if ("SUCCESS".equals(response.getCallStatus())) {
            switch (requestId) {
                case 130:
                    // Clearing first means an empty reply leaves an empty list and shows the
                    // no-data view instead of the old rows.
                    goodsList.clear();
                    List<QueHuoGoodsInfo> list = gson.fromJson(gson.toJson(response.getData()),
                            new TypeToken<List<QueHuoGoodsInfo>>() {
                            }.getType());
                    if (list.size() == 0) {
                        ll_no_order.setVisibility(View.VISIBLE);
                    } else {
                        goodsList.addAll(list);
                        ll_no_order.setVisibility(View.GONE);
                        swipeToLoadLayout.setVisibility(View.VISIBLE);
                    }
                    rc_goods.getAdapter().notifyDataSetChanged();
                    break;
            }

        }
    }
}

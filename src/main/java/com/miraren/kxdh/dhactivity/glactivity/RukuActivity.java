/*
 * Shows a pull-to-refresh list of stock-in records fetched from the server, with a placeholder
 * view when the result is empty. Every load goes through reqData, which empties the shared list,
 * sends the optional status filter and lets onHttpRequestResult refill it under request id 170.
 * EventBus messages drive reloads: a matching filter event sets the status, an adapter event
 * submits an audit (request 180) that reloads on success, and a detail-screen event simply
 * reloads. The activity registers with EventBus once its views are bound and unregisters when
 * destroyed.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhactivity.SearchActivity_;
import com.miraren.kxdh.dhadapter.RuKuAdapter;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.RuKuBean;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhutils.StatusBarUtils;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.miraren.kxdh.dhview.popwindow.FilterChuKuPopwindow;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_ruku)
public class RukuActivity extends MyBaseActivity implements OnRefreshListener {


    @ViewById(R.id.ll_no_order)
    LinearLayout ll_no_order;
    @ViewById(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    /**
     * Passed to the filter window and checked against incoming RukuActivity events, so only events
     * carrying this same code change the status filter.
     */
    int code = 200;

    FilterChuKuPopwindow window;
    /**
     * Backing list handed to the adapter once; it is only cleared and appended to, never
     * reassigned, so notifyDataSetChanged keeps reaching the adapter.
     */
    List<RuKuBean> ruKuBeanList = new ArrayList<>();

    @AfterViews
    void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.bg_end);
        initTitle("入库记录");
        // Registration here is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(context));
        swipe_target.setAdapter(new RuKuAdapter(context, R.layout.item_ruku, ruKuBeanList));
        swipeToLoadLayout.setOnRefreshListener(this);
        reqData();
    }


    @Click(R.id.ib_right)
    void Click_ib_right() {
        Intent intent = new Intent(this, SearchActivity_.class);
        intent.putExtra("SearchType", "SearchType_FOR_RUKU");
        startActivity(intent);
    }

    @Click(R.id.ib_right2)
    void Click_ib_right2() {
        // The popup is built on the first tap and the same instance is shown on every later tap.
        if (window == null) {
            window = new FilterChuKuPopwindow(this, code, FilterChuKuPopwindow.RUKU_TYPE);
        }

        window.showAtLocation((View) findViewById(R.id.ll_ruku), Gravity.RIGHT, 0, 0);
    }

    /**
     * Status filter for the list request; while it is null or empty the inStatus parameter is left
     * out of the request.
     */
    private String inStatus = null;

    private void reqData() {
        // Clearing and notifying before the request removes the old rows at once; results are
        // appended later, so without the clear each reload would duplicate rows.
        ruKuBeanList.clear();
        swipe_target.getAdapter().notifyDataSetChanged();
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        if (inStatus != null && !"".equals(inStatus)) {
            map.put("inStatus", inStatus);
        }
        // Request id 170 routes the response to the list branch of onHttpRequestResult.
        httpRequest(this, "/movewarehouseShopcart/getGysMoveWarehouseInMainList.do", map, 170);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Runs before the status check, so the refresh layout is handled for every result,
        // successful or not.
        DHUtils.recycleViewRestore(swipeToLoadLayout);
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 170) {
                // Round-tripping the payload through JSON converts the generic response data into
                // typed RuKuBean objects.
                List<RuKuBean> ruKuBeen = gson.fromJson(gson.toJson(response.getData()),
                        new TypeToken<List<RuKuBean>>() {
                        }.getType());
                // An empty result shows the placeholder and leaves the list empty, since reqData
                // already cleared it.
                if (ruKuBeen.size() == 0) {
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    ruKuBeanList.addAll(ruKuBeen);
                    ll_no_order.setVisibility(View.GONE);
                }
                swipe_target.getAdapter().notifyDataSetChanged();
            } else if (requestId == 180) {
                // Request 180 is the audit submitted from an adapter event; on success the whole
                // list is reloaded to show the new state.
                ToastManager.showShortCenterSuccessText(context, "成功!");
                reqData();
            }
        }
    }

    @Override
    protected void onHttpRequestErr(String response, int requestId) {
        super.onHttpRequestErr(response, requestId);
        swipeToLoadLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        // Events are routed by exact tag string, so senders must use these tags verbatim.
        if ("RukuActivity".equals(event.getTag())) {
            if (event.getCode() == code) {
                // The event message becomes the new status filter via toString, and the list
                // reloads with it.
                inStatus = event.getMessage().toString();
                reqData();

            }
        } else if ("RuKuAdapter".equals(event.getTag())) {
            showProgressDialogIsCancelable("", false);
            // The adapter's event message is sent unchanged as the audit request body.
            httpRequest(this, "/movewarehouseShopcart/auditGysMoveWarehouseInMain.do", event.getMessage(), 180);

        } else if ("RuKuDetailAclvity".equals(event.getTag())) {
            reqData();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh performs the same full reload as every other path.
        reqData();
    }

}

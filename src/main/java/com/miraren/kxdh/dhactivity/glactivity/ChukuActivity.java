/*
 * Lists outbound records, with pull-to-refresh, a search entry and a status filter popup. Every
 * reload goes through reqData, which clears the list, optionally adds the outStatus filter and
 * sends request 170. EventBus messages drive the rest of the screen. A filter choice tagged with
 * RukuActivity and carrying this screen's code sets outStatus and reloads. A message tagged with
 * ChuKuAdapter sends its payload as an audit request, 180, whose success reloads the list. A
 * message tagged with ChuKuDetailAclvity reloads the list. The subscription lasts from initView
 * until onDestroy.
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
import com.miraren.kxdh.dhadapter.ChuKuAdapter;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.CHuKuBean;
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

@EActivity(R.layout.act_chuku)
public class ChukuActivity extends MyBaseActivity implements OnRefreshListener{

    /**
     * Backing list shared with ChuKuAdapter; it is cleared and refilled in place, so the adapter
     * keeps the same list reference.
     */
    List<CHuKuBean> ruKuBeanList = new ArrayList<>();
    @ViewById(R.id.ll_no_order)
    LinearLayout ll_no_order;
    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    @ViewById(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Identifier passed to the filter popup; filter events are accepted only when their code
     * equals this value.
     */
    int code =200;


    /**
     * Current status filter; it is sent only when non-null and non-empty, so null means no filter.
     */
    private String outStatus ;
    @AfterViews
    void initView(){
        StatusBarUtils.setWindowStatusBarColor(this, R.color.bg_end);
        initTitle("出库记录");
        EventBus.getDefault().register(this);
        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(context));
        swipeToLoadLayout.setOnRefreshListener(this);

        swipe_target.setAdapter(new ChuKuAdapter(context,R.layout.item_chuku,ruKuBeanList));
        reqData();

    }

    /**
     * 请求数据
     */
    private void reqData() {
        // Clearing and notifying before the request makes the old rows disappear right away, and
        // prevents a refresh from appending duplicates to them.
        ruKuBeanList.clear();
        swipe_target.getAdapter().notifyDataSetChanged();
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        if(outStatus!=null&&!"".equals(outStatus))
            map.put("outStatus",outStatus);
        httpRequest(this, "/movewarehouseShopcart/getGysMoveWarehouseOutMainList.do", map, 170);
    }

    @Click(R.id.ib_right)
    void Click_ib_right(){
        Intent intent = new Intent(this, SearchActivity_.class);
        intent.putExtra("SearchType", "SearchType_FOR_CHUKU");
        startActivity(intent);
    }

    FilterChuKuPopwindow window;
    @Click(R.id.ib_right2)
    void Click_ib_right2(){
        if (window == null) {
            // The popup is built on the first click and reused on later clicks.
            window = new FilterChuKuPopwindow(this, code, FilterChuKuPopwindow.CHUKU_TYPE);
        }
        window.showAtLocation((View) findViewById(R.id.ll_chuku), Gravity.RIGHT, 0,0);
    }


    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Runs for every result before the status check.
        DHUtils.recycleViewRestore(swipeToLoadLayout);
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 170) {
                List<CHuKuBean> list = gson.fromJson(gson.toJson(response.getData()),
                        new TypeToken<List<CHuKuBean>>() {
                        }.getType());
                // An empty result shows the no-order view; any other result is appended and hides
                // that view.
                if (list.size() == 0) {
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    ruKuBeanList.addAll(list);
                    ll_no_order.setVisibility(View.GONE);
                }
                swipe_target.getAdapter().notifyDataSetChanged();
            } else if (requestId == 180) {
                // Audit success reloads the list, so the audited record shows its new state.
                ToastManager.showShortCenterSuccessText(context, "成功!");
                reqData();
            }
        }
    }

    @Override
    protected void onHttpRequestErr(String response, int requestId) {
        super.onHttpRequestErr(response, requestId);
        // Stops the refresh spinner when a request fails.
        swipeToLoadLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        if (RukuActivity.class.getSimpleName().equals(event.getTag())) {
            if (event.getCode() == code) {
                // The filter value is read from the event message via toString() and replaces the
                // previous filter before reloading.
                outStatus = event.getMessage().toString();
                reqData();
            }
        } else if (ChuKuAdapter.class.getSimpleName().equals(event.getTag())) {
            showProgressDialogIsCancelable("", false);
            // The event's message is passed as the request parameters.
            httpRequest(this, "/movewarehouseShopcart/auditGysMoveWarehouseOutMain.do", event.getMessage(), 180);
        } else if (ChuKuDetailAclvity.class.getSimpleName().equals(event.getTag())) {
            reqData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        reqData();
    }
}

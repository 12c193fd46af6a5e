/*
 * Shows a paged, searchable list of buyers from the rejected-orders buyer endpoint. Each row can
 * dial the buyer's contact phone or open ContactOrderActivity_ with the buyer id. req_pager is
 * shared by refresh, load-more and search: page 1 replaces the list, later pages append, and a
 * failed later page rolls the counter back. The search hint bar ll_search is shown or hidden by a
 * global layout listener that notices the soft keyboard.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhbean.TuiHuoCustomerBean;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhutils.StatusBarUtils;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * <p> 类描述：  新增退货单
 */
@EActivity(R.layout.act_addtuihuo)
public class AddTuiHuoDanActivity extends MyBaseActivity implements OnLoadMoreListener, OnRefreshListener {
    @ViewById(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    @ViewById(R.id.ll_no_order)
    LinearLayout ll_no_order;
    @ViewById(R.id.ed_search)
    EditText ed_search;
    @ViewById(R.id.ll_search)
    LinearLayout ll_search;
    @ViewById(R.id.iv_close)
    ImageView iv_close;

    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than being replaced.
     */
    ArrayList<TuiHuoCustomerBean> manageClientInfoList = new ArrayList<>();

    /**
     * 1-based page number sent with every request.
     */
    private int req_pager = 1;
    private String type = "ON";

    @AfterViews
    void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.bg_end);
        initTitle("新增退货单");
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        ed_search.getViewTreeObserver().addOnGlobalLayoutListener(viewTreeObserver);
        ed_search.setOnKeyListener(onKey);
        // When scrolling stops and the list cannot move further down (direction 1), this triggers
        // load-more through SwipeToLoadLayout, which leads to onLoadMore.
        swipe_target.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        swipeToLoadLayout.setLoadingMore(true);
                    }
                }
            }
        });
        setAdapter();
        loadData();
    }

    /**
     * Sends a page size of 20 with the current page number, and adds findLike only when the search
     * box has text. Example: page 3 with text "abc" sends pager ("20","","3","") and findLike
     * "abc".
     */
    private void loadData() {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("pager", new ResponsePagerBean("20", "", req_pager + "", ""));
        String trim = ed_search.getText().toString().trim();
        if (null != trim && !"".equals(trim)) {
            stringObjectMap.put("findLike", trim);
        }
        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/v1/rejected/doBuyerListByGysId.do", stringObjectMap, 140);
    }

    @AfterTextChange(R.id.ed_search)
    void afterTextChanged_edPhone(Editable s, TextView tv) {
        String strPrice = tv.getText().toString().trim();
        // The clear icon shows only when there is non-blank text; INVISIBLE keeps its space in the
        // layout.
        if (strPrice.length() > 0) {
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void complete_enter() {
        super.complete_enter();
        search();
    }

    @Click(R.id.tv_search)
    void Click_tv_search() {
        search();
    }

    /**
     * Saves the trimmed text to edSearch, which the layout listener reads, and restarts at page 1
     * so the response replaces the list. Empty text only shows a toast and sends no request.
     */
    private void search() {
        edSearch = ed_search.getText().toString().trim();
        if (!TextUtils.isEmpty(edSearch)) {
            req_pager = 1;
            showProgressDialogIsCancelable("", false);
            loadData();
            InputMethodUtil.hiddenInputMethod(context, ed_search);
        } else {
            ToastManager.showShortCenterText(context, "搜索内容不允许为空");
        }
    }

    @Click(R.id.iv_close)
    void Click_iv_close() {
        // Empties the text and the displayed list at once, then reloads without a filter using the
        // current req_pager.
        ed_search.setText("");
        ll_search.setVisibility(View.VISIBLE);
        manageClientInfoList.clear();
        swipe_target.getAdapter().notifyDataSetChanged();
        showProgressDialogIsCancelable("", false);
        loadData();
    }

    @Click(R.id.ll_search)
    void Click_ll_search() {
        ed_search.setText("");
        InputMethodUtil.openKeybord(ed_search, context);
    }

    @Override
    public void onRefresh() {
        req_pager = 1;
        loadData();
    }

    private String edSearch;
    // 软键盘弹出时隐藏搜索提示栏
    ViewTreeObserver.OnGlobalLayoutListener viewTreeObserver = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int screenHeight = getWindow().getDecorView().getRootView().getHeight();
            int heightDifference = screenHeight - r.bottom;
            if (heightDifference > 0) {
                ll_search.setVisibility(View.GONE);
            } else {
                if (DHUtils.is_empty(edSearch)) {
                    ll_search.setVisibility(View.VISIBLE);
                } else {
                    ll_search.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public void onLoadMore() {
        // The page is raised before the request; a failed response lowers it again so the next
        // load-more asks for the same page.
        req_pager++;
        loadData();
    }

    private void setAdapter() {
        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(context));
        CommonAdapter adapter = new CommonAdapter<TuiHuoCustomerBean>(context, R.layout.item_managehome2, manageClientInfoList) {
            @Override
            protected void convert(ViewHolder viewHolder, final TuiHuoCustomerBean tuiHuoCustomerBean, int position) {
                viewHolder.setText(R.id.tv_name, tuiHuoCustomerBean.getLegalPerson());
                viewHolder.setText(R.id.tv_company_name, tuiHuoCustomerBean.getBuyerName());
                viewHolder.setText(R.id.tv_tel, tuiHuoCustomerBean.getContactPhone());
                // The row's phone text doubles as a dial button for the same number.
                viewHolder.setOnClickListener(R.id.tv_tel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DHUtils.callPhone(AddTuiHuoDanActivity.this, tuiHuoCustomerBean.getContactPhone());
                    }
                });
                viewHolder.setOnClickListener(R.id.tv_xiadan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the generated activity class with this buyer's id under the "id"
                        // extra.
                        Intent intent = new Intent(context, ContactOrderActivity_.class);
                        intent.putExtra("id", tuiHuoCustomerBean.getId());
                        startActivity(intent);
                    }
                });
            }
        };
        swipe_target.setAdapter(adapter);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int requestID) {
        super.onHttpRequestResult(responseBean, requestID);
        // Runs for every response, whatever its status, before any status check.
        DHUtils.recycleViewRestore(swipeToLoadLayout);
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            if (requestID == 140) {
                ll_search.setVisibility(View.VISIBLE);
                List<TuiHuoCustomerBean> tuiHuoCustomerBeanList = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<List<TuiHuoCustomerBean>>() {
                }.getType());
                // Page 1 replaces the list and later pages append. Example: two full pages give 40
                // rows, and the empty view shows only when the combined list is empty.
                if (req_pager == 1) {
                    manageClientInfoList.clear();
                }
                manageClientInfoList.addAll(tuiHuoCustomerBeanList);
                if (manageClientInfoList.size() == 0) {
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    ll_no_order.setVisibility(View.GONE);
                }
                swipe_target.getAdapter().notifyDataSetChanged();
            }
        } else if (requestID == 140 && req_pager > 1) {
            req_pager--;
        }
    }

    @Override
    protected void onHttpRequestErr(String response, int requestID) {
        super.onHttpRequestErr(response, requestID);
        DHUtils.recycleViewRestore(swipeToLoadLayout);
        // Transport errors roll back the page counter the same way as a non-success response.
        if (requestID == 140 && req_pager > 1) {
            req_pager--;
        }
    }
}

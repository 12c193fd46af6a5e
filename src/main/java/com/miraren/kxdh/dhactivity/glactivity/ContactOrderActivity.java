/*
 * Shows one buyer's orders as a paged list that can be narrowed by search text and by a filter
 * picked on another screen. Every fetch goes through loadData, which builds the request from the
 * live search text, the saved filter and req_pager. The reply comes back in onHttpRequestResult or
 * onHttpRequestErr under request id 140. Refresh, search, clear, filter result and onResume reset
 * req_pager to 1, which replaces the list. Load-more increments it, which appends, and a failed
 * load-more rolls it back.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhactivity.OrderGoodsDetailedListActivity_;
import com.miraren.kxdh.dhactivity.TuiHuoOrderFiltrateActivity;
import com.miraren.kxdh.dhactivity.TuiHuoOrderFiltrateActivity_;
import com.miraren.kxdh.dhbean.responsebean.ContactOrderBean;
import com.miraren.kxdh.dhbean.responsebean.ShuaiXuanTuiHuo;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhutils.StatusBarUtils;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_contact_order)
public class ContactOrderActivity extends MyBaseActivity implements OnLoadMoreListener, OnRefreshListener {

    @ViewById(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    @ViewById(R.id.tv_buyer_name)
    TextView tv_buyer_name;
    @ViewById(R.id.ib_right)
    ImageButton ib_right;
    @ViewById(R.id.ib_right2)
    ImageButton ib_right2;
    @ViewById(R.id.ed_search)
    EditText ed_search;
    @ViewById(R.id.ll_search)
    LinearLayout ll_search;
    @ViewById(R.id.iv_close)
    ImageView iv_close;
    @ViewById(R.id.ll_no_order)
    LinearLayout ll_no_order;

    /**
     * Read from the "id" extra, with 0 when it is absent. It is sent with every request and
     * forwarded to the cart and goods-choosing screens.
     */
    private long buyer_id;
    /**
     * Backing list shared with the adapter. It is only cleared and appended in place, so
     * notifyDataSetChanged is enough to redraw.
     */
    ArrayList<ContactOrderBean> contactOrderBeanList = new ArrayList<>();
    /**
     * Stays null until the filter screen returns one, and is sent back to that screen on each
     * visit.
     */
    ShuaiXuanTuiHuo shuaiXuanTuiHuo;
    /**
     * Only search() sets this, and only the keyboard listener reads it. loadData reads ed_search
     * directly instead.
     */
    private String edSearch;
    /**
     * One-based page number for the next or current request.
     */
    private int req_pager = 1;

    @AfterViews
    void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.bg_end);
        initTitle("关联订单");
        ib_right.setImageResource(R.mipmap.tuohuo);
        buyer_id = getIntent().getLongExtra("id", 0);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        ed_search.getViewTreeObserver().addOnGlobalLayoutListener(viewTreeObserver);
        ed_search.setOnKeyListener(onKey);
        // When scrolling stops and the list cannot move further down (direction 1), this triggers
        // load-more as if the user had pulled up.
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
        // The adapter must exist before onResume's first loadData, because the response handler
        // calls getAdapter().notifyDataSetChanged().
        setAdapter();
    }

    /**
     * Detects the soft keyboard by comparing the root view height with the bottom of the visible
     * frame. For example, a height of 1920 and a visible bottom of 1200 give a difference of 720,
     * so the keyboard is taken as shown and ll_search is hidden.
     */
    ViewTreeObserver.OnGlobalLayoutListener viewTreeObserver = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            //1.获取动前可以查看手机屏幕的尺寸，也就是绘制布局的尺寸
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

            //2.获取到手机屏幕的尺寸获取到屏幕的高度
            int screenHeight = getWindow().getDecorView().getRootView().getHeight();
            //计算原界面的底部和手机屏幕的底部的高度
            int heightDifference = screenHeight - r.bottom;
            //判断虚拟键盘是否显示

            if (heightDifference > 0) {

                //显示虚拟键盘的，隐藏确定
                ll_search.setVisibility(View.GONE);

            } else {

                // With the keyboard down, ll_search shows only when no search has been committed
                // through search().
                if (DHUtils.is_empty(edSearch)) {
                    ll_search.setVisibility(View.VISIBLE);
                } else {
                    ll_search.setVisibility(View.GONE);
                }
                //说明虚拟键盘没有显示；
                //显示关联操作的试图；
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Runs after returning from any screen this one opens, so the list is reloaded from page 1
        // each time.
        req_pager = 1;
        loadData(true);
    }

    private void loadData(boolean isShowLoading) {
        if (isShowLoading) {
            showProgressDialogIsCancelable("", false);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("buyer_id", buyer_id);
        // This is the current text, not edSearch, so refresh and load-more use whatever is typed
        // even if search was never pressed.
        String search_keyword = ed_search.getText().toString().trim();
        if (search_keyword != null && !"".equals(search_keyword)) {
            map.put("goodsFinds", search_keyword);
        }
        if (shuaiXuanTuiHuo != null) {
            // Each filter key is sent only when its name is non-empty and not "ALL". "ALL" means
            // no constraint, so the key is left out.
            if (shuaiXuanTuiHuo.getRejectedType() != null && !"".equals(shuaiXuanTuiHuo.getRejectedType().getName()) && !"ALL".equals(shuaiXuanTuiHuo.getRejectedType().getName())) {
                map.put("order_type", shuaiXuanTuiHuo.getRejectedType().getName());
            }
            if (shuaiXuanTuiHuo.getCreateTime() != null && !"".equals(shuaiXuanTuiHuo.getCreateTime())) {
                map.put("createTime", shuaiXuanTuiHuo.getCreateTime());
            }
            if (shuaiXuanTuiHuo.getEndTime() != null && !"".equals(shuaiXuanTuiHuo.getEndTime())) {
                map.put("endTime", shuaiXuanTuiHuo.getEndTime());
            }
            if (shuaiXuanTuiHuo.getDeliverStatus() != null && !"".equals(shuaiXuanTuiHuo.getDeliverStatus().getName()) && !"ALL".equals(shuaiXuanTuiHuo.getDeliverStatus().getName())) {
                map.put("shipping_status", shuaiXuanTuiHuo.getDeliverStatus().getName());
            }
            if (shuaiXuanTuiHuo.getPayStatus() != null && !"".equals(shuaiXuanTuiHuo.getPayStatus().getName()) && !"ALL".equals(shuaiXuanTuiHuo.getPayStatus().getName())) {
                map.put("pay_status", shuaiXuanTuiHuo.getPayStatus().getName());
            }
        }
        // The page size is fixed at "20" and the page number goes as a string, so req_pager 3 is
        // sent as "3".
        map.put("pager", new ResponsePagerBean("20", "", req_pager + "", ""));
        // Id 140 is how both result handlers below recognise this list request.
        httpRequest(this, "/v1/rejected/doOrderListByBuyerId.do", map, 140);
    }

    /**
     * 请求码：9
     */
    @OnActivityResult(9)
    void onResult(int resultCode, Intent data) {
        // A null data (for example, the filter screen closed without a result) leaves the filter
        // and the list unchanged. resultCode is not checked.
        if (data != null) {
            shuaiXuanTuiHuo = (ShuaiXuanTuiHuo) data.getSerializableExtra("shuaiXuanTuiHuo");
            if (shuaiXuanTuiHuo != null) {
                req_pager = 1;
                loadData(true);
            }
        }
    }

    @AfterTextChange(R.id.ed_search)
    void afterTextChanged_edPhone(Editable text, TextView phone) {
        // INVISIBLE rather than GONE keeps the clear icon's space, so the row layout does not
        // shift while typing.
        if (phone.getText().toString().trim().length() > 0) {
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
     * Commits the trimmed text to edSearch. Empty text only shows a toast and sends no request.
     * Otherwise it restarts at page 1 and hides the keyboard.
     */
    private void search() {
        edSearch = ed_search.getText().toString().trim();
        if (!TextUtils.isEmpty(edSearch)) {
            req_pager = 1;
            loadData(true);
            InputMethodUtil.hiddenInputMethod(context, ed_search);
        } else {
            ToastManager.showShortCenterText(context, "搜索内容不允许为空");
        }
    }

    /**
     * Clears the list before reloading so old results do not stay visible while the unfiltered
     * page 1 loads.
     */
    @Click(R.id.iv_close)
    void Click_iv_close() {
        ed_search.setText("");
        ll_search.setVisibility(View.VISIBLE);
        contactOrderBeanList.clear();
        swipe_target.getAdapter().notifyDataSetChanged();
        showProgressDialogIsCancelable("", false);
        req_pager = 1;
        loadData(true);
    }

    @Click(R.id.ib_right)
    void Click_ib_right() {
        Intent intent = new Intent(context, TuiHuoCarActivity_.class);
        intent.putExtra("buyer_id", buyer_id);
        startActivity(intent);
    }

    @Click(R.id.ib_right2)
    void Click_ib_right2() {
        // Passes the current filter, possibly null, along with the contact-order mode. Request
        // code 9 routes the reply to onResult.
        Intent intent = new Intent(context, TuiHuoOrderFiltrateActivity_.class);
        intent.putExtra("shuaiXuanTuiHuo", shuaiXuanTuiHuo);
        intent.putExtra("type", TuiHuoOrderFiltrateActivity.CONTACT_ORDER_FILTER);
        startActivityForResult(intent, 9);
    }

    @Click(R.id.ll_search)
    void Click_ll_search() {
        ed_search.setText("");
        InputMethodUtil.openKeybord(ed_search, context);
    }

    /**
     * The page is incremented before the request. Both result handlers decrement it again if that
     * page fails.
     */
    @Override
    public void onLoadMore() {
        req_pager++;
        loadData(false);
    }

    private void setAdapter() {

        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(context));
        // The adapter keeps a reference to contactOrderBeanList itself, so it must not be
        // reassigned.
        swipe_target.setAdapter(new CommonAdapter<ContactOrderBean>(context, R.layout.item_contanct_order, contactOrderBeanList) {
            @Override
            protected void convert(ViewHolder holder, final ContactOrderBean contactOrderBean, final int position) {
                holder.setText(R.id.ordre_num, "订单编号:" + contactOrderBean.getOrder_no());
                // Rows are recycled, so the colour is reset first. Without this, the orange of an
                // "Un_pay" row would carry over to a paid row bound into the same holder.
                DHUtils.restoreDefaultTextColor((TextView) holder.getView(R.id.order_state));
                if ("Un_pay".equals(contactOrderBean.getPay_status())) {
                    holder.setTextColorRes(R.id.order_state, R.color.orange2);
                }
                holder.setText(R.id.order_state, "【" + contactOrderBean.getPay_status_desc() + "】");
                holder.setText(R.id.order_state2, "【" + contactOrderBean.getShipping_status_desc() + "】");
                holder.setText(R.id.tv_order_time, contactOrderBean.getCreate_time());
                // Truncates to two decimals rather than rounding, so 12.349 shows as ¥12.34.
                holder.setText(R.id.tv_money, "¥" + contactOrderBean.getPay_amount().setScale(2, BigDecimal.ROUND_DOWN));
                holder.setText(R.id.order_type, contactOrderBean.getOrder_type_desc());
                holder.setText(R.id.number_cases, contactOrderBean.getRejectedCot() + "种");
                RecyclerView rcGoods = holder.getView(R.id.rc_goods);
                // Each bind creates a new horizontal layout manager and adapter over this order's
                // image list.
                rcGoods.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                rcGoods.setAdapter(new CommonAdapter<String>(context, R.layout.item_submitorder, contactOrderBean.getGoodsImgList()) {

                    @Override
                    protected void convert(ViewHolder holder, String s, int position) {
                        SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_image);
                        FrescoUtil.setImage(simpleDraweeView, s);
                        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }
                });
                holder.setOnClickListener(R.id.order_details, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, OrderGoodsDetailedListActivity_.class);
                        intent.putExtra("order_id", contactOrderBean.getId());
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.tv_choose_goods, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ChooseGoodsActivity_.class);
                        // Both the order id and buyer_id go to the goods-choosing screen.
                        intent.putExtra("order_id", contactOrderBean.getId());
                        intent.putExtra("buyer_id", buyer_id);
                        startActivity(intent);
                    }
                });

            }
        });
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Called for every response, before the status check, so the swipe layout is restored on
        // failure too.
        DHUtils.recycleViewRestore(swipeToLoadLayout);
        // Only a successful reply to request 140 changes the list.
        if ("SUCCESS".equals(response.getCallStatus()) && requestId == 140) {
            ll_search.setVisibility(View.VISIBLE);
            ArrayList<ContactOrderBean> list = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<ContactOrderBean>>() {
            }.getType());
            // Page 1 replaces the rows, and later pages append to them.
            if (req_pager == 1) {
                contactOrderBeanList.clear();
            }
            contactOrderBeanList.addAll(list);
            // The empty view depends on the whole list, so an empty page 2 keeps existing rows and
            // no empty view.
            if (contactOrderBeanList.size() == 0) {
                ll_no_order.setVisibility(View.VISIBLE);
            } else {
                ll_no_order.setVisibility(View.GONE);
            }
            swipe_target.getAdapter().notifyDataSetChanged();
            if (contactOrderBeanList != null && contactOrderBeanList.size() > 0) {
                // The header takes the buyer name from the first order in the list.
                tv_buyer_name.setText(contactOrderBeanList.get(0).getBuyer_name() + "");
            }
        } else if (requestId == 140 && req_pager > 1) {
            req_pager--;
        }
    }

    @Override
    protected void onHttpRequestErr(String response, int requestId) {
        super.onHttpRequestErr(response, requestId);
        DHUtils.recycleViewRestore(swipeToLoadLayout);
        // The same rollback applies when the request itself errors.
        if (requestId == 140 && req_pager > 1) {
            req_pager--;
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads page 1 without the progress dialog. The rows are replaced only
        // when the reply arrives.
        req_pager = 1;
        loadData(false);
    }
}

/*
 * Shows one buyer's orders as a paged list, with keyword search and order-status and pay-status
 * filters. initView reads the buyer id, wires the pull-to-refresh layout and the list adapter,
 * then calls loadData, which sends every current filter, the keyword and the page number as
 * request 177. onHttpRequestResult hands that reply to response177, which appends the page to
 * orderList, the list the adapter was built on. Search, clear, filter and refresh reset pager to 1
 * and clear orderList before loading, while load-more raises pager and a failed or empty page
 * lowers it again.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.miraren.kxdh.dhactivity.DeliverGoodsDetailedListActivity_;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhactivity.OrderDetailsActivity_;
import com.miraren.kxdh.dhactivity.PayOrderActivity_;
import com.miraren.kxdh.dhbean.responsebean.MyOrder;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhutils.StatusBarUtils;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.miraren.kxdh.dhview.popwindow.FilterOrderPopWindow;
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

@EActivity(R.layout.act_client_order)
public class ClientOrderActivity extends MyBaseActivity implements OnLoadMoreListener, OnRefreshListener {
    @ViewById(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    @ViewById(R.id.ll_search)
    LinearLayout ll_search;
    @ViewById
    EditText ed_search;
    @ViewById
    ImageView iv_close;
    @ViewById
    LinearLayout ll_no_order;
    /**
     * Only cleared or appended in place, never reassigned, and each change is followed by
     * notifyDataSetChanged on the adapter.
     */
    private List<MyOrder> orderList = new ArrayList<>();
    /**
     * One-based page number sent with each query; for example, load-more on page 3 asks for page
     * 4, and if page 4 fails or comes back empty the count returns to 3, so the next load-more
     * asks for page 4 again.
     */
    private int pager = 1;
    /**
     * Filter values set only by the filter popup through handler; they stay null until a filter is
     * chosen and are sent as they are.
     */
    private String orderState;
    private String payState;
    /**
     * Falls back to 0 when the starting intent carries no "buyer_id" extra.
     */
    private int buyer_id;

    @AfterViews
    void initView() {
        settingVaryView(findViewById(R.id.ll_managerorder));
        StatusBarUtils.setWindowStatusBarColor(this, R.color.bg_end);
        buyer_id = getIntent().getIntExtra("buyer_id", 0);
        //开启加载更多的监听事件
        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(context));
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);
        ed_search.getViewTreeObserver().addOnGlobalLayoutListener(viewTreeObserver);
        ed_search.setOnKeyListener(onKey);
        // When scrolling stops and the list cannot scroll further down (direction 1), load-more
        // starts as if the user had pulled up.
        swipe_target.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //newState==0滚动停止
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //1表示向下滚动,不能滚动证明滑到最底部信息,滑到最底部,并且显示加载图标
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
     * Trimming means text made only of spaces still hides the clear button.
     */
    @AfterTextChange(R.id.ed_search)
    void afterTextChanged_edPhone(Editable text, TextView phone) {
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

    /**
     * Reads filters, buyer id, page and keyword at call time, so every caller must set pager and
     * clear orderList first; replies come back to onHttpRequestResult tagged 177.
     */
    private void loadData() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("order_status", orderState);
        map.put("pay_status", payState);
        map.put("buyer_id", buyer_id);
        map.put("pager", new ResponsePagerBean("20", "", pager + "", ""));
        String search_keyword = ed_search.getText().toString().trim();
        // The keyword key is left out entirely when the box is blank, rather than sent as an empty
        // string.
        if (search_keyword != null && !"".equals(search_keyword)) {
            map.put("search_keyword", search_keyword);
        }
        httpRequest(this, "/v1/order/queryOrder.do", map, 177);
    }

    private void setAdapter() {
        swipe_target.setAdapter(new CommonAdapter<MyOrder>(context, R.layout.item_manageorder, orderList) {
            @Override
            protected void convert(ViewHolder holder, final MyOrder myOrder, int position) {
                holder.setText(R.id.tv_order_no, myOrder.getOrder_no());
                holder.setText(R.id.tv_money, "¥" + myOrder.getPay_amount());
                holder.setText(R.id.tv_time, "下单时间：" + myOrder.getCreate_time());
                holder.setText(R.id.tv_order_type, "下单类型: " + myOrder.getOrder_type_desc());
                holder.setText(R.id.tv_order_goods_qit, "共" + myOrder.getGoods_count() + "种商品");
                holder.setText(R.id.tv_name, myOrder.getBuyer_name());
                holder.setText(R.id.tv_orderOrPayState, "【" + myOrder.getPay_status_desc() + "】");
                holder.setText(R.id.tv_order_status, "【" + myOrder.getOrder_status_desc() + "】");
                TextView tv_topay = holder.getView(R.id.tv_topay);
                TextView tv_deliver = holder.getView(R.id.tv_deliver);
                TextView tv_printOrder = (TextView) holder.getView(R.id.tv_printOrder);
                //订单支付状态为已支付不显示立即付款 不是Completed,Cancelled的状态都显示支付
                if ("Payed".equals(myOrder.getPay_status())) {
                    tv_topay.setVisibility(View.GONE);
                } else { //当订单的状态为已作废和已经完成的是不需要支付的按钮的
                    if ("Cancelled".equals(myOrder.getOrder_status()) || "Completed".equals(myOrder.getOrder_status())) {
                        tv_topay.setVisibility(View.GONE);
                    } else {
                        tv_topay.setVisibility(View.VISIBLE);
                    }
                }
                //订单状态为已发货和已签收的可以点击发货(Shipping:已发货，Shipped:已签收)
                if ("Shipping".equals(myOrder.getOrder_status()) || "Shipped".equals(myOrder.getOrder_status())) {
                    tv_deliver.setVisibility(View.VISIBLE);
                } else {
                    tv_deliver.setVisibility(View.GONE);
                }
                if (!"Cancelled".equals(myOrder.getOrder_status())) {
                    tv_printOrder.setVisibility(View.VISIBLE);
                } else {
                    tv_printOrder.setVisibility(View.GONE);
                }
                // Each button opens its own screen and passes the order id under the extra key
                // "order_id".
                holder.setOnClickListener(R.id.tv_order_type, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent initent = new Intent(context, OrderDetailsActivity_.class);
                        initent.putExtra("order_id", myOrder.getId());
                        startActivity(initent);
                    }
                });
                holder.setOnClickListener(R.id.tv_deliver, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, DeliverGoodsDetailedListActivity_.class);
                        intent.putExtra("order_id", myOrder.getId());
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.tv_topay, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent initent = new Intent(context, PayOrderActivity_.class);
                        initent.putExtra("order_id", myOrder.getId());
                        startActivity(initent);
                    }
                });
                holder.setOnClickListener(R.id.ll_printOrder, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent initent = new Intent(context, PreviewPrintActivity_.class);
                        initent.putExtra("order_id", myOrder.getId());
                        startActivity(initent);
                    }
                });
            }
        });
    }

    @Click(R.id.ic_search)
    void Click_ic_search() {
        search();
    }

    @Click(R.id.ib_back)
    void Click_ib_back() {
        finish();
    }

    /**
     * Last keyword submitted through search; null until the first search, and read by the layout
     * listener to decide whether the search overlay comes back.
     */
    private String edSearch;

    /**
     * A blank keyword only shows a toast and leaves the list, page and edSearch unchanged.
     */
    private void search() {
        edSearch = ed_search.getText().toString().trim();
        if (!TextUtils.isEmpty(edSearch)) {
            pager = 1;
            orderList.clear();
            swipe_target.getAdapter().notifyDataSetChanged();
            showProgressDialogIsCancelable("", false);
            loadData();
            InputMethodUtil.hiddenInputMethod(context, ed_search);
        } else {
            ToastManager.showShortCenterText(context, "搜索内容不允许为空");
        }
    }


    @Click(R.id.iv_close)
    void Click_iv_close() {
        //点击清除的按钮,搜索框数据请求
        ed_search.setText("");
        ll_search.setVisibility(View.VISIBLE);
        orderList.clear(); //集合数据清空
        swipe_target.getAdapter().notifyDataSetChanged();
        pager = 1;
        showProgressDialogIsCancelable("", false);
        loadData();
    }

    /**
     * 点击筛选的按钮
     */
    @Click(R.id.iv_myorder_screen)
    void Click_iv_myorder_screen() {
        // The popup is given handler, so its choice arrives later as a message with what == 1.
        FilterOrderPopWindow window = new FilterOrderPopWindow(this, handler);
        window.showAtLocation((View) findViewById(R.id.ll_managerorder), Gravity.RIGHT, 0, 0);
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Bundle keys "orderType" and "payType" give null when absent; the keyword in the box
            // is kept for the filtered query.
            if (msg.what == 1) {
                orderState = msg.getData().getString("orderType");
                payState = msg.getData().getString("payType");
                orderList.clear();
                pager = 1; //一定要从初始开始
                mViewHelper.showLoadingView();
                loadData();
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });


    /**
     * Treats any gap between the root view height and the bottom of the visible frame as a covered
     * screen; for example, root 1920 and visible bottom 1100 give 820, so the search overlay is
     * hidden.
     */
    ViewTreeObserver.OnGlobalLayoutListener viewTreeObserver = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //获取当前界面可视部分
            ClientOrderActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //获取屏幕的高度
            int screenHeight = ClientOrderActivity.this.getWindow().getDecorView().getRootView().getHeight();
            //此时不可视部分的高度
            int heightDifference = screenHeight - r.bottom;
            if (heightDifference > 0) {
                ll_search.setVisibility(View.GONE);
            } else {
                // With nothing covering the screen, the overlay returns only if no keyword has
                // been searched, so a searched keyword stays readable in the box.
                if (DHUtils.is_empty(edSearch)) {
                    ll_search.setVisibility(View.VISIBLE);
                } else {
                    ll_search.setVisibility(View.GONE);
                }

            }
        }
    };

    @Click(R.id.ll_search)
    void Click_ll_search() {
        // Tapping the overlay empties the box and opens the keyboard, which then hides the overlay
        // through the layout listener.
        ed_search.setText("");
        InputMethodUtil.openKeybord(ed_search, context);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Called for every reply before its status is checked, whether it succeeds or fails.
        DHUtils.recycleViewRestore(swipeToLoadLayout);
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 177) {
                response177(response);
            } else if (requestId == 355) {
                ToastManager.showShortCenterText(context, "加入购物车成功！");
            }
        } else if ("FAILE".equals(response.getCallStatus())) {
            if (requestId == 177) {
                pager--;
            }
        }
    }


    private void response177(ResponseBean response) {
        // Serialises the reply data back to JSON and parses it as a list of MyOrder.
        List<MyOrder> list = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<MyOrder>>() {
        }.getType());
        orderList.addAll(list);
        // With no orders at all the empty view shows and pager drops too; on a first page 1
        // becomes 0, and the next load-more raises it back to 1.
        if (orderList.size() == 0) {
            pager--;
            ll_no_order.setVisibility(View.VISIBLE);
        } else {
            ll_no_order.setVisibility(View.GONE);
            // Earlier pages exist but this one is empty, so the page number steps back and the
            // next load-more repeats it.
            if (list.size() == 0) {
                pager--;
            }
        }
        swipe_target.getAdapter().notifyDataSetChanged();
    }


    @Override
    public void onLoadMore() {
        // Raised before the request; a failed or empty reply lowers it again.
        pager++;
        loadData();
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 but keeps the current filters and keyword.
        orderList.clear();
        swipe_target.getAdapter().notifyDataSetChanged();
        pager = 1;
        loadData();
    }

}

/*
 * Shows one of two paged lists in a single RecyclerView: orders from the order endpoint or
 * rejected entries from the rejected endpoint. The static currentType picks the list, and both
 * setAdapter and getOrdeDate branch on it. The search box, the filter popup (via handler), the
 * filter activity (request code 9), pull-to-refresh, load-more and EventBus events all reset or
 * step the shared pager and call getOrdeDate. Every HTTP reply arrives in onHttpRequestResult,
 * keyed by a numeric request id, which fills the backing lists and notifies the current adapter.
 */
package com.miraren.kxdh.dhfragment.glfragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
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
import com.miraren.kxdh.dhactivity.DeliverGoodsDetailedListActivity_;
import com.miraren.kxdh.dhactivity.OrderDetailsActivity;
import com.miraren.kxdh.dhactivity.OrderDetailsActivity_;
import com.miraren.kxdh.dhactivity.PayRecordActivity_;
import com.miraren.kxdh.dhactivity.ShoppingCartActivity_;
import com.miraren.kxdh.dhactivity.TuiHuoOrderFiltrateActivity;
import com.miraren.kxdh.dhactivity.TuiHuoOrderFiltrateActivity_;
import com.miraren.kxdh.dhactivity.glactivity.AddTuiHuoDanActivity_;
import com.miraren.kxdh.dhactivity.glactivity.ChuKuDetailAclvity2_;
import com.miraren.kxdh.dhactivity.glactivity.PreviewPrintActivity_;
import com.miraren.kxdh.dhactivity.glactivity.TuiHuoDetailActivity_;
import com.miraren.kxdh.dhactivity.glactivity.TuiHuoGoodsListActivity_;
import com.miraren.kxdh.dhactivity.glactivity.TuiHuoPreviewPrintActivity_;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.GysRejectedGoods;
import com.miraren.kxdh.dhbean.responsebean.MyOrder;
import com.miraren.kxdh.dhbean.responsebean.RejectedOrderBean;
import com.miraren.kxdh.dhbean.responsebean.ShuaiXuanTuiHuo;
import com.miraren.kxdh.dhbean.responsebean.SubmitOrderMoreGoods;
import com.miraren.kxdh.dhfragment.BaseFragment;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.miraren.kxdh.dhview.popwindow.FilterOrderPopWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * 功能说明：订货单和退货单
 */
@EFragment(R.layout.fragment_manageorder)
public class ManageOrderFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Backing list of the order adapter. The adapter keeps this same list object, so response177
     * mutates it in place and then notifies. It is cleared whenever a reply for page 1 arrives.
     */
    private List<MyOrder> orderList = new ArrayList<MyOrder>();//订货单列表
    /**
     * Backing list of the rejected-entry adapter, filled in place by response199 and cleared on a
     * page-1 reply or a refresh.
     */
    private ArrayList<RejectedOrderBean> rejectedOrderList = new ArrayList<RejectedOrderBean>();//退货单列表
    /**
     * Static, so the selected tab is shared by every instance of this fragment. It also outlives
     * the view while the process lives. It must be set before setAdapter and getOrdeDate run,
     * because both branch on it.
     */
    public static int currentType = 1;//当前订货单或者是退货单
    public static int DINGHUODAN_Type = 1;//订货单
    public static int TUIHUODAN_Type = 2;//退货单
    @ViewById(R.id.ll_no_order)
    LinearLayout ll_no_order;
    @ViewById(R.id.tv_no_order_text)
    TextView tv_no_order_text;
    @ViewById(R.id.ll_dinghuodan)
    View ll_dinghuodan;
    @ViewById(R.id.ll_tuihuodan)
    View ll_tuihuodan;
    @ViewById(R.id.ed_search)
    EditText ed_search;//搜索框
    @ViewById(R.id.tv_hint_search)
    TextView tv_hint_search;//搜索提示
    @ViewById(R.id.iv_close)
    ImageView iv_close;//关闭
    @ViewById(R.id.iv_myorder_add)
    ImageView iv_myorder_add;//添加
    /**
     * One-based page number sent inside the pager bean. It is set to 1 on every search, filter,
     * tab switch or reload and incremented by onLoadMore. It is stepped back when a page comes
     * back empty or fails, so the next load-more asks for the same page again.
     */
    private int pager = 1;
    /**
     * Created lazily on the first filter click and reused afterwards. It reports the chosen states
     * back through handler.
     */
    FilterOrderPopWindow dinghuoPop;//筛选订货单
    @ViewById(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;//下拉上拉加载组件
    @ViewById(R.id.tv_group_sale)
    TextView tv_group_sale;
    @ViewById(R.id.iv_group_sale)
    ImageView iv_group_sale;
    @ViewById(R.id.tv_group_sale2)
    TextView tv_group_sale2;
    @ViewById(R.id.iv_group_sale2)
    ImageView iv_group_sale2;
    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    @ViewById(R.id.ll_search)
    LinearLayout ll_search;
    /**
     * Filled only by the handler when the popup sends message 1. Until then both are null and are
     * still put into the order query map.
     */
    private String orderState;
    private String payState;

    @AfterViews
    void initView() {
        // Registration is paired with unregister in onDestroy. Without that pairing the bus would
        // keep delivering events to a dead fragment.
        EventBus.getDefault().register(this);

        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(context));
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);

        // Watches layout changes of the window so the search hint overlay can hide while the soft
        // keyboard is up.
        ed_search.getViewTreeObserver().addOnGlobalLayoutListener(viewTreeObserver);
        ed_search.setOnKeyListener(onKey);

        // Once scrolling stops and the list can no longer scroll downwards (direction 1), the
        // layout is put into load-more state, which leads to onLoadMore and the next page.
        swipe_target.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });

        // The adapter must exist before the first request. Both response handlers call
        // swipe_target.getAdapter().notifyDataSetChanged().
        setAdapter();
        getOrdeDate(true);
    }

    /**
     * Each of the three tags restarts from page 1 with the current tab, search text and filters.
     * Events with any other tag are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        if ("TuiHuoDetailActivity".equals(event.getTag())) {
            pager = 1;
            getOrdeDate(true);
        } else if ("ChuKuDetailAclvity2".equals(event.getTag())) {
            pager = 1;
            getOrdeDate(true);
        } else if ("OrderDetailsActivity".equals(event.getTag())) {
            pager = 1;
            getOrdeDate(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Click(R.id.ll_dinghuodan)
    void Click_ll_dinghuodan() {
        // The type is set first because setAdapter and getOrdeDate below read it. Clearing the
        // text drops any keyword left from the other tab. The order filters in orderState and
        // payState are kept as they were.
        currentType = DINGHUODAN_Type;
        iv_myorder_add.setVisibility(View.VISIBLE);
        iv_group_sale.setVisibility(View.VISIBLE);
        tv_group_sale.setTextColor(getResources().getColor(R.color.bg_end));
        iv_group_sale2.setVisibility(View.GONE);
        tv_group_sale2.setTextColor(getResources().getColor(R.color.color_9));
        ll_dinghuodan.setBackgroundColor(getResources().getColor(R.color.white));
        ll_tuihuodan.setBackgroundColor(getResources().getColor(R.color.background));
        ed_search.setText("");
        setAdapter();
        pager = 1;
        getOrdeDate(true);
        tv_hint_search.setHint("请输入订单编号/客户名称");
        ed_search.setHint("请输入订单编号/客户名称");
    }

    @Click(R.id.ll_tuihuodan)
    void Click_ll_tuihuodan() {
        // Same sequence as the order tab, but for rejected entries. The shuaiXuanTuiHuo filter
        // chosen earlier stays in force for the new query.
        currentType = TUIHUODAN_Type;
        iv_myorder_add.setVisibility(View.VISIBLE);
        iv_group_sale2.setVisibility(View.VISIBLE);
        tv_group_sale2.setTextColor(getResources().getColor(R.color.bg_end));
        iv_group_sale.setVisibility(View.GONE);
        tv_group_sale.setTextColor(getResources().getColor(R.color.color_9));
        ll_tuihuodan.setBackgroundColor(getResources().getColor(R.color.white));
        ll_dinghuodan.setBackgroundColor(getResources().getColor(R.color.background));
        ed_search.setText("");
        setAdapter();
        pager = 1;
        // Redraws the freshly built adapter at once, so rows already in rejectedOrderList show
        // before the reply arrives.
        swipe_target.getAdapter().notifyDataSetChanged();
        getOrdeDate(true);
        tv_hint_search.setHint("请输入退单编号/客户名称");
        ed_search.setHint("请输入退单编号/客户名称");
    }

    //文字改变监听
    @AfterTextChange(R.id.ed_search)
    void afterTextChanged_edPhone(Editable text, TextView phone) {
        // Trimmed, so text made only of spaces counts as empty. INVISIBLE rather than GONE keeps
        // the clear icon's space in the layout.
        String trim = phone.getText().toString().trim();
        if (trim.length() > 0) {
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.INVISIBLE);
        }
    }

    //关闭退货单
    private void closeTuiHuoOrder(long id, String rejectedBy8) {
        // The entry id is always sent. The reason is added only when it is non-null and non-empty.
        // The reply comes back as request 399.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        if (rejectedBy8 != null && !"".equals(rejectedBy8)) {
            map.put("rejectedBy8", rejectedBy8);
        }
        // The progress dialog cannot be cancelled and stays up until the reply reaches
        // onHttpRequestResult.
        showProgressDialogIsCancelable("", false);
        httpRequest(context, "/v1/rejected/doCloseGysRejected.do", map, 399);
    }

    //删除退货单
    private void removeTuiHuoOrder(long id) {
        // The reply comes back as request 499, which reloads page 1.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        showProgressDialogIsCancelable("", false);
        httpRequest(context, "/v1/rejected/doRemoveGysRejected.do", map, 499);
    }

    /**
     * Builds the query for the current tab and posts it. The reply comes back as 177 for orders
     * and 199 for rejected entries. It reads pager, the search box and the filters at call time,
     * so callers set pager first.
     */
    private void getOrdeDate(boolean isShowLoading) {
        showProgressDialogIsCancelable("", false);
        //订货单
        if (currentType == DINGHUODAN_Type) {
            Map<String, Object> map = new HashMap<>();
            // May be null until the filter popup has sent a choice through handler.
            map.put("order_status", orderState);
            map.put("pay_status", payState);
            // Orders are fetched 20 per page and rejected entries 30 per page. The page is sent as
            // text, so pager 3 becomes "3".
            map.put("pager", new ResponsePagerBean("20", "", pager + "", ""));
            // An empty trimmed keyword is left out of the map entirely instead of being sent as an
            // empty value.
            String search_keyword = ed_search.getText().toString().trim();
            if (search_keyword != null && !"".equals(search_keyword)) {
                map.put("search_keyword", search_keyword);
            }
            httpRequest(context, "/v1/order/queryOrder.do", map,
                    177);
            //退货单
        } else if (currentType == TUIHUODAN_Type) {
            Map<String, Object> map = new HashMap<>();
            String findLike = ed_search.getText().toString().trim();
            if (findLike != null && !"".equals(findLike)) {
                map.put("findLike", findLike);
            }
            // A rejected type is sent only when a filter exists, it has a type and the type name
            // is neither empty nor "ALL". Choosing "ALL" therefore sends no type and does not
            // narrow the list.
            if (shuaiXuanTuiHuo != null && shuaiXuanTuiHuo.getRejectedType() != null && !"".equals(shuaiXuanTuiHuo.getRejectedType().getName()) && !"ALL".equals(shuaiXuanTuiHuo.getRejectedType().getName())) {
                map.put("rejectedType", shuaiXuanTuiHuo.getRejectedType().getName());
            }
            // Same rule for the status filter: an empty name or "ALL" leaves the key out of the
            // request.
            if (shuaiXuanTuiHuo != null && shuaiXuanTuiHuo.getRejectedStatus() != null && !"".equals(shuaiXuanTuiHuo.getRejectedStatus().getName()) && !"ALL".equals(shuaiXuanTuiHuo.getRejectedStatus().getName())) {
                map.put("rejectedStatus", shuaiXuanTuiHuo.getRejectedStatus().getName());
            }
            // The start and end dates of the filter are sent one by one, so a filter with only a
            // start date sends only createTime.
            if (shuaiXuanTuiHuo != null && shuaiXuanTuiHuo.getCreateTime() != null
                    && !"".equals(shuaiXuanTuiHuo.getCreateTime())) {
                map.put("createTime", shuaiXuanTuiHuo.getCreateTime());
            }
            if (shuaiXuanTuiHuo != null && shuaiXuanTuiHuo.getEndTime() != null
                    && !"".equals(shuaiXuanTuiHuo.getEndTime())) {
                map.put("endTime", shuaiXuanTuiHuo.getEndTime());
            }
            map.put("pager", new ResponsePagerBean("30", "", pager + "", ""));
            httpRequest(context, "/v1/rejected/getRejectedList.do", map,
                    199);
        }
    }


    /**
     * Replaces the RecyclerView adapter with a new one over the field list for the current tab.
     * The lists themselves are never replaced, only cleared and refilled.
     */
    private void setAdapter() {
        //订货单
        if (currentType == DINGHUODAN_Type) {
            swipe_target.setAdapter(new CommonAdapter<MyOrder>(context, R.layout.item_manageorder, orderList) {
                @Override
                protected void convert(ViewHolder holder, final MyOrder myOrder, int position) {
                    holder.setText(R.id.tv_order_no, myOrder.getOrder_no());
                    // Cut to two decimals without rounding, so 12.349 is shown as ¥12.34.
                    holder.setText(R.id.tv_money, "¥" + myOrder.getPay_amount().setScale(2, BigDecimal.ROUND_DOWN));
                    holder.setText(R.id.tv_time, "下单时间：" + myOrder.getCreate_time());
                    holder.setText(R.id.tv_order_type, "下单类型: " + myOrder.getOrder_type_desc());
                    holder.setText(R.id.tv_order_goods_qit, "共" + myOrder.getGoods_count() + "种商品");
                    holder.setText(R.id.tv_name, myOrder.getBuyer_name());
                    holder.setText(R.id.tv_orderOrPayState, "【" + myOrder.getPay_status_desc() + "】");
                    holder.setText(R.id.tv_order_status, "【" + myOrder.getOrder_status_desc() + "】");
                    TextView tv_orderOrPayState = holder.getView(R.id.tv_orderOrPayState);
                    // The colour is reset first because ViewHolders are reused. Otherwise a row
                    // that once showed an Un_pay order would keep its orange colour on a later
                    // row.
                    DHUtils.restoreDefaultTextColor(tv_orderOrPayState);
                    if ("Un_pay".equals(myOrder.getPay_status())) {
                        tv_orderOrPayState.setTextColor(getResources().getColor(R.color.orange2));
                    }

                    TextView tv_topay = holder.getView(R.id.tv_topay);//付款按钮
                    TextView tv_deliver = holder.getView(R.id.tv_deliver);//送货按钮
                    TextView tv_printOrder = holder.getView(R.id.tv_printOrder);//打印按钮
                    TextView delete_order = holder.getView(R.id.delete_order);//删除按钮

                    // For CHEXIAO orders: pay shows unless the order is Payed or Cancelled, and
                    // outbound shows unless Cancelled or Completed. For other types: pay is
                    // hidden, and the deliver button shows only for Shipping or Shipped.
                    if ("CHEXIAO".equals(myOrder.getOrder_type())) {
                        //设置付款
                        if ("Payed".equals(myOrder.getPay_status())) {
                            tv_topay.setVisibility(View.GONE);
                        } else if ("Cancelled".equals(myOrder.getOrder_status())) {
                            tv_topay.setVisibility(View.GONE);
                        } else {
                            tv_topay.setVisibility(View.VISIBLE);
                        }
                        //设置出库按钮
                        if ("Cancelled".equals(myOrder.getOrder_status()) ||
                                "Completed".equals(myOrder.getOrder_status())) {
                            tv_deliver.setVisibility(View.GONE);
                        } else {
                            tv_deliver.setVisibility(View.VISIBLE);
                        }
                        tv_deliver.setText("确认出库");
                    } else {
                        //送货按钮
                        if ("Shipping".equals(myOrder.getOrder_status()) ||
                                "Shipped".equals(myOrder.getOrder_status())) {
                            tv_deliver.setVisibility(View.VISIBLE);
                        } else {
                            tv_deliver.setVisibility(View.GONE);
                        }
                        // This check runs after the status check, so a MERCHANT order in Shipped
                        // state still hides the deliver button.
                        if ("MERCHANT".equals(myOrder.getOrder_type())) {
                            tv_deliver.setVisibility(View.GONE);
                        }
                        tv_topay.setVisibility(View.GONE);
                        tv_deliver.setText("确认收货");

                    }
                    //打印
                    if (!"Cancelled".equals(myOrder.getOrder_status())) {
                        tv_printOrder.setVisibility(View.VISIBLE);
                    } else {
                        tv_printOrder.setVisibility(View.GONE);
                    }
                    //删除
                    if ("Un_pay".equals(myOrder.getPay_status())
                            && "Cancelled".equals(myOrder.getOrder_status())
                            && "CHEXIAO".equals(myOrder.getOrder_type())) {
                        //订货单删除订单入口
                        delete_order.setVisibility(View.VISIBLE);
                    } else {
                        delete_order.setVisibility(View.GONE);
                    }

                    //隐藏再次购买
                    holder.setVisible(R.id.tv_buy_again, false);
                    // Opens order details with the manager entry type, keyed by the order id.
                    holder.setOnClickListener(R.id.tv_order_type, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent initent = new Intent(context, OrderDetailsActivity_.class);
                            initent.putExtra("order_id", myOrder.getId());
                            initent.putExtra("intoType", OrderDetailsActivity.intoType_Manager);
                            startActivity(initent);
                        }
                    });

                    //订货单删除订单
                    holder.setOnClickListener(R.id.delete_order, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //提示
                            new MaterialDialog.Builder(context).content("确定删除订货单?")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                            Map<String, Object> map = new HashMap<String, Object>();
                                            map.put("order_id", myOrder.getId());
                                            showProgressDialogIsCancelable("", false);
                                            httpRequest(context, "/v1/order/removeOrder.do", map,
                                                    255);
                                        }
                                    })
                                    .show();
                        }
                    });
                    // CHEXIAO orders open the outbound screen with their outMainId. Every other
                    // type opens the delivery list with the order id.
                    holder.setOnClickListener(R.id.tv_deliver, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("CHEXIAO".equals(myOrder.getOrder_type())) {
                                Intent intent = new Intent(context, ChuKuDetailAclvity2_.class);
                                intent.putExtra("outId", myOrder.getOutMainId());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, DeliverGoodsDetailedListActivity_.class);
                                intent.putExtra("order_id", myOrder.getId());
                                startActivity(intent);
                            }
                        }
                    });
                    // The pay screen gets the order type as well as the id.
                    holder.setOnClickListener(R.id.tv_topay, new View.OnClickListener() {  //付款
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, PayRecordActivity_.class);
                            intent.putExtra("order_id", myOrder.getId());
                            intent.putExtra("orderType", myOrder.getOrder_type());
                            startActivity(intent);
                        }
                    });
                    // Sent without a progress dialog. A successful reply (355) shows a toast and
                    // opens the shopping cart.
                    holder.setOnClickListener(R.id.tv_buy_again, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //提示
                            new MaterialDialog.Builder(context).content("确定再购买该订单?")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                            Map<String, Object> map = new HashMap<String, Object>();
                                            map.put("order_id", myOrder.getId());
                                            httpRequest(context, "/v1/order/againBuy.do", map,
                                                    355);
                                        }
                                    }).show();
                        }
                    });
                    //订货单打印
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
            //退货单
        } else if (currentType == TUIHUODAN_Type) {
            // Adapter for rejected entries. Each row also holds a nested horizontal list of item
            // thumbnails.
            swipe_target.setAdapter(new CommonAdapter<RejectedOrderBean>(context, R.layout.item_tuihuoordermultiplegoods, rejectedOrderList) {
                @Override
                protected void convert(ViewHolder holder, final RejectedOrderBean rejectedOrderBean, int i) {

                    holder.setText(R.id.ordre_num, "退单编号: " + rejectedOrderBean.getRejectedNo());
                    holder.setText(R.id.tv_order_status, "【" + rejectedOrderBean.getRejectedStatusName() + "】");
                    holder.setText(R.id.tv_company_name, "客户名称：" + rejectedOrderBean.getRejectedBuyerName());
                    holder.setText(R.id.number_cases, rejectedOrderBean.getRejectedCot() + "种");
                    // Shows the kind count followed by the total quantity, e.g. 3 kinds with total
                    // 10 gives "3种总数10".
                    holder.setText(R.id.tv_kind, rejectedOrderBean.getRejectedCot() + "种总数" + rejectedOrderBean.getRejectedTotal());
                    // Two decimals, cut without rounding, as with the order amount.
                    holder.setText(R.id.tv_money, "¥" + rejectedOrderBean.getRejectedAmount().setScale(2, BigDecimal.ROUND_DOWN));
                    holder.setText(R.id.pay_state, "(" + rejectedOrderBean.getRefundStatus() + ")");

                    TextView delete_order = holder.getView(R.id.delete_order);
                    TextView zuifei_order = holder.getView(R.id.zuifei_order);
                    TextView tv_order_printer = holder.getView(R.id.tv_order_printer);
                    TextView tv_order_status = holder.getView(R.id.tv_order_status);

                    // The reset must come before the status colour, for the same row-reuse reason
                    // as in the order rows. FINISH turns blue, and ISCANCEL below overrides with
                    // grey.
                    DHUtils.restoreDefaultTextColor(tv_order_status);
                    if ("FINISH".equals(rejectedOrderBean.getRejectedStatus())) {
                        tv_order_status.setTextColor(getResources().getColor(R.color.bg_blue));
                    }

                    tv_order_printer.setVisibility(View.VISIBLE);
                    //退货单删除入口（仅ISCANCEL状态可删除）
                    if (!"ISCANCEL".equals(rejectedOrderBean.getRejectedStatus())) {
                        delete_order.setVisibility(View.GONE);
                    } else {
                        tv_order_status.setTextColor(getResources().getColor(R.color.color_9));
                        delete_order.setVisibility(View.VISIBLE);
                    }

                    //作废
                    if ("AUDITED".equals(rejectedOrderBean.getRejectedStatus())) {
                        zuifei_order.setVisibility(View.VISIBLE);
                    } else {
                        zuifei_order.setVisibility(View.GONE);
                    }

                    //多商品展示
                    List<SubmitOrderMoreGoods> moreOrderBeanList = new ArrayList<>();
                    for (GysRejectedGoods gysRejectedItemsBean : rejectedOrderBean.getGysRejectedItems()) {
                        SubmitOrderMoreGoods submitOrderMoreGoods = new SubmitOrderMoreGoods();

                        if (gysRejectedItemsBean.getPhotoList() != null && gysRejectedItemsBean.getPhotoList().size() > 0) {
                            submitOrderMoreGoods.setPhoto_url(gysRejectedItemsBean.getPhotoList().get(0));
                        } else {
                            submitOrderMoreGoods.setPhoto_url(null);
                        }
                        submitOrderMoreGoods.setGoods_id(gysRejectedItemsBean.getItemGoodsId());
                        moreOrderBeanList.add(submitOrderMoreGoods);
                    }

                    // A new layout manager and adapter are set on every bind, so the nested list
                    // always matches the bound entry.
                    RecyclerView rc_goods = holder.getView(R.id.rc_goods);
                    rc_goods.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    rc_goods.setAdapter(new CommonAdapter<SubmitOrderMoreGoods>(context, R.layout.item_submitorder, moreOrderBeanList) {
                        @Override
                        protected void convert(ViewHolder holder, SubmitOrderMoreGoods submitOrderMoreGoods, int position) {
                            SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_image);
                            FrescoUtil.setImage(simpleDraweeView, submitOrderMoreGoods.getPhoto_url());
                            simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        }
                    });

                    //删除退货单
                    holder.setOnClickListener(R.id.delete_order, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //提示
                            new MaterialDialog.Builder(context).content("确定删除退货单?")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                            removeTuiHuoOrder(rejectedOrderBean.getId());
                                        }
                                    })
                                    .show();
                        }
                    });

                    //查看详情
                    holder.setOnClickListener(R.id.check_order, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, TuiHuoDetailActivity_.class);
                            intent.putExtra("id", rejectedOrderBean.getId());
                            startActivity(intent);
                        }
                    });

                    //点击作废退货单
                    holder.setOnClickListener(R.id.zuifei_order, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new MaterialDialog.Builder(context).content("确定作废退货单?")
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .inputType(InputType.TYPE_CLASS_TEXT)
                                    .inputRange(0, 100)
                                    .input("请输入作废原因", "", true, new MaterialDialog.InputCallback() {
                                        @Override
                                        public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                            closeTuiHuoOrder(rejectedOrderBean.getId(), input.toString());
                                        }
                                    })
                                    .show();
                        }
                    });


                    //退货单打印
                    holder.setOnClickListener(R.id.tv_order_printer, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, TuiHuoPreviewPrintActivity_.class);
                            intent.putExtra("id", rejectedOrderBean.getId());
                            startActivity(intent);
                        }
                    });

                    //退货单详情item
                    holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, TuiHuoDetailActivity_.class);
                            intent.putExtra("id", rejectedOrderBean.getId());
                            startActivity(intent);
                        }
                    });

                    //退货单详情商品
                    holder.setOnClickListener(R.id.order_details, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, TuiHuoGoodsListActivity_.class);
                            intent.putExtra("id", rejectedOrderBean.getId());
                            startActivity(intent);
                        }
                    });

                }
            });
        }
    }

    @Click(R.id.ic_search)
    void Click_ic_search() {
        search();
    }

    /**
     * Whitespace-only input is trimmed to empty and rejected with a toast, and no request is sent.
     * A real keyword restarts from page 1 and hides the keyboard.
     */
    private void search() {
        String search_keyword = ed_search.getText().toString().trim();
        //设置搜索过滤
        if (!TextUtils.isEmpty(search_keyword)) {
            pager = 1;
            getOrdeDate(true);
            InputMethodUtil.hiddenInputMethod(context, ed_search);
        } else {
            ToastManager.showShortCenterText(context, "搜索内容不允许为空");
        }
    }

    @Click(R.id.iv_close)
    void Click_iv_close() {
        // Clearing the keyword and showing the hint overlay again restores the unsearched state.
        // The list is then reloaded from page 1 with the remaining filters.
        ed_search.setText("");
        ll_search.setVisibility(View.VISIBLE);

        pager = 1;
        // Redraws the current rows before the new reply replaces them.
        swipe_target.getAdapter().notifyDataSetChanged();
        getOrdeDate(true);
    }

    /**
     * Filter for the rejected list. It is null until the filter activity first returns one. It is
     * passed back into that activity so it can reopen with the previous choices.
     */
    ShuaiXuanTuiHuo shuaiXuanTuiHuo;

    @Click(R.id.iv_myorder_screen)
    void Click_iv_myorder_screen() {
        //订货单
        if (currentType == DINGHUODAN_Type) {
            if (dinghuoPop == null) {
                dinghuoPop = new FilterOrderPopWindow(context, handler);
            }
            //显示PopupWindow
            dinghuoPop.showAtLocation((View) context.findViewById(R.id.ll_managerorder), Gravity.RIGHT, 0, 0);
            //退货单
        } else if (currentType == TUIHUODAN_Type) {
            Intent intent = new Intent(context, TuiHuoOrderFiltrateActivity_.class);
            intent.putExtra("shuaiXuanTuiHuo", shuaiXuanTuiHuo);
            intent.putExtra("type", TuiHuoOrderFiltrateActivity.ORDER_FILTER);
            // Request code 9 ties this launch to onResult below.
            startActivityForResult(intent, 9);
        }
    }

    @OnActivityResult(9)
    void onResult(int resultCode, Intent data) {
        // Only the returned Intent is read. Whenever it carries a filter, that filter replaces the
        // old one and page 1 is reloaded.
        if (data != null) {
            shuaiXuanTuiHuo = (ShuaiXuanTuiHuo) data.getSerializableExtra("shuaiXuanTuiHuo");
            if (shuaiXuanTuiHuo != null) {
                pager = 1;
                getOrdeDate(true);
            }
        }
    }

    /**
     * Receives the popup's choice as message 1, with orderType and payType in its data bundle, and
     * reloads page 1 of the orders. Returning false leaves the message unconsumed. Other what
     * values are ignored.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                orderState = msg.getData().getString("orderType");
                payState = msg.getData().getString("payType");
                pager = 1;
                getOrdeDate(true);
            }
            return false;
        }
    });


    //点击添加
    @Click(R.id.iv_myorder_add)
    void Click_iv_myorder_add() {
        // Opens AddTuiHuoDanActivity_ whichever tab is selected.
        startActivity(new Intent(context, AddTuiHuoDanActivity_.class));
    }

    @Click(R.id.ll_search)
    void Click_ll_search() {
        // Clears the box and opens the keyboard. Once the keyboard raises the layout, the global
        // layout listener hides ll_search.
        ed_search.setText("");
        InputMethodUtil.openKeybord(ed_search, context);
    }

    @Override
    protected void complete_enter() {
        // Base-class hook, answered with the same search as the search icon.
        super.complete_enter();
        search();
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Runs for every reply, success or not, so the refresh or load-more state always ends.
        DHUtils.recycleViewRestore(swipeToLoadLayout);
        // Dispatches on the request id: 177 and 199 fill the lists, 255, 399 and 499 reload page 1
        // after a change, and 355 opens the cart. Call statuses other than these two do nothing
        // here.
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 177) {
                response177(response);
            } else if (requestId == 355) {
                ToastManager.showShortCenterText(context, "加入购物车成功！");
                startActivity(new Intent(context, ShoppingCartActivity_.class));
            } else if (requestId == 199) {
                response199(response);
            } else if (requestId == 399) {
                ToastManager.showShortCenterSuccessText(context, "作废成功");
                pager = 1;
                getOrdeDate(true);
            } else if (requestId == 499) {
                pager = 1;
                ToastManager.showShortCenterSuccessText(context, "删除成功");
                getOrdeDate(true);
            } else if (requestId == 255) {
                ToastManager.showShortCenterText(context, "删除成功！");
                pager = 1;
                getOrdeDate(true);
            }
        } else if ("FAILE".equals(response.getCallStatus())) {
            // A failed list request steps pager back, so a retry asks for the same page. If page 3
            // fails, pager becomes 2 and the next load-more asks for 3 again.
            if (requestId == 177) {
                pager--;
            } else if (requestId == 199) {
                pager--;
            }
        }
    }

    /**
     * The untyped data is turned back into JSON and parsed as a list of RejectedOrderBean. A reply
     * for page 1 replaces the list, and any later page appends to it.
     */
    private void response199(ResponseBean response) {
        List<RejectedOrderBean> rejectedOrderBeanList = gson.fromJson(gson.toJson(response.getData()),
                new TypeToken<List<RejectedOrderBean>>() {
                }.getType());
        if (pager == 1) {
            rejectedOrderList.clear();
        }
        rejectedOrderList.addAll(rejectedOrderBeanList);
        // With nothing at all, pager drops from 1 to 0 so the next load-more asks for page 1
        // again, and the empty view is shown. With rows already present but an empty new page,
        // pager is stepped back, so page 4 returning nothing leaves pager at 3.
        if (rejectedOrderList.size() == 0) {
            pager--;
            tv_no_order_text.setText("您还没有退单哦！");
            ll_no_order.setVisibility(View.VISIBLE);
        } else {
            ll_no_order.setVisibility(View.GONE);
            if (rejectedOrderBeanList.size() == 0) {
                pager--;
            }
        }
        swipe_target.getAdapter().notifyDataSetChanged();
    }

    private void response177(ResponseBean response) {
        // Same flow as response199 for orders: a page-1 reply replaces the list, later pages
        // append, and an empty page steps pager back.
        List<MyOrder> myOrdersList = gson.fromJson(gson.toJson(response.getData()),
                new TypeToken<List<MyOrder>>() {
                }.getType());
        if (pager == 1) {
            orderList.clear();
        }
        orderList.addAll(myOrdersList);
        // An empty list after the merge shows the empty view with the order wording and sets pager
        // from 1 to 0.
        if (orderList.size() == 0) {
            pager--;
            tv_no_order_text.setText("您还没有订单哦！");
            ll_no_order.setVisibility(View.VISIBLE);
        } else {
            ll_no_order.setVisibility(View.GONE);
            if (myOrdersList.size() == 0) {
                pager--;
            }
        }
        swipe_target.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, because getOrdeDate reads pager when it builds the
        // query.
        pager++;
        getOrdeDate(false);
    }

    @Override
    public void onRefresh() {
        // Both lists are cleared and the adapter notified before the request, so stale rows
        // disappear at once whichever tab is selected.
        orderList.clear();
        rejectedOrderList.clear();
        swipe_target.getAdapter().notifyDataSetChanged();
        pager = 1;
        getOrdeDate(false);
    }

    /**
     * The gap between the root view's height and the bottom of the visible frame is taken as the
     * keyboard height. A root of 1920 with a visible bottom of 1200 gives 720, so ll_search is
     * hidden. With no gap, the overlay shows only while the search text is empty, so a typed
     * keyword stays visible.
     */
    ViewTreeObserver.OnGlobalLayoutListener viewTreeObserver = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {

            Rect r = new Rect();
            //获取当前界面可视部分
            context.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            //获取屏幕的高度
            int screenHeight = context.getWindow().getDecorView().getRootView().getHeight();
            //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
            int heightDifference = screenHeight - r.bottom;
            final String search_keyword = ed_search.getText().toString().trim();
            if (heightDifference > 0) {
                ll_search.setVisibility(View.GONE);
            } else {
                if (DHUtils.is_empty(search_keyword)) {
                    ll_search.setVisibility(View.VISIBLE);
                } else {
                    ll_search.setVisibility(View.GONE);
                }
            }
        }

    };
}

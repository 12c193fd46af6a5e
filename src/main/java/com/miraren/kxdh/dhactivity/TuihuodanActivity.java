/*
 * Shows the user's return orders as a paged list that can be searched by keyword and narrowed by a
 * filter screen. Every load goes through getOrdeDate, which builds the request from the search
 * box, the current filter and the page counter. The reply comes back in onHttpRequestResult under
 * request id 199, and response199 merges it into rejectedOrderList, the list the adapter draws.
 * The page counter is shared state: search, clear, refresh, a filter result and a detail-screen
 * event reset it to 1, load-more raises it, and empty or failed replies lower it again. Tapping a
 * row opens the return's detail or its goods list.
 */
package com.miraren.kxdh.dhactivity;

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
import com.miraren.kxdh.dhactivity.glactivity.TuiHuoDetailActivity_;
import com.miraren.kxdh.dhactivity.glactivity.TuiHuoGoodsListActivity_;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.GysRejectedGoods;
import com.miraren.kxdh.dhbean.responsebean.RejectedOrderBean;
import com.miraren.kxdh.dhbean.responsebean.ShuaiXuanTuiHuo;
import com.miraren.kxdh.dhbean.responsebean.SubmitOrderMoreGoods;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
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
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

/**
 * 我的退货单
 *
 */
@EActivity(R.layout.act_tuihuodan)
public class TuihuodanActivity extends MyBaseActivity implements OnLoadMoreListener, OnRefreshListener {
    @ViewById(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @ViewById(R.id.ll_no_order)
    LinearLayout ll_no_order;
    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    @ViewById(R.id.ed_search)
    EditText ed_search;
    @ViewById(R.id.iv_close)
    ImageView iv_close;
    @ViewById(R.id.ll_search)
    LinearLayout ll_search;
    @ViewById(R.id.ib_right)
    ImageButton ib_right;
    @ViewById(R.id.ib_right2)
    ImageButton ib_right2;

    /**
     * Current filter criteria; while null, no filter keys are sent with the request.
     */
    ShuaiXuanTuiHuo shuaiXuanTuiHuo;

    /**
     * Page 1 replaces the list contents and later pages append to it.
     */
    int pager = 1;      //分页页码

    /**
     * Backing list handed to the adapter in setAdapter; it is cleared and refilled in place so the
     * adapter keeps seeing the same object.
     */
    ArrayList<RejectedOrderBean> rejectedOrderList = new ArrayList<>();

    @AfterViews
    void initView() {
        initTitle("我的退货单");

        // Registered here and unregistered in onDestroy, so events from the detail screen reach
        // this screen for its whole life.
        EventBus.getDefault().register(this);
        ib_right.setBackgroundResource(R.mipmap.ic_shaixuan);
        ib_right.setVisibility(View.VISIBLE);

        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(context));
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);

        // The layout listener toggles the fake search bar whenever the visible window size
        // changes, such as when the keyboard opens or closes.
        ed_search.getViewTreeObserver().addOnGlobalLayoutListener(viewTreeObserver);
        ed_search.setOnKeyListener(onKey);

        swipe_target.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Once scrolling stops with the list unable to move further down, the swipe layout
                // is put into its load-more state, so reaching the end asks for the next page
                // without a pull gesture.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                        swipeToLoadLayout.setLoadingMore(true);
                    }
                }
            }
        });

        setAdapter();
        // The first load runs after the adapter is attached, for page 1 and with a blocking
        // progress dialog.
        getOrdeDate(true);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent messageEvent) {
        String tag =messageEvent.getTag();
        // A detail screen posting this tag makes the list reload from page 1, so a changed return
        // shows its new state.
        if ("TuiHuoDetailActivity".equals(tag)){
            pager=1;
            getOrdeDate(true);
        }
    }


    // 获取订单数据
    private void getOrdeDate(boolean isShowLoading) {
        // Refresh and load-more pass false because the swipe layout already shows its own
        // indicator.
        if (isShowLoading) showProgressDialogIsCancelable("", false);

        Map<String, Object> map = new HashMap<>();

        String search_keyword = ed_search.getText().toString().trim();
        if (search_keyword != null && !"".equals(search_keyword)) {
            map.put("findLike", search_keyword);
        }

        // Each filter key is added only when that criterion is set, so unset criteria are left out
        // of the request entirely.
        if (shuaiXuanTuiHuo != null&&shuaiXuanTuiHuo.getRejectedType()!=null) {
            map.put("rejectedType",shuaiXuanTuiHuo.getRejectedType().getName());
        }

        if (shuaiXuanTuiHuo != null&&shuaiXuanTuiHuo.getRejectedStatus()!=null) {
            map.put("rejectedStatus",shuaiXuanTuiHuo.getRejectedStatus().getName());
        }
        if (shuaiXuanTuiHuo != null&&shuaiXuanTuiHuo.getCreateTime()!=null) {
            map.put("createTime",shuaiXuanTuiHuo.getCreateTime());
        }

        if (shuaiXuanTuiHuo != null&&shuaiXuanTuiHuo.getEndTime()!=null) {
            map.put("endTime",shuaiXuanTuiHuo.getEndTime());
        }

        // The current page number goes in as the third pager argument; request id 199 routes the
        // reply to response199.
        map.put("pager", new ResponsePagerBean("30", "", "" + pager, ""));
        httpRequest(this, "/v1/rejected/getRejectedList.do", map, 199);
    }

    private void setAdapter() {
        swipe_target.setAdapter(new CommonAdapter<RejectedOrderBean>(context, R.layout.item_tuihuoordermultiplegoods, rejectedOrderList) {
            @Override
            protected void convert(ViewHolder holder, final RejectedOrderBean rejectedOrderBean, int i) {
                holder.setText(R.id.ordre_num, "退单编号: " + rejectedOrderBean.getRejectedNo());

                holder.setText(R.id.tv_order_status, "【" + rejectedOrderBean.getRejectedStatusName() + "】");
                holder.setText(R.id.tv_company_name, "客户名称："+rejectedOrderBean.getRejectedBuyerName());
                holder.setText(R.id.number_cases, rejectedOrderBean.getRejectedCot() + "种");

                holder.setText(R.id.tv_kind, rejectedOrderBean.getRejectedCot() + "种总数" + rejectedOrderBean.getRejectedTotal());
                // The amount is cut, not rounded, to two places: 12.349 shows as ¥12.34 and 5 as
                // ¥5.00.
                holder.setText(R.id.tv_money, "¥"+rejectedOrderBean.getRejectedAmount().setScale(2, BigDecimal.ROUND_DOWN));
                TextView tv_order_status = holder.getView(R.id.tv_order_status);
                // The color is reset before the status check because rows are recycled; without it
                // a reused row would keep the blue or gray of an earlier order.
                DHUtils.restoreDefaultTextColor(tv_order_status);
                if ("FINISH".equals(rejectedOrderBean.getRejectedStatus())) {
                    tv_order_status.setTextColor(getResources().getColor(R.color.bg_blue));
                }else if ("ISCANCEL".equals(rejectedOrderBean.getRejectedStatus())) {
                    tv_order_status.setTextColor(getResources().getColor(R.color.color_9));
                }
                holder.setText(R.id.pay_state, "(" + rejectedOrderBean.getRefundStatus() + ")");
                TextView delete_order = holder.getView(R.id.delete_order);
                TextView zuifei_order = holder.getView(R.id.zuifei_order);
                TextView tv_order_printer = holder.getView(R.id.tv_order_printer);
                // The print, delete and void buttons of the item layout are hidden on every bind
                // for return orders.
                tv_order_printer.setVisibility(View.GONE);
                delete_order.setVisibility(View.GONE);
                zuifei_order.setVisibility(View.GONE);

                // A thumbnail list is rebuilt on each bind from the order's goods; an item with no
                // photos gets a null URL.
                final List<SubmitOrderMoreGoods> list = new ArrayList<>();
                for (GysRejectedGoods gysRejectedItemsBean : rejectedOrderBean.getGysRejectedItems()) {
                    SubmitOrderMoreGoods section = new SubmitOrderMoreGoods();
                    section.setPhoto_url(gysRejectedItemsBean.getPhotoList() != null && gysRejectedItemsBean.getPhotoList().size() > 0 ? gysRejectedItemsBean.getPhotoList().get(0) : null);
                    section.setGoods_id(gysRejectedItemsBean.getItemGoodsId());
                    list.add(section);
                }
                RecyclerView rc_goods = holder.getView(R.id.rc_goods);
                // Nested horizontal list of goods thumbnails inside each order row.
                rc_goods.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                rc_goods.setAdapter(new CommonAdapter<SubmitOrderMoreGoods>(context, R.layout.item_submitorder, list) {
                    @Override
                    protected void convert(ViewHolder holder, SubmitOrderMoreGoods goods, int position) {
                        final SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_image);
                        FrescoUtil.setImage(simpleDraweeView, goods.getPhoto_url());
                        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                    }
                });


                // Both the check button and the whole row open the return detail for this order's
                // id.
                holder.setOnClickListener(R.id.check_order, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, TuiHuoDetailActivity_.class);
                        intent.putExtra("id", rejectedOrderBean.getId());
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, TuiHuoDetailActivity_.class);
                        intent.putExtra("id", rejectedOrderBean.getId());
                        startActivity(intent);
                    }
                });
                // This button opens the goods list of the return rather than its detail.
                holder.setOnClickListener(R.id.order_details, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, TuiHuoGoodsListActivity_.class);
                        intent.putExtra("id", rejectedOrderBean.getId());
                        startActivity(intent);
                    }
                });

            }
        });
    }

    @AfterTextChange(R.id.ed_search)
    void afterTextChanged_edPhone(Editable editable, TextView textView) {
        // The clear icon appears only for non-blank text; INVISIBLE keeps its space so the search
        // bar does not shift.
        if (textView.getText().toString().trim().length() > 0) {
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void complete_enter() {
        // Base-class hook; it runs the same search as the search button.
        super.complete_enter();
        search();
    }

    @Click(R.id.tv_search)
    void Click_tv_search() {
        search();
    }

    //执行搜索操作
    private void search() {
        String edSearch = ed_search.getText().toString().trim();
        // Blank input shows a toast and leaves the list unchanged; otherwise loading restarts at
        // page 1 and the keyboard closes.
        if (!TextUtils.isEmpty(edSearch)) {
            pager=1;
            getOrdeDate(true);
            InputMethodUtil.hiddenInputMethod(context,ed_search);
        } else {
            ToastManager.showShortCenterText(context, "搜索内容不允许为空");
        }
    }

    @Click(R.id.iv_close)
    void Click_iv_close() {
        // Clearing the text first means the reload sends no keyword; the list is emptied and
        // redrawn before the request so old results vanish at once.
        ed_search.setText("");
        ll_search.setVisibility(View.VISIBLE);
        pager = 1;
        rejectedOrderList.clear();
        swipe_target.getAdapter().notifyDataSetChanged();
        getOrdeDate(true);
    }

    @Click(R.id.ib_right)
    void Click_ib_right() {
        Intent intent = new Intent(context, TuiHuoOrderFiltrateActivity_.class);
        // Passes the current filter, possibly null, so the filter screen can start from it; code 9
        // matches onResult.
        intent.putExtra("shuaiXuanTuiHuo", shuaiXuanTuiHuo);
        startActivityForResult(intent, 9);
    }

    @OnActivityResult(9)
    void onResult(int resultCode, Intent data) {
        // A missing intent or a null filter keeps the current filter and list; otherwise the new
        // filter replaces the old one and page 1 reloads.
        if (data != null) {
            shuaiXuanTuiHuo = (ShuaiXuanTuiHuo) data.getSerializableExtra("shuaiXuanTuiHuo");
            if (shuaiXuanTuiHuo!=null){
                pager = 1;
                getOrdeDate(true);
            }
        }
    }

    @Click(R.id.ll_search)
    void Click_ll_search() {
        // Clears the text and opens the keyboard; the layout listener then hides this fake search
        // bar.
        ed_search.setText("");
        InputMethodUtil.openKeybord(ed_search, context);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int requestId) {
        super.onHttpRequestResult(responseBean, requestId);
        // Runs before the status check, so the swipe layout is restored on success and failure
        // alike.
        DHUtils.recycleViewRestore(swipeToLoadLayout);
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            switch (requestId) {
                case 199:
                    response199(responseBean);
                    break;
            }
        } else if ("FAILE".equals(responseBean.getCallStatus())) {
            switch (requestId) {
                case 199:
                    // Undoes the increment from onLoadMore so the next pull asks for the same page
                    // again.
                    pager--;
                    break;
            }
        }
    }

    private void response199(ResponseBean responseBean) {
        // The reply data is serialized back to JSON and parsed as a list of return orders.
        List<RejectedOrderBean> list = gson.fromJson(gson.toJson(responseBean.getData()), new TypeToken<List<RejectedOrderBean>>() {
        }.getType());
        if (pager == 1) {
            rejectedOrderList.clear();
        }
        rejectedOrderList.addAll(list);
        // Trace: if page 3 returns nothing, pager goes back to 2 and the next load-more asks for
        // page 3 again. An empty first page sets pager to 0 and shows the empty view; a later
        // load-more raises it back to 1.
        if (rejectedOrderList.size() == 0) {
            pager--;
            ll_no_order.setVisibility(View.VISIBLE);
        }else {
            ll_no_order.setVisibility(View.GONE);
            if (list.size()==0){
                pager--;
            }
        }
        swipe_target.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        // Raises the page before the request; response199 or the failure branch lowers it again
        // when nothing new arrives.
        pager++;
        getOrdeDate(false);
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 so that response199 replaces the list instead of appending to it.
        pager = 1;
        getOrdeDate(false);
    }

    ViewTreeObserver.OnGlobalLayoutListener viewTreeObserver = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //r will be populated with the coordinates of your view that area still visible.
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // Root view height minus the bottom of the visible frame; for example, 1920 minus 1200
            // gives 720, which is read as the keyboard being shown.
            int screenHeight = getWindow().getDecorView().getRootView().getHeight();
            int heightDifference = screenHeight - r.bottom;
            String edSearch = ed_search.getText().toString().trim();

            if (heightDifference > 0) {
                //输入法被弹出
                ll_search.setVisibility(View.GONE);
            } else {
                //没弹出输入框
                if (DHUtils.is_empty(edSearch)) { //如果没有搜索内容,显示伪搜索框
                    ll_search.setVisibility(View.VISIBLE);
                } else {
                    ll_search.setVisibility(View.GONE);
                }
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the event bus stops delivering to, and
        // holding, this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}

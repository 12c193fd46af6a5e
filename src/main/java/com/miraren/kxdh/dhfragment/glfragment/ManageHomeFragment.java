/*
 * Shows the manager's customer list with paging, keyword search, a status filter and an optional
 * device location. onResume clears the shared order flags in Constants, then fetches user info
 * (request 116) and the stock switch (request 130). The 116 result calls loadData, so the customer
 * list (request 140) only loads after user info has arrived. Every answer comes back through
 * onHttpRequestResult, keyed by its request code; req_pager is advanced by load-more and rolled
 * back there when a page fails or comes back empty. The status popup posts a MessageEvent tagged
 * "ManageHomeFragment", which onEventMainThread turns into a new type filter and a reload from
 * page one.
 */
package com.miraren.kxdh.dhfragment.glfragment;

import android.content.Intent;
import android.graphics.Rect;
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

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.SharePrefUtil;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.HomeActivityCarsale_;
import com.miraren.kxdh.dhactivity.HomeActivity_;
import com.miraren.kxdh.dhactivity.glactivity.AddClientActivity_;
import com.miraren.kxdh.dhactivity.glactivity.ClientDetailsActicity_;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.LoginSuccess;
import com.miraren.kxdh.dhbean.responsebean.ManageClientInfo;
import com.miraren.kxdh.dhbean.responsebean.ManagerAccountInfo;
import com.miraren.kxdh.dhbean.responsebean.StateType;
import com.miraren.kxdh.dhbean.responsebean.StockOpen;
import com.miraren.kxdh.dhfragment.BaseFragment;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.miraren.kxdh.dhview.popwindow.SelectStatePopWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/*
管理-首页
 */
@EFragment(R.layout.fragment_managehome)
public class ManageHomeFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {
    /**
     * Backing list shared with the adapter built in setAdapter; it is changed in place and
     * followed by notifyDataSetChanged, so it must not be swapped for another list instance.
     */
    List<ManageClientInfo> manageClientInfoList = new ArrayList<>();
    @ViewById(R.id.ll_fragment_managehome)
    LinearLayout ll_fragment_managehome;
    @ViewById(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    @ViewById(R.id.ll_no_order)
    LinearLayout ll_no_order;
    @ViewById(R.id.ed_search)
    EditText ed_search;
    @ViewById(R.id.tv_name)
    TextView tv_name;
    @ViewById(R.id.iv_close)
    ImageView iv_close;
    @ViewById(R.id.ll_search)
    LinearLayout ll_search;
    @ViewById(R.id.ll_search_content)
    LinearLayout ll_search_content;
    /**
     * Holds the last committed search text; the global layout listener reads it to decide whether
     * the search placeholder stays hidden after the keyboard closes.
     */
    private String edSearch;
    private ManagerAccountInfo managerAccountInfo;
    /**
     * Page number sent by loadData; it starts at 1, is reset to 1 for every fresh query and is
     * decremented in onHttpRequestResult to undo a failed or empty page.
     */
    private int req_pager = 1;
    /**
     * Value sent as buyer_status; it stays "ON" until the status popup selects another option.
     */
    private String type = "ON";

    @Override
    public void onResume() {
        super.onResume();

        // 清空数据
        Constants.BUYER_ID = null;
        Constants.is_dkxd = "N";
        Constants.isCarSales = "N";
        req_pager = 1;
        edSearch = null;

        showProgressDialogIsCancelable("加载中...", false);
        // Request code 116 is handled in onHttpRequestResult, which saves the user name and then
        // calls loadData.
        httpRequest(context, "/v1/user/getUserInfo.do", null, 116);

        // 是否开启库存
        httpRequest(context, "/v1/user/getGysIsStockOpen.do", null, 130);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @AfterViews
    void initView() {
        // The EventBus registration here is paired with the unregister in onDestroy.
        initData();
        EventBus.getDefault().register(this);
        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(context));
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setOnRefreshListener(this);

        // Watches layout changes of the window to detect the soft keyboard; see viewTreeObserver.
        ed_search.getViewTreeObserver().addOnGlobalLayoutListener(viewTreeObserver);

        ed_search.setOnKeyListener(onKey);

        swipe_target.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Idle and unable to scroll further down means the last row is visible, so the
                // swipe layout is put into its load-more state.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    // 滚动到了底部
                    swipeToLoadLayout.setLoadingMore(true);
                }
            }
        });

        // The location arrives asynchronously, so until its callback fires loadData sends no
        // coordinates.
        getLocation();
        setAdapter();
    }

    String latitude;
    String longitude;

    private void getLocation() {
        //初始化定位
        final AMapLocationClient mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        //初始化AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

        //设置定位场景，目前支持三种场景（签到、运动、出行），默认无场景
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);

        //定位模式（高精度定位）
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //单次定位
        mLocationOption.setOnceLocation(true);

        //设置单次定位的时候是否需要最近3s以内的传感器信息（如WiFi信息等），true，定位会较慢；false ：定位会较快，默认为true
        //注意：只有在单次定位情况下才有效果
        mLocationOption.setOnceLocationLatest(true);

        //可选，设置是否返回逆地理地址信息。默认是true
        mLocationOption.setNeedAddress(true);

        mLocationOption.setMockEnable(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //设置定位回调监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Coordinates are stored only for a result with error code 0; any other result
                // leaves the previous values, which may still be null.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        latitude = aMapLocation.getLatitude() + "";
                        longitude = aMapLocation.getLongitude() + "";
                    }
                }
                // This is a one-shot fix: the client is stopped and released after the first
                // callback, whether or not it succeeded.
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            }
        });
        mLocationClient.startLocation();
    }

    private void loadData() {
        // Builds the request body for request 140; the keyword and coordinates are optional keys.
        Map<String, Object> map = new HashMap<>();
        map.put("buyer_status", type);
        map.put("pager",
                new ResponsePagerBean("20", "", "" + req_pager, ""));
        String search_keyword = ed_search.getText().toString().trim();
        // The text is read from the field itself rather than from edSearch, so typed but
        // uncommitted text is also sent on refresh or load-more.
        if (search_keyword != null && !"".equals(search_keyword)) {
            map.put("search_keyword", search_keyword);
        }
        // Both coordinates must be non-empty; if only one is present, neither is sent.
        if (longitude != null && !"".equals(longitude)) {
            if (latitude != null && !"".equals(latitude)) {
                map.put("longitude", longitude);
                map.put("latitude", latitude);
            }
        }
        showProgressDialogIsCancelable("加载中...", false);
        httpRequest(context, "/v1/customer/searchMyCustomer.do", map, 140);
    }

    private void initData() {
        LoginSuccess loginSuccess = Constants.loginSuccess;
        if (loginSuccess != null) {
            // Falls back to a fixed placeholder when the login has no company name; nothing is set
            // if Constants holds no login.
            tv_name.setText(loginSuccess.getGys_name() == null ? "暂无企业名称" : loginSuccess.getGys_name());
        }
    }

    /**
     * 刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        // Only events carrying this tag, the same tag given to SelectStatePopWindow, trigger a
        // reload.
        if ("ManageHomeFragment".equals(event.getTag())) {
            // A null message keeps the current filter; otherwise the selected StateType's name
            // becomes buyer_status and the list restarts at page one.
            type = event.getMessage() == null ? type : ((StateType) event.getMessage()).getName();
            req_pager = 1;
            loadData();
        }
    }

    @AfterTextChange({R.id.ed_search})
    void afterTextChanged_edPhone(Editable editable, TextView edPhone) {
        // Shows the clear icon only while the trimmed text is non-empty; INVISIBLE keeps its space
        // in the layout.
        if (edPhone.getText().toString().trim().length() > 0) {
            iv_close.setVisibility(View.VISIBLE);
        } else {
            iv_close.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void complete_enter() {
        super.complete_enter();
        // Pressing enter on the search field commits the search through this base-class hook.
        search();
    }

    /**
     * 点击搜索
     */
    @Click(R.id.tv_search)
    void Click_tv_search() {
        // Resets to an unfiltered first page; the list is emptied and redrawn before the request,
        // so old results don't stay visible while it runs.
        InputMethodUtil.hiddenInputMethod(context, ed_search);
        ed_search.setText("");
        edSearch = null;
        req_pager = 1;
        ll_search.setVisibility(View.VISIBLE);
        manageClientInfoList.clear();
        swipe_target.getAdapter().notifyDataSetChanged();
        loadData();
    }

    private void search() {
        edSearch = ed_search.getText().toString().trim();
        // Empty or blank input is rejected with a toast and no request is made.
        if (!TextUtils.isEmpty(edSearch)) {
            req_pager = 1;
            loadData();
            InputMethodUtil.hiddenInputMethod(context, ed_search);
        } else {
            ToastManager.showShortCenterText(context, "搜索内容不允许为空");
        }

    }

    /**
     * 点击关闭输入框
     */
    @Click(R.id.iv_close)
    void Click_iv_close() {
        // Performs the same reset as the search button, without hiding the keyboard.
        ed_search.setText("");
        edSearch = null;
        req_pager = 1;
        ll_search.setVisibility(View.VISIBLE);
        manageClientInfoList.clear();
        swipe_target.getAdapter().notifyDataSetChanged();
        loadData();
    }

    /**
     * 打开输入框
     */
    @Click(R.id.ll_search)
    void Click_ll_search() {
        // Clears the field before opening the keyboard, so each search starts from empty text.
        ed_search.setText("");
        InputMethodUtil.openKeybord(ed_search, context);
    }

    /**
     * 添加客户
     */
    @Click(R.id.iv_homepager_add)
    void Click_iv_homepager_add() {
        startActivity(new Intent(context, AddClientActivity_.class));
    }

    /**
     * 弹出层
     */
    @Click(R.id.iv_myorder_screen)
    void Click_iv_myorder_screen() {
        // The options use codes 1 to 3, and the "all" option has no name set; the selected
        // option's name becomes the buyer_status filter in onEventMainThread.
        List<StateType> stateList = new ArrayList<>();
        StateType stateType3 = new StateType();
        stateType3.setCode(1);
        stateType3.setDesc("全部");
        StateType stateType = new StateType();
        stateType.setCode(2);
        stateType.setDesc("已启用");
        stateType.setName("ON");
        StateType stateType2 = new StateType();
        stateType2.setCode(3);
        stateType2.setDesc("已停用");
        stateType2.setName("OFF");
        stateList.add(stateType3);
        stateList.add(stateType);
        stateList.add(stateType2);
        // The popup is built once and reused, so the option list from the first click is kept.
        if (popWindow == null) {
            popWindow = new SelectStatePopWindow(context, stateList, "ManageHomeFragment", 1);
        }
        popWindow.showAtLocation(ll_fragment_managehome, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onLoadMore() {
        // Advances the page before loading; onHttpRequestResult steps it back if that page fails
        // or is empty.
        req_pager += 1;
        loadData();
    }


    /**
     * Created on first use in Click_iv_myorder_screen.
     */
    SelectStatePopWindow popWindow;

    /**
     * 设置适配器
     */
    private void setAdapter() {
        // The adapter is bound to manageClientInfoList itself, so changes to that list appear
        // after notifyDataSetChanged.
        swipe_target.setAdapter(new CommonAdapter<ManageClientInfo>
                (context, R.layout.item_managehome, manageClientInfoList) {
            @Override
            protected void convert(ViewHolder holder, final ManageClientInfo manageClientInfo, int position) {
                holder.setText(R.id.tv_name, manageClientInfo.getLegal_person());
                holder.setText(R.id.buyerName, manageClientInfo.getBuyerName());
                holder.setText(R.id.phone, manageClientInfo.getMobile() + "");
                holder.setText(R.id.tv_address, manageClientInfo.getFull_address());
                TextView buyer_status = holder.getView(R.id.buyer_status);
                buyer_status.setText("【" + manageClientInfo.getBuyer_status() + "】");
                // The bracketed label is the status text from the server, while the color follows
                // the status enum: active customers get one color and all others another.
                buyer_status.setTextColor("ON".equals(manageClientInfo.getBuyer_status_enum()) ? getResources().getColor(R.color.bg_end) : getResources().getColor(R.color.orange2));

                // Ordering is offered only for active customers.
                holder.setVisible(R.id.tv_place_order, "ON".equals(manageClientInfo.getBuyer_status_enum()));
                // The car-sales button and its divider need all four of: car sales "ON" from the
                // last list response, an active customer, loaded user info, and a car-sales flag
                // of "Y" on the user.
                holder.setVisible(R.id.tv_che_order_line, "ON".equals(is_CarSale) && "ON".equals(manageClientInfo.getBuyer_status_enum()) && managerAccountInfo != null && "Y".equals(managerAccountInfo.getIsCarsales()));
                holder.setVisible(R.id.tv_che_order, "ON".equals(is_CarSale) && "ON".equals(manageClientInfo.getBuyer_status_enum()) && managerAccountInfo != null && "Y".equals(managerAccountInfo.getIsCarsales()));

                holder.getView(R.id.tv_place_order).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets the shared buyer and order-mode globals before opening the order
                        // screen; onResume clears them on return.
                        Constants.BUYER_ID = manageClientInfo.getId() + "";
                        Constants.isCarSales = "N";
                        Constants.is_dkxd = "Y";
                        startActivity(new Intent(context, HomeActivity_.class));
                    }
                });

                holder.getView(R.id.tv_che_order).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Works like the normal order button but in car-sales mode, and opens the
                        // car-sales home screen.
                        Constants.isCarSales = "Y";
                        Constants.is_dkxd = "N";
                        Constants.BUYER_ID = manageClientInfo.getId() + "";
                        startActivity(new Intent(context, HomeActivityCarsale_.class));
                    }
                });

                holder.setOnClickListener(R.id.iv_details, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ClientDetailsActicity_.class);
                        // Passes the customer id as the "id" extra to the details screen.
                        intent.putExtra("id", manageClientInfo.getId());
                        startActivity(intent);
                    }
                });
                holder.getView(R.id.iv_tel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DHUtils.callPhone(context, manageClientInfo.getMobile() + "");
                    }
                });
                holder.getView(R.id.phone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DHUtils.callPhone(context, manageClientInfo.getMobile() + "");
                    }
                });
            }
        });
    }

    /**
     * Car-sales switch taken from the moreInfo of each list response; it stays "OFF" until a list
     * loads.
     */
    private String is_CarSale = "OFF";

    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int requestCode) {
        super.onHttpRequestResult(responseBean, requestCode);
        // Runs for every response, before the status check, so the swipe layout is restored after
        // failures too.
        DHUtils.recycleViewRestore(swipeToLoadLayout);
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            if (requestCode == 140) {
                ll_search.setVisibility(View.VISIBLE);
                List<ManageClientInfo> manageClientInfoList_ = gson.fromJson(
                        gson.toJson(responseBean.getData()),
                        new TypeToken<List<ManageClientInfo>>() {
                        }.getType());
                is_CarSale = responseBean.getMoreInfo().toString();
                // Page one replaces the list; later pages append to it.
                if (req_pager == 1) {
                    manageClientInfoList.clear();//清空数据，请求新数据源
                }
                manageClientInfoList.addAll(manageClientInfoList_);

                // Worked example: if page 1 returns nothing, the list is empty, req_pager drops to
                // 0 and the empty view shows; the next load-more then requests page 1 again.
                if (manageClientInfoList.size() == 0) {
                    --req_pager;
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    ll_no_order.setVisibility(View.GONE);
                    // If a later page, say page 3, has no rows, req_pager rolls back to 2, so the
                    // next load-more asks for page 3 again.
                    if (manageClientInfoList_.size() == 0) {
                        --req_pager;
                    }
                }
                swipe_target.getAdapter().notifyDataSetChanged();
            } else if (requestCode == 116) {
                managerAccountInfo = gson.fromJson(
                        gson.toJson(responseBean.getData()),
                        new TypeToken<ManagerAccountInfo>() {
                        }.getType());
                SharePrefUtil.saveString(context, "userName", managerAccountInfo.getUserName());
                // The list request is chained here, so on this path the user info used by the
                // adapter's car-sales check is loaded before rows bind.
                loadData();
            } else if (requestCode == 130) {
                StockOpen stockOpen = gson.fromJson(
                        gson.toJson(responseBean.getData()),
                        new TypeToken<StockOpen>() {
                        }.getType());
                // The stock flags are stored globally in Constants rather than on this fragment.
                Constants.isStockOpen = stockOpen.getIsStockOpen();
                Constants.isNegativeStock = stockOpen.getIsNegativeStock();
            }
        } else {
            if (requestCode == 140) {
                // A failed list request undoes the page step made by onLoadMore; after a failed
                // page-one load, req_pager becomes 0.
                --req_pager;
            }
        }
    }

    ViewTreeObserver.OnGlobalLayoutListener viewTreeObserver = new ViewTreeObserver.OnGlobalLayoutListener() {
        public void onGlobalLayout() {
            // 应用可以显示的区域。此处包括应用占用的区域，包括标题栏不包括状态栏
            Rect r = new Rect();
            // r receives the part of the window that is still visible.
            context.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

            // 键盘的高度
            int screenHeight = context.getWindow().getDecorView().getRootView().getHeight();
            // Worked example: a root height of 1920 and a visible bottom of 1100 give 820, which
            // is taken as keyboard open, so the search placeholder is hidden; a difference of 0
            // means the keyboard is closed.
            int heightDifference = screenHeight - r.bottom;
            if (heightDifference > 0) {
                // 键盘打开
                ll_search.setVisibility(View.GONE);
            } else {
                // With the keyboard closed, the placeholder returns only if no search is
                // committed; while a keyword is active it stays hidden.
                if (DHUtils.is_empty(edSearch)) {
                    ll_search.setVisibility(View.VISIBLE);
                } else {
                    ll_search.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page one with the current filter and field text.
        req_pager = 1;
        loadData();
    }
}

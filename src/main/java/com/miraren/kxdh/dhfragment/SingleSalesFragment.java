/*
 * Shows single-item promotions as four sections in one scroll view, each section with its own
 * non-scrolling list and an anchor tab above the page. Every onResume posts request 100. A SUCCESS
 * result is parsed into a ListDPPromotion and handed to setAdapter, which either shows the
 * sections or the no-promotion placeholder. Tab taps scroll to a section, and user-driven
 * scrolling moves the tab highlight; tagFlag and the lock fields keep the two from fighting. A
 * "SingleSalesAdapter" event stores its bundle and posts request 110, and that request's success
 * opens GroupSalesDetailsActivity_ with the stored bundle.
 */
package com.miraren.kxdh.dhfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.GroupSalesDetailsActivity_;
import com.miraren.kxdh.dhadapter.SingleSalesAdapter;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.ListDPPromotion;
import com.miraren.kxdh.dhtablayout.OnTabSelectListener;
import com.miraren.kxdh.dhtablayout.ScrollChangedScrollView;
import com.miraren.kxdh.dhtablayout.SlidingTabLayout;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 单品促销首页
 */
@EFragment(value = R.layout.fragment_sales)
public class SingleSalesFragment extends BaseFragment {
    @ViewById(R.id.recycler_1)
    RecyclerView rv_1;
    @ViewById(R.id.recycler_2)
    RecyclerView rv_2;
    @ViewById(R.id.recycler_3)
    RecyclerView rv_3;
    @ViewById(R.id.recycler_4)
    RecyclerView rv_4;
    @ViewById(R.id.anchor_tagContainer)
    SlidingTabLayout tab_tagContainer;
    @ViewById(R.id.anchor_bodyContainer)
    ScrollChangedScrollView sv_bodyContainer;
    @ViewById(R.id.ll_1)
    LinearLayout ll_1;
    @ViewById(R.id.ll_2)
    LinearLayout ll_2;
    @ViewById(R.id.ll_3)
    LinearLayout ll_3;
    @ViewById(R.id.ll_4)
    LinearLayout ll_4;
    @ViewById(R.id.ll_notfavorable)
    LinearLayout ll_notfavorable;

    private ListDPPromotion listDPPromotion;

    /**
     * Tab index i maps to ll_(i+1) and rv_(i+1). The lists are filled in the same order: MZ, MJ,
     * MMZ, MMJ.
     */
    private String[] navigationTag = {"满赠", "满减", "每满赠", "每满减"};

    /**
     * Becomes true only when the user presses the scroll view, and false when a tab is tapped.
     * While false, scrolling does not move the tab, so the smooth scroll a tab tap starts cannot
     * overwrite that selection.
     */
    private boolean tagFlag = false;
    private int lastTagIndex = 0;// 记住tag最后一次位置
    private boolean content2NavigateFlagInnerLock = false; // 内容向Navigation滚动的锁
    Bundle bundle;

    @AfterViews
    void initPage() {
        tab_tagContainer.setViewPager(navigationTag);
        initListener();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A blocking dialog is shown and the list is fetched again on every resume, not just the
        // first.
        showProgressDialogIsCancelable("", false);
        httpRequest(context, "/v1/dppromotion/searchDPPromotion.do", null, 100);
    }

    private void setAdapter() {
        // Each list refuses vertical scrolling so the outer ScrollView scrolls all four sections
        // as one page, and section tops stay usable as anchors. Each RecyclerView needs its own
        // manager instance.
        WrapContentLinearLayoutManager layoutThree1 = new WrapContentLinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        WrapContentLinearLayoutManager layoutThree2 = new WrapContentLinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        WrapContentLinearLayoutManager layoutThree3 = new WrapContentLinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        WrapContentLinearLayoutManager layoutThree4 = new WrapContentLinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Managers are attached before the null check, so each list has one even when only the
        // placeholder is shown.
        rv_1.setLayoutManager(layoutThree1);
        rv_2.setLayoutManager(layoutThree2);
        rv_3.setLayoutManager(layoutThree3);
        rv_4.setLayoutManager(layoutThree4);
        // A missing payload shows only the no-promotion placeholder.
        if (listDPPromotion == null) {
            ll_notfavorable.setVisibility(View.VISIBLE);
            sv_bodyContainer.setVisibility(View.GONE);
            return;
        }
        // Null categories become empty lists, so the size checks and adapters below never see
        // null.
        if (listDPPromotion.getMZ() == null) {
            listDPPromotion.setMZ(new ArrayList<>());
        }
        if (listDPPromotion.getMMZ() == null) {
            listDPPromotion.setMMZ(new ArrayList<>());
        }
        if (listDPPromotion.getMMJ() == null) {
            listDPPromotion.setMMJ(new ArrayList<>());
        }
        if (listDPPromotion.getMJ() == null) {
            listDPPromotion.setMJ(new ArrayList<>());
        }

        // The placeholder appears only when all four categories are empty; the adapters are still
        // set in either case.
        if (listDPPromotion.getMJ().size() == 0 &&listDPPromotion.getMZ().size()==0&&listDPPromotion.getMMJ().size()==0&&listDPPromotion.getMMZ().size()==0){
            ll_notfavorable.setVisibility(View.VISIBLE);
            sv_bodyContainer.setVisibility(View.GONE);
        }else {
            ll_notfavorable.setVisibility(View.GONE);
            sv_bodyContainer.setVisibility(View.VISIBLE);
        }
        rv_1.setAdapter(new SingleSalesAdapter(context, R.layout.item_salesgoods,
                listDPPromotion != null ? listDPPromotion.getMZ() : new ArrayList<>()));
        rv_2.setAdapter(new SingleSalesAdapter(context, R.layout.item_salesgoods,
                listDPPromotion != null ? listDPPromotion.getMJ() : new ArrayList<>()));
        rv_3.setAdapter(new SingleSalesAdapter(context, R.layout.item_salesgoods,
                listDPPromotion != null ? listDPPromotion.getMMZ() : new ArrayList<>()));
        rv_4.setAdapter(new SingleSalesAdapter(context, R.layout.item_salesgoods,
                listDPPromotion != null ? listDPPromotion.getMMJ() : new ArrayList<>()));
    }


	/**
     * 初始化联动和事件监听
     */
    public void initListener() {
        sv_bodyContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN marks the scroll as user-driven. Returning false leaves the
                // touch for the scroll view to handle.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tagFlag = true;
                }
                return false;
            }
        });
        sv_bodyContainer.setScrollViewListener(new ScrollChangedScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollChangedScrollView scrollView, int x, int y, int oldx, int oldy) {
                scrollRefreshNavigationTag(scrollView);
            }

            @Override
            public void onScrollStop(boolean stop) {
            }
        });
        tab_tagContainer.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int id) {
                tagFlag = false;
                // An id outside 0–3 leaves top at 0, which scrolls to y = 5.
                int top = 0;
                switch (id) {
                    case 0:
                        top = ll_1.getTop();
                        break;
                    case 1:
                        top = ll_2.getTop();
                        break;
                    case 2:
                        top = ll_3.getTop();
                        break;
                    case 3:
                        top = ll_4.getTop();
                        break;
                }
                // The 5-pixel offset puts scrollY strictly past the section top, so the strict >
                // tests in scrollRefreshNavigationTag pick this section. For example, ll_2 at 800
                // scrolls to 805 > 800, giving index 1 rather than 0.
                sv_bodyContainer.smoothScrollTo(0, top + 5);
                tab_tagContainer.setCurrentTab(id);
            }

            @Override
            public void onTabReselect(int id) {
            }
        });
    }


    /**
     * 由内容区域的滑动来控制menu的样式并进行联动
     */
    private void scrollRefreshNavigationTag(ScrollView view) {
        if (view != null) {
            int scrollY = view.getScrollY();
            // Sections are tested from the last upward, and the first top that scrollY has passed
            // wins. With tops 0, 600, 1200 and 1800, scrollY 1300 fails > 1800 but passes > 1200,
            // giving index 2. Positions at or above ll_1's top fall back to 0.
            if (scrollY > ll_4.getTop()) {
                refreshContent2NavigationFlag(3);
            } else if (scrollY > ll_3.getTop()) {
                refreshContent2NavigationFlag(2);
            } else if (scrollY > ll_2.getTop()) {
                refreshContent2NavigationFlag(1);
            } else if (scrollY > ll_1.getTop()) {
                refreshContent2NavigationFlag(0);
            } else {
                refreshContent2NavigationFlag(0);
            }
        }
    }

    /**
     * 刷新menu的样式
     *
     * @param currentTagIndex
     */
    private void refreshContent2NavigationFlag(int currentTagIndex) {
        // Each scroll event lands here, but the tab is set only on the first call after the
        // section index changes. Further calls within the same section find the lock already set.
        // If tagFlag is false on that first call, the lock is still taken, so the tab stays put
        // until the section changes again.
        if (lastTagIndex != currentTagIndex) { // 只要tag有变化就更换状态
            content2NavigateFlagInnerLock = false;
        }
        if (!content2NavigateFlagInnerLock) {
            content2NavigateFlagInnerLock = true;
            if (tagFlag) {
                tab_tagContainer.setCurrentTab(currentTagIndex);
            }
        }
        lastTagIndex = currentTagIndex;
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // A result without SUCCESS status does nothing here beyond the superclass handling.
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 100) {
                // The response data is serialized back to JSON and parsed with a TypeToken to
                // obtain a typed ListDPPromotion.
                listDPPromotion = gson.fromJson(gson.toJson(response.getData()),
                        new TypeToken<ListDPPromotion>() {
                        }.getType());
                setAdapter();
            } else if (requestId == 110) {
                // Relies on the bundle field stored by the event that posted request 110.
                Intent intent = new Intent(context, GroupSalesDetailsActivity_.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        // Only events tagged "SingleSalesAdapter" are handled, and their message must be a Bundle.
        // getLong gives 0 when "promotion_id" is absent. The bundle is kept in a field so the
        // request-110 result can pass it to the detail activity.
        if ("SingleSalesAdapter".equals(event.getTag())) {
            bundle = (Bundle) event.getMessage();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("promotionId", bundle.getLong("promotion_id"));
            map.put("promotionQit", 1);
            map.put("isCarSales", Constants.isCarSales);
            showProgressDialogIsCancelable("", false);
            httpRequest(context, "/v1/promotion/dpPromotionDetailUpdate.do", map, 110);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initPage.
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Loads the promotion groups from the server each time the fragment resumes and shows them as four
 * non-scrolling lists stacked inside one scroll view, or shows an empty-state view when all four
 * are empty. A sliding tab strip is kept in sync with that scroll view in both directions: tapping
 * a tab scrolls to its section, and user scrolling moves the selected tab. Adapter messages
 * received over EventBus post an update request with code 109. When that request succeeds, the
 * bundle stored from the message is passed to the details activity.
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
import com.miraren.kxdh.dhadapter.GroupSalesAdapter;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.ListZHPromotionBean;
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

@EFragment(R.layout.fragment_sales2)
public class GroupSalesFragment extends BaseFragment {

    /**
     * The position of each label matches the section order ll_1 to ll_4 and rv_1 to rv_4 that the
     * tab and scroll callbacks rely on.
     */
    private String[] navigationTag = {"满赠", "满减", "每满赠", "每满减"};

    /**
     * Becomes true when a finger touches the scroll view and is cleared when a tab is tapped, so
     * the smooth scroll that follows a tap cannot change the tab while it passes other sections.
     */
    private boolean tagFlag = false;
    /**
     * Section index from the previous scroll callback, used to detect when the visible section
     * changes.
     */
    private int lastTagIndex = 0;

    @ViewById(R.id.recycler_1)
    RecyclerView rv_1;
    @ViewById(R.id.recycler_2)
    RecyclerView rv_2;
    @ViewById(R.id.recycler_3)
    RecyclerView rv_3;
    @ViewById(R.id.recycler_4)
    RecyclerView rv_4;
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
    @ViewById(R.id.anchor_tagContainer)
    SlidingTabLayout tab_tagContainer;
    @ViewById(R.id.anchor_bodyContainer)
    ScrollChangedScrollView sv_bodyContainer;

    /**
     * Parsed body of request 100; it stays null until the first successful response.
     */
    private ListZHPromotionBean listZHPromotionBean;
    /**
     * Bundle from the latest adapter event, kept until the request-109 result arrives so it can be
     * forwarded to the details screen.
     */
    Bundle bundle;

    @AfterViews
    void initPage() {
        tab_tagContainer.setViewPager(navigationTag);

        // Registration here is paired with unregistration in onDestroy.
        EventBus.getDefault().register(this);
        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        showProgressDialogIsCancelable("",false);
        // Request code 100 identifies this load in onHttpRequestResult, which either fills the
        // lists or shows the empty view.
        httpRequest(context, "/v1/zhpromotion/searchZHPromotion.do", null, 100);
    }

    private void setAdapter() {
        // Vertical scrolling is turned off in each list so the outer scroll view handles all
        // scrolling and the section tops stay meaningful. Each RecyclerView gets its own manager
        // because a layout manager can be attached to only one RecyclerView.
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
        rv_1.setLayoutManager(layoutThree1);
        rv_2.setLayoutManager(layoutThree2);
        rv_3.setLayoutManager(layoutThree3);
        rv_4.setLayoutManager(layoutThree4);
        // Null lists are replaced with empty ones so the size checks and adapters below never
        // receive null.
        if (listZHPromotionBean.getMJ() == null) {
            listZHPromotionBean.setMJ(new ArrayList<>());
        }
        if (listZHPromotionBean.getMMJ() == null) {
            listZHPromotionBean.setMMJ(new ArrayList<>());
        }
        if (listZHPromotionBean.getMMZ() == null) {
            listZHPromotionBean.setMMZ(new ArrayList<>());
        }
        if (listZHPromotionBean.getMZ() == null) {
            listZHPromotionBean.setMZ(new ArrayList<>());
        }
        if (listZHPromotionBean.getMJ().size() == 0 && listZHPromotionBean.getMZ().size() == 0
                && listZHPromotionBean.getMMJ().size() == 0 && listZHPromotionBean.getMMZ().size() == 0) {
            ll_notfavorable.setVisibility(View.VISIBLE);
            sv_bodyContainer.setVisibility(View.GONE);
        } else {
            ll_notfavorable.setVisibility(View.GONE);
            sv_bodyContainer.setVisibility(View.VISIBLE);
        }
        // MZ goes to rv_1, MJ to rv_2, MMZ to rv_3 and MMJ to rv_4, which matches the tab label
        // order.
        rv_1.setAdapter(new GroupSalesAdapter(context, R.layout.item_groupsales, listZHPromotionBean != null ? listZHPromotionBean.getMZ() : new ArrayList<>()));
        rv_2.setAdapter(new GroupSalesAdapter(context, R.layout.item_groupsales, listZHPromotionBean != null ? listZHPromotionBean.getMJ() : new ArrayList<>()));
        rv_3.setAdapter(new GroupSalesAdapter(context, R.layout.item_groupsales, listZHPromotionBean != null ? listZHPromotionBean.getMMZ() : new ArrayList<>()));
        rv_4.setAdapter(new GroupSalesAdapter(context, R.layout.item_groupsales, listZHPromotionBean != null ? listZHPromotionBean.getMMJ() : new ArrayList<>()));
    }

    public void initListener() {
        sv_bodyContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event to the scroll view, so scrolling still works;
                // the touch only marks that the user is driving the scroll.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    tagFlag = true;
                }
                return false;
            }
        });
        sv_bodyContainer.setScrollViewListener(new ScrollChangedScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ScrollChangedScrollView scrollView, int x, int y, int oldx, int oldy) {
                // This fires for both user and programmatic scrolls; tagFlag decides whether the
                // tab follows.
                scrollRefreshNavigationTag(scrollView);
            }

            @Override
            public void onScrollStop(boolean isStop) {
            }
        });
        tab_tagContainer.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The flag is cleared before scrolling so the intermediate sections passed by
                // smoothScrollTo do not move the tab.
                tagFlag = false;
                int scrollTo = 0;
                switch (position) {
                    case 0:
                        scrollTo = ll_1.getTop();
                        break;
                    case 1:
                        scrollTo = ll_2.getTop();
                        break;
                    case 2:
                        scrollTo = ll_3.getTop();
                        break;
                    case 3:
                        scrollTo = ll_4.getTop();
                        break;
                }
                // The extra 5 pixels put scrollY just past the section top, because
                // scrollRefreshNavigationTag uses a strict comparison. For example, if ll_3's top
                // is 1600, scrolling to 1605 selects index 2 instead of 1.
                sv_bodyContainer.smoothScrollTo(0, scrollTo + 5);
                // The tab is set directly because the scroll callbacks will not update it while
                // tagFlag is false.
                tab_tagContainer.setCurrentTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 根据当前ScrollView的Y坐标刷新导航标签状态
     */
    private void scrollRefreshNavigationTag(ScrollView scrollView) {
        // Sections are checked from last to first, so the lowest section whose top has been passed
        // wins. With tops 0, 800, 1600 and 2400, scrollY 900 gives index 1, and scrollY 2400 gives
        // index 2 because the comparison is strict.
        if (scrollView != null) {
            int scrollY = scrollView.getScrollY();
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
     * This lock lets the tab be updated at most once per section, so the many scroll callbacks
     * inside one section do not call setCurrentTab repeatedly. It is released only when the
     * section index changes.
     */
    private boolean content2NavigateFlagInnerLock = false;

    /**
     * The lock is taken even when tagFlag is false, so a touch that starts inside the same section
     * will not move the tab until the scroll enters another section.
     */
    private void refreshContent2NavigationFlag(int currentTagIndex) {
        if (lastTagIndex != currentTagIndex) {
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
    protected void onHttpRequestResult(ResponseBean mResult, int requestName) {
        super.onHttpRequestResult(mResult, requestName);
        // Responses with any other status are left to the base class handling.
        if ("SUCCESS".equals(mResult.getCallStatus())) {
            if (requestName == 100) {
                // Data is serialized back to JSON and parsed again to turn the generic response
                // object into the typed bean.
                listZHPromotionBean = gson.fromJson(gson.toJson(mResult.getData()),
                        (new TypeToken<ListZHPromotionBean>() {
                        }).getType());
                if (listZHPromotionBean != null) {
                    setAdapter();
                } else {
                    // A null body is shown the same way as four empty lists.
                    ll_notfavorable.setVisibility(View.VISIBLE);
                    sv_bodyContainer.setVisibility(View.GONE);
                }
            } else if (requestName == 109) {
                Intent intent = new Intent(context, GroupSalesDetailsActivity_.class);
                // This uses the bundle stored by onEventMainThread before request 109 was sent.
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        // Only messages tagged for the promotion adapter are handled, and their payload is cast to
        // Bundle.
        if ("GroupSalesAdapter".equals(event.getTag())) {
            bundle = (Bundle) event.getMessage();
            boolean is_fixed=bundle.getBoolean("is_fixed");
            // Both branches post the same fields with quantity 1. The non-fixed branch also sends
            // an empty promotionGoodsVOList.
            if(is_fixed){
                Map<String, Object> map = new HashMap<>();
                map.put("promotionId", bundle.getLong("promotion_id"));
                map.put("promotionQit", 1);
                map.put("isCarSales", Constants.isCarSales);
                showProgressDialogIsCancelable("",false);
                httpRequest(context, "/v1/promotion/zhPromotionDetailUpdate.do", map, 109);
            }else {
                Map<String, Object> map = new HashMap<>();
                map.put("promotionId", bundle.getLong("promotion_id"));
                map.put("promotionQit", 1);
                map.put("promotionGoodsVOList",new ArrayList<>());
                map.put("isCarSales", Constants.isCarSales);
                showProgressDialogIsCancelable("",false);
                httpRequest(context, "/v1/promotion/zhPromotionDetailUpdate.do", map, 109);
            }

        }
    }

}

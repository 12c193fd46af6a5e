/*
 * Runs the home screen: a RecyclerView of recommended goods, fetched 30 per page, with a header
 * and a footer. The header holds a banner carousel, rotating promotion names, a grid of four tags
 * and a horizontal promotion row. initView builds the header and footer, sends five one-off
 * requests plus the first goods page, and every response returns through onHttpRequestResult,
 * which dispatches on the request code and fills the lists the adapters hold. Refresh and
 * load-more move req_pager, and empty or failed goods pages roll it back. Promotion taps arrive as
 * EventBus events, send a detail-update request, and its success opens the group-sales detail
 * screen with the saved bundle.
 */
package com.miraren.kxdh.dhfragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.infrastructure.utils.MLog;
import com.miraren.kxdh.R;
import com.miraren.kxdh.advtextswitcher.AdvTextSwitcher;
import com.miraren.kxdh.advtextswitcher.Switcher;
import com.miraren.kxdh.dhactivity.CustomCaptureActivity_;
import com.miraren.kxdh.dhactivity.GroupSalesDetailsActivity_;
import com.miraren.kxdh.dhactivity.HomeNews_PopWindow;
import com.miraren.kxdh.dhactivity.MessageCenterActivity_;
import com.miraren.kxdh.dhactivity.SalesPromotionActivity_;
import com.miraren.kxdh.dhactivity.SearchActivity_;
import com.miraren.kxdh.dhadapter.CurBannerAdapter;
import com.miraren.kxdh.dhadapter.HomeCuxiao_Adapter;
import com.miraren.kxdh.dhadapter.HomeGoodsList_Adapter;
import com.miraren.kxdh.dhadapter.HomeSort_Adapter;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.BannerBean;
import com.miraren.kxdh.dhbean.responsebean.GoodsInfo;
import com.miraren.kxdh.dhbean.responsebean.HomePromotionListBean;
import com.miraren.kxdh.dhbean.responsebean.HomeTag;
import com.miraren.kxdh.dhbean.responsebean.PromotionBean;
import com.miraren.kxdh.dhbean.responsebean.StockOpen;
import com.miraren.kxdh.dhutils.DHCache;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhutils.FixedSpeedScroller;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.tmall.ultraviewpager.UltraViewPager;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_home)
public class HomeFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    /**
     * The refresh/load-more container whose swipe target is rc_goods; both its listeners are this
     * fragment.
     */
    @ViewById(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @ViewById(R.id.swipe_target)
    RecyclerView rc_goods;

    /**
     * The banner pager and its adapter; the adapter is first built from cached banners and
     * replaced when the banner response arrives.
     */
    UltraViewPager ultraViewPager;
    PagerAdapter adapter;

    /**
     * switcher1 stays null until the promotion list response brings at least one item, which is
     * why onPause and onResume check it.
     */
    AdvTextSwitcher advTextSwitcher;
    Switcher switcher1;

    RecyclerView rc_sort;
    RecyclerView rc_cuxiao;
    /**
     * A view inside the footer that is shown only when a goods page comes back with zero items.
     */
    View foot_empty;

    /**
     * 1-based page number sent with every goods request; it is raised before a load-more and
     * lowered again when that page is empty or fails.
     */
    private int req_pager = 1;
    /**
     * The adapters keep references to these lists, so goodsList and homePromotionList are cleared
     * and refilled in place rather than reassigned.
     */
    private List<GoodsInfo> goodsList = new ArrayList<>();
    private List<HomeTag> homeTagList = new ArrayList<>();
    private List<HomePromotionListBean.PromotionRecommendListBean> homePromotionList = new ArrayList<>();
    /**
     * Reassigned from the cache in bannerViewSetting, then cleared and refilled when the banner
     * response arrives; promotionBeanlist is replaced outright by the promotion list response.
     */
    List<BannerBean> bannerBeanList = new ArrayList<>();
    List<PromotionBean> promotionBeanlist = new ArrayList<>();
    HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Holds the promotion event's bundle until the request-code-109 response arrives; a second
     * event before then overwrites it.
     */
    Bundle bundle;//用于跳转组抢详情的Bundle

    @Override
    public void onPause() {
        super.onPause();
        if (switcher1 != null) {
            // Stops the text rotation while the fragment is not in the foreground.
            switcher1.pause();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (switcher1 != null) {
            // Restarts the rotation; before the promotion list has loaded there is no switcher and
            // nothing happens.
            switcher1.start();
        }
    }

    @AfterViews
    void initView() {
        // Registered here and unregistered in onDestroy, so promotion events are received only
        // while the fragment exists.
        EventBus.getDefault().register(this);
        // The header is inflated with no parent, and initHeader must run before it is added to the
        // wrapper so the adapters and listeners it sets up exist.
        View header = context.getLayoutInflater().inflate(R.layout.inflater_home, null);
        //设置其他View
        initHeader(header);
        //展示商品
        HomeGoodsList_Adapter homeGoodsList_adapter = new HomeGoodsList_Adapter(getActivity(), R.layout.item_homepagergoods, goodsList, R.id.ll_home);
        //添加WrapperHeader
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(homeGoodsList_adapter);
        // HeaderAndFooterWrapper puts the header before and the footer after the goods items, so
        // they scroll with the list as one RecyclerView.
        mHeaderAndFooterWrapper.addHeaderView(header);

        View foot = context.getLayoutInflater().inflate(R.layout.foot_view, null);
        foot_empty = foot.findViewById(R.id.home_foot_empty);
        mHeaderAndFooterWrapper.addFootView(foot);

        rc_goods.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rc_goods.setAdapter(mHeaderAndFooterWrapper);
        mHeaderAndFooterWrapper.notifyDataSetChanged();

        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // When scrolling stops and the list cannot scroll further down (direction 1), loading mode
        // is switched on, which leads to onLoadMore and the next page.
        rc_goods.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                    //滑动到底部

                    swipeToLoadLayout.setLoadingMore(true);
                }

            }
        });
        // The one-off requests go out first, then page 1 of the goods; the stock-flag response
        // asks for page 1 again later.
        reqOnce();
        req_pager = 1;
        reqgoodsLsit();
    }

    private void setTagAdapter(List<HomeTag> list) {
        // Fewer than three tags, or null, leaves the list empty and the grid shows nothing.
        // Otherwise the first three tags supply only their ids, and the names and icons are fixed
        // here.
        homeTagList.clear();
        if (list != null && list.size() >= 3) {
            final HomeTag homeTag2 = new HomeTag();
            homeTag2.setTagName("热销商品");
            homeTag2.setId(list.get(0).getId());
            homeTag2.setTag_code("TAG");
            homeTag2.setUrl(R.mipmap.ic_rexiao);
            final HomeTag homeTag3 = new HomeTag();
            homeTag3.setTagName("卖家推荐");
            homeTag3.setTag_code("TAG");
            homeTag3.setId(list.get(1).getId());
            homeTag3.setUrl(R.mipmap.ic_tuijian);
            final HomeTag homeTag4 = new HomeTag();
            homeTag4.setTagName("新品上架");
            homeTag4.setTag_code("TAG");
            homeTag4.setId(list.get(2).getId());
            homeTag4.setUrl(R.mipmap.ic_xinping);
            // The fourth entry is the promotion tile: code "CXHD" and no id, unlike the three
            // "TAG" entries.
            final HomeTag homeTag5 = new HomeTag();
            homeTag5.setTagName("促销活动");
            homeTag5.setTag_code("CXHD");
            homeTag5.setUrl(R.mipmap.ic_youhui);
            homeTagList.add(homeTag2);
            homeTagList.add(homeTag3);
            homeTagList.add(homeTag4);
            homeTagList.add(homeTag5);

        }
        // Four columns, so the four entries fill one row; the layout manager and adapter are
        // rebuilt on every call.
        rc_sort.setLayoutManager(new GridLayoutManager(context, 4));
        HomeSort_Adapter adapter1 = new HomeSort_Adapter(context, R.layout.item_homesort, homeTagList, homeTagList);
        rc_sort.setAdapter(adapter1);
    }

    // 获取一次性的请求
    private void reqOnce() {
        Map<String, Object> map = new HashMap<>();
        // Tags (139), stock flags (930), promotion names (186), recommended promotions (199) and
        // banners (299) are requested together; responses may come in any order and are matched by
        // code alone.
        httpRequest(context, "/v2/tag/getHomePageTag.do", map, 139);
        httpRequest(context, "/v1/user/getGysIsStockOpen.do", null, 930);
        httpRequest(context, "/v1/promotion/getPromotionList.do", null, 186);
        httpRequest(context, "/v1/promotion/getPromotionRecommendList.do", map, 199);
        httpRequest(context, "/banner/getBannerList.do", null, 299);
    }

    // 分页商品列表
    private void reqgoodsLsit() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        // Page size "30" and the page number as a string; for example, after two load-mores
        // req_pager is 3 and "3" is sent.
        map.put("pager", new ResponsePagerBean("30", "", req_pager + "", ""));
        httpRequest(context, "/v1/goods/homeRecommendGoods.do", map, 130);
    }

    // 扫码
    @Click(R.id.iv_scan)
    void Click_iv_scan() {
        startActivity(new Intent(context, CustomCaptureActivity_.class));
    }

    // 点击搜索框
    @Click(R.id.ll_search)
    void Click_ll_search() {
        Intent intent = new Intent(context, SearchActivity_.class);
        // Tells the search screen the search is for the goods list.
        intent.putExtra("SearchType", "SearchType_FOR_GOODSLIST");
        startActivity(intent);
    }

    @Click(R.id.iv_msg)
    void Click_iv_msg() {
        startActivity(new Intent(context, MessageCenterActivity_.class));
    }


    /**
     * Looks views up in the inflated header, not the fragment root, because the header lives
     * inside the RecyclerView.
     */
    private void initHeader(View view) {
        // 公告
        advTextSwitcher = (AdvTextSwitcher) view.findViewById(R.id.tv_home_ad1);
        // banner
        bannerViewSetting(view);
        // 标签
        rc_sort = (RecyclerView) view.findViewById(R.id.rc_sort);
        // 促销
        rc_cuxiao = (RecyclerView) view.findViewById(R.id.rc_cuxiao);
        // Horizontal row bound to homePromotionList, which stays empty until the
        // recommended-promotions response fills it.
        rc_cuxiao.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        HomeCuxiao_Adapter cuxiao_adapter = new HomeCuxiao_Adapter(context, R.layout.item_cuxiao, homePromotionList);
        rc_cuxiao.setAdapter(cuxiao_adapter);
//      热销商品更多
        view.findViewById(R.id.ic_rexiaoi_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment's own event handler ignores this tag, since it acts only on
                // "HomeCuxiao_Adapter", so only other subscribers respond.
                MessageEvent messageEvent = new MessageEvent("HomeFragment", "ALL");
                EventBus.getDefault().post(messageEvent);
            }
        });
//      促销活动更多
        view.findViewById(R.id.ic_cuxiao_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SalesPromotionActivity_.class));
            }
        });
//       资讯更多
        view.findViewById(R.id.tv_home_ad_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup receives whatever promotionBeanlist holds at the time of the tap,
                // which is empty if the promotion list has not loaded; the banner pager only
                // serves as the anchor view.
                HomeNews_PopWindow homeNews_popWindow = new HomeNews_PopWindow(context, promotionBeanlist);
                homeNews_popWindow.showAtLocation(ultraViewPager, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });


    }

    private void bannerViewSetting(View view) {
        ultraViewPager = (UltraViewPager) view.findViewById(R.id.ultra_viewpager);
        ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        // Starts with cached banners so the carousel has pages before the network response.
        bannerBeanList = DHCache.getBannerList(context);
        adapter = new CurBannerAdapter(context, bannerBeanList);
        ultraViewPager.setAdapter(adapter);
        // Each page takes 96% of the width, so the edges of the neighbouring pages stay visible
        // beside the scale transformer.
        ultraViewPager.setMultiScreen(0.96f);
        ultraViewPager.setItemRatio(1.0d);
        ultraViewPager.setPageTransformer(true, new ScaleInTransformer());
        // 通过反射替换ViewPager的Scroller以控制翻页速度
        try {
            Field mScroller;
            // Replaces the private mScroller field of ViewPager with a FixedSpeedScroller so a
            // page change animates over 2000 ms. Any exception is logged, and the default scroller
            // stays in place.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(ultraViewPager.getContext(),
                    new AccelerateInterpolator());
            mScroller.set(ultraViewPager, scroller);
            // The duration is set on the instance already installed, so it takes effect on the
            // next page change.
            scroller.setmDuration(2000);
        } catch (Exception e) {
            MLog.e("Banner", e.getMessage());
        }
        //initIndicator即按照你选中的方式生成indicator
        ultraViewPager.initIndicator();
        //设置indicator属性
        ultraViewPager.getIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setMargin(0, 0, 0, 20)
                .setFocusColor(getResources().getColor(R.color.color_9))
                .setNormalColor(Color.WHITE)
                .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
        //设置indicator的对齐方式
        ultraViewPager.getIndicator().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        //构造完后调用，让设置生效
        ultraViewPager.getIndicator().build();

        //设置无限轮播
        ultraViewPager.setInfiniteLoop(true);

        //设置自动轮播，间隔5000毫秒
        ultraViewPager.setAutoScroll(5000);
    }

    private void bannerNewsSetting() {
        // Collects each promotion's type name in list order. For example, three promotions give
        // three strings, rotated every 3000 ms by a new Switcher that starts at once.
        String[] teString = new String[promotionBeanlist.size()];
        for (int i = 0; i < promotionBeanlist.size(); i++) {
            teString[i] = promotionBeanlist.get(i).getPromotion_type_name();

        }

        advTextSwitcher.setTexts(teString);
        switcher1 = new Switcher(advTextSwitcher, 3000);
        switcher1.start();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request; onHttpRequestResult lowers it if this page is empty or fails,
        // so the same page is asked for on the next try.
        req_pager++;
        // Hides the "no more" footer marker while the new request is pending.
        foot_empty.setVisibility(View.GONE);
        reqgoodsLsit();
    }

    @Override
    public void onRefresh() {
        foot_empty.setVisibility(View.GONE);
        // Page 1 makes the success handler clear goodsList instead of appending.
        req_pager = 1;
        reqgoodsLsit();
    }

    //执行在UI线程,用来接收HomeCuxiao_Adapter发送过来的参数
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent mE) {
        // Only events from the promotion adapter are handled; the others, including this
        // fragment's own "HomeFragment" posts, are ignored.
        if ("HomeCuxiao_Adapter".equals(mE.getTag())) {
            bundle = (Bundle) mE.getMessage();
            boolean is_fixed = bundle.getBoolean("is_fixed");//相应的促销是否固定赠品
            boolean is_dpcx = bundle.getBoolean("is_dpcx");//判断是否为店铺促销
            // Shop promotions use the dp endpoint. The other promotions use the zh endpoint, and
            // only when the gift is not fixed is an empty promotionGoodsVOList added. All three
            // send quantity 1 and request code 109.
            if (is_dpcx) {
                //店铺促销调用接口
                Map<String, Object> map = new HashMap<>();
                map.put("promotionId", bundle.getLong("promotion_id"));
                map.put("promotionQit", 1);
                map.put("isCarSales", Constants.isCarSales);//是否车销
                showProgressDialogIsCancelable("", false);
                httpRequest(context, "/v1/promotion/dpPromotionDetailUpdate.do", map, 109);
            } else if (is_fixed) {
                //如果是固定赠品则直接请求不需要传赠品
                Map<String, Object> map = new HashMap<>();
                map.put("promotionId", bundle.getLong("promotion_id"));//促销ID
                map.put("promotionQit", 1);
                map.put("isCarSales", Constants.isCarSales);//是否车销
                showProgressDialogIsCancelable("", false);
                httpRequest(context, "/v1/promotion/zhPromotionDetailUpdate.do", map, 109);
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("promotionId", bundle.getLong("promotion_id"));//促销ID
                map.put("promotionQit", 1);
                map.put("promotionGoodsVOList", new ArrayList<String>());
                map.put("isCarSales", Constants.isCarSales);//是否车销
                showProgressDialogIsCancelable("", false);
                httpRequest(context, "/v1/promotion/zhPromotionDetailUpdate.do", map, 109);
            }

        }
    }


    @Override
    protected void onHttpRequestResult(ResponseBean data, int rqcode) {
        // The base handling and the restore call run for every response, success or failure,
        // before the request code is checked.
        super.onHttpRequestResult(data, rqcode);
        DHUtils.recycleViewRestore(swipeToLoadLayout);
        if ("SUCCESS".equals(data.getCallStatus())) {
            if (rqcode == 130) {
                // data.getData() is untyped, so it is serialized back to JSON and parsed with a
                // TypeToken to get typed objects; the same round trip is used for each code.
                List<GoodsInfo> responseContent = gson.fromJson(gson.toJson(data.getData()), new TypeToken<List<GoodsInfo>>() {
                }.getType());
                // Page 1 replaces the list, and later pages append to it.
                if (req_pager == 1) {
                    goodsList.clear();
                }
                goodsList.addAll(responseContent);
                // An empty page shows the footer marker and undoes the increment; for example, if
                // page 4 is empty, req_pager returns to 3.
                if (responseContent.size() == 0) {
                    foot_empty.setVisibility(View.VISIBLE);
                    req_pager--;
                    rc_goods.getAdapter().notifyDataSetChanged();
                } else {
                    foot_empty.setVisibility(View.GONE);
                    swipeToLoadLayout.setVisibility(View.VISIBLE);
                    rc_goods.getAdapter().notifyDataSetChanged();
                }
            } else if (rqcode == 139) {
                List<HomeTag> responseContent = gson.fromJson(gson.toJson(data.getData()), new TypeToken<List<HomeTag>>() {
                }.getType());
                //标签
                setTagAdapter(responseContent);
            } else if (rqcode == 199) {
                HomePromotionListBean homePromotionListBean = gson.fromJson(gson.toJson(data.getData()), new TypeToken<HomePromotionListBean>() {
                }.getType());
                //促销
                homePromotionList.clear();
                homePromotionList.addAll(sortPromotionList(homePromotionListBean));
                rc_cuxiao.getAdapter().notifyDataSetChanged();
            } else if (rqcode == 186) {
                promotionBeanlist = gson.fromJson(gson.toJson(data.getData()), new TypeToken<List<PromotionBean>>() {
                }.getType());
                // Posting to the current thread's Looper runs bannerNewsSetting after this
                // callback returns, and only when the new list has items.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (promotionBeanlist.size() > 0) {
                            bannerNewsSetting();
                        }
                    }
                });

            } else if (rqcode == 299) {
                // The list is cleared and refilled in place, written to the cache for the next
                // launch, and set on the pager through a new adapter.
                bannerBeanList.clear();
                List<BannerBean> responseContent = gson.fromJson(gson.toJson(data.getData()), new TypeToken<List<BannerBean>>() {
                }.getType());
                bannerBeanList.addAll(responseContent);
                DHCache.saveBannerList(context, bannerBeanList);
                adapter = new CurBannerAdapter(context, bannerBeanList);
                ultraViewPager.setAdapter(adapter);
            } else if (rqcode == 930) {
                StockOpen stockOpen = gson.fromJson(gson.toJson(data.getData()), new TypeToken<StockOpen>() {
                }.getType());
                // Stores the stock flags in shared Constants, then fetches page 1 of the goods
                // again after they arrive.
                Constants.isStockOpen = stockOpen.getIsStockOpen();
                Constants.isNegativeStock = stockOpen.getIsNegativeStock();
                req_pager = 1;
                reqgoodsLsit();
            } else if (rqcode == 109) {
                Intent intent = new Intent(context, GroupSalesDetailsActivity_.class);
                // Uses the bundle kept from the last promotion event.
                intent.putExtras(bundle);
                startActivity(intent);
            }


        } else if ("FAILE".equals(data.getCallStatus())) {
            // Only a failed goods page is rolled back; failures for the other codes are left as
            // they are.
            if (rqcode == 130) {
                req_pager--;
            }
        }
    }

    //将促销列表排序，并在尾部追加一个显示更多的空item
    private List<HomePromotionListBean.PromotionRecommendListBean> sortPromotionList(HomePromotionListBean homePromotionListBean) {
        List<HomePromotionListBean.PromotionRecommendListBean> promotionRecommendList = new ArrayList<>();
        // Null input or a null list gives an empty list with no placeholder; otherwise the bean's
        // own list is sorted and extended in place.
        if (homePromotionListBean != null && homePromotionListBean.getPromotionRecommendList() != null) {
            promotionRecommendList = homePromotionListBean.getPromotionRecommendList();
        } else {
            return promotionRecommendList;
        }
        //排序
        int n = promotionRecommendList.size();
        // A bubble sort, ascending by promotionSort; it swaps only when strictly greater, so equal
        // values keep their order. For example, sorts 3,1,2 give 1,2,3.
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n - i - 1; j++) {
                if (promotionRecommendList.get(j).getPromotionSort() > promotionRecommendList.get(j + 1).getPromotionSort()) {
                    //满足条件 则换位置
                    HomePromotionListBean.PromotionRecommendListBean temp = promotionRecommendList.get(j);
                    promotionRecommendList.set(j, promotionRecommendList.get(j + 1));
                    promotionRecommendList.set(j + 1, temp);
                }
            }
        }
        //若集合长度不少于2，则在集合尾部追加一个空item用于显示更多
        int size = promotionRecommendList.size();
        // With two or more items a blank bean is appended for the "more" cell, so 3 promotions
        // become 4 entries; 0 or 1 promotions get no blank.
        if (size >= 2) {
            promotionRecommendList.add(new HomePromotionListBean.PromotionRecommendListBean());//插入到集合尾
        }
        return promotionRecommendList;
    }


//    注销EventBus

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so no events reach the fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        // The fragment is added again with a new view, so onResume must not restart the old
        // view's switcher.
        switcher1 = null;
    }
}

/*
 * Shows a two-pane goods browser: a category list on the left drives paged goods searches shown on
 * the right, and a scrolling banner shows promotion names. On view setup it requests the category
 * tree (request 160) and both promotion lists (500 and 300), and every reply arrives in
 * onHttpRequestResult, which dispatches by request id. The category reply rebuilds both panes and
 * loads the first goods page. After that, group clicks, child clicks, sort buttons, brand-filter
 * events and load-more all funnel into loadGoodsList. The current category and tag ids, sort
 * order, promotion flag, brand ids and page number live in fields, so each later request reuses
 * whatever the last selection set.
 */
package com.miraren.kxdh.dhfragment;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.advtextswitcher.AdvTextSwitcher;
import com.miraren.kxdh.advtextswitcher.Switcher;
import com.miraren.kxdh.dhactivity.MessageCenterActivity_;
import com.miraren.kxdh.dhactivity.SalesPromotionActivity_;
import com.miraren.kxdh.dhactivity.SearchActivity_;
import com.miraren.kxdh.dhadapter.HomeGoodsList_Adapter;
import com.miraren.kxdh.dhadapter.MyExpandableListViewAdapter;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.Children_category_list;
import com.miraren.kxdh.dhbean.responsebean.DPPromotionBean;
import com.miraren.kxdh.dhbean.responsebean.GoodsInfo;
import com.miraren.kxdh.dhbean.responsebean.ListDPPromotion;
import com.miraren.kxdh.dhbean.responsebean.ListZHPromotionBean;
import com.miraren.kxdh.dhbean.responsebean.SortInfoBean;
import com.miraren.kxdh.dhbean.responsebean.ZHPromotionBean;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.miraren.kxdh.dhview.popwindow.FilterGoodsPopWindow;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_sort2)
public class GoodsFragmentCarsale extends BaseFragment implements OnLoadMoreListener {
    @ViewById(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    /**
     * Rows shown by the goods adapter; cleared for page 1 and appended to for later pages.
     */
    private List<GoodsInfo> goodsInfoList = new ArrayList<>();
    /**
     * Brand filter popup, created on the first filter click and set back to null on each group or
     * child click, so the next one is built with the new ids.
     */
    FilterGoodsPopWindow window;

    /**
     * Page number sent in the pager object; starts at 1, raised by load-more and lowered again
     * when a page comes back empty or with FAIL.
     */
    private int req_pager = 1;
    private String isPromotionGoods = "N";
    private String orderBy = "";
    /**
     * Selected group in the category list; childdex holds the selected child, with -1 meaning a
     * group is selected with no child.
     */
    private int index = 0;
    private int childdex = -1;
    /**
     * Category and tag ids of the last search, reused by the sort, filter, event and load-more
     * paths; either may be null.
     */
    private Long req_id, req_tagid;
    private MyExpandableListViewAdapter myExpandableListViewAdapter;
    /**
     * Static, so the category list is shared by every instance of this fragment; response160
     * replaces it with the server's list.
     */
    private static List<SortInfoBean> sortList = new ArrayList<>();
    @ViewById(R.id.expandablelistview)
    ExpandableListView expandablelistview;
    @ViewById(R.id.iv_cuxiao_title)
    AdvTextSwitcher advTextSwitcher;
    /**
     * Brand ids taken from the filter event; null sends no brand filter, and each group or child
     * click resets it.
     */
    private ArrayList<Integer> brand_ids;

    @AfterViews
    void initView() {
        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(context));
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Registration is guarded because initView runs again for each new view, while
        // onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        loadData();

        //获取促销信息
        getProDetail();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        // Only events tagged GoodsFragment with code 1 are handled; the message is cast to the
        // brand id list and the search restarts from page 1 with the current category and tag.
        if ("GoodsFragment".equals(event.getTag()) && event.getCode() == 1) {
            brand_ids = (ArrayList<Integer>) event.getMessage();
            req_pager = 1;
            loadGoodsList(req_id, req_tagid);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (switcher != null)
            switcher.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (switcher != null)
            switcher.start();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // A new view gets a new switcher, so onResume must not restart the old view's one.
        switcher = null;
        super.onDestroyView();
    }

    List<String> promotionNameList = new ArrayList<>();

    /**
     * 促销滚动栏
     */
    private void bannerNewsSetting() {
        // Names gathered by doScollNew become the banner texts, and a new Switcher is created and
        // started on each call.
        String array[] = promotionNameList.toArray(new String[promotionNameList.size()]);
        advTextSwitcher.setTexts(array);
        switcher = new Switcher(advTextSwitcher, 2500);
        switcher.start();
    }

    private void loadData() {
        httpRequest(context, "/v1/classificaion/quaryClassificaion.do", null, 160);
    }

    private void setAdapter() {
        rightSetAdapter();
        leftSetAdapter();
    }

    private void leftSetAdapter() {
        // The adapter is given the selected group index; the all-goods group below is inserted at
        // position 0 of sortList before the adapter is attached.
        myExpandableListViewAdapter = new MyExpandableListViewAdapter(sortList, context, index);

        //额外的添加全部商品选项
        SortInfoBean sortInfoBean = new SortInfoBean();
        sortInfoBean.setCategory_name("全部商品");
        sortInfoBean.setCategory_type("CUR");
        sortInfoBean.setId(12378902L);
        sortInfoBean.setChildren_category_list(new ArrayList<Children_category_list>());
        // Because the all-goods entry is inserted into sortList itself, groupPosition from the
        // list maps straight to sortList indexes in both click listeners.
        sortList.add(0, sortInfoBean);

        expandablelistview.setGroupIndicator(null);
        expandablelistview.setVerticalScrollBarEnabled(false);
        expandablelistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                SortInfoBean sortInfoBean = sortList.get(groupPosition);
                // A new group resets paging, brand filter, popup and child selection before the
                // goods load.
                req_pager = 1;
                brand_ids = null;
                window = null;
                index = groupPosition;
                childdex = -1;
                myExpandableListViewAdapter.setIndex(groupPosition);
                myExpandableListViewAdapter.setTagIndex(childdex);
                myExpandableListViewAdapter.notifyDataSetChanged();
                // Group type picks the search key: TAG searches by tag id, CLASSIFICAION by
                // category id, and CUR (the all-goods entry) sends both as null; any other type
                // only updates the selection.
                if ("TAG".equals(sortInfoBean.getCategory_type())) {
                    loadGoodsList(null, sortInfoBean.getId());
                } else if ("CLASSIFICAION".equals(sortInfoBean.getCategory_type())) {
                    loadGoodsList(sortInfoBean.getId(), null);
                } else if ("CUR".equals(sortInfoBean.getCategory_type())) {
                    loadGoodsList(null, null);
                }
                // Returning false leaves expand and collapse to the list's own handling.
                return false;
            }
        });

        expandablelistview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group, so at most one group is open at a time.
                for (int i = 0; i < myExpandableListViewAdapter.getGroupCount(); i++) {
                    if (groupPosition != i)
                        expandablelistview.collapseGroup(i);
                }
            }
        });
        expandablelistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Children_category_list children_category_list = sortList.get(groupPosition).getChildren_category_list().get(childPosition);
                window = null;
                myExpandableListViewAdapter.setTagIndex(childPosition);
                myExpandableListViewAdapter.setIndex(groupPosition);
                myExpandableListViewAdapter.notifyDataSetChanged();
                index = groupPosition;
                childdex = childPosition;
                req_pager = 1;
                brand_ids = null;
                // A child always searches by its own id as the category, with no tag.
                loadGoodsList(children_category_list.getId(), null);
                return false;
            }
        });
        expandablelistview.setAdapter(myExpandableListViewAdapter);
    }

    private void rightSetAdapter() {
        HomeGoodsList_Adapter adapter = new HomeGoodsList_Adapter(context, R.layout.item_sortpagergoods, goodsInfoList, R.id.ll_sort);
        // The goods adapter is wrapped, so swipe_target.getAdapter() in response152 returns this
        // wrapper.
        HeaderAndFooterWrapper mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        swipe_target.setAdapter(mHeaderAndFooterWrapper);

    }

    private void loadGoodsList(Long id, Long tagid) {
        // A non-cancelable progress dialog is shown for each goods search.
        showProgressDialogIsCancelable("", false);
        req_id = id;
        req_tagid = tagid;
        Map<String, Object> map = new HashMap<>();
        map.put("category_id", id);
        map.put("tag_id", tagid);
        map.put("isPromotionGoods", isPromotionGoods);
        map.put("orderBy", orderBy);
        map.put("brand_ids", brand_ids);
        // The page number goes into the pager object as a string, for example page 3 becomes "3".
        map.put("pager", new ResponsePagerBean("20", "", req_pager + "", ""));
        // Page 1 drops old rows before sending; response152 clears again on page 1 when the reply
        // arrives.
        if (req_pager == 1)
            goodsInfoList.clear();
        httpRequest(context, "/v1/goods/searchGoods.do", map, 152);
    }

    private void getProDetail() {
        showProgressDialogIsCancelable("", false);
        // Both promotion requests go out together, and each reply adds its names to the shared
        // banner list in whatever order the replies arrive.
        httpRequest(context, "/v1/dppromotion/searchDPPromotion.do", null, 500);
        httpRequest(context, "/v1/zhpromotion/searchZHPromotion.do", null, 300);
    }

    @Click(R.id.ll_search)
    void Click_ll_search() {
        Intent intent = new Intent(context, SearchActivity_.class);
        intent.putExtra("SearchType", "SearchType_FOR_GOODSLIST");
        startActivity(intent);
    }

    @Click(R.id.iv_cuxiao_enter)
    void Click_iv_cuxiao_enter() {
        startActivity(new Intent(context, SalesPromotionActivity_.class));
    }

    @Click(R.id.iv_msg)
    void Click_iv_msg() {
        startActivity(new Intent(context, MessageCenterActivity_.class));
    }

    @Click(R.id.tv_sort_default)
    void Click_sort_default() {
        isPromotionGoods = "N";
        req_pager = 1;
        // The default button clears both the promotion flag and the price order.
        orderBy = "";
        loadGoodsList(req_id, req_tagid);
    }

    @Click(R.id.tv_sort_cuxiao)
    void Click_sort_cuxiao() {
        // Unlike the default button, promotion-only keeps the current orderBy.
        isPromotionGoods = "Y";
        req_pager = 1;
        loadGoodsList(req_id, req_tagid);
    }

    @Click(R.id.tv_sort_jiage)
    void Click_sort_jiage() {
        isPromotionGoods = "N";
        req_pager = 1;
        // Toggles price order: "" or "price desc" becomes "price", and "price" becomes "price
        // desc".
        orderBy = "price".equals(orderBy) ? "price desc" : "price";
        loadGoodsList(req_id, req_tagid);
    }

    @Click(R.id.tv_sort_shuaixuan)
    void Click_shuaixuan() {
        isPromotionGoods = "N";
        req_pager = 1;
        if (window == null)
            window = new FilterGoodsPopWindow(context, req_tagid, req_id);

        window.showAtLocation((View) context.findViewById(R.id.rc_sort_fillter), Gravity.RIGHT, 0, 0);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Replies whose status is neither SUCCESS nor FAIL get no handling here beyond the base
        // class.
        if ("SUCCESS".equals(response.getCallStatus())) {
            switch (requestId) {
                case 152:
                    response152(response);
                    break;
                case 160:
                    response160(response);
                    break;
                case 300:
                    listZHPromotionBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ListZHPromotionBean>() {
                    }.getType());
                    doScollNew(2);
                    break;
                case 500:
                    listDPPromotion = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ListDPPromotion>() {
                    }.getType());
                    doScollNew(1);
                    break;
                default:
                    break;
            }
        } else if ("FAIL".equals(response.getCallStatus())) {
            switch (requestId) {
                case 152:
                    DHUtils.recycleViewRestore(swipeToLoadLayout);
                    // Undoes the page increment so the next load-more asks for the same page; a
                    // failed page 3 leaves req_pager at 2.
                    req_pager--;
                    break;
            }
        }
    }

    Switcher switcher;
    ListZHPromotionBean listZHPromotionBean;
    ListDPPromotion listDPPromotion;

    /**
     * Type 1 reads listDPPromotion and type 2 reads listZHPromotionBean; names from the MJ, MMJ,
     * MMZ and MZ groups are appended in that order to promotionNameList, which is not cleared
     * here, so both replies accumulate.
     */
    private void doScollNew(int promotionType) {
        if (promotionType == 1) {
            if (listDPPromotion != null && listDPPromotion.getMJ() != null) {
                for (DPPromotionBean dpPromotionBean : listDPPromotion.getMJ()) {
                    promotionNameList.add(dpPromotionBean.getPromotionName());
                }
            }
            if (listDPPromotion != null && listDPPromotion.getMMJ() != null) {
                for (DPPromotionBean dpPromotionBean : listDPPromotion.getMMJ()) {
                    promotionNameList.add(dpPromotionBean.getPromotionName());
                }
            }
            if (listDPPromotion != null && listDPPromotion.getMMZ() != null) {
                for (DPPromotionBean dpPromotionBean : listDPPromotion.getMMZ()) {
                    promotionNameList.add(dpPromotionBean.getPromotionName());
                }
            }
            if (listDPPromotion != null && listDPPromotion.getMZ() != null) {
                for (DPPromotionBean dpPromotionBean : listDPPromotion.getMZ()) {
                    promotionNameList.add(dpPromotionBean.getPromotionName());
                }
            }
        } else if (promotionType == 2) {
            if (listZHPromotionBean != null && listZHPromotionBean.getMJ() != null) {
                for (ZHPromotionBean zhPromotionBean : listZHPromotionBean.getMJ()) {
                    promotionNameList.add(zhPromotionBean.getPromotionName());
                }
            }
            if (listZHPromotionBean != null && listZHPromotionBean.getMMJ() != null) {
                for (ZHPromotionBean zhPromotionBean : listZHPromotionBean.getMMJ()) {
                    promotionNameList.add(zhPromotionBean.getPromotionName());
                }
            }
            if (listZHPromotionBean != null && listZHPromotionBean.getMMZ() != null) {
                for (ZHPromotionBean zhPromotionBean : listZHPromotionBean.getMMZ()) {
                    promotionNameList.add(zhPromotionBean.getPromotionName());
                }
            }
            if (listZHPromotionBean != null && listZHPromotionBean.getMZ() != null) {
                for (ZHPromotionBean zhPromotionBean : listZHPromotionBean.getMZ()) {
                    promotionNameList.add(zhPromotionBean.getPromotionName());
                }
            }
        }
        // The banner is built in a later message on the looper of the thread running this code,
        // and only when at least one name exists; a DP reply with two MJ names and one MZ name
        // gives three texts, and a later ZH reply with one name rebuilds it with four.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (promotionNameList.size() > 0) {
                    //开启滚动
                    bannerNewsSetting();
                }
            }
        });
    }

    @Override
    protected void onHttpRequestErr(String errMsg, int requestId) {
        super.onHttpRequestErr(errMsg, requestId);
        if (requestId == 152) {
            // Transport errors only restore the swipe layout; req_pager keeps its raised value.
            DHUtils.recycleViewRestore(swipeToLoadLayout);
        }
    }

    @Override
    public void onLoadMore() {
        // Raises the page before loading; response152 or the FAIL branch lowers it back if that
        // page brings nothing.
        req_pager++;
        loadGoodsList(req_id, req_tagid);
    }

    private void response152(ResponseBean response) {
        DHUtils.recycleViewRestore(swipeToLoadLayout);
        List<GoodsInfo> goodsInfoList2 = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<GoodsInfo>>() {
        }.getType());
        if (req_pager == 1) {
            goodsInfoList.clear();
        }

        // A null data field is treated as an empty page.
        if (goodsInfoList2 == null) {
            goodsInfoList2 = new ArrayList<>();
        }
        goodsInfoList.addAll(goodsInfoList2);
        // An empty page undoes the increment and shows a toast, so repeated load-more keeps asking
        // for the same page.
        if (goodsInfoList2.size() == 0) {
            req_pager--;
            ToastManager.showShortCenterText(context, "暂无更多数据");
            swipe_target.getAdapter().notifyDataSetChanged();
        } else {
            swipe_target.getAdapter().notifyDataSetChanged();
        }
    }

    private void response160(ResponseBean response) {
        // Replaces the static category list with the server's list and resets the selected group
        // to 0, which becomes the all-goods entry once inserted; it then rebuilds both panes and
        // loads all goods.
        sortList = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<SortInfoBean>>() {
        }.getType());
        index = 0;
        setAdapter();

        loadGoodsList(null, null);
    }
}

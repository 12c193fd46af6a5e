/*
 * Shows a two-pane goods browser: an expandable category and tag list on the left and a paged
 * goods list on the right. After the views are bound, the categories are requested (code 160), and
 * their response builds both adapters and starts the first goods search (code 152). Every later
 * search goes through loadGoodsList, which records the current category and tag ids so that
 * load-more, the sort buttons and brand-filter events can repeat the same query with a different
 * page or options. The shared fields req_pager, orderBy, isPromotionGoods and brand_ids hold the
 * query state across these calls, and the static homeTag lets another screen pick which tag group
 * is preselected.
 */
package com.miraren.kxdh.dhfragment;

import android.content.Intent;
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
import com.miraren.kxdh.dhactivity.CustomCaptureActivity_;
import com.miraren.kxdh.dhactivity.MessageCenterActivity_;
import com.miraren.kxdh.dhactivity.SearchActivity_;
import com.miraren.kxdh.dhadapter.HomeGoodsList_Adapter;
import com.miraren.kxdh.dhadapter.MyExpandableListViewAdapter;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.Children_category_list;
import com.miraren.kxdh.dhbean.responsebean.GoodsInfo;
import com.miraren.kxdh.dhbean.responsebean.HomeTag;
import com.miraren.kxdh.dhbean.responsebean.SortInfoBean;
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

@EFragment(R.layout.fragment_sort)
public class GoodsFragment extends BaseFragment implements OnLoadMoreListener {

    @ViewById(R.id.expandablelistview)
    ExpandableListView expandablelistview;
    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    @ViewById(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    private MyExpandableListViewAdapter myExpandableListViewAdapter;
    /**
     * Static, so it is shared by every instance of this fragment; response160 replaces it and
     * leftSetAdapter inserts the synthetic "all goods" group at position 0.
     */
    private static List<SortInfoBean> sortList = new ArrayList<>();

    private List<GoodsInfo> goodsInfoList = new ArrayList<>();

    /**
     * One-based page number sent in the pager; each new query resets it to 1 and load-more
     * increments it.
     */
    private int req_pager = 1;
    private String isPromotionGoods = "N";
    private String orderBy = "";
    /**
     * Category and tag ids of the last search, set only in loadGoodsList, so that paging, sorting
     * and filtering re-run the same selection.
     */
    private Long req_id, req_tagid;
    private ArrayList<Integer> brand_ids;

    static HomeTag homeTag;

    /**
     * Stores the tag that response160 and onHiddenChanged look for in sortList; the object must be
     * a HomeTag or the cast throws.
     */
    public static void getInfo(Object object) {
        homeTag = (HomeTag) object;
    }

    /**
     * Runs once the injected views exist, so the RecyclerView and refresh layout are not null
     * here; the isRegistered check stops a second registration when the view is rebuilt.
     */
    @AfterViews
    void initView() {
        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(context));
        swipeToLoadLayout.setOnLoadMoreListener(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        req_pager = 1;
        goodsInfoList.clear();
        loadData();
    }

    @Override
    public void onDestroyView() {
        // Balances the registration in initView so that events are not delivered to a destroyed
        // view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        // Only events tagged for this fragment with code 1 carry the brand id list. The list stays
        // in effect for later loads until another group or child is chosen.
        if ("GoodsFragment".equals(event.getTag()) && event.getCode() == 1) {
            brand_ids = (ArrayList<Integer>) event.getMessage();
            req_pager = 1;
            loadGoodsList(req_id, req_tagid);
        }
    }

    private void loadData() {
        // Fetches the category and tag groups with no parameters; the result arrives in
        // onHttpRequestResult as code 160.
        httpRequest(context, "/v1/classificaion/quaryClassificaion.do", null, 160);

    }


    private void setAdapter() {
        // Both adapters are built only after the category response, because leftSetAdapter needs
        // sortList filled.
        rightSetAdapter();//设置右边(商品)适配器
        leftSetAdapter();//设置左边适配器
    }

    FilterGoodsPopWindow window;

    private void leftSetAdapter() {
        // The adapter is given sortList before the synthetic group is inserted at 0, so this holds
        // only if the adapter keeps the same list instance.
        myExpandableListViewAdapter = new MyExpandableListViewAdapter(sortList, context, index);
        //组数据源
        SortInfoBean group1 = new SortInfoBean();
        group1.setCategory_name("全部商品");
        group1.setCategory_type("CUR");
        group1.setId(12378902L);
        group1.setChildren_category_list(new ArrayList<Children_category_list>());
        sortList.add(0, group1);

        expandablelistview.setGroupIndicator(null);
        expandablelistview.setVerticalScrollBarEnabled(false);
        // Returning false keeps the default expand and collapse behaviour after the selection and
        // search are updated.
        expandablelistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                SortInfoBean sortInfoBean = sortList.get(groupPosition);
                req_pager = 1;
                // Drops the filter popup and its brands so the next filter click builds it again
                // with the new category and tag ids.
                window = null;
                brand_ids = null;
                //如果是以TAG开始的(溯源标签)
                index = groupPosition;
                childdex = -1;
                myExpandableListViewAdapter.setIndex(groupPosition);
                myExpandableListViewAdapter.setTagIndex(childdex);
                myExpandableListViewAdapter.notifyDataSetChanged();
                if ("TAG".equals(sortInfoBean.getCategory_type())) {
                    loadGoodsList(null, sortInfoBean.getId());
                } else if ("CLASSIFICAION".equals(sortInfoBean.getCategory_type())) {
                    loadGoodsList(sortInfoBean.getId(), null);
                } else if ("CUR".equals(sortInfoBean.getCategory_type())) {
                    loadGoodsList(null, null);
                }
                return false;
            }
        });
        // Collapses every other group, so at most one group stays open.
        expandablelistview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < myExpandableListViewAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        expandablelistview.collapseGroup(i);
                    }
                }
            }
        });
        expandablelistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // A child's id is sent as category_id with no tag, whatever the type of its parent
                // group.
                Children_category_list sortTagBean = sortList.get(groupPosition).getChildren_category_list().get(childPosition);
                window = null;
                brand_ids = null;
                myExpandableListViewAdapter.setTagIndex(childPosition);
                myExpandableListViewAdapter.setIndex(groupPosition);
                myExpandableListViewAdapter.notifyDataSetChanged();
                index = groupPosition;
                childdex = childPosition;
                req_pager = 1;
                loadGoodsList(sortTagBean.getId(), null);
                return false;
            }
        });
        expandablelistview.setAdapter(myExpandableListViewAdapter);
    }

    private void rightSetAdapter() {
        HomeGoodsList_Adapter mAdapter = new HomeGoodsList_Adapter(context, R.layout.item_sortpagergoods, goodsInfoList, R.id.ll_sort);
        HeaderAndFooterWrapper mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        swipe_target.setAdapter(mHeaderAndFooterWrapper);
    }

    /**
     * Builds the search request from the shared query state; null ids and a null brand_ids are put
     * into the map as they are.
     */
    private void loadGoodsList(Long id, Long tagid) {
        //请求参数
        req_id = id;
        req_tagid = tagid;
        String url = "/v1/goods/searchGoods.do";
        int requestCode = 152;
        Map<String, Object> map = new HashMap<>();
        map.put("category_id", id);
        map.put("tag_id", tagid);
        map.put("isPromotionGoods", isPromotionGoods);
        map.put("orderBy", orderBy);
        map.put("brand_ids", brand_ids);
        // The page size is "20" and the page number is req_pager, for example "3" after two
        // load-more calls.
        map.put("pager", new ResponsePagerBean("20", "", req_pager + "", ""));

        // Page 1 means a new query, so the old results are dropped before the request instead of
        // being appended to.
        if (req_pager == 1) goodsInfoList.clear();
        showProgressDialogIsCancelable("", false);
        httpRequest(context, url, map, requestCode);
    }


    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestCode) {
        super.onHttpRequestResult(response, requestCode);
        if ("SUCCESS".equals(response.getCallStatus())) {
            switch (requestCode) {
                //分类标签接口
                case 160:
                    response160(response);

                    break;
                case 152:
                    response152(response);
                    break;
            }
        } else if ("FAIL".equals(response.getCallStatus())) {
            switch (requestCode) {
                case 152:
                    DHUtils.recycleViewRestore(swipeToLoadLayout);
                    --req_pager;
                    break;
            }
        }
    }

    @Override
    protected void onHttpRequestErr(String response, int requestCode) {
        super.onHttpRequestErr(response, requestCode);
        switch (requestCode) {
            case 152:
                DHUtils.recycleViewRestore(swipeToLoadLayout);
                break;

        }
    }

    @Override
    public void onLoadMore() {
        // Requests the next page of the current query; response152 appends to the list or, on an
        // empty page, undoes this increment.
        req_pager++;
        loadGoodsList(req_id, req_tagid);
    }

    private void response152(ResponseBean response) {
        DHUtils.recycleViewRestore(swipeToLoadLayout);
        // Round-trips the untyped data through Gson to obtain a typed GoodsInfo list; a null
        // result is treated as an empty page.
        List<GoodsInfo> goodsInfos = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ArrayList<GoodsInfo>>() {
        }.getType());
        if (req_pager == 1) {
            goodsInfoList.clear();
        }
        if (goodsInfos == null) {
            goodsInfos = new ArrayList<>();
        }
        goodsInfoList.addAll(goodsInfos);
        // An empty page steps req_pager back, so after page 3 comes back empty the counter returns
        // to 2 and the next load-more asks for page 3 again.
        if (goodsInfos.size() == 0) {
            --req_pager;
            ToastManager.showShortCenterText(context, "暂无更多数据");
            if (swipe_target.getAdapter() != null) {
                swipe_target.getAdapter().notifyDataSetChanged();
            }
        } else {
            if (swipe_target.getAdapter() != null) {
                swipe_target.getAdapter().notifyDataSetChanged();
            }
        }
    }

    private void response160(ResponseBean response) {
        // Replaces the shared list with the fresh groups, which do not yet contain the synthetic
        // group.
        sortList = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ArrayList<SortInfoBean>>() {
        }.getType());
        //根据homefragment的搜索，来进入不同的分类列表
        if (homeTag != null) {
            Long id = homeTag.getId();
            for (int i = 0; i < sortList.size(); i++) {
                if ("TAG".equals(sortList.get(i).getCategory_type()) && sortList.get(i).getId() == id) {
                    // The +1 accounts for the "all goods" group that setAdapter is about to insert
                    // at position 0, so the highlight lands on the matching tag group.
                    index = i + 1;
                    loadGoodsList(null, id);
                    setAdapter();
                    return;
                }
            }
        }
        // With no home tag, or no TAG group matching it, the synthetic group at 0 is selected and
        // all goods are loaded.
        index = 0;
        setAdapter();
        loadGoodsList(null, null);
    }

    /**
     * index is the selected group position and childdex the selected child position, where -1
     * means no child; both are passed to the expandable adapter.
     */
    private int index = 0;
    private int childdex = -1;//子视图的index
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //获取homeTag
        if (!hidden) {
            // Nothing to do until the categories have loaded or when no home tag was given.
            if (sortList.size()==0||homeTag==null)return;
            Long id = homeTag.getId();
            for (int i = 0; i < sortList.size(); i++) {
                if ("TAG".equals(sortList.get(i).getCategory_type()) && sortList.get(i).getId() == id) {
                    // No +1 here: sortList already has the synthetic group at 0 once the adapters
                    // exist, so i is the adapter position.
                    index = i;//组下标
                    myExpandableListViewAdapter.refresh(expandablelistview,index);
                    goodsInfoList.clear();
                    req_pager = 1;
                    swipe_target.getAdapter().notifyDataSetChanged();
                    loadGoodsList(null, id);
                    return;
                }
            }
        } else {
            // Forgets the home tag when the fragment is hidden, so showing it again without a new
            // tag keeps the current selection.
            homeTag = null;
        }
    }

    @Click(R.id.iv_scan)
    void Click_iv_scan() {
        Intent intent = new Intent(context, CustomCaptureActivity_.class);
        startActivity(intent);
    }

    @Click(R.id.ll_search)
    void Click_ll_search() {
        Intent intent = new Intent(context, SearchActivity_.class);
        intent.putExtra("SearchType", "SearchType_FOR_GOODSLIST");
        startActivity(intent);
    }

    @Click(R.id.iv_msg)
    void Click_iv_msg() {
        startActivity(new Intent(context, MessageCenterActivity_.class));
    }

    @Click(R.id.sort_default)
    void Click_sort_default() {
        // Resets both the promotion-only flag and the sort order before searching page 1 again.
        isPromotionGoods = "N";
        req_pager = 1;
        orderBy = "";
        loadGoodsList(req_id, req_tagid);
    }

    @Click(R.id.sort_chuxiao)
    void Click_sort_cuxiao() {
        // Keeps the current orderBy, so a promotion-only search stays sorted by price if price
        // sorting was on.
        isPromotionGoods = "Y";
        req_pager = 1;
        loadGoodsList(req_id, req_tagid);
    }

    @Click(R.id.sort_jiage)
    void Click_sort_jiage() {
        isPromotionGoods = "N";
        req_pager = 1;
        // Toggles the price order: "" or "price desc" becomes "price", and "price" becomes "price
        // desc".
        orderBy = "price".equals(orderBy) ? "price desc" : "price";
        loadGoodsList(req_id, req_tagid);
    }

    @Click(R.id.sort_shuaixuan)
    void Click_shuaixuan() {
        isPromotionGoods = "N";
        req_pager = 1;
        // Reuses the popup until a group or child click clears it; note that it takes the tag id
        // before the category id.
        if (window == null) {
            window = new FilterGoodsPopWindow(context, req_tagid, req_id);
        }
        // The popup is anchored to a view looked up in the hosting activity, not in this
        // fragment's layout.
        window.showAtLocation((View) context.findViewById(R.id.rc_sort_fillter), Gravity.RIGHT, 0, 0);
    }
}

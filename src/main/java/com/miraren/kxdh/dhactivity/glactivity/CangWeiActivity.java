/*
 * Shows the stock held in the user's warehouse (mwId), filtered by a category tree and paged 20 at
 * a time. Start-up registers on EventBus, then requests the category tree (tag 160) and the user's
 * warehouse (tag 170). Goods (tag 152) are first asked for only once the 170 response has set
 * mwId. Every response returns through onHttpRequestResult and is routed by tag. The shared fields
 * req_pager, req_id and mwId decide which page, category and warehouse the next goods request asks
 * for. Clicks, load-more, the one-key return (tag 220) and EventBus messages all reset or change
 * those fields and then call loadGoodsListFilter.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhactivity.SearchActivity_;
import com.miraren.kxdh.dhadapter.MyExpandableListViewAdapter;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.CangWeiStock;
import com.miraren.kxdh.dhbean.responsebean.Children_category_list;
import com.miraren.kxdh.dhbean.responsebean.KuCun;
import com.miraren.kxdh.dhbean.responsebean.MoveWareHouseBean;
import com.miraren.kxdh.dhbean.responsebean.SortInfoBean;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhutils.ImageLoader;
import com.miraren.kxdh.dhutils.StatusBarUtils;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.miraren.kxdh.dhview.popwindow.FilterCangWeiPopwindow;
import com.miraren.kxdh.dhview.popwindow.KuCunPopWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_cangwei)
public class CangWeiActivity extends MyBaseActivity implements OnLoadMoreListener {
    @ViewById(R.id.cangwei_name)
    TextView cangwei_name;
    @ViewById(R.id.tv_fancangdan_qit)
    TextView tv_fancangdan_qit;
    @ViewById(R.id.tv_jiehuodan_qit)
    TextView tv_jiehuodan_qit;
    @AfterViews
    void initView(){
        StatusBarUtils.setWindowStatusBarColor(CangWeiActivity.this, R.color.bg_end);
        // iv_more also serves as the anchor for the detail, filter and menu popups.
        iv_more.setVisibility(View.VISIBLE);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(context));
        // The adapter is bound to the goodsInfoList instance. response152 changes that same list
        // in place and then notifies the adapter, so the field must not be reassigned.
        swipe_target.setAdapter(new CommonAdapter<KuCun>(context, R.layout.item_kucungoods, goodsInfoList) {
            @Override
            protected void convert(final ViewHolder holder, final KuCun goodsInfo, final int i) {
                holder.setText(R.id.goods_name, goodsInfo.getGoodsName());
                holder.setText(R.id.goods_stock, goodsInfo.getStockCountType());
                ImageView imageView = holder.getView(R.id.iv_goods_img);
                ImageLoader.load(context, goodsInfo.getGoodsImageUrl(), imageView);
                holder.setOnClickListener(R.id.tv_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup gets the mwId value current at click time, which is the
                        // warehouse selected now rather than when the row was bound.
                        KuCunPopWindow kuCunPopWindow = new KuCunPopWindow(CangWeiActivity.this,goodsInfo,mwId);
                        kuCunPopWindow.showAtLocation(iv_more, Gravity.RIGHT, 0, 0);
                    }
                });

            }
        });

        swipeToLoadLayout.setOnLoadMoreListener(this);
        loadquaryClassificaion();
        loadMoveWareHouse();
    }

    /**
     * Builds the left category list. An "all goods" group of type CUR is inserted at position 0 of
     * sortList, so the group positions the listeners receive index sortList with that group first.
     */
    private void leftSetAdapter() {
        myExpandableListViewAdapter = new MyExpandableListViewAdapter(sortList, context, index);
        SortInfoBean sortInfoBean = new SortInfoBean();
        sortInfoBean.setCategory_name("全部商品");
        sortInfoBean.setCategory_type("CUR");
        // This id is never sent. Clicking a CUR group loads with a null category instead.
        sortInfoBean.setId(12378902L);
        sortInfoBean.setChildren_category_list(new ArrayList<Children_category_list>());
        sortList.add(0, sortInfoBean);

        expandablelistview.setGroupIndicator(null);
        expandablelistview.setVerticalScrollBarEnabled(false);
        expandablelistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                SortInfoBean info = sortList.get(i);

                // A group click starts again from page 1, marks the group as selected and clears
                // any child selection (-1) before the list is redrawn.
                req_pager = 1;
                index = i;
                childdex =  -1;
                myExpandableListViewAdapter.setIndex(index);
                myExpandableListViewAdapter.setTagIndex(childdex);
                myExpandableListViewAdapter.notifyDataSetChanged();

                // TAG and CLASSIFICAION groups filter by their own id, and CUR loads every
                // category. Any other type sends no request, yet the page and selection reset
                // above still happen.
                if ("TAG".equals(info.getCategory_type())) {
                    loadGoodsListFilter(info.getId());
                }else if ("CLASSIFICAION".equals(info.getCategory_type())) {
                    loadGoodsListFilter(info.getId());
                }else if ("CUR".equals(info.getCategory_type())){
                    loadGoodsListFilter(null);
                }
                // Returning false leaves the default expand/collapse handling to the list.
                return false;
            }

        });


        expandablelistview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
                // Collapses every other group, so at most one group stays expanded.
                for (int j = 0; j < myExpandableListViewAdapter.getGroupCount(); j++) {
                    if (i != j){
                        expandablelistview.collapseGroup(j);
                    }
                }
            }
        });


        expandablelistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                    // A child click selects both its parent group (i) and the child (i1), and
                    // filters goods by the child's id from page 1.
                    Children_category_list child =  sortList.get(i).getChildren_category_list().get(i1);

                    myExpandableListViewAdapter.setTagIndex(i1);
                    myExpandableListViewAdapter.setIndex(i);
                    myExpandableListViewAdapter.notifyDataSetChanged();

                    index = i;
                    childdex =  i1;
                    req_pager = 1;
                    loadGoodsListFilter(child.getId());
                return false;
            }
        });

        expandablelistview.setAdapter(myExpandableListViewAdapter);
    }

    @ViewById(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    @ViewById(R.id.expandablelistview)
    ExpandableListView expandablelistview;
    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;

    /**
     * Position of the selected group, starting at the "all goods" group.
     */
    private int index =  0;
    /**
     * -1 means no child is selected.
     */
    private int childdex =  -1;
    /**
     * Static, so it is shared by every instance of this activity. response160 replaces it with a
     * newly parsed list.
     */
    private static List<SortInfoBean> sortList = new ArrayList<>();
    private MyExpandableListViewAdapter myExpandableListViewAdapter;


    private void loadquaryClassificaion() {
        httpRequest(this,"/movewarehouseShopcart/quaryClassificaion.do",null, 160);
    }

    private MoveWareHouseBean.ChildMoveWarehouselistBean childSelected;
    private MoveWareHouseBean moveWareHouseBean;
    private void loadMoveWareHouse() {
        httpRequest(this,"/movewarehouseShopcart/queryGysUserMoveWareHouseByUser.do",new Object(), 170);
    }


    /**
     * Static, so it outlives any single instance. Goods, order and one-key return requests all
     * read its current value.
     */
    public static long mwId;
    public Long req_id;
    String mwName;
    /**
     * Stores the category in req_id so load-more and refreshes reuse it. A null id asks for all
     * categories. The page size is fixed at "20", and the page number comes from req_pager. A
     * progress dialog that cannot be cancelled is shown while the request runs.
     */
    private void loadGoodsListFilter( Long id) {
        req_id = id;
        Map<String, Object> map = new HashMap<>();
        map.put("mwId", mwId);
        map.put("categoryId", id);
        map.put("pager", new ResponsePagerBean("20", "", req_pager+"", ""));
        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/movewarehouseShopcart/searchGoodsByMoveWarehouse.do", map, 152);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int tag) {
        super.onHttpRequestResult(response, tag);
        // Only SUCCESS and FAIL are handled, and other statuses are ignored. On FAIL only the
        // goods request (152) does anything.
        if ("SUCCESS".equals(response.getCallStatus())) {
           switch (tag){
               case 152:
                   response152(response);
                   break;
                   case 160:
                   response160(response);
                   break;
                   case 170:
                       response170(response);
                       break;
                   case 220:
                       response220(response);
                       break;
           }
        } else if ("FAIL".equals(response.getCallStatus())) {
            switch (tag){
                case 152:
                    DHUtils.recycleViewRestore(swipeToLoadLayout);
                    // Undoes the load-more increment so the same page is asked for again. For
                    // example, page 3 fails, req_pager drops to 2, and the next load-more asks for
                    // 3 again.
                    req_pager--;
                    break;
            }
        }
    }

    /**
     * After a successful one-key return, the current category is reloaded from page 1.
     */
    private void response220(ResponseBean response) {
        ToastManager.showShortCenterText(context, "返仓成功");
        req_pager = 1;
        loadGoodsListFilter(req_id);
    }

    private CangWeiStock cangWeiStock;
    private void response152(ResponseBean response) {
        // Runs before parsing, so the refresh/loading indicator is stopped even when the data
        // parses to null.
        DHUtils.recycleViewRestore(swipeToLoadLayout);
        // The data goes through Gson twice, to JSON and back, to turn the untyped response data
        // into a CangWeiStock.
        cangWeiStock = gson.fromJson(gson.toJson(response.getData()),
                new TypeToken<CangWeiStock>() {
                }.getType());
        if (cangWeiStock == null) {
            return;
        }

        // Page 1 replaces the list and restarts both totals. Later pages add to them, so goods_cot
        // values of 20 on page 1 and 5 on page 2 show 25 in qit.
        if (req_pager == 1){
            goodsInfoList.clear();
            cot = 0;
            count = 0;
        }

        cot = cot + cangWeiStock.getGoods_cot();
        count = count + cangWeiStock.getGoods_qit();
        qit.setText(cot+"");
        num.setText(count+"");
        goodsInfoList.addAll(cangWeiStock.getGysMoveWarehouseStockInfos());
        // The borrow and return order counts come from the latest page alone and are not summed.
        tv_fancangdan_qit.setText(cangWeiStock.getBack_shopcart_count()+"种");
        tv_jiehuodan_qit.setText(cangWeiStock.getBorrow_shopcart_count()+"种");
        // An empty page steps req_pager back so the next load-more asks for the same page number
        // again. For example, page 4 comes back empty, req_pager drops to 3, and the next
        // load-more asks for 4.
        if (cangWeiStock.getGysMoveWarehouseStockInfos().size()==0){
            req_pager--;
            ToastManager.showShortCenterText(context,"暂无更多数据");
            swipe_target.getAdapter().notifyDataSetChanged();
        }else {
            swipe_target.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The adapter and listeners are rebuilt around the new list each time this response arrives.
     */
    private void response160(ResponseBean response) {
        sortList = gson.fromJson(gson.toJson(response.getData()),
                new TypeToken<List<SortInfoBean>>() {
                }.getType());
        leftSetAdapter();
    }
    /**
     * Running totals across the loaded pages, shown in qit and num.
     */
    int cot = 0;
    int count = 0;
    @ViewById(R.id.qit)
    TextView qit;
    @ViewById(R.id.num)
    TextView num;
    @ViewById(R.id.other_cangwei)
    TextView other_cangwei;
    @ViewById(R.id.self_cangwei)
    TextView self_cangwei;
    @ViewById(R.id.ic_search)
    View ic_search;
    @ViewById(R.id.self_cangwei_select)
    ImageView self_cangwei_select;
    @ViewById(R.id.other_cangwei_select)
    ImageView other_cangwei_select;
    @ViewById(R.id.ic_search2)
    View ic_search2;
    @ViewById(R.id.ll_other_cangwei)
    View ll_other_cangwei;
    @ViewById(R.id.iv_more)
    ImageView iv_more;

    /**
     * Takes mwId and mwName from the user's own warehouse and then loads its first page with no
     * category. The child-warehouse tab is shown only when getIfDeartment() is "Y" and there is at
     * least one child. The first child is preselected and its name shown.
     */
    private void response170(ResponseBean response) {
        moveWareHouseBean = gson.fromJson(gson.toJson(response.getData()),
                new TypeToken<MoveWareHouseBean>() {
                }.getType());
        if (moveWareHouseBean == null) {
            return;
        }
        mwId = moveWareHouseBean.getMoveWarehouseId();
        mwName = moveWareHouseBean.getMoveWarehouseName();
        loadGoodsListFilter(null);
        if (moveWareHouseBean!=null&&"Y".equals(moveWareHouseBean.getIfDeartment())){
            if (moveWareHouseBean.getChildMoveWarehouselist().size()>0){
                ll_other_cangwei.setVisibility(View.VISIBLE);
                childSelected =  moveWareHouseBean.getChildMoveWarehouselist().get(0);
                cangwei_name.setText(childSelected.getWarehouseName());
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. An empty or failed result steps it back.
        req_pager ++;
        loadGoodsListFilter(req_id);
    }

    /**
     * One-based page number for the next goods request.
     */
    private int req_pager = 1;
    private List<KuCun> goodsInfoList = new ArrayList<>();
    @Click(R.id.iv_back)
    void Click_bacK(){
        finish();
    }

    /**
     * Kept so the menu's click handler can dismiss the popup before opening a screen.
     */
    CustomPopWindow mCustomPopWindow;
    @Click(R.id.iv_more)
    void Click_more(){
        showMenu();
    }

    /**
     * Switches back to the user's own warehouse, restoring mwId and mwName from the 170 response.
     * It reloads all categories from page 1 and swaps the tab colours, indicators and which search
     * icon is visible.
     */
    @Click(R.id.self_cangwei)
    void Click_self_cangwei(){
        req_pager = 1;
        mwName = moveWareHouseBean.getMoveWarehouseName();
        mwId = moveWareHouseBean.getMoveWarehouseId();
        loadGoodsListFilter(null);
        self_cangwei.setTextColor(getResources().getColor(R.color.white));
        other_cangwei.setTextColor(getResources().getColor(R.color.cangwei_bg));
        self_cangwei_select.setVisibility(View.VISIBLE);
        other_cangwei_select.setVisibility(View.GONE);
        ic_search.setVisibility(View.VISIBLE);
        ic_search2.setVisibility(View.GONE);
    }

    /**
     * Always selects the first child warehouse, even if a different child was picked earlier
     * through the filter popup.
     */
    @Click(R.id.other_cangwei)
    void Click_other_cangwei(){
        req_pager = 1;
        childSelected =  moveWareHouseBean.getChildMoveWarehouselist().get(0);
        mwId = childSelected.getId();
        mwName = childSelected.getWarehouseName();
        cangwei_name.setText(mwName);
        loadGoodsListFilter(null);
        other_cangwei.setTextColor(getResources().getColor(R.color.white));
        self_cangwei.setTextColor(getResources().getColor(R.color.cangwei_bg));
        other_cangwei_select.setVisibility(View.VISIBLE);
        self_cangwei_select.setVisibility(View.GONE);
        ic_search2.setVisibility(View.VISIBLE);
        ic_search.setVisibility(View.GONE);
    }

    @Click(R.id.ic_search)
    void Click_serarch() {
        // Search is opened in its stock mode through the "SearchType" extra.
        Intent intent = new Intent(this, SearchActivity_.class);
        intent.putExtra("SearchType","SearchType_FOR_KUCUN");
        startActivity(intent);
    }

    @Click(R.id.ic_search2)
    void Click_serarch2() {
        // The popup gets the current child and the full child list. A child chosen and sent back
        // as a "CangWeiShuaiXuan" event with code 2 is applied in onEventMainThread.
        FilterCangWeiPopwindow filterCangWeiPopwindow = new FilterCangWeiPopwindow(this,childSelected,moveWareHouseBean.getChildMoveWarehouselist());
        filterCangWeiPopwindow.showAtLocation((View) findViewById(R.id.iv_more), Gravity.RIGHT, 0, 0);
    }


    @Click(R.id.ll_jiehuodan)
    void Click_ll_jiehuodan(){
        // The borrow and return buttons open the same screen and differ only in the "type" extra,
        // BORROW or BACK. Both pass the current warehouse id and name.
        Intent  intent = new Intent(context, JieHuoDanActivity_.class);
        intent.putExtra("type","BORROW");
        intent.putExtra("mwId",mwId);
        intent.putExtra("mwName",mwName);
        startActivity(intent);
    }

    @Click(R.id.ll_fancangdan)
    void Click_ll_fancangdan(){
        Intent  intent = new Intent(context, JieHuoDanActivity_.class);
        intent.putExtra("type","BACK");
        intent.putExtra("mwId",mwId);
        intent.putExtra("mwName",mwName);
        startActivity(intent);
    }

    /**
     * The current warehouse id is sent as outStockId. A success comes back as tag 220 and reloads
     * the list.
     */
    @Click(R.id.yijianfancang)
    void Click_yijianfancang(){
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("outStockId",mwId);
        httpRequest(this,"/movewarehouseShopcart/addOnekeyGysMoveWarehouseOutMain.do",map, 220);
    }

    /**
     * Builds the overflow menu. Each of the five items dismisses the popup and then opens its own
     * screen.
     */
    private void showMenu() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu, null);
        View.OnClickListener  onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null){
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()){
                    case R.id.menu1:
                        startActivity(new Intent(context, JieHuoActivity_.class));
                        break;
                    case R.id.menu2:
                        startActivity(new Intent(context, RukuActivity_.class));
                        break;
                    case R.id.menu3:
                        startActivity(new Intent(context, ChukuActivity_.class));
                        break;
                    case R.id.menu4:
                        startActivity(new Intent(context, CangWeiTongJiActivity_.class));
                        break;
                    case R.id.menu5:
                        startActivity(new Intent(context, QueHuoActivity_.class));
                        break;
                }
            }
        };
        contentView.findViewById(R.id.menu1).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.menu2).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.menu3).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.menu4).setOnClickListener(onClickListener);
        contentView.findViewById(R.id.menu5).setOnClickListener(onClickListener);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .create()
                .showAsDropDown(iv_more, 18, 10);//显示PopWindow
    }

    /**
     * Runs on the main thread because it updates views. A "CangWeiActivity" tag reloads the
     * current category from page 1. A "CangWeiShuaiXuan" tag with code 2 switches to the given
     * child warehouse and reloads it with no category. Other codes and tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event){
        if ("CangWeiActivity".equals(event.getTag())){
            req_pager = 1;
            loadGoodsListFilter(req_id);
        }else if ("CangWeiShuaiXuan".equals(event.getTag())){
            if (event.getCode()==2){
                childSelected = (MoveWareHouseBean.ChildMoveWarehouselistBean) event.getMessage();
                cangwei_name.setText(childSelected.getWarehouseName());
                mwId = childSelected.getId();
                mwName = childSelected.getWarehouseName();
                req_pager = 1;
                loadGoodsListFilter(null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
            // Without this, EventBus would keep a reference to the destroyed activity and keep
            // delivering events to it.
            EventBus.getDefault().unregister(this);
    }
}

/*
 * Runs a two-pane screen for picking goods to borrow: a left expandable category list and a right
 * paged goods list, with a draggable cart button that shows the cart's item-type count. Startup
 * requests the categories (id 160); their result builds both adapters and starts the first goods
 * query (id 152). Group clicks, child clicks and the two filter tabs reset req_pager to 1 and
 * query again. Load-more bumps req_pager. Every network answer comes back through
 * onHttpRequestResult, which dispatches on the request id. The cart count (id 190) is refreshed on
 * start, on resume and when a matching EventBus message arrives.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.infrastructure.utils.DisplayUtil;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhactivity.SearchActivity_;
import com.miraren.kxdh.dhadapter.JiehuoGoodsList_Adapter;
import com.miraren.kxdh.dhadapter.MyExpandableListViewAdapter;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.Children_category_list;
import com.miraren.kxdh.dhbean.responsebean.HomeTag;
import com.miraren.kxdh.dhbean.responsebean.JieHuoDanBean;
import com.miraren.kxdh.dhbean.responsebean.JieHuoGoodsInfo;
import com.miraren.kxdh.dhbean.responsebean.SortInfoBean;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhutils.StatusBarUtils;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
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
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_jiehuo)
public class JieHuoActivity extends MyBaseActivity implements OnLoadMoreListener {

    @ViewById(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @ViewById(R.id.swipe_target)
    RecyclerView swipe_target;
    @ViewById(R.id.expandablelistview)
    ExpandableListView expandablelistview;

    @ViewById(R.id.tv_default)
    TextView tv_default;
    @ViewById(R.id.tv_changgou)
    TextView tv_changgou;

    @ViewById(R.id.tv_jiehuodan_qit)
    TextView tv_jiehuodan_qit;

    @ViewById(R.id.ib_right)
    ImageButton ib_right;
    /**
     * When non-null, response160 preselects the TAG category whose id equals this tag's id instead
     * of the all-goods entry.
     */
    static HomeTag homeTag;

    @Click(R.id.rl_goto_shoppingCart)
    void Click_rl_goto_shoppingCart(){
        // The "BORROW" type matches the shopcart_flag that loadCartData sends, so the cart screen
        // opens on the same borrow cart.
        Intent intent=new Intent(context,JieHuoDanActivity_.class);
        intent.putExtra("type","BORROW");
        startActivity(intent);
    }

    @Click(R.id.ib_right)
    void Click_ib_right(){
        Intent intent = new Intent(this, SearchActivity_.class);
        intent.putExtra("SearchType","SearchType_FOR_JIEHUO");
        startActivity(intent);
    }



    /**
     * Backs the right-hand goods adapter. response152 clears it on page 1 and appends later pages,
     * then tells the adapter to redraw.
     */
    private List<JieHuoGoodsInfo> goodsInfoList = new ArrayList<>();
    private MyExpandableListViewAdapter myExpandableListViewAdapter;
    /**
     * Static, so every instance of this screen shares it. response160 replaces it with the server
     * list, and leftSetAdapter then inserts the synthetic all-goods entry at position 0.
     */
    private static List<SortInfoBean> sortList = new ArrayList<>();

    /**
     * One-based page number sent with each goods query. Failures and empty pages step it back by
     * one so the next load-more asks for the same page again.
     */
    private int req_pager = 1;
    /**
     * The last category and tag ids queried. The filter tabs and load-more reuse them so they stay
     * within the current selection.
     */
    private Long req_id;
    private Long req_tagid;
    /**
     * index is the selected group position, passed to the adapter for highlighting. childdex is
     * the selected child position, with -1 meaning no child is selected.
     */
    private int index = 0;
    private int childdex=-1;
    /**
     * Null means the default tab and is then left out of the request. The frequently-bought tab
     * sets it.
     */
    private String searchFlag;

    @Override
    public void onResume() {
        super.onResume();
        loadCartData();
    }

    @ViewById(R.id.rl_goto_shoppingCart)
    View rl_goto_shoppingCart;

    private int lastY;
    private int lastX;
    private int downX;
    private int downY;


    /**
        购物车添加拖动点击事件
        */
    private void setMove() {
        final int screenWidth = DisplayUtil.getScreenWidth(context);
        final int screenHeight = DisplayUtil.getScreenHeight(context);
        rl_goto_shoppingCart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
                        lastY = (int) event.getRawY();
                        // The down point is kept separately because lastX and lastY move with
                        // every MOVE event, while the tap-versus-drag test on UP needs the total
                        // distance from the start.
                        downX = lastX;
                        downY = lastY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;

                        // Each MOVE applies only the change since the previous event, so lastX and
                        // lastY are updated after every move below.
                        int left = rl_goto_shoppingCart.getLeft() + dx;
                        int top = rl_goto_shoppingCart.getTop() + dy;
                        int right = rl_goto_shoppingCart.getRight() + dx;
                        int bottom = rl_goto_shoppingCart.getBottom() + dy;
                        if (left < 0) {
                            left = 0;
                            right = left + rl_goto_shoppingCart.getWidth();
                        }

                        if (right > screenWidth) {
                            right = screenWidth;
                            left = right - rl_goto_shoppingCart.getWidth();
                        }

                        if (top < 40) {
                            top = 40;
                            bottom = top + rl_goto_shoppingCart.getHeight();
                        }

                        if (bottom > screenHeight - 150) {
                            bottom = screenHeight - 150;
                            top = bottom - rl_goto_shoppingCart.getHeight();
                        }

                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        // layout() places the view directly without a layout pass, so a later
                        // relayout of the parent may move the button back.
                        rl_goto_shoppingCart.layout(left, top, right, bottom);
                        break;
                    case MotionEvent.ACTION_UP:
                        int slop = ViewConfiguration.get(context).getScaledTouchSlop();
                        // A release farther than the touch slop from the down point counts as a
                        // drag. Returning true consumes it so no click reaches the view. A short
                        // release falls through to false, and the click handler then opens the
                        // cart.
                        if (Math.abs((int) event.getRawX() - downX) > slop || Math.abs((int) event.getRawY() - downY) > slop) {
                            v.setPressed(false);
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
    }


    @AfterViews
    void initView() {
        ib_right.setVisibility(View.VISIBLE);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.bg_end);
        initTitle("选择借货商品");
        // Registered here and unregistered in onDestroy, so cart refresh messages only reach this
        // screen while it is alive.
        EventBus.getDefault().register(this);
        swipe_target.setLayoutManager(new WrapContentLinearLayoutManager(context));
        swipeToLoadLayout.setOnLoadMoreListener(this);
        loadData();
        loadCartData();
        setMove();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        String tag = event.getTag();
        if ("JieHuoActivity".equals(tag) && event.getCode() == 1) {
            loadCartData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setAdapter() {
        rightSetAdapter();
        leftSetAdapter();
    }

    private void leftSetAdapter() {
        // The adapter gets index before the all-goods entry is inserted at position 0. That is why
        // response160 stores a matched tag's position as i+1.
        myExpandableListViewAdapter = new MyExpandableListViewAdapter(sortList, context,index);
        SortInfoBean sortInfoBean = new SortInfoBean();
        sortInfoBean.setCategory_name("全部商品");
        sortInfoBean.setCategory_type("CUR");
        // The CUR type is what onGroupClick checks to query with no category and no tag.
        sortInfoBean.setId(12378902L);
        sortInfoBean.setChildren_category_list(new ArrayList<Children_category_list>());
        sortList.add(0, sortInfoBean);
        expandablelistview.setGroupIndicator(null);
        expandablelistview.setVerticalScrollBarEnabled(false);
        expandablelistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                SortInfoBean bean = sortList.get(groupPosition);
                req_pager = 1;
                index=groupPosition;
                childdex=-1;
                myExpandableListViewAdapter.setIndex(groupPosition);
                myExpandableListViewAdapter.setTagIndex(childdex);
                myExpandableListViewAdapter.notifyDataSetChanged();

                if ("TAG".equals(bean.getCategory_type())) {
                    loadGoodsList(null, bean.getId());
                } else if ("CLASSIFICAION".equals(bean.getCategory_type())) {
                    loadGoodsList(bean.getId(), null);
                } else if ("CUR".equals(bean.getCategory_type())) {
                    loadGoodsList(null, null);
                }
                return false;
            }
        });
        expandablelistview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every group other than the one just expanded, so at most one group is
                // open at a time.
                for (int i = 0; i < myExpandableListViewAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {// 判断是否是展开的group 如果不是的

                        expandablelistview.collapseGroup(i);// expandableListView.collapseGroup(i)就是将其关闭

                    }

                }

            }
        });
        expandablelistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // A child is always queried as a category id, never as a tag, whatever its parent
                // group's type is.
                Children_category_list children_category_list = sortList.get(groupPosition).getChildren_category_list().get(childPosition);
                myExpandableListViewAdapter.setTagIndex(childPosition);
                myExpandableListViewAdapter.setIndex(groupPosition);
                myExpandableListViewAdapter.notifyDataSetChanged();
                index=groupPosition;
                childdex=childPosition;
                req_pager = 1;
                loadGoodsList(children_category_list.getId(), null);
                return false;
            }
        });

        expandablelistview.setAdapter(myExpandableListViewAdapter);
    }

    private void rightSetAdapter() {
        JiehuoGoodsList_Adapter adapter = new JiehuoGoodsList_Adapter(this, R.layout.item_jiehuogoods, goodsInfoList);
        // The wrapper becomes the RecyclerView's adapter, so later refreshes call
        // notifyDataSetChanged on swipe_target.getAdapter(), which is this wrapper.
        HeaderAndFooterWrapper mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        swipe_target.setAdapter(mHeaderAndFooterWrapper);
    }

    private void loadData()//加载数据
    {
        httpRequest(this, "/movewarehouseShopcart/quaryClassificaion.do", null, 160);
    }

    private void loadCartData() {
        Map map = new HashMap();
        map.put("shopcart_flag", "BORROW");
        httpRequest(this, "/movewarehouseShopcart/quaryMoveWarehouseShopCartList.do", map, 190);
    }

    /**
     * Null ids are still put into the map, so the category_id and tag_id keys are always sent. The
     * request asks for 20 items on page req_pager and blocks the screen with a non-cancelable
     * progress dialog until the answer arrives.
     */
    private void loadGoodsList(Long id, Long tagid) {
        this.req_id = id;
        this.req_tagid = tagid;
        Map map = new HashMap();
        map.put("category_id", id);
        map.put("tag_id", tagid);
        if(searchFlag!=null)
        {
            map.put("searchFlag",searchFlag);
        }
        showProgressDialogIsCancelable("", false);
        map.put("pager", new ResponsePagerBean("20", "", req_pager + "", ""));
        httpRequest(context, "/movewarehouseShopcart/searchGoods.do", map, 152);

    }

    /**
     * HTTP请求结果处理
     */
    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Only SUCCESS dispatches by request id. A FAIL status is handled only for the goods
        // query, and any other status is ignored here.
        if ("SUCCESS".equals(response.getCallStatus())) {    //请求成功
            switch (requestId) {
                case 160://获取类别
                    response160(response);
                    break;
                case 152:
                    response152(response);
                    break;
                case 190: //获取购物车显示信息
                    response190(response);
                    break;
            }


        } else if ("FAIL".equals(response.getCallStatus())) {    //请求失败
            if (requestId == 152) {
                // Ends the loading state and undoes the load-more increment. For example, if page
                // 3 fails, req_pager goes back to 2 and the next load-more asks for page 3 again.
                DHUtils.recycleViewRestore(swipeToLoadLayout);
                req_pager--;

            }
        }
    }


    @Override
    protected void onHttpRequestErr(String response, int requestId) {
        super.onHttpRequestErr(response, requestId);
        if (requestId == 152) {
            DHUtils.recycleViewRestore(swipeToLoadLayout);
            req_pager--;
        }
    }

    private void response152(ResponseBean response) {
        DHUtils.recycleViewRestore(swipeToLoadLayout);
        // The data is serialized back to JSON and parsed again because getData() does not return a
        // typed list, and this round trip turns it into JieHuoGoodsInfo objects.
        List<JieHuoGoodsInfo> list = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<JieHuoGoodsInfo>>() {
        }.getType());
        if (req_pager == 1) {
            goodsInfoList.clear();
        }
        goodsInfoList.addAll(list);
        // An empty page means the end of the list. For example, if page 4 comes back empty,
        // req_pager drops to 3 so a further load-more retries page 4. On page 1 the list has
        // already been cleared, so the screen shows nothing.
        if (list.size() == 0) {
            req_pager--;
            ToastManager.showShortCenterText(context, "暂无更多数据");
            swipe_target.getAdapter().notifyDataSetChanged();
        } else {
            swipe_target.getAdapter().notifyDataSetChanged();
        }
    }

    @Click(R.id.tv_default)
    void Click_tv_default() {
        // Switches to the default tab by restyling both tabs, clearing searchFlag and requerying
        // from page 1 with the current selection.
        req_pager = 1;
        tv_changgou.setTextColor(getResources().getColor(R.color.common_color));
        tv_default.setTextColor(getResources().getColor(R.color.bg_blue));
        tv_default.setBackgroundResource(R.color.white);
        tv_changgou.setBackgroundResource(R.color.f7);
        searchFlag = null;
        loadGoodsList(req_id,req_tagid);
    }

    @Click(R.id.tv_changgou)
    void Click_tv_changgou() {
        // Mirrors Click_tv_default but sets searchFlag, which loadGoodsList adds to the request.
        req_pager = 1;
        tv_changgou.setTextColor(getResources().getColor(R.color.bg_blue));
        tv_default.setTextColor(getResources().getColor(R.color.common_color));
        tv_changgou.setBackgroundResource(R.color.white);
        tv_default.setBackgroundResource(R.color.f7);
        searchFlag = "123445";
        loadGoodsList(req_id,req_tagid);
    }


    private void response160(ResponseBean response) {
        //从服务器获取类别
        sortList = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<SortInfoBean>>() {
        }.getType());
        if (homeTag != null) {
            Long tagid = homeTag.getId();
            for (int i = 0; i < sortList.size(); i++) {
                // Only TAG entries can match homeTag. The stored position is i+1 to account for
                // the all-goods entry that setAdapter inserts at position 0. The loop returns on
                // the first match.
                if ("TAG".equals(sortList.get(i).getCategory_type()) && tagid != null && tagid.equals(sortList.get(i).getId())) {
                    index=i+1;
                    loadGoodsList(null, tagid);
                    setAdapter();
                    return;
                }
            }
            // No matching tag, or no homeTag at all, selects the all-goods entry at position 0 and
            // loads goods with no filter.
            index=0;
            setAdapter();
            loadGoodsList(null, null);
        } else {
            index=0;
            setAdapter();
            loadGoodsList(null, null);
        }
    }

    private void response190(ResponseBean response) {
        JieHuoDanBean jieHuoDanBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<JieHuoDanBean>() {
        }.getType());
        // A nonzero count is shown as the number of goods kinds followed by 种. A zero count hides
        // the badge.
        if(jieHuoDanBean.getTotal_goods_count()!=0)
        {
            tv_jiehuodan_qit.setText(jieHuoDanBean.getTotal_goods_count() + "种");
            tv_jiehuodan_qit.setVisibility(View.VISIBLE);

        }else{
            tv_jiehuodan_qit.setVisibility(View.GONE);
        }
    }


    @Override
    public void onLoadMore() {
        // Moves to the next page within the current category, tag and filter. A failed or empty
        // response steps req_pager back again.
        req_pager++;
        loadGoodsList(req_id, req_tagid);
    }
}

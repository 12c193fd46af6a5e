/*
 * Runs the search chosen by SearchActivity.searchType and shows the results in one RecyclerView.
 * initView reads the term (and an optional barcode) from the intent, registers for EventBus
 * events, and calls one request method; each request sends a fixed request id to httpRequest.
 * onHttpRequestResult routes successful replies by that id to a parser that builds the matching
 * adapter. Audit events posted by the in/out list adapters trigger an audit request, and a
 * successful audit re-runs the same search. The EventBus registration made in initView is undone
 * in onDestroy.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.glactivity.CangWeiActivity;
import com.miraren.kxdh.dhadapter.ChuKuAdapter;
import com.miraren.kxdh.dhadapter.HomeGoodsList_Adapter;
import com.miraren.kxdh.dhadapter.JiehuoGoodsList_Adapter;
import com.miraren.kxdh.dhadapter.MyOrderMultipleGoodsItem;
import com.miraren.kxdh.dhadapter.MyOrderSingleGoodsItem;
import com.miraren.kxdh.dhadapter.QueHuoGoodsList_Adapter;
import com.miraren.kxdh.dhadapter.RuKuAdapter;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.CHuKuBean;
import com.miraren.kxdh.dhbean.responsebean.CangWeiStock;
import com.miraren.kxdh.dhbean.responsebean.GoodsInfo;
import com.miraren.kxdh.dhbean.responsebean.JieHuoGoodsInfo;
import com.miraren.kxdh.dhbean.responsebean.KuCun;
import com.miraren.kxdh.dhbean.responsebean.MyOrder;
import com.miraren.kxdh.dhbean.responsebean.QueHuoGoodsInfo;
import com.miraren.kxdh.dhbean.responsebean.RuKuBean;
import com.miraren.kxdh.dhutils.ImageLoader;
import com.miraren.kxdh.dhutils.StatusBarUtils;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.miraren.kxdh.dhview.popwindow.KuCunPopWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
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

/**
 * 搜索结果
 */

@EActivity(R.layout.act_searchresult)
public class SearchResultActivity extends MyBaseActivity {

    /**
     * The term typed on the search screen, sent as the keyword in every request. It can be null
     * when this screen is opened with only a barcode.
     */
    private String searchContent;

    @ViewById(R.id.swipe_target)
    RecyclerView rc_searchResult;

    @ViewById(R.id.tv_search)
    TextView tv_search;

    @ViewById(R.id.iv_goto_shoppingCart)
    ImageView iv_goto_shoppingCart;


    @AfterViews
    void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.bg_end);
        EventBus.getDefault().register(this);
        rc_searchResult.setLayoutManager(new WrapContentLinearLayoutManager(context));
        searchContent = getIntent().getStringExtra("searchContent");
        // Only the product search in loadData sends the barcode. If both extras are present, the
        // search term replaces the barcode in the title below.
        String barcodeCode = getIntent().getStringExtra("barcode");
        if (barcodeCode != null) {
            tv_search.setText(barcodeCode);
        }
        if (searchContent != null)
            tv_search.setText(searchContent);
        // Depends on the static value SearchActivity set most recently, not on anything in this
        // activity's own intent. The order case falls through to default, which only breaks.
        switch (SearchActivity.searchType) {
            case SearchActivity.SearchType_FOR_GOODSLIST:
                iv_goto_shoppingCart.setVisibility(View.VISIBLE);
                loadData(barcodeCode);
                break;
            case SearchActivity.SearchType_FOR_QUEHUO:
                reqQueHuogoodsLsit();
                break;
            case SearchActivity.SearchType_FOR_JIEHUO:
                reqJieHuoData();
                break;
            case SearchActivity.SearchType_FOR_RUKU:
                reqRuKuData();
                break;
            case SearchActivity.SearchType_FOR_CHUKU:
                reqChuKuData();
                break;
            case SearchActivity.SearchType_FOR_KUCUN:
                loadGoodsListFilter();
                break;
            case SearchActivity.SearchType_FOR_ORDER:
                reqOrderData();
            default:
                break;
        }


    }

    //请求借货数据
    void reqJieHuoData() {
        // The progress dialog cannot be cancelled, so the user waits for the reply. Every request
        // method here opens it the same way.
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("goods_name", searchContent);
        map.put("pager", new ResponsePagerBean("200", "", "1", ""));
        // Each request id must match a branch in onHttpRequestResult: 130, 136, 152, 154, 170 and 180
        // fill the list, 190 and 200 are audits, and 220 is orders.
        httpRequest(this, "/movewarehouseShopcart/searchGoods.do", map, 154);
    }

    /**
     * 搜索商品
     */

    private void loadData(String barcodeCode) {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        // Surrounding spaces are trimmed from the barcode, and a missing barcode is sent as null
        // rather than skipped.
        map.put("barcode", barcodeCode == null ? null : barcodeCode.trim());
        map.put("goods_name", searchContent);
        map.put("pager", new ResponsePagerBean("200", "", "1", ""));
        httpRequest(this, "/v1/goods/searchGoods.do", map, 136);
    }

    private void loadGoodsListFilter() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        // The warehouse id comes from a static field on CangWeiActivity, so this search uses
        // whichever warehouse that screen last set.
        map.put("mwId", CangWeiActivity.mwId);
        map.put("findName", searchContent);
        map.put("pager", new ResponsePagerBean("200", "", "1", ""));
        httpRequest(this, "/movewarehouseShopcart/searchGoodsByMoveWarehouse.do", map, 152);
    }

    //请求入库数据
    private void reqRuKuData() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        // In-record and out-record searches send only the number, with no pager.
        map.put("inNo", searchContent);
        httpRequest(this, "/movewarehouseShopcart/getGysMoveWarehouseInMainList.do", map, 170);
    }


    //出库记录数据
    private void reqChuKuData() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("outNo", searchContent);
        httpRequest(this, "/movewarehouseShopcart/getGysMoveWarehouseOutMainList.do", map, 180);
    }

    /**
     * 请求缺货列表商品
     */
    private void reqQueHuogoodsLsit() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("goods_name", searchContent);
        // The shortage search sends only the goods name, with no pager.
        httpRequest(this, "/movewarehouseShopcart/homeRecommendGoods.do", map, 130);
    }


    //请求订单数据
    private void reqOrderData() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("search_keyword", searchContent);
        map.put("pager", new ResponsePagerBean("200", "", "1", ""));

        httpRequest(this, "/v1/order/queryOrder.do", map, 220);
    }

    @Click(R.id.ib_back)
    void Click_ib_back() {
        finish();
    }

    @Click(R.id.iv_close)
    void Click_iv_close() {
        finish();
    }

    @Click(R.id.iv_msg)
    void Click_iv_msg() {
        // Opens the scanner screen on top of this one.
        startActivity(new Intent(context, CustomCaptureActivity_.class));
    }

    @Click(R.id.iv_goto_shoppingCart)
    void Click_iv_goto_shoppingCart() {
        startActivity(new Intent(this, ShoppingCartActivity_.class));
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Any reply whose call status is not the string SUCCESS produces no list update or toast
        // here. Only the handling in the base class runs.
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 136) {
                response136(response);
            } else if (requestId == 152) {
                response152(response);
            } else if (requestId == 170) {
                response170(response);
            } else if (requestId == 180) {
                response180(response);
            } else if (requestId == 190) {//审批入库单
                ToastManager.showShortCenterSuccessText(context, "成功!");
                //重新查询
                reqRuKuData();
            } else if (requestId == 200) {//审批出库单
                ToastManager.showShortCenterSuccessText(context, "成功!");
                //重新查询
                reqChuKuData();
            } else if (requestId == 154) {
                response154(response);
            } else if (requestId == 130) {
                response130(response);
            } else if (requestId == 220) {//订单搜索
                // The reply data is turned back into JSON and parsed again with a TypeToken. This
                // turns Gson's generic maps into typed MyOrder objects, and the same step is used
                // by every parser below.
                List<MyOrder> orders = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<MyOrder>>() {
                }.getType());
                if (orders == null) {
                    orders = new ArrayList<>();
                }
                if(orders.size()==0){
                    rc_searchResult.setVisibility(View.GONE);
                }
                // Sets a fresh layout manager before attaching the adapter. The two item delegates
                // share one list of orders, and the adapter picks a delegate per item.
                rc_searchResult.setLayoutManager(new WrapContentLinearLayoutManager(this));
                MultiItemTypeAdapter multiItemTypeAdapter = new MultiItemTypeAdapter(this, orders);
                multiItemTypeAdapter.addItemViewDelegate(new MyOrderSingleGoodsItem(SearchResultActivity.this));
                multiItemTypeAdapter.addItemViewDelegate(new MyOrderMultipleGoodsItem(SearchResultActivity.this));
                rc_searchResult.setAdapter(multiItemTypeAdapter);
            }
        }
    }

    void response130(ResponseBean response) {
        // A null parse result becomes an empty list so the adapter is never built on null. An
        // empty list also hides the RecyclerView, and the same pattern repeats in the parsers
        // below.
        List<QueHuoGoodsInfo> goodsList = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<QueHuoGoodsInfo>>() {
        }.getType());
        if (goodsList == null) {
            goodsList = new ArrayList<>();
        }
        if(goodsList.size()==0){
            rc_searchResult.setVisibility(View.GONE);
        }
        rc_searchResult.setAdapter(new QueHuoGoodsList_Adapter(this, R.layout.item_quehuogoods, goodsList));
    }

    void response154(ResponseBean response) {
        List<JieHuoGoodsInfo> goodsList = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<JieHuoGoodsInfo>>() {
        }.getType());
        if (goodsList == null) {
            goodsList = new ArrayList<>();
        }
        if(goodsList.size()==0){
            rc_searchResult.setVisibility(View.GONE);
        }
        JiehuoGoodsList_Adapter adapter = new JiehuoGoodsList_Adapter(this, R.layout.item_jiehuogoods, goodsList);
        rc_searchResult.setAdapter(adapter);
    }

    private void response152(ResponseBean response) {
        // Unlike the other replies, this data is a single object that wraps the stock list. A null
        // reply is replaced by an object with an empty list, so getGysMoveWarehouseStockInfos()
        // below never returns null.
        CangWeiStock cangWeiStock = gson.fromJson(gson.toJson(response.getData()), new TypeToken<CangWeiStock>() {
        }.getType());
        if (cangWeiStock == null) {
            cangWeiStock = new CangWeiStock();
            cangWeiStock.setGysMoveWarehouseStockInfos(new ArrayList<KuCun>());
        }
        if (cangWeiStock.getGysMoveWarehouseStockInfos().size()==0){
            rc_searchResult.setVisibility(View.GONE);
        }
        rc_searchResult.setAdapter(new CommonAdapter<KuCun>(context, R.layout.item_kucungoods, cangWeiStock.getGysMoveWarehouseStockInfos()) {
            @Override
            protected void convert(ViewHolder holder, final KuCun goodsInfo, int i) {
                holder.setText(R.id.goods_name, goodsInfo.getGoodsName());
                // The count is turned into text by string concatenation, because
                // ViewHolder.setText is given text, not a number.
                holder.setText(R.id.goods_stock, "" + goodsInfo.getStockCount());
                ImageView imageView = (ImageView) holder.getView(R.id.iv_goods_img);
                ImageLoader.load(SearchResultActivity.this.context, goodsInfo.getGoodsImageUrl(), imageView);
                holder.setOnClickListener(R.id.tv_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail popup gets the tapped item and the same shared warehouse id
                        // the search used, and is anchored to the right of the title view.
                        KuCunPopWindow popWindow = new KuCunPopWindow(SearchResultActivity.this, goodsInfo, CangWeiActivity.mwId);
                        popWindow.showAtLocation(tv_search, Gravity.RIGHT, 0, 0);
                    }
                });
            }
        });
    }

    private void response170(ResponseBean response) {
        List<RuKuBean> respRuku = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<RuKuBean>>() {
        }.getType());
        if (respRuku == null) {
            respRuku = new ArrayList<>();
        }
        if (respRuku.size()==0){
            rc_searchResult.setVisibility(View.GONE);
        }
        rc_searchResult.setAdapter(new RuKuAdapter(context, R.layout.item_ruku, respRuku));
    }

    private void response180(ResponseBean response) {
        List<CHuKuBean> chuku = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<CHuKuBean>>() {
        }.getType());
        if (chuku == null) {
            chuku = new ArrayList<>();
        }
        if (chuku.size()==0){
            rc_searchResult.setVisibility(View.GONE);
        }
        rc_searchResult.setAdapter(new ChuKuAdapter(context, R.layout.item_chuku, chuku));
    }

    private void response136(ResponseBean response) {
        List<GoodsInfo> goodslist = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<GoodsInfo>>() {
        }.getType());
        if (goodslist == null) {
            goodslist = new ArrayList<>();
        }
        if (goodslist.size()==0){
            rc_searchResult.setVisibility(View.GONE);
        }
        // The extra view id is passed to the adapter along with the layout; how the adapter uses
        // it is decided inside HomeGoodsList_Adapter.
        HomeGoodsList_Adapter adapter = new HomeGoodsList_Adapter(this, R.layout.item_homepagergoods, goodslist, R.id.rl_searchResult);
        rc_searchResult.setAdapter(adapter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so no events are delivered to this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent messageEvent) {
        // The event tag names the adapter that posted it, and its message is sent unchanged as the
        // request parameters. A ChuKuAdapter event audits a stock-out record (id 200), and a
        // RuKuAdapter event audits a stock-in record (id 190). Any other tag is ignored.
        if ("ChuKuAdapter".equals(messageEvent.getTag())) {
            showProgressDialogIsCancelable("", false);
            httpRequest(this, "/movewarehouseShopcart/auditGysMoveWarehouseOutMain.do", messageEvent.getMessage(), 200);
        }//审批出库单
        else if ("RuKuAdapter".equals(messageEvent.getTag())) {
            showProgressDialogIsCancelable("", false);
            httpRequest(this, "/movewarehouseShopcart/auditGysMoveWarehouseInMain.do", messageEvent.getMessage(), 190);
        }//审批入库单
    }
}

/*
 * Shows the purchase cart in a view mode and an edit (delete) mode, keeping one SoppingCart model
 * that the server replaces on every query or update reply. Each return to the screen leaves edit
 * mode, then requests the cart and the promotion list. Replies come back through
 * onHttpRequestResult, keyed by request id, and a cart reply rebuilds every list adapter through
 * refreshAdapter. Row adapters receive mHandler and the edit flag, and post messages back that
 * trigger cart updates, promotion cart requests or a recheck of the select-all boxes. In view mode
 * selection changes go to the server; in edit mode they stay local until the delete request is
 * sent.
 */
package com.miraren.kxdh.dhactivity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhadapter.ShopcartInvaildSingleSaleAdapter;
import com.miraren.kxdh.dhadapter.ShopcartInvaildZHGroupAdapter;
import com.miraren.kxdh.dhadapter.ShopcartSingleSaleAdapter;
import com.miraren.kxdh.dhadapter.ShopcartZHGroupAdapter;
import com.miraren.kxdh.dhadapter.ShoppingCartGift;
import com.miraren.kxdh.dhadapter.ShoppingCartGoods;
import com.miraren.kxdh.dhadapter.ShoppingCartInvaildGoods;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.SerializableMap;
import com.miraren.kxdh.dhbean.requestbean.ReqShoppingCartBean;
import com.miraren.kxdh.dhbean.responsebean.DPPromotionDetailUpdateBean;
import com.miraren.kxdh.dhbean.responsebean.PromotionBean;
import com.miraren.kxdh.dhbean.responsebean.ShoppingCartGoodsAndGift;
import com.miraren.kxdh.dhbean.responsebean.SoppingCart;
import com.miraren.kxdh.dhbean.responsebean.ZHPromotionGoodsDetailUpdateBean;
import com.miraren.kxdh.dhutils.CustomProgressDialog;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.fragment_shoppingcart)
public class ShoppingCartActivity extends MyBaseActivity {

    /**
     * Seven lists: valid plain goods, combination rows, single-promotion rows and gifts, plus
     * invalid plain, single and combination rows; refreshAdapter binds each to the matching cart
     * list.
     */
    @ViewById(R.id.rc_shopping_cart)
    RecyclerView rcShoppingCart;
    @ViewById(R.id.rc_shopping_cart_group)
    RecyclerView                  rc_shopping_cart_group;
    @ViewById(R.id.rc_shopping_cart_dp)
    RecyclerView                  rc_shopping_cart_dp;
    @ViewById(R.id.rc_order_gift)
    RecyclerView                  rc_order_gift;
    @ViewById(R.id.rc_invaild_shopping_cart)
    RecyclerView                  rc_invaild_shopping_cart;
    @ViewById(R.id.rc_invaild_shopping_cart_group)
    RecyclerView                  rc_invaild_shopping_cart_group;
    @ViewById(R.id.rc_invaild_shopping_cart_dp)
    RecyclerView                  rc_invaild_shopping_cart_dp;
    @ViewById(R.id.rc_ordernews)
    RecyclerView rc_ordernews;//订单资讯
    @ViewById(R.id.ib_back)
    ImageButton     ib_back;
    /**
     * cbAllChecked and cbTop are two select-all boxes kept equal by their listeners and by
     * refreshAdapter; cbTop's label is also set to the cart's gys_name.
     */
    @ViewById(R.id.cb_allChecked)
    CheckBox        cbAllChecked;
    @ViewById(R.id.cb_top)
    CheckBox        cbTop;
    @ViewById(R.id.tv_pieces)
    TextView        tvPieces;
    @ViewById(R.id.tv_total_amount)
    TextView        tv_total_amount;
    @ViewById(R.id.tv_money_desc)
    TextView        tv_money_desc;
    @ViewById(R.id.tv_settlement)
    TextView        tv_settlement;
    /**
     * ll_emptypage and ll_content are shown alternately, depending on whether the three valid
     * lists are all empty.
     */
    @ViewById(R.id.ll_emptypage)
    LinearLayout    ll_emptypage;
    @ViewById(R.id.ll_content)
    LinearLayout    ll_content;
    @ViewById(R.id.tv_title)
    TextView        tv_title;
    @ViewById(R.id.txt_right)
    TextView        txt_right;
    @ViewById(R.id.ll_ordernews)
    View ll_ordernews;//订单资讯
    @ViewById(R.id.more_news)
    ImageView more_news;//更多订单资讯
    @ViewById(R.id.tv_order_promiton_type_name)
    TextView tv_order_promiton_type_name;//订单资讯促销名称
    @ViewById(R.id.tv_order_promiton_desc)
    TextView tv_order_promiton_desc;//订单资讯名称
    @ViewById(R.id.tv_alert)
    TextView        tv_alert;

    /**
     * Edit-mode flag: false means the bottom button settles, true means it deletes checked rows
     * and selections stay local. It is passed to each row adapter whenever adapters are rebuilt.
     */
    private boolean is_compile = false;
    /**
     * Null until the first cart reply, then replaced wholesale by every cart or update reply, so
     * row adapters must be rebuilt after each replacement.
     */
    private SoppingCart soppingCart;//订单
    /**
     * These two maps hold the last map received from a row message; each is sent as a request body
     * and gets isCarSales added in place.
     */
    private Map<String, Object> map_addShop;
    private Map<String, Object> update_shopcartMap;
    /**
     * 进度条
     */
    CustomProgressDialog        customProgressDialog;

    // 处理各列表适配器发来的购物车更新与勾选状态消息
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 321, 456 and 963 all send the received map as a cart update; 101, 369 and 852
            // send it as a promotion cart request. The map arrives in the bundle under the key
            // "map" as a SerializableMap.
            if (msg.what == 321) {
                SerializableMap map = (SerializableMap) msg.getData().get("map");
                update_shopcartMap = map.getMap();
                uploadshoppingCart(update_shopcartMap);
            } else if (msg.what == 456) {
                SerializableMap map = (SerializableMap) msg.getData().get("map");
                update_shopcartMap = map.getMap();
                uploadshoppingCart(update_shopcartMap);
            } else if (msg.what == 101) {
                SerializableMap map = (SerializableMap) msg.getData().get("map");
                map_addShop = map.getMap();
                addShopping(map_addShop);

            } else if (msg.what == 963) {
                SerializableMap map = (SerializableMap) msg.getData().get("map");
                update_shopcartMap = map.getMap();
                uploadshoppingCart(update_shopcartMap);
            } else if (msg.what == 369) {
                SerializableMap map = (SerializableMap) msg.getData().get("map");
                map_addShop = map.getMap();
                addShopping(map_addShop);
            } else if (msg.what == 852) {
                SerializableMap map = (SerializableMap) msg.getData().get("map");
                map_addShop = map.getMap();
                addShopping(map_addShop);
            }else if(msg.what==0){//取消全选
                cbAllChecked.setChecked(false);
                cbTop.setChecked(false);
            }else if(msg.what==1){//验证全选
                checkIsALlcheck();
            }
        }
    };

    //验证全选
    private void checkIsALlcheck() {
        // Only the literal "UNCHECK" clears the flag, so any other status, null included, counts
        // as checked; invalid rows and gifts are ignored. Example: all plain goods CHECK and one
        // combination row UNCHECK leaves both boxes unchecked.
        boolean isAllCheck=true;
        for(int i=0;i<soppingCart.getShopcart_goods_list().size();i++){
            if("UNCHECK".equals(soppingCart.getShopcart_goods_list().get(i).getCheckStatus())){
                isAllCheck=false;
                break;
            }
        }
        // A break leaves only the current loop; the later loops can only set the flag false again,
        // so the result does not change.
        for(int i=0;i<soppingCart.getZh_shopcart_list().size();i++){
            if("UNCHECK".equals(soppingCart.getZh_shopcart_list().get(i).getCheck_status())){
                isAllCheck=false;
                break;
            }
        }
        for(int i=0;i<soppingCart.getDp_shopcart_list().size();i++){
            if("UNCHECK".equals(soppingCart.getDp_shopcart_list().get(i).getCheck_status())){
                isAllCheck=false;
                break;
            }
        }
        cbAllChecked.setChecked(isAllCheck);
        cbTop.setChecked(isAllCheck);
    }

    /**
     * 获取促销信息
     */
    private void reqPromotionList(){
        // Request id 186 routes the promotion list reply; no body is sent.
        httpRequest(ShoppingCartActivity.this, "/v1/promotion/getPromotionList.do", null, 186);
    }

    @Override
    public void onResume() {
        // restoreState runs first so any unfinished edit mode is dropped each time the screen
        // returns; the cart and promotion requests then go out separately and may answer in either
        // order.
        super.onResume();
        restoreState();
        queryShopCart();
        reqPromotionList();
    }

    @AfterViews
    void initView() {
        tv_title.setText("进货单");
        txt_right.setText("编辑");
        setCheckedListen();
        ImageButton back= (ImageButton) findViewById(R.id.ib_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
        // Must exist before onResume, since queryShopCart shows it; AndroidAnnotations runs
        // @AfterViews methods during onCreate, once the content view is set.
        customProgressDialog = new CustomProgressDialog(this,
                "", false);

    }
    /**
     * 全选与否，由全选按钮与上面的进度按钮共同控制
     */
    private void setCheckedListen() {
        cbAllChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click listener runs after the box has toggled, so isChecked is the new state;
                // the other box is copied before allCheck reads cbAllChecked.
                cbTop.setChecked(cbAllChecked.isChecked());
                allCheck();
            }
        });
        cbTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbAllChecked.setChecked(cbTop.isChecked());
                allCheck();
            }
        });
    }

    private void allCheck() {
        Map<String,Object> map=new HashMap<>();
        // View mode: the server applies ALLCHECK or ALLUNCHECK, and its reply (id 182) replaces
        // the whole cart.
        if(!is_compile){
            map.put("update_shopcart_type",cbAllChecked.isChecked()?"ALLCHECK":"ALLUNCHECK");
            uploadshoppingCart(map);
        }else{
            // Edit mode: only the local model changes and no request is sent; refreshAdapter then
            // resets both boxes from is_all_check, which is set below to match.
            for (int i=0;i<soppingCart.getShopcart_goods_list().size();i++){
                soppingCart.getShopcart_goods_list().get(i).setCheckStatus(cbAllChecked.isChecked()?"CHECK":"UNCHECK");
            }
            for(int i=0;i<soppingCart.getZh_shopcart_list().size();i++){
                soppingCart.getZh_shopcart_list().get(i).setCheck_status(cbAllChecked.isChecked()?"CHECK":"UNCHECK");
            }
            for(int i=0;i<soppingCart.getDp_shopcart_list().size();i++){
                soppingCart.getDp_shopcart_list().get(i).setCheck_status(cbAllChecked.isChecked()?"CHECK":"UNCHECK");
            }
            soppingCart.setIs_all_check(cbAllChecked.isChecked()?"Y":"N");
            refreshAdapter();
        }
    }

    private void uploadshoppingCart(Map<String,Object> obj){
        // The map passed in is modified in place. Request id 182 routes the reply, which replaces
        // the whole cart.
        showProgressDialogIsCancelable("",false);
        obj.put("isCarSales", Constants.isCarSales);
        httpRequest(ShoppingCartActivity.this, "/v2/shopcart/updateShopCart.do", obj, 182);
    }
    /**
     * 促销商品加入购物车
     */
    void addShopping(Map<String, Object> obj) {
        // The reply, id 105, is not read for data; it triggers a full cart query instead.
        obj.put("isCarSales",Constants.isCarSales);
        httpRequest(ShoppingCartActivity.this, "/v1/promotionShopcart/updatePromotionShopCart.do", obj, 105);
    }


    /**
     * 查询购物车
     */
    void queryShopCart() {
        // The cart reply (id 188) dismisses this dialog, and so does a failed reply.
        customProgressDialog.show();
        Map<String, Object> map=new HashMap<>();
        map.put("isCarSales",Constants.isCarSales);
        httpRequest(ShoppingCartActivity.this,"/v1/shopcart/queryShopCartList.do",map,188);
    }
    /**
     * 恢复原始状态
     */
    private void restoreState() {
        // Only the labels and the flag are reset; the settlement button's colour and clickability
        // are set later by refreshAdapter.
        txt_right.setText("编辑");
        tv_settlement.setText("结算");
        is_compile = false;
    }
    @Click(R.id.tv_back)
    void Click_go_for_stroll() {
        // Constants.isCarSales equal to "Y" picks the car-sales home screen; either way the cart
        // is finished so it leaves the back stack.
        if("Y".equals(Constants.isCarSales)){
            startActivity(new Intent(ShoppingCartActivity.this,HomeActivityCarsale_.class));
            finish();
        }else{
            startActivity(new Intent(ShoppingCartActivity.this,HomeActivity_.class));
            finish();
        }
    }

    @Click(R.id.txt_right)
    void Click_txt_right() {
        // Nothing happens before the first cart reply. is_compile still holds the old mode here,
        // so false (entering edit) yields 完成 and 删除, and true yields 编辑 and 结算.
        if(soppingCart!=null){
            txt_right.setText(is_compile?"编辑":"完成");
            tv_settlement.setText(is_compile?"结算":"删除");
            soppingCart.setIs_all_check("N");
            // Leaving edit mode restores the button from is_allowed_settlement; entering it always
            // enables the button for deletion.
            if(is_compile){
                if("Y".equals(soppingCart.getIs_allowed_settlement())){
                    tv_settlement.setBackgroundResource(R.color.bg_blue);
                    tv_settlement.setClickable(true);
                }else{
                    tv_settlement.setBackgroundResource(R.color.line);
                    tv_settlement.setClickable(false);
                }
            }else{
                tv_settlement.setBackgroundResource(R.color.bg_blue);
                tv_settlement.setClickable(true);
            }
            // Entering edit: every valid row starts unchecked and the gift lists at cart and
            // promotion level are emptied, so gift rows disappear; refreshAdapter then rebuilds
            // the rows with edit mode on. Invalid rows keep their flags.
            if(!is_compile){
                cbAllChecked.setChecked(false);
                cbTop.setChecked(false);
                for(int i=0;i<soppingCart.getShopcart_goods_list().size();i++){
                    soppingCart.getShopcart_goods_list().get(i).setCheckStatus("UNCHECK");
                }
                for(int i=0;i<soppingCart.getZh_shopcart_list().size();i++){
                    soppingCart.getZh_shopcart_list().get(i).setCheck_status("UNCHECK");
                }
                for(int i=0;i<soppingCart.getDp_shopcart_list().size();i++){
                    soppingCart.getDp_shopcart_list().get(i).setCheck_status("UNCHECK");
                }
                is_compile=true;
                soppingCart.setGift_list(new ArrayList<>());
                for(ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean:soppingCart.getZh_shopcart_list()){
                    zhPromotionGoodsDetailUpdateBean.setGiftGoodsList(new ArrayList<>());
                }
                for(DPPromotionDetailUpdateBean dpPromotionDetailUpdateBean:soppingCart.getDp_shopcart_list()){
                    dpPromotionDetailUpdateBean.setGiftGoodsList(new ArrayList<>());
                }
                refreshAdapter();
            }else{
                // The reload brings back gifts and server check flags, and restoreState in its
                // reply resets the labels.
                is_compile=false;
                queryShopCart();//完成删除商品后，重新加载购物车内容
            }
        }
    }

    @Click(R.id.tv_settlement)
    void Click_tv_settlement() {
        // Guards taps made before the first cart reply.
        if(soppingCart==null){
            return;
        }
        if(is_compile){
            // Plain goods, valid or invalid, are sent as id plus quantity beans; combination and
            // single-promotion rows, valid or invalid, share one id list. Example: two plain goods
            // and one combination row checked give a two-item list and a one-item id list.
            List<ReqShoppingCartBean> list=new ArrayList<>();
            List<Integer> list_groupsales=new ArrayList<>();
            for(int i=0;i<soppingCart.getShopcart_goods_list().size();i++){
                ShoppingCartGoodsAndGift soppingCartGoods=soppingCart.getShopcart_goods_list().get(i);
                if("CHECK".equals(soppingCartGoods.getCheckStatus())){
                    list.add(new ReqShoppingCartBean(soppingCartGoods.getId(), soppingCartGoods.getGoods_qit()));
                }
            }
            for(int i=0;i<soppingCart.getZh_shopcart_list().size();i++){
                if("CHECK".equals(soppingCart.getZh_shopcart_list().get(i).getCheck_status())){
                    list_groupsales.add(soppingCart.getZh_shopcart_list().get(i).getId());
                }
            }
            for(int i=0;i<soppingCart.getDp_shopcart_list().size();i++){
                if("CHECK".equals(soppingCart.getDp_shopcart_list().get(i).getCheck_status())){
                    list_groupsales.add(soppingCart.getDp_shopcart_list().get(i).getId());
                }
            }
            for(int i=0;i<soppingCart.getInvalid_zh_shopcart_list().size();i++){
                if("CHECK".equals(soppingCart.getInvalid_zh_shopcart_list().get(i).getCheck_status())){
                    list_groupsales.add(soppingCart.getInvalid_zh_shopcart_list().get(i).getId());
                }
            }
            for(int i=0;i<soppingCart.getInvalid_dp_shopcart_list().size();i++){
                if("CHECK".equals(soppingCart.getInvalid_dp_shopcart_list().get(i).getCheck_status())){
                    list_groupsales.add(soppingCart.getInvalid_dp_shopcart_list().get(i).getId());
                }
            }
            for(int i=0;i<soppingCart.getInvalid_shopcart_goods_list().size();i++){
                ShoppingCartGoodsAndGift soppingCartGoods=soppingCart.getInvalid_shopcart_goods_list().get(i);
                if("CHECK".equals(soppingCartGoods.getCheckStatus())){
                    list.add(new ReqShoppingCartBean(soppingCartGoods.getId(), soppingCartGoods.getGoods_qit()));
                }
            }
            // With nothing checked in any of the six lists, only a toast shows and no request is
            // sent.
            if(list.size()==0&&list_groupsales.size()==0){
                ToastManager.showShortCenterText(context,"请选择要删除的商品！");
            }else{
                Map<String,Object> map=new HashMap<>();
                // ALLDELETE is sent when the select-all box is checked, DELETE otherwise; the
                // reply (182) keeps edit mode and clears the selection.
                map.put("update_shopcart_type",cbAllChecked.isChecked()?"ALLDELETE":"DELETE");
                map.put("shopcart_item_list",list);
                map.put("zh_shopcart_id_list",list_groupsales);
                uploadshoppingCart(map);
            }
        }else{
            // Settling needs the server's is_allowed_settlement to be "Y"; otherwise a toast shows
            // the minimum-amount message.
            if( "Y".equals(soppingCart.getIs_allowed_settlement())){
                startActivity(new Intent(context,SubmitOrderActivity_.class));
            }else{
                ToastManager.showShortCenterText(context,"不满足平台起送金额");
            }
        }

    }


    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        // Only SUCCESS replies are handled; any other status just dismisses the cart progress
        // dialog if it exists.
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {

            if (requestId == 188) {
                customProgressDialog.dismiss();
                // The generic reply data is serialized back to JSON and parsed as SoppingCart, a
                // round trip through the shared gson. restoreState then leaves edit mode before
                // the adapters are rebuilt.
                soppingCart=gson.fromJson(gson.toJson(response.getData()),new TypeToken<SoppingCart>() {}.getType());
                restoreState();
                refreshAdapter();
            }else if (requestId == 182) {//加桃减桃
                // The update reply replaces the whole cart. In edit mode the server's check flags
                // on plain goods, combination and single-promotion rows are reset to UNCHECK, so
                // the delete selection starts empty again.
                soppingCart=gson.fromJson(gson.toJson(response.getData()),new TypeToken<SoppingCart>() {}.getType());
                if(is_compile){
                    for(int i=0;i<soppingCart.getShopcart_goods_list().size();i++){
                        soppingCart.getShopcart_goods_list().get(i).setCheckStatus("UNCHECK");
                    }
                    for(int i=0;i<soppingCart.getZh_shopcart_list().size();i++){
                        soppingCart.getZh_shopcart_list().get(i).setCheck_status("UNCHECK");
                    }
                    for(int i=0;i<soppingCart.getDp_shopcart_list().size();i++){
                        soppingCart.getDp_shopcart_list().get(i).setCheck_status("UNCHECK");
                    }
                }
                // Both boxes are cleared to match is_all_check "N", which refreshAdapter reads
                // again; outside edit mode the server's check flags and is_all_check are kept as
                // sent.
                if(is_compile){
                    soppingCart.setIs_all_check("N");
                    cbTop.setChecked(false);
                    cbAllChecked.setChecked(false);
                }
                refreshAdapter();
            }else if (requestId == 105) {
                // The promotion request's reply body is not used; the cart is queried again
                // instead.
                queryShopCart();
            }else if(requestId==186){//活动静态数据
                final List<PromotionBean> promotionBeanlist=gson.fromJson(gson.toJson(response.getData()),new TypeToken<List<PromotionBean>>() {}.getType());
                // An empty list hides the order news block; the more button's listener is set only
                // when entries exist.
                if(promotionBeanlist.size()==0){//订单资讯
                    ll_ordernews.setVisibility(View.GONE);
                }else{
                    ll_ordernews.setVisibility(View.VISIBLE);
                    rc_ordernews.setLayoutManager(new WrapContentLinearLayoutManager(context));
                    rc_ordernews.setAdapter(new CommonAdapter<PromotionBean>(context,R.layout.ll_common_shop_header,promotionBeanlist) {

                        @Override
                        protected void convert(ViewHolder holder, PromotionBean promotionBean, int position) {
                            // The type description fills the name view and the type name fills the
                            // description view.
                            holder.setText(R.id.tv_order_promiton_type_name,promotionBean.getPromotion_type_desc());
                            holder.setText(R.id.tv_order_promiton_desc,promotionBean.getPromotion_type_name());
                        }
                    });
                    more_news.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup gets the same list and opens at the bottom centre,
                            // anchored to the news list.
                            HomeNews_PopWindow homeNews_popWindow=new HomeNews_PopWindow(ShoppingCartActivity.this,promotionBeanlist);
                            homeNews_popWindow.showAtLocation(rc_ordernews, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0, 0);
                        }
                    });
                }
            }
        }else{
            if(customProgressDialog!=null){
                customProgressDialog.dismiss();
            }
        }
    }

    private void refreshAdapter() {//数据刷新
        // Every section is rebound whenever non-null, even when empty, so an emptied section shows
        // empty.
        if (soppingCart.getShopcart_goods_list() != null) {//商品
            // Each refresh builds new adapters over the current cart lists, passing mHandler so
            // rows can post messages back and is_compile so rows render in the matching mode.
            MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(context, soppingCart.getShopcart_goods_list());
            adapter.addItemViewDelegate(new ShoppingCartGoods(this, soppingCart.getShopcart_goods_list(), mHandler,is_compile));
            rcShoppingCart.setLayoutManager(new WrapContentLinearLayoutManager(context));
            rcShoppingCart.setAdapter(adapter);
        }
        if (soppingCart.getGift_list() != null) {//赠品
            MultiItemTypeAdapter adapter2 = new MultiItemTypeAdapter(context, soppingCart.getGift_list());
            adapter2.addItemViewDelegate(new ShoppingCartGift(this, R.id.ll_shoppingcart));
            rc_order_gift.setLayoutManager(new WrapContentLinearLayoutManager(context));
            rc_order_gift.setAdapter(adapter2);
        }
        if (soppingCart.getDp_shopcart_list()!= null) {//单品
            rc_shopping_cart_dp.setLayoutManager(new WrapContentLinearLayoutManager(context));
            rc_shopping_cart_dp.setAdapter(new ShopcartSingleSaleAdapter(this, R.layout.item_shopcart_singlesale,mHandler, soppingCart.getDp_shopcart_list(),is_compile));
        }
        if (soppingCart.getZh_shopcart_list()!= null) {//组合购买

            rc_shopping_cart_group.setLayoutManager(new WrapContentLinearLayoutManager(context));
            rc_shopping_cart_group.setAdapter(new ShopcartZHGroupAdapter(this,R.layout.iten_groupsale_shopcart,soppingCart.getZh_shopcart_list(),mHandler,is_compile));
        }
        if (soppingCart.getInvalid_shopcart_goods_list() != null) {//无效商品
            MultiItemTypeAdapter invalidadapter=new MultiItemTypeAdapter(context,soppingCart.getInvalid_shopcart_goods_list());
            invalidadapter.addItemViewDelegate(new ShoppingCartInvaildGoods(this,soppingCart.getInvalid_shopcart_goods_list(),mHandler,is_compile));
            rc_invaild_shopping_cart.setLayoutManager(new WrapContentLinearLayoutManager(context));
            rc_invaild_shopping_cart.setAdapter(invalidadapter);
        }
        if(soppingCart.getInvalid_dp_shopcart_list()!=null){
            rc_invaild_shopping_cart_dp.setLayoutManager(new WrapContentLinearLayoutManager(context));
            rc_invaild_shopping_cart_dp.setAdapter(new ShopcartInvaildSingleSaleAdapter(this, R.layout.item_invaild_shopcart_singlesale, mHandler, soppingCart.getInvalid_dp_shopcart_list(),is_compile));
        }
        if(soppingCart.getInvalid_zh_shopcart_list()!=null){
            rc_invaild_shopping_cart_group.setLayoutManager(new WrapContentLinearLayoutManager(context));
            rc_invaild_shopping_cart_group.setAdapter(new ShopcartInvaildZHGroupAdapter(this, R.layout.iten_groupsale_shopcart, soppingCart.getInvalid_zh_shopcart_list(), mHandler, is_compile));
        }


        // In view mode the bottom button follows is_allowed_settlement; in edit mode it is always
        // enabled for deletion.
        if(!is_compile){
            if("Y".equals(soppingCart.getIs_allowed_settlement())){
                tv_settlement.setBackgroundResource(R.color.bg_blue);
                tv_settlement.setClickable(true);
            }else{
                tv_settlement.setBackgroundResource(R.color.line);
                tv_settlement.setClickable(false);
            }
        }else{
            tv_settlement.setBackgroundResource(R.color.bg_blue);
            tv_settlement.setClickable(true);
        }
        // Summary numbers are shown as sent, turned into strings by concatenation; both select-all
        // boxes then follow is_all_check.
        tvPieces.setText(""+soppingCart.getSum_goods_amount());
        cbTop.setText(soppingCart.getGys_name());
        tv_total_amount.setText(""+soppingCart.getPay_amount());
        tv_money_desc.setText(""+soppingCart.getDiscount_amount());
        cbAllChecked.setChecked("Y".equals(soppingCart.getIs_all_check()));
        cbTop.setChecked("Y".equals(soppingCart.getIs_all_check()));
        tv_alert.setText(soppingCart.getAlert_message());
        // The alert line is hidden when the message is null or empty.
        tv_alert.setVisibility(TextUtils.isEmpty(soppingCart.getAlert_message())==true?View.GONE:View.VISIBLE);
        // Subscribers of the default EventBus receive the cart amount in a MessageEvent tagged
        // "UpdateMoney".
        EventBus.getDefault().post(new MessageEvent("UpdateMoney",soppingCart.getShopcart_amount(),1));
        // The empty page depends only on the three valid lists. Example: no valid rows but two
        // invalid goods shows the empty page and hides the content and the edit button.
        ll_emptypage.setVisibility((soppingCart.getShopcart_goods_list().size() == 0&&soppingCart.getZh_shopcart_list().size()==0&&soppingCart.getDp_shopcart_list().size()==0) ? View.VISIBLE : View.GONE);
        ll_content.setVisibility((soppingCart.getShopcart_goods_list().size() == 0&&soppingCart.getZh_shopcart_list().size()==0&&soppingCart.getDp_shopcart_list().size()==0)?View.GONE:View.VISIBLE);
        txt_right.setVisibility((soppingCart.getShopcart_goods_list().size() == 0&&soppingCart.getZh_shopcart_list().size()==0&&soppingCart.getDp_shopcart_list().size()==0) ? View.GONE : View.VISIBLE);

    }

}

/*
 * Shows the detail of one outbound order, identified by the "outId" intent extra, and submits it
 * as shipped. After the views are bound, two requests go out with the same id: request 180 returns
 * the items still waiting to ship, and request 190 returns the items already shipped.
 * onHttpRequestResult routes each response by its request id. It fills the matching list field and
 * either builds that list's nested adapters or hides its section. Tapping tv_chuku turns the
 * waiting list into a save payload and sends request 200. On success, that request posts an
 * EventBus message and closes the screen.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.AlreadDeliverGoodsBean;
import com.miraren.kxdh.dhbean.responsebean.WaitCheXiaoBean;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhutils.ImageLoader;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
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

@EActivity(R.layout.act_chuku_detail2)
public class ChuKuDetailAclvity2 extends MyBaseActivity{

    @ViewById(R.id.rc_group_goods)
    RecyclerView rc_group_goods;
    @ViewById(R.id.rc_ruku_recoder)
    RecyclerView rc_ruku_recoder;
    @ViewById(R.id.ll_cancle)
    View ll_cancle;
    @ViewById(R.id.ll_ruku_recoder)
    View ll_ruku_recoder;
    @ViewById(R.id.tv_cancle_reason)
    TextView tv_cancle_reason;
    @ViewById(R.id.ll_ruku_goods)
    View ll_ruku_goods;

    @ViewById(R.id.tv_chuku)
    TextView tv_chuku;
    @ViewById(R.id.tv_cancle_detal)
    TextView tv_cancle_detal;
    /**
     * Outbound order id read from the intent; it is 0 if the "outId" extra is missing, and it is
     * sent both as the lookup key and as warehouseOutMainId on save.
     */
    private long id;

    /**
     * Waiting-to-ship groups from response 180; Click_tv_chuku reads this list again to build the
     * save payload.
     */
    ArrayList<WaitCheXiaoBean> waitCheXiaoBeans;
    /**
     * Already-shipped records from response 190, used only to build the record section.
     */
    ArrayList<AlreadDeliverGoodsBean> alreadDeliverGoodsBeans;
    @AfterViews
    void initView(){
        initWhiteBarColorAndTitle("商品出库详情");
        id = getIntent().getLongExtra("outId", 0);
        // Registers the details container with the base class's state view helper so the loading
        // view can be shown over it.
        settingVaryView(findViewById(R.id.ll_chukudetails));
        mViewHelper.showLoadingView();
        rc_ruku_recoder.setLayoutManager(new WrapContentLinearLayoutManager(this));
        rc_group_goods.setLayoutManager(new WrapContentLinearLayoutManager(this));
        // The two lists are independent, so both requests are fired together and may come back in
        // either order.
        loadData();
    }

    private void loadData() {
        Map<String, Object> map =new HashMap<>();
        map.put("id",id);
        // Request id 180 selects the waiting-list branch in onHttpRequestResult.
        httpRequest(this,"/orderCkDelivery/ajax/getWaitDeliveryItemList.do",map,180);
        // Request id 190 selects the shipped-record branch in onHttpRequestResult.
        httpRequest(this,"/orderCkDelivery/ajax/getDeliveredItemList.do",map,190);
    }

    /**
     * Builds a two-level list: each outer row is a group with an optional promotion header, and it
     * holds its own inner RecyclerView of goods.
     */
    private void setWaitAdapter() {
        final CommonAdapter<WaitCheXiaoBean> adapter = new CommonAdapter<WaitCheXiaoBean>(context, R.layout.item_chexiao_groupgoods, waitCheXiaoBeans) {
            @Override
            protected void convert(ViewHolder holder, WaitCheXiaoBean waitCheXiaoBean, int i) {
                // The promotion header appears only when the type description is neither null nor
                // empty; otherwise the header is hidden so a recycled row does not keep an old
                // header.
                if(waitCheXiaoBean.getPromotionOrderTypeDesc()!=null&&!"".equals(waitCheXiaoBean.getPromotionOrderTypeDesc())){
                    holder.setText(R.id.tv_promiton_type_name,waitCheXiaoBean.getPromotionOrderTypeDesc());
                    holder.setText(R.id.tv_promiton_type_desc,waitCheXiaoBean.getPromotionName());
                    holder.setVisible(R.id.ll_cuxiao_header,true);
                }else{
                    holder.setVisible(R.id.ll_cuxiao_header,false);
                }
                // A new layout manager and adapter are attached on every bind, so a recycled row
                // always shows the goods of the group it is bound to.
                final RecyclerView rc_groupgoods = holder.getView(R.id.rc_groupgoods);
                rc_groupgoods.setLayoutManager(new WrapContentLinearLayoutManager(context));
                rc_groupgoods.setAdapter(new CommonAdapter<WaitCheXiaoBean.GysGoodsStockVOListBean>(context, R.layout.item_sale_goods2, waitCheXiaoBean.getGysGoodsStockVOList()) {
                    @Override
                    protected void convert(ViewHolder holder, WaitCheXiaoBean.GysGoodsStockVOListBean entryItemsBean, int i) {
                        final SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_goods_img);
                        FrescoUtil.setImage( simpleDraweeView, entryItemsBean.getPhoto_url());
                        // Gift items get a 【赠品】 prefix before the goods name.
                        if("GIFT".equals(entryItemsBean.getItem_type())){
                            holder.setText(R.id.goods_name, "【赠品】"+entryItemsBean.getGoods_name());
                        }else{
                            holder.setText(R.id.goods_name, entryItemsBean.getGoods_name());
                        }
                        // Quantity text is the label, then the waiting quantity, then the unit
                        // name with no separator, for example 3 and "箱" give "出库数量:3箱".
                        holder.setText(R.id.tv_num, "出库数量:"+entryItemsBean.getWait_delivery_qit()+entryItemsBean.getSpecific_name());
                    }
                });
            }
        };
        rc_group_goods.setAdapter(adapter);
    }
    /**
     * Each shipped record row holds two inner lists: rc_ruku1 for plain shipped goods, and
     * rc_ruku2 for promotion groups, each with its own nested goods list.
     */
    private void deliverAdapter() {
        final CommonAdapter<AlreadDeliverGoodsBean> adapter = new CommonAdapter<AlreadDeliverGoodsBean>(context, R.layout.item_sale_goods4, alreadDeliverGoodsBeans) {
            @Override
            protected void convert(ViewHolder holder, AlreadDeliverGoodsBean alreadDeliverGoodsBean, int i) {
                RecyclerView deliver1 = holder.getView(R.id.rc_ruku1);
                RecyclerView deliver2 = holder.getView(R.id.rc_ruku2);
                deliver1.setLayoutManager(new WrapContentLinearLayoutManager(context));
                deliver2.setLayoutManager(new WrapContentLinearLayoutManager(context));
                deliver1.setAdapter(new CommonAdapter<AlreadDeliverGoodsBean.GysOrderCkDetailVOListBean>(context, R.layout.item_sale_goods2, alreadDeliverGoodsBean.getGysOrderCkDetailVOList()) {
                    @Override
                    protected void convert(ViewHolder holder, AlreadDeliverGoodsBean.GysOrderCkDetailVOListBean o, int i) {
                        // Unlike the waiting list, which uses FrescoUtil, these rows load the
                        // image through ImageLoader into a plain ImageView.
                        final ImageView simpleDraweeView = holder.getView(R.id.iv_goods_img);
                        ImageLoader.load(context, o.getPhoto_url(), simpleDraweeView);
                        if("GIFT".equals(o.getItem_type())){
                            holder.setText(R.id.goods_name, "【赠品】"+o.getGoods_name());
                        }else{
                            holder.setText(R.id.goods_name, o.getGoods_name());
                        }
                        holder.setText(R.id.tv_num, "出库数量:"+o.getItem_qit()+o.getSpecific_name());
                    }
                });
                // Promotion headers here are always filled and never hidden, because every entry
                // in this list is a promotion group.
                deliver2.setAdapter(new CommonAdapter<AlreadDeliverGoodsBean.GysOrderCkPromotionListBean>(context, R.layout.item_chexiao_groupgoods, alreadDeliverGoodsBean.getGysOrderCkPromotionList()) {
                    @Override
                    protected void convert(ViewHolder holder, AlreadDeliverGoodsBean.GysOrderCkPromotionListBean gysOrderCkPromotionListBean, int i) {
                        holder.setText(R.id.tv_promiton_type_name,gysOrderCkPromotionListBean.getPromotionTypeDesc());
                        holder.setText(R.id.tv_promiton_type_desc,gysOrderCkPromotionListBean.getPromotionName());

                        final RecyclerView rc_groupgoods = holder.getView(R.id.rc_groupgoods);
                        rc_groupgoods.setLayoutManager(new WrapContentLinearLayoutManager(context));
                        rc_groupgoods.setAdapter(new CommonAdapter<AlreadDeliverGoodsBean.GysOrderCkPromotionListBean.GysOrderCkDetailVOListBean>(context, R.layout.item_sale_goods2, gysOrderCkPromotionListBean.getGysOrderCkDetailVOList()) {
                            @Override
                            protected void convert(ViewHolder holder, AlreadDeliverGoodsBean.GysOrderCkPromotionListBean.GysOrderCkDetailVOListBean o, int i) {
                                final ImageView simpleDraweeView = holder.getView(R.id.iv_goods_img);
                                ImageLoader.load(context, o.getPhoto_url(), simpleDraweeView);
                                if("GIFT".equals(o.getItem_type())){
                                    holder.setText(R.id.goods_name, "【赠品】"+o.getGoods_name());
                                }else{
                                    holder.setText(R.id.goods_name, o.getGoods_name());
                                }
                                holder.setText(R.id.tv_num, "出库数量:"+o.getItem_qit()+o.getSpecific_name());
                            }
                        });
                    }
                });
            }
        };
        rc_ruku_recoder.setAdapter(adapter);
    }
    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Only responses whose call status is "SUCCESS" are handled below.
        if("SUCCESS".equals(response.getCallStatus())){
            if(requestId == 180){
                // getData() is serialized back to JSON and parsed with a TypeToken so the untyped
                // payload becomes a typed list.
                waitCheXiaoBeans = gson.fromJson(gson.toJson(response.getData()),
                        new TypeToken<List<WaitCheXiaoBean>>() {}.getType());
                if(waitCheXiaoBeans!=null &&waitCheXiaoBeans.size()>0){
                    setWaitAdapter();
                }else {
                    // With nothing left to ship, the submit button is hidden along with the goods
                    // section, so Click_tv_chuku can only be triggered after a non-empty waiting
                    // list has loaded.
                    tv_chuku.setVisibility(View.GONE);
                    ll_ruku_goods.setVisibility(View.GONE);
                }
            }else if (requestId == 190){
                alreadDeliverGoodsBeans = gson.fromJson(gson.toJson(response.getData()),
                        new TypeToken<List<AlreadDeliverGoodsBean>>() {}.getType());
                if(alreadDeliverGoodsBeans!=null &&alreadDeliverGoodsBeans.size()>0){
                    deliverAdapter();
                }else{
                    ll_ruku_recoder.setVisibility(View.GONE);
                }
            }else if(requestId ==200){
                ToastManager.showShortText(context,"出库成功!");
                // Posts code 1 tagged with this class's simple name so subscribers listening for
                // that tag can refresh, then closes the screen.
                EventBus.getDefault().post(new MessageEvent(ChuKuDetailAclvity2.class.getSimpleName(),null,1));
                finish();
            }
        }
    }

    @Click(R.id.tv_chuku)
    void Click_tv_chuku(){
        ArrayList<Map> gysOrderCkPromotionList =new ArrayList<>();
        ArrayList<Map> gysOrderCkDetailList = new ArrayList<>();
        // Splits the waiting goods into two payload lists: plain goods go flat into
        // gysOrderCkDetailList, and each promotion group becomes one entry in
        // gysOrderCkPromotionList carrying its promotionOrderId and its goods.
        for(WaitCheXiaoBean waitCheXiaoBean : waitCheXiaoBeans){
            boolean is_promotion;
            // Here a group counts as a promotion whenever its type description is non-null, even
            // if it is empty.
            if(waitCheXiaoBean.getPromotionOrderTypeDesc()!=null){
                 is_promotion =true;
            }else{
                 is_promotion = false;
            }
            // Per-group collectors; gysOrderCkDetailmap is created for every group but is added
            // only when the group is a promotion with at least one item.
            ArrayList<Map> gysOrderCkDetailList2 = new ArrayList<>();
            Map gysOrderCkDetailmap =new HashMap();
            for(WaitCheXiaoBean.GysGoodsStockVOListBean gysGoodsStockVOListBean :waitCheXiaoBean.getGysGoodsStockVOList()){
                ArrayList<Map> gysCkQitDetailList = new ArrayList<>();
                Map gysCkQitmap = new HashMap();
                gysCkQitmap.put("itemType",gysGoodsStockVOListBean.getItem_type());
                gysCkQitmap.put("itemId",gysGoodsStockVOListBean.getItem_id());
                // The full waiting quantity is submitted for each item, because this screen offers
                // no quantity editing.
                gysCkQitmap.put("itemQit",gysGoodsStockVOListBean.getWait_delivery_qit());
                gysCkQitmap.put("isPromotionGoods",is_promotion?"Y":"N");
                // An empty gysCkQitDetailList is sent with every item.
                gysCkQitmap.put("gysCkQitDetailList",gysCkQitDetailList);
                gysCkQitmap.put("historyGoodsId",gysGoodsStockVOListBean.getHistory_goods_id());
                gysCkQitmap.put("historyGoodsSalesId",gysGoodsStockVOListBean.getHistory_goods_sales_info_id());

                if(is_promotion){
                    gysOrderCkDetailList2.add(gysCkQitmap);
                }else{
                    gysOrderCkDetailList.add(gysCkQitmap);
                }
            }
            // Example: one promotion group with 2 items and one plain group with 3 items gives a
            // gysOrderCkDetailList of 3 maps and a gysOrderCkPromotionList of 1 map holding 2
            // items.
            if(is_promotion&&gysOrderCkDetailList2.size()>0){
                gysOrderCkDetailmap.put("promotionOrderId",waitCheXiaoBean.getPromotionOrderId());
                gysOrderCkDetailmap.put("gysOrderCkDetailList",gysOrderCkDetailList2);
                gysOrderCkPromotionList.add(gysOrderCkDetailmap);
            }



        }
        // The non-cancelable progress dialog stays up until the save result is handled.
        showProgressDialogIsCancelable("",false);
        Map<String, Object> map = new HashMap<>();
        map.put("warehouseOutMainId",id);
        map.put("gysOrderCkDetailList",gysOrderCkDetailList);
        map.put("gysOrderCkPromotionList",gysOrderCkPromotionList);
      // Request id 200 leads to the success toast, the event post and finish.
      httpRequest(this, "/orderCkDelivery/ajax/saveOrderCk.do",map,200);

    }
}

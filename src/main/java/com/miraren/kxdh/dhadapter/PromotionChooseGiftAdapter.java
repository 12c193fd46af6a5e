/*
 * Renders one gift group of a promotion as a row holding a nested list of gifts to pick from. Once
 * the number picked equals the group's required count, it builds an add-to-cart request and posts
 * it to the handler. Check state lives on each DpGiftGoodsBean as CHECK or UNCHECK. The collectors
 * read that state back from the gift groups of the bean set through setObject, not from the rows.
 * The caller must supply the handler, the promotion object and the quantity fields before the user
 * checks boxes; submitGiftGoods then picks one of three message builders by promotion type.
 */
package com.miraren.kxdh.dhadapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.SerializableMap;
import com.miraren.kxdh.dhbean.responsebean.DPPromotionDetailUpdateBean;
import com.miraren.kxdh.dhbean.responsebean.DpGiftGoodsBean;
import com.miraren.kxdh.dhbean.responsebean.GiftGoodsListBean;
import com.miraren.kxdh.dhbean.responsebean.ReqAddShopcarBean;
import com.miraren.kxdh.dhbean.responsebean.ZHPromotionGoodsDetailUpdateBean;
import com.miraren.kxdh.dhbean.responsebean.ZhPromotionGoodsBean;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择赠品
 */

public class PromotionChooseGiftAdapter implements ItemViewDelegate{
    Context context;
    /**
     * Receives the add-to-cart messages; it is null when built with the context-only constructor,
     * and then completing a selection sends nothing.
     */
    Handler handler;//提交赠品发施加消息

    public void setSingleGoodsNum(int singleGoodsNum) {
        this.singleGoodsNum = singleGoodsNum;
    }

    /**
     * Combination count that sendMsg2 sends as qit.
     */
    int fixGoodsNum;
    /**
     * Item quantity that sendMsg3 sends both as qit and as the one itemQit entry.
     */
    int singleGoodsNum;

    public void setFixGoodsNum(int fixGoodsNum) {
        this.fixGoodsNum = fixGoodsNum;
    }
    /**
     * Promotion bean whose gift groups are read when a selection completes; only
     * DPPromotionDetailUpdateBean and ZHPromotionGoodsDetailUpdateBean lead to a message, and any
     * other value or null sends nothing.
     */
    Object object;

    public void setObject(Object object) {
        this.object = object;
    }

    public PromotionChooseGiftAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }
    public PromotionChooseGiftAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_groupsalesgiftlsit;
    }

    /**
     * Claims groups whose gift count differs from the number to choose, e.g. 3 gifts with 2 to
     * choose; a null list or 2 gifts of 2 needed is left to PromotionFixGiftAdapter, whose test is
     * the exact inverse.
     */
    @Override
    public boolean isForViewType(Object item, int position) {
        GiftGoodsListBean giftGoodsListBean = (GiftGoodsListBean) item;
        if (giftGoodsListBean.getDpGiftGoodsList() != null) {
            int gifnum = giftGoodsListBean.getDpGiftGoodsList().size();//赠品的种类
            int needNum = giftGoodsListBean.getGiftGoodsNum();//需要选的种类
            if (gifnum != needNum) {
                return true;
            }
        }
        return false;
    }

    /**
     * Binds the group title and gives the nested RecyclerView a new adapter over the group's own
     * gift list, so checks written in the listener land on the same beans that the collectors
     * later read.
     */
    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        final GiftGoodsListBean giftGoodsListBean = (GiftGoodsListBean) o;
        holder.setText(R.id.tv_description, giftGoodsListBean.getDpGiftGoodsListTitle());
        RecyclerView rc_section_sales = holder.getView(R.id.rc_section_sales);
        rc_section_sales.setLayoutManager(new WrapContentLinearLayoutManager(context));
        if (giftGoodsListBean.getDpGiftGoodsList() != null) {
            rc_section_sales.setAdapter(new CommonAdapter<DpGiftGoodsBean>(context, R.layout.item_fixed_giftunfixed, giftGoodsListBean.getDpGiftGoodsList()) {
                @Override
                protected void convert(ViewHolder holder, final DpGiftGoodsBean dpGiftGoodsListBean, final int position) {
                    holder.setText(R.id.tv_goods_specifications, "可销售："+dpGiftGoodsListBean.getShowStockCount() + dpGiftGoodsListBean.getSpecific_name());
                    // The stock line shows only when the stock or the car-sales flag in Constants
                    // is Y.
                    holder.setVisible(R.id.tv_goods_specifications, "Y".equals(Constants.isStockOpen) || "Y".equals(Constants.isCarSales));
                    SimpleDraweeView image =holder.getView(R.id.iv_goods_img);
                    FrescoUtil.setImage(image, dpGiftGoodsListBean.getPhoto_url());
                    holder.setText(R.id.goods_price, "0.00/"+dpGiftGoodsListBean.getSpecific_name());
                    holder.setText(R.id.tv_Buy, "x"+dpGiftGoodsListBean.getGift_qit());
                    SpannableStringBuilder spannableString = new SpannableStringBuilder();
                    spannableString .append("【赠品】" +dpGiftGoodsListBean.getGoods_name());
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.blue_bg));
                    // Colors the first four characters, which are the 【赠品】 prefix.
                    spannableString.setSpan(colorSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    TextView goods_name = holder.getView(R.id.goods_name);
                    goods_name.setText(spannableString);
                    final CheckBox cb_Checked = holder.getView(R.id.cb_allChecked);
                    // Clearing the listener before setChecked keeps a recycled row from firing the
                    // previous bean's listener while its state is restored from check_status.
                    cb_Checked.setOnCheckedChangeListener(null);
                    cb_Checked.setChecked("CHECK".equals(dpGiftGoodsListBean.getCheck_status()) ? true : false);
                    cb_Checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Marks this gift first, then counts every checked gift in the group
                            // including it; e.g. with 2 allowed and 2 already checked the count is
                            // 3, so the box is reverted and a toast shows the limit.
                            if (isChecked) {
                                giftGoodsListBean.getDpGiftGoodsList().get(position).setCheck_status("CHECK");
                                List<DpGiftGoodsBean> list = giftGoodsListBean.getDpGiftGoodsList();
                                int checked_num = 0;
                                for (int i = 0; i < list.size(); i++) {
                                    if ("CHECK".equals(giftGoodsListBean.getDpGiftGoodsList().get(i).getCheck_status())){
                                        checked_num++;
                                    }
                                }
                                if (checked_num > giftGoodsListBean.getGiftGoodsNum()) {
                                    // setChecked(false) re-enters this listener with isChecked
                                    // false, which runs the else branch on the same bean before
                                    // the explicit UNCHECK below.
                                    cb_Checked.setChecked(false);
                                    giftGoodsListBean.getDpGiftGoodsList().get(position).setCheck_status("UNCHECK");
                                    ToastManager.showShortCenterText(context,"对不起！最多只能选"+giftGoodsListBean.getGiftGoodsNum()+"种");
                                }
                                //全部选完赠品，发施加消息
                                if (checked_num == giftGoodsListBean.getGiftGoodsNum()) {
                                    // Submits only on exact equality, so a pick over the limit,
                                    // already reverted above, sends nothing; the handler check
                                    // matters because every message builder posts to it.
                                    if (handler != null) {
                                        submitGiftGoods();
                                    }
                                }
                            }else{
                                giftGoodsListBean.getDpGiftGoodsList().get(position).setCheck_status("UNCHECK");
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * 提交赠品
     */
    private void submitGiftGoods() {
        // Dispatches by the promotion bean's type: DP goes to sendMsg3, ZH of type RYZH to
        // sendMsg1, and any other ZH type to sendMsg2.
        if(object instanceof DPPromotionDetailUpdateBean){
            sendMsg3((DPPromotionDetailUpdateBean)object);
        }else if(object instanceof ZHPromotionGoodsDetailUpdateBean){
            ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean= (ZHPromotionGoodsDetailUpdateBean) object;
            if("RYZH".equals(zhPromotionGoodsDetailUpdateBean.getZhPromotionType())){
                sendMsg1(zhPromotionGoodsDetailUpdateBean);
            }else{
                sendMsg2(zhPromotionGoodsDetailUpdateBean);
            }
        }
    }
    /**
     * 组合商品 用整个商品加入购物车
     */

    void sendMsg2(ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean) {
        // Builds the cart request for a whole combination: qit is fixGoodsNum, gifts come from
        // getCheckGifGoods1, and the map travels wrapped in SerializableMap under the key map with
        // what 369.
        Map<String,Object> map_addShop = new HashMap<>();
        map_addShop.put("promotionId", zhPromotionGoodsDetailUpdateBean.getPromotionId());
        map_addShop.put("promotionType", "ZHCX");
        map_addShop.put("id", zhPromotionGoodsDetailUpdateBean.getId());
        map_addShop.put("qit", fixGoodsNum);//不用了货品的数量，用组合数量
        List<ReqAddShopcarBean> reqAddShopcarBeans = getCheckGifGoods1(zhPromotionGoodsDetailUpdateBean);//赠品
        map_addShop.put("conditionAndGiftList", reqAddShopcarBeans);
        Message msg = new Message();
        Bundle data = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(map_addShop);
        data.putSerializable("map", serializableMap);
        msg.setData(data);
        msg.what=369;
        handler.sendMessage(msg);
    }

    /**
     * 任意组合 用组合内的商品加入购物车
     * @param zhPromotionGoodsDetailUpdateBean
     */
    void sendMsg1(ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean) {
        // Same request shape as sendMsg2, but lists each goods of the combination with its own
        // quantity via getShopQit, and uses what 852 so the receiver can tell the paths apart.
        Map<String,Object> map_addShop = new HashMap<>();
        map_addShop.put("promotionId", zhPromotionGoodsDetailUpdateBean.getPromotionId());
        map_addShop.put("promotionType", "ZHCX");
        map_addShop.put("id", zhPromotionGoodsDetailUpdateBean.getId());
        //向购物车加货品 不是组合了
        map_addShop.put("gysBuyerPromotionShopcartItems", getShopQit(zhPromotionGoodsDetailUpdateBean));
        List<ReqAddShopcarBean> reqAddShopcarBeans = getCheckGifGoods1(zhPromotionGoodsDetailUpdateBean);
        map_addShop.put("conditionAndGiftList", reqAddShopcarBeans);
        // Per-goods quantities travel in the list above, so the top-level qit is fixed at 1.
        map_addShop.put("qit",1);
        Message msg = new Message();
        Bundle data = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(map_addShop);
        data.putSerializable("map", serializableMap);
        msg.setData(data);
        msg.what=852;
        handler.sendMessage(msg);
    }
    /**
     * 业务类  单品满减的处理
     * @param dpPromotionDetailUpdateBean
     */
    void sendMsg3(DPPromotionDetailUpdateBean dpPromotionDetailUpdateBean) {
        // Single-item path: one entry whose itemQit is singleGoodsNum and which carries no
        // goodsSalesInfoId, unlike the combination entries from getShopQit.
        List<Map<String,Integer>> qitList = new ArrayList<>();//封装商品
        Map<String,Integer> qitMap = new HashMap<>();
        qitMap.put("itemQit",singleGoodsNum);
        qitList.add(qitMap);
        Map<String,Object> map_addShop = new HashMap<>();
        map_addShop.put("promotionId", dpPromotionDetailUpdateBean.getPromotionId());
        map_addShop.put("promotionType", "DPCX");
        map_addShop.put("id", dpPromotionDetailUpdateBean.getId());
        //向购物车加货品 ，数量是点击号的数字
        map_addShop.put("gysBuyerPromotionShopcartItems", qitList);
        List<ReqAddShopcarBean> reqAddShopcarBeans = getCheckGifGoods2(dpPromotionDetailUpdateBean);
        map_addShop.put("conditionAndGiftList", reqAddShopcarBeans);
        map_addShop.put("qit", singleGoodsNum);//赠品条件里没有qit，加入的qit要用点击号的num
        Message msg = new Message();
        Bundle data = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(map_addShop);
        data.putSerializable("map", serializableMap);
        msg.setData(data);
        // what 101 sets this single-item path apart from 369 and 852.
        msg.what = 101;
        handler.sendMessage(msg);
    }
    /**
     * 单品满减和组合的商品不同，所以区分
     */
    private List<ReqAddShopcarBean> getCheckGifGoods2(DPPromotionDetailUpdateBean dpPromotionDetailUpdateBean) {
        // Builds one request entry per gift group that has at least one checked gift; groups with
        // a null list or nothing checked are left out. E.g. gifts 11 CHECK, 12 UNCHECK, 13 CHECK
        // in one group give ids [11, 13] with that group's condition id.
        List<ReqAddShopcarBean> reqAddShopcargiflist = new ArrayList<>();
        for (GiftGoodsListBean giftGoodsListBean : dpPromotionDetailUpdateBean.getGiftGoodsList()) {
            ReqAddShopcarBean reqAddShopcarBean = new ReqAddShopcarBean();
            List<Integer> list = new ArrayList<>();//封装的同一组的选中的赠品
            if(giftGoodsListBean.getDpGiftGoodsList()==null){
                continue;
            }
            for (DpGiftGoodsBean dpGiftGoodsBean: giftGoodsListBean.getDpGiftGoodsList()) {
                if ("CHECK".equals(dpGiftGoodsBean.getCheck_status())) {//如果是选中，才加入购物车
                    list.add(Integer.valueOf(dpGiftGoodsBean.getGoods_sales_info_id()));
                }
            }
            if (list.size() > 0) {
                reqAddShopcarBean.setGoodsSalesInfoId(list);
                reqAddShopcarBean.setPromotionConditionId(giftGoodsListBean.getPromotionConditionId());
                reqAddShopcargiflist.add(reqAddShopcarBean);
            }

        }
        return reqAddShopcargiflist;
    }


    /**
     * 两个促销的赠品不一样
     */
    private List<ReqAddShopcarBean> getCheckGifGoods1(ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean) {
        // Same collection as getCheckGifGoods2, read from the combination bean's gift groups; if
        // nothing is checked, the request still gets an empty list.
        List<ReqAddShopcarBean> reqAddShopcargiflist = new ArrayList<>();
        for (GiftGoodsListBean giftGoodsListBean : zhPromotionGoodsDetailUpdateBean.getGiftGoodsList()) {
            ReqAddShopcarBean reqAddShopcarBean = new ReqAddShopcarBean();
            List<Integer> list = new ArrayList<>();//封装的同一组的选中的赠品
            if(giftGoodsListBean.getDpGiftGoodsList()==null){
                continue;
            }
            for (DpGiftGoodsBean dpGiftGoodsBean: giftGoodsListBean.getDpGiftGoodsList()) {
                if ("CHECK".equals(dpGiftGoodsBean.getCheck_status())) {//如果是选中，才加入购物车
                    list.add(Integer.valueOf(dpGiftGoodsBean.getGoods_sales_info_id()));
                }
            }
            if (list.size() > 0) {
                reqAddShopcarBean.setGoodsSalesInfoId(list);
                reqAddShopcarBean.setPromotionConditionId(giftGoodsListBean.getPromotionConditionId());
                reqAddShopcargiflist.add(reqAddShopcarBean);
            }

        }
        return reqAddShopcargiflist;
    }

    /**
     * 把组合内的商品封装和重新加入购物车
     */
    private List<Map<String,Integer>> getShopQit(ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean) {
        // One map per goods in the combination, carrying its quantity and sales-info id, in the
        // order the bean lists them.
        List<Map<String,Integer>> qitList = new ArrayList<>();//封装商品
        for (ZhPromotionGoodsBean zhPromotionGoodsBean:zhPromotionGoodsDetailUpdateBean.getZhPromotionGoodsList()) {
            Map<String,Integer> qitMap = new HashMap<>();
            qitMap.put("itemQit",zhPromotionGoodsBean.getGoods_qit());
            qitMap.put("goodsSalesInfoId",zhPromotionGoodsBean.getGoods_sales_info_id());
            qitList.add(qitMap);
        }
        return qitList;
    }


}

/*
 * Lets a buyer choose which goods from one order to return, and how many of each sales unit. Each
 * resume asks the server for the order's returnable goods (request 140) and refills two shared
 * lists: plain items, and promotion groups that each hold their own items. Both adapters read
 * these same lists, while the checkboxes and plus/minus counters write selection and counts back
 * into the beans. On submit, every checked item's per-unit counts become one payload that is
 * posted either to the return cart (200) or to immediate return (201). The immediate-return path
 * opens the confirmation screen with that payload.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhbean.responsebean.ConfirmTuiHuoDetailBean;
import com.miraren.kxdh.dhbean.responsebean.ContactOrderBean;
import com.miraren.kxdh.dhbean.responsebean.CxItemVOBean;
import com.miraren.kxdh.dhbean.responsebean.GoodsSalesInfoBean;
import com.miraren.kxdh.dhbean.responsebean.PtItemVOBean;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhutils.StatusBarUtils;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_choose_goods)
public class ChooseGoodsActivity extends MyBaseActivity{
    @ViewById(R.id.rc_goods)
    RecyclerView rc_goods;
    @ViewById(R.id.rc_groupgoods)
    RecyclerView rc_groupgoods;
    @ViewById(R.id.a)
    TextView goodsNum;
    @ViewById(R.id.tv_order_money)
    TextView tv_order_money;
    @ViewById(R.id.ib_right2)
    ImageButton ib_right2;
    @ViewById(R.id.cb_allChecked)
    CheckBox cb_allChecked;
    @ViewById(R.id.ll_no_order)
    LinearLayout ll_no_order;
    /**
     * Set on a successful add-to-cart from the select-all box's state just before the lists are
     * cleared.
     */
    boolean isAllSubmit=false;
    /**
     * Rebuilt on each submit as a list holding one map, so the confirmation screen receives
     * exactly what was posted.
     */
    ArrayList paramList;//保存要提交的数据
    /**
     * Backing list for the plain-goods adapter. It is only cleared and refilled in place, because
     * the adapter holds this same list object.
     */
    private ArrayList<PtItemVOBean> ptItemVOs = new ArrayList<>();
    /**
     * Backing list for the promotion-group adapter; like the plain list, it is changed in place.
     */
    private ArrayList<CxItemVOBean> cxItemVOs = new ArrayList<>();
    /**
     * Tracks item beans that already received default return counts. Identity is used instead of
     * equals, so equal-looking beans each get their own prefill. It is cleared on every reload so
     * the new beans from a response get defaults.
     */
    private Set<PtItemVOBean> prefilled = Collections.newSetFromMap(new IdentityHashMap<PtItemVOBean, Boolean>());

    /**
     * Read from the intent; 0 when the extra is missing.
     */
    long order_id;
    long buyer_id;
    @AfterViews
    void initView(){
        StatusBarUtils.setWindowStatusBarColor(this, R.color.bg_end);
        initTitle("退货商品选择");
        order_id=getIntent().getLongExtra("order_id",0);
        buyer_id=getIntent().getLongExtra("buyer_id",0);
        ib_right2.setVisibility(View.VISIBLE);
        ib_right2.setImageResource(R.mipmap.tuohuo);
        rc_groupgoods.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rc_goods.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rc_goods.setAdapter(new PTGoodsAdapter(context,R.layout.item_choose_goods,ptItemVOs));
        rc_groupgoods.setAdapter(new CXGoodsAdapter(context,R.layout.item_orderdetailed_groupgoods,cxItemVOs));

    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    private void getData() {
        // The dialog cannot be cancelled while the order is loading.
        showProgressDialogIsCancelable("",false);
        Map<String, Object> map = new HashMap<>();
        map.put("buyer_id",buyer_id);
        map.put("order_id",order_id);
        map.put("pager",new ResponsePagerBean("20","","1",""));
        // Request id 140 routes the reply to the branch in onHttpRequestResult that rebuilds both
        // lists.
        httpRequest(this, "/v1/rejected/doOrderListByBuyerId.do", map, 140);
    }


    @Click(R.id.ib_right2)
    void ib_right2(){//跳转退货单
        Intent intent=new Intent(context,TuiHuoCarActivity_.class);
        intent.putExtra("buyer_id",buyer_id);
        startActivity(intent);
    }
    @Click(R.id.cb_allChecked)
    void cb_allChecked(){//全选操作
        boolean flag=cb_allChecked.isChecked();
        for(PtItemVOBean ptItemVOBean:ptItemVOs){
            ptItemVOBean.setChecked(flag);
        }
        for (CxItemVOBean cxItemVOBean:cxItemVOs){
            for(PtItemVOBean ptItemVOBean:cxItemVOBean.getOrderItemVOs()){
                ptItemVOBean.setChecked(flag);
            }
        }
        rc_goods.getAdapter().notifyDataSetChanged();
        rc_groupgoods.getAdapter().notifyDataSetChanged();

    }
    @Click(R.id.tv_add_tuihuodan)
    void tv_add_tuihuodan(){//加入退货单
        submit(1);

    }
    @Click(R.id.tv_now_tuihuodan)
    void tv_now_tuihuodan(){//立即退货
        submit(2);
    }

    /**
     * Adds one entry per sales unit of each checked item, including units whose count is 0.
     * goodsQit is salesUnit times inputNum, so a unit of 12 with count 2 sends 24.
     */
    private void submit(int i){//type=1 加入退货单  type=2 立即退货
        paramList = new ArrayList();
        ArrayList list=new ArrayList();
        //普通商品的判断
        for(PtItemVOBean ptItemVOBean:ptItemVOs){
            if(ptItemVOBean.isChecked()){//被选中的商品
                for(GoodsSalesInfoBean unit:ptItemVOBean.getGoodsSalesInfos()){
                    Map map=new HashMap();
                    map.put("goodsQit",unit.getSalesUnit()*unit.getInputNum());
                    map.put("goodsktQit",ptItemVOBean.getGoodsQit());
                    map.put("goodsPrice",unit.getBuyPrice());
                    map.put("goodsId",unit.getHistoryGoodsId());
                    map.put("goodsSalesInfoId",unit.getId());
                    map.put("goodsType",ptItemVOBean.getGoodsType());
                    list.add(map);

                }
            }
        }
        //促销
        for(CxItemVOBean cxItemVOBean:cxItemVOs){
            for(PtItemVOBean ptItemVOBean:cxItemVOBean.getOrderItemVOs()){
                if(ptItemVOBean.isChecked()){//被选中的商品
                    for(GoodsSalesInfoBean unit:ptItemVOBean.getGoodsSalesInfos()){
                        Map map=new HashMap();
                        map.put("goodsQit",unit.getSalesUnit()*unit.getInputNum());
                        map.put("goodsktQit",ptItemVOBean.getGoodsQit());
                        map.put("goodsPrice",unit.getBuyPrice());
                        map.put("goodsId",unit.getHistoryGoodsId());
                        map.put("goodsSalesInfoId",unit.getId());
                        map.put("goodsType",ptItemVOBean.getGoodsType());
                        map.put("promotionId",cxItemVOBean.getPromotionId());
                        list.add(map);

                    }
                }
            }
        }
        // A request is sent only if at least one unit entry was built. A checked item with no
        // sales units adds nothing, so it alone still triggers the toast.
        if(list.size()>0){
            showProgressDialogIsCancelable("",false);
            Map<String, Object> map = new HashMap<>();
            map.put("orderId",order_id);
            map.put("buyerId",buyer_id);
            map.put("goodsVOs",list);
            // The server payload is a list wrapping a single map of order id, buyer id and goods
            // entries.
            paramList.add(map);

            // Request id 200 adds to the return cart; 201 returns now. Any other type builds the
            // payload but sends nothing.
            if(i==1){

                httpRequest(this, "/v1/rejected/doAddGysRejectedShopCart.do", paramList, 200);
            }else if(i==2){
                httpRequest(this, "/v1/rejected/confirmRejectedForBuyNow.do", paramList, 201);

            }

        }else{
            ToastManager.showShortText(context,"请选择要退货的商品!");
        }
    }

    /**
     * Returns true only if every plain item and every nested promotion item is checked. With both
     * lists empty it returns true.
     */
    private boolean checkIsAllChecked(){
        for(PtItemVOBean ptItemVOBean:ptItemVOs){
            if(!ptItemVOBean.isChecked()){
                return false;
            }
        }
        for (CxItemVOBean cxItemVOBean:cxItemVOs){
            for(PtItemVOBean ptItemVOBean:cxItemVOBean.getOrderItemVOs()){
                if(!ptItemVOBean.isChecked()){
                    return false;
                }
            }
        }
        return true;
    }
    @Override
    protected void onHttpRequestResult(ResponseBean result, int requestId) {
        super.onHttpRequestResult(result, requestId);
        if ("SUCCESS".equals(result.getCallStatus())) {

            if(requestId==200){//加入退货单成功
                // Read before the lists are cleared, while the box still shows the submitted
                // selection.
                isAllSubmit=cb_allChecked.isChecked();//记录是否全部加入退货单
                ToastManager.showShortCenterSuccessText(context,"加入退货单成功!");
                // Clearing and redrawing at once hides the submitted rows; getData then reloads
                // the quantities still returnable.
                ptItemVOs.clear();
                cxItemVOs.clear();
                rc_goods.getAdapter().notifyDataSetChanged();
                rc_groupgoods.getAdapter().notifyDataSetChanged();
                getData();
            }else if(requestId==201){
                // Round-trips the untyped data through JSON to get a typed bean.
                ConfirmTuiHuoDetailBean confirmTuiHuoDetailBean = gson.fromJson(gson.toJson(result.getData()), new TypeToken<ConfirmTuiHuoDetailBean>() {}.getType());
                Intent intent=new Intent(context,ConfirmTuiHuoActivity_.class);
                intent.putExtra("info",confirmTuiHuoDetailBean);
                // The payload goes through a static setter, not the intent.
                ConfirmTuiHuoActivity.setParamList(paramList);
                startActivity(intent);

            }else
            if(requestId==140){
                // Same JSON round trip, producing a typed list of orders.
                ArrayList<ContactOrderBean> infos = gson.fromJson(gson.toJson(result.getData()), new TypeToken<List<ContactOrderBean>>() {}.getType());
                // Only the first order in the result is shown. An empty or null result clears the
                // current lists and totals.
                if(infos!=null&&infos.size()>0){
                    ContactOrderBean info=infos.get(0);

                    // Shows rejectedCot, a fixed label, then rejectedCount.
                    goodsNum.setText(info.getRejectedCot()+"种总数"+info.getRejectedCount());
                    // The amount is cut to two decimals without rounding up, so 12.349 shows as
                    // ¥12.34.
                    tv_order_money.setText(info!=null?"¥"+info.getOrder_amount().setScale(2,BigDecimal.ROUND_DOWN):"¥0.00");
                    ptItemVOs.clear();
                    cxItemVOs.clear();
                    // Clearing this together with the lists lets the freshly parsed beans receive
                    // default counts on their first bind.
                    prefilled.clear();
                    ptItemVOs.addAll(info.getPtItemVOs());
                    cxItemVOs.addAll(info.getCxItemVOs());
                    rc_goods.getAdapter().notifyDataSetChanged();
                    rc_groupgoods.getAdapter().notifyDataSetChanged();
                }else{
                    // Resets the header texts to zero when the order has no returnable goods.
                    goodsNum.setText("0种总数0");
                    tv_order_money.setText("¥0.00");
                    ptItemVOs.clear();
                    cxItemVOs.clear();
                    prefilled.clear();
                    rc_goods.getAdapter().notifyDataSetChanged();
                    rc_groupgoods.getAdapter().notifyDataSetChanged();
                }

            }
        }

    }

    /**
     * Binds one item per row. It is also reused inside each promotion group, so nested items share
     * the select-all box and the prefill set.
     */
    class PTGoodsAdapter extends CommonAdapter{
        private Context context;

        public PTGoodsAdapter(Context context, int layoutRes, List datas){
            super(context,layoutRes,datas);
            this.context=context;
        }

        @Override
        protected void convert(ViewHolder holder, Object o , int i) {
            PtItemVOBean ptItemVOBean= (PtItemVOBean) o;
            final CheckBox cb_checked=holder.getView(R.id.cb_checked);
            cb_checked.setChecked(ptItemVOBean.isChecked());
            // A click listener is used because it does not fire on the setChecked call just above,
            // which only restores state.
            cb_checked.setOnClickListener(new View.OnClickListener() {//选择
                @Override
                public void onClick(View v) {
                    boolean flag=cb_checked.isChecked();
                    ptItemVOBean.setChecked(flag);
                    if(flag){
                        // Checking one item can complete the selection, so all items are checked
                        // again.
                        cb_allChecked.setChecked(checkIsAllChecked());
                    }else{//商品取消被选中,全选按钮自动取消
                        cb_allChecked.setChecked(false);
                    }
                }

            });
            RecyclerView rv_danjia= (RecyclerView) holder.getView(R.id.rv_danjia);
            SimpleDraweeView iv_goods_img= (SimpleDraweeView) holder.getView(R.id.iv_goods_img);
            // The first photo is shown, or null when there are none.
            FrescoUtil.setImage(iv_goods_img,(ptItemVOBean.getPhotoList()!=null&&ptItemVOBean.getPhotoList().size()>0)?ptItemVOBean.getPhotoList().get(0):null);
            String name=ptItemVOBean.getGoodsName();
            if("GIFT".equals(ptItemVOBean.getGoodsType())){
                name="【赠品】"+name;
            }
            holder.setText(R.id.goods_name,name);
            holder.setText(R.id.goods_unit,"单位换算："+ptItemVOBean.getGoodsSpecificConversion());
            // The label shows getGoodsQitType, while the limits below use getGoodsQit.
            holder.setText(R.id.goods_qit,"可退数量："+ptItemVOBean.getGoodsQitType());
            //商品单价的集合
            rv_danjia.setLayoutManager(new WrapContentLinearLayoutManager(context));
            // Lists the price per unit; gift items always show ¥0.00.
            rv_danjia.setAdapter(new CommonAdapter<GoodsSalesInfoBean>(context,R.layout.item_goods_price,ptItemVOBean.getGoodsSalesInfos()){

                @Override
                protected void convert(ViewHolder viewHolder, GoodsSalesInfoBean s, int i) {
                    // The unit name is the text after the last '/'. With no slash, lastIndexOf
                    // gives -1, so the whole string is used.
                    String danwei = s.getPackageSpecific().substring(s.getPackageSpecific().lastIndexOf("/") + 1, s.getPackageSpecific().length());
                    if("GIFT".equals(ptItemVOBean.getGoodsType())){
                        viewHolder.setText(R.id.tv_price,"¥0.00/" + danwei);
                    }else{
                        // The buy price is cut to two decimals without rounding up.
                        viewHolder.setText(R.id.tv_price, "¥" + s.getBuyPrice().setScale(2,BigDecimal.ROUND_DOWN) + "/" + danwei);

                    }

                }
            });

            //根据商品可退数量,从大单位到小单位依次填充默认退货数量
            int levleSum=ptItemVOBean.getGoodsQit();
            // Prefills each unit's return count from the returnable quantity, filling units in
            // list order: as many whole units as fit, with the remainder passed to the next unit.
            // For example, goodsQit 25 with units of 12 and 1 gives 2 and 1. This runs only on the
            // first bind of each loaded item, so a rebind keeps counts the user changed.
            if(prefilled.add(ptItemVOBean))
            for(GoodsSalesInfoBean goodsSalesInfoBean:ptItemVOBean.getGoodsSalesInfos()){
                if(levleSum>=0){
                    // Any remainder after the last unit is left unassigned. For example, goodsQit
                    // 25 with units 12 and 5 gives 2 and 0, leaving 1.
                    int zhengshu=levleSum/goodsSalesInfoBean.getSalesUnit();
                    levleSum=levleSum-zhengshu*goodsSalesInfoBean.getSalesUnit();
                    goodsSalesInfoBean.setInputNum(zhengshu);
                }else{
                    goodsSalesInfoBean.setInputNum(0);
                }
            }

            //各单位退货数量的加减
            RecyclerView rv_num= (RecyclerView) holder.getView(R.id.rv_num);
            // Shows the unit counters two per row.
            rv_num.setLayoutManager(new GridLayoutManager(context,2));
            rv_num.setAdapter(new CommonAdapter<GoodsSalesInfoBean>(context,R.layout.item_guide,ptItemVOBean.getGoodsSalesInfos()){
                @Override
                protected void convert(ViewHolder viewHolder, final GoodsSalesInfoBean goodsSalesInfoBean, int i) {
                    String danwei = goodsSalesInfoBean.getPackageSpecific().substring(goodsSalesInfoBean.getPackageSpecific().lastIndexOf("/") + 1, goodsSalesInfoBean.getPackageSpecific().length());
                    viewHolder.setText(R.id.tv_unit,danwei);
                    final TextView tv_num=viewHolder.getView(R.id.tv_goodsnum);
                    tv_num.setText(""+goodsSalesInfoBean.getInputNum());
                    // Changing any count also marks the item checked, but the select-all box is
                    // not re-evaluated here.
                    viewHolder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {//减1操作
                        @Override
                        public void onClick(View v) {
                            cb_checked.setChecked(true);
                            ptItemVOBean.setChecked(true);
                            if(!TextUtils.isEmpty(tv_num.getText().toString().trim())){
                                // The current count is read back from the TextView, which stays in
                                // step with inputNum.
                                int count=Integer.parseInt(tv_num.getText().toString());
                                // The count never drops below zero.
                                if(count>0){
                                    tv_num.setText(""+(count-1));
                                    goodsSalesInfoBean.setInputNum(count-1);
                                }

                            }

                        }
                    });
                    // Tentatively stores count+1, then sums salesUnit times inputNum over all
                    // units. If that is over goodsQit, the old count is restored and a toast is
                    // shown.
                    viewHolder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {//加一操作

                        @Override
                        public void onClick(View v) {
                            cb_checked.setChecked(true);
                            ptItemVOBean.setChecked(true);
                            if(!TextUtils.isEmpty(tv_num.getText().toString().trim())){
                                int count=Integer.parseInt(tv_num.getText().toString());
                                int qit=0;
                                goodsSalesInfoBean.setInputNum(count+1);
                                for(GoodsSalesInfoBean goodsSalesInfoBean1:ptItemVOBean.getGoodsSalesInfos()){
                                    qit+=goodsSalesInfoBean1.getSalesUnit()*goodsSalesInfoBean1.getInputNum();
                                }
                                // For example, goodsQit 25 with counts 2×12 and 1×1 totals 25, so
                                // one more single unit (26) is reverted.
                                if(qit>ptItemVOBean.getGoodsQit()){
                                    goodsSalesInfoBean.setInputNum(count);
                                    ToastManager.showShortText(context,"不能超过可退数量,请重新调整数量!");
                                }else{
                                    tv_num.setText(""+(count+1));
                                }

                            }

                        }
                    });

                }
            });
        }
    }

    /**
     * Binds one promotion group per row, showing its type name and pay price above a nested
     * plain-goods list of the group's items.
     */
    class CXGoodsAdapter extends CommonAdapter{
        private Context context;

        public CXGoodsAdapter(Context context, int layoutRes, List datas){
            super(context,layoutRes,datas);
            this.context=context;
        }

        @Override
        protected void convert(ViewHolder holder, Object o , int position) {
            CxItemVOBean cxItemVOBean= (CxItemVOBean) o ;


            holder.setText(R.id.tv_promiton_type_name,cxItemVOBean.getPromotionTypeName());
            // The pay price is cut to two decimals without rounding up.
            holder.setText(R.id.tv_promotion_price,  "¥"+((CxItemVOBean) o).getPayPrice().setScale(2,BigDecimal.ROUND_DOWN));
            RecyclerView rc_groupgoods=holder.getView(R.id.rc_groupgoods);
            rc_groupgoods.setLayoutManager(new WrapContentLinearLayoutManager(context));
            // The nested adapter reads the group's own item list, so selection and count changes
            // land in the beans that submit reads.
            rc_groupgoods.setAdapter(new PTGoodsAdapter(context,R.layout.item_choose_goods,cxItemVOBean.getOrderItemVOs()));
        }
    }


}

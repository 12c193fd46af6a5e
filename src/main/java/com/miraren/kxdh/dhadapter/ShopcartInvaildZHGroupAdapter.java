/*
 * Binds one row per combination-promotion group in a shopping cart section for invalid entries.
 * Each row shows the promotion's name, prices, next-tier text and invalid message, a checkbox, and
 * a nested RecyclerView of the group's goods. The row label joins a free or fixed combination
 * prefix with a label mapped from the rule code. In edit mode the checkbox writes CHECK or UNCHECK
 * back into the shared list and tells the caller's Handler. Otherwise the checkbox is disabled.
 * setCompileState runs last in each bind.
 */
package com.miraren.kxdh.dhadapter;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.PromotionBean;
import com.miraren.kxdh.dhbean.responsebean.ZHPromotionGoodsDetailUpdateBean;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.miraren.kxdh.dhview.popwindow.GroupDonationPopupWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopcartInvaildZHGroupAdapter extends CommonAdapter {
    private Activity context;
    /**
     * Fixed at construction; it decides whether the checkbox is editable and whether
     * setCompileState clears the quantity controls.
     */
    private boolean is_compile;
    /**
     * Same list handed to the superclass, so the checkbox listener changes the very beans being
     * displayed, looked up by adapter position.
     */
    private List<ZHPromotionGoodsDetailUpdateBean> datas;
    private Handler handler;
    private Map<String,Object> map;
    public ShopcartInvaildZHGroupAdapter(Activity context, int layoutId, List<ZHPromotionGoodsDetailUpdateBean> zh_shopcart_goodsList, Handler handler, boolean is_compile) {
        super(context, layoutId, zh_shopcart_goodsList);
        this.context = context;
        this.handler = handler;
        this.is_compile = is_compile;
        this.datas = zh_shopcart_goodsList;
    }

    @Override
    public void convert(ViewHolder holder, Object o, final int position) {
        final ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean = (ZHPromotionGoodsDetailUpdateBean) o;
        String tv_promiton_type_name = "";

        // Switching on a String throws NullPointerException if the rule is null; any unrecognised
        // code gets the same label as MZ.
        switch (zhPromotionGoodsDetailUpdateBean.getPromotionRule()){
            case "MZ":
                tv_promiton_type_name = "满赠";
                break;
            case "MJ":
                tv_promiton_type_name = "满减";
                break;
            case "MMZ":
                tv_promiton_type_name = "每满赠";
                break;
            case "MMJ":
                tv_promiton_type_name = "每满减";
                break;

            default:
                tv_promiton_type_name = "满赠";
                break;

        }

        holder.setText(R.id.tv_promotion_type_desc,zhPromotionGoodsDetailUpdateBean.getPromotionName());
        // Each click builds a new popup from only this row's name and description. The Activity
        // lookup returns the first matching view in the window, which only serves as the parent
        // for bottom-centre placement with no offset.
        holder.setOnClickListener(R.id.tv_explain, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PromotionBean> list = new ArrayList<>();
                PromotionBean promotionBean = new PromotionBean();
                promotionBean.setPromotionDesc(zhPromotionGoodsDetailUpdateBean.getPromotionDesc());
                promotionBean.setPromotionName(zhPromotionGoodsDetailUpdateBean.getPromotionName());
                list.add(promotionBean);
                GroupDonationPopupWindow groupDonationPopupWindow = new GroupDonationPopupWindow(context,list);
                //showAtLocation(View parent, int gravity, int x, int y)：相对于父控件的位置（例如正中央Gravity.CENTER，下方Gravity.BOTTOM等），可以设置偏移或无偏移
                groupDonationPopupWindow.showAtLocation((View) context.findViewById(R.id.tv_favorable_price),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
            }
        });
        // Values are concatenated as they come, so a null price shows after the currency sign as
        // the text null.
        holder.setText(R.id.tv_favorable_price,"¥"+zhPromotionGoodsDetailUpdateBean.getPromotiondisCountPrice());
        holder.setText(R.id.tv_packagePrice,"¥"+zhPromotionGoodsDetailUpdateBean.getPromotionPayPrice());
        //下一档的文本
        if (zhPromotionGoodsDetailUpdateBean.getNextCondition()==null){
            holder.setVisible(R.id.nextCondition,false);
        }else {
            // Visibility is set on both branches because holders are recycled and may still carry
            // the previous row's state.
            holder.setVisible(R.id.nextCondition,true);
            holder.setText(R.id.nextCondition,"("+zhPromotionGoodsDetailUpdateBean.getNextCondition()+")");
        }
        TextView tvOldPrice = holder.getView(R.id.tv_old_price);
        // setFlags replaces every paint flag with strike-through alone, which is why anti-aliasing
        // has to be switched back on afterwards.
        tvOldPrice.setText("¥"+zhPromotionGoodsDetailUpdateBean.getPromotionSumPrice());
        //添加中划线
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //抗锯齿
        tvOldPrice.getPaint().setAntiAlias(true);

        RecyclerView rv_GoodsList = holder.getView(R.id.rc_group_sales);
        RecyclerView rv_GiftGoodsList = holder.getView(R.id.rc_group_salesgift);

        // New layout managers are attached on every bind, replacing whatever a recycled holder
        // had.
        rv_GoodsList.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rv_GiftGoodsList.setLayoutManager(new WrapContentLinearLayoutManager(context));

        final CheckBox checkBox = holder.getView(R.id.cb_checked);
        // The listener is removed before restoring the checked state; otherwise setChecked would
        // fire the old listener and write into a different row's bean.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked("CHECK".equals(zhPromotionGoodsDetailUpdateBean.getCheck_status()));
        if (is_compile){
            checkBox.setEnabled(true);
            checkBox.setClickable(true);
            // isChecked matches checkBox.isChecked() here, so the status string and the message
            // agree: what is 1 after checking and 0 after unchecking.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //更改状态
                    datas.get(position).setCheck_status(checkBox.isChecked()?"CHECK":"UNCHECK");
                    handler.sendEmptyMessage(isChecked?1:0);
                }
            });
        }else {
            checkBox.setEnabled(false);
            checkBox.setClickable(false);
            checkBox.setOnClickListener(null);
        }

        // Null lists are replaced on the bean itself, so the nested adapters always receive a
        // non-null list and the change persists in the data.
        if (zhPromotionGoodsDetailUpdateBean.getZhPromotionGoodsList()==null){
            zhPromotionGoodsDetailUpdateBean.setZhPromotionGoodsList(new ArrayList<>());
        }
        if (zhPromotionGoodsDetailUpdateBean.getGiftGoodsList()==null){
            zhPromotionGoodsDetailUpdateBean.setGiftGoodsList(new ArrayList<>());
        }

        // Free combinations use a delegate adapter that also gets the Handler, the edit flag and
        // this parent bean; every other type uses the fixed-combination adapter. Both branches
        // hide buttom_add_jian.
        if ("RYZH".equals(zhPromotionGoodsDetailUpdateBean.getZhPromotionType())){
            holder.setText(R.id.tv_promiton_type_name,"自由组合-"+tv_promiton_type_name);
            holder.setVisible(R.id.buttom_add_jian,false);
            MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(context,zhPromotionGoodsDetailUpdateBean.getZhPromotionGoodsList())
                    .addItemViewDelegate(new FreePromotionGoodsAdapter2(context, handler,is_compile, zhPromotionGoodsDetailUpdateBean));

            rv_GoodsList.setAdapter(adapter);
        }else {
            holder.setText(R.id.tv_promiton_type_name,"固定组合-"+tv_promiton_type_name);
            holder.setVisible(R.id.buttom_add_jian,false);

            rv_GoodsList.setAdapter(new FixGroupGoodsAdapter(context,R.layout.item_fixed_giftfixed , zhPromotionGoodsDetailUpdateBean.getZhPromotionGoodsList()));
        }

        //失效的提示信息
        holder.setVisible(R.id.tv_invalid_msg,true);
        // The invalid message is shown on every row, even when getMsg() is empty.
        holder.setText(R.id.tv_invalid_msg,zhPromotionGoodsDetailUpdateBean.getMsg());

        setCompileState(holder);
    }



    /**
     * Does something only in edit mode, when it removes the quantity controls' click listeners and
     * hides the gift list. Since is_compile never changes for an adapter instance, recycled
     * holders never need this undone.
     */
    private void setCompileState(ViewHolder holder) {
        ImageView iv_add = holder.getView(R.id.iv_add);
        ImageView iv_delete = holder.getView(R.id.iv_delete);
        TextView tv_Number = holder.getView(R.id.tv_goodsnum);
        final RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rc_group_salesgift);
        if (is_compile) {
            iv_add.setOnClickListener(null);
            iv_delete.setOnClickListener(null);
            tv_Number.setOnClickListener(null);
            recyclerView.setVisibility(View.GONE);
        }
    }
}

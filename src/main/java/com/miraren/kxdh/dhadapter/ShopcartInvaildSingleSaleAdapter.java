/*
 * Binds rows of single-item promotion goods in a shopping cart list from
 * DPPromotionDetailUpdateBean: a promotion type label, the promotion name, prices with the
 * original price struck through, the image and a message text. An explain link opens a
 * GroupDonationPopupWindow with the promotion's name and description. The check box reflects each
 * bean's check_status. Only when is_compile is true does it write a new status back into the data
 * list and send what=1 (checked) or 0 (unchecked) to the given Handler.
 */
package com.miraren.kxdh.dhadapter;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.PromotionBean;
import com.miraren.kxdh.dhbean.responsebean.DPPromotionDetailUpdateBean;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhview.popwindow.GroupDonationPopupWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopcartInvaildSingleSaleAdapter extends CommonAdapter {
    private Activity context;
    /**
     * This is the same list handed to the superclass, so status changes written through this field
     * are seen by the adapter's own data.
     */
    private List<DPPromotionDetailUpdateBean> datas;
    private Handler handler;
    private boolean is_compile;
    private Map<String,Object> map;
    public ShopcartInvaildSingleSaleAdapter(Activity context, int layoutId, Handler mhandler, List<DPPromotionDetailUpdateBean> datas, boolean is_compile) {
        super(context, layoutId, datas);
        this.context = context;
        this.datas = datas;
        this.is_compile = is_compile;
        this.handler = mhandler;
    }
    @Override
    protected void convert(final ViewHolder holder, Object o, final int position) {
        final DPPromotionDetailUpdateBean dpPromotionDetailUpdateBean = (DPPromotionDetailUpdateBean) o;
        String tv_promiton_type_name;
        // Rule codes map to Chinese labels; any code not listed falls back to the same label as
        // MZ.
        switch (dpPromotionDetailUpdateBean.getPromotionRule()) {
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
        //促销类型+满赠
        holder.setText(R.id.tv_promiton_type_name, "单品促销-" + tv_promiton_type_name);
        //促销描述
        holder.setText(R.id.tv_promotion_type_desc, dpPromotionDetailUpdateBean.getPromotionName());
        holder.setOnClickListener(R.id.tv_explain, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup takes a list, so a single-entry list is built from this row's
                // promotion name and description.
                List<PromotionBean> list = new ArrayList<>();
                PromotionBean promotionBean = new PromotionBean();
                promotionBean.setPromotionDesc(dpPromotionDetailUpdateBean.getPromotionDesc());
                promotionBean.setPromotionName(dpPromotionDetailUpdateBean.getPromotionName());
                list.add(promotionBean);
                GroupDonationPopupWindow groupDonationPopupWindow = new GroupDonationPopupWindow(context, list);
                // The popup is anchored to the activity's tv_goods_specifications view, at the
                // bottom and centred horizontally.
                groupDonationPopupWindow.showAtLocation((View) context.findViewById(R.id.tv_goods_specifications), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        //价格
        holder.setText(R.id.goods_price, "¥" + dpPromotionDetailUpdateBean.getSellPrice() + "/" + dpPromotionDetailUpdateBean.getSpecific_name());
        //商品名称
        holder.setText(R.id.goods_name, dpPromotionDetailUpdateBean.getGoodsName());
        //商品图片
        SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_goods_img);
        FrescoUtil.setImage(simpleDraweeView, dpPromotionDetailUpdateBean.getGoodsImg());

        // Three prices are shown side by side, each prefixed with the yuan sign: discount amount,
        // amount payable and, below, the struck-through sum price.
        holder.setText(R.id.tv_favorable_price, "¥" + dpPromotionDetailUpdateBean.getPromotiondisCountPrice());
        holder.setText(R.id.tv_packagePrice, "¥" + dpPromotionDetailUpdateBean.getPromotionPayPrice());
        holder.setText(R.id.tv_invalid_msg, dpPromotionDetailUpdateBean.getMsg());
        final TextView tvOldPrice = holder.getView(R.id.tv_old_price);
        tvOldPrice.setText("¥" + dpPromotionDetailUpdateBean.getPromotionSumPrice());
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
        tvOldPrice.getPaint().setAntiAlias(true);//抗锯齿
        final CheckBox checkBox = holder.getView(R.id.cb_checked);
        // The old listener is cleared first, so setChecked on a recycled holder cannot fire the
        // previous row's listener and overwrite that row's status.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked("CHECK".equals(dpPromotionDetailUpdateBean.getCheck_status()));
        if (is_compile == true) {
            checkBox.setEnabled(true);
            checkBox.setClickable(true);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The position is captured at bind time. For example, ticking row 2 sets
                    // datas.get(2) to "CHECK" and sends what=1 to the handler; unticking sends
                    // "UNCHECK" and what=0.
                    datas.get(position).setCheck_status(checkBox.isChecked() ? "CHECK" : "UNCHECK");
                    handler.sendEmptyMessage(isChecked ? 1 : 0);
                }
            });
        } else {
            // Outside edit mode the box only displays the stored status; it is disabled, and its
            // checked-change listener was already cleared above.
            checkBox.setEnabled(false);
            checkBox.setClickable(false);
            checkBox.setOnClickListener(null);
        }
    }
}

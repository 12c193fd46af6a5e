/*
 * Renders a gift group as fixed gifts with no checkbox. The group qualifies when its gift count
 * equals the number to choose, or when its list is null. Each gift row shows the image, a zero
 * price, the quantity and the name with a colored prefix on a gift background. Binding a row marks
 * its gift CHECK, so those gifts count as selected wherever check_status is read.
 */
package com.miraren.kxdh.dhadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.responsebean.DpGiftGoodsBean;
import com.miraren.kxdh.dhbean.responsebean.GiftGoodsListBean;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * 选择赠品  固定赠品的adapter
 */

public class PromotionFixGiftAdapter implements ItemViewDelegate{
    Context context;
    public PromotionFixGiftAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_groupsalesgiftlsit;
    }

    /**
     * Exact inverse of PromotionChooseGiftAdapter.isForViewType: true for a null list or when,
     * say, 2 gifts meet 2 needed; false for 3 gifts with 2 needed.
     */
    @Override
    public boolean isForViewType(Object item, int position) {
        GiftGoodsListBean giftGoodsListBean = (GiftGoodsListBean) item;
        if (giftGoodsListBean.getDpGiftGoodsList() != null) {
            int gifnum = giftGoodsListBean.getDpGiftGoodsList().size();
            int needNum = giftGoodsListBean.getGiftGoodsNum();
            if (gifnum != needNum) {
               return false;
            }
        }
        return true;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        GiftGoodsListBean giftGoodsListBean = (GiftGoodsListBean) o;
        holder.setText(R.id.tv_description, giftGoodsListBean.getDpGiftGoodsListTitle());
        RecyclerView rc_section_sales = holder.getView(R.id.rc_section_sales);
        rc_section_sales.setLayoutManager(new WrapContentLinearLayoutManager(context));
        // A null gift list leaves the nested RecyclerView without an adapter, so only the title
        // shows.
        if (giftGoodsListBean.getDpGiftGoodsList() != null) {
            rc_section_sales.setAdapter(new CommonAdapter<DpGiftGoodsBean>(context, R.layout.item_fixed_giftfixed, giftGoodsListBean.getDpGiftGoodsList()) {
                @Override
                protected void convert(ViewHolder holder, DpGiftGoodsBean dpGiftGoodsListBean, int i) {
                    SimpleDraweeView image =holder.getView(R.id.iv_goods_img);
                    FrescoUtil.setImage(image, dpGiftGoodsListBean.getPhoto_url());
                    holder.setText(R.id.goods_price, "0.00/"+dpGiftGoodsListBean.getSpecific_name());
                    holder.setText(R.id.tv_num, "x"+dpGiftGoodsListBean.getGift_qit());
                    SpannableStringBuilder spannableString = new SpannableStringBuilder();
                    spannableString.append(("【赠品】" +dpGiftGoodsListBean.getGoods_name()));
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.blue_bg));
                    // Colors the four-character 【赠品】 prefix.
                    spannableString.setSpan(colorSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    TextView goods_name = holder.getView(R.id.goods_name);
                    goods_name.setText(spannableString);
                    holder.setText(R.id.tv_goods_specifications, "可销售："+dpGiftGoodsListBean.getShowStockCount()+ dpGiftGoodsListBean.getSpecific_name());
                    holder.setVisible(R.id.tv_goods_specifications, "Y".equals(Constants.isStockOpen) || "Y".equals(Constants.isCarSales));
                    holder.getView(R.id.ll_item).setBackgroundResource(R.color.gift_bg);
                    // The mark is set on bind, so a gift counts as selected only once its row has
                    // been bound, and it is set again each time the row is rebound.
                    dpGiftGoodsListBean.setCheck_status("CHECK");
                }
            });
        }
    }


}

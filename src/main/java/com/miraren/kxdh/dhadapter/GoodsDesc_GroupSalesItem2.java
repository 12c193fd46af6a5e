/*
 * Binds each combination promotion on a goods detail screen to a row titled with its 1-based
 * number and its rule text, with a horizontal list of its recommended goods images below. A plus
 * icon follows every image except the last, and tapping any image opens GroupSalesDetailsActivity_
 * for that promotion.
 */
package com.miraren.kxdh.dhadapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.GroupSalesDetailsActivity_;
import com.miraren.kxdh.dhbean.responsebean.RecommendGoodsVOsBeanX;
import com.miraren.kxdh.dhbean.responsebean.ResponseGoodsDetailBean;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

/**
 * Claims every item it is offered, so each one must be a ResponseGoodsDetailBean.ZhcxListBean.
 */
public class GoodsDesc_GroupSalesItem2 implements ItemViewDelegate {

    private Context context;

    public GoodsDesc_GroupSalesItem2(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.pop_item_groupsales;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, Object o, int position) {
        final ResponseGoodsDetailBean.ZhcxListBean zhcxListBean = (ResponseGoodsDetailBean.ZhcxListBean) o;
        // Numbering is the row position plus one, so position 0 shows as 组合1.
        holder.setText(R.id.tv_group_num, "组合" + (position + 1));
        holder.setText(R.id.tag, zhcxListBean.getPromotionRuleDesc());
        RecyclerView rc_item_groupSales = holder.getView(R.id.rc_item_groupSales);
        // A new layout manager and inner adapter are created on every bind, replacing those of a
        // recycled row.
        rc_item_groupSales.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rc_item_groupSales.setAdapter(new CommonAdapter<RecommendGoodsVOsBeanX>(context, R.layout.item_goodsgroupsales, zhcxListBean.getRecommendGoodsVOs()) {
            @Override
            protected void convert(ViewHolder holder, RecommendGoodsVOsBeanX recommendGoodsVOsBeanX, int position) {
                SimpleDraweeView image = holder.getView(R.id.sv_iamge);
                FrescoUtil.setImage(image, recommendGoodsVOsBeanX.getGoodsImgUrl());
                // Hides the plus icon only on the last image, so three goods show icons after the
                // first and second only.
                if (position + 1 == zhcxListBean.getRecommendGoodsVOs().size()) {
                    holder.setVisible(R.id.iv_add, false);
                } else {
                    holder.setVisible(R.id.iv_add, true);
                }
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GroupSalesDetailsActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putLong("promotion_id", zhcxListBean.getPromotionId());
                        // is_fixed is true only when the promotion type status is "GDZH"; is_dpcx
                        // is always false from this row.
                        bundle.putBoolean("is_fixed", "GDZH".equals(zhcxListBean.getPromotionTypeStatus()));
                        bundle.putBoolean("is_dpcx", false);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
        });
    }

}

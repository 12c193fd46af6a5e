/*
 * Lays out home-screen promotion rows, where the list size and each row's position decide whether
 * the row becomes a promotion card, a "more" entry, or is hidden. A card shows the rule
 * description, the name and up to three goods images. Tapping a card posts a MessageEvent with a
 * Bundle on the default EventBus rather than starting an activity itself. The "more" entry starts
 * SalesPromotionActivity_ directly.
 */
package com.miraren.kxdh.dhadapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.SalesPromotionActivity_;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.GroupSales;
import com.miraren.kxdh.dhbean.responsebean.HomePromotionListBean;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HomeCuxiao_Adapter extends CommonAdapter {
    /**
     * This is the same list passed to the superclass, and its size drives the branch chosen in
     * convert.
     */
    List<GroupSales> cuxiaoList;
    Activity context;

    public HomeCuxiao_Adapter(Activity context, int layoutId, List datas) {
        super(context, layoutId, datas);
        cuxiaoList = datas;
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {


        // When the list has more than two items, every position after 7 hides both the card and
        // the "more" entry.
        if (position > 7 && cuxiaoList.size() > 2) {
            holder.setVisible(R.id.ll_cuxiao, false);
            holder.setVisible(R.id.al_cuxiao_more, false);
        } else if (position == 7 && cuxiaoList.size() > 2) {
            // When the list has more than two items, position 7 becomes the "more" entry.
            holder.setVisible(R.id.ll_cuxiao, false);
            holder.setVisible(R.id.al_cuxiao_more, true);
            holder.setOnClickListener(R.id.al_cuxiao_more, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, SalesPromotionActivity_.class));

                }
            });

        } else if (position < 7 && position != cuxiaoList.size() - 1 || cuxiaoList.size() == 1 || cuxiaoList.size() == 2) {

            // This branch runs for positions below 7 that are not the last item, and for every
            // position when the list has one or two items, because || binds looser than the &&
            // pair. Example: with 5 items, positions 0–3 land here and position 4 goes to the
            // final branch; with 10 items, positions 0–6 land here. Only this branch casts the
            // item, so only these rows must be PromotionRecommendListBean.
            final HomePromotionListBean.PromotionRecommendListBean promotionRecommendListBean = (HomePromotionListBean.PromotionRecommendListBean) o;

           holder.setVisible(R.id.al_cuxiao_more, false);
            holder.setVisible(R.id.ll_cuxiao, true);
            holder.setText(R.id.cuxiao_type_title, promotionRecommendListBean.getPromotionRuleDesc() + "活动");
            holder.setText(R.id.cuxiao_name, promotionRecommendListBean.getPromotionName());

            SimpleDraweeView simpleDraweeView1 = (SimpleDraweeView) holder.getView(R.id.ic_cuxiao_img1);
            SimpleDraweeView simpleDraweeView2 = (SimpleDraweeView) holder.getView(R.id.ic_cuxiao_img2);
            SimpleDraweeView simpleDraweeView3 = (SimpleDraweeView) holder.getView(R.id.ic_cuxiao_img3);

            // Fills all three image slots. One goods item repeats in every slot. Two goods items
            // fill slots 1 and 2, and slot 3 reuses the first. Three or more take the first three.
            // A null or empty goods list sets no image.
            if (promotionRecommendListBean.getRecommendGoodsVOs() != null && promotionRecommendListBean.getRecommendGoodsVOs().size() == 1) {
                FrescoUtil.setImage(simpleDraweeView1, promotionRecommendListBean.getRecommendGoodsVOs().get(0).getGoodsImgUrl());
                FrescoUtil.setImage(simpleDraweeView2, promotionRecommendListBean.getRecommendGoodsVOs().get(0).getGoodsImgUrl());
                FrescoUtil.setImage(simpleDraweeView3, promotionRecommendListBean.getRecommendGoodsVOs().get(0).getGoodsImgUrl());
            } else if (promotionRecommendListBean.getRecommendGoodsVOs() != null && promotionRecommendListBean.getRecommendGoodsVOs().size() == 2) {
                FrescoUtil.setImage(simpleDraweeView1, promotionRecommendListBean.getRecommendGoodsVOs().get(0).getGoodsImgUrl());
                FrescoUtil.setImage(simpleDraweeView2, promotionRecommendListBean.getRecommendGoodsVOs().get(1).getGoodsImgUrl());
                FrescoUtil.setImage(simpleDraweeView3, promotionRecommendListBean.getRecommendGoodsVOs().get(0).getGoodsImgUrl());
            } else if (promotionRecommendListBean.getRecommendGoodsVOs() != null && promotionRecommendListBean.getRecommendGoodsVOs().size() >= 3) {
                FrescoUtil.setImage(simpleDraweeView1, promotionRecommendListBean.getRecommendGoodsVOs().get(0).getGoodsImgUrl());
                FrescoUtil.setImage(simpleDraweeView2, promotionRecommendListBean.getRecommendGoodsVOs().get(1).getGoodsImgUrl());
                FrescoUtil.setImage(simpleDraweeView3, promotionRecommendListBean.getRecommendGoodsVOs().get(2).getGoodsImgUrl());
            }

            holder.setOnClickListener(R.id.ll_cuxiao, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Bundle b = new Bundle();
                    b.putLong("promotion_id", promotionRecommendListBean.getPromotionId());//促销/组合ID
                    b.putBoolean("is_fixed", "GDZH".equals(promotionRecommendListBean.getPromotionTypeStatus()));//“固定组合”：true;否则：false;
                    b.putBoolean("is_dpcx", "DPCX".equals(promotionRecommendListBean.getPromotionType()));

                    // The event carries the sender name and code 1 with the Bundle, and its
                    // subscriber decides what to open.
                    EventBus.getDefault().post(new MessageEvent("HomeCuxiao_Adapter", b, 1));

                }
            });

        } else if (position < 7 && position == cuxiaoList.size() - 1 && cuxiaoList.size() > 2) {
            // The last item, when it sits below position 7 in a list of more than two, is shown as
            // the "more" entry instead of its own card.
            holder.setVisible(R.id.ll_cuxiao, false);
            holder.setVisible(R.id.al_cuxiao_more, true);
            holder.setOnClickListener(R.id.al_cuxiao_more, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, SalesPromotionActivity_.class));

                }
            });
        }


    }


}

/*
 * Reuses GroupDonationPopupWindow's layout, close button and dismissal through its protected
 * constructor. It supplies its own title and an adapter over PromotionConditionBean rows.
 */
package com.miraren.kxdh.dhview.popwindow;

import android.app.Activity;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.responsebean.PromotionConditionBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Bottom popup listing a promotion's discount ranges: one row per condition with its type name
 * and detail.
 */
public class YouHuiQuJianPopupWindow extends GroupDonationPopupWindow {

    public YouHuiQuJianPopupWindow(Activity context, List<PromotionConditionBean> list) {
        // Each condition puts its type name in the title slot and its detail in the body slot of
        // item_condition, the row layout the promotion list also uses.
        super(context, "优惠区间", new CommonAdapter<PromotionConditionBean>(context, R.layout.item_condition, list) {
            @Override
            protected void convert(ViewHolder holder, PromotionConditionBean condition, int position) {
                holder.setText(R.id.description_title, condition.getPromotion_type_name());
                holder.setText(R.id.description, condition.getPromotiona_detail());
            }
        });
    }
}

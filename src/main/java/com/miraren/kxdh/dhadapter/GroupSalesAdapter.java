/*
 * Lists combination promotions, each row showing the promotion name, a horizontal strip of its
 * goods images and two tap targets. Tapping an image opens GoodsDetailsActivity_ for that goods.
 * Tapping the detail area posts a MessageEvent on EventBus that carries a promotion bundle.
 * Tapping the explanation opens a GroupDonationPopupWindow with the promotion's name and
 * description, and a divider is hidden on the last row.
 */
package com.miraren.kxdh.dhadapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.GoodsDetailsActivity_;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.PromotionBean;
import com.miraren.kxdh.dhbean.responsebean.ZHPromotionBean;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.miraren.kxdh.dhview.popwindow.GroupDonationPopupWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GroupSalesAdapter extends CommonAdapter {
    private Activity context;// 上下文
    /**
     * Same list reference handed to the base adapter, used here only to find the last row.
     */
    private List list; // 数据

    public GroupSalesAdapter(Activity context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.context = context;
        this.list = datas;
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {

        // Each item must be a ZHPromotionBean; the cast fails otherwise.
        final ZHPromotionBean zhPromotionBean = (ZHPromotionBean) o;
        holder.setText(R.id.tv_salesName, zhPromotionBean.getPromotionName());
        RecyclerView rc_groupsales = holder.getView(R.id.rc_groupsales);
        rc_groupsales.setLayoutManager(new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The inner adapter is rebuilt on every bind over this promotion's goods list, so a
        // recycled row never keeps the previous promotion's images.
        rc_groupsales.setAdapter(new CommonAdapter<ZHPromotionBean.GoodsSalesInfoDetailVOForPromotionListBean>(context, R.layout.item_groupsalesgoods, zhPromotionBean.getGoodsSalesInfoDetailVOForPromotionList()) {
            @Override
            protected void convert(ViewHolder holder, final ZHPromotionBean.GoodsSalesInfoDetailVOForPromotionListBean shopInfo, int position) {
                SimpleDraweeView image = holder.getView(R.id.image);
                FrescoUtil.setImage(image, shopInfo.getPhoto_url());
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GoodsDetailsActivity_.class);
                        intent.putExtra("goods_id", shopInfo.getGoods_id());
                        context.startActivity(intent);
                    }
                });
            }
        });
        // The divider shows under every row but the last: with 4 promotions, rows 0 to 2 show it
        // and row 3 hides it.
        holder.setVisible(R.id.view_miaobian, position != list.size() - 1);
        // Rather than starting an activity, this hands promotion_id, is_fixed and is_dpcx to
        // EventBus with the tag "GroupSalesAdapter" and code 1, so subscribers to MessageEvent
        // decide what follows.
        holder.setOnClickListener(R.id.cuxiao_detail, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("promotion_id", zhPromotionBean.getId());
                // is_fixed is true only when zhPromotionType is "GDZH".
                bundle.putBoolean("is_fixed", "GDZH".equals(zhPromotionBean.getZhPromotionType()));
                bundle.putBoolean("is_dpcx", false);
                EventBus.getDefault().post(new MessageEvent("GroupSalesAdapter", bundle, 1));
            }
        });
        holder.setOnClickListener(R.id.tv_salesexplain, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local list shadows the field and holds just this promotion's name and
                // description for the popup.
                List<PromotionBean> list = new ArrayList<>();
                PromotionBean promotionBean = new PromotionBean();
                promotionBean.setPromotionDesc(zhPromotionBean.getPromotionDesc());
                promotionBean.setPromotionName(zhPromotionBean.getPromotionName());
                list.add(promotionBean);
                GroupDonationPopupWindow groupDonationPopupWindow = new GroupDonationPopupWindow(context, list);
                // The popup is anchored at bottom centre on the activity's ll_sales view, so the
                // hosting activity's layout must contain that id.
                groupDonationPopupWindow.showAtLocation((View) context.findViewById(R.id.ll_sales), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }
}

/*
 * Lists single-product promotions in a RecyclerView, one DPPromotionBean per row. Each row shows
 * the promotion name, goods image, name and price, plus a stock line that is visible only when
 * stock display or car sales is switched on. Tapping the image opens the goods detail screen,
 * tapping buy posts an EventBus event carrying the promotion id, and tapping the explanation link
 * shows a popup with the promotion's name and description.
 */
package com.miraren.kxdh.dhadapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.GoodsDetailsActivity_;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.PromotionBean;
import com.miraren.kxdh.dhbean.responsebean.DPPromotionBean;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhview.popwindow.GroupDonationPopupWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SingleSalesAdapter extends CommonAdapter{
    /**
     * Must be an Activity because handlers start an activity and look up R.id.ll_sales in its
     * layout.
     */
    private Activity context;
    public SingleSalesAdapter(Activity context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.context = context ;
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {
        final DPPromotionBean promotionBean =(DPPromotionBean)o ;
        holder.setText(R.id.tv_salesName,promotionBean.getPromotionName());
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_goods_img);
        // The image is set only when present; the value is passed to Fresco as its string form.
        if(promotionBean.getGoodsImg()!=null){
            FrescoUtil.setImage(simpleDraweeView,promotionBean.getGoodsImg().toString());
        }
        String danwei= promotionBean.getSpecificName();
        holder.setText(R.id.goods_name,promotionBean.getGoodsName());
        // Price truncated to two decimals with ROUND_DOWN, e.g. 9.999 becomes "9.99", followed by
        // "/" and the unit; a null sell price would fail here.
        holder.setText(R.id.goods_price,promotionBean.getSellPrice().setScale(2, BigDecimal.ROUND_DOWN) + "/" + danwei);
//        商品图片的点击事件
        holder.setOnClickListener(R.id.iv_goods_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailsActivity_.class);
                intent.putExtra("goods_id",promotionBean.getGoodsId());
                context.startActivity(intent);
            }
        });
//        购买的点击事件
        holder.setOnClickListener(R.id.tv_Buy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Event bundle carries the promotion id with is_fixed false and is_dpcx true; the
                // tag "SingleSalesAdapter" and code 1 let subscribers recognise the source.
                Bundle bundle = new Bundle();
                bundle.putLong("promotion_id", promotionBean.getPromotionId());
                bundle.putBoolean("is_fixed", false);
                bundle.putBoolean("is_dpcx", true);
                EventBus.getDefault().post(new MessageEvent("SingleSalesAdapter", bundle, 1));
            }
        });
        // Count and unit are joined with no space, e.g. 20 and "box" give "可销售：20box".
        holder.setText(R.id.tv_goods_specifications, "可销售：" + promotionBean.getShowStockCount() + promotionBean.getSpecificName());
        holder.setVisible(R.id.tv_goods_specifications, "Y".equals(Constants.isStockOpen) || "Y".equals(Constants.isCarSales));
        holder.setOnClickListener(R.id.tv_salesexplain, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup takes a list, so a single PromotionBean is built that copies only the
                // name and description.
                List<PromotionBean> list=new ArrayList<>();
                PromotionBean promotionBean1 = new PromotionBean();
                promotionBean1.setPromotionDesc(promotionBean.getPromotionDesc());
                promotionBean1.setPromotionName(promotionBean.getPromotionName());
                list.add(promotionBean1);
                GroupDonationPopupWindow groupDonationPopupWindow = new GroupDonationPopupWindow(context,list);
                // Anchored at the bottom centre of R.id.ll_sales in the hosting activity, so that
                // activity's layout must contain that view.
                groupDonationPopupWindow.showAtLocation((View) context.findViewById(R.id.ll_sales), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
            }
        });
    }
}

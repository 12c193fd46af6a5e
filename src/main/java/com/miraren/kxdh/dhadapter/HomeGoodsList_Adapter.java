/*
 * Binds GoodsInfo rows to show the name, the price, the advised retail price from the first
 * specification, an optional stock line and the product photo. The buy control opens a
 * FilterPopWindow for the goods, anchored to a container view whose id the caller passes in. The
 * photo and the whole row both open GoodsDetailsActivity_ with the goods id.
 */
package com.miraren.kxdh.dhadapter;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.GoodsDetailsActivity_;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.responsebean.GoodsInfo;
import com.miraren.kxdh.dhbean.responsebean.GoodsSpecificationInfo;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhview.popwindow.FilterPopWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class HomeGoodsList_Adapter extends CommonAdapter {

    private Activity context;
    /**
     * Id looked up in the hosting Activity to anchor the buy popup on the right.
     */
    private int containerLayoutId;

    public HomeGoodsList_Adapter(Activity context, int layoutId, List datas, int containerLayoutId) {
        super(context, layoutId, datas);

        this.context = context;
        this.containerLayoutId = containerLayoutId;
    }

    @Override
    protected void convert(ViewHolder holder, Object o, int position) {

        final GoodsInfo goodsInfo = (GoodsInfo) o;
        final List<GoodsSpecificationInfo> SpecificationList = goodsInfo.getSales_info_detail();
        // Only the first specification is shown, so getSales_info_detail() must return a non-empty
        // list or get(0) throws.
        final GoodsSpecificationInfo goodsSpecificationInfo = SpecificationList.get(0);

        holder.setText(R.id.goods_name, goodsInfo.getGoods_name());
        holder.setText(R.id.goods_price, goodsSpecificationInfo.getSales_price_desc());

        // A null advised price and an empty one both count as none. Example: price "12.5" with
        // package "box" gives 建议零售价:¥12.5/box.
        if (goodsSpecificationInfo.getAdvice_sales_price() != null && !"".equals(goodsSpecificationInfo.getAdvice_sales_price())) {
            holder.setText(R.id.tv_advice_price, "建议零售价:¥" + goodsSpecificationInfo.getAdvice_sales_price() + "/" + goodsSpecificationInfo.getPackage_specific());
        } else {
            holder.setText(R.id.tv_advice_price, "建议零售价:暂无");
        }

        holder.setText(R.id.tv_goods_specifications, "可销售：" + goodsSpecificationInfo.getShowStockCountType());
        // The stock text is always set, but it shows only when either flag in Constants equals
        // "Y".
        boolean is_ks = "Y".equals(Constants.isStockOpen) || "Y".equals(Constants.isCarSales);
        holder.setVisible(R.id.tv_goods_specifications, is_ks);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_goods_img);
        FrescoUtil.setImage(simpleDraweeView, goodsInfo.getPhoto_url());

        holder.setOnClickListener(R.id.tv_Buy, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterPopWindow filterPopWindow = new FilterPopWindow(context, goodsInfo);
                filterPopWindow.showAtLocation((View) context.findViewById(containerLayoutId), Gravity.RIGHT, 0, 0);
            }
        });

        // The photo and the row open the same screen, so a tap on the image acts like a tap
        // anywhere else on the row.
        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, GoodsDetailsActivity_.class);
                i.putExtra("goods_id", goodsInfo.getGoods_id());
                context.startActivity(i);

            }
        });

        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, GoodsDetailsActivity_.class);
                i.putExtra("goods_id", goodsInfo.getGoods_id());
                context.startActivity(i);

            }
        });

    }


}

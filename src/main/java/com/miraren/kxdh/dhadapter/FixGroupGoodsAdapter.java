/*
 * Binds the goods of a bundled promotion to rows that show the image, the price with its
 * specification name, the quantity, the name and the sellable stock. Tapping the image opens the
 * goods detail screen for that item's goods id.
 */
package com.miraren.kxdh.dhadapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.GoodsDetailsActivity_;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.responsebean.ZhPromotionGoodsBean;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class FixGroupGoodsAdapter extends CommonAdapter {

    private Context context;
    private List<ZhPromotionGoodsBean> datas;
    private Handler handler;

    public FixGroupGoodsAdapter(Context context, int layoutId, List<ZhPromotionGoodsBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
        this.datas = datas;
    }

    @Override
    protected void convert(ViewHolder holder, Object t, int i) {
        final ZhPromotionGoodsBean saleInfo = (ZhPromotionGoodsBean) t;

        SimpleDraweeView image = (SimpleDraweeView) holder.getView(R.id.iv_goods_img);
        FrescoUtil.setImage(image, saleInfo.getPhoto_url());
        // Joins price and specification name with a slash, so 12.5 and X give "12.5/X". The
        // quantity below is shown with an "x" in front.
        holder.setText(R.id.goods_price, saleInfo.getSales_price() + "/" + saleInfo.getSpecific_name());
        holder.setText(R.id.tv_num, "x" + saleInfo.getGoods_qit());
        holder.setText(R.id.goods_name, saleInfo.getGoods_name());

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(context, GoodsDetailsActivity_.class);
                in.putExtra("goods_id", saleInfo.getGoods_id());
                context.startActivity(in);
            }
        });
        // The stock text is always set, but the line is shown only when either global flag in
        // Constants is exactly "Y". If both are unset or hold anything else, it is hidden.
        holder.setText(R.id.tv_goods_specifications, "可销售：" + saleInfo.getShowStockCount() + saleInfo.getSpecific_name());
        holder.setVisible(R.id.tv_goods_specifications, "Y".equals(Constants.isStockOpen) || "Y".equals(Constants.isCarSales));
    }
}

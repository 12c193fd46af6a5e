/*
 * Binds JieHuoGoodsInfo rows to show the name, a stock text from the first sales detail, and a
 * photo loaded through ImageLoader into a plain ImageView. The tv_jiehuo control opens a
 * FilterJieHuoPopWindow for the goods at the right edge.
 */
package com.miraren.kxdh.dhadapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.responsebean.JieHuoGoodsInfo;
import com.miraren.kxdh.dhutils.ImageLoader;
import com.miraren.kxdh.dhview.popwindow.FilterJieHuoPopWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class JiehuoGoodsList_Adapter extends CommonAdapter {
    private Activity context;

    public JiehuoGoodsList_Adapter(Activity context, int layoutId, List datas) {
        super(context, layoutId, datas);
        this.context = context;

    }


    @Override
    protected void convert(ViewHolder holder, Object o, int position) {


        final JieHuoGoodsInfo goodsInfo = (JieHuoGoodsInfo) o;

        holder.setText(R.id.goods_name, goodsInfo.getGoods_name());


        // getSales_info_detail() must be non-empty, and only its first entry is read.
        holder.setText(R.id.sale_num, goodsInfo.getSales_info_detail().get(0).getStock_qit_type());

        ImageView simpleDraweeView = (ImageView) holder.getView(R.id.iv_goods_img);

        ImageLoader.load(context, goodsInfo.getPhoto_url(), simpleDraweeView);

        holder.setOnClickListener(R.id.tv_jiehuo, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The anchor is the first view with id goods_name that the Activity's findViewById
                // finds, and it only supplies the window for showAtLocation.
                View parent = context.findViewById(R.id.goods_name);

                FilterJieHuoPopWindow filterPopWindow = new FilterJieHuoPopWindow(context, goodsInfo);
                filterPopWindow.showAtLocation(parent, Gravity.RIGHT, 0, 0);


            }
        });


    }
}

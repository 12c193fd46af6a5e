/*
 * Lists returned goods for warehousing in one of two modes chosen by the intent extra "type". Mode
 * 0 shows a finished inbound record from the "rejectedRkMains" extra, with returned and warehoused
 * quantities. Mode 1 shows items still waiting to be warehoused from the "items" extra and
 * computes each pending quantity. Both modes use the same RecyclerView and row layout, so only the
 * data source and labels differ.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhbean.responsebean.GysRejectedItem;
import com.miraren.kxdh.dhbean.responsebean.RejectedRkMains;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhutils.StatusBarUtils;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 入库清单
 */

@EActivity(R.layout.act_tuihuo_instorage)
public class TuiHuoInStorageActivity extends MyBaseActivity {
    /**
     * Filled only in mode 1 and read only by setAdapter2.
     */
    ArrayList<GysRejectedItem> gysRejectedItems;
    /**
     * Filled only in mode 0 and read only by setAdapter.
     */
    RejectedRkMains rejectedRkMains;
    @ViewById(R.id.rv_shiped)
    RecyclerView rv_shiped;
    /**
     * A type other than 0 or 1 sets no title and no adapter, so the list stays empty.
     */
    int type = 0;

    @AfterViews
    void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.bg_end);
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            initTitle("入库商品清单");
            rejectedRkMains = (RejectedRkMains) getIntent().getSerializableExtra("rejectedRkMains");
            setAdapter();
        } else if (type == 1) {
            initTitle("待入库商品");
            gysRejectedItems = (ArrayList<GysRejectedItem>) getIntent().getSerializableExtra("items");
            setAdapter2();
        }


    }

    /**
     * Binds the pending items from the "items" extra, one row per GysRejectedItem.
     */
    private void setAdapter2() {
        rv_shiped.setLayoutManager(new WrapContentLinearLayoutManager(context));

        rv_shiped.setAdapter(new CommonAdapter<GysRejectedItem>(context, R.layout.item_tuihuo_goods3, gysRejectedItems) {
            @Override
            protected void convert(ViewHolder holder, GysRejectedItem gysRejectedRkItemsBean, int i) {
                SimpleDraweeView iv_goods_img = holder.getView(R.id.iv_goods_img);
                FrescoUtil.setImage(iv_goods_img, gysRejectedRkItemsBean.getPhotoList() != null && gysRejectedRkItemsBean.getPhotoList().size() > 0 ? gysRejectedRkItemsBean.getPhotoList().get(0) :
                        null);
                holder.setText(R.id.goods_name, gysRejectedRkItemsBean.getItemGoodsName());
                // The returned quantity and unit name are joined with no space between them.
                holder.setText(R.id.goods_num, "退货数量：" +gysRejectedRkItemsBean.getItemBy2()+ gysRejectedRkItemsBean.getUnitName());
                // Pending quantity is the returned count minus the count already warehoused: 10
                // returned and 4 warehoused gives 6, followed by the unit name.
                holder.setText(R.id.goods_num2, "待入库数量：" + (gysRejectedRkItemsBean.getItemBy2() - gysRejectedRkItemsBean.getYrkGoodsQit()) + gysRejectedRkItemsBean.getUnitName());
                holder.setText(R.id.goods_size, "单位换算：" + gysRejectedRkItemsBean.getPackageSpecificConversion());
            }
        });
    }

    /**
     * Binds the items of the finished inbound record, taken from
     * rejectedRkMains.getGysRejectedRkItems().
     */
    private void setAdapter() {
        rv_shiped.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rv_shiped.setAdapter(new CommonAdapter<RejectedRkMains.GysRejectedRkItemsBean>(context, R.layout.item_tuihuo_goods3, rejectedRkMains.getGysRejectedRkItems()) {
            @Override
            protected void convert(ViewHolder holder, RejectedRkMains.GysRejectedRkItemsBean gysRejectedRkItemsBean, int i) {
                SimpleDraweeView iv_goods_img = holder.getView(R.id.iv_goods_img);
                FrescoUtil.setImage(iv_goods_img, gysRejectedRkItemsBean.getPhotoList() != null && gysRejectedRkItemsBean.getPhotoList().size() > 0 ? gysRejectedRkItemsBean.getPhotoList().get(0) :
                        null);
                holder.setText(R.id.goods_name, gysRejectedRkItemsBean.getGoodsName());
                String danwei = gysRejectedRkItemsBean.getGoodsSalesInfoName().substring(gysRejectedRkItemsBean.getGoodsSalesInfoName().lastIndexOf("/") + 1, gysRejectedRkItemsBean.getGoodsSalesInfoName().length());
                // Unlike mode 1, the quantities are shown as the bean returns them, with no unit
                // appended and nothing computed.
                holder.setText(R.id.goods_num, "退货数量：" + gysRejectedRkItemsBean.getZrkGoodsQitType());
                holder.setText(R.id.goods_num2, "入库数量：" + gysRejectedRkItemsBean.getYrkGoodsQitType());
                // The unit conversion text is shown as given, just as in mode 1.
                holder.setText(R.id.goods_size, "单位换算：" + gysRejectedRkItemsBean.getPackageSpecificConversion());
            }
        });
    }
}

/*
 * Acts as one row type inside a multi-type RecyclerView adapter, where each adapter item is a list
 * of ContactOrderBean. isForViewType claims only items holding exactly one order with exactly one
 * goods entry, and convert then fills that row with the order number, creation time, goods
 * quantity, goods name, amount, the first photo and a nested vertical list of price strings.
 * convert assumes isForViewType already accepted the item, so it reads index 0 of both lists
 * without checks. The Activity passed to the constructor is reused as the context for each nested
 * list built during binding.
 */
package com.miraren.kxdh.dhadapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.responsebean.ContactOrderBean;
import com.miraren.kxdh.dhbean.responsebean.PtItemVOBean;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class TuiHuoOrderSingleGoodsItem implements ItemViewDelegate {

    private Activity context;

    public TuiHuoOrderSingleGoodsItem(Activity context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_tuihuosinglegoods;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Unchecked cast: every item this delegate is asked about must be a
        // List<ContactOrderBean>.
        List<ContactOrderBean> contactOrderBeanList = (List<ContactOrderBean>) item;
        // size() is checked first, so get(0) only runs when exactly one order exists. For example,
        // one order with two goods returns false and is left to another delegate.
        if (contactOrderBeanList.size() == 1 && contactOrderBeanList.get(0).getPtItemVOs().size() == 1) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, Object item, int position) {
        List<ContactOrderBean> contactOrderBeanList = (List<ContactOrderBean>) item;
        // Index 0 of both lists exists because the adapter only calls convert for items that
        // isForViewType accepted.
        ContactOrderBean myorder = contactOrderBeanList.get(0);
        PtItemVOBean ptItemVOBean = myorder.getPtItemVOs().get(0);
        holder.setText(R.id.ordre_num, "订单编号：" + myorder.getOrder_no());
        holder.setText(R.id.order_time, myorder.getCreate_time());
        holder.setText(R.id.goods_size, "退货数量：" + ptItemVOBean.getGoodsQitType());
        // Putting the constant first makes a null goods type fall into the else branch instead of
        // throwing. A gift row always shows a zero amount, whatever the order's rejected amount
        // is.
        if ("GIFT".equals(ptItemVOBean.getGoodsType())) {
            holder.setText(R.id.goods_name, "【赠品】" + ptItemVOBean.getGoodsName());
            holder.setText(R.id.tv_tuihuo_money, "¥0.0");
        } else {
            holder.setText(R.id.goods_name, ptItemVOBean.getGoodsName());
            // ROUND_DOWN truncates to two decimals, so 12.349 shows as ¥12.34 and 5 shows as
            // ¥5.00. The amount comes from the order, not from the goods entry.
            holder.setText(R.id.tv_tuihuo_money, "¥" + myorder.getRejectedAmount().setScale(2,BigDecimal.ROUND_DOWN));
        }

        SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_goods_img);
        // A null or empty photo list passes null to FrescoUtil.
        FrescoUtil.setImage(simpleDraweeView, ptItemVOBean.getPhotoList() == null || ptItemVOBean.getPhotoList().isEmpty() ? null : ptItemVOBean.getPhotoList().get(0));

        RecyclerView rv_danjia = holder.getView(R.id.rv_danjia);

        // A new layout manager and adapter are set on every bind because row holders are recycled.
        // Without this, a reused row would keep showing the previous goods' price list.
        rv_danjia.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rv_danjia.setAdapter(new CommonAdapter<String>(context, R.layout.item_goods_price, ptItemVOBean.getGoodsPrices()) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                viewHolder.setText(R.id.tv_price, item);
            }
        });

    }
}

/*
 * Renders a cart row for an item that can no longer be bought: its image, name, price with a "¥"
 * prefix and unit, and the message explaining why it is invalid. Its checkbox works only in edit
 * mode (is_compile true), where toggling writes "CHECK" or "UNCHECK" into datas at the bound
 * position and sends the handler an empty message, 1 for checked and 0 for unchecked. In normal
 * mode the box is disabled and shows the stored status only.
 */
package com.miraren.kxdh.dhadapter;

import android.app.Activity;
import android.os.Handler;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.responsebean.ShoppingCartGoodsAndGift;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;
import java.util.Map;

/**
 * 购物车失效商品item
 */
public class ShoppingCartInvaildGoods implements ItemViewDelegate {
    private Activity context;
    private Handler handler;
    private boolean is_compile;
    private List<ShoppingCartGoodsAndGift> datas;
    private Map<String, Object> map;

    public ShoppingCartInvaildGoods(Activity context, List<ShoppingCartGoodsAndGift> datas, Handler handler, boolean is_compile) {
        this.context = context;
        this.handler = handler;
        this.is_compile = is_compile;
        this.datas = datas;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_invalid_shoppingcart;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return true;
    }

    @Override
    public void convert(ViewHolder holder, Object o, final int position) {
        ShoppingCartGoodsAndGift soppingCartGoods = (ShoppingCartGoodsAndGift) o;

        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_goods_img);
        FrescoUtil.setImage(simpleDraweeView, soppingCartGoods.getPhoto_url());

        holder.setText(R.id.goods_name, soppingCartGoods.getGoods_name());
        holder.setText(R.id.goods_price, "¥" + soppingCartGoods.getSales_price() + "/" + soppingCartGoods.getSpecific_name());
        holder.setText(R.id.tv_invalid_msg, soppingCartGoods.getMsg());

        final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_allChecked);
        // Cleared before setChecked so binding a recycled view does not fire a listener left from
        // another row.
        checkBox.setOnCheckedChangeListener(null);
        // Checked only when the status is exactly "CHECK".
        checkBox.setChecked("CHECK".equals(soppingCartGoods.getCheckStatus()));
        if (is_compile) {
            checkBox.setEnabled(true);
            checkBox.setClickable(true);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    datas.get(position).setCheckStatus(checkBox.isChecked() ? "CHECK" : "UNCHECK");
                    handler.sendEmptyMessage(isChecked ? 1 : 0);
                }
            });
        } else {
            // Outside edit mode the box cannot be toggled, so the stored status is display only.
            checkBox.setEnabled(false);
            checkBox.setClickable(false);
            checkBox.setOnClickListener(null);
        }
    }
}

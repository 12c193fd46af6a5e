/*
 * Renders one regular shopping-cart row and turns the user's edits into messages for the owning
 * screen's Handler. convert binds the item to the row and wires the checkbox, minus, plus,
 * quantity and image listeners. In normal mode each edit rebuilds the shared map field, either
 * inline or through alterShoppingCart, and then sendMessage wraps that map in a Message with what
 * 321. In edit mode (is_compile true) only the checkbox acts: it writes the check status into
 * datas and sends an empty message 1 or 0. Click_changeNum opens a quantity dialog whose field is
 * cleaned by the shared watcher; map must always be built before sendMessage reads it.
 */
package com.miraren.kxdh.dhadapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.GoodsDetailsActivity_;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.SerializableMap;
import com.miraren.kxdh.dhbean.requestbean.ReqShoppingCartBean;
import com.miraren.kxdh.dhbean.responsebean.ShoppingCartGoodsAndGift;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车正常商品item
 */
public class ShoppingCartGoods implements ItemViewDelegate {
    private Activity context;
    private Handler handler;
    /**
     * When true the row is in edit mode: quantity controls do nothing and the checkbox only
     * changes local state; fixed at construction.
     */
    private boolean is_compile;
    /**
     * Indexed by the bound position; the edit-mode checkbox writes the check status straight into
     * this list.
     */
    private List<ShoppingCartGoodsAndGift> datas;
    /**
     * Request payload built by the checkbox listener or alterShoppingCart and read later by
     * sendMessage; each edit replaces it with a new HashMap, so only the latest edit is sent.
     */
    private Map<String,Object> map;
    /**
     * Input field of the most recently opened quantity dialog, reassigned by each Click_changeNum
     * call and read by the watcher and the dialog buttons.
     */
    private EditText edText;

    public ShoppingCartGoods(Activity context, List<ShoppingCartGoodsAndGift> datas, Handler handler, boolean is_compile) {
        this.context = context;
        this.handler = handler;
        this.is_compile = is_compile;
        this.datas = datas;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_shoppingcart;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return true;
    }

    @Override
    public void convert(final ViewHolder holder, Object o, final int position) {
        final ShoppingCartGoodsAndGift soppingCartGoods = (ShoppingCartGoodsAndGift) o;
        String danwei = soppingCartGoods.getSpecific_name();
        // In car-sales mode the item's own minimum purchase is overwritten with 1, so the minus
        // button can go down to 1.
        if ("Y".equals(Constants.isCarSales)&&soppingCartGoods!=null) {
            soppingCartGoods.setMin_purchased(1L);
        }

        holder.setText(R.id.goods_name, soppingCartGoods.getGoods_name());
        // Price and unit joined by a slash, e.g. price 12.5 and unit "box" show "12.5/box".
        holder.setText(R.id.goods_price, soppingCartGoods.getSales_price() + "/" + danwei);
        holder.setText(R.id.tv_goodsnum, soppingCartGoods.getGoods_qit() + "");
        final TextView tv_goodsnum = (TextView) holder.getView(R.id.tv_goodsnum);
        ((CheckBox) holder.getView(R.id.cb_allChecked)).setOnCheckedChangeListener(null);
        // Checked only when the status is exactly "CHECK"; null or any other value shows
        // unchecked.
        holder.setChecked(R.id.cb_allChecked, !"CHECK".equals(soppingCartGoods.getCheckStatus()) ? false : true);
        final CheckBox checkBox = (CheckBox) holder.getView(R.id.cb_allChecked);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Normal mode sends a server update whose type follows the new checked state and
                // whose quantity is read from the row's TextView rather than the bean.
                if (!is_compile) {
                    // 发送修改购物车需要的字段
                    map = new HashMap<String, Object>();
                    map.put("update_shopcart_type", isChecked ? "CHECK" : "UNCHECK");
                    List<ReqShoppingCartBean> list = new ArrayList<ReqShoppingCartBean>();
                    list.add(new ReqShoppingCartBean(soppingCartGoods.getId(), Long.parseLong(tv_goodsnum.getText().toString().trim())));
                    map.put("shopcart_item_list", list);
                    sendMessage();
                } else {
                    // Edit mode only updates the list entry and signals the handler with what 1
                    // when checked and 0 when unchecked; nothing goes to the server here.
                    datas.get(position).setCheckStatus(checkBox.isChecked() ? "CHECK" : "UNCHECK");
                    handler.sendEmptyMessage(isChecked ? 1 : 0);
                }
            }
        });
        holder.setText(R.id.tv_goods_specifications, "可销售：" + soppingCartGoods.getShowStockCountType());
        // The stock line shows only when stock display or car sales is switched on ("Y").
        holder.setVisible(R.id.tv_goods_specifications, "Y".equals(Constants.isStockOpen) || "Y".equals(Constants.isCarSales));
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_goods_img);
        FrescoUtil.setImage(simpleDraweeView, soppingCartGoods.getPhoto_url());

        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!is_compile) {
                    // Decrements only while the shown quantity is above the minimum: with minimum
                    // 1, a quantity of 3 becomes 2 and is sent, while 1 shows the toast and sends
                    // nothing. The TextView is updated first because alterShoppingCart reads the
                    // quantity from it.
                    long input_num = Long.parseLong(tv_goodsnum.getText().toString().trim());
                    if (input_num > soppingCartGoods.getMin_purchased()) {
                        input_num = input_num - 1;
                        tv_goodsnum.setText(input_num + "");
                        alterShoppingCart(soppingCartGoods, tv_goodsnum);// 发送修改购物车需要的字段
                        sendMessage();

                    } else {
                        ToastManager.showShortCenterText(context,"不允许低于起订量:"+soppingCartGoods.getMin_purchased()+"！");
                    }
                }
            }
        });
        holder.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!is_compile) {
                    // No upper bound: 5 becomes 6, the TextView is updated, then the same
                    // payload-and-send sequence as the minus button runs.
                    long input_num = Long.parseLong(tv_goodsnum.getText().toString());
                    input_num += 1;
                    tv_goodsnum.setText(input_num + "");

                    // 发送修改购物车需要的字段
                    alterShoppingCart(soppingCartGoods, tv_goodsnum);
                    sendMessage();

                }
            }
        });
        holder.getView(R.id.tv_goodsnum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!is_compile) {
                    // Tapping the number opens the quantity dialog, in normal mode only.
                    Click_changeNum(datas, position, tv_goodsnum, soppingCartGoods);
                }
            }
        });
        // 商品跳转详情
        holder.setOnClickListener(R.id.iv_goods_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailsActivity_.class);
                intent.putExtra("goods_id", soppingCartGoods.getGoods_id());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Builds the update payload with the item's current check status as the update type and one
     * entry pairing the cart id with the quantity parsed from the TextView. It does not send;
     * callers follow it with sendMessage.
     */
    private void alterShoppingCart(ShoppingCartGoodsAndGift soppingCartGoods, TextView tv_goodsnum) {
        map = new HashMap<String, Object>();
        map.put("update_shopcart_type", soppingCartGoods.getCheckStatus());
        List<ReqShoppingCartBean> list = new ArrayList<ReqShoppingCartBean>();
        list.add(new ReqShoppingCartBean(soppingCartGoods.getId(), Long.parseLong(tv_goodsnum.getText().toString().trim())));
        map.put("shopcart_item_list", list);
    }

    /**
     * 点击更改数量
     */
    void Click_changeNum(final List<ShoppingCartGoodsAndGift> datas, final int position, final TextView textView, final ShoppingCartGoodsAndGift shoppingCartGoods) {
        // Opens a dialog whose field is prefilled with the current quantity, with the cursor
        // placed at the end and the keyboard shown. Its minus and plus only change the field;
        // nothing is sent until confirm.
        final View view = View.inflate(context, R.layout.popwindow_addgoods, null);
        final Dialog dialog = DHUtils.popupDialog_Custom_popKeyboard(context, view, 265);
        edText = (EditText) view.findViewById(R.id.ed_text);
        edText.setText(textView.getText().toString().trim());
        edText.addTextChangedListener(watcher);
        edText.setSelection(edText.getText().length());
        InputMethodUtil.openKeybord(edText, context);

        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    // Lowers the field by one only above the item's minimum: with minimum 2 and
                    // field 2 the toast "最低购买2件" appears instead.
                    if (Integer.parseInt(edText.getText().toString()) > datas.get(position).getMin_purchased()) {
                        edText.setText(Long.parseLong(edText.getText().toString()) - 1 + "");
                    } else {
                        ToastManager.showShortCenterText(context,
                                "最低购买" + datas.get(position).getMin_purchased() + "件");
                    }
                }
            }
        });
        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while the field is empty; otherwise adds one with no upper bound.
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    edText.setText(Long.parseLong(edText.getText().toString()) + 1 + "");
                }
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel discards the field value; the row's quantity stays unchanged.
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field makes confirm do nothing and keeps the dialog open; otherwise the
                // value is copied to the row, sent, and the dialog closes.
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    textView.setText(edText.getText().toString().trim());
                    // 发送修改购物车需要的字段
                    alterShoppingCart(shoppingCartGoods, textView);
                    sendMessage();
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Wraps the current map field in a SerializableMap under key "map" and posts it with what 321,
     * so it must run after the payload for this edit has been built.
     */
    private void sendMessage() {
        Message msg = new Message();
        Bundle data = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(map);
        data.putSerializable("map", serializableMap);
        msg.setData(data);
        msg.what = 321;
        handler.sendMessage(msg);
    }

    /**
     * Shared by every dialog opened from this delegate, and it always acts on the latest edText.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String result = edText.getText().toString().trim();
            // Strips one leading zero from text longer than one character; the setText call
            // re-enters this method, so "005" becomes "05" and then "5". A lone "0" is kept.
            if (result.length() > 1 && "0".equals(result.subSequence(0, 1))) {
                edText.setText(result.subSequence(1, result.length()));
            }
            // Keeps the cursor at the end after each change, including after a zero is stripped.
            edText.setSelection(edText.getText().length());
        }
    };
}

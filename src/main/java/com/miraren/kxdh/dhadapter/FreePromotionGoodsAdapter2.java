/*
 * Binds each goods item of a combination promotion to a row showing an image, price per unit, a
 * stock line and a quantity stepper, and keeps the counts in the shared
 * ZHPromotionGoodsDetailUpdateBean in step with what the rows show. The minus and plus icons
 * change a count by one within the item's min_qit and max_qit. Tapping the count opens a dialog
 * where a number is typed or stepped, and it is written back only when confirm passes the same
 * limits. Each accepted change calls sendMsg, which packs the quantities of all items and the
 * checked gifts into a map and posts it to the supplied Handler. When is_compile is true, the
 * stepper listeners are removed after each bind, so counts cannot be edited.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.GoodsDetailsActivity_;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.SerializableMap;
import com.miraren.kxdh.dhbean.responsebean.DpGiftGoodsBean;
import com.miraren.kxdh.dhbean.responsebean.GiftGoodsListBean;
import com.miraren.kxdh.dhbean.responsebean.ReqAddShopcarBean;
import com.miraren.kxdh.dhbean.responsebean.ZHPromotionGoodsDetailUpdateBean;
import com.miraren.kxdh.dhbean.responsebean.ZhPromotionGoodsBean;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Used as one delegate of a multi-type list adapter; it claims every item, so each item handed to
 * convert must be a ZhPromotionGoodsBean or the cast fails.
 */
public class FreePromotionGoodsAdapter2 implements ItemViewDelegate {

    private Activity context;
    /**
     * Target of every message built in sendMsg, which sets what to 0x0354 and puts the payload in
     * the Bundle under the key "map".
     */
    private Handler handler;
    /**
     * When true, setCompileState strips the quantity listeners from each row right after it is
     * bound.
     */
    private boolean is_compile;
    /**
     * EditText of the most recently opened quantity dialog; the shared watcher and that dialog's
     * buttons read it through this field, so each Click_changeNum call reassigns it.
     */
    private EditText edText;
    /**
     * Shared promotion state: quantity changes are written into its goods list by row position,
     * and its ids, goods list and gift list are read again on every send.
     */
    private ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean;

    public FreePromotionGoodsAdapter2(Activity context, Handler handler, boolean is_compile, ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean) {
        this.context = context;
        this.handler = handler;
        this.is_compile = is_compile;
        this.zhPromotionGoodsDetailUpdateBean = zhPromotionGoodsDetailUpdateBean;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_free_giftfixed;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        // Accepting every item means this delegate alone supplies the layout for the whole list.
        return true;
    }

    /**
     * The row position is also used as the index into the shared bean's goods list, so the rows
     * must be in the same order as that list or the wrong item's count gets changed.
     */
    @Override
    public void convert(final ViewHolder holder, Object o, final int position) {
        final ZhPromotionGoodsBean zhPromotionGoodsBean = (ZhPromotionGoodsBean) o;
        final String danwei = zhPromotionGoodsBean.getSpecific_name();
        SimpleDraweeView image = (SimpleDraweeView) holder.getView(R.id.iv_goods_img);
        FrescoUtil.setImage(image, zhPromotionGoodsBean.getPhoto_url());
        // Price and unit are joined with a slash, so a price of 12.5 and a unit danwei of "box"
        // display as "12.5/box".
        holder.setText(R.id.goods_price, zhPromotionGoodsBean.getSales_price() + "/" + danwei);
        holder.setText(R.id.tv_goodsnum, zhPromotionGoodsBean.getGoods_qit() + "");
        holder.setText(R.id.goods_name, zhPromotionGoodsBean.getGoods_name());
        holder.setText(R.id.tv_goods_specifications, "可销售：" + zhPromotionGoodsBean.getShowStockCount() + danwei);
        // Either flag equal to "Y" shows the stock line; any other value, null included, hides it,
        // because "Y".equals tolerates null.
        holder.setVisible(R.id.tv_goods_specifications, "Y".equals(Constants.isStockOpen) || "Y".equals(Constants.isCarSales));
        final TextView tv_goodsnum = holder.getView(R.id.tv_goodsnum);
        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty count label makes the minus icon do nothing. The count only goes down
                // while it is above min_qit, so with min_qit 2 a shown 3 becomes 2, and a shown 2
                // brings up the minimum-purchase toast instead.
                if (!TextUtils.isEmpty(tv_goodsnum.getText().toString().trim())) {
                    if (Integer.parseInt(tv_goodsnum.getText().toString()) > zhPromotionGoodsBean.getMin_qit()) {
                        int num = Integer.parseInt(tv_goodsnum.getText().toString().trim()) - 1;
                        tv_goodsnum.setText(num + "");
                        // The label and the bean are changed before sending, so the message
                        // carries the new count.
                        zhPromotionGoodsDetailUpdateBean.getZhPromotionGoodsList().get(position).setGoods_qit(num);
                        sendMsg(zhPromotionGoodsDetailUpdateBean);
                    } else {
                        ToastManager.showShortCenterText(context, "最低购买" + zhPromotionGoodsBean.getMin_qit() + "件");
                    }
                }
            }
        });
        holder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(tv_goodsnum.getText().toString().trim())) {
                    // A max_qit of 0 means no upper limit, and the count just grows by one.
                    // Otherwise, with max_qit 5, a shown 4 becomes 5 and a shown 5 gives the
                    // purchase-limit toast.
                    if (zhPromotionGoodsBean.getMax_qit() != 0) {
                        if (Integer.parseInt(tv_goodsnum.getText().toString()) < zhPromotionGoodsBean.getMax_qit()) {
                            int num = Integer.parseInt(tv_goodsnum.getText().toString().trim()) + 1;
                            tv_goodsnum.setText(num + "");
                            zhPromotionGoodsDetailUpdateBean.getZhPromotionGoodsList().get(position).setGoods_qit(num);
                            sendMsg(zhPromotionGoodsDetailUpdateBean);
                        } else {
                            ToastManager.showShortCenterText(context, "最多限购" + zhPromotionGoodsBean.getMax_qit() + "件");
                        }
                    } else {
                        int num = Integer.parseInt(tv_goodsnum.getText().toString().trim()) + 1;
                        tv_goodsnum.setText(num + "");
                        zhPromotionGoodsDetailUpdateBean.getZhPromotionGoodsList().get(position).setGoods_qit(num);
                        sendMsg(zhPromotionGoodsDetailUpdateBean);
                    }
                }
            }
        });
        // Tapping the count opens the typed-entry dialog instead of stepping.
        holder.setOnClickListener(R.id.tv_goodsnum, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Click_changeNum(zhPromotionGoodsBean, position, tv_goodsnum);
            }
        });
        // The image opens the goods detail screen for this item's goods_id.
        holder.setOnClickListener(R.id.iv_goods_img, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailsActivity_.class);
                intent.putExtra("goods_id", zhPromotionGoodsBean.getGoods_id());
                context.startActivity(intent);
            }
        });
        // Must run after the listeners above are attached, because in edit mode it clears them;
        // called earlier, it would leave them active. The image listener is never cleared.
        setCompileState(holder);
    }

    /**
     * Shows a dialog for entering one row's count. The dialog's own minus and plus only change the
     * typed text, with the same min_qit and max_qit checks as the row. Nothing reaches the row
     * label or the bean until confirm succeeds.
     */
    void Click_changeNum(final ZhPromotionGoodsBean zhPromotionGoodsBean, final int position, final TextView textView) {
        View view = View.inflate(context, R.layout.popwindow_addgoods, null);
        final Dialog dialog = DHUtils.popupDialog_Custom_popKeyboard(context, view, 265);
        // Kept in the field so the shared watcher and the listeners below act on this dialog's
        // EditText.
        edText = view.findViewById(R.id.ed_text);
        edText.setText(textView.getText().toString().trim());
        edText.addTextChangedListener(watcher);
        // Puts the cursor after the prefilled count so typing appends to it.
        edText.setSelection(edText.getText().length());
        InputMethodUtil.openKeybord(edText, context);
        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    if (Integer.parseInt(edText.getText().toString()) > zhPromotionGoodsBean.getMin_qit()) {
                        edText.setText(Integer.parseInt(edText.getText().toString()) - 1 + "");
                    } else {
                        ToastManager.showShortCenterText(context, "最低购买" + zhPromotionGoodsBean.getMin_qit() + "件");
                    }
                }
            }
        });
        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    if (zhPromotionGoodsBean.getMax_qit() != 0) {
                        if (Integer.parseInt(edText.getText().toString()) < zhPromotionGoodsBean.getMax_qit()) {
                            edText.setText(Integer.parseInt(edText.getText().toString()) + 1 + "");
                        } else {
                            ToastManager.showShortCenterText(context, "最多限购" + zhPromotionGoodsBean.getMax_qit() + "件");
                        }
                    } else {
                        edText.setText(Integer.parseInt(edText.getText().toString()) + 1 + "");
                    }
                }
            }
        });
        // Cancel drops whatever was typed; the row and the bean keep their old count.
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With max_qit 0, only num >= min_qit is required; otherwise num must lie between
                // min_qit and max_qit inclusive. With min 2 and max 10, typing 11 or 1 shows a
                // toast and keeps the dialog open. Typing 5 updates the label and the bean, sends
                // the message and closes the dialog. An empty field does nothing.
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    int num = Integer.parseInt(edText.getText().toString().trim());
                    if (zhPromotionGoodsBean.getMax_qit() == 0) {
                        if (num >= zhPromotionGoodsBean.getMin_qit()) {
                            textView.setText(edText.getText().toString().trim());
                            zhPromotionGoodsDetailUpdateBean.getZhPromotionGoodsList().get(position).setGoods_qit(num);
                            sendMsg(zhPromotionGoodsDetailUpdateBean);
                            dialog.dismiss();
                        } else {
                            ToastManager.showShortCenterText(context, "最低购买" + zhPromotionGoodsBean.getMin_qit() + "件");
                        }
                    } else {
                        if (num > zhPromotionGoodsBean.getMax_qit()) {
                            ToastManager.showShortCenterText(context, "最多限购" + zhPromotionGoodsBean.getMax_qit() + "件");
                        } else {
                            if (num < zhPromotionGoodsBean.getMin_qit()) {
                                ToastManager.showShortCenterText(context, "最低购买" + zhPromotionGoodsBean.getMin_qit() + "件");
                            } else {
                                textView.setText(edText.getText().toString().trim());
                                zhPromotionGoodsDetailUpdateBean.getZhPromotionGoodsList().get(position).setGoods_qit(num);
                                sendMsg(zhPromotionGoodsDetailUpdateBean);
                                dialog.dismiss();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Removes a leading zero after each edit. Because setText inside afterTextChanged fires the
     * watcher again, repeated zeros go one per pass, so "007" becomes "07" and then "7". A lone
     * "0" stays, since its length is 1.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            String result = edText.getText().toString().trim();
            if (result.length() > 1 && "0".equals(result.subSequence(0, 1))) {

                edText.setText(result.subSequence(1, result.length()));

            }
            // Moves the cursor back to the end, since a setText above would otherwise leave it at
            // the start.
            edText.setSelection(edText.getText().length());
        }
    };

    /**
     * 编辑状态下移除数量控件的点击事件
     */
    private void setCompileState(ViewHolder holder) {
        ImageView add = holder.getView(R.id.iv_add);
        ImageView delete = holder.getView(R.id.iv_delete);
        TextView tv_number = holder.getView(R.id.tv_goodsnum);
        // Outside edit mode nothing changes here. In edit mode the three listeners set in convert
        // are replaced with null, which leaves the row display-only apart from the image tap.
        if (is_compile) {
            add.setOnClickListener(null);
            delete.setOnClickListener(null);
            tv_number.setOnClickListener(null);
        }
    }


    //通过handler发送购物车更新数据
    void sendMsg(ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean) {
        // Built from the whole bean, not just the changed row, so every message carries the
        // current count of every goods item plus the checked gifts.
        Map<String, Object> map_addShop = new HashMap<>();
        map_addShop.put("promotionId", zhPromotionGoodsDetailUpdateBean.getPromotionId());
        map_addShop.put("promotionType", "ZHCX");
        map_addShop.put("id", zhPromotionGoodsDetailUpdateBean.getId());
        // A fixed 1; the per-item counts travel separately in gysBuyerPromotionShopcartItems.
        map_addShop.put("qit", 1);
        map_addShop.put("gysBuyerPromotionShopcartItems", getShopQit(zhPromotionGoodsDetailUpdateBean));
        map_addShop.put("conditionAndGiftList", getCheckGifGoods(zhPromotionGoodsDetailUpdateBean));
        Message msg = new Message();
        Bundle data = new Bundle();
        // The map is wrapped in SerializableMap so it can go into the Bundle through
        // putSerializable.
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(map_addShop);
        data.putSerializable("map", serializableMap);
        msg.setData(data);
        msg.what = 0x0354;
        handler.sendMessage(msg);

    }


    /**
     * Collects, for each gift condition, the ids of gifts whose check_status is "CHECK". A
     * condition with a null gift list or nothing checked is left out. A condition with checked ids
     * 11 and 12 yields one ReqAddShopcarBean holding [11, 12] and that condition's
     * promotionConditionId.
     */
    private List<ReqAddShopcarBean> getCheckGifGoods(ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean) {
        List<ReqAddShopcarBean> reqAddShopcargiflist = new ArrayList<>();
        for (GiftGoodsListBean giftGoodsListBean : zhPromotionGoodsDetailUpdateBean.getGiftGoodsList()) {
            ReqAddShopcarBean reqAddShopcarBean = new ReqAddShopcarBean();
            List<Integer> list = new ArrayList<>();
            if (giftGoodsListBean.getDpGiftGoodsList() != null) {
                for (DpGiftGoodsBean dpGiftGoodsBean : giftGoodsListBean.getDpGiftGoodsList()) {
                    if ("CHECK".equals(dpGiftGoodsBean.getCheck_status())) {
                        list.add(Integer.valueOf(dpGiftGoodsBean.getGoods_sales_info_id()));
                    }
                }
                if (list.size() > 0) {
                    reqAddShopcarBean.setGoodsSalesInfoId(list);
                    reqAddShopcarBean.setPromotionConditionId(giftGoodsListBean.getPromotionConditionId());
                    reqAddShopcargiflist.add(reqAddShopcarBean);
                }
            }
        }
        return reqAddShopcargiflist;

    }


    /**
     * Makes one map per goods item, in list order, with its itemQit count and goodsSalesInfoId;
     * items with a count of 0 are still included.
     */
    private List<Map<String, Integer>> getShopQit(ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean) {
        List<Map<String, Integer>> qitList = new ArrayList<>();
        for (ZhPromotionGoodsBean zhPromotionGoodsBean : zhPromotionGoodsDetailUpdateBean.getZhPromotionGoodsList()) {
            Map<String, Integer> qitMap = new HashMap<>();
            qitMap.put("itemQit", zhPromotionGoodsBean.getGoods_qit());
            qitMap.put("goodsSalesInfoId", zhPromotionGoodsBean.getGoods_sales_info_id());
            qitList.add(qitMap);
        }
        return qitList;
    }


}

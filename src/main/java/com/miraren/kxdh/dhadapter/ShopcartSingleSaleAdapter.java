/*
 * Binds each single-item promotion row of a shopping cart list: the promotion label, prices, stock
 * text, quantity and a nested gift list. It reports user changes to the host only through the
 * Handler passed to the constructor. Outside edit mode, a checkbox toggle goes through the map
 * field and sendMsg1, and a quantity change from the plus, minus or keypad dialog goes through
 * sendMsg2 together with the checked gifts. In edit mode the checkbox writes its state into datas
 * and sends an empty message, while setCompileState turns off the quantity controls and hides the
 * gifts. chooseGiftAdapters is filled in convert and read in sendMsg2, so a bean must be bound
 * before its quantity can be sent.
 */
package com.miraren.kxdh.dhadapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.GoodsDetailsActivity_;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.PromotionBean;
import com.miraren.kxdh.dhbean.SerializableMap;
import com.miraren.kxdh.dhbean.responsebean.DPPromotionDetailUpdateBean;
import com.miraren.kxdh.dhbean.responsebean.DpGiftGoodsBean;
import com.miraren.kxdh.dhbean.responsebean.GiftGoodsListBean;
import com.miraren.kxdh.dhbean.responsebean.ReqAddShopcarBean;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.miraren.kxdh.dhview.popwindow.GroupDonationPopupWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class ShopcartSingleSaleAdapter extends CommonAdapter {
    private Activity context;
    private List<DPPromotionDetailUpdateBean> datas;
    /**
     * Set once in the constructor and never changed afterwards, so a switch between editing and
     * normal mode needs a new adapter.
     */
    private boolean is_compile;//是否在编辑状态
    /**
     * Shared scratch payload that the checkbox listener rebuilds right before it calls sendMsg1,
     * which reads it back from this field.
     */
    private Map<String, Object> map;
    private PromotionChooseGiftAdapter promotionChooseGiftAdapter;
    /**
     * Keyed by object identity rather than equals(), so each bean instance maps to the gift
     * adapter from its latest bind. Rebinding the same instance overwrites its entry.
     */
    private Map<DPPromotionDetailUpdateBean, PromotionChooseGiftAdapter> chooseGiftAdapters = new IdentityHashMap<>();
    /**
     * Receives every outgoing event. Messages 456 and 101 carry a SerializableMap under the key
     * "map", and edit-mode check changes arrive as empty messages 1 or 0.
     */
    private Handler handler;

    /**
     * datas is the same list handed to the superclass, so the edit-mode write of check_status
     * changes the bound items in place.
     */
    public ShopcartSingleSaleAdapter(Activity context, int layoutId,
                                     Handler handler,
                                     List<DPPromotionDetailUpdateBean>
                                             datas, boolean is_compile) {
        super(context, layoutId, datas);
        this.context = context;
        this.datas = datas;
        this.is_compile = is_compile;
        this.handler = handler;

    }

    @Override
    protected void convert(final ViewHolder holder, Object o, final int position) {
        final DPPromotionDetailUpdateBean dpPromotionDetailUpdateBean = (DPPromotionDetailUpdateBean) o;
        String tv_promiton_type_name;
        // Unknown rule codes fall back to the same label as "MZ", so the title always has a
        // suffix.
        switch (dpPromotionDetailUpdateBean.getPromotionRule()) {
            case "MZ":
                tv_promiton_type_name = "满赠";
                break;
            case "MJ":
                tv_promiton_type_name = "满减";
                break;
            case "MMZ":
                tv_promiton_type_name = "每满赠";
                break;
            case "MMJ":
                tv_promiton_type_name = "每满减";
                break;
            default:
                tv_promiton_type_name = "满赠";
                break;
        }
        holder.setText(R.id.tv_promiton_type_name, "单品促销-" +
                tv_promiton_type_name);//购物车显示活动名称
        holder.setText(R.id.tv_promotion_type_desc, dpPromotionDetailUpdateBean.getPromotionName());//活动描述
        holder.setText(R.id.tv_goods_specifications, "可销售：" + dpPromotionDetailUpdateBean.getShowStockCount()
                + dpPromotionDetailUpdateBean.getSpecific_name());//可销售库存
        // The stock line is shown when either global flag is "Y" and hidden only when both are
        // something else.
        holder.setVisible(R.id.tv_goods_specifications, "Y".equals(Constants.isStockOpen) || "Y".equals(Constants.isCarSales));
        holder.setOnClickListener(R.id.tv_explain, new View.OnClickListener() {//点击说明，弹出popwindow
            @Override
            public void onClick(View v) {
                List<PromotionBean> list = new ArrayList<PromotionBean>();
                PromotionBean promotionBean = new PromotionBean();
                promotionBean.setPromotionDesc(dpPromotionDetailUpdateBean.getPromotionDesc());
                promotionBean.setPromotionName(dpPromotionDetailUpdateBean.getPromotionName());
                list.add(promotionBean);
                GroupDonationPopupWindow groupDonationPopupWindow = new GroupDonationPopupWindow(context, list);//弹出popwindow
                groupDonationPopupWindow.showAtLocation((View) context.findViewById(R.id.goods_size), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        final CheckBox checkBox = holder.getView(R.id.cb_checked);
        // The listener is cleared before setChecked because a recycled holder still carries the
        // previous row's listener. Without this, the programmatic check would fire it and send a
        // spurious update for the wrong item.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked("CHECK".equals(dpPromotionDetailUpdateBean.getCheck_status()));//设置check
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Outside edit mode the change is sent as a one-item id list, for example id "42"
                // gives [42] with type "ZH_CHECK". In edit mode only the local list and the host
                // are told.
                if (!is_compile) {
                    map = new HashMap<>();
                    map.put("update_shopcart_type", isChecked ? "ZH_CHECK" : "ZH_UNCHECK");
                    List<Integer> list = new ArrayList<>();
                    list.add(Integer.valueOf(dpPromotionDetailUpdateBean.getId()));
                    map.put("zh_shopcart_id_list", list);
                    sendMsg1();
                } else {
                    // Uses the position captured at bind time to write into datas. The empty
                    // message tells the host whether the box was checked (1) or cleared (0).
                    datas.get(position).setCheck_status(checkBox.isChecked() ? "CHECK" : "UNCHECK");
                    handler.sendEmptyMessage(isChecked ? 1 : 0);
                }
            }
        });//设置check
        String danwei = dpPromotionDetailUpdateBean.getSpecific_name();
        holder.setText(R.id.goods_price, dpPromotionDetailUpdateBean.getSellPrice() + "/" + danwei);
        holder.setText(R.id.goods_name, dpPromotionDetailUpdateBean.getGoodsName());
        holder.setText(R.id.goods_price, dpPromotionDetailUpdateBean.getSellPrice() + "/" + danwei);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_goods_img);

        FrescoUtil.setImage(simpleDraweeView, dpPromotionDetailUpdateBean.getGoodsImg());//设置商品的图片
        holder.setText(R.id.tv_goodsnum, dpPromotionDetailUpdateBean.getPromotionQit() + "");//促销商品数量
        holder.setText(R.id.tv_favorable_price, "¥" + dpPromotionDetailUpdateBean.getPromotiondisCountPrice());//优惠价格
        holder.setText(R.id.tv_packagePrice, "¥" + dpPromotionDetailUpdateBean.getPromotionPayPrice());//套餐价格
        if (dpPromotionDetailUpdateBean.getNextCondition() == null) {//设置是否显示下一档条件
            holder.setVisible(R.id.nextCondition, false);
        } else {
            holder.setVisible(R.id.nextCondition, true);
            holder.setText(R.id.nextCondition, "(" + dpPromotionDetailUpdateBean.getNextCondition() + ")");
        }
        TextView tvOldPrice = holder.getView(R.id.tv_old_price);
        tvOldPrice.setText("¥" + dpPromotionDetailUpdateBean.getPromotionSumPrice());//设置原价
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOldPrice.getPaint().setAntiAlias(true);//抗锯齿
        // A null gift list is replaced by an empty list and stored back on the bean. The gift
        // adapter and getCheckGifGoods then always iterate a real list.
        if (dpPromotionDetailUpdateBean.getGiftGoodsList() == null) {
            dpPromotionDetailUpdateBean.setGiftGoodsList(new ArrayList<GiftGoodsListBean>());
        }//如果没有赠品，就初始化一个空的集合
        RecyclerView rc_giftgoods = holder.getView(R.id.rc_salesgift);
        rc_giftgoods.setLayoutManager(new WrapContentLinearLayoutManager(context));//直接加载赠品的RecyclerView
        // A fresh adapter is built on every bind with two delegates, one for fixed gifts and one
        // for selectable gifts, both over the bean's gift list.
        MultiItemTypeAdapter gifadapter = new MultiItemTypeAdapter(context, dpPromotionDetailUpdateBean.getGiftGoodsList());
        gifadapter.addItemViewDelegate(new PromotionFixGiftAdapter(context));
        // The field is replaced on every bind. sendMsg2 works on the instance recorded for the
        // row's bean.
        promotionChooseGiftAdapter = new PromotionChooseGiftAdapter(context, handler);
        chooseGiftAdapters.put(dpPromotionDetailUpdateBean, promotionChooseGiftAdapter);
        promotionChooseGiftAdapter.setObject(dpPromotionDetailUpdateBean);
        // The selectable-gift adapter starts with the row's current promotion quantity. sendMsg2
        // later updates it when the quantity changes.
        promotionChooseGiftAdapter.setSingleGoodsNum(dpPromotionDetailUpdateBean.getPromotionQit());
        gifadapter.addItemViewDelegate(promotionChooseGiftAdapter);//添加一个自定义布局
        rc_giftgoods.setAdapter(gifadapter);//适配器
        final TextView tv_goodsnum = holder.getView(R.id.tv_goodsnum);
        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number shown in the row is the source of truth for the step. An empty value
                // does nothing, and the value is parsed as an integer.
                if (!is_compile&&!TextUtils.isEmpty(tv_goodsnum.getText().toString().trim())) {
                    // Decrements only above the minimum. With minQit 2, a value of 3 becomes 2 and
                    // is sent, but a value of 2 only shows the minimum toast.
                    if (Integer.parseInt(tv_goodsnum.getText().toString()) > dpPromotionDetailUpdateBean.getMinQit()) {
                        int num = Integer.parseInt(tv_goodsnum.getText().toString().trim()) - 1;
                        tv_goodsnum.setText(num+"");
                        sendMsg2(dpPromotionDetailUpdateBean, num);
                    } else {
                        ToastManager.showShortCenterText(context, "最低购买" + dpPromotionDetailUpdateBean.getMinQit() + "件");
                    }
                }
            }
        });//减号
        holder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!is_compile&&!TextUtils.isEmpty(tv_goodsnum.getText().toString().trim())) {
                    // A maxQit of 0 means no upper bound, so the else branch increments without a
                    // check. With maxQit 5, a value of 4 becomes 5, and a value of 5 only shows
                    // the limit toast.
                    if(dpPromotionDetailUpdateBean.getMaxQit()!=0){
                        if(Integer.parseInt(tv_goodsnum.getText().toString())<dpPromotionDetailUpdateBean.getMaxQit()){
                            int num=Integer.parseInt(tv_goodsnum.getText().toString().trim())+1;
                            tv_goodsnum.setText(""+num);
                            sendMsg2(dpPromotionDetailUpdateBean,num);
                        }else{
                            ToastManager.showShortCenterText(context,"最多限购"+dpPromotionDetailUpdateBean.getMaxQit()+"件");
                        }
                    }else{
                        int num=Integer.parseInt(tv_goodsnum.getText().toString().trim())+1;
                        tv_goodsnum.setText(""+num);
                        sendMsg2(dpPromotionDetailUpdateBean,num);
                    }
                }
            }
        });//加号
        holder.setOnClickListener(
                R.id.tv_goodsnum,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//数量，改变数量
                        if (!is_compile) {
                            Click_changeNum(dpPromotionDetailUpdateBean,tv_goodsnum);
                        }
                    }
                });
        holder.setOnClickListener(
                R.id.iv_goods_img,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GoodsDetailsActivity_.class);
                        intent.putExtra("goods_id", dpPromotionDetailUpdateBean.getGoodsId());
                        context.startActivity(intent);
                    }
                }
        );
        // Must run last because in edit mode it removes the click listeners set above on the same
        // views.
        setCompileState(holder);
    }

    /**
     * 弹出自定义键盘
     */
    void Click_changeNum(final DPPromotionDetailUpdateBean dpPromotionDetailUpdateBean, final TextView textView) {
        View view = View.inflate(context, R.layout.popwindow_addgoods, null);
        final Dialog dialog = DHUtils.popupDialog_Custom_popKeyboard(context, view, 265);
        // Stored in a field because the shared watcher reads edText. The watcher therefore acts on
        // the field of the most recently opened dialog.
        edText = (EditText) view.findViewById(R.id.ed_text);
        edText.setText(textView.getText().toString().trim());
        edText.addTextChangedListener(watcher);
        // Puts the cursor after the copied quantity so typing appends to it.
        edText.setSelection(edText.getText().length());
        InputMethodUtil.openKeybord(edText,context);
        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    // Same minimum rule as the row's minus button, applied only to the dialog
                    // text.
                    if (Integer.parseInt(edText.getText().toString()) > dpPromotionDetailUpdateBean.getMinQit()) {
                        edText.setText(Integer.parseInt(edText.getText().toString()) - 1 + "");
                    } else {
                        ToastManager.showShortCenterText(context, "最低购买" + dpPromotionDetailUpdateBean.getMinQit() + "件");
                    }
                }
            }
        });
        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    // Same rule as the row's plus button: a maxQit of 0 allows any increment.
                    if(dpPromotionDetailUpdateBean.getMaxQit()!=0){
                        if(Integer.parseInt(edText.getText().toString())<dpPromotionDetailUpdateBean.getMaxQit()){
                            edText.setText(Integer.parseInt(edText.getText().toString()) + 1 + "");
                        }else{
                            ToastManager.showShortCenterText(context,"最多限购"+dpPromotionDetailUpdateBean.getMaxQit()+"件");
                        }
                    }else{
                        edText.setText(Integer.parseInt(edText.getText().toString()) + 1 + "");
                    }
                }
            }
        });
        view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty text keeps the dialog open without a message. An accepted value is
                // copied to the row, sent, and only then is the dialog dismissed.
                if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                    int num = Integer.parseInt(edText.getText().toString().trim());
                    // With no maximum, only the minimum is checked. With minQit 1 and maxQit 10,
                    // entering 12 shows the limit toast, entering 0 shows the minimum toast, and 7
                    // is accepted.
                    if (dpPromotionDetailUpdateBean.getMaxQit() == 0) {
                        if (num >= dpPromotionDetailUpdateBean.getMinQit()) {
                            textView.setText(edText.getText().toString().trim());
                            sendMsg2(dpPromotionDetailUpdateBean, num);
                            dialog.dismiss();
                        } else {
                            ToastManager.showShortCenterText(context, "最低购买" + dpPromotionDetailUpdateBean.getMinQit() + "件");
                        }
                    } else {
                        if (num > dpPromotionDetailUpdateBean.getMaxQit()) {
                            ToastManager.showShortCenterText(context, "最多限购" + dpPromotionDetailUpdateBean.getMaxQit() + "件");
                        } else if (num < dpPromotionDetailUpdateBean.getMinQit()) {
                            ToastManager.showShortCenterText(context, "最低购买" + dpPromotionDetailUpdateBean.getMinQit() + "件");
                        } else {
                            textView.setText(edText.getText().toString().trim());
                            sendMsg2(dpPromotionDetailUpdateBean, num);
                            dialog.dismiss();
                        }
                    }
                }
            }
        });
    }

    /**
     * Wraps the map field that the checkbox listener has just built and sends it with what 456.
     * Calling it before map is assigned would send a stale or null map.
     */
    private void sendMsg1() {
        Message msg = new Message();
        Bundle data = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(map);
        data.putSerializable("map", serializableMap);
        msg.setData(data);
        msg.what = 456;
        handler.sendMessage(msg);
    }

    /**
     * Outside edit mode it changes nothing, so the listeners and gift list set in convert stay as
     * they are.
     */
    private void setCompileState(ViewHolder holder) {
        ImageView add = (ImageView) holder.getView(R.id.iv_add);
        ImageView delete = (ImageView) holder.getView(R.id.iv_delete);
        TextView tv_number = (TextView) holder.getView(R.id.tv_goodsnum);
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rc_salesgift);
        if (is_compile) {
            add.setOnClickListener(null);
            delete.setOnClickListener(null);
            tv_number.setOnClickListener(null);
            // The gift list is hidden in edit mode, so gift choices can't be changed while
            // editing.
            recyclerView.setVisibility(View.GONE);
        }
    }

    private EditText edText;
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
            if (result.length() > 1) {
                if ("0".equals(result.subSequence(0, 1)))
                    edText.setText(result.subSequence(1, result.length()));
            }
            // Moves the cursor back to the end after any rewrite, because setText would otherwise
            // leave it at the start.
            edText.setSelection(edText.getText().length());
        }
    };

    /**
     * Relies on convert having put this bean into chooseGiftAdapters; the click handlers only call
     * it for beans bound there. The gift adapter gets the new quantity first, and then the payload
     * is built and sent with what 101.
     */
    void sendMsg2(DPPromotionDetailUpdateBean dpPromotionDetailUpdateBean, int qit) {
        chooseGiftAdapters.get(dpPromotionDetailUpdateBean).setSingleGoodsNum(qit);
        // The item list always has exactly one entry, holding the new quantity under "itemQit".
        // The same number is sent again under "qit".
        List<Map<String, Integer>> qitList = new ArrayList<>();
        Map<String, Integer> qitMap = new HashMap<>();
        qitMap.put("itemQit", qit);
        qitList.add(qitMap);
        Map<String, Object> map_addShop = new HashMap<>();
        map_addShop.put("promotionId", dpPromotionDetailUpdateBean.getPromotionId());
        map_addShop.put("promotionType", "DPCX");
        map_addShop.put("id", dpPromotionDetailUpdateBean.getId());
        map_addShop.put("gysBuyerPromotionShopcartItems", qitList);
        // Only gift groups with at least one checked gift are included, as returned by
        // getCheckGifGoods.
        map_addShop.put("conditionAndGiftList",
                getCheckGifGoods(dpPromotionDetailUpdateBean));
        map_addShop.put("qit", qit);
        Message msg = new Message();
        Bundle data = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(map_addShop);
        data.putSerializable("map", serializableMap);
        msg.setData(data);
        msg.what = 101;
        handler.sendMessage(msg);
    }

    /**
     * Builds one request per gift group that has checked gifts, holding those gifts' sales-info
     * ids and the group's condition id. For example, a group with gifts "12" checked and "15"
     * unchecked gives one entry with [12].
     */
    private List<ReqAddShopcarBean> getCheckGifGoods(DPPromotionDetailUpdateBean dpPromotionDetailUpdateBean){
        List<ReqAddShopcarBean> reqAddShopcargiflist = new ArrayList<>();
        for (GiftGoodsListBean giftGoodsListBean : dpPromotionDetailUpdateBean.getGiftGoodsList()) {
            ReqAddShopcarBean reqAddShopcarBean = new ReqAddShopcarBean();
            List<Integer> list = new ArrayList<>();
            // Groups without a gift list are skipped, and so are groups whose gifts are all
            // unchecked (see the size check below), so the result can be empty.
            if(giftGoodsListBean.getDpGiftGoodsList()==null){
                continue;
            }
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
        return reqAddShopcargiflist;
    }
}

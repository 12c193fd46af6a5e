/*
 * Binds one cart row per combination promotion: its labels and prices, a check box, a nested goods
 * list, a nested gift list and, for fixed groups, quantity controls. User actions become Messages
 * on the shared Handler: what 963 carries a check or uncheck request, what 369 carries a quantity
 * change with the checked gifts, and in edit mode plain messages 1 or 0 report a local check
 * change. Each bean is linked to the gift chooser delegate made for it during binding, so a later
 * quantity change can reach that delegate. In edit mode the quantity controls are disabled and the
 * gift list is hidden.
 */
package com.miraren.kxdh.dhadapter;

import android.app.Activity;
import android.app.Dialog;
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

import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.PromotionBean;
import com.miraren.kxdh.dhbean.SerializableMap;
import com.miraren.kxdh.dhbean.responsebean.DpGiftGoodsBean;
import com.miraren.kxdh.dhbean.responsebean.GiftGoodsListBean;
import com.miraren.kxdh.dhbean.responsebean.ReqAddShopcarBean;
import com.miraren.kxdh.dhbean.responsebean.ZHPromotionGoodsDetailUpdateBean;
import com.miraren.kxdh.dhutils.DHUtils;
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

/**
 * Raw CommonAdapter, so convert receives each item as Object and casts it to the promotion bean.
 */
public class ShopcartZHGroupAdapter extends CommonAdapter  {
	private Activity context;
	private boolean is_compile;
	private Handler handler;
	/**
	 * Editor of the most recently opened quantity dialog; the shared watcher reads this field
	 * rather than its own argument.
	 */
	private EditText edText;
	/**
	 * Request built by the check box listener and read by sendMsg1; it is shared by all rows, so
	 * it is filled and sent in the same callback.
	 */
	private Map<String, Object> map;
	/**
	 * Overwritten on every bind, so it only refers to the last bound row's delegate; per-row
	 * delegates are kept in giftAdapters.
	 */
	private PromotionChooseGiftAdapter promotionChooseGiftAdapter;
	/**
	 * Keyed by object identity, not equals, so two beans with equal content still get separate
	 * delegates; rebinding the same bean replaces its entry.
	 */
	private Map<ZHPromotionGoodsDetailUpdateBean, PromotionChooseGiftAdapter> giftAdapters = new IdentityHashMap<>();
    /**
     * The same list handed to the superclass; in edit mode check state is written straight into
     * its entries.
     */
    private List<ZHPromotionGoodsDetailUpdateBean> datas ;

	/**
	 * No method here changes is_compile, so edit mode is fixed for this adapter's lifetime.
	 */
	public ShopcartZHGroupAdapter(Activity context, int layoutId, List<ZHPromotionGoodsDetailUpdateBean> zh_shopcart_goodsList, Handler handler, boolean is_compile) {
		super(context, layoutId, zh_shopcart_goodsList);
		this.context = context;
        this.handler = handler;
        this.is_compile = is_compile;
        datas = zh_shopcart_goodsList;
    }

    @Override
	public void convert(ViewHolder holder, Object o, final int position) {

        final ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean = (ZHPromotionGoodsDetailUpdateBean) o;
        String tv_promiton_type_name;
        // A null rule throws NullPointerException from the String switch; an unknown rule gets the
        // same label as MZ.
        switch (zhPromotionGoodsDetailUpdateBean.getPromotionRule()) {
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
        holder.setText(R.id.tv_promotion_type_desc, zhPromotionGoodsDetailUpdateBean.getPromotionName());
        holder.setOnClickListener(R.id.tv_explain, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PromotionBean> list = new ArrayList<>();
                PromotionBean promotionBean = new PromotionBean();
                promotionBean.setPromotionDesc(zhPromotionGoodsDetailUpdateBean.getPromotionDesc());
                promotionBean.setPromotionName(zhPromotionGoodsDetailUpdateBean.getPromotionName());
                list.add(promotionBean);
                GroupDonationPopupWindow groupDonationPopupWindow = new GroupDonationPopupWindow(context, list);
                // The anchor comes from the Activity-wide lookup of tv_favorable_price, which
                // returns the first such view in the window rather than this row's.
                groupDonationPopupWindow.showAtLocation((View) context.findViewById(R.id.tv_favorable_price), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        holder.setText(R.id.tv_favorable_price, "¥" + zhPromotionGoodsDetailUpdateBean.getPromotiondisCountPrice());
        holder.setText(R.id.tv_packagePrice, "¥" + zhPromotionGoodsDetailUpdateBean.getPromotionPayPrice());
        // The hint in brackets is hidden when there is no next condition, so a recycled row does
        // not keep an old hint.
        if (zhPromotionGoodsDetailUpdateBean.getNextCondition() == null) {
            holder.setVisible(R.id.nextCondition, false);
        } else {
            holder.setVisible(R.id.nextCondition, true);
            holder.setText(R.id.nextCondition, "(" + zhPromotionGoodsDetailUpdateBean.getNextCondition() + ")");
        }

        TextView tvOldPrice = holder.getView(R.id.tv_old_price);
        tvOldPrice.setText("¥" + zhPromotionGoodsDetailUpdateBean.getPromotionSumPrice());
        // setFlags replaces every paint flag with strike-through, clearing anti-alias, which is
        // why anti-alias is switched back on afterwards.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
        tvOldPrice.getPaint().setAntiAlias(true); //抗锯齿


        RecyclerView rv_GoodsList = holder.getView(R.id.rc_group_sales);
        RecyclerView rv_GiftGoodsList = holder.getView(R.id.rc_group_salesgift);
        // New layout managers are set on every bind because row holders are recycled between
        // promotions.
        rv_GoodsList.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rv_GiftGoodsList.setLayoutManager(new WrapContentLinearLayoutManager(context));

        //checkBox
        final CheckBox checkBox = holder.getView(R.id.cb_checked);
        //设置默认选中状态
        checkBox.setOnCheckedChangeListener(null);
        // The listener was cleared just before, so restoring a recycled box's state does not fire
        // the previous row's listener and send a spurious request.
        checkBox.setChecked("CHECK".equals(zhPromotionGoodsDetailUpdateBean.getCheck_status()));
        //给选中按钮设置监听
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Outside edit mode the change goes to the server path as a one-id list; in edit
                // mode it stays local, and the handler is told 1 for checked or 0 for unchecked.
                if (!is_compile) {
                    map = new HashMap<>();
                    map.put("update_shopcart_type", isChecked ? "ZH_CHECK" : "ZH_UNCHECK");
                    List<Integer> list = new ArrayList<>();
                    list.add(zhPromotionGoodsDetailUpdateBean.getId());
                    map.put("zh_shopcart_id_list", list);
                    sendMsg1();
                } else {
                    datas.get(position).setCheck_status(checkBox.isChecked() ? "CHECK" : "UNCHECK");
                    handler.sendEmptyMessage(isChecked ? 1 : 0);
                }
            }
        });
        //礼品商品和促销商品加载
        if (zhPromotionGoodsDetailUpdateBean.getZhPromotionGoodsList() == null) {
            // Empty lists let the nested adapters and getCheckGifGoods iterate without null
            // checks.
            zhPromotionGoodsDetailUpdateBean.setZhPromotionGoodsList(new ArrayList<>());
        }
        if (zhPromotionGoodsDetailUpdateBean.getGiftGoodsList() == null) {
            zhPromotionGoodsDetailUpdateBean.setGiftGoodsList(new ArrayList<GiftGoodsListBean>());
        }
        // A free combination has no set quantity, so the stepper is hidden and each goods item
        // gets its own delegate that holds the bean; fixed groups show the stepper starting at
        // promotionQit.
        if ("RYZH".equals(zhPromotionGoodsDetailUpdateBean.getZhPromotionType())) {//任意组合
            holder.setText(R.id.tv_promiton_type_name, "自由组合-" + tv_promiton_type_name);
            holder.setVisible(R.id.buttom_add_jian, false);
            MultiItemTypeAdapter adapter = new MultiItemTypeAdapter(context, zhPromotionGoodsDetailUpdateBean.getZhPromotionGoodsList());
            adapter.addItemViewDelegate(new FreePromotionGoodsAdapter2(context, handler, is_compile, zhPromotionGoodsDetailUpdateBean));
            rv_GoodsList.setAdapter(adapter);
        } else {
            holder.setText(R.id.tv_promiton_type_name, "固定组合-" + tv_promiton_type_name);
            holder.setVisible(R.id.buttom_add_jian, true);
            holder.setText(R.id.tv_goodsnum, zhPromotionGoodsDetailUpdateBean.getPromotionQit() + "");
            setNum(holder, zhPromotionGoodsDetailUpdateBean);
            rv_GoodsList.setAdapter(new FixGroupGoodsAdapter(context, R.layout.item_fixed_giftfixed, zhPromotionGoodsDetailUpdateBean.getZhPromotionGoodsList()));
        }

        // Gift items are rendered by either delegate. The chooser delegate receives the bean and
        // its current set count, and is stored in giftAdapters so that sendMsg2 can update it
        // later.
        MultiItemTypeAdapter gifadapter = new MultiItemTypeAdapter(context, zhPromotionGoodsDetailUpdateBean.getGiftGoodsList());
        gifadapter.addItemViewDelegate(new PromotionFixGiftAdapter(context));
        promotionChooseGiftAdapter = new PromotionChooseGiftAdapter(context, handler);
        promotionChooseGiftAdapter.setObject(zhPromotionGoodsDetailUpdateBean);
        promotionChooseGiftAdapter.setFixGoodsNum(zhPromotionGoodsDetailUpdateBean.getPromotionQit());
        giftAdapters.put(zhPromotionGoodsDetailUpdateBean, promotionChooseGiftAdapter);
        gifadapter.addItemViewDelegate(promotionChooseGiftAdapter);
        rv_GiftGoodsList.setAdapter(gifadapter);

        // Runs last so that in edit mode it can remove the listeners setNum just attached.
        setCompileState(holder);

    }

    /**
     * 商品数量修改模块
     *
     * @param holder
     * @param zhPromotionGoodsDetailUpdateBean
     */
    private void setNum(final ViewHolder holder, final ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean) {
        // The displayed count is the source of truth: each tap parses it, updates it and sends the
        // new quantity at once, with no local copy.
        final TextView tv_goodsnum = holder.getView(R.id.tv_goodsnum);
        holder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(tv_goodsnum.getText().toString().trim())) {
                    return;
                } else {
                    // Decreases only while above the minimum. For example, with a minimum of 2, a
                    // count of 3 becomes 2 and is sent, while a count of 2 only shows a toast.
                    if (Integer.parseInt(tv_goodsnum.getText().toString()) > zhPromotionGoodsDetailUpdateBean.getMinQit()) {
                        int num = Integer.parseInt(tv_goodsnum.getText().toString().trim()) - 1;
                        tv_goodsnum.setText(num + "");
                        sendMsg2(zhPromotionGoodsDetailUpdateBean, num);
                    } else {
                        ToastManager.showShortCenterText(context, "最低购买" + zhPromotionGoodsDetailUpdateBean.getMinQit() + "套组合");
                    }
                }
            }
        });
        holder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(tv_goodsnum.getText().toString().trim())) {
                    return;
                } else {
                    // A maximum of 0 means no upper limit. With a maximum of 5, a count of 5 shows
                    // a toast and a count of 4 becomes 5.
                    if (zhPromotionGoodsDetailUpdateBean.getMaxQit() != 0) {
                        if (Integer.parseInt(tv_goodsnum.getText().toString()) < zhPromotionGoodsDetailUpdateBean.getMaxQit()) {
                            int num = Integer.parseInt(tv_goodsnum.getText().toString().trim()) + 1;
                            tv_goodsnum.setText(num + "");
                            sendMsg2(zhPromotionGoodsDetailUpdateBean, num);
                        } else {
                            ToastManager.showShortCenterText(context, "最多限购" + zhPromotionGoodsDetailUpdateBean.getMaxQit() + "套组合");
                        }
                    } else {
                        int num = Integer.parseInt(tv_goodsnum.getText().toString().trim()) + 1;
                        tv_goodsnum.setText(num + "");
                        sendMsg2(zhPromotionGoodsDetailUpdateBean, num);
                    }
                }
            }
        });

        holder.setOnClickListener(R.id.tv_goodsnum, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Click_changeNum(zhPromotionGoodsDetailUpdateBean, tv_goodsnum);
            }
        });
    }

    /**
     * 点击修改商品数量
     *
     * @param zhPromotionGoodsDetailUpdateBean
     * @param tv_goodsnum
     */
    void Click_changeNum(final ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean, final TextView tv_goodsnum) {
        // The dialog edits a copy of the count. Its plus and minus buttons only change the text,
        // and nothing is sent until confirm accepts the value.
        View view = View.inflate(context, R.layout.popwindow_addgoods, null);
        final Dialog dialog = DHUtils.popupDialog_Custom_popKeyboard(context, view, 265);
        edText = (EditText) view.findViewById(R.id.ed_text);
        edText.setText(tv_goodsnum.getText().toString().trim());
        // The field edText now points at this dialog's editor, which is the one the shared watcher
        // rewrites.
        edText.addTextChangedListener(this.watcher); //禁止输入0开头数字
        edText.setSelection(edText.getText().length());
        InputMethodUtil.openKeybord(edText, context);
        view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edText.getText().toString().trim())) {
                } else {
                    // Same bounds as the row stepper, but applied only to the dialog text.
                    if (Integer.parseInt(edText.getText().toString()) > zhPromotionGoodsDetailUpdateBean.getMinQit()) {
                        int num = Integer.parseInt(edText.getText().toString());
                        edText.setText((num - 1) + "");
                    } else {
                        ToastManager.showShortCenterText(context, "最低购买" + zhPromotionGoodsDetailUpdateBean.getMinQit() + "套组合");
                    }
                }
            }
        });
        view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edText.getText().toString().trim())) {
                } else {
                    if (zhPromotionGoodsDetailUpdateBean.getMaxQit() != 0) {
                        if (Integer.parseInt(edText.getText().toString()) < zhPromotionGoodsDetailUpdateBean.getMaxQit()) {
                            int num = Integer.parseInt(edText.getText().toString());
                            edText.setText((num + 1) + "");
                        } else {
                            ToastManager.showShortCenterText(context, "最多限购" + zhPromotionGoodsDetailUpdateBean.getMaxQit() + "套组合");
                        }
                    } else {
                        int num = Integer.parseInt(edText.getText().toString());
                        edText.setText((num + 1) + "");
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
                // Typed input is checked here against both bounds, with 0 as the maximum meaning
                // unlimited. For example, with a minimum of 1 and a maximum of 10, 12 or 0 shows a
                // toast and keeps the dialog open, while 7 updates the row, sends and closes the
                // dialog.
                if (TextUtils.isEmpty(edText.getText().toString().trim())) {
                } else {
                    int num = Integer.parseInt(edText.getText().toString().trim());
                    if (zhPromotionGoodsDetailUpdateBean.getMaxQit() == 0) {
                        if (num < zhPromotionGoodsDetailUpdateBean.getMinQit()) {
                            ToastManager.showShortCenterText(context, "最低购买" + zhPromotionGoodsDetailUpdateBean.getMinQit() + "套组合");
                        } else {
                            tv_goodsnum.setText(edText.getText().toString().trim());
                            sendMsg2(zhPromotionGoodsDetailUpdateBean, num);
                            dialog.dismiss();
                        }
                    } else {
                        if (num > zhPromotionGoodsDetailUpdateBean.getMaxQit()) {
                            ToastManager.showShortCenterText(context, "最多限购" + zhPromotionGoodsDetailUpdateBean.getMaxQit() + "套组合");
                        } else {
                            if (num < zhPromotionGoodsDetailUpdateBean.getMinQit()) {
                                ToastManager.showShortCenterText(context, "最低购买" + zhPromotionGoodsDetailUpdateBean.getMinQit() + "套组合");
                            } else {
                                tv_goodsnum.setText(edText.getText().toString().trim());
                                sendMsg2(zhPromotionGoodsDetailUpdateBean, num);
                                dialog.dismiss();
                            }
                        }
                    }
                }
            }
        });
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Removes one leading zero per pass, so "05" becomes "5". setText fires the watcher
            // again, so "005" goes to "05" and then to "5"; a lone "0" is kept.
            String result = edText.getText().toString().trim();
            if (result.length() > 1 && "0".equals(result.subSequence(0, 1))) { //输入首位为零的, 删除
                edText.setText(result.subSequence(1, result.length()));
            }
            // Moves the cursor back to the end after any rewrite, which setText would otherwise
            // reset.
            edText.setSelection(edText.getText().length());
        }
    };

    /**
     * Wraps the current map field in a SerializableMap under the key "map" and sends it as what
     * 963.
     */
    private void sendMsg1() {
        Message msg = new Message();
        Bundle data = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(map);
        data.putSerializable("map", serializableMap);
        msg.setData(data);
        msg.what = 963;
        handler.sendMessage(msg);
    }

    void sendMsg2(ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean, int qit) {
        // Tells this bean's gift chooser the new set count before sending. The entry exists
        // because the only callers are listeners attached in convert, which also registers the
        // delegate.
        giftAdapters.get(zhPromotionGoodsDetailUpdateBean).setFixGoodsNum(qit);
        Map<String, Object> map_addShop = new HashMap<>();
        map_addShop.put("promotionId", zhPromotionGoodsDetailUpdateBean.getPromotionId());
        map_addShop.put("promotionType", "ZHCX");
        map_addShop.put("qit", qit);
        map_addShop.put("id", zhPromotionGoodsDetailUpdateBean.getId());
        // Only gifts currently checked are sent with the new quantity; see getCheckGifGoods.
        map_addShop.put("conditionAndGiftList", getCheckGifGoods(zhPromotionGoodsDetailUpdateBean));
        Message msg = new Message();
        Bundle data = new Bundle();
        SerializableMap serializableMap = new SerializableMap();
        serializableMap.setMap(map_addShop);
        data.putSerializable("map", serializableMap);
        msg.setData(data);
        // The handler tells this quantity request (369) apart from the check request (963) by this
        // code.
        msg.what = 369;
        handler.sendMessage(msg);
    }

    /**
     * Builds one entry per gift condition that has at least one CHECK gift goods. For example, if
     * condition A has goods 11 (checked) and 12 (unchecked) and condition B has none checked or a
     * null list, the result is a single entry: A with [11].
     */
    private List<ReqAddShopcarBean> getCheckGifGoods(ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean) {
        List<ReqAddShopcarBean> reqAddShopcargiflist = new ArrayList<>();
        //总结果集合
        for (GiftGoodsListBean giftGoodsListBean : zhPromotionGoodsDetailUpdateBean.getGiftGoodsList()) {
            ReqAddShopcarBean reqAddShopcarBean = new ReqAddShopcarBean();
            List<Integer> list = new ArrayList<>();
            if (giftGoodsListBean.getDpGiftGoodsList() != null) {
                for (DpGiftGoodsBean dpGiftGoodsBean : giftGoodsListBean.getDpGiftGoodsList()) {
                    if ("CHECK".equals(dpGiftGoodsBean.getCheck_status())) {
                        list.add(dpGiftGoodsBean.getGoods_sales_info_id());//商品编码
                    }
                }
                if (list.size() > 0) {//有选中的商品
                    reqAddShopcarBean.setGoodsSalesInfoId(list);
                    reqAddShopcarBean.setPromotionConditionId(giftGoodsListBean.getPromotionConditionId());
                    reqAddShopcargiflist.add(reqAddShopcarBean);
                }
            }
        }
        return reqAddShopcargiflist;
    }

    /**
     * Outside edit mode it changes nothing; in edit mode it removes the stepper and count
     * listeners and hides the gift list.
     */
    private void setCompileState(ViewHolder holder) {
        ImageView add = holder.getView(R.id.iv_add);
        ImageView delete = holder.getView(R.id.iv_delete);
        TextView tv_number = holder.getView(R.id.tv_goodsnum);
        RecyclerView recyclerView= holder.getView(R.id.rc_group_salesgift);
        //true 是编辑状态
        if (is_compile) {
            add.setOnClickListener(null);
            delete.setOnClickListener(null);
            tv_number.setOnClickListener(null);
            recyclerView.setVisibility(View.GONE);
        }
    }


}

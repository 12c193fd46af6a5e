/*
 * Shows a buyer's return cart grouped by order, and lets the user tick items, change per-unit
 * quantities, delete lines or submit the selection for confirmation. onResume sends request 188,
 * and its response refills confirmTuiHuoDetailBean and orderVOs before setData redraws. Quantity
 * changes and deletes both post to updateRejectedShopCart as request 205, whose success reloads
 * the cart. Submit builds paramList, and on success (201) the confirm screen opens with it. The
 * isComplete flag switches between edit mode (delete, quantity inputs) and normal mode (submit),
 * and the list nests one adapter per order, per item and per sales unit.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhbean.responsebean.ConfirmTuiHuoDetailBean;
import com.miraren.kxdh.dhbean.responsebean.ContactOrderBean;
import com.miraren.kxdh.dhbean.responsebean.GoodsSalesInfoBean;
import com.miraren.kxdh.dhbean.responsebean.PtItemVOBean;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhutils.StatusBarUtils;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_tuihuo_car)
public class TuiHuoCarActivity extends MyBaseActivity {
    /**
     * Backs the outer adapter; it is cleared and refilled in place on each 188 response, so the
     * adapter created in initView keeps pointing at the same list.
     */
    ArrayList<ContactOrderBean> orderVOs = new ArrayList<>();
    @ViewById(R.id.txt_right)
    TextView txt_right;
    @ViewById(R.id.rc_shopping_cart)
    RecyclerView rc_shopping_cart;
    @ViewById(R.id.tv_submit)
    TextView tv_submit;
    @ViewById(R.id.cb_top)
    CheckBox cbTop;
    @ViewById(R.id.tv_total_amount)
    TextView tv_total_amount;
    @ViewById(R.id.cb_allChecked)
    CheckBox cb_allChecked;
    @ViewById(R.id.ll_emptypage)
    View ll_emptypage;
    @ViewById(R.id.ll_content)
    View ll_content;
    /**
     * Latest cart parsed from request 188 and null until then; setData checks for null, but the
     * selection, delete and submit handlers read its order list directly.
     */
    ConfirmTuiHuoDetailBean confirmTuiHuoDetailBean;
    /**
     * Read from the intent with 0 as the default when the extra is absent; it is sent as buyerId
     * by query, delete and update.
     */
    long buyer_id;
    /**
     * Built by submit and passed to ConfirmTuiHuoActivity through a static setter when request 201
     * succeeds, not inside the intent.
     */
    ArrayList paramList;

    /**
     * True means edit mode: the right label reads 完成, the bottom button deletes, and each item
     * shows its quantity input row.
     */
    boolean isComplete = false;

    @AfterViews
    void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.bg_end);
        initTitle("退货单");
        buyer_id = getIntent().getLongExtra("buyer_id", 0);
        txt_right.setVisibility(View.VISIBLE);
        rc_shopping_cart.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rc_shopping_cart.setAdapter(new CXGoodsAdapter(context, R.layout.item_tuihuo_shopcar, orderVOs));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the foreground; the freshly parsed beans replace the old
        // ones, so local checkbox state is not carried over.
        queryShopCart();
    }

    private void setData() {
        txt_right.setText(isComplete ? "完成" : "编辑");
        tv_submit.setText(isComplete ? "删除" : "提交");
        tv_submit.setBackgroundResource(isComplete ? R.drawable.blue_verification_code3 : R.color.bg_blue);
        // Programmatic setChecked does not fire the @Click handlers, so item flags keep whatever
        // the beans hold.
        cbTop.setChecked(false);
        cb_allChecked.setChecked(false);
        // Hiding the right button on an empty cart also leaves no way to toggle edit mode.
        if (confirmTuiHuoDetailBean == null || confirmTuiHuoDetailBean.getOrderVOs().size() == 0) {
            ll_emptypage.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.GONE);
            txt_right.setVisibility(View.GONE);
        } else {
            ll_emptypage.setVisibility(View.GONE);
            ll_content.setVisibility(View.VISIBLE);
            txt_right.setVisibility(View.VISIBLE);
        }
        if (confirmTuiHuoDetailBean != null) {
            cbTop.setText(confirmTuiHuoDetailBean.getBuyerName());
            // Truncates rather than rounds, e.g. 12.349 is shown as 12.34.
            tv_total_amount.setText("" + confirmTuiHuoDetailBean.getAmountTotal().setScale(2, BigDecimal.ROUND_DOWN));
        }
        rc_shopping_cart.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 188) {
                // Round-tripping the data through JSON turns the generic parsed map into the typed
                // bean.
                confirmTuiHuoDetailBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ConfirmTuiHuoDetailBean>() {
                }.getType());
                orderVOs.clear();
                orderVOs.addAll(confirmTuiHuoDetailBean.getOrderVOs());
                setData();
            } else if (requestId == 201) {
                // This local shadows the field, so the cart shown on screen is left unchanged.
                ConfirmTuiHuoDetailBean confirmTuiHuoDetailBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ConfirmTuiHuoDetailBean>() {
                }.getType());
                Intent intent = new Intent(context, ConfirmTuiHuoActivity_.class);
                intent.putExtra("info", confirmTuiHuoDetailBean);
                ConfirmTuiHuoActivity.setParamList(paramList);
                startActivity(intent);
            } else if (requestId == 205) {
                // Reloading redraws with server values, and each item bind resets its inputs from
                // salesQit.
                queryShopCart();
            }
        }
    }

    @Click(R.id.ib_right)
    void ib_right() {
        // setData redraws the list, and each bind shows or hides ll_bottom_input from this flag.
        isComplete = !isComplete;
        setData();
    }

    @Click(R.id.tv_submit)
    void tv_submit() {
        if (isComplete) {
            delete();
        } else {
            submit();
        }
    }

    void queryShopCart() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("buyerId", buyer_id);
        httpRequest(this, "/v1/rejected/getRejectedShopCart.do", map, 188);
    }

    // 如果全选了,调用删除购物车所有商品,否则按商品删除购物车
    private void delete() {
        Map<String, Object> map = new HashMap<>();
        if (cb_allChecked.isChecked()) {
            map.put("buyerId", buyer_id);
            map.put("update_shopcart_type", "ALLDELETE");
        } else {
            List list = new ArrayList();
            // Each checked item adds one goodsId/orderId pair, e.g. two checked items in one order
            // give two entries with the same orderId.
            for (ContactOrderBean contactOrderBean : confirmTuiHuoDetailBean.getOrderVOs()) {
                for (PtItemVOBean ptItemVOBean : contactOrderBean.getPtItemVOs()) {
                    if (ptItemVOBean.isChecked()) {
                        Map map1 = new ArrayMap();
                        map1.put("goodsId", ptItemVOBean.getGoodsId());
                        map1.put("orderId", contactOrderBean.getId());
                        list.add(map1);
                    }
                }
            }
            // With nothing checked, a toast is shown and no request is sent.
            if (list.size() <= 0) {
                ToastManager.showShortText(context, "请选择要删除的商品");
                return;
            }
            map.put("buyerId", buyer_id);
            map.put("update_shopcart_type", "DELETE");
            map.put("items", list);
        }
        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/v1/rejected/updateRejectedShopCart.do", map, 205);
    }

    // 修改己购数量
    private void update(GoodsSalesInfoBean goodsSalesInfoBean) {
        // Sends one UPDATE for a single sales unit, with qit as the base quantity salesUnit ×
        // inputNum, e.g. a unit of 12 with 3 entered gives 36.
        List list = new ArrayList();
        Map<String, Object> map2 = new HashMap<>();
        map2.put("id", goodsSalesInfoBean.getShopcartId());
        map2.put("qit", goodsSalesInfoBean.getSalesUnit() * goodsSalesInfoBean.getInputNum());
        list.add(map2);

        Map<String, Object> map = new HashMap<>();
        map.put("buyerId", buyer_id);
        map.put("update_shopcart_type", "UPDATE");
        map.put("items", list);
        showProgressDialogIsCancelable("", false);
        httpRequest(this, "/v1/rejected/updateRejectedShopCart.do", map, 205);
    }

    /**
     * For each order, adds one map per sales unit of each checked item whose base quantity is
     * positive; orders left with no maps are skipped, and the whole list is posted as the request
     * body.
     */
    private void submit() {
        paramList = new ArrayList();
        for (ContactOrderBean contactOrderBean : confirmTuiHuoDetailBean.getOrderVOs()) {
            ArrayList orderList = new ArrayList();
            for (PtItemVOBean ptItemVOBean : contactOrderBean.getPtItemVOs()) {
                if (ptItemVOBean.isChecked()) {
                    for (GoodsSalesInfoBean unit : ptItemVOBean.getGoodsSalesInfos()) {
                        // A checked item whose units are all zero adds nothing, e.g. salesUnit 6
                        // with inputNum 0 gives 0.
                        if (unit.getSalesUnit() * unit.getInputNum() > 0) {
                            Map map = new HashMap();
                            map.put("goodsQit", unit.getSalesUnit() * unit.getInputNum());
                            // goodsQit is the chosen base quantity, while goodsktQit is the item's
                            // returnable quantity taken from the item bean.
                            map.put("goodsktQit", ptItemVOBean.getGoodsQit());
                            map.put("goodsPrice", unit.getBuyPrice());
                            map.put("goodsId", unit.getHistoryGoodsId());
                            map.put("goodsSalesInfoId", unit.getId());
                            map.put("goodsType", ptItemVOBean.getGoodsType());
                            map.put("promotionId", ptItemVOBean.getPromotionId());
                            orderList.add(map);
                        }
                    }
                }

            }
            if (orderList.size() > 0) {
                Map<String, Object> map = new HashMap<>();
                map.put("orderId", contactOrderBean.getId());
                map.put("buyerId", confirmTuiHuoDetailBean.getBuyerId());
                map.put("goodsVOs", orderList);
                paramList.add(map);
            }
        }
        if (paramList.size() > 0) {
            showProgressDialogIsCancelable("", false);
            httpRequest(this, "/v1/rejected/confirmRejectedForBuyNow.do", paramList, 201);
        } else {
            // Reached whenever no checked item has a positive quantity, including when nothing is
            // checked.
            ToastManager.showShortText(context, "退货数量不能为0!");
        }
    }

    @Click(R.id.cb_allChecked)
    void cb_allChecked() {
        // Mirrors the bottom box onto the top one and sets every item's flag to match; cb_cb_top
        // does the same in reverse.
        boolean flag = cb_allChecked.isChecked();
        cbTop.setChecked(flag);
        for (ContactOrderBean contactOrderBean : confirmTuiHuoDetailBean.getOrderVOs()) {
            for (PtItemVOBean ptItemVOBean : contactOrderBean.getPtItemVOs()) {
                ptItemVOBean.setChecked(flag);
            }
        }
        rc_shopping_cart.getAdapter().notifyDataSetChanged();
    }

    @Click(R.id.cb_top)
    void cb_cb_top() {
        boolean flag = cbTop.isChecked();
        cb_allChecked.setChecked(flag);
        for (ContactOrderBean contactOrderBean : confirmTuiHuoDetailBean.getOrderVOs()) {
            for (PtItemVOBean ptItemVOBean : contactOrderBean.getPtItemVOs()) {
                ptItemVOBean.setChecked(flag);
            }
        }
        rc_shopping_cart.getAdapter().notifyDataSetChanged();
    }

    /**
     * Also returns true when there are no items at all.
     */
    private boolean checkIsAllChecked() {
        for (ContactOrderBean contactOrderBean : confirmTuiHuoDetailBean.getOrderVOs()) {
            for (PtItemVOBean ptItemVOBean : contactOrderBean.getPtItemVOs()) {
                if (!ptItemVOBean.isChecked()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * One row per order showing its number and time, with a fresh item adapter created on every
     * bind.
     */
    class CXGoodsAdapter extends CommonAdapter {

        private Context context;

        public CXGoodsAdapter(Context context, int layoutId, List datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        @Override
        protected void convert(ViewHolder holder, Object o, int position) {
            ContactOrderBean contactOrderBean = (ContactOrderBean) o;
            holder.setText(R.id.ordre_num, "订单编号：" + contactOrderBean.getOrder_no());
            holder.setText(R.id.order_time, contactOrderBean.getCreate_time());
            RecyclerView rc_groupgoods = (RecyclerView) holder.getView(R.id.rc_groupgoods);
            rc_groupgoods.setLayoutManager(new WrapContentLinearLayoutManager(context));
            rc_groupgoods.setAdapter(new PTGoodsAdapter(context, R.layout.item_choose_goods, contactOrderBean.getPtItemVOs()));

        }
    }

    /**
     * One row per returnable item, with a checkbox, image, price list and per-unit quantity
     * controls.
     */
    class PTGoodsAdapter extends CommonAdapter {
        private Context context;

        public PTGoodsAdapter(Context context, int layoutId, List datas) {
            super(context, layoutId, datas);
            this.context = context;
        }

        @Override
        protected void convert(ViewHolder holder, Object o, int i) {
            final PtItemVOBean ptItemVOBean = (PtItemVOBean) o;
            final CheckBox cb_checked = (CheckBox) holder.getView(R.id.cb_checked);
            // Rows are recycled, so the box is reset from the bean on each bind.
            cb_checked.setChecked(ptItemVOBean.isChecked());
            cb_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = cb_checked.isChecked();
                    ptItemVOBean.setChecked(isChecked);
                    // Checking an item re-scans all items for the select-all boxes, while
                    // unchecking one always clears both.
                    if (isChecked) {
                        cb_allChecked.setChecked(checkIsAllChecked());
                        cbTop.setChecked(checkIsAllChecked());
                    } else {
                        cb_allChecked.setChecked(false);
                        cbTop.setChecked(false);
                    }
                }
            });
            RecyclerView rv_danjia = (RecyclerView) holder.getView(R.id.rv_danjia);
            SimpleDraweeView iv_goods_img = (SimpleDraweeView) holder.getView(R.id.iv_goods_img);
            // Uses the first photo, or null when the list is missing or empty.
            FrescoUtil.setImage(iv_goods_img, ptItemVOBean.getPhotoList() != null && ptItemVOBean.getPhotoList().size() > 0 ?
                    ptItemVOBean.getPhotoList().get(0) : null);
            holder.getView(R.id.ll_item_money).setVisibility(View.VISIBLE);
            // Gift items show zero money and zero unit prices.
            if ("GIFT".equals(ptItemVOBean.getGoodsType())) {
                holder.setText(R.id.goods_name, "【赠品】" + ptItemVOBean.getGoodsName());
                holder.setText(R.id.tv_tuihuo_money, "¥0.00");
            } else {
                holder.setText(R.id.goods_name, ptItemVOBean.getGoodsName());
                holder.setText(R.id.tv_tuihuo_money, "¥" + ptItemVOBean.getGoodsAmount().setScale(2, BigDecimal.ROUND_DOWN));
            }
            holder.setText(R.id.goods_unit, "单位换算：" + ptItemVOBean.getGoodsSpecificConversion());
            holder.setText(R.id.goods_qit, "可退数量：" + ptItemVOBean.getGoodsQitType());
            TextView tv_chooses_num = (TextView) holder.getView(R.id.tv_chooses_num);
            tv_chooses_num.setVisibility(View.VISIBLE);
            tv_chooses_num.setText("已选数量：" + ptItemVOBean.getGoodsYtQitType());
            holder.setVisible(R.id.ll_bottom_input, isComplete);

            rv_danjia.setLayoutManager(new WrapContentLinearLayoutManager(context));
            rv_danjia.setAdapter(new CommonAdapter<GoodsSalesInfoBean>(context, R.layout.item_goods_price, ptItemVOBean.getGoodsSalesInfos()) {
                @Override
                protected void convert(ViewHolder viewHolder, GoodsSalesInfoBean s, int i) {
                    if ("GIFT".equals(ptItemVOBean.getGoodsType())) {
                        viewHolder.setText(R.id.tv_price, "¥0.00/" + s.getPackageSpecific());
                    } else {
                        viewHolder.setText(R.id.tv_price, "¥" + s.getBuyPrice().setScale(2, BigDecimal.ROUND_DOWN) + "/" + s.getPackageSpecific());
                    }
                }
            });
            // Every bind resets the inputs to the server's salesQit, so a change lasts only
            // through update and the reload that follows.
            for (GoodsSalesInfoBean goodsSalesInfoBean : ptItemVOBean.getGoodsSalesInfos()) {
                goodsSalesInfoBean.setInputNum(goodsSalesInfoBean.getSalesQit());
            }
            RecyclerView rv_num = (RecyclerView) holder.getView(R.id.rv_num);
            // Lays out the sales units in two columns.
            rv_num.setLayoutManager(new GridLayoutManager(context, 2));
            rv_num.setAdapter(new CommonAdapter<GoodsSalesInfoBean>(context, R.layout.item_guide, ptItemVOBean.getGoodsSalesInfos()) {

                @Override
                protected void convert(ViewHolder viewHolder, final GoodsSalesInfoBean goodsSalesInfoBean, int i) {

                    viewHolder.setText(R.id.tv_unit, "" + goodsSalesInfoBean.getPackageSpecific());
                    final TextView tv_num = (TextView) viewHolder.getView(R.id.tv_goodsnum);
                    tv_num.setText("" + goodsSalesInfoBean.getInputNum());
                    viewHolder.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Lowers the count only while it is above zero, and each step posts an
                            // update immediately.
                            if (!TextUtils.isEmpty(tv_num.getText().toString().trim())) {
                                int count = Integer.parseInt(tv_num.getText().toString());
                                if (count > 0) {
                                    tv_num.setText("" + (count - 1));
                                    goodsSalesInfoBean.setInputNum(count - 1);
                                    update(goodsSalesInfoBean);
                                }
                            }
                        }
                    });
                    viewHolder.setOnClickListener(R.id.iv_add, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!TextUtils.isEmpty(tv_num.getText().toString().trim())) {
                                int count = Integer.parseInt(tv_num.getText().toString());
                                goodsSalesInfoBean.setInputNum(count + 1);
                                // Sums base quantity over all units of the item after the
                                // tentative increment, e.g. units 1 and 12 with inputs 2 and 1
                                // give 14; if that exceeds getGoodsQit the input is reverted and
                                // no request is sent.
                                int qit = 0;
                                for (GoodsSalesInfoBean goodsSalesInfoBean : ptItemVOBean.getGoodsSalesInfos()) {
                                    qit= qit + goodsSalesInfoBean.getSalesUnit() * goodsSalesInfoBean.getInputNum();
                                }
                                if (qit > ptItemVOBean.getGoodsQit()) {
                                    goodsSalesInfoBean.setInputNum(count);
                                    ToastManager.showShortCenterText(context, "不能超过可退数量,请重新调整数量!");
                                }else{
                                    tv_num.setText("" + (count + 1));
                                    update(goodsSalesInfoBean);
                                }
                            }
                        }
                    });
                }
            });
        }
    }
}

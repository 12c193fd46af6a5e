/*
 * Shows one combination promotion (its main goods, gift groups, prices and discount tiers), lets
 * the user pick how many sets to buy, and adds them to the purchase list. newInstance stores the
 * promotion id, and initPage reads it, wires both lists to their adapters and calls reqData.
 * reqData posts the count shown in tv_goodsnum as request 109, and result109 refills the shared
 * mainGoodsList, giftGoodsList and detail bean before notifying the adapters. The minus, plus and
 * dialog handlers keep the count within the bean's limits and request the details again. The add
 * button sends request 105 with the checked gifts.
 */
package com.miraren.kxdh.dhfragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.InputMethodUtil;
import com.infrastructure.utils.MLog;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.GoodsDetailsActivity_;
import com.miraren.kxdh.dhadapter.PromotionChooseGiftAdapter;
import com.miraren.kxdh.dhadapter.PromotionFixGiftAdapter;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.DpGiftGoodsBean;
import com.miraren.kxdh.dhbean.responsebean.GiftGoodsListBean;
import com.miraren.kxdh.dhbean.responsebean.ReqAddShopcarBean;
import com.miraren.kxdh.dhbean.responsebean.ZHPromotionGoodsDetailUpdateBean;
import com.miraren.kxdh.dhbean.responsebean.ZhPromotionGoodsBean;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.miraren.kxdh.dhview.popwindow.YouHuiQuJianPopupWindow;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * The layout is bound by the generated subclass, so the fields marked ViewById are populated only
 * by the time initPage runs.
 */
@EFragment(R.layout.fixed_giftunfixed)
public class FixedGroupGiftUnFixedFragment extends BaseFragment {
    /**
     * Passed to newInstance and kept in this fragment's arguments. reqData and the
     * add-to-cart request both read it.
     */
    private long promotionID;
    @ViewById(R.id.rc_goods)
    RecyclerView rc_goods;
    @ViewById(R.id.rc_giftgoods)
    RecyclerView rc_giftgoods;
    @ViewById(R.id.tv_old_price)
    TextView tvOldPrice;
    @ViewById(R.id.tv_goodsnum)
    TextView tvGoodsnum;
    @ViewById(R.id.condition_size)
    TextView condition_size;
    @ViewById(R.id.condition_name)
    TextView condition_name;
    @ViewById(R.id.tv_packagePrice)
    TextView tvPackagePrice;
    @ViewById(R.id.tv_favorable_price)
    TextView tvFavorablePrice;
    @ViewById(R.id.nextCondition)
    TextView nextCondition;
    @ViewById(R.id.iv_activityFinsh)
    ImageView iv_activityFinsh;
    /**
     * This field is bound to the same view id as tvGoodsnum, so both fields name the one count
     * view.
     */
    @ViewById(R.id.tv_goodsnum)
    TextView tv_goodsnum;
    @ViewById(R.id.more_youhuiqujian)
    View more_youhuiqujian;
    @ViewById(R.id.tv_addShopping)
    TextView tv_addShopping;
    /**
     * Set each time the quantity dialog opens; the watcher and the dialog's buttons read whichever
     * dialog was opened last.
     */
    private EditText edText;
    /**
     * Assigned only in result109, so the min and max limits and the status read by the click
     * handlers come from the last successful detail response.
     */
    private ZHPromotionGoodsDetailUpdateBean zhPromotionGoodsDetailUpdateBean;
    /**
     * Both lists are handed to the adapters in setAdapter, so they are refilled in place rather
     * than replaced, which keeps the adapters pointing at current data.
     */
    private List<ZhPromotionGoodsBean> mainGoodsList = new ArrayList<>();
    private List<GiftGoodsListBean> giftGoodsList = new ArrayList<>();

    /**
     * Creates the generated subclass rather than this class, so the annotated views and clicks get
     * wired up.
     */
    public static FixedGroupGiftUnFixedFragment newInstance(long promotion_id) {
        FixedGroupGiftUnFixedFragment fragment = new FixedGroupGiftUnFixedFragment_();
        Bundle args = new Bundle();
        args.putLong("promotionId", promotion_id);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The id must be read before reqData, because the request sends it.
     */
    @AfterViews
    void initPage() {
        promotionID = getArguments().getLong("promotionId");
        initView();
        reqData();

    }

    /**
     * Sends the current set count with the gifts that are checked at that moment. A count of 0 is
     * refused locally and nothing is sent.
     */
    @Click(R.id.tv_addShopping)
    void Click_tv_addShopping() {
        // The count view holds digits only when it is written by the handlers below, so parseInt
        // here depends on that text staying numeric.
        int num = Integer.parseInt(tv_goodsnum.getText().toString().trim());
        if (num == 0) {
            ToastManager.showShortCenterText(context, "购买的数量不能是0件！");
        } else {
            // The request id 105 makes onHttpRequestResult show the success toast and post the
            // event.
            Map map = new HashMap();
            map.put("promotionId", promotionID);
            map.put("promotionType", "ZHCX");
            map.put("qit", num);
            map.put("isCarSales", Constants.isCarSales);
            map.put("conditionAndGiftList", getCheckGifGoods());
            map.put("isCarSales", Constants.isCarSales);
            showProgressDialogIsCancelable("", false);
            httpRequest(context, "/v1/promotionShopcart/addPromotionShopCart.do", map, 105);
        }
    }


    /**
     * Builds one entry per gift group that has at least one checked item, holding that group's
     * condition id and the sales ids of its checked items. For example, groups A with items a1 and
     * a2 checked and B with none checked give just one entry, for A with [a1, a2]. Groups whose
     * item list is null are skipped.
     */
    private List<ReqAddShopcarBean> getCheckGifGoods() {
        List<ReqAddShopcarBean> reqAddShopcargiflist = new ArrayList<>();
        for (GiftGoodsListBean giftGoodsListBean : giftGoodsList) {
            ReqAddShopcarBean reqAddShopcarBean = new ReqAddShopcarBean();
            List<Integer> list = new ArrayList<>();
            if (giftGoodsListBean.getDpGiftGoodsList() != null) {
                for (DpGiftGoodsBean dpGiftGoodsBean : giftGoodsListBean.getDpGiftGoodsList()) {
                    if ("CHECK".equals(dpGiftGoodsBean.getCheck_status())) {
                        list.add(dpGiftGoodsBean.getGoods_sales_info_id());
                    }
                }
                // Groups with nothing checked are left out, so an empty list is sent when no gift
                // is chosen.
                if (list.size() > 0) {
                    reqAddShopcarBean.setGoodsSalesInfoId(list);
                    reqAddShopcarBean.setPromotionConditionId(giftGoodsListBean.getPromotionConditionId());
                    reqAddShopcargiflist.add(reqAddShopcarBean);
                }
            }
        }
        MLog.e("提交进货单的礼品:", gson.toJson(reqAddShopcargiflist));
        return reqAddShopcargiflist;
    }

    /**
     * Lowers the count by one only while it is above the minimum. With a minimum of 2, a count of
     * 3 becomes 2 and the details are fetched again, while a count of 2 only shows the minimum
     * toast.
     */
    @Click(R.id.iv_delete)
    void Click_iv_delete() {
        if (!TextUtils.isEmpty(tv_goodsnum.getText().toString().trim())) {
            if (Integer.parseInt(tv_goodsnum.getText().toString()) > zhPromotionGoodsDetailUpdateBean.getMinQit()) {
                tv_goodsnum.setText("" + (Integer.parseInt(tv_goodsnum.getText().toString()) - 1));
                reqData();
            } else {
                ToastManager.showShortCenterText(context, "最低购买" + zhPromotionGoodsDetailUpdateBean.getMinQit() + "套组合");
            }

        }
    }


    /**
     * A maximum of 0 is treated as no upper limit, so the count then grows without a check. With a
     * maximum of 5, a count of 4 becomes 5 and the details are refetched, while 5 only shows the
     * limit toast.
     */
    @Click(R.id.iv_add)
    void Click_iv_add() {
        if (!TextUtils.isEmpty(tv_goodsnum.getText().toString().trim())) {
            if (zhPromotionGoodsDetailUpdateBean.getMaxQit() != 0) {
                if (Integer.parseInt(tv_goodsnum.getText().toString()) < zhPromotionGoodsDetailUpdateBean.getMaxQit()) {
                    tv_goodsnum.setText("" + (Integer.parseInt(tv_goodsnum.getText().toString()) + 1));
                    reqData();
                } else {
                    ToastManager.showShortCenterText(context, "最多限购" + zhPromotionGoodsDetailUpdateBean.getMaxQit() + "套组合");
                }
            } else {
                tv_goodsnum.setText("" + (Integer.parseInt(tv_goodsnum.getText().toString()) + 1));
                reqData();
            }
        }
    }

    /**
     * Opens a keyboard dialog for typing the count directly. It is offered only while the
     * promotion status is UNDERWAY; otherwise the status string itself is shown as the toast.
     */
    @Click(R.id.tv_goodsnum)
    void Click_tv_goodsnum() {
        if (!"UNDERWAY".equals(zhPromotionGoodsDetailUpdateBean.getPromotionStatus())) {
            ToastManager.showShortCenterText(context, zhPromotionGoodsDetailUpdateBean.getPromotionStatus());
        } else {
            View view = View.inflate(context, R.layout.popwindow_addgoods, null);
            final Dialog dialog = DHUtils.popupDialog_Custom_popKeyboard(context, view, 265);
            edText = (EditText) view.findViewById(R.id.ed_text);
            edText.setText(tvGoodsnum.getText().toString().trim());
            // The watcher strips leading zeros as the user types.
            edText.addTextChangedListener(watcher);
            edText.setSelection(edText.getText().length());
            InputMethodUtil.openKeybord(edText, context);

            // The dialog's minus and plus change only the text being edited. The count view and
            // the server are untouched until confirm is pressed.
            view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(edText.getText().toString().trim())) return;
                    if (Integer.parseInt(edText.getText().toString()) > zhPromotionGoodsDetailUpdateBean.getMinQit()) {
                        edText.setText("" + (Integer.parseInt(edText.getText().toString()) - 1));
                    } else {
                        ToastManager.showShortCenterText(context, "最低购买" + zhPromotionGoodsDetailUpdateBean.getMinQit() + "套组合");
                    }
                }
            });

            view.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                        if (zhPromotionGoodsDetailUpdateBean.getMaxQit() != 0) {
                            if (Integer.parseInt(edText.getText().toString()) < zhPromotionGoodsDetailUpdateBean.getMaxQit()) {
                                edText.setText("" + (Integer.parseInt(edText.getText().toString()) + 1));
                            } else {
                                ToastManager.showShortCenterText(context, "最多限购" + zhPromotionGoodsDetailUpdateBean.getMaxQit() + "套组合");
                            }
                        } else {
                            edText.setText("" + (Integer.parseInt(edText.getText().toString()) + 1));
                        }
                    }
                }
            });


            view.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {        // 取消
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {        // 确定
                @Override
                public void onClick(View view) {
                    // An empty field does nothing and leaves the dialog open.
                    if (!TextUtils.isEmpty(edText.getText().toString().trim())) {
                        int num = Integer.parseInt(edText.getText().toString().trim());
                        // With no maximum, only the minimum is checked. Otherwise, with a minimum
                        // of 1 and a maximum of 10, typing 12 shows the limit toast, 0 shows the
                        // minimum toast, and 7 is applied, refetched and the dialog is closed.
                        if (zhPromotionGoodsDetailUpdateBean.getMaxQit() == 0) {
                            if (num >= zhPromotionGoodsDetailUpdateBean.getMinQit()) {
                                tv_goodsnum.setText(edText.getText().toString().trim());
                                reqData();
                                dialog.dismiss();
                            } else {
                                ToastManager.showShortCenterText(context, "最低购买" + zhPromotionGoodsDetailUpdateBean.getMinQit() + "套组合");
                            }
                        } else {
                            if (num > zhPromotionGoodsDetailUpdateBean.getMaxQit())
                                ToastManager.showShortCenterText(context, "最多限购" + zhPromotionGoodsDetailUpdateBean.getMaxQit() + "套组合");
                            else if (num < zhPromotionGoodsDetailUpdateBean.getMinQit())
                                ToastManager.showShortCenterText(context, "最低购买" + zhPromotionGoodsDetailUpdateBean.getMinQit() + "套组合");
                            else {
                                tv_goodsnum.setText(edText.getText().toString().trim());
                                reqData();
                                dialog.dismiss();
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Sends the count shown on screen as promotionQit, so the server returns prices, gifts and
     * tiers for that many sets. The id 109 routes the reply to result109.
     */
    private void reqData() {
        int num = Integer.parseInt(tv_goodsnum.getText().toString().trim());
        Map map = new HashMap();
        map.put("promotionId", promotionID);
        map.put("promotionQit", num);
        map.put("isCarSales", Constants.isCarSales);
        // The blocking progress dialog stops further taps from sending overlapping quantity
        // requests while one is in flight.
        showProgressDialogIsCancelable("", false);
        httpRequest(context, "/v1/promotion/zhPromotionDetailUpdate.do", map, 109);
    }

    private void initView() {
        rc_goods.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rc_giftgoods.setLayoutManager(new WrapContentLinearLayoutManager(context));
        setAdapter();

    }

    /**
     * Only afterTextChanged does any work.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Calling setText from here fires this method again, so zeros are removed one at a time
        // until none lead. For example, 007 becomes 07 and then 7, while a lone 0 is kept because
        // its length is 1. The cursor is then moved to the end.
        @Override
        public void afterTextChanged(Editable s) {
            String result = edText.getText().toString().trim();
            if (result.length() > 1) {
                if ("0".equals(result.subSequence(0, 1))) {
                    edText.setText(result.subSequence(1, result.length()));
                }

            }
            edText.setSelection(edText.getText().length());
        }
    };

    /**
     * On success the request id picks the handler; failures of request 105 are given no handling
     * here.
     */
    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            switch (requestId) {
                case 105:
                    ToastManager.showShortCenterSuccessText(context, "加入进货单成功！");
                    // Posted so that subscribers on the event bus can react to the added sets.
                    EventBus.getDefault().post(new MessageEvent("GroupSalesDetailsActivity", null, 1));
                    break;
                case 109:
                    result109(response);
                    break;
            }
        } else {
            // If the server rejects a quantity request, the count falls back to one set and the
            // details are fetched again for that count, unless the count is already one set.
            if (requestId == 109 && !"1".equals(tv_goodsnum.getText().toString().trim())) {
                tv_goodsnum.setText("1");
                reqData();
            }
        }
    }

    /**
     * Replaces the whole screen state with the new response: both lists are emptied first, so no
     * stale goods or gifts remain if the new lists are shorter.
     */
    private void result109(ResponseBean response) {
        mainGoodsList.clear();
        giftGoodsList.clear();
        // The response data is written back to JSON and parsed again, so the generic payload
        // becomes a typed bean.
        zhPromotionGoodsDetailUpdateBean = gson.fromJson(gson.toJson(response.getData()),
                new TypeToken<ZHPromotionGoodsDetailUpdateBean>() {
                }.getType());

        // The prices are cut to two decimals by truncation rather than rounding, so 12.349 shows
        // as ¥12.34.
        tvPackagePrice.setText("¥" + zhPromotionGoodsDetailUpdateBean.getPromotionPayPrice().setScale(2, BigDecimal.ROUND_DOWN));
        tvOldPrice.setText("¥" + zhPromotionGoodsDetailUpdateBean.getPromotionSumPrice().setScale(2, BigDecimal.ROUND_DOWN));
        // setFlags replaces every paint flag with strike-through, so anti-aliasing has to be
        // turned back on on the next line.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvOldPrice.getPaint().setAntiAlias(true);
        tvFavorablePrice.setText("¥" + zhPromotionGoodsDetailUpdateBean.getPromotiondisCountPrice().setScale(2, BigDecimal.ROUND_DOWN));
        if (zhPromotionGoodsDetailUpdateBean.getNextCondition() != null && !"".equals(zhPromotionGoodsDetailUpdateBean.getNextCondition())) {
            nextCondition.setText("(" + zhPromotionGoodsDetailUpdateBean.getNextCondition() + ")");
            nextCondition.setVisibility(View.VISIBLE);
        } else {
            nextCondition.setVisibility(View.GONE);
        }

        // A promotion that is not UNDERWAY shows the finished marker and disables the add button.
        if (!"UNDERWAY".equals(zhPromotionGoodsDetailUpdateBean.getPromotionStatus())) {
            iv_activityFinsh.setVisibility(View.VISIBLE);
            tv_addShopping.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_verification_code));
            tv_addShopping.setEnabled(false);
        }

        mainGoodsList.addAll(zhPromotionGoodsDetailUpdateBean.getZhPromotionGoodsList());
        giftGoodsList.addAll(zhPromotionGoodsDetailUpdateBean.getGiftGoodsList());
        if (giftGoodsList.size() != 0) {
            rc_giftgoods.setVisibility(View.VISIBLE);
        } else {
            rc_giftgoods.setVisibility(View.GONE);
        }
        // Marks the first getGiftGoodsNum items of each gift group as checked. The beans are
        // freshly parsed on each response, so selections made before a refetch are replaced by
        // this default.
        setGifCheck(zhPromotionGoodsDetailUpdateBean.getGiftGoodsList());
        // The first entry of the condition list is shown as the top tier. The popup listing all
        // tiers is attached only when the list has entries.
        if (zhPromotionGoodsDetailUpdateBean.getPromotionConditionList().size() > 0) {
            condition_size.setText("优惠区间(共" + zhPromotionGoodsDetailUpdateBean.getPromotionConditionList().size() + "个)");
            condition_name.setText("最高享受区间" + zhPromotionGoodsDetailUpdateBean.getPromotionConditionList().get(0).getPromotion_type_name()
                    + zhPromotionGoodsDetailUpdateBean.getPromotionConditionList().get(0).getPromotiona_detail());
            more_youhuiqujian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YouHuiQuJianPopupWindow youHuiQuJianPopupWindow = new YouHuiQuJianPopupWindow(context, zhPromotionGoodsDetailUpdateBean.getPromotionConditionList());
                    youHuiQuJianPopupWindow.showAtLocation((View) context.findViewById(R.id.scroll_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            });
        }
        // The adapters already hold these list objects, so a notify is enough to redraw them.
        rc_goods.getAdapter().notifyDataSetChanged();
        rc_giftgoods.getAdapter().notifyDataSetChanged();
    }

    /**
     * Called once from initView, before any data arrives, so both lists start empty.
     */
    private void setAdapter() {
        // Each main goods row shows its price with its unit, the per-set quantity from min_qit and
        // the name. Tapping the image opens the goods detail page for that goods id.
        rc_goods.setAdapter(new CommonAdapter<ZhPromotionGoodsBean>(context, R.layout.item_fixed_giftfixed, mainGoodsList) {
            @Override
            protected void convert(ViewHolder holder, final ZhPromotionGoodsBean saleInfo, int position) {
                SimpleDraweeView image = holder.getView(R.id.iv_goods_img);
                FrescoUtil.setImage(image, saleInfo.getPhoto_url());
                holder.setText(R.id.goods_price, saleInfo.getSales_price().setScale(2, BigDecimal.ROUND_DOWN) + "/" + saleInfo.getSpecific_name());
                holder.setText(R.id.tv_num, "x" + saleInfo.getMin_qit());
                holder.setText(R.id.goods_name, saleInfo.getGoods_name());
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GoodsDetailsActivity_.class);
                        intent.putExtra("goods_id", saleInfo.getGoods_id());
                        startActivity(intent);
                    }
                });
                holder.setText(R.id.tv_goods_specifications, "可销售: " + saleInfo.getShowStockCount() + saleInfo.getSpecific_name());
                // The stock line is shown when either stock display or car sales is set to Y.
                holder.setVisible(R.id.tv_goods_specifications, "Y".equals(Constants.isStockOpen) || "Y".equals(Constants.isCarSales));
            }
        });
        // Both delegates are registered on one adapter over giftGoodsList, and each gift group row
        // is rendered by whichever delegate claims it.
        MultiItemTypeAdapter gifadapter = new MultiItemTypeAdapter<>(context, giftGoodsList);
        gifadapter.addItemViewDelegate(new PromotionFixGiftAdapter(context));
        gifadapter.addItemViewDelegate(new PromotionChooseGiftAdapter(context));
        rc_giftgoods.setAdapter(gifadapter);
    }

    /**
     * For a group with getGiftGoodsNum of 2, items 0 and 1 are set to CHECK and any others keep
     * the status they arrived with.
     */
    private void setGifCheck(final List<GiftGoodsListBean> list) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                GiftGoodsListBean giftGoodsListBean = list.get(i);
                // This indexes the group's item list up to the gift count, so it relies on the
                // list holding at least that many items.
                for (int j = 0; j < giftGoodsListBean.getGiftGoodsNum(); j++) {
                    (giftGoodsListBean.getDpGiftGoodsList().get(j)).setCheck_status("CHECK");
                }
            }
        }
    }

}

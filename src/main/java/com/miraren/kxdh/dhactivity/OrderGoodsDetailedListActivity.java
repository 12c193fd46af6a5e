/*
 * Shows the goods list of one order, given its order_id. It fetches the order detail once on start
 * and stores the parsed OrderDetailResponse in a field. setAdapter then fills the header counts
 * and total, plus two lists: plain goods in rcGoods, and promotion groups in rc_groupgoods. Each
 * group row builds its own inner list for that group's items. Gift items are marked with a colored
 * prefix and a gift background. All money values are truncated to two decimals.
 */
package com.miraren.kxdh.dhactivity;

import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.responsebean.OrderDetailResponse;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_goodsdetailedlist)
public class OrderGoodsDetailedListActivity extends MyBaseActivity {

    @ViewById(R.id.rc_goods)
    RecyclerView rcGoods;
    @ViewById(R.id.rc_groupgoods)
    RecyclerView rc_groupgoods;
    @ViewById(R.id.tv_number_of_cases)
    TextView tvNumberOfCases;//n种总数n
    @ViewById(R.id.tv_money)
    TextView tvMoney;//总额
    /**
     * Unboxed from getLongExtra with default 0, so a missing extra requests order 0 instead of
     * failing.
     */
    private Long order_id;

    @AfterViews
    void initPage() {
        initTitle("商品清单");
        order_id = getIntent().getLongExtra("order_id", 0);
        reqData();
    }

    private void reqData() {
        // A non-cancelable progress dialog is shown before the request.
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        // 199 is the only request id this activity issues, and onHttpRequestResult does not check
        // it.
        httpRequest(this, "/v1/order/getOrderDetail.do", map, 199);
    }

    /**
     * Set only by a successful reply. setAdapter and every convert method read it, so none of them
     * may run before it is assigned.
     */
    OrderDetailResponse orderDetailResponse;

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        if ("SUCCESS".equals(response.getCallStatus())) {
            // Re-serializes the generic data and parses it with a TypeToken to get a typed
            // OrderDetailResponse.
            orderDetailResponse = gson.fromJson(gson
                    .toJson(response.getData()), new TypeToken<OrderDetailResponse>() {
            }.getType());
            setAdapter();
        }
    }

    private void setAdapter() {
        // Shows the count of distinct goods, then the fixed label, then the total quantity. For
        // example, counts 3 and 10 appear on either side of the label.
        tvNumberOfCases.setText(orderDetailResponse.getGoods_count() + "种总数" + orderDetailResponse.getGoods_qit());
        // Shows the amount with two decimals, so 12.5 shows as "12.50".
        tvMoney.setText(orderDetailResponse.getOrder_amount().setScale(2, BigDecimal.ROUND_DOWN).toPlainString());
        // The two lists are separate, and each gets its own layout manager and adapter.
        rcGoods.setLayoutManager(new WrapContentLinearLayoutManager(OrderGoodsDetailedListActivity.this));
        rc_groupgoods.setLayoutManager(new WrapContentLinearLayoutManager(OrderGoodsDetailedListActivity.this));
        rcGoods.setAdapter(new CommonAdapter<OrderDetailResponse.GoodsListBean>(OrderGoodsDetailedListActivity.this,
                R.layout.item_goodsdetailelist, orderDetailResponse.getGoods_list()) {
            @Override
            protected void convert(ViewHolder holder, OrderDetailResponse.GoodsListBean goods, int position) {
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_image);
                FrescoUtil.setImage(simpleDraweeView, goods.getPhoto_url());
                simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                String danwei = goods.getSpecific_name();
                holder.setText(R.id.goods_name, goods.getGoods_name());
                // ROUND_DOWN truncates instead of rounding, so a price of 12.567 shows as 12.56.
                // The price is followed by a slash and the unit from getSpecific_name.
                holder.setText(R.id.goods_price, goods.getItem_sales_price().setScale(2, BigDecimal.ROUND_DOWN) + "/" + danwei);
                holder.setText(R.id.tv_goodsnum, "x" + goods.getItem_qit());
            }
        });

        // Each promotion group row carries its own nested list. This adapter binds the header,
        // divider and price, then builds an inner adapter for that group's items.
        rc_groupgoods.setAdapter(new CommonAdapter<OrderDetailResponse.AppPromotionRuleVOBean>(OrderGoodsDetailedListActivity.this,
                R.layout.item_orderdetailed_groupgoods, orderDetailResponse.getAppPromotionRuleVO()) {
            @Override
            protected void convert(ViewHolder holder, OrderDetailResponse.AppPromotionRuleVOBean appPromotionRuleVOBean, int position) {
                // The divider is hidden on the last group row only. With 3 groups, positions 0 and
                // 1 show it and position 2 does not.
                holder.setVisible(R.id.view_miaobian, position != orderDetailResponse.getAppPromotionRuleVO().size() - 1);
                // The detail area is visible only when the group has at least one item.
                holder.setVisible(R.id.ll_detail, appPromotionRuleVOBean.getAppOrderItemVO().size() != 0);
                holder.setText(R.id.tv_promiton_type_name, appPromotionRuleVOBean.getPromotionOrderTypeDesc());
                //订单促销且规则为MJ或MMJ时 隐藏标题行
                if ("DDCX".equals(appPromotionRuleVOBean.getPromotionOrderType()) && ("MJ".equals(appPromotionRuleVOBean.getZhPromotionRule()) || "MMJ".equals(appPromotionRuleVOBean.getZhPromotionRule()))) {
                    holder.getView(R.id.ll_cuxiao_header).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.ll_cuxiao_header).setVisibility(View.VISIBLE);
                }


                if (position == orderDetailResponse.getAppPromotionRuleVO().size() - 1) {
                    holder.setVisible(R.id.view_miaobian, false);
                }
                // Order-level promotions (DDCX) show no group price or quantity. Other groups show
                // the price with two decimals and the quantity as "x" plus qit.
                if ("DDCX".equals(appPromotionRuleVOBean.getPromotionOrderType())) {
                    holder.setVisible(R.id.cuxiao_price_num, false);
                } else {
                    // The price is truncated to two decimals and given a currency sign, so 30.009
                    // shows as ¥30.00.
                    holder.setText(R.id.tv_promotion_price, "¥" + appPromotionRuleVOBean.getPayMoney().setScale(2, BigDecimal.ROUND_DOWN));
                    holder.setText(R.id.tv_groupNum, "x" + appPromotionRuleVOBean.getQit());
                    holder.setVisible(R.id.cuxiao_price_num, true);
                }
                // This local RecyclerView is the row's own inner list, found by the same id inside
                // the holder; it is not the activity field it shadows. A new layout manager and
                // adapter are set each time the row is bound.
                RecyclerView rc_groupgoods = (RecyclerView) holder.getView(R.id.rc_groupgoods);
                rc_groupgoods.setLayoutManager(new WrapContentLinearLayoutManager(OrderGoodsDetailedListActivity.this));
                rc_groupgoods.setAdapter(new CommonAdapter<OrderDetailResponse.AppPromotionRuleVOBean.AppOrderItemVOBean>(OrderGoodsDetailedListActivity.this,
                        R.layout.item_group_goodsdetaile_list, appPromotionRuleVOBean.getAppOrderItemVO()) {
                    @Override
                    protected void convert(ViewHolder holder, OrderDetailResponse.AppPromotionRuleVOBean.AppOrderItemVOBean appOrderItemVOBean, int position) {
                        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_image);
                        FrescoUtil.setImage(simpleDraweeView, appOrderItemVOBean.getPhoto_url());
                        simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        // Gift items get a prefixed, colored name and the gift background. Gifts
                        // in order-level (DDCX) groups take the longer prefix.
                        if ("GIFT".equals(appOrderItemVOBean.getItem_type())) {
                            if ("DDCX".equals(appPromotionRuleVOBean.getPromotionOrderType())) {
                                SpannableStringBuilder spannableString = new SpannableStringBuilder();
                                spannableString.append("【订单赠品】" + appOrderItemVOBean.getGoods_name());
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.blue_bg));
                                // The span covers indices 0 to 6, exactly the six characters of
                                // the bracketed prefix, so only the prefix is colored.
                                spannableString.setSpan(colorSpan, 0, 6, spannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                                TextView goods_name = (TextView) holder.getView(R.id.goods_name);
                                goods_name.setText(spannableString);
                            } else {
                                SpannableStringBuilder spannableString = new SpannableStringBuilder();
                                spannableString.append("【赠品】" + appOrderItemVOBean.getGoods_name());
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.blue_bg));
                                // End index 4 matches the four-character prefix of this shorter
                                // label.
                                spannableString.setSpan(colorSpan, 0, 4, spannableString.SPAN_EXCLUSIVE_INCLUSIVE);
                                TextView goods_name = (TextView) holder.getView(R.id.goods_name);
                                goods_name.setText(spannableString);
                            }
                            holder.getView(R.id.ll_item).setBackgroundResource(R.color.gift_bg);
                        } else {
                            holder.setText(R.id.goods_name, appOrderItemVOBean.getGoods_name());
                        }
                        String danwei = appOrderItemVOBean.getSpecific_name();
                        // Same truncation and unit suffix as the plain goods list.
                        holder.setText(R.id.goods_price, appOrderItemVOBean.getItem_sales_price().setScale(2, BigDecimal.ROUND_DOWN) + "/" + danwei);
                        holder.setText(R.id.tv_goodsnum, "x" + appOrderItemVOBean.getItem_qit());
                    }
                });

            }
        });
    }
}

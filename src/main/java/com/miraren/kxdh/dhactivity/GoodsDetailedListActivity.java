/*
 * Lists the goods of an order being confirmed, taken from a ConfirmOrderBean passed as the
 * "goodslist" extra. A summary line shows the kind count, the total quantity and the total amount.
 * One list shows plain goods. A second shows promotion groups, and each group row nests its own
 * list of goods, with gifts marked by a coloured prefix and a zero price. Everything is read from
 * the bean, and nothing is sent or changed.
 */
package com.miraren.kxdh.dhactivity;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.responsebean.ConfirmOrderBean;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_goodsdetailedlist)
public class GoodsDetailedListActivity extends MyBaseActivity {

    @ViewById(R.id.rc_goods)
    RecyclerView rcGoods;
    @ViewById(R.id.rc_groupgoods)
    RecyclerView rc_groupgoods;
    @ViewById(R.id.tv_number_of_cases)
    TextView tvNumberOfCases;
    @ViewById(R.id.tv_money)
    TextView tvMoney;

    /**
     * Read once in initView; setAdapter dereferences it directly.
     */
    ConfirmOrderBean confirmOrderBean;

    @AfterViews
    void initPage(){
        initView();
    }

    private void initView() {
        initWhiteBarColorAndTitle("商品清单");
        confirmOrderBean = (ConfirmOrderBean) getIntent().getSerializableExtra("goodslist");

        setAdapter();
    }

    private void setAdapter() {
        // Kind count followed by total quantity, so 3 kinds totalling 12 units reads "3种总数12".
        tvNumberOfCases.setText(confirmOrderBean.getTotal_goods_count()+"种总数"+confirmOrderBean.getTotal_goods_qit());
        tvMoney.setText(confirmOrderBean.getSum_goods_amount()+"");
        rcGoods.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rc_groupgoods.setLayoutManager(new WrapContentLinearLayoutManager(context));

        // Plain goods rows show price per unit and the count; a price of 5.0 with unit "box" shows
        // "5.0/box" and a count of 2 shows "x2".
        rcGoods.setAdapter(new CommonAdapter<ConfirmOrderBean.ConfirmGoodsListBean>(this, R.layout.item_goodsdetailelist, confirmOrderBean.getConfirm_goods_list()) {
            @Override
            protected void convert(ViewHolder holder, ConfirmOrderBean.ConfirmGoodsListBean goods, int position) {
                SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_image);
                FrescoUtil.setImage(simpleDraweeView,goods.getPhoto_url());
                simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                String danwei = goods.getSpecific_name();
                holder.setText(R.id.goods_name,goods.getGoods_name());
                holder.setText(R.id.goods_price,goods.getSales_price()+"/"+danwei);
                holder.setText(R.id.tv_goodsnum,"x"+goods.getGoods_qit());
            }
        });

        rc_groupgoods.setAdapter(new CommonAdapter<ConfirmOrderBean.AppPromotionRuleVOBean>(this, R.layout.item_orderdetailed_groupgoods, confirmOrderBean.getAppPromotionRuleVO()) {

            @Override
            protected void convert(final ViewHolder holder, ConfirmOrderBean.AppPromotionRuleVOBean appPromotionRuleVOBean, int position) {
                // Hides the divider only on the last group, so none trails the list.
                holder.setVisible(R.id.view_miaobian,position!=confirmOrderBean.getAppPromotionRuleVO().size()-1);
                holder.setText(R.id.tv_promiton_type_name, appPromotionRuleVOBean.getPromotionOrderTypeDesc());
                // DDCX groups hide the price and count block; other types show the pay money with
                // "¥" and the group count, and make the block visible again for rows that are
                // reused.
                if ("DDCX".equals(appPromotionRuleVOBean.getPromotionOrderType())){
                    holder.setVisible(R.id.cuxiao_price_num,false);
                }else {
                    holder.setText(R.id.tv_promotion_price, "¥"+appPromotionRuleVOBean.getPayMoney());
                    holder.setText(R.id.tv_groupNum,"x"+appPromotionRuleVOBean.getQit());
                    holder.setVisible(R.id.cuxiao_price_num,true);
                }

                // The nested list is given a fresh layout manager and adapter every time the row
                // is bound, because a reused row may have shown another group.
                final RecyclerView rc_groupgoods = holder.getView(R.id.rc_groupgoods);

                rc_groupgoods.setLayoutManager(new WrapContentLinearLayoutManager(GoodsDetailedListActivity.this));
                rc_groupgoods.setAdapter(new CommonAdapter<ConfirmOrderBean.AppPromotionRuleVOBean.AppConfirmOrderGoodsVOBean>(
                        GoodsDetailedListActivity.this, R.layout.item_group_goodsdetaile_list,
                        appPromotionRuleVOBean.getAppConfirmOrderGoodsVO()) {
                    @Override
                    protected void convert(ViewHolder holder, ConfirmOrderBean.AppPromotionRuleVOBean.AppConfirmOrderGoodsVOBean appOrderItemVOBean, int position) {
                        SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_image);
                        FrescoUtil.setImage(simpleDraweeView,appOrderItemVOBean.getPhoto_url());

                        // Gifts get a coloured prefix, six characters for DDCX groups and four for
                        // others; the span ends at 6 or 4, the prefix's length, so only the prefix
                        // is coloured.
                        if ("GIFT".equals(appOrderItemVOBean.getItem_type())){
                            if ("DDCX".equals(appPromotionRuleVOBean.getPromotionOrderType())){
                                SpannableStringBuilder spannableString = new SpannableStringBuilder();
                                spannableString.append( "【订单赠品】" + appOrderItemVOBean.getGoods_name());
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.blue_bg));
                                spannableString.setSpan(colorSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                                TextView goods_name = holder.getView(R.id.goods_name);
                                goods_name.setText(spannableString);
                            }else {
                                SpannableStringBuilder spannableString = new SpannableStringBuilder();
                                spannableString.append( "【赠品】" + appOrderItemVOBean.getGoods_name());
                                ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.blue_bg));
                                spannableString.setSpan(colorSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                                TextView goods_name = holder.getView(R.id.goods_name);
                                goods_name.setText(spannableString);
                            }
                            // Gift rows take the gift background and show a price of 0.00 per
                            // unit.
                            holder.getView(R.id.ll_item).setBackgroundResource(R.color.gift_bg);
                            holder.setText(R.id.goods_price,"0.00/"+appOrderItemVOBean.getSpecific_name());

                        }else {
                            holder.setText(R.id.goods_name,appOrderItemVOBean.getGoods_name());
                            holder.setText(R.id.goods_price,appOrderItemVOBean.getSales_price()+"/"+appOrderItemVOBean.getSpecific_name());
                        }
                        // The count is shown the same way for gift and non-gift rows.
                        holder.setText(R.id.tv_goodsnum,"x"+appOrderItemVOBean.getGoods_qit());
                    }
                });

            }
        });

    }


}

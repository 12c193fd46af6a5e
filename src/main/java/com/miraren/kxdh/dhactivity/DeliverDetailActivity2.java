/*
 * Lists goods still waiting to leave the warehouse, grouped so each outer row may carry a
 * promotion header and always holds an inner list of its goods. The data comes from a static list
 * that callers set through setWaitCheXiaoBeans before starting the activity, not from the intent.
 * Because the field is static, the list stays in place after the screen closes and the next launch
 * shows it again unless it is replaced.
 */
package com.miraren.kxdh.dhactivity;

import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.responsebean.WaitCheXiaoBean;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_deliver_shipped)
public class DeliverDetailActivity2 extends MyBaseActivity {

    private static ArrayList<WaitCheXiaoBean> waitCheXiaoBeans;
    @ViewById(R.id.rc_goodslist)
    RecyclerView rc_goodslist;

    /**
     * Must be called before the activity starts; passing null leads initView to install a fresh
     * empty list.
     */
    public static void setWaitCheXiaoBeans(ArrayList<WaitCheXiaoBean> waitCheXiaoBeans) {
        DeliverDetailActivity2.waitCheXiaoBeans = waitCheXiaoBeans;

    }

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("待出库商品清单");
        if (waitCheXiaoBeans == null) {
            waitCheXiaoBeans = new ArrayList<>();
        }
        setWaitAdapter();
    }

    private void setWaitAdapter() {
        rc_goodslist.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rc_goodslist.setAdapter(new CommonAdapter<WaitCheXiaoBean>(context, R.layout.item_chexiao_groupgoods, waitCheXiaoBeans) {
            @Override
            protected void convert(ViewHolder holder, WaitCheXiaoBean waitCheXiaoBean, int i) {
                // The header appears only when the promotion type description is non-null and
                // non-empty; otherwise it is hidden, so a recycled row never keeps an earlier
                // group's header.
                if (waitCheXiaoBean.getPromotionOrderTypeDesc() != null && !"".equals(waitCheXiaoBean.getPromotionOrderTypeDesc())) {
                    holder.setText(R.id.tv_promiton_type_name, waitCheXiaoBean.getPromotionOrderTypeDesc());
                    holder.setText(R.id.tv_promiton_type_desc, waitCheXiaoBean.getPromotionName());
                    holder.setVisible(R.id.ll_cuxiao_header, true);

                } else {
                    holder.setVisible(R.id.ll_cuxiao_header, false);
                }
                // Every bind builds a new layout manager and inner adapter for this row's goods,
                // replacing whatever a recycled view held.
                RecyclerView rc_groupgoods = (RecyclerView) holder.getView(R.id.rc_groupgoods);
                rc_groupgoods.setLayoutManager(new WrapContentLinearLayoutManager(context));
                rc_groupgoods.setAdapter(new CommonAdapter<WaitCheXiaoBean.GysGoodsStockVOListBean>(context, R.layout.item_sale_goods5, waitCheXiaoBean.getGysGoodsStockVOList()) {
                    @Override
                    protected void convert(ViewHolder holder, WaitCheXiaoBean.GysGoodsStockVOListBean entryItemsBean, int i) {
                        SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_goods_img);
                        FrescoUtil.setImage(simpleDraweeView, entryItemsBean.getPhoto_url());
                        // Items whose type is exactly "GIFT" get a gift prefix before the name;
                        // the comparison is case-sensitive and a null type falls through to the
                        // plain name.
                        if ("GIFT".equals(entryItemsBean.getItem_type())) {
                            holder.setText(R.id.goods_name, "【赠品】" + entryItemsBean.getGoods_name());
                        } else {
                            holder.setText(R.id.goods_name, entryItemsBean.getGoods_name());
                        }
                        // Quantity and unit name are joined with no separator; the first line
                        // shows the ordered quantity and the second the quantity still waiting to
                        // ship.
                        holder.setText(R.id.dinggou_num, entryItemsBean.getDelivery_qit() + entryItemsBean.getSpecific_name());
                        holder.setText(R.id.yichuku_num, entryItemsBean.getWait_delivery_qit() + entryItemsBean.getSpecific_name());
                    }
                });
            }
        });
    }
}

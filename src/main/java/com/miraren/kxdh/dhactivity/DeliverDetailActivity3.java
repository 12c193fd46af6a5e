/*
 * Lists goods already shipped out, read from a public static list that callers fill through
 * setAlreadShipedGoodsBeans or by assigning the field before launch. Each outer row binds two
 * inner lists: plain shipment detail lines, and promotion groups that each nest their own detail
 * lines, giving three levels of adapters. Both detail layers bind the same way: photo, optional
 * gift prefix, then ordered and shipped quantities each followed by the unit name. Because the
 * list is static, it stays after the activity closes and the next launch shows it again unless
 * replaced.
 */
package com.miraren.kxdh.dhactivity;

import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.responsebean.AlreadShipedGoodsBean;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_deliver_shipped)
public class DeliverDetailActivity3 extends MyBaseActivity {
    @ViewById(R.id.rc_goodslist)
    RecyclerView rc_goodslist;
    public static ArrayList<AlreadShipedGoodsBean> alreadShipedGoodsBeans;

    public static void setAlreadShipedGoodsBeans(ArrayList<AlreadShipedGoodsBean> alreadShipedGoodsBeans) {
        DeliverDetailActivity3.alreadShipedGoodsBeans = alreadShipedGoodsBeans;
    }

    @AfterViews
    void initView() {
        initWhiteBarColorAndTitle("出库商品清单");
        // A null list becomes empty, giving a blank screen rather than handing null to the
        // adapter.
        if (alreadShipedGoodsBeans == null) {
            alreadShipedGoodsBeans = new ArrayList<>();
        }
        deliverAdapter();
    }

    private void deliverAdapter() {
        rc_goodslist.setLayoutManager(new WrapContentLinearLayoutManager(context));
        rc_goodslist.setAdapter(new CommonAdapter<AlreadShipedGoodsBean>(context, R.layout.item_sale_goods4, alreadShipedGoodsBeans) {
            @Override
            protected void convert(ViewHolder holder, AlreadShipedGoodsBean alreadShipedGoodsBean, int i) {

                // rc_ruku1 holds detail lines outside any promotion and rc_ruku2 the promotion
                // groups; both get new layout managers and adapters each time the row binds,
                // replacing what a recycled view held.
                RecyclerView deliver1 = (RecyclerView) holder.getView(R.id.rc_ruku1);
                RecyclerView deliver2 = (RecyclerView) holder.getView(R.id.rc_ruku2);
                deliver1.setLayoutManager(new WrapContentLinearLayoutManager(context));
                deliver2.setLayoutManager(new WrapContentLinearLayoutManager(context));
                deliver1.setAdapter(new CommonAdapter<AlreadShipedGoodsBean.GysOrderCkDetailVOListBean>(context, R.layout.item_sale_goods6, alreadShipedGoodsBean.getGysOrderCkDetailVOList()) {
                    @Override
                    protected void convert(ViewHolder holder1, AlreadShipedGoodsBean.GysOrderCkDetailVOListBean o, int i) {
                        SimpleDraweeView simpleDraweeView = holder1.getView(R.id.iv_goods_img);
                        FrescoUtil.setImage(simpleDraweeView, o.getPhoto_url());
                        // Only an exact "GIFT" type adds the gift prefix; anything else, including
                        // null, shows the bare name.
                        if ("GIFT".equals(o.getItem_type())) {
                            holder1.setText(R.id.goods_name, "【赠品】" + o.getGoods_name());
                        } else {
                            holder1.setText(R.id.goods_name, o.getGoods_name());
                        }
                        // The item quantity goes to the ordered column and the ck quantity to the
                        // shipped column, each joined directly to the unit name.
                        holder1.setText(R.id.dinggou_num, o.getItem_qit() + o.getSpecific_name());
                        holder1.setText(R.id.yichuku_num, o.getCk_qit() + o.getSpecific_name());
                    }
                });

                deliver2.setAdapter(new CommonAdapter<AlreadShipedGoodsBean.GysOrderCkPromotionListBean>(context, R.layout.item_chexiao_groupgoods, alreadShipedGoodsBean.getGysOrderCkPromotionList()) {
                    @Override
                    protected void convert(ViewHolder holder, AlreadShipedGoodsBean.GysOrderCkPromotionListBean gysOrderCkPromotionListBean, int i) {
                        // Unlike the waiting-goods screen, the promotion header here is always
                        // filled and never hidden, with no check for an empty description.
                        holder.setText(R.id.tv_promiton_type_name, gysOrderCkPromotionListBean.getPromotionTypeDesc());
                        holder.setText(R.id.tv_promiton_type_desc, gysOrderCkPromotionListBean.getPromotionName());
                        RecyclerView rc_groupgoods = (RecyclerView) holder.getView(R.id.rc_groupgoods);
                        rc_groupgoods.setLayoutManager(new WrapContentLinearLayoutManager(context));
                        // The innermost adapter repeats the detail binding for the group's own
                        // line type, a separate nested class from the one used by rc_ruku1.
                        rc_groupgoods.setAdapter(new CommonAdapter<AlreadShipedGoodsBean.GysOrderCkPromotionListBean.GysOrderCkDetailVOListBean>(context, R.layout.item_sale_goods6, gysOrderCkPromotionListBean.getGysOrderCkDetailVOList()) {
                            @Override
                            protected void convert(ViewHolder holder, AlreadShipedGoodsBean.GysOrderCkPromotionListBean.GysOrderCkDetailVOListBean o, int i) {
                                SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_goods_img);
                                FrescoUtil.setImage(simpleDraweeView, o.getPhoto_url());
                                if ("GIFT".equals(o.getItem_type())) {
                                    holder.setText(R.id.goods_name, "【赠品】" + o.getGoods_name());
                                } else {
                                    holder.setText(R.id.goods_name, o.getGoods_name());
                                }
                                holder.setText(R.id.dinggou_num, o.getItem_qit() + o.getSpecific_name());
                                holder.setText(R.id.yichuku_num, o.getCk_qit() + o.getSpecific_name());
                            }
                        });
                    }
                });
            }
        });

    }
}

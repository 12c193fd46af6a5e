/*
 * Builds a print preview of one order and hands it to the Bluetooth print screen. Loading is
 * chained: initView requests the user info (tag 116). Its success stores the manager's name and
 * phone and requests the order detail (tag 189), and that success parses the order and fills the
 * views in setData. Amounts are shown with a ¥ prefix, truncated to two decimals. On print, the
 * whole scroll view is captured as a bitmap and passed to BluetoothDeviceListActivity through a
 * static setter, while the order goes in the intent.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.DisplayUtil;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhbean.responsebean.ManagerAccountInfo;
import com.miraren.kxdh.dhbean.responsebean.OrderDetailResponse;
import com.miraren.kxdh.dhview.HomeScrollView;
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

/**
 * 打印预览
 */
@EActivity(R.layout.act_previewprint)
public class PreviewPrintActivity extends MyBaseActivity {

    @ViewById(R.id.tv_company_name)
    TextView tv_company_name;
    @ViewById(R.id.tv_order_time)
    TextView tv_order_time;
    @ViewById(R.id.tv_order_no)
    TextView tv_order_no;
    @ViewById(R.id.tv_order_username)
    TextView tv_order_username;
    @ViewById(R.id.tv_order_tel)
    TextView tv_order_tel;
    @ViewById(R.id.tv_order_zhidan)
    TextView tv_order_zhidan;
    @ViewById(R.id.tv_order_address)
    TextView tv_order_address;
    @ViewById(R.id.tv_order_beizhu1)
    TextView tv_order_beizhu;
    @ViewById(R.id.tv_order_heji1)
    TextView tv_order_heji;
    @ViewById(R.id.tv_order_money1)
    TextView tv_order_money;
    @ViewById(R.id.tv_order_youhui1)
    TextView tv_order_youhui;
    @ViewById(R.id.tv_order_status1)
    TextView tv_order_status;
    @ViewById(R.id.tv_order_pay)
    TextView tv_order_pay;

    @ViewById(R.id.rv_goods_type)
    RecyclerView rv_goods_type;

    @ViewById(R.id.rv_order_list2)
    RecyclerView rv_order_list2;

    @ViewById(R.id.homeScrollView)
    HomeScrollView homeScrollView;

    //获取单据详情返回的结果
    private OrderDetailResponse orderDetails;

    //管理员的名称和电话
    ManagerAccountInfo managerAccountInfo;

    //订单id
    private Long order_id;


    @AfterViews
    void initView(){
        initWhiteBarColorAndTitle("打印预览");
        // A missing extra gives 0, which is then sent as the order id.
        order_id = getIntent().getLongExtra("order_id",0);
        
        // 获取用户信息
        showProgressDialogIsCancelable("", false);
        // No parameters are sent. The order detail request waits until this reply succeeds, so
        // managerAccountInfo is set before setData runs.
        httpRequest(context,"/v1/user/getUserInfo.do",null,116);

    }


    @Click(R.id.tvCancel)
    void Click_tvCancel(){
        finish();
    }

    @Click(R.id.tvPrint)
    void Click_tvPrint(){
        // orderDetails stays null until the detail request has succeeded, so a print before then
        // passes null.
        Intent intent = new Intent(this, BluetoothDeviceListActivity.class);
        intent.putExtra("orderDetails", orderDetails);
        intent.putExtra("type", 0);

        //将预览的所有信息截图生成bitmap供打印使用
        Bitmap bitmap = DisplayUtil.getBitmapByView(homeScrollView);
        // The bitmap goes through a static setter rather than the intent, and is set before
        // startActivity is called.
        BluetoothDeviceListActivity.setPritntBitmap(bitmap);

        startActivity(intent);
    }

    //请求获取订单详情
    private void loadData() {
        // The order id read in initView is the only parameter; tag 189 routes the reply to
        // setData.
        showProgressDialogIsCancelable("", false);
        Map<String,Object> map=new HashMap<String,Object>();
        map.put("order_id", order_id);
        httpRequest(this,"/v1/order/getOrderDetail.do",map,189);

    }

    //接收网络发送的消息用于显示返回的订单数据
    @Override
    protected void onHttpRequestResult(ResponseBean responseBean, int taskExecutionTag) {
        super.onHttpRequestResult(responseBean, taskExecutionTag);
        if ("SUCCESS".equals(responseBean.getCallStatus())) {
            if (189 == taskExecutionTag) {
                // getData() is turned back into JSON and parsed again with Gson to get a typed
                // bean from the untyped payload.
                orderDetails = gson.fromJson(gson.toJson(responseBean.getData()),
                        new TypeToken<OrderDetailResponse>(){}.getType());
                setData();
            }else if(116==taskExecutionTag){
                managerAccountInfo = gson.fromJson(gson.toJson(responseBean.getData()),
                        new TypeToken<ManagerAccountInfo>() {}.getType());
                // The detail request is sent only after user info succeeds; if that request fails,
                // no order data is loaded.
                loadData();
            }
        }
    }

    //显示订单预览的数据
    private void setData(){
        tv_company_name.setText(orderDetails.getBuyer_name());
        tv_order_time.setText(orderDetails.getCreate_time());
        tv_order_no.setText(orderDetails.getOrder_no());
        tv_order_username.setText(orderDetails.getContactPerson());
        tv_order_address.setText(orderDetails.getAddress_detail());
        BigDecimal discount_money = BigDecimal.ZERO;
        //判断原订单金额是否为0
        if(orderDetails.getOriginal_pay_amount().doubleValue() != 0){
            // The discount is the order amount minus the original pay amount when that is nonzero,
            // otherwise minus the pay amount. Example: order 100.00, original 0, pay 85.00 gives a
            // discount of 15.00.
            discount_money=orderDetails.getOrder_amount().subtract(orderDetails.getOriginal_pay_amount());
        }else{
            discount_money=orderDetails.getOrder_amount().subtract( orderDetails.getPay_amount());
        }
        // ROUND_DOWN truncates rather than rounds, so 12.349 shows as ¥12.34.
        tv_order_youhui.setText("¥" + discount_money.setScale(2, BigDecimal.ROUND_DOWN));
        tv_order_money.setText("¥" + orderDetails.getPay_amount().setScale(2, BigDecimal.ROUND_DOWN));
        tv_order_heji.setText("¥" + orderDetails.getOrder_amount().setScale(2, BigDecimal.ROUND_DOWN));
        tv_order_pay.setText(orderDetails.getPay_method_desc() == null ? "暂无" : orderDetails.getPay_method_desc());
        tv_order_status.setText(orderDetails.getPay_status_desc() == null ? "暂无" : orderDetails.getPay_status_desc());
        // Maker name and phone come from the user-info reply. If it parsed to null, these two
        // views keep their layout text.
        if (managerAccountInfo!=null){
            tv_order_zhidan.setText(managerAccountInfo.getUserName()==null? "暂无":managerAccountInfo.getUserName());
            tv_order_tel.setText(managerAccountInfo.getMobile());
        }

        // A null or empty remark shows the placeholder text, as do a missing pay method or pay
        // status above.
        tv_order_beizhu.setText(orderDetails.getOrder_message() == null || "".equals(orderDetails.getOrder_message()) ? "暂无" : orderDetails.getOrder_message());

        // A flat goods list shows the list and total sections and hides the type label. With no
        // goods, those views keep their layout visibility.
        if (orderDetails.getGoods_list() != null && orderDetails.getGoods_list().size() > 0) {
            findViewById(R.id.ll_commom_goods_list).setVisibility(View.VISIBLE);
            findViewById(R.id.type).setVisibility(View.GONE);
            findViewById(R.id.ll_commmom_goods_money).setVisibility(View.VISIBLE);

            BigDecimal total_amount = BigDecimal.ZERO;

            for (OrderDetailResponse.GoodsListBean goodsListBean : orderDetails.getGoods_list()) {
                // The total is the sum of quantity times unit sales price. Example: 3 × 2.50 + 1 ×
                // 10.00 = 17.50.
                total_amount = total_amount.add(new BigDecimal(goodsListBean.getItem_qit()).multiply(goodsListBean.getItem_sales_price()));
            }

            ((TextView) findViewById(R.id.tv_total_amount)).setText("¥" + total_amount.setScale(2, BigDecimal.ROUND_DOWN));


            rv_goods_type.setLayoutManager(new WrapContentLinearLayoutManager(context));
            // Each row uses the printer item layout: barcode, name, unit price per spec name, line
            // total and quantity.
            rv_goods_type.setAdapter(new CommonAdapter<OrderDetailResponse.GoodsListBean>
                    (context, R.layout.item_printer_body, orderDetails.getGoods_list()) {
                @Override
                protected void convert(ViewHolder holder, OrderDetailResponse.GoodsListBean goodsListBean, int position) {
                    holder.setText(R.id.goods_qrcode,goodsListBean.getBarcode());
                    holder.setText(R.id.goods_name,goodsListBean.getGoods_name());
                    holder.setText(R.id.goods_price_item,"¥"+goodsListBean.getItem_sales_price().setScale(2,BigDecimal.ROUND_DOWN)+"/"+goodsListBean.getSpecific_name());
                    // Same line total as the promotion rows: unit price times quantity, truncated
                    // to two decimals.
                    holder.setText(R.id.goods_price_item_total,"¥"+ (goodsListBean.getItem_sales_price().multiply(new BigDecimal(goodsListBean.getItem_qit()))).setScale(2,BigDecimal.ROUND_DOWN));
                    holder.setText(R.id.goods_qit,""+ goodsListBean.getItem_qit());
                }
            });
        }

        // Raw promotion list from the reply. Filtering copies the kept entries into a new list, so
        // this one is left as parsed.
        final List<OrderDetailResponse.AppPromotionRuleVOBean> appPromotionRuleVO1 = orderDetails.getAppPromotionRuleVO();
        //去掉订单促销
        final List<OrderDetailResponse.AppPromotionRuleVOBean> appPromotionRuleVO = new ArrayList<>();
        // Keeps only promotions that are not order-level (judged by the description text), whose
        // rule string has no letter J, and that list at least one item. The loop condition also
        // handles a null list, leaving an empty result.
        for (int i = 0; appPromotionRuleVO1 != null && i < appPromotionRuleVO1.size(); i++) {
            if(appPromotionRuleVO1.get(i).getPromotionOrderTypeDesc().equals("订单促销") ||//订单促销
                    appPromotionRuleVO1.get(i).getZhPromotionRule().contains("J") ||
                    appPromotionRuleVO1.get(i).getAppOrderItemVO()==null//没有商品
                    ||appPromotionRuleVO1.get(i).getAppOrderItemVO().size()==0//没有商品
                    ){
                //不显示
            }else {
                appPromotionRuleVO.add(appPromotionRuleVO1.get(i));
            }

        }






        // When nothing survives the filter, the promotion list keeps its layout visibility and
        // gets no adapter.
        if (appPromotionRuleVO != null && appPromotionRuleVO.size() > 0) {
            rv_order_list2.setVisibility(View.VISIBLE);
            rv_order_list2.setLayoutManager(new WrapContentLinearLayoutManager(context));
            rv_order_list2.setAdapter(new CommonAdapter<OrderDetailResponse.AppPromotionRuleVOBean>
                    (context, R.layout.item_printer_goods, appPromotionRuleVO) {
                @Override
                protected void convert(ViewHolder slcfHolder,final OrderDetailResponse.AppPromotionRuleVOBean appPromotionRuleVOBean, int position1) {
                    // Each promotion row holds its own inner list. Its layout manager and adapter
                    // are rebuilt on every bind, so a recycled row shows this promotion's items.
                    RecyclerView recyclerView_goods_type = (RecyclerView) slcfHolder.getView(R.id.rv_goods_type);
                    recyclerView_goods_type.setLayoutManager(new WrapContentLinearLayoutManager(context));
                    slcfHolder.setVisible(R.id.ll_yoiuhui_money, true);
                    // The type, discount, goods sum and pay amount come straight from the
                    // promotion bean rather than being recomputed from its items.
                    slcfHolder.setText(R.id.type, "【" + appPromotionRuleVOBean.getPromotionOrderTypeDesc() + "】");
                    slcfHolder.setText(R.id.tv_order_youhui, "¥" + appPromotionRuleVOBean.getDiscountMoney().setScale(2, BigDecimal.ROUND_DOWN));
                    slcfHolder.setText(R.id.tv_order_heji, "¥" + appPromotionRuleVOBean.getSumGoodsMoney().setScale(2, BigDecimal.ROUND_DOWN));
                    slcfHolder.setText(R.id.tv_order_money, "¥" + appPromotionRuleVOBean.getPayMoney().setScale(2, BigDecimal.ROUND_DOWN));
                    recyclerView_goods_type.setAdapter(new CommonAdapter<OrderDetailResponse.AppPromotionRuleVOBean.AppOrderItemVOBean>
                            (context, R.layout.item_printer_body, appPromotionRuleVOBean.getAppOrderItemVO()) {
                        @Override
                        protected void convert(ViewHolder holder, OrderDetailResponse.AppPromotionRuleVOBean.AppOrderItemVOBean appOrderItemVOBean, int position2) {

                            CharSequence goods_name = "";
                            // Gift items get a bracketed label: the order-gift label when the
                            // promotion type is DDCX, and the promotion-gift label otherwise.
                            if ("GIFT".equals(appOrderItemVOBean.getItem_type())) {
                                if ("DDCX".equals(appPromotionRuleVOBean.getPromotionOrderType())) {
                                    SpannableStringBuilder style = new SpannableStringBuilder();
                                    style.append("【订单赠品】" + appOrderItemVOBean.getGoods_name());
                                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue_bg));
                                    // The span from 0 to 6 covers exactly the six characters of
                                    // the bracketed label and colours them blue; the goods name
                                    // after it keeps the default colour.
                                    style.setSpan(foregroundColorSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                    goods_name = style;
                                } else {
                                    SpannableStringBuilder style = new SpannableStringBuilder();
                                    style.append("【促销赠品】" + appOrderItemVOBean.getGoods_name());
                                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue_bg));
                                    style.setSpan(foregroundColorSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                    goods_name = style;
                                }
                            } else {
                                goods_name = appOrderItemVOBean.getGoods_name();
                            }
                            holder.setText(R.id.goods_qrcode,appOrderItemVOBean.getBarcode());
                            ((TextView) holder.getView(R.id.goods_name)).setText(goods_name);
                            holder.setText(R.id.goods_price_item,"¥"+appOrderItemVOBean.getItem_sales_price().setScale(2,BigDecimal.ROUND_DOWN)+"/"+appOrderItemVOBean.getSpecific_name());
                            // The line total is unit price times quantity, truncated to two
                            // decimals. Example: 2.999 × 2 = 5.998 shows as ¥5.99.
                            holder.setText(R.id.goods_price_item_total,"¥"+ (appOrderItemVOBean.getItem_sales_price().multiply(new BigDecimal(appOrderItemVOBean.getItem_qit()))).setScale(2,BigDecimal.ROUND_DOWN));
                            holder.setText(R.id.goods_qit,""+ appOrderItemVOBean.getItem_qit());
                        }
                    });

                }
            });

        }
    }
}

/*
 * Shows a print preview of a returned-goods order and hands a snapshot of it to the Bluetooth
 * device list for printing. Loading runs as a chain: initView requests the user info (request
 * 116), and its successful result is stored and triggers loadData. loadData requests the return
 * detail for the intent's id (request 189), and that result is parsed and rendered by setData.
 * Because of this order, managerAccountInfo is set before setData reads the phone number from it.
 * The print button renders the scroll view to a bitmap and passes it through a static setter,
 * while the detail bean and type 1 go in the intent.
 */
package com.miraren.kxdh.dhactivity.glactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.DisplayUtil;
import com.infrastructure.utils.SharePrefUtil;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.MyBaseActivity;
import com.miraren.kxdh.dhbean.responsebean.ContactOrderBean;
import com.miraren.kxdh.dhbean.responsebean.GoodsSalesInfoBean;
import com.miraren.kxdh.dhbean.responsebean.ManagerAccountInfo;
import com.miraren.kxdh.dhbean.responsebean.PtItemVOBean;
import com.miraren.kxdh.dhbean.responsebean.TuiHuoOrderDetail;
import com.miraren.kxdh.dhutils.StatusBarUtils;
import com.miraren.kxdh.dhview.HomeScrollView;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_tuihuo_previewprint)
public class TuiHuoPreviewPrintActivity extends MyBaseActivity {
    @ViewById(R.id.rv_goods_type)
    RecyclerView rv_goods_type;
    @ViewById(R.id.rv_goods_type2)
    RecyclerView rv_goods_type2;
    @ViewById(R.id.tv_order_compoany)
    TextView tv_company_name;
    @ViewById(R.id.tv_order_time)
    TextView tv_order_time;
    @ViewById(R.id.tv_order_no)
    TextView tv_order_no;
    @ViewById(R.id.tv_order_username)
    TextView tv_order_username;
    @ViewById(R.id.tv_order_address)
    TextView tv_order_address;
    @ViewById(R.id.tv_order_tel2)
    TextView tv_order_tel2;
    @ViewById(R.id.tv_order_heji1)
    TextView tv_order_heji1;
    @ViewById(R.id.tv_order_youhui1)
    TextView tv_order_youhui1;
    @ViewById(R.id.tv_order_status1)
    TextView tv_order_status;
    @ViewById(R.id.tv_order_zhidan)
    TextView tv_order_zhidan;
    @ViewById(R.id.tv_order_tel)
    TextView tv_order_tel;
    @ViewById(R.id.tv_order_beizhu1)
    TextView tv_order_beizhu;
    @ViewById(R.id.homeScrollView)
    HomeScrollView homeScrollView;
    ManagerAccountInfo managerAccountInfo;

    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    TuiHuoOrderDetail tuiHuoOrderDetail;
    /**
     * Read from the intent extra "id", defaulting to 0 when the extra is absent, and sent as the
     * "id" parameter of the detail request in loadData.
     */
    private Long tuiHuo_id;

    @AfterViews
    void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.bg_end);
        initTitle("打印退单");

        tuiHuo_id=getIntent().getLongExtra("id",0);
        showProgressDialogIsCancelable("",false);
        // The user info has to arrive first, because its handler is what starts the detail request
        // and setData later reads managerAccountInfo.
        httpRequest(context, "/v1/user/getUserInfo.do", null, 116);


    }

    @Click(R.id.tvCancel)
    void Click_tvCancel(){
        finish();
    }

    @Click(R.id.tvPrint)
    void Click_tvPrint(){
        Intent intent = new Intent(this,BluetoothDeviceListActivity.class);
        // If the user taps print before the detail response has been parsed, this extra is null.
        intent.putExtra("tuiHuoOrderDetail",tuiHuoOrderDetail);
        intent.putExtra("type",1);
        // The preview image goes through a static setter on the target activity rather than into
        // the intent.
        Bitmap bitmap = DisplayUtil.getBitmapByView(homeScrollView);
        BluetoothDeviceListActivity.setPritntBitmap(bitmap);
        startActivity(intent);
    }



    private void loadData() {
        showProgressDialogIsCancelable("",false);
        Map<String,Object> maps = new HashMap<>();
        maps.put("id",tuiHuo_id);
        httpRequest(this, "/v1/rejected/doGetRejectedInfo.do", maps, 189);
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Only SUCCESS responses are parsed, so a failed user-info call stops the chain and the
        // detail is never requested.
        if ("SUCCESS".equals(response.getCallStatus())) {

            if (requestId == 189) {
                // The generic payload is serialized back to JSON and parsed again to get a typed
                // bean.
                tuiHuoOrderDetail = gson.fromJson(gson.toJson(response.getData()),
                        new TypeToken<TuiHuoOrderDetail>() {
                        }.getType());
                setData();

            } else if (requestId == 116) {
                managerAccountInfo = gson.fromJson(gson.toJson(response.getData()),
                        new TypeToken<ManagerAccountInfo>() {
                        }.getType());
                loadData();
            }

        }
    }

    private void setData() {
        tv_company_name.setText(tuiHuoOrderDetail.getRejectedBuyerName());
        tv_order_time.setText(sdf2.format(tuiHuoOrderDetail.getRejectedCreateTime()));
        tv_order_no.setText(tuiHuoOrderDetail.getRejectedNo());
        tv_order_username.setText(tuiHuoOrderDetail.getRejectedBy5());
        tv_order_address.setText(tuiHuoOrderDetail.getRejectedBy7());
        tv_order_tel2.setText(tuiHuoOrderDetail.getRejectedBy6());
        // ROUND_DOWN truncates to two decimals rather than rounding, for example 12.349 becomes
        // 12.34.
        tv_order_heji1.setText(tuiHuoOrderDetail.getRejectedAmount().setScale(2, BigDecimal.ROUND_DOWN) + "");
        tv_order_youhui1.setText(tuiHuoOrderDetail.getRejectedAmount().setScale(2, BigDecimal.ROUND_DOWN) + "");

        tv_order_status.setText(tuiHuoOrderDetail.getRefundStatus() == null ? "暂无" : tuiHuoOrderDetail.getRefundStatus());
        // The preparer name comes from shared preferences under "userName", or an empty string if
        // it is unset.
        tv_order_zhidan.setText(SharePrefUtil.getString(this,"userName",""));
        tv_order_tel.setText(managerAccountInfo.getMobile());

        String trans = "";
        // Each remark is numbered from 1 and ends with a newline, so the remarks "a" and "b" give
        // "1、a\n2、b\n".
        for (int i = 0; i < tuiHuoOrderDetail.getGysRejectedRemarks().size(); i++) {
            trans += (i + 1) + "、" + tuiHuoOrderDetail.getGysRejectedRemarks().get(i).getRemarkDetail() + "\n";
        }
        // An empty remark list shows the placeholder instead of an empty string.
        tv_order_beizhu.setText(tuiHuoOrderDetail.getGysRejectedRemarks().size() == 0 ? "暂无" : trans);

        // 拼接单价
        List<PtItemVOBean> ptItems = new ArrayList<>();

        // Items from each linked order are collected first, then the items held directly on the
        // return (loop below), all into one list in that order.
        for(ContactOrderBean contactOrderBean : tuiHuoOrderDetail.getOrderVOs()){
            for(PtItemVOBean ptItemVOBean: contactOrderBean.getPtItemVOs()) {
                String danjias="";
                for(GoodsSalesInfoBean goodsSalesInfoBean:ptItemVOBean.getGoodsSalesInfos()){
                    // Sales infos without a buy price add nothing, so an item with no priced
                    // entries ends up with an empty price string.
                    if(goodsSalesInfoBean.getBuyPrice()!=null) {
                        // The unit is the text after the last "/" of packageSpecific, or the whole
                        // string when there is no slash (lastIndexOf gives -1, plus 1 is 0); for
                        // example, "10kg/box" at price 5.678 adds "¥5.67/box\n".
                        String danwei = goodsSalesInfoBean.getPackageSpecific().substring(goodsSalesInfoBean.getPackageSpecific().lastIndexOf("/") + 1, goodsSalesInfoBean.getPackageSpecific().length());
                        danjias += "¥"+goodsSalesInfoBean.getBuyPrice().setScale(2, BigDecimal.ROUND_DOWN)+"/"+danwei+"\n";
                    }
                }
                // The built string is stored on the bean so the adapter can show it without
                // recomputing.
                ptItemVOBean.setDanjiaString(danjias);
                ptItems.add(ptItemVOBean);
            }
        }

        for(PtItemVOBean ptItemVOBean : tuiHuoOrderDetail.getPtVOs()){
            String danjias="";
            for(GoodsSalesInfoBean goodsSalesInfoBean:ptItemVOBean.getGoodsSalesInfos()){
                if(goodsSalesInfoBean.getBuyPrice()!=null) {
                    // This is the same price-string building as above, applied to the return's own
                    // items.
                    String danwei = goodsSalesInfoBean.getPackageSpecific().substring(goodsSalesInfoBean.getPackageSpecific().lastIndexOf("/") + 1, goodsSalesInfoBean.getPackageSpecific().length());
                    danjias += "¥"+goodsSalesInfoBean.getBuyPrice().setScale(2, BigDecimal.ROUND_DOWN)+"/"+danwei+"\n";
                }
            }
            ptItemVOBean.setDanjiaString(danjias);
            ptItems.add(ptItemVOBean);
        }

        // With no items, the list is left without an adapter.
        if (ptItems.size() > 0) {
            rv_goods_type2.setLayoutManager(new WrapContentLinearLayoutManager(context));
            CommonAdapter<PtItemVOBean> GoodsTypeAdapter2 = new CommonAdapter<PtItemVOBean>(context, R.layout.item_printer_body2, ptItems) {
                @Override
                protected void convert(ViewHolder holder, PtItemVOBean gysRejectedGoods, int i) {
                    // Gift rows show a fixed zero price and a prefixed name instead of the built
                    // price string.
                    if ("GIFT".equals(gysRejectedGoods.getGoodsType())) {
                        // The barcode is read from the first sales info, so each item must have at
                        // least one.
                        holder.setText(R.id.goods_qrcode,gysRejectedGoods.getGoodsSalesInfos().get(0).getBarcode()+"");
                        holder.setText(R.id.goods_name,"【赠品】"+gysRejectedGoods.getGoodsName());
                        holder.setText(R.id.goods_price_item, "¥0.00");
                    }else {
                        holder.setText(R.id.goods_qrcode,gysRejectedGoods.getGoodsSalesInfos().get(0).getBarcode()+"");
                        holder.setText(R.id.goods_name,gysRejectedGoods.getGoodsName());
                        holder.setText(R.id.goods_price_item, gysRejectedGoods.getDanjiaString());
                    }
                    holder.setText(R.id.goods_qit, gysRejectedGoods.getGoodsQitType()+"");
                }
            };
            rv_goods_type2.setAdapter(GoodsTypeAdapter2);
        }
    }



}

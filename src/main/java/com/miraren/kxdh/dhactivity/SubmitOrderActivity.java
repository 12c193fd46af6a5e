/*
 * Shows an order confirmation screen, lets the user adjust address, payment method, delivery date,
 * attachments, invoice and price, and then creates the order. On start it requests the user's
 * address book and an order confirmation. The confirmation is either for one buy-now item or
 * without item parameters, depending on an intent flag. Every server reply arrives in
 * onHttpRequestResult, keyed by request id: 151 for addresses, 152 for the confirmation and 210
 * for order creation. The 152 handler fills the totals, preselects a payment method, builds the
 * goods list and attaches the price-change and submit listeners. Later choices come back through
 * EventBus tags or activity results and are held in fields that submitOrder reads.
 */
package com.miraren.kxdh.dhactivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.infrastructure.utils.ToastManager;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhbean.OrderInvoiceBean;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.AddressInfo;
import com.miraren.kxdh.dhbean.responsebean.ConfirmOrderBean;
import com.miraren.kxdh.dhbean.responsebean.CreaterOrderID;
import com.miraren.kxdh.dhbean.responsebean.GoodsSampleInfo;
import com.miraren.kxdh.dhservice.MyIntentService;
import com.miraren.kxdh.dhutils.CustomProgressDialog;
import com.miraren.kxdh.dhutils.DHUtils;
import com.miraren.kxdh.dhutils.FrescoUtil;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.act_submitorder)
public class SubmitOrderActivity extends MyBaseActivity {

    @ViewById(R.id.tv_fapiao)
    TextView tv_fapiao;
    @ViewById(R.id.add_fujian)
    TextView add_fujian;
    @ViewById(R.id.rc_goods)
    RecyclerView rcGoods;
    @ViewById(R.id.tv_coupon)
    TextView tvCoupon;
    @ViewById(R.id.order_details)
    LinearLayout order_details;
    /**
     * Filled by crateMoreGoodsData and handed to the adapter as the same instance, so it is
     * cleared and refilled rather than reassigned.
     */
    List<GoodsSampleInfo> confirm_goods_list = new ArrayList<>();

    @ViewById(R.id.tv_name) TextView tvName;
    @ViewById(R.id.tv_phome) TextView tvPhome;
    @ViewById(R.id.tv_address) TextView tvAddress;
    @ViewById(R.id.tv_default) TextView tv_default;
    @ViewById(R.id.tv_GoodsMoney) TextView tvGoodsMoney;
    @ViewById(R.id.tv_favorableMoney) TextView tvFavorableMoney;
    @ViewById(R.id.tv_payMoney) TextView tvPayMoney;
    @ViewById(R.id.tv_goodsPiece) TextView tvGoodsPiece;
    @ViewById(R.id.tv_payType) TextView tv_payType;
    @ViewById(R.id.tv_submitOrder) TextView tv_submitOrder;
    @ViewById(R.id.tv_practicalPayMoney) TextView tvPracticalPayMoney;
    @ViewById(R.id.ll_setaddress) LinearLayout ll_setaddress;//已设置地址时显示
    @ViewById(R.id.not_setAddress) LinearLayout not_setAddress;//未设置地址时显示
    @ViewById(R.id.creater_address) TextView creater_address;//创建地址
    @ViewById(R.id.tv_number_of_cases) TextView tv_number_of_cases;
    @ViewById(R.id.number_cases) TextView number_cases;
    /**
     * Stays null until the 152 response is parsed; the payment popup, goods detail link, payment
     * event and submission all dereference it, so they rely on the confirmation having loaded.
     */
    private ConfirmOrderBean confirmOrderBean;//提交订单的对象
    @ViewById(R.id.tv_buyer_name) TextView tv_buyer_name;//买家名称
    @ViewById(R.id.tv_sales_promotion) TextView tv_sales_promotion;
    /**
     * Holds typed amount minus pay_amount, e.g. pay_amount 100.00 and typed 95 gives -5.00. Null
     * until the price dialog is confirmed; submitOrder sends it only on the cart path.
     */
    BigDecimal changePrice;//调整的价钱
   @ViewById(R.id.tv_changePrice) TextView tv_changePrice; //变价
    @ViewById(R.id.tv_message) TextView tv_message;//买家留言
    @ViewById(R.id.tv_tiaozhun_price) TextView tv_tiaozhun_price;//调整金额

    @ViewById(R.id.select_date) TextView selectDate;

    @Override
    protected void onDestroy() {
        // Unregisters the bus registration made in initView, so events stop reaching this activity
        // once it is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //直接购买参数
    boolean is_BuyerBNow = false;
    /**
     * Read from the intent in initView with 0 when an extra is absent; they are sent only on the
     * buy-now path, and goods_id only when creating the order.
     */
    long goods_sales_info_id;
    long goods_qit;//数量
    long goods_id;

    /**
     * Runs after view injection. The progress dialog is created before loadOrderData because that
     * method calls show() on it. The address and confirmation requests are fired back to back, and
     * their responses may arrive in either order.
     */
    @AfterViews
    void initView() {
        is_BuyerBNow = getIntent().getBooleanExtra("is_buyerNow", false);
        goods_sales_info_id =  getIntent().getLongExtra("goods_sales_info_id", 0);
        goods_qit =  getIntent().getLongExtra("goods_qit", 0);
        goods_id =  getIntent().getLongExtra("goods_id", 0);
        initWhiteBarColorAndTitle("确认订单");
        settingVaryView(findViewById(R.id.ll_submitorder));
        mViewHelper.showLoadingView();
        EventBus.getDefault().register(this);
        // Goods thumbnails scroll horizontally in a single row.
        rcGoods.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        customProgressDialog = new CustomProgressDialog(this, "", false);

        loadAddress();
        loadOrderData();
    }

    //加载网络数据
    private void loadOrderData() {
        // Dismissed when the 152 response arrives or when any response comes back without SUCCESS.
        customProgressDialog.show();
        // The buy-now path sends the sales info id and quantity from the intent, while the cart
        // path sends only isCarSales. Both use request id 152, so one handler parses either
        // confirmation.
        if (is_BuyerBNow) {
            Map<String, Object> map = new HashMap<>();
            map.put("goods_sales_info_id", goods_sales_info_id);
            map.put("goods_qit", goods_qit);
            map.put("isCarSales", Constants.isCarSales);
            httpRequest(this, "/v1/order/confirmOrderForBuyNow.do", map, 152);
        }else {
            Map<String, Object> map = new HashMap<>();
            map.put("isCarSales", Constants.isCarSales);
            httpRequest(this, "/v2/order/confirmOrder.do", map, 152);
        }
    }

    //加载地址
    private void loadAddress() {
        Map<String, Object> reqParam = new HashMap<>();
        reqParam.put("pager", new ResponsePagerBean("1", "", "1", ""));
        // Handled under request id 151, where addressPosition selects which returned entry is
        // shown.
        httpRequest(this, "/v1/addressbook/queryMyAddressbook.do", reqParam, 151);
    }

    CustomProgressDialog customProgressDialog;

    //事件总线

    private OrderInvoiceBean fapiaoInfo = null;
    /**
     * Delivered on the main thread so views can be touched directly, and dispatched by tag. A null
     * message from FaPiaoActivity means no invoice; otherwise the label depends on whether the
     * type is ADDED_TAX_INVOICE. The tag naming this class carries an Integer index into
     * pay_method_list, which needs confirmOrderBean to be loaded.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        if ("FaPiaoActivity".equals(event.getTag())) {
            fapiaoInfo = (OrderInvoiceBean) event.getMessage();
            if (fapiaoInfo == null){
                tv_fapiao.setText("不需要发票");
            }else {
                tv_fapiao.setText(fapiaoInfo.getInvoiceType().equals("ADDED_TAX_INVOICE") ? "增值税发票" : "普通发票");
            }

        } else if ("FuJianActivity".equals(event.getTag())) {
            // Replaces the whole selection with the list sent back; the label shows its size, e.g.
            // 3 photos gives "3张". This list is later handed to the upload service on submit.
            selectedPhotos = (ArrayList<String>) event.getMessage();
            add_fujian.setText(selectedPhotos.size() + "张");
        }else if("SubmitOrderActivity".equals(event.getTag())){
            payType = confirmOrderBean.getPay_method_list().get((Integer)event.getMessage());
        }
    }

    // 设置adapter
    private void setAdapter() {
        // A single item gets a detailed row with name, price per unit and quantity, and the
        // order_details link is hidden because there is nothing more to list. Two or more items
        // show only clickable thumbnails.
        if (confirm_goods_list.size() == 1) {
            rcGoods.setAdapter(new CommonAdapter<GoodsSampleInfo>(this, R.layout.item_delivergoodsdetailelist, confirm_goods_list) {
                @Override
                protected void convert(ViewHolder holder, final GoodsSampleInfo soppingCartGoods, int position) {
                   final SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_image);
                    FrescoUtil.setImage(simpleDraweeView, soppingCartGoods.getPhoto_url());
                    simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SubmitOrderActivity.this.context, GoodsDetailsActivity_.class);
                            intent.putExtra("goods_id", soppingCartGoods.getGoods_id());
                            startActivity(intent);
                        }
                    });
                    order_details.setVisibility(View.GONE);
                    holder.setText(R.id.goods_name, soppingCartGoods.getGoods_name());
                    String danwei = soppingCartGoods.getSpecific_name();
                    // ROUND_DOWN truncates rather than rounds, so 12.349 is shown as 12.34,
                    // followed by a slash and the unit name.
                    holder.setText(R.id.goods_price, soppingCartGoods.getItem_price().setScale(2, BigDecimal.ROUND_DOWN) + "/" + danwei);
                    holder.setText(R.id.tv_goodsnum, "x" + soppingCartGoods.getItem_qit());
                }
            });
        } else {
            rcGoods.setAdapter(new CommonAdapter<GoodsSampleInfo>(this, R.layout.item_submitorder, confirm_goods_list) {
                @Override
                protected void convert(ViewHolder holder, final GoodsSampleInfo goodsSampleInfo, int position) {
                    SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_image);
                    FrescoUtil.setImage(simpleDraweeView, goodsSampleInfo.getPhoto_url());
                    simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SubmitOrderActivity.this.context, GoodsDetailsActivity_.class);
                            intent.putExtra("goods_id", goodsSampleInfo.getGoods_id());
                            startActivity(intent);
                        }
                    });
                }
            });
        }
    }


    /**
     * Preset to the first entry of pay_method_list by the 152 handler, then replaced by an index
     * event or by the request code 4 result; submitOrder sends its paymethod_type.
     */
    private ConfirmOrderBean.PayMethodListBean payType;//支付类型
    /**
     * Starts empty, so the attachment count, the attachment screen extra and the upload call all
     * receive a list even when nothing was picked.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    //提交订单
     void submitOrder() {
         if (is_BuyerBNow) {
             if (addressInfo != null) {
                 Map<String, Object> map = new HashMap<>();
                 map.put("pay_method", payType.getPaymethod_type());//支付类型
                 map.put("recipient_address_id", addressInfo.getId());//收货地址
                 map.put("order_seq", confirmOrderBean.getOrder_seq());//提交订单的order_seq
                 map.put("order_message", tv_message.getText().toString());//订单留言
                 map.put("goods_sales_info_id", goods_sales_info_id);
                 map.put("goods_qit", goods_qit);//数量
                 map.put("order_no",confirmOrderBean.getOrder_no());
                 map.put("isCarSales",Constants.isCarSales);
                 map.put("hope_recipient_time",selectDate.getText().toString().trim());
                 map.put("gysOrderInvoice",fapiaoInfo);//发票信息
                 map.put("goods_id",goods_id);
                 // The non-cancelable progress dialog blocks further taps while the create request
                 // is pending.
                 showProgressDialogIsCancelable("", false);
                 httpRequest(this, "/v1/order/createOrderForBuyNow.do", map, 210);
             } else {
                 ToastManager.showShortCenterText(this, "请先设置收货地址！");
             }
         }else {
             if (addressInfo != null) {
                 Map<String, Object> map = new HashMap<>();
                 map.put("pay_method", payType.getPaymethod_type());//支付类型
                 map.put("recipient_address_id", addressInfo.getId());//收货地址
                 map.put("order_seq", confirmOrderBean.getOrder_seq());//提交订单的order_seq
                 map.put("order_message", tv_message.getText().toString());//订单留言
                 map.put("order_no",confirmOrderBean.getOrder_no());
                 map.put("isCarSales",Constants.isCarSales);
                 map.put("hope_recipient_time",selectDate.getText().toString().trim());
                 map.put("gysOrderInvoice",fapiaoInfo);//发票信息
                 if (changePrice != null) {
                     // ROUND_DOWN cuts toward zero, so a difference of -11.509 is sent as -11.50.
                     map.put("update_price", changePrice.setScale(2, BigDecimal.ROUND_DOWN));
                 }
                 showProgressDialogIsCancelable("", false);
                 httpRequest(this, "/v1/order/createOrder.do", map, 210);
             } else {
                 ToastManager.showShortCenterText(this, "请先设置收货地址！");
             }
         }
    }

    //----------------------------点击事件------------------------------------------

    //支付类型
    @Click(R.id.tv_payType)
    void Click_tv_payType() {
        // The popup gets the payment label view and the server's method list from the loaded
        // confirmation, and is shown at the bottom of the screen.
        PaywayPopWindow paywayPopWindow = new PaywayPopWindow(this, (TextView) findViewById(R.id.tv_payType), confirmOrderBean.getPay_method_list());
        paywayPopWindow.showAtLocation((View) findViewById(R.id.ll_submitorder), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    DatePicker datePicker = null;
    //选择日期
    @Click(R.id.select_date)
    void Click_select_date(){
         // The OK callback formats the picker as year-month-day without zero padding; DatePicker
         // months count from 0, hence the +1, so month index 0 and day 5 end in "-1-5".
         MaterialDialog dialog=new MaterialDialog.Builder(this)
                .title("选择日期")
                .customView(R.layout.dialog_datepicker, false)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        if (datePicker != null) {
                            String date = datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth();
                            selectDate.setText(date);
                        }
                    }
                }).build();
        // Assigned after build but before show, so the OK callback always finds the picker set.
        datePicker = (DatePicker) dialog.getCustomView().findViewById(R.id.datePicker);
        Date now = new Date();
        // Limits the choice to between the current moment and ten years ahead, so past days cannot
        // be picked.
        datePicker.setMinDate(now.getTime());
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, 10);
        datePicker.setMaxDate(c.getTimeInMillis());
        dialog.show();
    }

    //点击添加附件
    @Click(R.id.add_fujian)
    void Click_add_fujian() {
        // Passes the current selection so the attachment screen starts from it; the new selection
        // comes back through a FuJianActivity event, not an activity result.
        Intent intent = new Intent(context, FuJianActivity_.class);
        intent.putStringArrayListExtra("selectedPhotos", selectedPhotos);
        startActivity(intent);
    }

    @Click(R.id.tv_coupon)
    void Click_tv_coupon() {
    }
    //发票功能
    @Click(R.id.tv_fapiao)
    void Click_tv_fapiao() {
        // Sends the current invoice choice, possibly null, in a bundle; the updated choice returns
        // through a FaPiaoActivity event.
        Intent intent = new Intent(context, FaPiaoActivity_.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("fapiao", fapiaoInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    //查看商品详情
    @Click(R.id.order_details)
    void Click_order_details() {
        Intent intent = new Intent(this, GoodsDetailedListActivity_.class);
        // Passes the whole loaded confirmation so the detail screen can list every item.
        intent.putExtra("goodslist", confirmOrderBean);
        startActivity(intent);
    }
    //当前选中的地址位置
    int addressPosition = 0;
    //创建地址
    @Click(R.id.creater_address) void Click_creater_address() {
        // Both address buttons open the same screen with request code 1 and the current index, and
        // the result is handled in onResult.
        Intent intent = new Intent(this, ReceiverAddressActivity_.class);
        intent.putExtra("addressIndex", addressPosition);
        startActivityForResult(intent, 1);
    }
    //改变地址
    @Click(R.id.ll_changeAddress) void Click_ll_changeAddress() {
        Intent intent = new Intent(this, ReceiverAddressActivity_.class);
        intent.putExtra("addressIndex", addressPosition);
        startActivityForResult(intent, 1);
    }
    //接收地址
    @OnActivityResult(1) void onResult(int resultCode, Intent data) {
        if (data != null) {
            switch (resultCode) {
                case 2:
                    not_setAddress.setVisibility(View.GONE);
                    ll_setaddress.setVisibility(View.VISIBLE);
                    addressInfo = (AddressInfo) data.getSerializableExtra("address");
                    addressPosition = data.getIntExtra("addressIndex", 0);
                    tvName.setText(addressInfo.getContactPerson());
                    tvPhome.setText(addressInfo.getContactPhone());
                    tvAddress.setText(addressInfo.getSsx() + addressInfo.getAddress());
                    tv_default.setVisibility("Y".equals(addressInfo.getIsdefault()) ? View.VISIBLE : View.GONE);
                    break;
                case 3:
                    addressInfo = null;
                    not_setAddress.setVisibility(View.VISIBLE);
                    ll_setaddress.setVisibility(View.GONE);
                    break;
            }
        }
    }
    //接收支付值
    @OnActivityResult(4) void onResult4(int resultCode, Intent data) {
        if (data != null) {
            payType = (ConfirmOrderBean.PayMethodListBean) data.getSerializableExtra("payType");
            tv_payType.setText(payType.getPaymethod_desc());
        }
    }

    //---------------网络请求响应---------------------------
    private AddressInfo addressInfo;
    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);

        // The same early exit applies to every request id, so on a failed reply none of the branch
        // handling below runs.
        if (!"SUCCESS".equals(response.getCallStatus())) {
            customProgressDialog.dismiss();
            return;
        }

        if (requestId == 151) {

            // Data is converted to JSON and back to turn the generic payload into typed
            // AddressInfo objects. An empty list shows the not-set panel and leaves addressInfo
            // untouched. Otherwise the entry at addressPosition is shown, which is the first one
            // on initial load.
            List<AddressInfo> list = gson.fromJson(gson.toJson(response.getData()), new TypeToken<List<AddressInfo>>() {}.getType());
            if (list.size() == 0) {
                not_setAddress.setVisibility(View.VISIBLE);
                ll_setaddress.setVisibility(View.GONE);
            } else {
                not_setAddress.setVisibility(View.GONE);
                ll_setaddress.setVisibility(View.VISIBLE);
                addressInfo = list.get(addressPosition);
                tvName.setText(addressInfo.getContactPerson());
                tvPhome.setText(addressInfo.getContactPhone());
                tvAddress.setText(addressInfo.getSsx() + addressInfo.getAddress());
            }
        } else if (requestId == 152) {
            customProgressDialog.dismiss();
            confirmOrderBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ConfirmOrderBean>() {}.getType());
            // Shows kinds and total quantity together, e.g. 3 kinds and 12 pieces give "3种总数12".
            tv_number_of_cases.setText(confirmOrderBean.getTotal_goods_count() + "种总数" +confirmOrderBean.getTotal_goods_qit());
            tvGoodsMoney.setText("¥" + confirmOrderBean.getSum_goods_amount().setScale(2, BigDecimal.ROUND_DOWN));
            tvFavorableMoney.setText("¥" + confirmOrderBean.getDiscount_amount().setScale(2, BigDecimal.ROUND_DOWN));
            tvPayMoney.setText("¥" + confirmOrderBean.getPay_amount().setScale(2, BigDecimal.ROUND_DOWN));
            tvGoodsPiece.setText(confirmOrderBean.getTotal_goods_count() + "种总数"+confirmOrderBean.getTotal_goods_qit());
            tvPracticalPayMoney.setText("¥" + confirmOrderBean.getPay_amount().setScale(2, BigDecimal.ROUND_DOWN));
            number_cases.setText(confirmOrderBean.getTotal_goods_count() + "种");//种数

            // Preselects the first payment method, so the list is expected to hold at least one
            // entry.
            tv_payType.setText(confirmOrderBean.getPay_method_list().get(0).getPaymethod_desc());
            payType = confirmOrderBean.getPay_method_list().get(0);
            tv_buyer_name.setText(confirmOrderBean.getGys_name());
            // The goods list must be rebuilt before setAdapter, because setAdapter picks the row
            // layout from the list's size.
            crateMoreGoodsData();
            setAdapter();
            // The price-change button appears only when either global flag is "Y".
            if ("Y".equals(Constants.isCarSales) || "Y".equals(Constants.is_dkxd)) {
                tv_changePrice.setVisibility(View.VISIBLE);
            }else
                tv_changePrice.setVisibility(View.GONE);
            tv_changePrice.setBackgroundResource(R.color.orange2);
            //变价
            tv_changePrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View view = View.inflate(context, R.layout.dialog_change_price, null);
                    final TextView tv_should_pay = (TextView) view.findViewById(R.id.tv_should_pay);
                    final EditText ed_change_price = (EditText) view.findViewById(R.id.ed_change_price);
                    tv_should_pay.setText("当前付款金额:¥"+confirmOrderBean.getPay_amount().setScale(2, BigDecimal.ROUND_DOWN));
                    // The dialog content is inflated fresh on each tap, so the current pay amount
                    // is always what is shown.
                    final Dialog dialog = DHUtils.popupDialog_Custom_popKeyboard(SubmitOrderActivity.this,view,255);
                    view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String priceText = ed_change_price.getText().toString();
                            if (priceText != null && !"".equals(priceText)){
                                try {
                                    // Non-numeric input shows a toast and returns with the dialog
                                    // still open and changePrice unchanged. Valid input sets
                                    // changePrice to typed minus pay_amount, e.g. "95" against
                                    // 100.00 gives -5.00, and both payable labels then show 95.00.
                                    changePrice = BigDecimal.valueOf(Double.parseDouble(priceText)).subtract(confirmOrderBean.getPay_amount());
                                } catch (NumberFormatException e) {
                                    ToastManager.showShortCenterText(context, "请输入正确的金额");
                                    return;
                                }
                                tvPayMoney.setText("¥"+BigDecimal.valueOf(Double.parseDouble(priceText)).setScale(2, BigDecimal.ROUND_DOWN));
                                tv_tiaozhun_price.setText("¥"+changePrice.setScale(2, BigDecimal.ROUND_DOWN));
                                tvPracticalPayMoney.setText("¥"+BigDecimal.valueOf(Double.parseDouble(priceText)).setScale(2, BigDecimal.ROUND_DOWN));
                            }else {
                                // Empty input resets the adjustment to zero rather than null, so a
                                // cart order still sends update_price as 0.00, and restores the
                                // original totals.
                                changePrice = new BigDecimal(0);
                                tvPayMoney.setText("¥"+confirmOrderBean.getPay_amount().setScale(2, BigDecimal.ROUND_DOWN));
                                tv_tiaozhun_price.setText("¥0.00");
                                tvPracticalPayMoney.setText("¥"+confirmOrderBean.getPay_amount().setScale(2, BigDecimal.ROUND_DOWN));
                            }
                            dialog.dismiss();
                        }
                    });
                }
            });
            tv_submitOrder.setBackgroundResource(R.drawable.title_bg);
            // The submit listener is attached only after the confirmation has loaded, because
            // submitting needs order_no and order_seq from it.
            tv_submitOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addressInfo != null) {
                        // Attachments are uploaded in a background service under the gys_no and
                        // order_no from the confirmation. The upload starts only when an address
                        // exists, the same check submitOrder makes, and it runs separately from
                        // the create-order request.
                        MyIntentService.startUploadFile(context, selectedPhotos, "orderAttachment", confirmOrderBean.getGys_no(),confirmOrderBean.getOrder_no());
                    }
                    submitOrder();
                }
            });
        } else if (requestId == 210) {
            // A SUCCESS reply with no data is treated as a failure, and the server message is
            // shown.
            if (response.getData() == null) {
                ToastManager.showShortCenterText(context, response.getMessage());
            } else {
                // On success it opens the result screen with the order_id and out_id and finishes,
                // so going back does not return to an already submitted order.
                CreaterOrderID createrOrderID = gson.fromJson(gson.toJson(response.getData()), new TypeToken<CreaterOrderID>() {}.getType());
                Intent intent = new Intent(this, OrderSubmitStateActivity_.class);
                intent.putExtra("order_id", createrOrderID.getOrder_id());
                intent.putExtra("out_id", createrOrderID.getOut_id());
                startActivity(intent);
                finish();
            }
        }
    }

    //封装成为GoodsSampleInfo实体
    private void crateMoreGoodsData() {
        //清除集合
        confirm_goods_list.clear();
        if(confirmOrderBean != null && confirmOrderBean.getConfirm_goods_list() != null) {
            for (int i = 0; i < confirmOrderBean.getConfirm_goods_list().size(); i++) {
                GoodsSampleInfo sampleInfo = new GoodsSampleInfo();
                sampleInfo.setGoods_id(confirmOrderBean.getConfirm_goods_list().get(i).getGoods_id());
                sampleInfo.setPhoto_url(confirmOrderBean.getConfirm_goods_list().get(i).getPhoto_url());
                sampleInfo.setGoods_name(confirmOrderBean.getConfirm_goods_list().get(i).getGoods_name());
                sampleInfo.setItem_price(confirmOrderBean.getConfirm_goods_list().get(i).getSales_price());
                sampleInfo.setPackage_specific(confirmOrderBean.getConfirm_goods_list().get(i).getPackage_specific());
                sampleInfo.setItem_qit(confirmOrderBean.getConfirm_goods_list().get(i).getGoods_qit());
                sampleInfo.setSpecific_name(confirmOrderBean.getConfirm_goods_list().get(i).getSpecific_name());
                confirm_goods_list.add(sampleInfo);
            }
        }
        if(confirmOrderBean != null && confirmOrderBean.getAppPromotionRuleVO() != null) {
            for (int i = 0; i < confirmOrderBean.getAppPromotionRuleVO().size(); i++) {
                ConfirmOrderBean.AppPromotionRuleVOBean appPromotionRuleVOBean = confirmOrderBean.getAppPromotionRuleVO().get(i);
                for (int k = 0; k < appPromotionRuleVOBean.getAppConfirmOrderGoodsVO().size(); k++) {
                    GoodsSampleInfo sampleInfo = new GoodsSampleInfo();
                    sampleInfo.setGoods_id(appPromotionRuleVOBean.getAppConfirmOrderGoodsVO().get(k).getGoods_id());
                    sampleInfo.setPhoto_url(appPromotionRuleVOBean.getAppConfirmOrderGoodsVO().get(k).getPhoto_url());
                    sampleInfo.setGoods_name(appPromotionRuleVOBean.getAppConfirmOrderGoodsVO().get(k).getGoods_name());
                    sampleInfo.setItem_price(appPromotionRuleVOBean.getAppConfirmOrderGoodsVO().get(k).getSales_price());
                    sampleInfo.setPackage_specific(appPromotionRuleVOBean.getAppConfirmOrderGoodsVO().get(k).getPackage_specific());
                    sampleInfo.setItem_qit(appPromotionRuleVOBean.getAppConfirmOrderGoodsVO().get(k).getGoods_qit());
                    sampleInfo.setSpecific_name(appPromotionRuleVOBean.getAppConfirmOrderGoodsVO().get(k).getSpecific_name());
                    confirm_goods_list.add(sampleInfo);
                }
            }
        }
    }




}

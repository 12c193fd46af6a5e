/*
 * Shows the amounts owed on one order and lets the user pick a payment method and amount, then
 * hands off to PayPopWindow. initView reads the order id from the intent, sends two requests and
 * seeds the method list with cash. onHttpRequestResult routes each reply by request id: reply 189
 * fills the amount views, and reply 200 appends the transfer and WeChat options and then builds
 * the list. The selected row index lives in checked, which the adapter and Click_Pay share, and
 * payment cannot start until payDetailBean has arrived from reply 189.
 */
package com.miraren.kxdh.dhactivity;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.ToastManager;
import com.infrastructure.utils.Tool;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhbean.BankBean;
import com.miraren.kxdh.dhbean.responsebean.ConfirmOrderBean;
import com.miraren.kxdh.dhbean.responsebean.PayDetailBean;
import com.miraren.kxdh.dhview.WrapContentLinearLayoutManager;
import com.miraren.kxdh.dhview.popwindow.PayPopWindow;
import com.suke.widget.SwitchButton;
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
 * 去支付订单界面
 */
@EActivity(R.layout.act_payorder)
public class PayOrderActivity extends MyBaseActivity {
    @ViewById(R.id.tv_affirm)
    TextView tv_affirm;
    @ViewById(R.id.tv_order_price)
    TextView tv_order_price;
    /**
     * Editable field, prefilled with the remaining amount from reply 189; its trimmed text is the
     * amount passed to PayPopWindow.
     */
    @ViewById(R.id.tv_realy_pay)
    EditText tv_realy_pay;
    @ViewById(R.id.rc_pay_type)
    RecyclerView rc_pay_type;
    @ViewById(R.id.switchbuton)
    SwitchButton switchbuton;
    @ViewById(R.id.tv_payed)
    TextView tv_payed;

    @ViewById(R.id.tv_yufu_pay)
    TextView tv_yufu_pay;
    @ViewById(R.id.tv_will_audited)
    TextView tv_will_audited;
    @ViewById(R.id.tv_will_pay)
    TextView tv_will_pay;


    /**
     * Index into payList of the selected method; the default 0 selects cash, because initPayList
     * adds cash before any other entry.
     */
    int checked = 0;
    private ArrayList<BankBean> bankBeanList = new ArrayList<>();
    /**
     * Falls back to 0 when the intent carries no "order_id" extra.
     */
    Long order_id;
    /**
     * Stays null until reply 189 succeeds; Click_Pay refuses to continue while it is null.
     */
    PayDetailBean payDetailBean;
    /**
     * Icon resource per payment type; every type added to payList gets an entry here, and the
     * adapter looks icons up by Paymethod_type.
     */
    Map<String, Integer> Imagemap = new HashMap<>();
    /**
     * Entries are kept in this order: cash first, then transfer if enabled, then WeChat if
     * enabled.
     */
    List<ConfirmOrderBean.PayMethodListBean> payList = new ArrayList<>();

    @AfterViews
    void initView() {
        order_id = getIntent().getLongExtra("order_id", 0L);
        initWhiteBarColorAndTitle("订单付款");
        loadData();
        // Adds the cash entry, which the entries from reply 200 are appended after.
        initPayList();
    }

    private void loadData() {
        showProgressDialogIsCancelable("", false);
        Map<String, Object> map = new HashMap();
        map.put("orderId", order_id);
        // The request ids 189 and 200 are what onHttpRequestResult uses to tell the two replies
        // apart.
        httpRequest(PayOrderActivity.this, "/v1/orderPayment/getOrderPaymentInfo.do", map, 189);
        // The transfer account list request sends an empty object as its body.
        httpRequest(PayOrderActivity.this, "/v1/pay/queryAcountList.do", new Object(), 200);//转账列表
    }


    private void initPayList() {
        ConfirmOrderBean.PayMethodListBean payMethodListBean;
        Imagemap.put("CASHPAYMENT", R.mipmap.ic_xianjin);
        payMethodListBean = new ConfirmOrderBean.PayMethodListBean();
        payMethodListBean.setOperate_desc("请上传订单附件-支付凭证");
        payMethodListBean.setPaymethod_desc("现金支付");
        payMethodListBean.setPaymethod_type("CASHPAYMENT");
        payList.add(payMethodListBean);
    }

    @Click(R.id.tv_affirm)
    void Click_Pay() {
        String money = tv_realy_pay.getText().toString().trim();
        // An empty amount and order details that have not loaded yet both produce the same
        // empty-amount toast.
        if (money == null || "".equals(money)||payDetailBean==null) {
            ToastManager.showShortCenterText(context,"付款金额不能为空");
            return;
        }
        PayPopWindow payPopWindow;
        // Each method type maps to a PayPopWindow mode; only transfer passes the bank account
        // list, while the others pass null.
        ConfirmOrderBean.PayMethodListBean payType = payList.get(checked);
        if ("WXPAYMENT".equals(payType.getPaymethod_type())) {
            // Installation is checked again at click time, because a WeChat row is listed whether
            // or not WeChat is installed.
            if (Tool.isWxInstall(context)){
                payPopWindow = new PayPopWindow(this, money, payDetailBean, PayPopWindow.WxpayWay, null);
                payPopWindow.showAtLocation((View) findViewById(R.id.tv_affirm), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }else{
                ToastManager.showShortText(context, "你还没有安装微信,请先安装微信!");
            }
        } else if ("CASHPAYMENT".equals(payType.getPaymethod_type())) {
            payPopWindow = new PayPopWindow(this, money, payDetailBean, PayPopWindow.crahpayWay, null);
            payPopWindow.showAtLocation((View) findViewById(R.id.tv_affirm), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if ("ZZ".equals(payType.getPaymethod_type())) {
            payPopWindow = new PayPopWindow(this, money, payDetailBean, PayPopWindow.ZZ, bankBeanList);
            payPopWindow.showAtLocation((View) findViewById(R.id.tv_affirm), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Replies whose call status is not SUCCESS get only the base class handling.
        if ("SUCCESS".equals(response.getCallStatus())) {
            if (requestId == 189) {
                response189(response);
            }else if (requestId == 200) {
                bankBeanList.clear();
                bankBeanList = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ArrayList<BankBean>>() {
                }.getType());
                if (bankBeanList!=null&&bankBeanList.size()>0){
                    // Only the first account's status decides whether transfer is offered at all.
                    if ("Y".equals(bankBeanList.get(0).getStatus())){
                        Imagemap.put("ZZ", R.mipmap.zhuangzhang);
                        ConfirmOrderBean.PayMethodListBean payMethodListBean3;
                        payMethodListBean3 = new ConfirmOrderBean.PayMethodListBean();
                        payMethodListBean3.setOperate_desc("请上传订单附件-支付凭证");
                        payMethodListBean3.setPaymethod_desc("转账支付");
                        payMethodListBean3.setPaymethod_type("ZZ");
                        payList.add(payMethodListBean3);
                    }
                }
                // A moreInfo of "Y" enables WeChat; the row is added either way, with a greyed
                // icon and an install hint when WeChat is missing.
                if ("Y".equals(response.getMoreInfo())) {
                    if (Tool.isWxInstall(context)) {
                        Imagemap.put("WXPAYMENT", R.mipmap.item_wechat);
                        ConfirmOrderBean.PayMethodListBean payMethodListBean2;
                        payMethodListBean2 = new ConfirmOrderBean.PayMethodListBean();
                        payMethodListBean2.setOperate_desc("推荐使用微信支付");
                        payMethodListBean2.setPaymethod_desc("微信支付");
                        payMethodListBean2.setPaymethod_type("WXPAYMENT");
                        payList.add(payMethodListBean2);
                    } else {
                        Imagemap.put("WXPAYMENT", R.mipmap.uwx);
                        ConfirmOrderBean.PayMethodListBean payMethodListBean2;
                        payMethodListBean2 = new ConfirmOrderBean.PayMethodListBean();
                        payMethodListBean2.setOperate_desc("你还没有安装微信,请先安装微信");
                        payMethodListBean2.setPaymethod_desc("微信支付");
                        payMethodListBean2.setPaymethod_type("WXPAYMENT");
                        payList.add(payMethodListBean2);
                    }
                }
                // The list is shown only once reply 200 succeeds, so until then no method rows
                // appear, not even cash.
                setAdapter();
            }
        }
    }

    private void response189(ResponseBean response) {
        // The data is converted back to JSON and then parsed into the typed bean.
        payDetailBean = gson.fromJson(gson.toJson(response.getData()), new TypeToken<PayDetailBean>() {
        }.getType());
        // ROUND_DOWN truncates rather than rounds for display, so 12.349 shows as ¥12.34.
        tv_order_price.setText("¥" + payDetailBean.getOrderPayAmount().setScale(2, BigDecimal.ROUND_DOWN));
        tv_yufu_pay.setText("¥" + payDetailBean.getAdvanceAmount().setScale(2, BigDecimal.ROUND_DOWN));
        tv_will_audited.setText("¥" + payDetailBean.getAutiding_amount().setScale(2, BigDecimal.ROUND_DOWN));
        tv_payed.setText("¥" + payDetailBean.getPayedAmount().setScale(2, BigDecimal.ROUND_DOWN));

        // The remaining amount is the order total minus what is paid and what is under review; for
        // example, 100.00 - 30.00 - 20.005 = 49.995, which shows as 49.99.
        BigDecimal pay = payDetailBean.getOrderPayAmount().subtract(payDetailBean.getPayedAmount()).subtract(payDetailBean.getAutiding_amount());
        // No ¥ prefix is added here, because this text is read back as the amount to pay.
        tv_realy_pay.setText(pay.setScale(2, BigDecimal.ROUND_DOWN)+"");
        tv_will_pay.setText("¥" + pay.setScale(2, BigDecimal.ROUND_DOWN));
    }

    private void setAdapter() {
        rc_pay_type.setLayoutManager(new WrapContentLinearLayoutManager(PayOrderActivity.this));
        rc_pay_type.setAdapter(new CommonAdapter<ConfirmOrderBean.PayMethodListBean>(context, R.layout.item_selectpay, payList) {
            @Override
            protected void convert(ViewHolder holder, ConfirmOrderBean.PayMethodListBean payType, final int position) {
                // The icon comes from Imagemap by type; each type put in payList has a mapping.
                holder.setImageResource(R.id.iv_image, Imagemap.get(payType.getPaymethod_type()));
                holder.setText(R.id.tv_payType, payType.getPaymethod_desc());
                holder.setText(R.id.tv_typeDesc, payType.getOperate_desc());
                holder.setChecked(R.id.cb_isChecked, checked == position);
                // The hint line is hidden when the method has an empty description.
                holder.setVisible(R.id.tv_typeDesc, !payType.getOperate_desc().isEmpty());
                holder.setOnClickListener(R.id.cb_isChecked, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Records the tapped row and redraws every row, so that only one checkbox
                        // stays checked.
                        checked = position;
                        rc_pay_type.getAdapter().notifyDataSetChanged();
                    }
                });

            }
        });
    }

}

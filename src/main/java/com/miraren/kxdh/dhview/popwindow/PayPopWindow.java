/*
 * Shows a bottom popup that confirms a payment for one order: it displays the method, amount and
 * current time and, for bank transfer, the receiving account picked from bankBeanList. The popup
 * registers on EventBus when built and unregisters in dismiss, so the attachment picker and bank
 * picker it launches can post their choices back while it is open. Confirm sends a request whose
 * endpoint and request id depend on payWay: 189 records a cash or transfer payment, and 200 asks
 * for WeChat H5 pay info. A successful 189 starts the attachment upload and opens the success
 * screen. A successful 200 opens a web view on the returned URL, and both finish the host
 * activity.
 */
package com.miraren.kxdh.dhview.popwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.bean.ResponseBean;
import com.miraren.kxdh.R;
import com.miraren.kxdh.dhactivity.BankActivity;
import com.miraren.kxdh.dhactivity.BankActivity_;
import com.miraren.kxdh.dhactivity.FuJianActivity_;
import com.miraren.kxdh.dhactivity.H5PayWebViewActivity;
import com.miraren.kxdh.dhactivity.PaySuccessActivity_;
import com.miraren.kxdh.dhbean.BankBean;
import com.miraren.kxdh.dhbean.MessageEvent;
import com.miraren.kxdh.dhbean.responsebean.PayDetailBean;
import com.miraren.kxdh.dhbean.responsebean.PaySuccessDate;
import com.miraren.kxdh.dhservice.MyIntentService;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PayPopWindow extends BasePopwindWindow{
    
    //支付方式
    public static int WxpayWay = 0;//微信支付
    /**
     * Codes compared against payWay: initView uses them to pick the label and toPay to pick the
     * request.
     */
    public static int crahpayWay = 1;//现金支付
    public static int ZZ = 2;//转账支付
    public static int ALIPAY = 3;//支付宝支付
    Context mContext;
    String money;
    TextView tv_paymethod;
    int payWay;
    PayDetailBean payDetailBean;

    /**
     * Starts empty and is replaced by the list posted back from FuJianActivity; it is handed to
     * the picker as the current selection and uploaded after a successful 189 response.
     */
    ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Read at index bankSelect whenever payWay is ZZ, so it needs at least one entry in that case.
     */
    ArrayList<BankBean> bankBeanList;
    /**
     * Index into bankBeanList; it starts at the first account and is changed only by a
     * "BankActivity" event.
     */
    int bankSelect = 0;
    private View view;
    
    public PayPopWindow(Activity context, String money, PayDetailBean payDetailBean, int payWay, ArrayList<BankBean> bankBeanList) {
        super(context);
        mContext = context;
        this.money = money;
        this.payWay = payWay;
        this.payDetailBean = payDetailBean;
        this.bankBeanList = bankBeanList;

        // Inflated without a parent because the PopupWindow itself hosts the view.
        view = LayoutInflater.from(context).inflate(R.layout.pop_paymoney, null);
        this.setContentView(this.view);
        // 设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // Views and listeners must exist before registering, because an event handled by
        // onEventMainThread writes straight into the account TextViews.
        initView();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        tv_paymethod = view.findViewById(R.id.tv_paymethod);
        View ll_shoukuang_account = view.findViewById(R.id.ll_shoukuang_account);
        if(payWay == WxpayWay){
            tv_paymethod.setText("微信支付");
        }else if(payWay == crahpayWay){
            tv_paymethod.setText("现金付款");
        }else if(payWay == ZZ){
            tv_paymethod.setText("转账付款");
            // The account panel is made visible only for transfer; other methods keep the layout's
            // default visibility.
            ll_shoukuang_account.setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(R.id.tv_account_name)).setText("开户名称: " + bankBeanList.get(bankSelect).getAcountName());
            ((TextView)view.findViewById(R.id.tv_account_bank)).setText("开户银行: " + bankBeanList.get(bankSelect).getAcountBank());
            ((TextView)view.findViewById(R.id.tv_account_nunber)).setText("银行账户: " + bankBeanList.get(bankSelect).getAcountNo());
        }else if(payWay == ALIPAY){
            tv_paymethod.setText("支付宝支付");
        }
        ((TextView)view.findViewById(R.id.tv_payMoney)).setText(money);
        ((TextView)view.findViewById(R.id.tv_paytime)).setText( new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        // Captured by the confirm listener, so the remark is read at click time rather than at
        // construction.
        EditText ed_paymessage = (EditText) view.findViewById(R.id.ed_paymessage);
        view.findViewById(R.id.tv_affirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed remark goes into the "remark" field for cash and transfer; the
                // WeChat request does not use it.
                toPay(ed_paymessage.getText().toString().trim());

            }
        });
        view.findViewById(R.id.tv_fujian).setOnClickListener(new View.OnClickListener() { //附件
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FuJianActivity_.class);
                // Passes the current selection so the picker opens with it; the new list returns
                // as a "FuJianActivity" event.
                intent.putStringArrayListExtra("selectedPhotos",selectedPhotos);
                context.startActivity(intent);
            }
        });
        view.findViewById(R.id.tv_more_bank).setOnClickListener(new View.OnClickListener() {  //选择银行
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BankActivity_.class);
                // The list and index are handed over through static fields on BankActivity, not
                // Intent extras; the chosen index comes back as a "BankActivity" event.
                BankActivity.bankBeanList = bankBeanList;
                BankActivity.selectedBank = bankSelect;
                context.startActivity(intent);
            }
        });
        // Closes the popup when a finger is lifted above the content block: y is relative to the
        // root view, so with ll_paymoney at top 300, lifting at y 120 dismisses. Returning true
        // consumes every touch on the root.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                int top = view.findViewById(R.id.ll_paymoney).getTop();
                int y=(int) event.getY();
                if (event.getAction()==MotionEvent.ACTION_UP){
                    if (y<top){
                        PayPopWindow.this.dismiss();
                    }
                }
                return true;
            }

        });
    }
    @Override
    public void dismiss() {
        // Every close path, including the outside tap, runs through here, so the EventBus
        // registration made in the constructor is always released.
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the bank branch updates TextViews directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(MessageEvent event) {
        if("FuJianActivity".equals(event.getTag())){
            // The message must be an ArrayList<String>; the cast is unchecked, so a wrong type
            // surfaces only when the list is used.
            selectedPhotos = (ArrayList<String>) event.getMessage();  //选中的图片集合
        }else if("BankActivity".equals(event.getTag())){ //选中的银行
                // The message must be a boxed Integer; the cast unboxes it and the result indexes
                // bankBeanList, and the three account labels are rewritten to match.
                bankSelect = (int) event.getMessage();  //选中的银行位置
                ((TextView)view.findViewById(R.id.tv_account_name)).setText("开户名称: " + bankBeanList.get(bankSelect).getAcountName());
                ((TextView)view.findViewById(R.id.tv_account_bank)).setText("开户银行: " + bankBeanList.get(bankSelect).getAcountBank());
                ((TextView)view.findViewById(R.id.tv_account_nunber)).setText("银行账户: " + bankBeanList.get(bankSelect).getAcountNo());

        }
    }

    /**
     * 付款
     */
    private void toPay(String ed_paymessage) {
        // A non-cancelable progress dialog covers the screen while the request runs.
        showProgressDialogIsCancelable("",false);
        if(payWay == WxpayWay){// 微信
            Map<String,Object> map = new HashMap<>();
            // WeChat needs only orderId and amount; the response id 200 selects the web-view
            // branch in onHttpRequestResult.
            map.put("orderId",payDetailBean.getOrderId());
            map.put("amount",money);
            httpRequest(context, "/wxPay/ajax/createH5PayInfo.do",map,200);
        }else if(payWay == crahpayWay){ // 现金支付
            Map<String,Object> map = new HashMap<>();
            map.put("serialNumber",payDetailBean.getSerialNo());
            map.put("payType","CASHPAYMENT");
            map.put("transactionAmount",money);
            map.put("remark",ed_paymessage);
            map.put("orderId",payDetailBean.getOrderId());
            // Cash and transfer share the endpoint and id 189 and differ only in payType and, for
            // transfer, referenceId.
            httpRequest(context, "/v1/orderPayment/addOrderPayment.do",map,189);
        }else if(payWay == ZZ){//转账支付
            Map<String,Object> map = new HashMap<>();
            map.put("serialNumber",payDetailBean.getSerialNo());
            map.put("payType","ZHUANZHANG");
            map.put("transactionAmount",money);
            map.put("remark",ed_paymessage);
            map.put("orderId",payDetailBean.getOrderId());
            // Identifies the account chosen in the bank picker, or the first account if nothing
            // was picked.
            map.put("referenceId",bankBeanList.get(bankSelect).getId());
            httpRequest(context, "/v1/orderPayment/addOrderPayment.do",map,189);
        }

    }

    @Override
    protected void onHttpRequestResult(ResponseBean response, int requestId) {
        super.onHttpRequestResult(response, requestId);
        // Only SUCCESS responses lead anywhere here; anything else is left to the base handling.
        if ("SUCCESS".equals(response.getCallStatus())) {
            if(requestId == 189){
                // The attachment upload is started only after the payment record succeeds, keyed
                // by the supplier number and the serial number as text.
                MyIntentService.startUploadFile(context,selectedPhotos,"orderPaymentAttachment",payDetailBean.getGysNo(),""+payDetailBean.getSerialNo());
                // Data arrives as generic parsed JSON, so it is serialized and parsed again to get
                // a typed PaySuccessDate for the Intent extra.
                PaySuccessDate paySuccessDate = gson.fromJson(gson.toJson(response.getData()), new TypeToken<PaySuccessDate>() {}.getType());
                Intent intent = new Intent(context, PaySuccessActivity_.class);
                intent.putExtra("payDetailBean",paySuccessDate);
                context.startActivity(intent);
                // The host activity is finished so that going back does not return to the payment
                // screen.
                context.finish();
            }else if (requestId == 200){
                // For request 200 the data itself is the H5 pay URL, taken through toString.
                String payurl = response.getData().toString();

                Intent intent = new Intent(context,H5PayWebViewActivity.class);
                intent.putExtra("url",payurl);
                context.startActivity(intent);
                context.finish();
            }
        }
    }

}

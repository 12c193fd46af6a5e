package com.miraren.kxdh.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Payments against orders (list "payments": {serialNumber, orderId, payType, amount, referenceId, status,
 * remark, updateTime, operateName}) and the organisations' receiving accounts (list "payAccounts", BankBean
 * fields; payType ZHUANZHANG for a bank account, WXPAYMENT for WeChat Pay). A buyer's cash or transfer
 * payment waits for the merchant's confirmation (Auditing: counted as pending, not paid); one the merchant
 * records is Confirmed at once. The order's paid_amount is the sum of its confirmed payments. WeChat goes
 * through the pay page below, which never reports a payment as made.
 */
class PaymentApi {

    static final String AUDITING = "Auditing";
    static final String CONFIRMED = "Confirmed";
    static final String WX_PAGE = "/h5/wxPay.html";
    static final Map<String, String> NAMES = new HashMap<>();

    static {
        NAMES.put("CASHPAYMENT", "现金支付");
        NAMES.put("ZHUANZHANG", "转账支付");
        NAMES.put("WXPAYMENT", "微信支付");
        NAMES.put(AUDITING, "待审核");
        NAMES.put(CONFIRMED, "已确认");
    }

    private final Store store;

    PaymentApi(BackendServer server) {
        store = server.store;
        server.route("/v1/pay/queryAcountList.do", true, this::accounts);
        server.route("/v1/orderPayment/addOrderPayment.do", true, this::addPayment);
        server.route("/wxPay/ajax/createH5PayInfo.do", true, this::wxPay);
        server.route("/v1/orderPayment/getOrderPaymentList.do", true, this::records);
        server.page(WX_PAGE, this::wxPage);
    }

    static List<JsonObject> payments(Store store, JsonObject order, String status) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject payment : OrderApi.objects(store.list("payments"))) {
            if (payment.get("orderId").getAsLong() == order.get("id").getAsLong() && (status == null || status.equals(payment.get("status").getAsString()))) {
                found.add(payment);
            }
        }
        return found;
    }

    static BigDecimal sum(Store store, JsonObject order, String status) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject payment : payments(store, order, status)) {
            sum = sum.add(payment.get("amount").getAsBigDecimal());
        }
        return sum;
    }

    /** What is still to pay: the pay amount less the confirmed and the pending payments. */
    static BigDecimal remaining(Store store, JsonObject order) {
        return OrderApi.payAmount(order).subtract(sum(store, order, CONFIRMED)).subtract(sum(store, order, AUDITING)).max(BigDecimal.ZERO);
    }

    /** The serial number the next payment is to carry (the app uploads its vouchers under it). */
    static long nextSerial(Store store) {
        long last = Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(new Date())) * 10000;
        for (JsonElement payment : store.list("payments")) {
            last = Math.max(last, payment.getAsJsonObject().get("serialNumber").getAsLong());
        }
        return last + 1;
    }

    private List<JsonObject> accountsOf(Call call, String payType) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject account : OrderApi.objects(store.list("payAccounts"))) {
            if (account.get("gysId").getAsLong() == call.gysId() && payType.equals(account.get("payType").getAsString())) {
                found.add(account);
            }
        }
        return found;
    }

    private boolean wxOpen(Call call) {
        for (JsonObject account : accountsOf(call, "WXPAYMENT")) {
            if ("Y".equals(account.get("status").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The organisation's bank accounts; moreInfo "Y" when it takes WeChat Pay. */
    private Object accounts(Call call) {
        call.moreInfo = wxOpen(call) ? "Y" : "N";
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject account : accountsOf(call, "ZHUANZHANG")) {
            copies.add(account.deepCopy());
        }
        return copies;
    }

    /** The amount asked for, checked against the order: a positive sum in fen, at most what is still to pay. */
    private BigDecimal amount(JsonObject order, String text) {
        if (OrderApi.CANCELLED.equals(order.get("order_status").getAsString())) {
            throw new BackendServer.Fail("订单已作废，不能付款");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(text.trim());
        } catch (RuntimeException e) {
            throw new BackendServer.Fail("请输入正确的付款金额");
        }
        if (amount.signum() <= 0) {
            throw new BackendServer.Fail("付款金额必须大于0");
        }
        if (amount.stripTrailingZeros().scale() > 2) {
            throw new BackendServer.Fail("付款金额最多保留两位小数");
        }
        BigDecimal remaining = remaining(store, order);
        if (amount.compareTo(remaining) > 0) {
            throw new BackendServer.Fail("付款金额不能超过待付金额" + remaining.setScale(2, RoundingMode.DOWN));
        }
        return amount.setScale(2, RoundingMode.UNNECESSARY);
    }

    private Object addPayment(Call call) {
        JsonObject order = OrderApi.order(call, call.num("orderId"));
        String payType = call.str("payType");
        if (!"CASHPAYMENT".equals(payType) && !"ZHUANZHANG".equals(payType)) {
            throw new BackendServer.Fail("不支持的付款方式");
        }
        String serial = call.str("serialNumber");
        if (serial == null || !serial.matches("\\d+") || Long.parseLong(serial) < nextSerial(store)) {
            throw new BackendServer.Fail("付款流水号已失效，请重新进入付款页面");
        }
        BigDecimal amount = amount(order, String.valueOf(call.str("transactionAmount")));
        JsonObject payment = new JsonObject();
        payment.addProperty("serialNumber", serial);
        payment.add("orderId", order.get("id"));
        payment.addProperty("payType", payType);
        payment.addProperty("amount", amount);
        if ("ZHUANZHANG".equals(payType)) {
            JsonObject account = store.find("payAccounts", "id", call.num("referenceId"));
            if (account == null || !accountsOf(call, "ZHUANZHANG").contains(account) || !"Y".equals(account.get("status").getAsString())) {
                throw new BackendServer.Fail("收款账户不可用");
            }
            payment.add("referenceId", account.get("id"));
        }
        boolean merchant = "merchant".equals(call.role());
        payment.addProperty("status", merchant ? CONFIRMED : AUDITING);
        payment.addProperty("remark", call.has("remark") ? call.str("remark").trim() : "");
        payment.addProperty("updateTime", OrderApi.now());
        payment.add("operateName", call.account.get("name"));
        store.list("payments").add(payment);
        order.addProperty("paid_amount", sum(store, order, CONFIRMED));
        OrderApi.trace(order, "PAY", (merchant ? "收款" : "提交付款") + "（" + NAMES.get(payType) + " ¥" + amount + "）",
                call.account.get("name").getAsString(), call.account.get("mobile").getAsString());
        Map<String, Object> done = new HashMap<>();
        done.put("order_id", order.get("id").getAsLong());
        done.put("order_no", order.get("order_no").getAsString());
        done.put("pay_type_desc", NAMES.get(payType));
        done.put("amount", amount);
        return done;
    }

    /** The WeChat pay page's address for the order and amount; nothing is recorded until WeChat reports a payment, which it never does here. */
    private Object wxPay(Call call) {
        JsonObject order = OrderApi.order(call, call.num("orderId"));
        if (!wxOpen(call)) {
            throw new BackendServer.Fail("商家未开通微信支付");
        }
        BigDecimal amount = amount(order, String.valueOf(call.str("amount")));
        return call.server.url() + WX_PAGE + "?orderId=" + order.get("id").getAsString() + "&amount=" + amount;
    }

    /** The order's payments made or waiting for confirmation, newest first, each with its voucher files. */
    private Object records(Call call) {
        JsonObject order = OrderApi.order(call, call.num("orderId"));
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject payment : payments(store, order, null)) {
            JsonObject record = new JsonObject();
            for (String key : new String[]{"serialNumber", "payType", "status", "remark", "updateTime"}) {
                record.add(key, payment.get(key));
            }
            record.add("transactionAmount", payment.get("amount"));
            record.addProperty("payTypeDesc", NAMES.get(payment.get("payType").getAsString()));
            record.addProperty("statusDesc", NAMES.get(payment.get("status").getAsString()));
            JsonArray urls = new JsonArray();
            for (JsonElement file : OrderApi.files(store, "orderPaymentAttachment", payment.get("serialNumber").getAsString())) {
                urls.add(file.getAsJsonObject().get("file_url"));
            }
            record.add("image_url", urls);
            records.add(0, record);
        }
        records.sort((a, b) -> b.get("updateTime").getAsString().compareTo(a.get("updateTime").getAsString()));
        return records;
    }

    /**
     * The pay page: the order and the amount, with the link that hands the payment to WeChat. It is only
     * shown when opened from the merchant's app (with its Referer), and it reports no payment as made.
     */
    private String wxPage(Map<String, String> query, Headers headers) {
        JsonObject order = store.find("orders", "id", query.get("orderId"));
        if (order == null || headers.getFirst("Referer") == null) {
            return "<html><body><p>商家参数格式有误，请联系商家解决</p></body></html>";
        }
        String gys = store.find("organizations", "id", order.get("gys_id").getAsLong()).get("organizationName").getAsString();
        return "<html><head><meta charset=\"utf-8\"><title>微信支付</title></head><body>"
                + "<p>" + gys + "</p><p>订单 " + order.get("order_no").getAsString() + "</p><p>¥" + query.get("amount") + "</p>"
                + "<a href=\"weixin://wap/pay?orderId=" + order.get("id").getAsString() + "&amount=" + query.get("amount") + "\">打开微信支付</a>"
                + "<p>支付结果以微信通知为准</p></body></html>";
    }
}

package com.miraren.kxdh;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonElement;
import com.infrastructure.bean.ResponseBean;
import com.miraren.kxdh.dhactivity.PayOrderActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import static com.miraren.kxdh.CatalogueRulesTest.post;
import static com.miraren.kxdh.OrderRulesTest.loggedIn;
import static com.miraren.kxdh.OrderRulesTest.message;
import static com.miraren.kxdh.OrdersTest.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The payment rules: amounts, serial numbers, accounts and who confirms a payment. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRulesTest {

    static int paymentsOf(long orderId) {
        int count = 0;
        for (JsonElement payment : Backend.server().store.list("payments")) {
            count += payment.getAsJsonObject().get("orderId").getAsLong() == orderId ? 1 : 0;
        }
        return count;
    }

    /** Paid, pending and still unpaid, as getOrderPaymentInfo replies. */
    static String figures(long orderId) {
        Map<?, ?> info = (Map<?, ?>) post("/v1/orderPayment/getOrderPaymentInfo.do", "orderId", orderId).getData();
        return info.get("payedAmount") + "|" + info.get("autiding_amount") + "|" + info.get("paidPayAmount");
    }

    static long serial(long orderId) {
        return new BigDecimal(((Map<?, ?>) post("/v1/orderPayment/getOrderPaymentInfo.do", "orderId", orderId).getData()).get("serialNo").toString()).longValue();
    }

    static String pay(long orderId, long serial, String payType, String amount, Object account) {
        return message("/v1/orderPayment/addOrderPayment.do", "orderId", orderId, "serialNumber", serial, "payType", payType,
                "transactionAmount", amount, "remark", "", "referenceId", account);
    }

    @Test
    public void amountsAreCheckedAgainstWhatIsStillToPay() {
        loggedIn("13800000001", 1, "abc123");
        assertEquals("100.0|50.0|122.0", figures(5002));
        long serial = serial(5002);
        assertEquals("付款金额必须大于0", pay(5002, serial, "CASHPAYMENT", "0", null));
        assertEquals("付款金额必须大于0", pay(5002, serial, "CASHPAYMENT", "-5", null));
        assertEquals("请输入正确的付款金额", pay(5002, serial, "CASHPAYMENT", "", null));
        assertEquals("付款金额最多保留两位小数", pay(5002, serial, "CASHPAYMENT", "1.234", null));
        assertEquals("付款金额不能超过待付金额122.00", pay(5002, serial, "CASHPAYMENT", "122.01", null));
        assertEquals("付款金额不能超过待付金额122.00", message("/wxPay/ajax/createH5PayInfo.do", "orderId", 5002, "amount", "122.01"));
        assertEquals("成功", pay(5002, serial, "CASHPAYMENT", "122.00", null));
        assertEquals("100.0|172.0|0.0", figures(5002));
        assertEquals(100, order(5002).get("paid_amount").getAsInt());
        assertEquals("付款流水号已失效，请重新进入付款页面", pay(5002, serial, "CASHPAYMENT", "1", null));
        assertEquals("付款金额不能超过待付金额0.00", pay(5002, serial(5002), "CASHPAYMENT", "0.01", null));
        assertEquals("订单已作废，不能付款", pay(5005, serial(5005), "CASHPAYMENT", "1", null));
        assertEquals("订单不存在", pay(5101, serial(5002), "CASHPAYMENT", "1", null));
        assertEquals(3, paymentsOf(5002));
    }

    @Test
    public void transfersNeedAnOpenAccountOfTheOrganisationAndWeChatItsConsent() {
        loggedIn("13800000001", 1, "abc123");
        assertEquals("不支持的付款方式", pay(5001, serial(5001), "WXPAYMENT", "10", null));
        assertEquals("收款账户不可用", pay(5001, serial(5001), "ZHUANZHANG", "10", null));
        assertEquals("收款账户不可用", pay(5001, serial(5001), "ZHUANZHANG", "10", 4));
        assertEquals("收款账户不可用", pay(5001, serial(5001), "ZHUANZHANG", "10", 3));
        assertEquals("成功", pay(5001, serial(5001), "ZHUANZHANG", "10", 1));
        assertEquals("0.0|10.0|319.0", figures(5001));

        loggedIn("13800000001", 2, "abc456");
        ResponseBean accounts = post("/v1/pay/queryAcountList.do");
        assertEquals("N", accounts.getMoreInfo());
        assertEquals("N", ((Map<?, ?>) ((List<?>) accounts.getData()).get(0)).get("status"));
        assertEquals("商家未开通微信支付", message("/wxPay/ajax/createH5PayInfo.do", "orderId", 5101, "amount", "10"));
        assertEquals("收款账户不可用", pay(5101, serial(5101), "ZHUANZHANG", "10", 4));
    }

    @Test
    public void theAppRefusesAnEmptyAmountAndShowsTheServersRefusal() throws Exception {
        Screens.loginAs("13800000001", "abc123");
        Activity pay = Robolectric.buildActivity(PayOrderActivity_.class, new Intent().putExtra("order_id", 5002L)).setup().get();
        Screens.settle();
        PopupWindow before = Views.popup();
        ((EditText) pay.findViewById(R.id.tv_realy_pay)).setText(" ");
        pay.findViewById(R.id.tv_affirm).performClick();
        assertEquals("付款金额不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Views.popup());

        ((EditText) pay.findViewById(R.id.tv_realy_pay)).setText("500");
        pay.findViewById(R.id.tv_affirm).performClick();
        Views.popup().getContentView().findViewById(R.id.tv_affirm).performClick();
        Screens.settle();
        assertEquals("付款金额不能超过待付金额122.00", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(2, paymentsOf(5002));
    }
}

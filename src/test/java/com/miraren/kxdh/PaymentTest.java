/*
 * Walks order payment end to end under Robolectric against the test backend: My orders, the
 * payment records, the pay screen, a pay method's confirm pop-up, then the result screen. The
 * helpers chain in that order (records, payScreen, confirmAmount), each returning the next screen
 * or the pop-up's content. lastPayment and the store lists read back what the backend saved. The
 * tests cover a transfer with a voucher left awaiting audit, a cash payment confirmed at once,
 * WeChat pay handed to a web page along with WeChat's callbacks, and the online-pay result
 * screens' events.
 */
package com.miraren.kxdh;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.miraren.kxdh.dhactivity.BankActivity;
import com.miraren.kxdh.dhactivity.OnlinePayActivity_;
import com.miraren.kxdh.dhactivity.OnlinePayStateActivity_;
import com.miraren.kxdh.dhactivity.PayOrderActivity_;
import com.miraren.kxdh.dhactivity.PayRecordActivity_;
import com.miraren.kxdh.dhapplication.Constants;
import com.miraren.kxdh.dhapplication.DHApplication;
import com.miraren.kxdh.dhservice.MyIntentService;
import com.miraren.kxdh.wxapi.WXEntryActivity;
import com.miraren.kxdh.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import static com.miraren.kxdh.OrdersTest.order;
import static com.miraren.kxdh.OrdersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order by transfer, cash or WeChat, and its payment records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class PaymentTest {

    /**
     * selectedBank is static, so a bank picked in one test would carry into the next; resetting it
     * to row 0 keeps the default account in the pop-up.
     */
    @Before
    public void firstBank() {
        BankActivity.selectedBank = 0;
    }

    /** The order's payment records, opened from its "付款" button in My orders. */
    static Activity records(String orderNo) throws ClassNotFoundException {
        Activity orders = OrdersTest.myOrders();
        // Finds the list row showing orderNo and clicks its pay button; whatever screen that
        // starts is taken as the records screen.
        Views.rowWith(orders.findViewById(R.id.swipe_target), orderNo).findViewById(R.id.pay_order).performClick();
        Activity records = Screens.next(orders);
        Screens.settle();
        return records;
    }

    static Activity payScreen(Activity records) throws ClassNotFoundException {
        records.findViewById(R.id.tv_pay_soon).performClick();
        // The pay screen is the activity the records screen starts from its pay-now button.
        Activity pay = Screens.next(records);
        Screens.settle();
        return pay;
    }

    /** Picks the pay method's row, types the amount and confirms: the pay pop-up's content. */
    static View confirmAmount(Activity pay, int method, String amount) {
        // method is the row index in the pay-type list, ordered cash 0, transfer 1, WeChat 2 as
        // the asserted rows show.
        Views.row(pay.findViewById(R.id.rc_pay_type), method).findViewById(R.id.cb_isChecked).performClick();
        ((EditText) pay.findViewById(R.id.tv_realy_pay)).setText(amount);
        pay.findViewById(R.id.tv_affirm).performClick();
        // Returns the content of the pop-up shown after confirming, so callers can reach its own
        // fields and confirm button.
        return Views.popup().getContentView();
    }

    static String amounts(Activity screen, int... ids) {
        StringBuilder texts = new StringBuilder();
        // Each text gets a trailing bar, so three ids give "a|b|c|", which is why expected strings
        // end in a bar.
        for (int id : ids) {
            texts.append(text(screen, id)).append('|');
        }
        return texts.toString();
    }

    static JsonObject lastPayment() {
        JsonArray payments = Backend.server().store.list("payments");
        // The last stored entry, which the tests read right after making a payment; an empty list
        // would throw on get(-1).
        return payments.get(payments.size() - 1).getAsJsonObject();
    }

    @Test
    public void transferWithVoucherWaitsForConfirmation() throws Exception {
        Activity pay = payScreen(records("DD202405280002"));
        // The figures tie together: 272 less 100 paid and 50 awaiting audit leaves 122, and the
        // amount field is prefilled with it.
        assertEquals("¥272.00|¥0.00|¥50.00|¥100.00|¥122.00|122.00|", amounts(pay,
                R.id.tv_order_price, R.id.tv_yufu_pay, R.id.tv_will_audited, R.id.tv_payed, R.id.tv_will_pay, R.id.tv_realy_pay));
        // With no WeChat package installed, the WeChat row shows an install prompt; the WeChat
        // test installs one and gets a recommendation instead.
        assertEquals(Arrays.asList("现金支付|请上传订单附件-支付凭证||", "转账支付|请上传订单附件-支付凭证||", "微信支付|你还没有安装微信,请先安装微信||"),
                Views.rows(pay.findViewById(R.id.rc_pay_type)));

        // Row 1 is transfer; this pays 80 of the 122 left.
        View popup = confirmAmount(pay, 1, "80");
        assertEquals("转账付款|80|开户名称: 杭州鲜丰食品批发有限公司|开户银行: 中国工商银行杭州文三路支行|", ((TextView) popup.findViewById(R.id.tv_paymethod)).getText() + "|"
                + Views.texts(popup.findViewById(R.id.tv_payMoney)) + Views.texts(popup.findViewById(R.id.tv_account_name)) + Views.texts(popup.findViewById(R.id.tv_account_bank)));
        // The bank list returns to the pay screen and updates the same open pop-up, so its bank
        // and account text change in place.
        popup.findViewById(R.id.tv_more_bank).performClick();
        Activity banks = Screens.next(pay);
        Views.row(banks.findViewById(R.id.recycler_view), 1).findViewById(R.id.cb_Checked).performClick();
        banks.findViewById(R.id.tv_submit).performClick();
        assertEquals("开户银行: 招商银行杭州分行营业部|银行账户: 571908881610201|", Views.texts(popup.findViewById(R.id.tv_account_bank)) + Views.texts(popup.findViewById(R.id.tv_account_nunber)));
        popup.findViewById(R.id.tv_fujian).performClick();
        // The attachment button opens a picture picker, which pickPicture answers with
        // voucher.png.
        OrdersTest.pickPicture(Screens.next(pay), "voucher.png");
        ((EditText) popup.findViewById(R.id.ed_paymessage)).setText(" 五月货款 ");
        // Upload count before paying, so the voucher's upload can be found by index afterwards.
        int seeded = Backend.server().store.list("uploads").size();
        popup.findViewById(R.id.tv_affirm).performClick();
        Screens.settle();

        // A successful submit closes the pay screen and opens the result screen.
        assertTrue(pay.isFinishing());
        Activity done = Screens.next(pay);
        assertEquals("DD202405280002|转账支付|¥80.00|", amounts(done, R.id.tv_no, R.id.tv_way, R.id.tv_money));
        JsonObject payment = lastPayment();
        // The remark was typed with spaces around it and is stored without them; a transfer is
        // stored as Auditing.
        assertEquals("5002|ZHUANZHANG|80.00|2|Auditing|五月货款", String.join("|", payment.get("orderId").getAsString(), payment.get("payType").getAsString(),
                payment.get("amount").getAsString(), payment.get("referenceId").getAsString(), payment.get("status").getAsString(), payment.get("remark").getAsString()));
        // Still the earlier 100, so the 80 awaiting audit is not counted as paid.
        assertEquals(100, order(5002).get("paid_amount").getAsInt());

        List<Intent> services = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        // Robolectric records started services without running them, so the last recorded intent
        // is run by hand, and the list is cleared so later steps see no leftovers.
        Robolectric.buildIntentService(MyIntentService.class, services.get(services.size() - 1)).create().startCommand(0, 1);
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        // Waits until exactly one upload is added beyond the count taken before submitting.
        Screens.until("the voucher's upload", () -> Backend.server().store.list("uploads").size() == seeded + 1);
        JsonObject voucher = Backend.server().store.list("uploads").get(seeded).getAsJsonObject();
        // The voucher is filed under the payment's serial number and the supplier number, which
        // ties it to that record.
        assertEquals("orderPaymentAttachment|GYS0001|" + payment.get("serialNumber").getAsString(),
                voucher.get("bucketName").getAsString() + "|" + voucher.get("supplier_no").getAsString() + "|" + voucher.get("key_id").getAsString());

        done.findViewById(R.id.tv_complete).performClick();
        Activity records = Screens.next(done);
        Screens.settle();
        // After the 80: paid stays 100, awaiting audit becomes 50 + 80 = 130, unpaid becomes 272 -
        // 100 - 130 = 42.
        assertEquals("¥272.00|¥100.00|¥130.00|¥42.00|", amounts(records, R.id.tv_account_payable, R.id.tv_account_paid, R.id.tv_account_audited, R.id.tv_nonpayment));
        String first = Views.rows(records.findViewById(R.id.rc_payrecord)).get(0);
        // The pay time varies, so the row is matched with a pattern; the new record is listed
        // first with one attachment.
        assertTrue(first, first.matches("¥80.00\\|待审核\\|支付方式\\|转账支付\\|支付时间\\|.*\\|流水号\\|" + payment.get("serialNumber").getAsString() + "\\|备注\\|五月货款\\|附件\\|1张\\|"));
    }

    @Test
    public void recordsShowStatusesAndVouchers() throws Exception {
        Activity records = records("DD202405280002");
        // Order 5002's seeded state: a 50 cash record awaiting audit and a confirmed 100 transfer,
        // with the newest listed first.
        assertEquals("¥272.00|¥100.00|¥50.00|¥122.00|", amounts(records, R.id.tv_account_payable, R.id.tv_account_paid, R.id.tv_account_audited, R.id.tv_nonpayment));
        RecyclerView list = records.findViewById(R.id.rc_payrecord);
        assertEquals(Arrays.asList("¥50.00|待审核|支付方式|现金支付|支付时间|2024-05-30 09:20:00|流水号|202405300002|备注|暂无备注!|附件|0张|",
                "¥100.00|已确认|支付方式|转账支付|支付时间|2024-05-28 16:10:00|流水号|202405280001|备注|首付款|附件|1张|"), Views.rows(list));
        assertEquals(View.VISIBLE, records.findViewById(R.id.tv_pay_soon).getVisibility());
        // A record with no attachments opens nothing when tapped; the one with a receipt opens the
        // file viewer with its URL.
        Views.row(list, 0).findViewById(R.id.tv_fujian).performClick();
        assertNull(shadowOf(records).getNextStartedActivity());
        Views.row(list, 1).findViewById(R.id.tv_fujian).performClick();
        Activity files = Screens.next(records);
        assertEquals(Arrays.asList("http://127.0.0.1/files/orderPaymentAttachment/2-转账回单.jpg"), files.getIntent().getStringArrayListExtra("files"));
        assertEquals(1, ((RecyclerView) files.findViewById(R.id.rv_fujian)).getAdapter().getItemCount());

        // Order 5003 is paid in full, 509 of 509, so the pay button is hidden.
        Activity paid = recordsOf(5003, "NORMAL");
        assertEquals("¥509.00|¥509.00|¥0.00|", amounts(paid, R.id.tv_account_payable, R.id.tv_account_paid, R.id.tv_nonpayment));
        assertEquals(View.GONE, paid.findViewById(R.id.tv_pay_soon).getVisibility());
    }

    /** The payment records started as the order screens start them. */
    static Activity recordsOf(long orderId, String orderType) {
        // Started directly with the extras the order screens pass, rather than through My orders.
        Activity records = Robolectric.buildActivity(PayRecordActivity_.class, new Intent().putExtra("order_id", orderId).putExtra("orderType", orderType)).setup().get();
        Screens.settle();
        return records;
    }

    @Test
    public void merchantPaysOnlyCarSalesOrdersAndIsPaidAtOnce() throws Exception {
        // With this account, a NORMAL order's records hide the pay button while the CHEXIAO
        // order's show it.
        Screens.loginAs("13800000002", "abc123");
        assertEquals(View.GONE, recordsOf(5002, "NORMAL").findViewById(R.id.tv_pay_soon).getVisibility());
        Activity pay = payScreen(recordsOf(5006, "CHEXIAO"));
        assertEquals("261.00", text(pay, R.id.tv_realy_pay));
        // Row 0 is cash, for the full 261; the pop-up's confirm then submits it.
        confirmAmount(pay, 0, "261").findViewById(R.id.tv_affirm).performClick();
        Screens.settle();
        Activity done = Screens.next(pay);
        // Here the payment is stored Confirmed and paid_amount goes straight to 261, unlike the
        // transfer that waits for audit.
        assertEquals("Confirmed", lastPayment().get("status").getAsString());
        assertEquals(261, order(5006).get("paid_amount").getAsInt());

        done.findViewById(R.id.tv_complete).performClick();
        Activity records = Screens.next(done);
        Screens.settle();
        assertEquals("¥261.00|¥261.00|¥0.00|", amounts(records, R.id.tv_account_payable, R.id.tv_account_paid, R.id.tv_nonpayment));
        assertEquals(View.GONE, records.findViewById(R.id.tv_pay_soon).getVisibility());
    }

    /** What a handler is handed by the WeChat SDK. */
    static class Handed implements IWXAPIEventHandler {
        /**
         * Last response delivered; fromWeChat compares its errCode with the one sent to show the
         * SDK read the intent.
         */
        BaseResp resp;

        @Override
        public void onReq(BaseReq req) {
        }

        @Override
        public void onResp(BaseResp resp) {
            this.resp = resp;
        }
    }

    /** The intent WeChat sends to the app's entry screen with the response, built by the SDK's own channel. */
    static Intent fromWeChat(String entry, BaseResp resp) {
        Bundle bundle = new Bundle();
        // Packs the response as WeChat would, adds the SDK's token key, and addresses it to the
        // given entry class with the app id in the content.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.miraren.kxdh";
        args.targetClassName = entry;
        args.content = "weixin://sendresp?appid=" + Constants.AppID;
        args.bundle = bundle;
        // send starts an activity on the application; Robolectric records it, and that intent is
        // what the entry screen receives.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Handed handed = new Handed();
        // The app's own IWXAPI must accept the intent here, so a malformed one fails in this
        // helper rather than inside the entry screen.
        assertTrue(DHApplication.mWxApi.handleIntent(intent, handed));
        assertEquals(resp.errCode, handed.resp.errCode);
        return intent;
    }

    static String fetch(String url, Map<String, String> headers) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        headers.forEach(connection::setRequestProperty);
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body; an empty body would throw.
            return scanner.useDelimiter("\\A").next();
        }
    }

    @Test
    public void weChatPayOpensThePayPageAndLeavesTheOrderUnpaid() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering a com.tencent.mm package makes the app treat WeChat as installed, so its row
        // shows a recommendation.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Screens.loginAs("13800000001", "abc123");
        Activity pay = Robolectric.buildActivity(PayOrderActivity_.class, new Intent().putExtra("order_id", 5001L)).setup().get();
        Screens.settle();
        assertEquals("微信支付|推荐使用微信支付||", Views.rows(pay.findViewById(R.id.rc_pay_type)).get(2));
        View popup = confirmAmount(pay, 2, "100");
        assertEquals("微信支付", ((TextView) popup.findViewById(R.id.tv_paymethod)).getText().toString());
        popup.findViewById(R.id.tv_affirm).performClick();
        Screens.settle();
        assertTrue(pay.isFinishing());
        Activity h5 = Screens.next(pay);

        WebView web = h5.findViewById(R.id.webview);
        // The page is served by the test backend, with the amount formatted to two decimals.
        String url = Backend.server().url() + "/h5/wxPay.html?orderId=5001&amount=100.00";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        // Robolectric's WebView loads nothing, so the page is fetched directly with the same extra
        // headers the WebView was given.
        String page = fetch(url, headers);
        assertTrue(page, page.contains("鲜丰食品批发") && page.contains("DD202406010001") && page.contains("¥100.00"));
        // The leading .* is greedy, so this keeps the last href in the page; with no href the
        // whole page is returned unchanged.
        String link = page.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1");
        // The client must claim the link and hand it on as an ACTION_VIEW intent rather than load
        // it.
        assertTrue(link, shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent toWeChat = shadowOf(h5).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + Uri.parse(link), toWeChat.getAction() + " " + toWeChat.getData());

        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled payment is delivered twice, at creation and again through onNewIntent,
        // covering both ways into the screen.
        ActivityController<WXPayEntryActivity> entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class.getName(), cancelled)).setup();
        entry.newIntent(fromWeChat(WXPayEntryActivity.class.getName(), cancelled));
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        // An auth denial reaches the other entry screen the same way.
        Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(WXEntryActivity.class.getName(), auth)).setup();

        // None of the WeChat steps stored a payment or changed the paid amount.
        assertEquals(0, PaymentRulesTest.paymentsOf(5001));
        assertEquals(0, order(5001).get("paid_amount").getAsInt());
    }

    /** Takes the plain-text events the online pay screens post. */
    public static class Posted {
        String event;

        @Subscribe
        public void onEvent(String event) {
            this.event = event;
        }
    }

    @Test
    public void onlinePayScreensWorkAsWritten() {
        assertEquals("在线支付", text(Robolectric.buildActivity(OnlinePayActivity_.class).setup().get(), R.id.tv_title));
        Posted listener = new Posted();
        // EventBus's default instance is shared, so the listener is unregistered in finally and
        // cannot catch events from other tests.
        EventBus.getDefault().register(listener);
        try {
            Activity failed = Robolectric.buildActivity(OnlinePayStateActivity_.class, new Intent().putExtra("orderNo", "DD202406010001")
                    .putExtra("payType", "微信支付").putExtra("payMoney", "¥329.00").putExtra("status", "N")).setup().get();
            assertEquals("支付失败|DD202406010001|¥329.00|微信支付|重新支付|查看订单|", amounts(failed,
                    R.id.tv_description, R.id.order_num, R.id.paymoney, R.id.pay_type, R.id.tv_complete, R.id.tv_look_order));
            // With status N the screen shows the failed state; the retry button posts "2" and
            // closes the screen.
            failed.findViewById(R.id.tv_complete).performClick();
            assertEquals("2", listener.event);
            assertTrue(failed.isFinishing());

            Activity paid = Robolectric.buildActivity(OnlinePayStateActivity_.class, new Intent().putExtra("orderNo", "DD202406010001")
                    .putExtra("payType", "微信支付").putExtra("payMoney", "¥329.00").putExtra("status", "Y")).setup().get();
            // With status Y the order link is hidden, and the my-order button posts "3" instead.
            assertEquals(View.GONE, paid.findViewById(R.id.tv_look_order).getVisibility());
            paid.findViewById(R.id.bt_myorder).performClick();
            assertEquals("3", listener.event);
            assertTrue(paid.isFinishing());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}

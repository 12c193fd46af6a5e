package com.miraren.kxdh;

import com.google.gson.JsonParser;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.bean.ResponsePagerBean;
import com.infrastructure.utils.SharePrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.miraren.kxdh.CatalogueRulesTest.post;
import static com.miraren.kxdh.OrdersTest.order;
import static org.junit.Assert.assertEquals;

/** The order state rules: which states allow cancel, remove and receipt; buying again; the order queries. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    /** Logs in through the login path and keeps the token (and role) where the app keeps them. */
    static void loggedIn(String mobile, int gysId, String password) {
        Map<?, ?> login = (Map<?, ?>) post("/v1/user/login.do", "mobile", mobile, "gys_id", gysId, "login_password", password).getData();
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "token", (String) login.get("accessToken"));
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "Login_status", "merchant".equals(login.get("type")) ? "merchant" : "purchase");
    }

    static String message(String path, Object... pairs) {
        ResponseBean reply = post(path, pairs);
        return "SUCCESS".equals(reply.getCallStatus()) ? "成功" : reply.getMessage();
    }

    static String status(long id) {
        return order(id) == null ? "removed" : order(id).get("order_status").getAsString();
    }

    @Test
    public void cancelRemoveAndReceiptFollowTheOrderState() {
        loggedIn("13800000001", 1, "abc123");
        assertEquals("只有待审核的订单可以作废", message("/v1/order/cancelOrder.do", "order_id", 5002));
        assertEquals("只有未付款的已作废订单可以删除", message("/v1/order/removeOrder.do", "order_id", 5001));
        order(5005).addProperty("paid_amount", 10);
        assertEquals("只有未付款的已作废订单可以删除", message("/v1/order/removeOrder.do", "order_id", 5005));
        assertEquals("订单不存在", message("/v1/order/cancelOrder.do", "order_id", 5101));
        assertEquals("订单不存在", message("/v1/order/getOrderDetail.do", "order_id", 5101));
        assertEquals(Arrays.asList("Awaiting_shipping", "Awaiting_order_review", "Cancelled", "Awaiting_order_review"),
                Arrays.asList(status(5002), status(5001), status(5005), status(5101)));

        assertEquals("该出库单已签收", message("/v1/order/shippingReceived.do", "id", 7001));
        assertEquals("出库单不存在", message("/v1/order/shippingReceived.do", "id", 7999));
        order(5003).getAsJsonArray("deliveries").add(new JsonParser().parse("{\"id\": 7004, \"ckNo\": \"CK202405250004\", \"status\": \"waitting_received\", "
                + "\"items\": [{\"line_id\": 50033, \"qit\": 2}]}"));
        assertEquals("成功", message("/v1/order/shippingReceived.do", "id", 7004));
        assertEquals("Shipped", status(5003));
        assertEquals("成功", message("/v1/order/shippingReceived.do", "id", 7002));
        assertEquals("Completed", status(5003));
        Map<?, ?> detail = (Map<?, ?>) post("/v1/order/getOrderDetail.do", "order_id", 5003).getData();
        assertEquals("全部出库/全部收货", detail.get("delivery_status_desc") + "/" + detail.get("shipping_status_desc"));
    }

    @Test
    public void buyingAgainPutsEveryLineInTheCartOrNone() {
        loggedIn("13800000001", 2, "abc456");
        assertEquals("三只松鼠手剥巴旦木 500g：商品已下架", message("/v1/order/againBuy.do", "order_id", 5101));
        assertEquals(0, Backend.server().store.list("carts").size());

        loggedIn("13800000001", 1, "abc123");
        post("/v1/shopcart/addShopCart.do", "goods_sales_info_id", 10061, "goods_qit", 32, "isCarSales", "N");
        assertEquals("金龙鱼食用调和油 5L：库存不足，可销售35桶", message("/v1/order/againBuy.do", "order_id", 5002));
        assertEquals(Arrays.asList("10061x32"), OrdersTest.cart());
        assertEquals("成功", message("/v1/order/againBuy.do", "order_id", 5003));
        assertEquals(Arrays.asList("10061x32", "10022x3", "10071x12", "10051x2"), OrdersTest.cart());
    }

    static List<Object> numbers(Object... pairs) {
        List<Object> query = new ArrayList<>(Arrays.asList(pairs));
        if (!query.contains("pager")) {
            query.addAll(Arrays.asList("pager", new ResponsePagerBean("20", "", "1", "")));
        }
        List<Object> numbers = new ArrayList<>();
        for (Object order : (List<?>) post("/v1/order/queryOrder.do", query.toArray()).getData()) {
            numbers.add(((Map<?, ?>) order).get("order_no"));
        }
        return numbers;
    }

    @Test
    public void queriesFilterPageCountAndSumTheCallersOrders() {
        loggedIn("13800000001", 1, "abc123");
        assertEquals(Arrays.asList("DD202405280002"), numbers("pay_status", "Part_pay"));
        assertEquals(Arrays.asList("DD202406020006"), numbers("order_type", "CHEXIAO"));
        assertEquals(Arrays.asList("DD202406020006", "DD202406010001"), numbers("search_keyword", " 雪饼 "));
        assertEquals(Arrays.asList("DD202405280002", "DD202405200003"), numbers("pager", new ResponsePagerBean("2", "", "2", "")));
        assertEquals("{awaiting_Financer_review_count=3.0, awaiting_deliver_review_count=2.0, awaiting_order_review_count=1.0, completed_count=1.0}",
                new TreeMap<>((Map<?, ?>) post("/v1/order/getOrderCount.do").getData()).toString());
        Map<?, ?> payment = (Map<?, ?>) post("/v1/orderPayment/getOrderPaymentInfo.do", "orderId", 5002).getData();
        assertEquals("272.0|100.0|122.0", payment.get("orderPayAmount") + "|" + payment.get("payedAmount") + "|" + payment.get("paidPayAmount"));

        loggedIn("13800000002", 1, "abc123");
        assertEquals(7, numbers().size());
        assertEquals(Arrays.asList("DD202405200003"), numbers("buyer_id", 101, "order_status", "Shipped"));
        assertEquals(0, numbers("buyer_id", 102).size());
    }
}

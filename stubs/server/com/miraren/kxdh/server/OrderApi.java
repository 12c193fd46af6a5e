package com.miraren.kxdh.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Orders (list "orders"), their deliveries, remarks, attachments (list "uploads") and the buyer's
 * messages. An order keeps its lines ({id, goods_sales_info_id, goods_qit, price[, item_type][,
 * promotion: the index of the order promotion they were bought in, listed there, not in goods_list]}),
 * its order_status, paid_amount (the sum of its confirmed payments: PaymentApi keeps it) and
 * deliveries ({id, ckNo, status, items [{line_id, qit}], …});
 * amounts, pay status and delivery status are computed from them.
 */
public class OrderApi {

    static final String REVIEW = "Awaiting_order_review";
    static final String SHIPPING = "Awaiting_shipping";
    static final String SHIPPED = "Shipped";
    static final String COMPLETED = "Completed";
    static final String CANCELLED = "Cancelled";
    static final String WAIT_RECEIPT = "waitting_received";

    static final Map<String, Map<String, String>> ENUMS = new LinkedHashMap<>();

    static {
        ENUMS.put("OrderStatusEnum", names(REVIEW, "待审核", SHIPPING, "待发货", SHIPPED, "待收货", COMPLETED, "已完成", CANCELLED, "已作废"));
        ENUMS.put("PayStatusEnum", names("Un_pay", "未付款", "Part_pay", "部分付款", "Payed", "已付款"));
        ENUMS.put("OrderTypeEnum", names("NORMAL", "普通订单", "DKXD", "代客下单", "CHEXIAO", "车销订单"));
        ENUMS.put("DeliveryStatusEnum", names("Un_delivery", "未出库", "Part_delivery", "部分出库", "All_delivery", "全部出库"));
        ENUMS.put("ShippingStatusEnum", names("Un_received", "未收货", "Part_received", "部分收货", "All_received", "全部收货"));
        ENUMS.put("CkStatusEnum", names(WAIT_RECEIPT, "待收货", "received", "已收货"));
    }

    static Map<String, String> names(String... pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private final Store store;

    OrderApi(BackendServer server) {
        store = server.store;
        server.route("/v1/order/queryOrder.do", true, this::query);
        server.route("/v1/order/getOrderDetail.do", true, call -> orderDetail(store, order(call, call.num("order_id"))));
        server.route("/v1/order/cancelOrder.do", true, this::cancel);
        server.route("/v1/order/removeOrder.do", true, this::remove);
        server.route("/v1/order/againBuy.do", true, this::againBuy);
        server.route("/v1/order/addRemark.do", true, this::addRemark);
        server.route("/v1/order/getShippedList.do", true, this::shippedList);
        server.route("/v1/order/getDeliveryList.do", true, this::deliveryList);
        server.route("/v1/order/shippingReceived.do", true, this::received);
        server.route("/v1/order/getOrderCount.do", true, this::count);
        server.route("/v1/orderPayment/getOrderPaymentInfo.do", true, call -> paymentInfo(store, order(call, call.num("orderId"))));
        server.route("/v1/public/getEnumListByName.do", true, this::enumList);
        server.route("/v1/buyerMessage/queryMessageSchemaVo.do", true, this::messages);
        server.route("/file/upload/uploadFile.do", true, this::upload);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String desc(String enumName, String name) {
        return ENUMS.get(enumName).get(name);
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /** The order of the request: one of the buyer's own, or of the merchant's organisation. */
    static JsonObject order(Call call, long id) {
        JsonObject order = call.server.store.find("orders", "id", id);
        if (order == null || order.get("gys_id").getAsLong() != call.gysId()
                || "buyer".equals(call.role()) && order.get("buyer_id").getAsLong() != call.buyerId()) {
            throw new BackendServer.Fail("订单不存在");
        }
        return order;
    }

    /**
     * Appends a new order awaiting review, unpaid, from rows shaped like cart rows
     * (goods_sales_info_id, goods_qit[, item_type]) at today's prices, with the buyer's own contact
     * and address; the caller sets the rest (pay_method, address, invoice, order_message, …).
     */
    public static JsonObject newOrder(Store store, long gysId, long buyerId, String orderType, List<JsonObject> rows, String operator) {
        long id = store.newId();
        JsonObject buyer = store.find("buyers", "id", buyerId);
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("order_no", "DD" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
        order.addProperty("gys_id", gysId);
        order.addProperty("buyer_id", buyerId);
        order.addProperty("order_type", orderType);
        order.addProperty("order_status", REVIEW);
        order.addProperty("create_time", now());
        order.addProperty("pay_method", "ZXZF");
        order.add("contactPerson", buyer.get("legal_person"));
        order.add("contactPhone", buyer.get("contactPhone"));
        order.addProperty("address_detail", AddressApi.fullAddress(store, buyer));
        order.addProperty("paid_amount", 0);
        JsonArray lines = new JsonArray();
        for (JsonObject row : rows) {
            long specId = row.get("goods_sales_info_id").getAsLong();
            JsonObject line = new JsonObject();
            line.addProperty("id", id * 10 + lines.size() + 1);
            line.addProperty("goods_sales_info_id", specId);
            line.add("goods_qit", row.get("goods_qit"));
            boolean gift = row.has("item_type") && "GIFT".equals(row.get("item_type").getAsString());
            line.addProperty("price", gift ? BigDecimal.ZERO : CatalogueApi.price(CatalogueApi.spec(CatalogueApi.goodsOfSpec(store, specId), specId)));
            line.addProperty("item_type", gift ? "GIFT" : "SALE");
            lines.add(line);
        }
        order.add("lines", lines);
        for (String key : new String[]{"promotions", "remarks", "deliveries", "trace"}) {
            order.add(key, new JsonArray());
        }
        trace(order, "SUBMIT", "提交订单", operator, "");
        store.list("orders").add(order);
        return order;
    }

    static void trace(JsonObject order, String type, String desc, String name, String mobile) {
        JsonObject log = new JsonObject();
        log.addProperty("create_time", now());
        log.addProperty("operate_type", type);
        log.addProperty("operate_type_desc", desc);
        log.addProperty("operate_name", name);
        log.addProperty("operate_mobile", mobile);
        order.getAsJsonArray("trace").add(log);
    }

    private static void trace(Call call, JsonObject order, String type, String desc) {
        trace(order, type, desc, call.account.get("name").getAsString(), call.account.get("mobile").getAsString());
    }

    static BigDecimal orderAmount(JsonObject order) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject line : objects(order.getAsJsonArray("lines"))) {
            sum = sum.add(line.get("price").getAsBigDecimal().multiply(line.get("goods_qit").getAsBigDecimal()));
        }
        return sum;
    }

    /** The order amount less the discounts of its promotions. */
    static BigDecimal payAmount(JsonObject order) {
        BigDecimal pay = orderAmount(order);
        for (JsonObject promotion : objects(order.getAsJsonArray("promotions"))) {
            pay = pay.subtract(promotion.get("discountMoney").getAsBigDecimal());
        }
        return pay;
    }

    static String payStatus(JsonObject order) {
        BigDecimal paid = order.get("paid_amount").getAsBigDecimal();
        return paid.signum() == 0 ? "Un_pay" : paid.compareTo(payAmount(order)) < 0 ? "Part_pay" : "Payed";
    }

    /** What the order's deliveries hold of the line; received ones only if asked. */
    static long delivered(JsonObject order, long lineId, boolean receivedOnly) {
        long qit = 0;
        for (JsonObject delivery : objects(order.getAsJsonArray("deliveries"))) {
            if (!receivedOnly || !WAIT_RECEIPT.equals(delivery.get("status").getAsString())) {
                for (JsonObject item : objects(delivery.getAsJsonArray("items"))) {
                    qit += item.get("line_id").getAsLong() == lineId ? item.get("qit").getAsLong() : 0;
                }
            }
        }
        return qit;
    }

    /** "Un_", "Part_" or "All_" as none, some or all of the ordered goods are delivered (or received). */
    private static String share(JsonObject order, boolean received) {
        long ordered = 0;
        long done = 0;
        for (JsonObject line : objects(order.getAsJsonArray("lines"))) {
            ordered += line.get("goods_qit").getAsLong();
            done += delivered(order, line.get("id").getAsLong(), received);
        }
        return done == 0 ? "Un_" : done < ordered ? "Part_" : "All_";
    }

    /** A line as the order replies show it (OrderGoods, GoodsListBean). */
    static JsonObject goodsLine(Store store, JsonObject line) {
        long specId = line.get("goods_sales_info_id").getAsLong();
        JsonObject goods = CatalogueApi.goodsOfSpec(store, specId);
        JsonObject spec = CatalogueApi.spec(goods, specId);
        JsonObject item = new JsonObject();
        item.add("detail_id", line.get("id"));
        for (String key : new String[]{"goods_id", "goods_name", "photo_url"}) {
            item.add(key, goods.get(key));
        }
        for (String key : new String[]{"goods_sales_info_id", "package_specific", "specific_name", "barcode"}) {
            item.add(key, spec.get(key));
        }
        item.add("unit_name", spec.get("specific_name"));
        item.add("item_sales_price", line.get("price"));
        item.add("item_qit", line.get("goods_qit"));
        item.addProperty("sum_sales_price", line.get("price").getAsBigDecimal().multiply(line.get("goods_qit").getAsBigDecimal()));
        item.add("item_type", line.get("item_type"));
        item.addProperty("item_type_desc", "GIFT".equals(line.get("item_type").getAsString()) ? "赠品" : "商品");
        return item;
    }

    /** The order as the order list shows it (MyOrder). */
    static JsonObject orderSummary(Store store, JsonObject order) {
        JsonObject summary = new JsonObject();
        for (String key : new String[]{"id", "order_no", "order_type", "order_status", "create_time", "outMainId"}) {
            summary.add(key, order.get(key));
        }
        summary.addProperty("order_type_desc", desc("OrderTypeEnum", order.get("order_type").getAsString()));
        summary.addProperty("order_status_desc", desc("OrderStatusEnum", order.get("order_status").getAsString()));
        summary.addProperty("pay_status", payStatus(order));
        summary.addProperty("pay_status_desc", desc("PayStatusEnum", payStatus(order)));
        summary.add("buyer_name", store.find("buyers", "id", order.get("buyer_id").getAsLong()).get("buyerName"));
        JsonArray goods = new JsonArray();
        long qit = 0;
        for (JsonObject line : objects(order.getAsJsonArray("lines"))) {
            if (!line.has("promotion")) {
                goods.add(goodsLine(store, line));
            }
            qit += line.get("goods_qit").getAsLong();
        }
        summary.addProperty("goods_count", order.getAsJsonArray("lines").size());
        summary.addProperty("goods_qit", qit);
        summary.addProperty("pay_amount", payAmount(order));
        summary.add("goods_list", goods);
        summary.add("confirm_zh_goods_list", new JsonArray());
        return summary;
    }

    /** The order as getOrderDetail replies (OrderDetailResponse). */
    static JsonObject orderDetail(Store store, JsonObject order) {
        JsonObject detail = orderSummary(store, order);
        for (String key : new String[]{"contactPerson", "contactPhone", "address_detail", "order_message", "pay_method", "hope_recipient_time"}) {
            detail.add(key, order.get(key));
        }
        JsonObject method = store.find("payMethods", "paymethod_type", order.get("pay_method").getAsString());
        detail.add("pay_method_desc", method == null ? null : method.get("paymethod_desc"));
        detail.addProperty("order_amount", orderAmount(order));
        detail.addProperty("discount_amount", orderAmount(order).subtract(payAmount(order)));
        detail.addProperty("original_pay_amount", 0);
        detail.addProperty("is_car_sales", "CHEXIAO".equals(order.get("order_type").getAsString()) ? "Y" : "N");
        detail.add("gys_no", store.find("organizations", "id", order.get("gys_id").getAsLong()).get("gysNo"));
        String delivery = share(order, false) + "delivery";
        String shipping = share(order, true) + "received";
        detail.addProperty("delivery_status", delivery);
        detail.addProperty("delivery_status_desc", desc("DeliveryStatusEnum", delivery));
        detail.addProperty("shipping_status", shipping);
        detail.addProperty("shipping_status_desc", desc("ShippingStatusEnum", shipping));
        detail.add("appPromotionRuleVO", order.get("promotions").deepCopy());
        detail.add("gysOrderRemark", order.get("remarks").deepCopy());
        detail.add("gysOrderInvoice", order.get("invoice"));
        detail.add("gysOrderTraceLogList", order.get("trace").deepCopy());
        detail.add("orderFile", files(store, "orderAttachment", order.get("order_no").getAsString()));
        return detail;
    }

    /**
     * The order's payment figures (PayDetailBean) from its payments: to pay, paid (confirmed), pending
     * confirmation and still unpaid, with the serial number for the next payment.
     */
    static JsonObject paymentInfo(Store store, JsonObject order) {
        JsonObject info = new JsonObject();
        info.add("orderId", order.get("id"));
        info.addProperty("serialNo", PaymentApi.nextSerial(store));
        info.add("gysNo", store.find("organizations", "id", order.get("gys_id").getAsLong()).get("gysNo"));
        info.addProperty("orderPayAmount", payAmount(order));
        info.addProperty("payedAmount", PaymentApi.sum(store, order, PaymentApi.CONFIRMED));
        info.addProperty("advanceAmount", 0);
        info.addProperty("autiding_amount", PaymentApi.sum(store, order, PaymentApi.AUDITING));
        info.addProperty("paidPayAmount", PaymentApi.remaining(store, order));
        return info;
    }

    private static boolean matches(Store store, JsonObject order, String keyword) {
        String text = order.get("order_no").getAsString() + store.find("buyers", "id", order.get("buyer_id").getAsLong()).get("buyerName").getAsString();
        for (JsonObject line : objects(order.getAsJsonArray("lines"))) {
            text += goodsLine(store, line).get("goods_name").getAsString();
        }
        return text.contains(keyword.trim());
    }

    /** queryOrder: the caller's orders (a merchant's, of one client if asked) filtered, newest first, paged. */
    private Object query(Call call) {
        Long buyerId = "buyer".equals(call.role()) ? Long.valueOf(call.buyerId())
                : call.has("buyer_id") ? Long.valueOf(call.num("buyer_id"))
                : call.header("buyer_id") != null ? Long.valueOf(call.header("buyer_id")) : null;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : objects(store.list("orders"))) {
            if (order.get("gys_id").getAsLong() == call.gysId()
                    && (buyerId == null || order.get("buyer_id").getAsLong() == buyerId)
                    && (!call.has("order_status") || call.str("order_status").equals(order.get("order_status").getAsString()))
                    && (!call.has("pay_status") || call.str("pay_status").equals(payStatus(order)))
                    && (!call.has("order_type") || call.str("order_type").equals(order.get("order_type").getAsString()))
                    && (!call.has("search_keyword") || matches(store, order, call.str("search_keyword")))) {
                found.add(order);
            }
        }
        found.sort((a, b) -> b.get("create_time").getAsString().compareTo(a.get("create_time").getAsString()));
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject order : call.page(found)) {
            page.add(orderSummary(store, order));
        }
        return page;
    }

    private Object cancel(Call call) {
        JsonObject order = order(call, call.num("order_id"));
        if (!REVIEW.equals(order.get("order_status").getAsString())) {
            throw new BackendServer.Fail("只有待审核的订单可以作废");
        }
        order.addProperty("order_status", CANCELLED);
        trace(call, order, "CANCEL", "作废订单");
        return null;
    }

    private Object remove(Call call) {
        JsonObject order = order(call, call.num("order_id"));
        if (!CANCELLED.equals(order.get("order_status").getAsString()) || !"Un_pay".equals(payStatus(order))) {
            throw new BackendServer.Fail("只有未付款的已作废订单可以删除");
        }
        if ("merchant".equals(call.role()) && !"CHEXIAO".equals(order.get("order_type").getAsString())) {
            throw new BackendServer.Fail("只能删除车销订单");
        }
        store.list("orders").remove(order);
        return null;
    }

    /** Puts the order's sold lines back in the cart, all or none: each must still be on sale and in stock. */
    private Object againBuy(Call call) {
        JsonObject order = order(call, call.num("order_id"));
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : objects(order.getAsJsonArray("lines"))) {
            if (!"GIFT".equals(line.get("item_type").getAsString())) {
                lines.add(line);
            }
        }
        for (JsonObject line : lines) {
            long specId = line.get("goods_sales_info_id").getAsLong();
            JsonObject row = CatalogueApi.cartRow(call, specId);
            try {
                CatalogueApi.checkSale(call, specId, line.get("goods_qit").getAsLong(), row == null ? 0 : row.get("goods_qit").getAsLong());
            } catch (BackendServer.Fail fail) {
                throw new BackendServer.Fail(goodsLine(store, line).get("goods_name").getAsString() + "：" + fail.getMessage());
            }
        }
        for (JsonObject line : lines) {
            CatalogueApi.putInCart(call, line.get("goods_sales_info_id").getAsLong(), line.get("goods_qit").getAsLong());
        }
        return null;
    }

    private Object addRemark(Call call) {
        JsonObject order = order(call, call.num("orderId"));
        String text = call.str("remark");
        if (text == null || text.trim().isEmpty()) {
            throw new BackendServer.Fail("请输入备注");
        }
        JsonObject remark = new JsonObject();
        remark.addProperty("id", store.newId());
        remark.add("orderId", order.get("id"));
        remark.addProperty("isBuyer", "buyer".equals(call.role()) ? "Y" : "N");
        remark.addProperty("remark", text.trim());
        remark.addProperty("createTime", now());
        remark.add("operateName", call.account.get("name"));
        order.getAsJsonArray("remarks").add(remark);
        return null;
    }

    /** A delivery as getShippedList shows it (AlreadShipedGoodsBean). */
    static JsonObject shipment(Store store, JsonObject order, JsonObject delivery) {
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"id", "ckNo", "createTime", "shippingDate", "waybillCompany", "waybillNumber", "status"}) {
            bean.add(key, delivery.get(key));
        }
        bean.add("orderId", order.get("id"));
        bean.add("gysId", order.get("gys_id"));
        bean.addProperty("statusDesc", desc("CkStatusEnum", delivery.get("status").getAsString()));
        JsonArray details = new JsonArray();
        for (JsonObject item : objects(delivery.getAsJsonArray("items"))) {
            JsonObject line = lineOf(order, item.get("line_id").getAsLong());
            JsonObject goods = goodsLine(store, line);
            JsonObject detail = new JsonObject();
            for (String key : new String[]{"detail_id", "goods_name", "photo_url", "specific_name", "package_specific", "item_type", "item_type_desc", "unit_name"}) {
                detail.add(key, goods.get(key));
            }
            detail.add("item_price", line.get("price"));
            detail.add("buy_qit", line.get("goods_qit"));
            detail.addProperty("item_qit", line.get("goods_qit").getAsString());
            detail.add("ck_qit", item.get("qit"));
            details.add(detail);
        }
        bean.addProperty("shippedGoodsCount", details.size());
        bean.add("gysOrderCkDetailVOList", details);
        bean.add("gysOrderCkPromotionList", new JsonArray());
        return bean;
    }

    static JsonObject lineOf(JsonObject order, long lineId) {
        for (JsonObject line : objects(order.getAsJsonArray("lines"))) {
            if (line.get("id").getAsLong() == lineId) {
                return line;
            }
        }
        return null;
    }

    /** The order's deliveries; moreInfo "N" lets the buyer confirm receipt (a car-sales order is handed over at the car: "Y"). */
    private Object shippedList(Call call) {
        JsonObject order = order(call, call.num("orderId"));
        call.moreInfo = "CHEXIAO".equals(order.get("order_type").getAsString()) ? "Y" : "N";
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject delivery : objects(order.getAsJsonArray("deliveries"))) {
            list.add(shipment(store, order, delivery));
        }
        return list;
    }

    /** The line as a goods still to deliver (item_id, wait_delivery_qit, …), or null if nothing of it waits. */
    static JsonObject waitingItem(Store store, JsonObject order, JsonObject line) {
        long waiting = line.get("goods_qit").getAsLong() - delivered(order, line.get("id").getAsLong(), false);
        if (waiting <= 0 || CANCELLED.equals(order.get("order_status").getAsString())) {
            return null;
        }
        JsonObject goods = goodsLine(store, line);
        JsonObject item = new JsonObject();
        item.add("item_id", line.get("id"));
        for (String key : new String[]{"goods_id", "goods_name", "photo_url", "specific_name", "package_specific", "item_type", "unit_name"}) {
            item.add(key, goods.get(key));
        }
        item.add("item_price", line.get("price"));
        item.add("item_qit", line.get("goods_qit"));
        item.add("delivery_qit", line.get("goods_qit"));
        item.addProperty("wait_delivery_qit", waiting);
        return item;
    }

    /** The goods still to deliver (WaitChexiaoDetail): ordered and waiting quantities of each line not yet fully delivered. */
    private Object deliveryList(Call call) {
        JsonObject order = order(call, call.num("order_id"));
        JsonArray items = new JsonArray();
        for (JsonObject line : objects(order.getAsJsonArray("lines"))) {
            JsonObject item = waitingItem(store, order, line);
            if (item != null) {
                items.add(item);
            }
        }
        JsonObject group = new JsonObject();
        group.add("gysGoodsStockVOList", items);
        JsonArray groups = new JsonArray();
        if (items.size() > 0) {
            groups.add(group);
        }
        Map<String, Object> detail = new HashMap<>();
        detail.put("goodsCount", items.size());
        detail.put("deliverylist", groups);
        return detail;
    }

    /** Confirms receipt of one delivery; the order is completed once all its goods are delivered and received. */
    private Object received(Call call) {
        for (JsonObject order : objects(store.list("orders"))) {
            for (JsonObject delivery : objects(order.getAsJsonArray("deliveries"))) {
                if (delivery.get("id").getAsLong() == call.num("id")) {
                    order(call, order.get("id").getAsLong());
                    if (!WAIT_RECEIPT.equals(delivery.get("status").getAsString())) {
                        throw new BackendServer.Fail("该出库单已签收");
                    }
                    delivery.addProperty("status", "received");
                    delivery.addProperty("receivedTime", now());
                    trace(call, order, "RECEIVE", "确认收货（" + delivery.get("ckNo").getAsString() + "）");
                    if ("All_".equals(share(order, true))) {
                        order.addProperty("order_status", COMPLETED);
                        trace(call, order, "COMPLETE", "订单完成");
                    }
                    return null;
                }
            }
        }
        throw new BackendServer.Fail("出库单不存在");
    }

    private Object count(Call call) {
        Map<String, Integer> counts = new HashMap<>();
        for (String key : new String[]{"awaiting_order_review_count", "awaiting_deliver_review_count", "completed_count", "awaiting_Financer_review_count"}) {
            counts.put(key, 0);
        }
        for (JsonObject order : objects(store.list("orders"))) {
            if (order.get("buyer_id").getAsLong() == call.buyerId() && order.get("gys_id").getAsLong() == call.gysId()) {
                String status = order.get("order_status").getAsString();
                String key = REVIEW.equals(status) ? "awaiting_order_review_count" : SHIPPING.equals(status) ? "awaiting_deliver_review_count"
                        : COMPLETED.equals(status) ? "completed_count" : null;
                if (key != null) {
                    counts.merge(key, 1, Integer::sum);
                }
                if (!CANCELLED.equals(status) && !"Payed".equals(payStatus(order))) {
                    counts.merge("awaiting_Financer_review_count", 1, Integer::sum);
                }
            }
        }
        return counts;
    }

    /** The enum's values (StateType) after an entry 全部 that names none, where the filters start. */
    private Object enumList(Call call) {
        Map<String, String> values = ENUMS.get(call.str("enumname"));
        if (values == null) {
            throw new BackendServer.Fail("没有这个枚举：" + call.str("enumname"));
        }
        List<Object> list = new ArrayList<>();
        list.add(Collections.singletonMap("desc", "全部"));
        int code = 1;
        for (Map.Entry<String, String> value : values.entrySet()) {
            Map<String, Object> state = new HashMap<>();
            state.put("code", code++);
            state.put("name", value.getKey());
            state.put("desc", value.getValue());
            list.add(state);
        }
        return list;
    }

    /** The buyer's messages, one entry a message type: the latest message and the number unread. */
    private Object messages(Call call) {
        Map<String, JsonObject> types = new LinkedHashMap<>();
        for (JsonObject message : objects(store.list("messages"))) {
            if (message.get("buyer_id").getAsLong() != call.buyerId()) {
                continue;
            }
            JsonObject type = types.get(message.get("message_type").getAsString());
            if (type == null) {
                type = new JsonObject();
                type.add("message_type", message.get("message_type"));
                type.add("message_name", message.get("message_name"));
                type.addProperty("message_publish_time", "");
                type.addProperty("message_num", 0);
                types.put(message.get("message_type").getAsString(), type);
            }
            if (message.get("publish_time").getAsString().compareTo(type.get("message_publish_time").getAsString()) > 0) {
                type.add("message_type_desc", message.get("content"));
                type.add("message_publish_time", message.get("publish_time"));
            }
            if ("N".equals(message.get("is_read").getAsString())) {
                type.addProperty("message_num", type.get("message_num").getAsInt() + 1);
            }
        }
        return new ArrayList<>(types.values());
    }

    /** The files uploaded to the bucket under the key (OrderFile). */
    static JsonArray files(Store store, String bucket, String keyId) {
        JsonArray files = new JsonArray();
        for (JsonObject upload : objects(store.list("uploads"))) {
            if (upload.get("bucketName").getAsString().equals(bucket) && upload.get("key_id").getAsString().equals(keyId)) {
                files.add(upload.deepCopy());
            }
        }
        return files;
    }

    /** Keeps an uploaded file's record (its bytes are not kept) under its bucket and key. */
    private Object upload(Call call) {
        Map<String, String> query = BackendServer.params(call.query);
        Matcher name = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"").matcher(new String(call.upload, StandardCharsets.ISO_8859_1));
        if (!name.find() || "null".equals(query.get("keyID"))) {
            throw new BackendServer.Fail("上传失败");
        }
        long id = store.newId();
        String fileName = new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        JsonObject upload = new JsonObject();
        upload.addProperty("file_key", query.get("bucketName") + "/" + id + "-" + fileName);
        upload.addProperty("bucketName", query.get("bucketName"));
        upload.addProperty("key_id", query.get("keyID"));
        upload.addProperty("supplier_no", query.get("supplier_no"));
        upload.addProperty("file_url", call.server.url() + "/files/" + upload.get("file_key").getAsString());
        store.list("uploads").add(upload);
        return upload;
    }
}

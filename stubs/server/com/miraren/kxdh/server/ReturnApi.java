/*
 * Serves the return endpoints over JSON records kept in the shared Store lists "returns" and
 * "returnCarts", checking each request's client or return against the caller's organisation before
 * acting. Quantities flow from request forms into Pick objects, which check compares with what the
 * order delivered less what non-cancelled returns hold (and, when adding to the cart, less what
 * the cart already holds), failing with BackendServer.Fail when exceeded. Submitting writes a new
 * return in AUDITED status, then trims the client's cart rows by what was returned and clamps them
 * to what is left. Closing moves an AUDITED return to ISCANCEL, and only a cancelled return can be
 * removed. Read endpoints rebuild their replies each time from the stored orders, lines and
 * catalogue, so amounts always come from line prices, with gift lines counted at zero.
 */
package com.miraren.kxdh.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Returns (list "returns") and the return cart (list "returnCarts": {id, buyer_id, order_id, line_id, qit}).
 * A return keeps its items ({id, order_id, line_id, qit}) against the lines of the client's orders, its
 * rejectedStatus (AUDITED → AUDITEDSHIP → FINISH, or ISCANCEL), contact, logistics, remarks, log,
 * stock-ins ({id, rkNo, time, items [{item_id, qit}]}) and refunds ({refundNo, amount, status 1 unpaid | 2
 * paid, time}). A line can be returned up to what the order delivered, less what the returns not voided
 * hold; amounts are computed from the order's prices (gifts at 0).
 */
public class ReturnApi {

    static final String AUDITED = "AUDITED";
    static final String CANCELLED = "ISCANCEL";
    static final Map<String, String> STATUS = OrderApi.names(AUDITED, "待退单审核", "AUDITEDSHIP", "待收货审核", CANCELLED, "已作废", "FINISH", "已完成");
    static final Map<String, String> TYPES = OrderApi.names("MERCHANT", "业务员下单", "GYS", "客服下单");

    private final Store store;

    ReturnApi(BackendServer server) {
        store = server.store;
        server.route("/v1/rejected/doBuyerListByGysId.do", true, this::clients);
        server.route("/v1/rejected/doOrderListByBuyerId.do", true, this::orders);
        server.route("/v1/rejected/doAddGysRejectedShopCart.do", true, this::addToCart);
        server.route("/v1/rejected/getRejectedShopCart.do", true, call -> cart(buyer(call, call.num("buyerId"))));
        server.route("/v1/rejected/updateRejectedShopCart.do", true, this::updateCart);
        server.route("/v1/rejected/confirmRejectedForBuyNow.do", true, this::confirm);
        server.route("/v1/rejected/doAddGysRejectedMain.do", true, this::submit);
        server.route("/v1/rejected/getRejectedList.do", true, this::list);
        server.route("/v1/rejected/doGetRejectedInfo.do", true, call -> detail(find(call, call.num("id"))));
        server.route("/v1/rejected/doCloseGysRejected.do", true, this::close);
        server.route("/v1/rejected/doRemoveGysRejected.do", true, this::remove);
        server.route("/v1/rejected/doUpdateRejectedLogistics.do", true, this::logistics);
        server.route("/v1/rejected/doAddGysRejectedRemark.do", true, this::remark);
    }

    /** A line of an order picked for return, with its quantity (and its cart row, in the cart). */
    static class Pick {
        final JsonObject order;
        final JsonObject line;
        long qit;
        JsonObject row;

        Pick(JsonObject order, JsonObject line, long qit) {
            this.order = order;
            this.line = line;
            this.qit = qit;
        }

        long lineId() {
            return line.get("id").getAsLong();
        }
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat(time.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-M-d").parse(time).getTime();
        } catch (ParseException e) {
            throw new BackendServer.Fail("日期格式不对：" + time);
        }
    }

    /** Whether the time falls within the body's createTime and endTime days (each optional). */
    static boolean within(Call call, String time) {
        long at = millis(time);
        return (!call.has("createTime") || at >= millis(call.str("createTime")))
                && (!call.has("endTime") || at < millis(call.str("endTime")) + 24 * 3600 * 1000L);
    }

    /** The client of the request: a buyer's own, or the one named by the key for a merchant. */
    static long buyer(Call call, long id) {
        long buyerId = "buyer".equals(call.role()) ? call.buyerId() : id;
        JsonObject buyer = call.server.store.find("buyers", "id", buyerId);
        if (buyer == null || buyer.get("gysId").getAsLong() != call.gysId()) {
            throw new BackendServer.Fail("客户不存在");
        }
        return buyerId;
    }

    static String buyerName(Store store, long buyerId) {
        return store.find("buyers", "id", buyerId).get("buyerName").getAsString();
    }

    private Object clients(Call call) {
        String like = call.has("findLike") ? call.str("findLike").trim() : "";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject buyer : OrderApi.objects(store.list("buyers"))) {
            String text = buyer.get("buyerName").getAsString() + buyer.get("legal_person").getAsString() + buyer.get("contactPhone").getAsString();
            if (buyer.get("gysId").getAsLong() == call.gysId() && "ON".equals(buyer.get("buyerStatus").getAsString()) && text.contains(like)) {
                JsonObject client = new JsonObject();
                client.add("id", buyer.get("id"));
                client.add("buyerName", buyer.get("buyerName"));
                client.add("legalPerson", buyer.get("legal_person"));
                client.add("contactPhone", buyer.get("contactPhone"));
                found.add(client);
            }
        }
        return call.page(found);
    }

    /** What the returns not voided hold of the line. */
    static long returned(Store store, long lineId) {
        long qit = 0;
        for (JsonObject ret : OrderApi.objects(store.list("returns"))) {
            if (!CANCELLED.equals(ret.get("rejectedStatus").getAsString())) {
                for (JsonObject item : OrderApi.objects(ret.getAsJsonArray("items"))) {
                    qit += item.get("line_id").getAsLong() == lineId ? item.get("qit").getAsLong() : 0;
                }
            }
        }
        return qit;
    }

    /** What can still be returned of the line: delivered less returned. */
    static long returnable(Store store, JsonObject order, long lineId) {
        return OrderApi.delivered(order, lineId, false) - returned(store, lineId);
    }

    List<JsonObject> cartRows(long buyerId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : OrderApi.objects(store.list("returnCarts"))) {
            if (row.get("buyer_id").getAsLong() == buyerId) {
                rows.add(row);
            }
        }
        return rows;
    }

    long inCart(long lineId) {
        long qit = 0;
        for (JsonObject row : OrderApi.objects(store.list("returnCarts"))) {
            qit += row.get("line_id").getAsLong() == lineId ? row.get("qit").getAsLong() : 0;
        }
        return qit;
    }

    static JsonArray strings(String... values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }

    static BigDecimal amount(JsonObject line, long qit) {
        return "GIFT".equals(line.get("item_type").getAsString()) ? BigDecimal.ZERO : line.get("price").getAsBigDecimal().multiply(BigDecimal.valueOf(qit));
    }

    /** The line as the return screens show a goods row (PtItemVOBean), with the quantity given. */
    static JsonObject goodsRow(Store store, JsonObject line, long qit) {
        long specId = line.get("goods_sales_info_id").getAsLong();
        JsonObject goods = CatalogueApi.goodsOfSpec(store, specId);
        JsonObject spec = CatalogueApi.spec(goods, specId);
        String unitName = spec.get("specific_name").getAsString();
        BigDecimal price = line.get("price").getAsBigDecimal();
        JsonObject unit = new JsonObject();
        unit.addProperty("id", specId);
        unit.add("historyGoodsId", goods.get("goods_id"));
        unit.addProperty("packageSpecific", spec.get("package_specific").getAsString() + "/" + unitName);
        unit.addProperty("buyPrice", price);
        unit.addProperty("salesUnit", 1);
        unit.add("barcode", spec.get("barcode"));
        JsonArray units = new JsonArray();
        units.add(unit);
        JsonObject row = new JsonObject();
        row.add("goodsId", goods.get("goods_id"));
        row.add("goodsName", goods.get("goods_name"));
        row.addProperty("goodsSalesInfoId", specId);
        row.add("goodsType", line.get("item_type"));
        row.add("goodsSpecificConversion", spec.get("package_specific"));
        row.add("barcode", spec.get("barcode"));
        row.add("photoList", strings(goods.get("photo_url").getAsString()));
        row.addProperty("goodsPrice", price);
        row.add("goodsPrices", strings(price.setScale(2, BigDecimal.ROUND_HALF_UP) + "/" + unitName));
        row.addProperty("goodsQit", qit);
        row.addProperty("goodsQitType", qit + unitName);
        row.addProperty("goodsAmount", amount(line, qit));
        row.add("goodsSalesInfos", units);
        return row;
    }

    static String unitName(Store store, JsonObject line) {
        long specId = line.get("goods_sales_info_id").getAsLong();
        return CatalogueApi.spec(CatalogueApi.goodsOfSpec(store, specId), specId).get("specific_name").getAsString();
    }

    /** The order as the return screens show it (ContactOrderBean), with the picked lines as its goods rows. */
    static JsonObject orderGroup(Store store, JsonObject order, List<Pick> picks) {
        JsonObject detail = OrderApi.orderDetail(store, order);
        JsonObject group = new JsonObject();
        for (String key : new String[]{"id", "order_no", "create_time", "buyer_name", "order_amount", "pay_amount", "order_status", "order_status_desc",
                "pay_status", "pay_status_desc", "delivery_status", "delivery_status_desc", "order_type", "order_type_desc", "is_car_sales"}) {
            group.add(key, detail.get(key));
        }
        group.add("buyer_id", order.get("buyer_id"));
        boolean all = "All_delivery".equals(detail.get("delivery_status").getAsString());
        group.addProperty("shipping_status", all ? "ALL_SHIPPING" : "PART_SHIPPING");
        group.addProperty("shipping_status_desc", all ? "已发货" : "部分发货");
        JsonArray rows = new JsonArray();
        JsonArray images = new JsonArray();
        BigDecimal sum = BigDecimal.ZERO;
        long count = 0;
        for (Pick pick : picks) {
            JsonObject row = goodsRow(store, pick.line, pick.qit);
            rows.add(row);
            images.add(row.getAsJsonArray("photoList").get(0));
            sum = sum.add(amount(pick.line, pick.qit));
            count += pick.qit;
        }
        group.addProperty("rejectedAmount", sum);
        group.addProperty("rejectedCot", rows.size());
        group.addProperty("rejectedCount", count);
        group.add("goodsImgList", images);
        group.add("ptItemVOs", rows);
        group.add("cxItemVOs", new JsonArray());
        return group;
    }

    /** The picks grouped by order, in the order first seen. */
    static List<JsonObject> groups(Store store, List<Pick> picks) {
        Map<JsonObject, List<Pick>> byOrder = new LinkedHashMap<>();
        for (Pick pick : picks) {
            byOrder.computeIfAbsent(pick.order, order -> new ArrayList<>()).add(pick);
        }
        List<JsonObject> groups = new ArrayList<>();
        for (Map.Entry<JsonObject, List<Pick>> entry : byOrder.entrySet()) {
            groups.add(orderGroup(store, entry.getKey(), entry.getValue()));
        }
        return groups;
    }

    /** The client's delivered orders with what can still be picked of each line, filtered and paged. */
    private Object orders(Call call) {
        long buyerId = buyer(call, call.num("buyer_id"));
        String goods = call.has("goodsFinds") ? call.str("goodsFinds").trim() : "";
        List<JsonObject> found = new ArrayList<>();
        List<JsonObject> all = OrderApi.objects(store.list("orders"));
        all.sort((a, b) -> b.get("create_time").getAsString().compareTo(a.get("create_time").getAsString()));
        for (JsonObject order : all) {
            if (order.get("gys_id").getAsLong() != call.gysId() || order.get("buyer_id").getAsLong() != buyerId
                    || OrderApi.CANCELLED.equals(order.get("order_status").getAsString())
                    || call.has("order_id") && call.num("order_id") != order.get("id").getAsLong()
                    || call.has("order_type") && !call.str("order_type").equals(order.get("order_type").getAsString())
                    || call.has("pay_status") && !call.str("pay_status").replace("Parts_", "Part_").equals(OrderApi.payStatus(order))
                    || !within(call, order.get("create_time").getAsString())) {
                continue;
            }
            List<Pick> picks = new ArrayList<>();
            boolean named = false;
            for (JsonObject line : OrderApi.objects(order.getAsJsonArray("lines"))) {
                long left = returnable(store, order, line.get("id").getAsLong()) - inCart(line.get("id").getAsLong());
                if (left > 0) {
                    picks.add(new Pick(order, line, left));
                    named |= OrderApi.goodsLine(store, line).get("goods_name").getAsString().contains(goods);
                }
            }
            JsonObject group = picks.isEmpty() || !named ? null : orderGroup(store, order, picks);
            if (group != null && (!call.has("shipping_status") || call.str("shipping_status").equals(group.get("shipping_status").getAsString()))) {
                found.add(group);
            }
        }
        return call.page(found);
    }

    /** The picks of the request's forms ([{orderId, buyerId, goodsVOs [{goodsSalesInfoId, goodsType, goodsQit}]}]), zero quantities left out. */
    static List<Pick> picks(Call call, JsonElement forms, long buyerId) {
        List<Pick> picks = new ArrayList<>();
        for (JsonObject form : OrderApi.objects(forms == null || !forms.isJsonArray() ? new JsonArray() : forms.getAsJsonArray())) {
            JsonObject order = OrderApi.order(call, form.get("orderId").getAsLong());
            if (order.get("buyer_id").getAsLong() != buyerId) {
                throw new BackendServer.Fail("订单不属于该客户");
            }
            for (JsonObject goods : OrderApi.objects(form.getAsJsonArray("goodsVOs"))) {
                String type = goods.has("goodsType") && !goods.get("goodsType").isJsonNull() ? goods.get("goodsType").getAsString() : "SALE";
                JsonObject line = null;
                for (JsonObject candidate : OrderApi.objects(order.getAsJsonArray("lines"))) {
                    if (candidate.get("goods_sales_info_id").getAsLong() == goods.get("goodsSalesInfoId").getAsLong() && type.equals(candidate.get("item_type").getAsString())) {
                        line = candidate;
                    }
                }
                long qit = goods.get("goodsQit").getAsLong();
                if (line == null || qit < 0) {
                    throw new BackendServer.Fail(line == null ? "订单中没有这个商品" : "退货数量不对");
                }
                if (qit > 0) {
                    picks.add(new Pick(order, line, qit));
                }
            }
        }
        if (picks.isEmpty()) {
            throw new BackendServer.Fail("请选择退货数量");
        }
        return picks;
    }

    /** Fails when a line would hold more than the limit (what the order delivered less what is returned, less the extra given). */
    void check(Pick pick, long extra) {
        long left = returnable(store, pick.order, pick.lineId()) - extra;
        if (pick.qit > left) {
            throw new BackendServer.Fail(OrderApi.goodsLine(store, pick.line).get("goods_name").getAsString() + "：超出可退数量（可退"
                    + Math.max(left, 0) + unitName(store, pick.line) + "）");
        }
    }

    static long formsBuyer(Call call, JsonElement forms) {
        JsonElement first = forms != null && forms.isJsonArray() && forms.getAsJsonArray().size() > 0 ? forms.getAsJsonArray().get(0) : null;
        return buyer(call, first == null ? 0 : first.getAsJsonObject().get("buyerId").getAsLong());
    }

    private Object addToCart(Call call) {
        long buyerId = formsBuyer(call, call.json);
        List<Pick> picks = picks(call, call.json, buyerId);
        for (Pick pick : picks) {
            check(pick, inCart(pick.lineId()));
        }
        for (Pick pick : picks) {
            JsonObject row = store.find("returnCarts", "line_id", pick.lineId());
            if (row == null) {
                row = new JsonObject();
                row.addProperty("id", store.newId());
                row.addProperty("buyer_id", buyerId);
                row.add("order_id", pick.order.get("id"));
                row.addProperty("line_id", pick.lineId());
                row.addProperty("qit", 0);
                store.list("returnCarts").add(row);
            }
            row.addProperty("qit", row.get("qit").getAsLong() + pick.qit);
        }
        return null;
    }

    List<Pick> cartPicks(long buyerId) {
        List<Pick> picks = new ArrayList<>();
        for (JsonObject row : cartRows(buyerId)) {
            JsonObject order = store.find("orders", "id", row.get("order_id").getAsLong());
            Pick pick = new Pick(order, OrderApi.lineOf(order, row.get("line_id").getAsLong()), row.get("qit").getAsLong());
            pick.row = row;
            picks.add(pick);
        }
        picks.sort(Comparator.comparingLong(pick -> pick.order.get("id").getAsLong()));
        return picks;
    }

    /** The picks' reply (ConfirmTuiHuoDetailBean): the client, the total and the picks by order. */
    Map<String, Object> confirmation(long buyerId, List<Pick> picks) {
        BigDecimal total = BigDecimal.ZERO;
        for (Pick pick : picks) {
            total = total.add(amount(pick.line, pick.qit));
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("buyerId", buyerId);
        reply.put("buyerName", buyerName(store, buyerId));
        reply.put("amountTotal", total);
        reply.put("orderVOs", groups(store, picks));
        return reply;
    }

    /** The client's return cart: each row's limit as goodsQit, its quantity as goodsYtQit and as its unit's salesQit. */
    private Object cart(long buyerId) {
        List<Pick> picks = cartPicks(buyerId);
        Map<String, Object> reply = confirmation(buyerId, picks);
        int i = 0;
        for (Object group : (List<?>) reply.get("orderVOs")) {
            for (JsonObject row : OrderApi.objects(((JsonObject) group).getAsJsonArray("ptItemVOs"))) {
                Pick pick = picks.get(i++);
                long limit = returnable(store, pick.order, pick.lineId());
                String unitName = unitName(store, pick.line);
                row.addProperty("goodsQit", limit);
                row.addProperty("goodsQitType", limit + unitName);
                row.addProperty("goodsYtQit", pick.qit);
                row.addProperty("goodsYtQitType", pick.qit + unitName);
                JsonObject unit = row.getAsJsonArray("goodsSalesInfos").get(0).getAsJsonObject();
                unit.addProperty("salesQit", pick.qit);
                unit.add("shopcartId", pick.row.get("id"));
            }
        }
        return reply;
    }

    /** ALLDELETE the client's cart, DELETE rows by order and goods, or UPDATE a row's quantity (0 takes it out). */
    private Object updateCart(Call call) {
        long buyerId = buyer(call, call.num("buyerId"));
        List<JsonObject> rows = cartRows(buyerId);
        String type = call.str("update_shopcart_type");
        JsonArray items = call.body.has("items") ? call.body.getAsJsonArray("items") : new JsonArray();
        if ("ALLDELETE".equals(type)) {
            rows.forEach(store.list("returnCarts")::remove);
        } else if ("DELETE".equals(type)) {
            for (JsonObject item : OrderApi.objects(items)) {
                for (Pick pick : cartPicks(buyerId)) {
                    if (pick.order.get("id").getAsLong() == item.get("orderId").getAsLong()
                            && OrderApi.goodsLine(store, pick.line).get("goods_id").getAsLong() == item.get("goodsId").getAsLong()) {
                        store.list("returnCarts").remove(pick.row);
                    }
                }
            }
        } else if ("UPDATE".equals(type)) {
            for (JsonObject item : OrderApi.objects(items)) {
                Pick pick = null;
                for (Pick candidate : cartPicks(buyerId)) {
                    pick = candidate.row.get("id").getAsLong() == item.get("id").getAsLong() ? candidate : pick;
                }
                if (pick == null) {
                    throw new BackendServer.Fail("退货单中没有这个商品");
                }
                pick.qit = item.get("qit").getAsLong();
                check(pick, 0);
                if (pick.qit <= 0) {
                    store.list("returnCarts").remove(pick.row);
                } else {
                    pick.row.addProperty("qit", pick.qit);
                }
            }
        } else {
            throw new BackendServer.Fail("不支持的操作：" + type);
        }
        return null;
    }

    private Object confirm(Call call) {
        long buyerId = formsBuyer(call, call.json);
        List<Pick> picks = picks(call, call.json, buyerId);
        for (Pick pick : picks) {
            check(pick, 0);
        }
        return confirmation(buyerId, picks);
    }

    static void log(Call call, JsonObject ret, String desc) {
        JsonObject log = new JsonObject();
        log.addProperty("type", desc);
        log.add("name", call.account.get("name"));
        log.add("mobile", call.account.get("mobile"));
        log.addProperty("time", OrderApi.now());
        ret.getAsJsonArray("logs").add(log);
    }

    static JsonObject newRemark(Call call, String detail, String by) {
        if (detail == null || detail.trim().isEmpty()) {
            throw new BackendServer.Fail("请输入备注");
        }
        JsonObject remark = new JsonObject();
        remark.addProperty("id", call.server.store.newId());
        remark.addProperty("detail", detail.trim());
        remark.addProperty("time", OrderApi.now());
        remark.addProperty("by", by == null ? call.account.get("name").getAsString() : by);
        return remark;
    }

    static void setLogistics(Call call, JsonObject ret) {
        for (String key : new String[]{"Time", "No", "Name"}) {
            if (!call.has("rejectedLogistics" + key) || call.str("rejectedLogistics" + key).trim().isEmpty()) {
                throw new BackendServer.Fail("请填写完整的物流信息");
            }
        }
        ret.addProperty("logisticsTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis(call.str("rejectedLogisticsTime")))));
        for (String key : new String[]{"No", "Name", "Desc"}) {
            ret.addProperty("logistics" + key, call.str("rejectedLogistics" + key));
        }
    }

    /** Makes the return from the forms (cartFroms), awaiting review; what it returns leaves the cart, which keeps no more than is left. */
    private Object submit(Call call) {
        long buyerId = buyer(call, call.num("rejectedBuyerId"));
        List<Pick> picks = picks(call, call.body.get("cartFroms"), buyerId);
        for (Pick pick : picks) {
            check(pick, 0);
        }
        if (!call.has("rejectedBy7") || call.str("rejectedBy7").trim().isEmpty()) {
            throw new BackendServer.Fail("请先填写退货地址");
        }
        long id = store.newId();
        JsonObject ret = new JsonObject();
        ret.addProperty("id", id);
        ret.addProperty("rejectedNo", "TH" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
        ret.addProperty("gys_id", call.gysId());
        ret.addProperty("buyer_id", buyerId);
        ret.addProperty("rejectedType", "MERCHANT");
        ret.addProperty("rejectedStatus", AUDITED);
        ret.addProperty("create_time", OrderApi.now());
        ret.add("userName", call.account.get("name"));
        for (String key : new String[]{"rejectedBy5", "rejectedBy6", "rejectedBy7"}) {
            ret.addProperty(key, call.str(key));
        }
        if (call.has("rejectedLogisticsNo")) {
            setLogistics(call, ret);
        }
        JsonArray items = new JsonArray();
        for (Pick pick : picks) {
            JsonObject item = new JsonObject();
            item.addProperty("id", id * 10 + items.size() + 1);
            item.add("order_id", pick.order.get("id"));
            item.addProperty("line_id", pick.lineId());
            item.addProperty("qit", pick.qit);
            items.add(item);
        }
        ret.add("items", items);
        JsonArray remarks = new JsonArray();
        for (JsonObject given : OrderApi.objects(call.body.has("gysRejectedRemarks") ? call.body.getAsJsonArray("gysRejectedRemarks") : new JsonArray())) {
            remarks.add(newRemark(call, given.has("remarkDetail") ? given.get("remarkDetail").getAsString() : null,
                    given.has("remarkBy1") ? given.get("remarkBy1").getAsString() : null));
        }
        ret.add("remarks", remarks);
        for (String key : new String[]{"logs", "stockIns", "refunds"}) {
            ret.add(key, new JsonArray());
        }
        log(call, ret, "创建退货单");
        store.list("returns").add(ret);
        for (Pick row : cartPicks(buyerId)) {
            for (Pick pick : picks) {
                row.qit -= pick.lineId() == row.lineId() ? pick.qit : 0;
            }
            row.qit = Math.min(row.qit, returnable(store, row.order, row.lineId()));
            if (row.qit <= 0) {
                store.list("returnCarts").remove(row.row);
            } else {
                row.row.addProperty("qit", row.qit);
            }
        }
        Map<String, Object> success = new LinkedHashMap<>();
        success.put("rejectedId", id);
        success.put("rejectedNo", ret.get("rejectedNo").getAsString());
        success.put("rejectedAmount", total(store, ret));
        return success;
    }

    List<Pick> itemPicks(JsonObject ret) {
        List<Pick> picks = new ArrayList<>();
        for (JsonObject item : OrderApi.objects(ret.getAsJsonArray("items"))) {
            JsonObject order = store.find("orders", "id", item.get("order_id").getAsLong());
            picks.add(new Pick(order, OrderApi.lineOf(order, item.get("line_id").getAsLong()), item.get("qit").getAsLong()));
        }
        return picks;
    }

    static BigDecimal total(Store store, JsonObject ret) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject item : OrderApi.objects(ret.getAsJsonArray("items"))) {
            JsonObject order = store.find("orders", "id", item.get("order_id").getAsLong());
            sum = sum.add(amount(OrderApi.lineOf(order, item.get("line_id").getAsLong()), item.get("qit").getAsLong()));
        }
        return sum;
    }

    /** The return of the request: the organisation's, and for a buyer one of the buyer's own. */
    JsonObject find(Call call, long id) {
        JsonObject ret = store.find("returns", "id", id);
        if (ret == null || ret.get("gys_id").getAsLong() != call.gysId()
                || "buyer".equals(call.role()) && ret.get("buyer_id").getAsLong() != call.buyerId()) {
            throw new BackendServer.Fail("退货单不存在");
        }
        return ret;
    }

    static JsonObject item(JsonObject ret, long itemId) {
        for (JsonObject item : OrderApi.objects(ret.getAsJsonArray("items"))) {
            if (item.get("id").getAsLong() == itemId) {
                return item;
            }
        }
        return null;
    }

    /** How much of the return's item the stock-ins took in. */
    static long stockedIn(JsonObject ret, long itemId) {
        long qit = 0;
        for (JsonObject stockIn : OrderApi.objects(ret.getAsJsonArray("stockIns"))) {
            for (JsonObject entry : OrderApi.objects(stockIn.getAsJsonArray("items"))) {
                qit += entry.get("item_id").getAsLong() == itemId ? entry.get("qit").getAsLong() : 0;
            }
        }
        return qit;
    }

    /** A return item (GysRejectedGoods, GysRejectedItem). */
    JsonObject itemBean(JsonObject ret, JsonObject item) {
        JsonObject order = store.find("orders", "id", item.get("order_id").getAsLong());
        JsonObject line = OrderApi.lineOf(order, item.get("line_id").getAsLong());
        JsonObject goods = OrderApi.goodsLine(store, line);
        JsonObject bean = new JsonObject();
        bean.add("id", item.get("id"));
        bean.add("itemRejectedId", ret.get("id"));
        bean.add("itemOrderId", order.get("id"));
        bean.add("itemGoodsId", goods.get("goods_id"));
        bean.add("itemGoodsSalesInfoId", goods.get("goods_sales_info_id"));
        bean.add("itemGoodsName", goods.get("goods_name"));
        bean.add("itemSalesPrice", line.get("price"));
        bean.add("itemGoodsType", line.get("item_type"));
        bean.add("itemGoodsQit", item.get("qit"));
        bean.add("itemBy2", item.get("qit"));
        bean.addProperty("yrkGoodsQit", stockedIn(ret, item.get("id").getAsLong()));
        bean.add("unitName", goods.get("unit_name"));
        bean.addProperty("itemGoodsSalesInfoName", goods.get("package_specific").getAsString() + "/" + goods.get("unit_name").getAsString());
        bean.add("packageSpecificConversion", goods.get("package_specific"));
        bean.add("photoList", strings(goods.get("photo_url").getAsString()));
        return bean;
    }

    static String refundStatus(Store store, JsonObject ret) {
        BigDecimal paid = BigDecimal.ZERO;
        for (JsonObject refund : OrderApi.objects(ret.getAsJsonArray("refunds"))) {
            paid = paid.add("2".equals(refund.get("status").getAsString()) ? refund.get("amount").getAsBigDecimal() : BigDecimal.ZERO);
        }
        return paid.signum() == 0 ? "未退款" : paid.compareTo(total(store, ret)) < 0 ? "部分退款" : "已退款";
    }

    /** The return as the returns list shows it (RejectedOrderBean). */
    JsonObject summary(JsonObject ret) {
        JsonObject bean = new JsonObject();
        bean.add("id", ret.get("id"));
        bean.add("rejectedNo", ret.get("rejectedNo"));
        bean.add("rejectedGysId", ret.get("gys_id"));
        bean.add("rejectedBuyerId", ret.get("buyer_id"));
        bean.addProperty("rejectedBuyerName", buyerName(store, ret.get("buyer_id").getAsLong()));
        bean.add("rejectedType", ret.get("rejectedType"));
        bean.addProperty("rejectedTypeName", TYPES.get(ret.get("rejectedType").getAsString()));
        bean.add("rejectedStatus", ret.get("rejectedStatus"));
        bean.addProperty("rejectedStatusName", STATUS.get(ret.get("rejectedStatus").getAsString()));
        bean.addProperty("rejectedCreateTime", millis(ret.get("create_time").getAsString()));
        bean.add("rejectedUserName", ret.get("userName"));
        for (String key : new String[]{"rejectedBy5", "rejectedBy6", "rejectedBy7", "rejectedBy8"}) {
            bean.add(key, ret.get(key));
        }
        if (ret.has("logisticsNo")) {
            bean.addProperty("rejectedLogisticsTime", millis(ret.get("logisticsTime").getAsString()));
            bean.add("rejectedLogisticsNo", ret.get("logisticsNo"));
            bean.add("rejectedLogisticsName", ret.get("logisticsName"));
            bean.add("rejectedLogisticsDesc", ret.get("logisticsDesc"));
        }
        JsonArray items = new JsonArray();
        long total = 0;
        for (JsonObject item : OrderApi.objects(ret.getAsJsonArray("items"))) {
            items.add(itemBean(ret, item));
            total += item.get("qit").getAsLong();
        }
        bean.addProperty("rejectedAmount", total(store, ret));
        bean.addProperty("rejectedCot", items.size());
        bean.addProperty("rejectedTotal", total);
        bean.addProperty("refundStatus", refundStatus(store, ret));
        bean.add("gysRejectedItems", items);
        return bean;
    }

    /** The return as its detail shows it (TuiHuoOrderDetail). */
    JsonObject detail(JsonObject ret) {
        JsonObject bean = summary(ret);
        JsonArray orders = new JsonArray();
        groups(store, itemPicks(ret)).forEach(orders::add);
        bean.add("orderVOs", orders);
        bean.add("ptVOs", new JsonArray());
        JsonArray remarks = new JsonArray();
        for (JsonObject remark : OrderApi.objects(ret.getAsJsonArray("remarks"))) {
            JsonObject item = new JsonObject();
            item.add("id", remark.get("id"));
            item.add("remarkRejectedId", ret.get("id"));
            item.add("remarkDetail", remark.get("detail"));
            item.addProperty("remarkCreateTime", millis(remark.get("time").getAsString()));
            item.add("remarkBy1", remark.get("by"));
            remarks.add(item);
        }
        bean.add("gysRejectedRemarks", remarks);
        JsonArray logs = new JsonArray();
        for (JsonObject log : OrderApi.objects(ret.getAsJsonArray("logs"))) {
            JsonObject item = new JsonObject();
            item.add("logicType", log.get("type"));
            item.add("logicUserName", log.get("name"));
            item.add("logicUserMobile", log.get("mobile"));
            item.addProperty("logicCreateTime", millis(log.get("time").getAsString()));
            logs.add(item);
        }
        bean.add("gysRejectedLogics", logs);
        JsonArray stockIns = new JsonArray();
        for (JsonObject stockIn : OrderApi.objects(ret.getAsJsonArray("stockIns"))) {
            JsonObject main = new JsonObject();
            main.add("id", stockIn.get("id"));
            main.add("rejectedRkNo", stockIn.get("rkNo"));
            main.add("rkNo", stockIn.get("rkNo"));
            main.add("rejectedId", ret.get("id"));
            main.add("rejectedNo", ret.get("rejectedNo"));
            main.addProperty("createTime", millis(stockIn.get("time").getAsString()));
            JsonArray entries = new JsonArray();
            for (JsonObject entry : OrderApi.objects(stockIn.getAsJsonArray("items"))) {
                JsonObject item = itemBean(ret, item(ret, entry.get("item_id").getAsLong()));
                JsonObject rk = new JsonObject();
                rk.add("goodsName", item.get("itemGoodsName"));
                rk.add("goodsId", item.get("itemGoodsId"));
                rk.add("goodsSalesInfoId", item.get("itemGoodsSalesInfoId"));
                rk.add("goodsSalesInfoName", item.get("itemGoodsSalesInfoName"));
                rk.add("packageSpecificConversion", item.get("packageSpecificConversion"));
                rk.add("photoList", item.get("photoList"));
                rk.add("unitName", item.get("unitName"));
                rk.add("rkSalesPrice", item.get("itemSalesPrice"));
                rk.add("rkGoodsQit", entry.get("qit"));
                rk.addProperty("zrkGoodsQitType", item.get("itemBy2").getAsString() + item.get("unitName").getAsString());
                rk.addProperty("yrkGoodsQitType", entry.get("qit").getAsString() + item.get("unitName").getAsString());
                entries.add(rk);
            }
            main.add("gysRejectedRkItems", entries);
            stockIns.add(main);
        }
        bean.add("gysRejectedRkMains", stockIns);
        JsonArray pending = new JsonArray();
        for (JsonObject item : OrderApi.objects(ret.getAsJsonArray("items"))) {
            JsonObject entry = itemBean(ret, item);
            if (!CANCELLED.equals(ret.get("rejectedStatus").getAsString()) && entry.get("yrkGoodsQit").getAsLong() < item.get("qit").getAsLong()) {
                pending.add(entry);
            }
        }
        bean.add("gysRejectedItemsDrkList", pending);
        JsonArray refunds = new JsonArray();
        for (JsonObject refund : OrderApi.objects(ret.getAsJsonArray("refunds"))) {
            JsonObject item = new JsonObject();
            item.add("refundNo", refund.get("refundNo"));
            item.add("rejectedId", ret.get("id"));
            item.add("rejectedNo", ret.get("rejectedNo"));
            item.add("refundAmount", refund.get("amount"));
            item.add("refundStatus", refund.get("status"));
            item.addProperty("refundCreateTime", millis(refund.get("time").getAsString()));
            refunds.add(item);
        }
        bean.add("gysRejectedRefunds", refunds);
        return bean;
    }

    /** The organisation's returns (a buyer's own), filtered by number or client, type, status (ALL: any) and days; newest first, paged. */
    private Object list(Call call) {
        String like = call.has("findLike") ? call.str("findLike").trim() : "";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject ret : OrderApi.objects(store.list("returns"))) {
            if (ret.get("gys_id").getAsLong() == call.gysId()
                    && (!"buyer".equals(call.role()) || ret.get("buyer_id").getAsLong() == call.buyerId())
                    && (ret.get("rejectedNo").getAsString() + buyerName(store, ret.get("buyer_id").getAsLong())).contains(like)
                    && (!call.has("rejectedType") || call.str("rejectedType").matches("ALL|" + ret.get("rejectedType").getAsString()))
                    && (!call.has("rejectedStatus") || call.str("rejectedStatus").matches("ALL|" + ret.get("rejectedStatus").getAsString()))
                    && within(call, ret.get("create_time").getAsString())) {
                found.add(ret);
            }
        }
        found.sort((a, b) -> b.get("create_time").getAsString().compareTo(a.get("create_time").getAsString()));
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject ret : call.page(found)) {
            page.add(summary(ret));
        }
        return page;
    }

    private Object close(Call call) {
        JsonObject ret = find(call, call.num("id"));
        if (!AUDITED.equals(ret.get("rejectedStatus").getAsString())) {
            throw new BackendServer.Fail("只有待退单审核的退货单可以作废");
        }
        ret.addProperty("rejectedStatus", CANCELLED);
        ret.addProperty("rejectedBy8", call.str("rejectedBy8"));
        log(call, ret, "作废退货单");
        return null;
    }

    private Object remove(Call call) {
        JsonObject ret = find(call, call.num("id"));
        if (!CANCELLED.equals(ret.get("rejectedStatus").getAsString())) {
            throw new BackendServer.Fail("只有已作废的退货单可以删除");
        }
        store.list("returns").remove(ret);
        return null;
    }

    private Object logistics(Call call) {
        JsonObject ret = find(call, call.num("id"));
        if (!AUDITED.equals(ret.get("rejectedStatus").getAsString())) {
            throw new BackendServer.Fail("只有待退单审核的退货单可以填写物流信息");
        }
        setLogistics(call, ret);
        log(call, ret, "填写物流信息");
        return null;
    }

    private Object remark(Call call) {
        JsonObject ret = find(call, call.num("remarkRejectedId"));
        ret.getAsJsonArray("remarks").add(newRemark(call, call.str("remarkDetail"), null));
        return null;
    }
}

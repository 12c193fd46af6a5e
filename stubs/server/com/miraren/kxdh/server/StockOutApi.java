package com.miraren.kxdh.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The stock-out of a car-sales order: placing one makes a SALE out slip of its goods from the
 * salesman's car position (the order's outMainId); each stock-out takes the goods out of that
 * position's stock, hands them to the client (a delivery already received on the order) and is the
 * slip's record.
 */
class StockOutApi {

    private final BackendServer server;
    private final Store store;

    StockOutApi(BackendServer server) {
        this.server = server;
        store = server.store;
        server.route("/orderCkDelivery/ajax/getWaitDeliveryItemList.do", true, call -> waiting(order(call, call.num("id"))));
        server.route("/orderCkDelivery/ajax/getDeliveredItemList.do", true, this::delivered);
        server.route("/orderCkDelivery/ajax/saveOrderCk.do", true, this::save);
    }

    /** A car-sales order skips review: it waits for its stock-out from the position, on a new SALE out slip. */
    static void saleSlip(Call call, JsonObject order, JsonObject position) {
        Map<Long, Long> units = new LinkedHashMap<>();
        for (JsonObject line : OrderApi.objects(order.getAsJsonArray("lines"))) {
            units.merge(line.get("goods_sales_info_id").getAsLong(), line.get("goods_qit").getAsLong(), Long::sum);
        }
        JsonObject slip = call.server.carSales.newSlip(call, position, false, "SALE",
                ReturnApi.buyerName(call.server.store, order.get("buyer_id").getAsLong()), items(units));
        slip.addProperty("status", "WAITSEND");
        slip.add("orderId", order.get("id"));
        order.add("outMainId", slip.get("id"));
        order.addProperty("order_status", OrderApi.SHIPPING);
    }

    private static JsonArray items(Map<Long, Long> units) {
        JsonArray items = new JsonArray();
        units.forEach((specId, qit) -> {
            JsonObject item = new JsonObject();
            item.addProperty("goods_sales_info_id", specId);
            item.addProperty("qit", qit);
            items.add(item);
        });
        return items;
    }

    /** The car-sales order of the out slip. */
    private JsonObject order(Call call, long slipId) {
        JsonObject order = store.find("orders", "outMainId", slipId);
        if (order == null) {
            throw new BackendServer.Fail("出库单不存在");
        }
        return OrderApi.order(call, order.get("id").getAsLong());
    }

    private static JsonObject slip(Store store, JsonObject order) {
        return store.find("moveWarehouseSlips", "id", order.get("outMainId").getAsLong());
    }

    /** The index of the order promotion the line was bought in, or -1. */
    private static int promotion(JsonObject line) {
        return line.has("promotion") ? line.get("promotion").getAsInt() : -1;
    }

    /** A group of goods (WaitCheXiaoBean): the plain goods, or those of one order promotion with its names. */
    private static JsonObject group(JsonObject order, int promotion, String listKey) {
        JsonObject group = new JsonObject();
        if (promotion >= 0) {
            JsonObject rule = order.getAsJsonArray("promotions").get(promotion).getAsJsonObject();
            group.addProperty("promotionOrderId", promotion);
            group.add("promotionOrderType", rule.get("promotionOrderType"));
            group.add("promotionOrderTypeDesc", rule.get("promotionOrderTypeDesc"));
            group.add("promotionTypeDesc", rule.get("promotionOrderTypeDesc"));
            group.add("promotionName", rule.get("promotionName"));
        }
        group.add(listKey, new JsonArray());
        return group;
    }

    /** Puts the item in the group of the line's promotion, the plain group first. */
    private static void place(Map<Integer, JsonObject> groups, JsonObject order, JsonObject line, String listKey, JsonObject item) {
        groups.computeIfAbsent(promotion(line), index -> group(order, index, listKey)).getAsJsonArray(listKey).add(item);
    }

    /** The goods still to take out, grouped as bought. */
    private Object waiting(JsonObject order) {
        Map<Integer, JsonObject> groups = new TreeMap<>();
        for (JsonObject line : OrderApi.objects(order.getAsJsonArray("lines"))) {
            JsonObject item = OrderApi.waitingItem(store, order, line);
            if (item != null) {
                place(groups, order, line, "gysGoodsStockVOList", item);
            }
        }
        return new ArrayList<>(groups.values());
    }

    /** The order's stock-outs (AlreadDeliverGoodsBean), each with its goods grouped as bought. */
    private Object delivered(Call call) {
        JsonObject order = order(call, call.num("id"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject delivery : OrderApi.objects(order.getAsJsonArray("deliveries"))) {
            JsonObject shipment = OrderApi.shipment(store, order, delivery);
            Map<Integer, JsonObject> groups = new TreeMap<>();
            for (JsonObject detail : OrderApi.objects(shipment.getAsJsonArray("gysOrderCkDetailVOList"))) {
                detail.add("item_qit", detail.get("ck_qit"));
                place(groups, order, OrderApi.lineOf(order, detail.get("detail_id").getAsLong()), "gysOrderCkDetailVOList", detail);
            }
            JsonObject bean = groups.containsKey(-1) ? groups.remove(-1) : group(order, -1, "gysOrderCkDetailVOList");
            bean.add("ck_no", delivery.get("ckNo"));
            bean.add("createTime", delivery.get("createTime"));
            bean.addProperty("goodsCategoryCount", shipment.get("shippedGoodsCount").getAsInt());
            JsonArray promotions = new JsonArray();
            groups.values().forEach(promotions::add);
            bean.add("gysOrderCkPromotionList", promotions);
            list.add(bean);
        }
        return list;
    }

    private static List<JsonObject> listed(Call call) {
        List<JsonObject> items = new ArrayList<>();
        if (call.has("gysOrderCkDetailList")) {
            items.addAll(OrderApi.objects(call.body.getAsJsonArray("gysOrderCkDetailList")));
        }
        if (call.has("gysOrderCkPromotionList")) {
            for (JsonObject group : OrderApi.objects(call.body.getAsJsonArray("gysOrderCkPromotionList"))) {
                items.addAll(OrderApi.objects(group.getAsJsonArray("gysOrderCkDetailList")));
            }
        }
        return items;
    }

    /**
     * saveOrderCk: takes the listed goods (itemId: the order line, itemQit) out of the slip's position,
     * each at most what still waits and within the position's stock, as one stock-out received by
     * the client; the order is completed once all its goods are out.
     */
    private Object save(Call call) {
        JsonObject order = order(call, call.num("warehouseOutMainId"));
        String status = order.get("order_status").getAsString();
        if (OrderApi.CANCELLED.equals(status) || OrderApi.COMPLETED.equals(status)) {
            throw new BackendServer.Fail("该订单没有待出库的商品");
        }
        Map<Long, Long> lines = new LinkedHashMap<>();
        for (JsonObject item : listed(call)) {
            lines.merge(item.get("itemId").getAsLong(), item.get("itemQit").getAsLong(), Long::sum);
        }
        if (lines.isEmpty()) {
            throw new BackendServer.Fail("请选择出库商品");
        }
        Map<Long, Long> units = new LinkedHashMap<>();
        JsonArray delivered = new JsonArray();
        for (Map.Entry<Long, Long> entry : lines.entrySet()) {
            JsonObject line = OrderApi.lineOf(order, entry.getKey());
            if (line == null) {
                throw new BackendServer.Fail("订单中没有该商品");
            }
            JsonObject waiting = OrderApi.waitingItem(store, order, line);
            long most = waiting == null ? 0 : waiting.get("wait_delivery_qit").getAsLong();
            if (entry.getValue() < 1 || entry.getValue() > most) {
                JsonObject goods = OrderApi.goodsLine(store, line);
                throw new BackendServer.Fail(goods.get("goods_name").getAsString() + "：出库数量应在1到" + most + goods.get("specific_name").getAsString() + "之间");
            }
            units.merge(line.get("goods_sales_info_id").getAsLong(), entry.getValue(), Long::sum);
            JsonObject item = new JsonObject();
            item.addProperty("line_id", entry.getKey());
            item.addProperty("qit", entry.getValue());
            delivered.add(item);
        }
        JsonObject slip = slip(store, order);
        JsonObject position = store.find("moveWarehouses", "id", slip.get("mwId").getAsLong());
        server.carSales.move(position, units, false);

        long id = store.newId();
        Date now = new Date();
        JsonObject delivery = new JsonObject();
        delivery.addProperty("id", id);
        delivery.addProperty("ckNo", "CK" + new SimpleDateFormat("yyyyMMdd").format(now) + id);
        delivery.addProperty("createTime", OrderApi.now());
        delivery.addProperty("shippingDate", new SimpleDateFormat("yyyy-MM-dd").format(now));
        delivery.addProperty("waybillCompany", "车销出库");
        delivery.add("waybillNumber", position.get("warehouseName"));
        delivery.addProperty("status", "received");
        delivery.addProperty("receivedTime", OrderApi.now());
        delivery.add("items", delivered);
        order.getAsJsonArray("deliveries").add(delivery);
        String operator = call.account.get("name").getAsString();
        String mobile = call.account.get("mobile").getAsString();
        OrderApi.trace(order, "DELIVERY", "车销出库（" + delivery.get("ckNo").getAsString() + "）", operator, mobile);
        boolean all = true;
        for (JsonObject line : OrderApi.objects(order.getAsJsonArray("lines"))) {
            all &= OrderApi.waitingItem(store, order, line) == null;
        }
        order.addProperty("order_status", all ? OrderApi.COMPLETED : OrderApi.SHIPPED);
        if (all) {
            OrderApi.trace(order, "COMPLETE", "订单完成", operator, mobile);
        }

        JsonObject record = new JsonObject();
        record.add("id", delivery.get("id"));
        record.add("no", delivery.get("ckNo"));
        record.addProperty("warehouseName", slip.get("desc").getAsString());
        record.addProperty("date", now.getTime());
        record.addProperty("status", "Y");
        record.addProperty("confirmTime", now.getTime());
        record.add("items", items(units));
        slip.getAsJsonArray("records").add(record);
        CarSalesApi.finish(slip);
        return null;
    }
}

package com.miraren.kxdh.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The cart (queryShopCartList, updateShopCart), its settlement and the orders made from it or
 * bought at once (confirmOrder, createOrder, createOrderForBuyNow).
 * <p>
 * A row is invalid while its goods is off sale or sold out (stock limited and none left) or its
 * promotion is no longer underway; invalid rows are listed apart and never settled. The checked
 * valid rows settle when each is within its minimum and the stock, each gift tier reached has its
 * gifts chosen, and the amount to pay reaches the organisation's minOrderAmount. Order promotions
 * (DDCX) apply to the goods amount of what is settled.
 */
class CartApi {

    private static final Map<String, String> KINDS = OrderApi.names("DPCX", "单品", "ZHCX", "组合", "DDCX", "订单");

    private final Store store;

    CartApi(BackendServer server) {
        store = server.store;
        server.route("/v1/shopcart/queryShopCartList.do", true, this::cart);
        server.route("/v2/shopcart/updateShopCart.do", true, this::update);
        server.route("/v2/order/confirmOrder.do", true, call -> CatalogueApi.confirmation(call, checked(call)));
        server.route("/v1/order/createOrder.do", true, this::createOrder);
        server.route("/v1/order/createOrderForBuyNow.do", true, this::createBuyNow);
    }

    private static long specId(JsonObject row) {
        return row.get("goods_sales_info_id").getAsLong();
    }

    /** Why the rows (a plain row, or an entry's rows) cannot be bought now, or null. */
    private static String invalid(Call call, List<JsonObject> rows) {
        for (JsonObject row : rows) {
            if (row.has("promotionId") && !"UNDERWAY".equals(PromotionApi.status(call.server.store.find("promotions", "id", row.get("promotionId").getAsLong())))) {
                return "促销活动已结束";
            }
            JsonObject goods = CatalogueApi.goodsOfSpec(call.server.store, specId(row));
            if (!"Y".equals(goods.get("is_onsale").getAsString())) {
                return "商品已下架";
            }
            if (CatalogueApi.stockLimited(call) && CatalogueApi.spec(goods, specId(row)).get("stock_qit").getAsLong() <= 0) {
                return "商品已售罄";
            }
        }
        return null;
    }

    /** The row and, for a promotion row, the other rows of its entry. */
    private static List<JsonObject> group(List<JsonObject> rows, JsonObject row) {
        if (!row.has("promotionCartId")) {
            return Collections.singletonList(row);
        }
        List<JsonObject> group = new ArrayList<>();
        for (JsonObject other : rows) {
            if (other.has("promotionCartId") && other.get("promotionCartId").equals(row.get("promotionCartId"))) {
                group.add(other);
            }
        }
        return group;
    }

    /** The checked valid rows of the caller's cart. */
    private static List<JsonObject> checked(Call call) {
        List<JsonObject> rows = CatalogueApi.cartRows(call.server.store, call.buyerId(), CatalogueApi.carSales(call));
        List<JsonObject> checked = new ArrayList<>();
        for (JsonObject row : rows) {
            if ("CHECK".equals(row.get("checkStatus").getAsString()) && invalid(call, group(rows, row)) == null) {
                checked.add(row);
            }
        }
        return checked;
    }

    /** A unit as the order confirmation lists it (ConfirmGoodsListBean). */
    private static JsonObject item(Store store, long specId, long qit, String type) {
        JsonObject unit = PromotionApi.unit(store, specId);
        JsonObject item = new JsonObject();
        for (String key : new String[]{"goods_id", "goods_name", "photo_url", "goods_sales_info_id", "package_specific", "specific_name", "sales_price"}) {
            item.add(key, unit.get(key));
        }
        item.addProperty("goods_qit", qit);
        item.addProperty("item_type", type);
        return item;
    }

    /** The gifts of a promotion detail: those chosen, or all of a tier that leaves no choice. */
    private static List<JsonObject> gifts(Store store, JsonObject detail) {
        List<JsonObject> gifts = new ArrayList<>();
        for (JsonObject group : OrderApi.objects(detail.getAsJsonArray("giftGoodsList"))) {
            JsonArray list = group.getAsJsonArray("dpGiftGoodsList");
            for (JsonObject gift : OrderApi.objects(list)) {
                if (list.size() <= group.get("giftGoodsNum").getAsInt() || "CHECK".equals(gift.get("check_status").getAsString())) {
                    gifts.add(item(store, specId(gift), gift.get("gift_qit").getAsLong(), "GIFT"));
                }
            }
        }
        return gifts;
    }

    private static JsonObject rule(String type, JsonObject promotion, long qit, JsonObject detail, BigDecimal sum, List<JsonObject> goods) {
        String name = promotion.get("promotionRule").getAsString();
        BigDecimal discount = detail.get("promotiondisCountPrice").getAsBigDecimal();
        JsonObject rule = new JsonObject();
        rule.addProperty("promotionOrderType", type);
        rule.addProperty("promotionOrderTypeDesc", KINDS.get(type) + CatalogueApi.RULES.get(name));
        rule.addProperty("zhPromotionRule", name);
        rule.addProperty("zhPromotionRuleDesc", CatalogueApi.RULES.get(name));
        rule.addProperty("qit", qit);
        rule.add("promotionName", promotion.get("promotionName"));
        rule.addProperty("discountMoney", discount);
        rule.addProperty("sumGoodsMoney", sum);
        rule.addProperty("payMoney", sum.subtract(discount));
        JsonArray list = new JsonArray();
        goods.forEach(list::add);
        rule.add("appConfirmOrderGoodsVO", list);
        return rule;
    }

    /**
     * The settlement of rows shaped like cart rows: the plain goods (confirm_goods_list), each
     * promotion entry and each order promotion reached with its goods and gifts
     * (appPromotionRuleVO), the counts and the amounts.
     */
    static Map<String, Object> settlement(Store store, List<JsonObject> rows) {
        List<JsonObject> plain = new ArrayList<>();
        List<JsonObject> rules = new ArrayList<>();
        Map<Long, Long> units = new LinkedHashMap<>();
        Map<String, BigDecimal> sums = new HashMap<>();
        Map<String, BigDecimal> discounts = new HashMap<>();
        for (JsonObject row : rows) {
            if (!row.has("promotionCartId")) {
                JsonObject item = item(store, specId(row), row.get("goods_qit").getAsLong(), "SALE");
                plain.add(item);
                units.merge(specId(row), row.get("goods_qit").getAsLong(), Long::sum);
                sums.merge("ptsp", item.get("sales_price").getAsBigDecimal().multiply(item.get("goods_qit").getAsBigDecimal()), BigDecimal::add);
            }
        }
        for (List<JsonObject> entry : PromotionApi.entries(rows)) {
            JsonObject detail = PromotionApi.entry(store, entry);
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject row : entry) {
                goods.add(item(store, specId(row), row.get("goods_qit").getAsLong(), "SALE"));
                units.merge(specId(row), row.get("goods_qit").getAsLong(), Long::sum);
            }
            goods.addAll(gifts(store, detail));
            String type = entry.get(0).get("promotionType").getAsString();
            BigDecimal sum = detail.get("promotionSumPrice").getAsBigDecimal();
            rules.add(rule(type, store.find("promotions", "id", detail.get("promotionId").getAsLong()), detail.get("promotionQit").getAsLong(), detail, sum, goods));
            sums.merge(type, sum, BigDecimal::add);
            discounts.merge(type, detail.get("promotiondisCountPrice").getAsBigDecimal(), BigDecimal::add);
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (BigDecimal value : sums.values()) {
            sum = sum.add(value);
        }
        for (JsonObject promotion : OrderApi.objects(store.list("promotions"))) {
            if ("DDCX".equals(promotion.get("promotionType").getAsString()) && promotion.has("conditions") && "UNDERWAY".equals(PromotionApi.status(promotion))) {
                Map<Long, Set<Long>> all = new HashMap<>();
                for (JsonObject condition : OrderApi.objects(promotion.getAsJsonArray("conditions"))) {
                    Set<Long> gifts = new HashSet<>();
                    for (JsonObject gift : OrderApi.objects(condition.has("gifts") ? condition.getAsJsonArray("gifts") : new JsonArray())) {
                        gifts.add(specId(gift));
                    }
                    all.put(condition.get("id").getAsLong(), gifts);
                }
                JsonObject detail = PromotionApi.detail(store, promotion, 1, units, all);
                List<JsonObject> gifts = gifts(store, detail);
                if (detail.get("promotiondisCountPrice").getAsBigDecimal().signum() > 0 || !gifts.isEmpty()) {
                    rules.add(rule("DDCX", promotion, 1, detail, sum, gifts));
                    discounts.merge("DDCX", detail.get("promotiondisCountPrice").getAsBigDecimal(), BigDecimal::add);
                }
            }
        }
        BigDecimal discount = BigDecimal.ZERO;
        for (BigDecimal value : discounts.values()) {
            discount = discount.add(value);
        }
        Map<String, Object> bean = new HashMap<>();
        bean.put("total_goods_count", units.size());
        bean.put("total_goods_qit", units.values().stream().mapToLong(Long::longValue).sum());
        bean.put("sum_goods_amount", sum.setScale(2, RoundingMode.HALF_UP));
        bean.put("discount_amount", discount.setScale(2, RoundingMode.HALF_UP));
        bean.put("pay_amount", sum.subtract(discount).setScale(2, RoundingMode.HALF_UP));
        for (String type : new String[]{"ptsp", "DPCX", "ZHCX"}) {
            bean.put(type.toLowerCase() + "_sum_goods_amount", sums.getOrDefault(type, BigDecimal.ZERO));
        }
        bean.put("dpcx_discount_amount", discounts.getOrDefault("DPCX", BigDecimal.ZERO));
        bean.put("zhcx_discount_amount", discounts.getOrDefault("ZHCX", BigDecimal.ZERO));
        bean.put("confirm_goods_list", plain);
        bean.put("appPromotionRuleVO", rules);
        return bean;
    }

    /**
     * Why the rows cannot be settled, or null: nothing chosen, a plain row under its minimum, a
     * unit beyond the stock, a gift tier reached without its gifts chosen, or the amount to pay
     * under the organisation's minimum.
     */
    static String refusal(Call call, List<JsonObject> rows, BigDecimal pay) {
        Store store = call.server.store;
        if (rows.isEmpty()) {
            return "请选择要结算的商品";
        }
        Map<Long, Long> units = new HashMap<>();
        for (JsonObject row : rows) {
            units.merge(specId(row), row.get("goods_qit").getAsLong(), Long::sum);
        }
        for (JsonObject row : rows) {
            long qit = row.get("goods_qit").getAsLong();
            try {
                if (row.has("promotionCartId")) {
                    CatalogueApi.checkStock(call, CatalogueApi.onSale(call, specId(row))[1], units.get(specId(row)));
                } else {
                    CatalogueApi.checkSale(call, specId(row), qit, units.get(specId(row)) - qit);
                }
            } catch (BackendServer.Fail fail) {
                return CatalogueApi.goodsOfSpec(store, specId(row)).get("goods_name").getAsString() + "：" + fail.getMessage();
            }
        }
        for (List<JsonObject> entry : PromotionApi.entries(rows)) {
            JsonObject detail = PromotionApi.entry(store, entry);
            for (JsonObject group : OrderApi.objects(detail.getAsJsonArray("giftGoodsList"))) {
                int chosen = 0;
                for (JsonObject gift : OrderApi.objects(group.getAsJsonArray("dpGiftGoodsList"))) {
                    chosen += "CHECK".equals(gift.get("check_status").getAsString()) ? 1 : 0;
                }
                int choose = Math.min(group.get("giftGoodsNum").getAsInt(), group.getAsJsonArray("dpGiftGoodsList").size());
                if (chosen < choose && group.getAsJsonArray("dpGiftGoodsList").size() > choose) {
                    return "请为「" + detail.get("promotionName").getAsString() + "」选择" + choose + "种赠品";
                }
            }
        }
        BigDecimal min = CatalogueApi.organization(call).get("minOrderAmount").getAsBigDecimal();
        if (pay.compareTo(min) < 0) {
            return "订单满" + min.stripTrailingZeros().toPlainString() + "元起送，还差" + min.subtract(pay).setScale(2, RoundingMode.HALF_UP) + "元";
        }
        return null;
    }

    /** A plain row as the cart lists it (ShoppingCartGoodsAndGift). */
    private static JsonObject cartGoods(Store store, JsonObject row) {
        JsonObject unit = PromotionApi.unit(store, specId(row));
        JsonObject goods = new JsonObject();
        for (String key : new String[]{"id", "goods_id", "goods_sales_info_id", "goods_qit", "checkStatus"}) {
            goods.add(key, row.get(key));
        }
        for (String key : new String[]{"goods_name", "photo_url", "specific_name", "package_specific", "sales_price", "min_purchased", "showStockCount", "showStockCountType"}) {
            goods.add(key, unit.get(key));
        }
        return goods;
    }

    /** The caller's cart (SoppingCart): valid and invalid rows and entries, and the settlement of the checked valid ones. */
    private Object cart(Call call) {
        boolean carSales = CatalogueApi.carSales(call);
        List<JsonObject> rows = CatalogueApi.cartRows(store, call.buyerId(), carSales);
        Map<String, JsonArray> lists = new LinkedHashMap<>();
        for (String name : new String[]{"shopcart_goods_list", "dp_shopcart_list", "zh_shopcart_list"}) {
            lists.put(name, new JsonArray());
            lists.put("invalid_" + name, new JsonArray());
        }
        boolean all = true;
        for (JsonObject row : rows) {
            if (!row.has("promotionCartId")) {
                all &= list(lists, cartGoods(store, row), "shopcart_goods_list", invalid(call, group(rows, row)));
            }
        }
        for (List<JsonObject> entry : PromotionApi.entries(rows)) {
            String type = entry.get(0).get("promotionType").getAsString();
            all &= list(lists, PromotionApi.entry(store, entry), "DPCX".equals(type) ? "dp_shopcart_list" : "zh_shopcart_list", invalid(call, entry));
        }
        List<JsonObject> checked = checked(call);
        Map<String, Object> bill = settlement(store, checked);
        JsonArray gifts = new JsonArray();
        for (Object element : (List<?>) bill.get("appPromotionRuleVO")) {
            JsonObject rule = (JsonObject) element;
            for (JsonObject gift : "DDCX".equals(rule.get("promotionOrderType").getAsString()) ? OrderApi.objects(rule.getAsJsonArray("appConfirmOrderGoodsVO")) : new ArrayList<JsonObject>()) {
                JsonObject unit = PromotionApi.unit(store, specId(gift));
                JsonObject bean = new JsonObject();
                bean.add("gift_id", unit.get("goods_id"));
                bean.add("gift_sales_info_id", unit.get("goods_sales_info_id"));
                bean.add("gift_name", unit.get("goods_name"));
                bean.add("gift_qit", gift.get("goods_qit"));
                for (String key : new String[]{"package_specific", "photo_url", "sales_price", "specific_name", "showStockCount", "showStockCountType"}) {
                    bean.add(key, unit.get(key));
                }
                bean.add("promiton_type_name", rule.get("promotionOrderTypeDesc"));
                bean.add("promotion_type_desc", rule.get("promotionName"));
                gifts.add(bean);
            }
        }
        String refusal = refusal(call, checked, (BigDecimal) bill.get("pay_amount"));
        JsonObject cart = new JsonObject();
        lists.forEach(cart::add);
        cart.add("gift_list", gifts);
        cart.add("gys_name", CatalogueApi.organization(call).get("organizationName"));
        cart.addProperty("is_all_check", all ? "Y" : "N");
        cart.addProperty("is_allowed_settlement", refusal == null ? "Y" : "N");
        cart.addProperty("alert_message", checked.isEmpty() || refusal == null ? "" : refusal);
        for (String key : new String[]{"total_goods_count", "total_goods_qit", "sum_goods_amount", "discount_amount", "pay_amount"}) {
            cart.addProperty(key, (Number) bill.get(key));
        }
        cart.addProperty("shopcart_amount", CatalogueApi.cartAmount(store, call.buyerId(), carSales).setScale(0, RoundingMode.HALF_UP));
        return cart;
    }

    /** Lists the bean as valid or, with its reason, invalid and unticked; tells whether it counts as checked. */
    private static boolean list(Map<String, JsonArray> lists, JsonObject bean, String name, String reason) {
        if (reason != null) {
            bean.addProperty("msg", reason);
            bean.addProperty(bean.has("checkStatus") ? "checkStatus" : "check_status", "UNCHECK");
            lists.get("invalid_" + name).add(bean);
            return true;
        }
        lists.get(name).add(bean);
        String status = bean.has("checkStatus") ? bean.get("checkStatus").getAsString() : bean.get("check_status").getAsString();
        return "CHECK".equals(status);
    }

    private static Set<Long> ids(Call call, String list, String key) {
        Set<Long> ids = new HashSet<>();
        for (JsonElement element : call.has(list) ? call.body.getAsJsonArray(list) : new JsonArray()) {
            ids.add(key == null ? element.getAsLong() : element.getAsJsonObject().get(key).getAsLong());
        }
        return ids;
    }

    /**
     * updateShopCart: checks or unchecks all rows (ALLCHECK, ALLUNCHECK), the listed plain rows,
     * setting their quantities (CHECK, UNCHECK; UPDATE keeps the check) or the listed entries
     * (ZH_CHECK, ZH_UNCHECK); deletes the listed rows and entries (DELETE) or all (ALLDELETE).
     * Replies with the cart.
     */
    private Object update(Call call) {
        String type = String.valueOf(call.str("update_shopcart_type"));
        if (!type.matches("(ALL|ZH_)?(UN)?CHECK|UPDATE|(ALL)?DELETE")) {
            throw new BackendServer.Fail("不支持的操作：" + type);
        }
        List<JsonObject> rows = CatalogueApi.cartRows(store, call.buyerId(), CatalogueApi.carSales(call));
        for (JsonObject item : type.matches("(UN)?CHECK|UPDATE") ? OrderApi.objects(call.body.getAsJsonArray("shopcart_item_list")) : new ArrayList<JsonObject>()) {
            JsonObject row = null;
            for (JsonObject each : rows) {
                row = each.get("id").getAsLong() == item.get("id").getAsLong() && !each.has("promotionCartId") ? each : row;
            }
            if (row == null) {
                throw new BackendServer.Fail("进货单中没有该商品");
            }
            if (item.has("qit") && item.get("qit").getAsLong() != row.get("goods_qit").getAsLong()) {
                CatalogueApi.checkSale(call, specId(row), item.get("qit").getAsLong(), 0);
                row.add("goods_qit", item.get("qit"));
            }
        }
        Set<Long> entries = ids(call, "zh_shopcart_id_list", null);
        Set<Long> items = ids(call, "shopcart_item_list", "id");
        for (JsonObject row : rows) {
            boolean listed = row.has("promotionCartId") ? entries.contains(row.get("promotionCartId").getAsLong()) : items.contains(row.get("id").getAsLong());
            if ("ALLDELETE".equals(type) || listed && "DELETE".equals(type)) {
                store.list("carts").remove(row);
            } else if (type.startsWith("ALL") || listed && type.endsWith("CHECK")) {
                row.addProperty("checkStatus", type.endsWith("UNCHECK") ? "UNCHECK" : "CHECK");
            }
        }
        return cart(call);
    }

    private Object createOrder(Call call) {
        List<JsonObject> rows = checked(call);
        JsonObject order = place(call, rows);
        for (JsonObject row : rows) {
            store.list("carts").remove(row);
        }
        return reply(order);
    }

    private Object createBuyNow(Call call) {
        return reply(place(call, Collections.singletonList(call.body)));
    }

    private static Map<String, Object> reply(JsonObject order) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("order_id", order.get("id").getAsLong());
        reply.put("out_id", order.has("outMainId") ? order.get("outMainId").getAsLong() : null);
        return reply;
    }

    /** The invoice asked for (gysOrderInvoice): none, or an ordinary or VAT invoice with every field it needs. */
    private static JsonElement invoice(Call call) {
        if (!call.has("gysOrderInvoice")) {
            return null;
        }
        JsonObject asked = call.body.getAsJsonObject("gysOrderInvoice");
        String type = asked.has("invoiceType") ? asked.get("invoiceType").getAsString() : "";
        List<String> keys = new ArrayList<>(java.util.Arrays.asList("invoiceHeader", "invoiceContent"));
        if ("ADDED_TAX_INVOICE".equals(type)) {
            keys.addAll(java.util.Arrays.asList("openBank", "bankNumber", "identificationNumber"));
        } else if (!"ORDINARY_INVOICE".equals(type)) {
            throw new BackendServer.Fail("发票类型不正确");
        }
        JsonObject invoice = new JsonObject();
        invoice.addProperty("invoiceType", type);
        for (String key : keys) {
            if (!asked.has(key) || asked.get(key).isJsonNull() || asked.get(key).getAsString().trim().isEmpty()) {
                throw new BackendServer.Fail("请填写正确的发票信息");
            }
            invoice.addProperty(key, asked.get(key).getAsString().trim());
        }
        return invoice;
    }

    /**
     * Places the order of the rows, settled as confirmed, under the confirmed order_no, with the
     * request's address, pay method, hoped-for date, invoice and message. Its promotions' goods and
     * gifts are order lines marked with the promotion.
     */
    private JsonObject place(Call call, List<JsonObject> rows) {
        Map<String, Object> bill = settlement(store, rows);
        String refusal = refusal(call, rows, (BigDecimal) bill.get("pay_amount"));
        if (refusal != null) {
            throw new BackendServer.Fail(refusal);
        }
        JsonObject address = AddressApi.address(call, call.num("recipient_address_id"));
        if (address == null) {
            throw new BackendServer.Fail("请先设置收货地址！");
        }
        if (store.find("payMethods", "paymethod_type", call.str("pay_method")) == null) {
            throw new BackendServer.Fail("请选择支付方式");
        }
        JsonElement invoice = invoice(call);
        if (call.has("order_no") && store.find("orders", "order_no", call.str("order_no")) != null) {
            throw new BackendServer.Fail("订单已提交，请勿重复提交");
        }
        List<JsonObject> lines = new ArrayList<>();
        List<Long> promotions = new ArrayList<>();
        for (Object item : (List<?>) bill.get("confirm_goods_list")) {
            lines.add((JsonObject) item);
            promotions.add(null);
        }
        JsonArray rules = new JsonArray();
        for (Object element : (List<?>) bill.get("appPromotionRuleVO")) {
            JsonObject rule = ((JsonObject) element).deepCopy();
            for (JsonObject item : OrderApi.objects(rule.getAsJsonArray("appConfirmOrderGoodsVO"))) {
                lines.add(item);
                promotions.add((long) rules.size());
            }
            rule.add("appOrderItemVO", new JsonArray());
            rules.add(rule);
        }
        String type = CatalogueApi.carSales(call) ? "CHEXIAO" : "merchant".equals(call.role()) ? "DKXD" : "NORMAL";
        JsonObject position = "CHEXIAO".equals(type) ? call.server.carSales.visible(call).get(0) : null;
        JsonObject order = OrderApi.newOrder(store, call.gysId(), call.buyerId(), type, lines, call.account.get("name").getAsString());
        for (int i = 0; i < lines.size(); i++) {
            if (promotions.get(i) != null) {
                JsonObject line = order.getAsJsonArray("lines").get(i).getAsJsonObject();
                line.addProperty("promotion", promotions.get(i));
                rules.get(promotions.get(i).intValue()).getAsJsonObject().getAsJsonArray("appOrderItemVO").add(OrderApi.goodsLine(store, line));
            }
        }
        for (JsonElement rule : rules) {
            rule.getAsJsonObject().remove("appConfirmOrderGoodsVO");
        }
        if (call.has("order_no")) {
            order.addProperty("order_no", call.str("order_no"));
        }
        order.addProperty("pay_method", call.str("pay_method"));
        order.add("contactPerson", address.get("contactPerson"));
        order.add("contactPhone", address.get("contactPhone"));
        order.addProperty("address_detail", AddressApi.fullAddress(store, address));
        String date = call.str("hope_recipient_time");
        if (date != null && !date.trim().isEmpty()) {
            order.addProperty("hope_recipient_time", date.trim());
        }
        order.add("invoice", invoice);
        order.addProperty("order_message", String.valueOf(call.has("order_message") ? call.str("order_message") : "").trim());
        order.add("promotions", rules);
        if (position != null) {
            StockOutApi.saleSlip(call, order, position);
        }
        return order;
    }
}

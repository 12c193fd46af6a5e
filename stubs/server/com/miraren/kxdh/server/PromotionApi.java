package com.miraren.kxdh.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Goods promotions: single-item (DPCX) and combination (ZHCX: fixed GDZH, free RYZH) promotions,
 * their lists, their detail computed for a quantity, and promotion entries in the cart.
 * <p>
 * A promotion's conditions are tiers of a measure (units or sets when QITTY, the amount when
 * SUM_PRICE): the highest tier reached applies, once for MJ/MZ and once per multiple of its value
 * for MMJ/MMZ, taking its discount off (MJ/MMJ) or giving its gifts (MZ/MMZ: giftNum kinds chosen
 * from its gifts).
 */
class PromotionApi {

    private final Store store;

    PromotionApi(BackendServer server) {
        store = server.store;
        server.route("/v1/dppromotion/searchDPPromotion.do", true, call -> byRule("DPCX"));
        server.route("/v1/zhpromotion/searchZHPromotion.do", true, call -> byRule("ZHCX"));
        server.route("/v1/promotion/dpPromotionDetailUpdate.do", true, call -> detailUpdate(call, "DPCX"));
        server.route("/v1/promotion/zhPromotionDetailUpdate.do", true, call -> detailUpdate(call, "ZHCX"));
        server.route("/v1/promotionShopcart/addPromotionShopCart.do", true, this::addToCart);
        server.route("/v1/promotionShopcart/updatePromotionShopCart.do", true, this::updateEntry);
    }

    static JsonObject promotion(Store store, long id, String type) {
        JsonObject promotion = store.find("promotions", "id", id);
        if (promotion == null || !promotion.get("promotionType").getAsString().equals(type)) {
            throw new BackendServer.Fail("促销活动不存在");
        }
        return promotion;
    }

    private static long num(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsLong() : 0;
    }

    static String status(JsonObject promotion) {
        return promotion.has("promotionStatus") ? promotion.get("promotionStatus").getAsString() : "UNDERWAY";
    }

    private static boolean free(JsonObject promotion) {
        return promotion.has("zhPromotionType") && "RYZH".equals(promotion.get("zhPromotionType").getAsString());
    }

    /**
     * The promotion's units with their quantities: {@code qit} units of a single item, {@code qit}
     * sets of a fixed combination, or the chosen quantities of a free combination (its minimums
     * when nothing is chosen).
     */
    private static Map<Long, Long> quantities(JsonObject promotion, long qit, Map<Long, Long> chosen) {
        Map<Long, Long> quantities = new LinkedHashMap<>();
        JsonArray ids = promotion.getAsJsonArray("goods_sales_info_ids");
        for (int i = 0; i < ids.size(); i++) {
            long id = ids.get(i).getAsLong();
            quantities.put(id, !free(promotion) ? perSet(promotion, i) * qit : chosen.isEmpty() ? perSet(promotion, i) : chosen.getOrDefault(id, 0L));
        }
        for (long id : chosen.keySet()) {
            if (!quantities.containsKey(id)) {
                throw new BackendServer.Fail("商品不在促销活动中");
            }
        }
        return quantities;
    }

    /** The unit's quantity in a set of a fixed combination, or its least in a free one (1 for a single item). */
    private static long perSet(JsonObject promotion, int index) {
        return promotion.has("min_qits") ? promotion.getAsJsonArray("min_qits").get(index).getAsLong() : 1;
    }

    /** A sales unit as the promotion beans show it (goods, unit, price and stock texts). */
    static JsonObject unit(Store store, long specId) {
        JsonObject goods = CatalogueApi.goodsOfSpec(store, specId);
        for (JsonElement element : CatalogueApi.goodsInfo(goods).getAsJsonArray("sales_info_detail")) {
            JsonObject unit = element.getAsJsonObject();
            if (unit.get("goods_sales_info_id").getAsLong() == specId) {
                unit.add("goods_id", goods.get("goods_id"));
                unit.add("goods_name", goods.get("goods_name"));
                unit.add("photo_url", goods.get("photo_url"));
                unit.add("unit_name", unit.get("specific_name"));
                return unit;
            }
        }
        throw new IllegalStateException("no unit " + specId);
    }

    private static List<JsonObject> conditionsDown(JsonObject promotion) {
        List<JsonObject> conditions = new ArrayList<>();
        for (JsonElement condition : promotion.getAsJsonArray("conditions")) {
            conditions.add(condition.getAsJsonObject());
        }
        conditions.sort(Comparator.comparing((JsonObject c) -> c.get("value").getAsBigDecimal()).reversed());
        return conditions;
    }

    /** What the promotion's measure is counted in: the single item's unit, sets, pieces, or yuan. */
    private static String measureUnit(Store store, JsonObject promotion) {
        if ("SUM_PRICE".equals(promotion.get("conditionType").getAsString())) {
            return "元";
        }
        if ("DPCX".equals(promotion.get("promotionType").getAsString())) {
            return unit(store, promotion.getAsJsonArray("goods_sales_info_ids").get(0).getAsLong()).get("specific_name").getAsString();
        }
        return free(promotion) ? "件" : "套";
    }

    /** The tier as text: name ("满2箱", "每满500元") and reward ("减6元", "赠…"). */
    private static String[] describe(Store store, JsonObject promotion, JsonObject condition) {
        String rule = promotion.get("promotionRule").getAsString();
        String name = (rule.startsWith("MM") ? "每满" : "满") + condition.get("value").getAsBigDecimal().stripTrailingZeros().toPlainString()
                + measureUnit(store, promotion);
        if (condition.has("discount")) {
            return new String[]{name, "减" + condition.get("discount").getAsString() + "元"};
        }
        List<String> gifts = new ArrayList<>();
        for (JsonElement element : condition.getAsJsonArray("gifts")) {
            JsonObject unit = unit(store, element.getAsJsonObject().get("goods_sales_info_id").getAsLong());
            gifts.add(unit.get("goods_name").getAsString() + "×" + element.getAsJsonObject().get("gift_qit").getAsLong() + unit.get("specific_name").getAsString());
        }
        long choose = condition.get("giftNum").getAsLong();
        return new String[]{name, "赠" + String.join("、", gifts) + (choose < gifts.size() ? "（任选" + choose + "种）" : "")};
    }

    /**
     * The promotion's detail (DPPromotionDetailUpdateBean or ZHPromotionGoodsDetailUpdateBean) for
     * the quantity and unit quantities: prices, the tier reached, its discount or gifts (checked as
     * {@code chosenGifts} holds, by condition id), the next tier and every tier.
     */
    static JsonObject detail(Store store, JsonObject promotion, long qit, Map<Long, Long> quantities, Map<Long, Set<Long>> chosenGifts) {
        boolean single = "DPCX".equals(promotion.get("promotionType").getAsString());
        BigDecimal sum = BigDecimal.ZERO;
        long pieces = 0;
        JsonArray goodsList = new JsonArray();
        int i = 0;
        for (Map.Entry<Long, Long> item : quantities.entrySet()) {
            JsonObject unit = unit(store, item.getKey());
            sum = sum.add(CatalogueApi.price(unit).multiply(BigDecimal.valueOf(item.getValue())));
            pieces += item.getValue();
            unit.addProperty("goods_qit", item.getValue());
            unit.addProperty("min_qit", perSet(promotion, i++));
            unit.addProperty("max_qit", 0);
            goodsList.add(unit);
        }
        boolean byAmount = "SUM_PRICE".equals(promotion.get("conditionType").getAsString());
        BigDecimal measure = byAmount ? sum : BigDecimal.valueOf(free(promotion) ? pieces : qit);
        boolean every = promotion.get("promotionRule").getAsString().startsWith("MM");
        JsonObject reached = null;
        BigDecimal next = null;
        JsonObject nextTier = null;
        JsonArray tiers = new JsonArray();
        for (JsonObject condition : conditionsDown(promotion)) {
            String[] text = describe(store, promotion, condition);
            JsonObject tier = new JsonObject();
            tier.addProperty("promotion_type_name", text[0]);
            tier.addProperty("promotiona_detail", text[1]);
            tiers.add(tier);
            BigDecimal value = condition.get("value").getAsBigDecimal();
            if (value.compareTo(measure) > 0) {
                next = value;
                nextTier = condition;
            } else if (reached == null) {
                reached = condition;
            }
        }
        long times = reached == null ? 0 : every ? measure.divideToIntegralValue(reached.get("value").getAsBigDecimal()).longValue() : 1;
        if (every && reached != null) {
            BigDecimal again = reached.get("value").getAsBigDecimal().multiply(BigDecimal.valueOf(times + 1));
            if (next == null || again.compareTo(next) < 0) {
                next = again;
                nextTier = reached;
            }
        }
        BigDecimal discount = BigDecimal.ZERO;
        JsonArray giftGroups = new JsonArray();
        if (reached != null && reached.has("discount")) {
            discount = reached.get("discount").getAsBigDecimal().multiply(BigDecimal.valueOf(times));
        } else if (reached != null) {
            Set<Long> chosen = chosenGifts.getOrDefault(reached.get("id").getAsLong(), new HashSet<>());
            JsonObject group = new JsonObject();
            group.add("promotionConditionId", reached.get("id"));
            group.add("giftGoodsNum", reached.get("giftNum"));
            String[] text = describe(store, promotion, reached);
            group.addProperty("dpGiftGoodsListTitle", text[0] + text[1]);
            JsonArray gifts = new JsonArray();
            for (JsonElement element : reached.getAsJsonArray("gifts")) {
                JsonObject gift = unit(store, element.getAsJsonObject().get("goods_sales_info_id").getAsLong());
                gift.addProperty("gift_qit", element.getAsJsonObject().get("gift_qit").getAsLong() * times);
                gift.addProperty("check_status", chosen.contains(gift.get("goods_sales_info_id").getAsLong()) ? "CHECK" : "UNCHECK");
                gifts.add(gift);
            }
            group.add("dpGiftGoodsList", gifts);
            giftGroups.add(group);
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("id", 0);
        bean.add("promotionId", promotion.get("id"));
        for (String key : new String[]{"promotionName", "promotionDesc", "promotionRule", "zhPromotionType"}) {
            bean.add(key, promotion.get(key));
        }
        bean.addProperty("promotionStatus", status(promotion));
        bean.addProperty("check_status", "CHECK");
        bean.addProperty("promotionQit", qit);
        bean.addProperty("minQit", num(promotion, "minQit"));
        bean.addProperty("maxQit", num(promotion, "maxQit"));
        if (nextTier != null) {
            String[] text = describe(store, promotion, nextTier);
            BigDecimal more = next.subtract(measure);
            bean.addProperty("nextCondition", "再买" + (byAmount ? more.setScale(2, RoundingMode.HALF_UP).toPlainString() : more.toPlainString())
                    + measureUnit(store, promotion) + "可享" + text[0] + text[1]);
        }
        bean.addProperty("promotionSumPrice", sum);
        bean.addProperty("promotiondisCountPrice", discount);
        bean.addProperty("promotionPayPrice", sum.subtract(discount));
        bean.add("giftGoodsList", giftGroups);
        bean.add("promotionConditionList", tiers);
        if (single) {
            String[][] keys = {{"goodsId", "goods_id"}, {"goodsName", "goods_name"}, {"goodsImg", "photo_url"}, {"specificationId", "goods_sales_info_id"},
                    {"packageSpecific", "package_specific"}, {"specific_name", "specific_name"}, {"sellPrice", "sales_price"},
                    {"showStockCount", "showStockCount"}, {"showStockCountType", "showStockCountType"}};
            for (String[] key : keys) {
                bean.add(key[0], goodsList.get(0).getAsJsonObject().get(key[1]));
            }
        } else {
            bean.addProperty("sellPrice", qit > 0 ? sum.divide(BigDecimal.valueOf(qit), 2, RoundingMode.HALF_UP) : sum);
            bean.add("zhPromotionGoodsList", goodsList);
        }
        return bean;
    }

    /** The underway promotions of the type by rule (ListDPPromotion, ListZHPromotionBean), each at its first quantity. */
    private Object byRule(String type) {
        List<JsonObject> promotions = new ArrayList<>();
        for (JsonElement element : store.list("promotions")) {
            JsonObject promotion = element.getAsJsonObject();
            if (type.equals(promotion.get("promotionType").getAsString()) && "UNDERWAY".equals(status(promotion))) {
                promotions.add(promotion);
            }
        }
        promotions.sort(Comparator.comparingLong(promotion -> promotion.get("sort").getAsLong()));
        Map<String, List<JsonObject>> lists = new HashMap<>();
        for (String rule : CatalogueApi.RULES.keySet()) {
            lists.put(rule, new ArrayList<>());
        }
        for (JsonObject promotion : promotions) {
            long qit = Math.max(num(promotion, "minQit"), 1);
            JsonObject bean = detail(store, promotion, qit, quantities(promotion, qit, new HashMap<>()), new HashMap<>());
            bean.add("id", promotion.get("id"));
            bean.add("zhPromotionRule", promotion.get("promotionRule"));
            bean.add("specificName", bean.get("specific_name"));
            bean.add("unitName", bean.get("specific_name"));
            bean.add("goodsSalesInfoDetailVOForPromotionList", bean.get("zhPromotionGoodsList"));
            lists.get(promotion.get("promotionRule").getAsString()).add(bean);
        }
        return lists;
    }

    /** The quantities chosen for a free combination: item lists of {key: unit id, quantity key: quantity}. */
    private static Map<Long, Long> chosen(JsonArray items, String idKey, String qitKey) {
        Map<Long, Long> chosen = new LinkedHashMap<>();
        for (JsonElement element : items == null ? new JsonArray() : items) {
            chosen.merge(element.getAsJsonObject().get(idKey).getAsLong(), element.getAsJsonObject().get(qitKey).getAsLong(), Long::sum);
        }
        return chosen;
    }

    /** The quantity must be within the promotion's limit and every unit on sale and within stock. */
    private static void checkSale(Call call, JsonObject promotion, long qit, Map<Long, Long> quantities) {
        long max = num(promotion, "maxQit");
        if (max > 0 && qit > max) {
            throw new BackendServer.Fail("每单限购" + max + measureUnit(call.server.store, promotion));
        }
        for (Map.Entry<Long, Long> item : quantities.entrySet()) {
            if (item.getValue() > 0) {
                CatalogueApi.checkStock(call, CatalogueApi.onSale(call, item.getKey())[1], item.getValue());
            }
        }
    }

    private Object detailUpdate(Call call, String type) {
        JsonObject promotion = promotion(store, call.num("promotionId"), type);
        long qit = call.num("promotionQit");
        Map<Long, Long> quantities = quantities(promotion, qit,
                chosen(call.body.getAsJsonArray("promotionGoodsVOList"), "promotionGoodsSpecificationId", "promotionGoodsQit"));
        checkSale(call, promotion, qit, quantities);
        return detail(store, promotion, qit, quantities, new HashMap<>());
    }

    /** The cart rows of the buyer's entry of the promotion. */
    private static List<JsonObject> entryRows(Store store, Call call, long promotionId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : CatalogueApi.cartRows(store, call.buyerId(), CatalogueApi.carSales(call))) {
            if (num(row, "promotionId") == promotionId) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Puts the promotion in the cart, merged with the buyer's entry of it. Replies with the entry's detail. */
    private Object addToCart(Call call) {
        JsonObject promotion = promotion(store, call.num("promotionId"), call.str("promotionType"));
        return putEntry(call, promotion, entryRows(store, call, promotion.get("id").getAsLong()), true);
    }

    /** Sets the quantity and gifts of an entry of the cart (id: its promotionCartId), in the place of its rows. */
    private Object updateEntry(Call call) {
        List<JsonObject> old = new ArrayList<>();
        for (JsonObject row : CatalogueApi.cartRows(store, call.buyerId(), CatalogueApi.carSales(call))) {
            if (num(row, "promotionCartId") == call.num("id") && num(row, "promotionId") == call.num("promotionId")) {
                old.add(row);
            }
        }
        if (old.isEmpty()) {
            throw new BackendServer.Fail("进货单中没有该促销");
        }
        putEntry(call, promotion(store, call.num("promotionId"), call.str("promotionType")), old, false);
        return null;
    }

    /**
     * Puts the request's quantity of the promotion in the cart as one entry in the place of its old
     * rows: one cart row for each unit bought, sharing the entry's promotionCartId, promotionQit,
     * chosen gifts and check status. When {@code adding}, added to the old quantities, checked, and
     * with every gift of the tier reached chosen; otherwise the quantities replace the old ones and
     * gifts may be chosen later. Returns the entry's detail.
     */
    static JsonObject putEntry(Call call, JsonObject promotion, List<JsonObject> old, boolean adding) {
        Store store = call.server.store;
        if (!"UNDERWAY".equals(status(promotion))) {
            throw new BackendServer.Fail("促销活动已结束");
        }
        JsonArray items = call.body.getAsJsonArray("gysBuyerPromotionShopcartItems");
        long qit = free(promotion) ? 1 : "DPCX".equals(call.str("promotionType")) ? items.get(0).getAsJsonObject().get("itemQit").getAsLong() : call.num("qit");
        Map<Long, Long> chosen = free(promotion) ? chosen(items, "goodsSalesInfoId", "itemQit") : new HashMap<>();
        if (free(promotion) && chosen.values().stream().mapToLong(Long::longValue).sum() == 0) {
            throw new BackendServer.Fail("请选择商品");
        }
        if (qit < num(promotion, "minQit")) {
            throw new BackendServer.Fail("最低购买" + num(promotion, "minQit") + measureUnit(store, promotion));
        }
        if (adding && !old.isEmpty() && !free(promotion)) {
            qit += old.get(0).get("promotionQit").getAsLong();
        }
        for (JsonObject row : adding && free(promotion) ? old : new ArrayList<JsonObject>()) {
            chosen.merge(row.get("goods_sales_info_id").getAsLong(), row.get("goods_qit").getAsLong(), Long::sum);
        }
        Map<Long, Long> quantities = quantities(promotion, qit, chosen);
        checkSale(call, promotion, qit, quantities);
        JsonArray gifts = call.has("conditionAndGiftList") ? call.body.getAsJsonArray("conditionAndGiftList") : new JsonArray();
        JsonObject bean = detail(store, promotion, qit, quantities, chosenGifts(promotion, gifts));
        for (JsonElement group : adding ? bean.getAsJsonArray("giftGoodsList") : new JsonArray()) {
            long checked = 0;
            for (JsonElement gift : group.getAsJsonObject().getAsJsonArray("dpGiftGoodsList")) {
                checked += "CHECK".equals(gift.getAsJsonObject().get("check_status").getAsString()) ? 1 : 0;
            }
            if (checked != group.getAsJsonObject().get("giftGoodsNum").getAsLong()) {
                throw new BackendServer.Fail("请选择" + group.getAsJsonObject().get("giftGoodsNum").getAsLong() + "种赠品");
            }
        }
        long entryId = old.isEmpty() ? store.newId() : old.get(0).get("promotionCartId").getAsLong();
        String checkStatus = adding || old.isEmpty() ? "CHECK" : old.get(0).get("checkStatus").getAsString();
        for (JsonObject row : old) {
            store.list("carts").remove(row);
        }
        for (Map.Entry<Long, Long> item : quantities.entrySet()) {
            if (item.getValue() > 0) {
                JsonObject row = new JsonObject();
                row.addProperty("id", store.newId());
                row.addProperty("buyer_id", call.buyerId());
                row.add("goods_id", CatalogueApi.goodsOfSpec(store, item.getKey()).get("goods_id"));
                row.addProperty("goods_sales_info_id", item.getKey());
                row.addProperty("goods_qit", item.getValue());
                row.addProperty("checkStatus", checkStatus);
                row.addProperty("isCarSales", CatalogueApi.carSales(call) ? "Y" : "N");
                row.addProperty("promotionCartId", entryId);
                row.add("promotionId", promotion.get("id"));
                row.add("promotionType", promotion.get("promotionType"));
                row.addProperty("promotionQit", qit);
                row.add("conditionAndGiftList", gifts.deepCopy());
                store.list("carts").add(row);
            }
        }
        bean.addProperty("id", entryId);
        return bean;
    }

    /** The gifts chosen (conditionAndGiftList), by condition id: each must be a gift of that condition of the promotion. */
    private static Map<Long, Set<Long>> chosenGifts(JsonObject promotion, JsonArray list) {
        Map<Long, Set<Long>> chosen = new HashMap<>();
        for (JsonElement element : list) {
            JsonObject entry = element.getAsJsonObject();
            JsonObject condition = null;
            for (JsonElement each : promotion.getAsJsonArray("conditions")) {
                if (each.getAsJsonObject().get("id").getAsLong() == entry.get("promotionConditionId").getAsLong() && each.getAsJsonObject().has("gifts")) {
                    condition = each.getAsJsonObject();
                }
            }
            Set<Long> gifts = new HashSet<>();
            for (JsonElement gift : condition == null ? new JsonArray() : condition.getAsJsonArray("gifts")) {
                gifts.add(gift.getAsJsonObject().get("goods_sales_info_id").getAsLong());
            }
            Set<Long> ids = new HashSet<>();
            for (JsonElement id : entry.getAsJsonArray("goodsSalesInfoId")) {
                if (!gifts.contains(id.getAsLong())) {
                    throw new BackendServer.Fail("赠品不在促销活动中");
                }
                ids.add(id.getAsLong());
            }
            chosen.put(entry.get("promotionConditionId").getAsLong(), ids);
        }
        return chosen;
    }

    /**
     * The detail of a cart entry of a promotion from its rows (those sharing a promotionCartId): its
     * id is the promotionCartId, its check_status the rows'.
     */
    static JsonObject entry(Store store, List<JsonObject> rows) {
        JsonObject first = rows.get(0);
        JsonObject promotion = store.find("promotions", "id", first.get("promotionId").getAsLong());
        Map<Long, Long> chosen = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            chosen.put(row.get("goods_sales_info_id").getAsLong(), row.get("goods_qit").getAsLong());
        }
        long qit = first.get("promotionQit").getAsLong();
        JsonObject bean = detail(store, promotion, qit, quantities(promotion, qit, free(promotion) ? chosen : new HashMap<>()),
                chosenGifts(promotion, first.getAsJsonArray("conditionAndGiftList")));
        bean.add("id", first.get("promotionCartId"));
        bean.add("check_status", first.get("checkStatus"));
        return bean;
    }

    /** The promotion entries among the rows, each as its rows. */
    static List<List<JsonObject>> entries(List<JsonObject> rows) {
        Map<Long, List<JsonObject>> entries = new LinkedHashMap<>();
        for (JsonObject row : rows) {
            if (row.has("promotionCartId")) {
                entries.computeIfAbsent(row.get("promotionCartId").getAsLong(), id -> new ArrayList<>()).add(row);
            }
        }
        return new ArrayList<>(entries.values());
    }

    /** The discounts of the promotion entries among the cart rows. */
    static BigDecimal discount(Store store, List<JsonObject> rows) {
        BigDecimal discount = BigDecimal.ZERO;
        for (List<JsonObject> entry : entries(rows)) {
            discount = discount.add(entry(store, entry).get("promotiondisCountPrice").getAsBigDecimal());
        }
        return discount;
    }
}

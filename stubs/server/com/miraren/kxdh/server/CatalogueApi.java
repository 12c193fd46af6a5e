package com.miraren.kxdh.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The buyer's home feed and catalogue: stock settings, tags, banners (and the announcement page a
 * banner links to), promotion cards, categories, brands, goods search, favourites, adding to the
 * cart and confirming a buy-now order.
 */
class CatalogueApi {

    static final Map<String, String> RULES = new HashMap<>();

    static {
        RULES.put("MJ", "满减");
        RULES.put("MZ", "满赠");
        RULES.put("MMJ", "每满减");
        RULES.put("MMZ", "每满赠");
    }

    private final Store store;

    CatalogueApi(BackendServer server) {
        store = server.store;
        server.route("/v1/user/getGysIsStockOpen.do", true, this::stockOpen);
        server.route("/v1/shopcart/getShopCartAmount.do", true, this::amount);
        server.route("/v2/tag/getHomePageTag.do", true, call -> copies("tags"));
        server.route("/banner/getBannerList.do", true, this::banners);
        server.page("/h5/notice.html", (query, headers) -> notice(query.get("id")));
        server.route("/v1/promotion/getPromotionList.do", true, call -> orderPromotions());
        server.route("/v1/promotion/getPromotionRecommendList.do", true, call -> recommendedPromotions());
        server.route("/v1/goods/homeRecommendGoods.do", true, this::homeGoods);
        server.route("/v1/classificaion/quaryClassificaion.do", true, call -> classification());
        server.route("/v1/goods/searchGoods.do", true, this::searchGoods);
        server.route("/brand/ajax/getBrandList.do", true, this::brands);
        server.route("/v1/goods/collection/doJudgeToGoodsCollection.do", true, call -> favourite(call, call.num("goodsid")) != null);
        server.route("/v1/goods/collection/addGoodsCollection.do", true, this::addFavourite);
        server.route("/v1/goods/collection/delGoodsCollection.do", true, this::removeFavourites);
        server.route("/v1/shopcart/addShopCart.do", true, this::addToCart);
        server.route("/v1/order/confirmOrderForBuyNow.do", true, this::confirmBuyNow);
    }

    private List<JsonObject> copies(String list) {
        List<JsonObject> copies = new ArrayList<>();
        for (JsonElement element : store.list(list)) {
            copies.add(element.getAsJsonObject().deepCopy());
        }
        return copies;
    }

    /** The banners by sort; a url that is a path of this server gets its address. */
    private List<JsonObject> banners(Call call) {
        List<JsonObject> banners = copies("banners");
        banners.sort(Comparator.comparingInt(banner -> banner.get("sort").getAsInt()));
        for (JsonObject banner : banners) {
            if (banner.has("url")) {
                banner.addProperty("url", call.server.url() + banner.get("url").getAsString());
            }
        }
        return banners;
    }

    /** The announcement page a GGXQ banner links to: the message's title, time and text. */
    private String notice(String id) {
        JsonObject message = store.find("messages", "id", id);
        return "<html><head><meta charset=\"utf-8\"><title>" + message.get("message_name").getAsString() + "</title></head><body>"
                + "<p>" + message.get("publish_time").getAsString() + "</p><p>" + message.get("content").getAsString() + "</p></body></html>";
    }

    static JsonObject organization(Call call) {
        return call.server.store.find("organizations", "id", call.gysId());
    }

    private Object stockOpen(Call call) {
        JsonObject org = organization(call);
        JsonObject reply = new JsonObject();
        reply.add("isStockOpen", org.get("isStockOpen"));
        reply.add("isNegativeStock", org.get("isNegativeStock"));
        return reply;
    }

    /** Whether the request is for the car-sales cart: its body's isCarSales, else the header. */
    static boolean carSales(Call call) {
        return "Y".equals(call.has("isCarSales") ? call.str("isCarSales") : call.header("isCarSales"));
    }

    static BigDecimal price(JsonObject spec) {
        return spec.get("sales_price").getAsBigDecimal();
    }

    /** The goods that holds the sales unit, or null. */
    static JsonObject goodsOfSpec(Store store, long specId) {
        for (JsonElement goods : store.list("goods")) {
            if (spec(goods.getAsJsonObject(), specId) != null) {
                return goods.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject spec(JsonObject goods, long specId) {
        for (JsonElement spec : goods.getAsJsonArray("sales_info_detail")) {
            if (spec.getAsJsonObject().get("goods_sales_info_id").getAsLong() == specId) {
                return spec.getAsJsonObject();
            }
        }
        return null;
    }

    /** The buyer's cart rows, the car-sales cart or the ordinary one. */
    static List<JsonObject> cartRows(Store store, long buyerId, boolean carSales) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : store.list("carts")) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("buyer_id").getAsLong() == buyerId && row.get("isCarSales").getAsString().equals(carSales ? "Y" : "N")) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The cart's total at today's prices, every row counted, less the discounts of its promotions. */
    static BigDecimal cartAmount(Store store, long buyerId, boolean carSales) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject row : cartRows(store, buyerId, carSales)) {
            JsonObject goods = goodsOfSpec(store, row.get("goods_sales_info_id").getAsLong());
            JsonObject spec = spec(goods, row.get("goods_sales_info_id").getAsLong());
            sum = sum.add(price(spec).multiply(row.get("goods_qit").getAsBigDecimal()));
        }
        return sum.subtract(PromotionApi.discount(store, cartRows(store, buyerId, carSales)));
    }

    private Object amount(Call call) {
        return Collections.singletonMap("shopcart_amount", cartAmount(store, call.buyerId(), carSales(call)));
    }

    /** A goods entry as the lists show it (GoodsInfo): each sales unit with its price and stock texts. */
    static JsonObject goodsInfo(JsonObject goods) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"goods_id", "goods_name", "photo_url"}) {
            info.add(key, goods.get(key));
        }
        JsonArray specs = new JsonArray();
        for (JsonElement element : goods.getAsJsonArray("sales_info_detail")) {
            JsonObject spec = element.getAsJsonObject().deepCopy();
            String unit = spec.get("specific_name").getAsString();
            spec.addProperty("sales_price_desc", "¥" + price(spec).setScale(2, RoundingMode.HALF_UP) + "/" + unit);
            spec.add("showStockCount", spec.get("stock_qit"));
            spec.addProperty("showStockCountType", spec.get("stock_qit").getAsLong() + unit);
            specs.add(spec);
        }
        info.add("sales_info_detail", specs);
        return info;
    }

    private List<JsonObject> onSale() {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement element : store.list("goods")) {
            if ("Y".equals(element.getAsJsonObject().get("is_onsale").getAsString())) {
                goods.add(element.getAsJsonObject());
            }
        }
        return goods;
    }

    /** One page of the goods as GoodsInfo, from the request's pager (pageSize, pageNo). */
    static List<JsonObject> page(Call call, List<JsonObject> goods) {
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject item : call.page(goods)) {
            page.add(goodsInfo(item));
        }
        return page;
    }

    private Object homeGoods(Call call) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject item : onSale()) {
            if ("Y".equals(item.get("is_recommend").getAsString())) {
                goods.add(item);
            }
        }
        return page(call, goods);
    }

    static boolean holds(JsonArray array, long value) {
        for (JsonElement element : array) {
            if (element.getAsLong() == value) {
                return true;
            }
        }
        return false;
    }

    /** The category and its parent: a goods filed under a child category also shows under the parent. */
    boolean inCategory(JsonObject goods, long categoryId) {
        JsonObject category = store.find("categories", "id", goods.get("category_id").getAsLong());
        return category.get("id").getAsLong() == categoryId || category.get("parent_id").getAsLong() == categoryId;
    }

    private boolean inPromotion(JsonObject goods) {
        for (JsonElement element : store.list("promotions")) {
            if (covers(element.getAsJsonObject(), goods)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the goods promotion covers a unit of the goods. */
    static boolean covers(JsonObject promotion, JsonObject goods) {
        for (JsonElement spec : goods.getAsJsonArray("sales_info_detail")) {
            if (promotion.has("goods_sales_info_ids")
                    && holds(promotion.getAsJsonArray("goods_sales_info_ids"), spec.getAsJsonObject().get("goods_sales_info_id").getAsLong())) {
                return true;
            }
        }
        return false;
    }

    /** The on-sale goods that pass the request's category, tag, promotion, brand, name and barcode filters. */
    List<JsonObject> filter(Call call) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject item : onSale()) {
            boolean barcode = !call.has("barcode");
            for (JsonElement spec : item.getAsJsonArray("sales_info_detail")) {
                barcode |= spec.getAsJsonObject().get("barcode").getAsString().equals(call.str("barcode"));
            }
            if (barcode
                    && (!call.has("category_id") || inCategory(item, call.num("category_id")))
                    && (!call.has("tag_id") || holds(item.getAsJsonArray("tag_ids"), call.num("tag_id")))
                    && (!"Y".equals(call.str("isPromotionGoods")) || inPromotion(item))
                    && (!call.has("brand_ids") || call.body.getAsJsonArray("brand_ids").size() == 0
                        || holds(call.body.getAsJsonArray("brand_ids"), item.get("brand_id").getAsLong()))
                    && (!call.has("goods_name") || item.get("goods_name").getAsString().contains(call.str("goods_name").trim()))) {
                goods.add(item);
            }
        }
        return goods;
    }

    /** searchGoods: filtered, ordered by the first unit's price ("price", "price desc") or as listed, paged. */
    private Object searchGoods(Call call) {
        List<JsonObject> goods = filter(call);
        String orderBy = call.has("orderBy") ? call.str("orderBy") : "";
        Comparator<JsonObject> byPrice = Comparator.comparing(
                item -> price(item.getAsJsonArray("sales_info_detail").get(0).getAsJsonObject()));
        if ("price".equals(orderBy)) {
            goods.sort(byPrice);
        } else if ("price desc".equals(orderBy)) {
            goods.sort(byPrice.reversed());
        }
        return page(call, goods);
    }

    /** The brands of the on-sale goods in the category or tag asked for. */
    private Object brands(Call call) {
        Set<Long> ids = new LinkedHashSet<>();
        for (JsonObject item : filter(call)) {
            ids.add(item.get("brand_id").getAsLong());
        }
        List<JsonObject> brands = new ArrayList<>();
        for (JsonElement brand : store.list("brands")) {
            if (ids.contains(brand.getAsJsonObject().get("id").getAsLong())) {
                brands.add(brand.getAsJsonObject().deepCopy());
            }
        }
        return brands;
    }

    /** The category tree (CLASSIFICAION groups with their children), then the tags as TAG groups. */
    Object classification() {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement element : store.list("categories")) {
            JsonObject category = element.getAsJsonObject();
            if (category.get("parent_id").getAsLong() == 0) {
                JsonObject group = group(category.get("id"), category.get("category_name").getAsString(), "CLASSIFICAION");
                for (JsonElement child : store.list("categories")) {
                    if (child.getAsJsonObject().get("parent_id").getAsLong() == category.get("id").getAsLong()) {
                        JsonObject entry = new JsonObject();
                        entry.add("id", child.getAsJsonObject().get("id"));
                        entry.add("category_name", child.getAsJsonObject().get("category_name"));
                        group.getAsJsonArray("children_category_list").add(entry);
                    }
                }
                groups.add(group);
            }
        }
        for (JsonElement tag : store.list("tags")) {
            groups.add(group(tag.getAsJsonObject().get("id"), tag.getAsJsonObject().get("tagName").getAsString(), "TAG"));
        }
        return groups;
    }

    private static JsonObject group(JsonElement id, String name, String type) {
        JsonObject group = new JsonObject();
        group.add("id", id);
        group.addProperty("category_name", name);
        group.addProperty("category_type", type);
        group.add("children_category_list", new JsonArray());
        return group;
    }

    private List<Object> orderPromotions() {
        List<Object> list = new ArrayList<>();
        for (JsonElement element : store.list("promotions")) {
            JsonObject promotion = element.getAsJsonObject();
            if ("DDCX".equals(promotion.get("promotionType").getAsString())) {
                Map<String, Object> bean = new HashMap<>();
                bean.put("promotion_type", promotion.get("promotionRule").getAsString());
                bean.put("promotion_type_desc", "订单" + RULES.get(promotion.get("promotionRule").getAsString()));
                bean.put("promotion_type_name", promotion.get("promotionName").getAsString());
                bean.put("promotiona_detail", promotion.get("promotionDesc").getAsString());
                list.add(bean);
            }
        }
        return list;
    }

    /** The goods promotions shown on the home page, each with the goods it covers. */
    private Object recommendedPromotions() {
        List<Object> list = new ArrayList<>();
        for (JsonElement element : store.list("promotions")) {
            JsonObject promotion = element.getAsJsonObject();
            if ("DDCX".equals(promotion.get("promotionType").getAsString()) || !"Y".equals(promotion.get("isHomeShow").getAsString())) {
                continue;
            }
            list.add(card(store, promotion));
        }
        return Collections.singletonMap("promotionRecommendList", list);
    }

    /** A goods promotion as the home page and the goods detail list it, with the goods it covers. */
    static JsonObject card(Store store, JsonObject promotion) {
        JsonObject card = new JsonObject();
        card.add("promotionId", promotion.get("id"));
        for (String key : new String[]{"promotionName", "promotionRule", "promotionDesc", "promotionType"}) {
            card.add(key, promotion.get(key));
        }
        card.add("promotionSort", promotion.get("sort"));
        card.addProperty("promotionRuleDesc", RULES.get(promotion.get("promotionRule").getAsString()));
        card.add("promotionTypeStatus", promotion.get("zhPromotionType"));
        JsonArray goodsList = new JsonArray();
        for (JsonElement specId : promotion.getAsJsonArray("goods_sales_info_ids")) {
            JsonObject goods = goodsOfSpec(store, specId.getAsLong());
            JsonObject spec = spec(goods, specId.getAsLong());
            JsonObject vo = new JsonObject();
            vo.add("goodsId", goods.get("goods_id"));
            vo.add("googsName", goods.get("goods_name"));
            vo.addProperty("goodsSpecificId", specId.getAsString());
            vo.add("goodsPackageSpecific", spec.get("package_specific"));
            vo.add("goodsImgUrl", goods.get("photo_url"));
            goodsList.add(vo);
        }
        card.add("recommendGoodsVOs", goodsList);
        return card;
    }

    private JsonObject favourite(Call call, long goodsId) {
        for (JsonElement element : store.list("favourites")) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("buyer_id").getAsLong() == call.buyerId() && row.get("goods_id").getAsLong() == goodsId) {
                return row;
            }
        }
        return null;
    }

    private Object addFavourite(Call call) {
        if (store.find("goods", "goods_id", call.num("goodsid")) == null) {
            throw new BackendServer.Fail("商品不存在");
        }
        if (favourite(call, call.num("goodsid")) == null) {
            JsonObject row = new JsonObject();
            row.addProperty("id", store.newId());
            row.addProperty("buyer_id", call.buyerId());
            row.addProperty("goods_id", call.num("goodsid"));
            store.list("favourites").add(row);
        }
        return null;
    }

    private Object removeFavourites(Call call) {
        for (JsonElement id : call.body.getAsJsonArray("goodsIds")) {
            store.list("favourites").remove(favourite(call, id.getAsLong()));
        }
        return null;
    }

    /**
     * The goods and unit of a request, checked for sale: on sale, at least the unit's minimum (1 in
     * car sales), and within stock. {@code inCart} is what the cart already holds of the unit.
     */
    static JsonObject[] checkSale(Call call, long specId, long quantity, long inCart) {
        JsonObject[] sale = onSale(call, specId);
        String unit = sale[1].get("specific_name").getAsString();
        long min = carSales(call) ? 1 : sale[1].get("min_purchased").getAsLong();
        if (quantity < min) {
            throw new BackendServer.Fail("起订量为" + min + unit);
        }
        checkStock(call, sale[1], quantity + inCart);
        return sale;
    }

    /** The goods and unit, which must exist and be on sale. */
    static JsonObject[] onSale(Call call, long specId) {
        JsonObject goods = goodsOfSpec(call.server.store, specId);
        if (goods == null) {
            throw new BackendServer.Fail("商品不存在");
        }
        if (!"Y".equals(goods.get("is_onsale").getAsString())) {
            throw new BackendServer.Fail("商品已下架");
        }
        return new JsonObject[]{goods, spec(goods, specId)};
    }

    /** Whether sales are limited to the stock: when the organisation allows no negative stock, and always in car sales. */
    static boolean stockLimited(Call call) {
        return carSales(call) || !"Y".equals(organization(call).get("isNegativeStock").getAsString());
    }

    /** The total must be within stock when sales are limited to it. */
    static void checkStock(Call call, JsonObject spec, long total) {
        long stock = spec.get("stock_qit").getAsLong();
        if (stockLimited(call) && total > stock) {
            throw new BackendServer.Fail("库存不足，可销售" + stock + spec.get("specific_name").getAsString());
        }
    }

    /** The buyer's plain (not promotion) cart row of the unit (one row a unit), or null. */
    static JsonObject cartRow(Call call, long specId) {
        for (JsonObject row : cartRows(call.server.store, call.buyerId(), carSales(call))) {
            if (row.get("goods_sales_info_id").getAsLong() == specId && !row.has("promotionId")) {
                return row;
            }
        }
        return null;
    }

    /** Adds the quantity of the unit to the buyer's cart, checked for sale. */
    static void putInCart(Call call, long specId, long quantity) {
        JsonObject row = cartRow(call, specId);
        long inCart = row == null ? 0 : row.get("goods_qit").getAsLong();
        JsonObject goods = checkSale(call, specId, quantity, inCart)[0];
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", call.server.store.newId());
            row.addProperty("buyer_id", call.buyerId());
            row.add("goods_id", goods.get("goods_id"));
            row.addProperty("goods_sales_info_id", specId);
            row.addProperty("checkStatus", "CHECK");
            row.addProperty("isCarSales", carSales(call) ? "Y" : "N");
            call.server.store.list("carts").add(row);
        }
        row.addProperty("goods_qit", inCart + quantity);
    }

    /** Adds the unit to the buyer's cart and replies with the cart's whole-unit total. */
    private Object addToCart(Call call) {
        putInCart(call, call.num("goods_sales_info_id"), call.num("goods_qit"));
        return cartAmount(store, call.buyerId(), carSales(call)).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The confirm-order data (ConfirmOrderBean) for rows shaped like cart rows (goods_sales_info_id,
     * goods_qit, and the promotion entry of promotion rows), settled ({@link CartApi#settlement}) or
     * refused.
     */
    static Map<String, Object> confirmation(Call call, List<JsonObject> rows) {
        JsonObject org = organization(call);
        Map<String, Object> bean = CartApi.settlement(call.server.store, rows);
        String refusal = CartApi.refusal(call, rows, (BigDecimal) bean.get("pay_amount"));
        if (refusal != null) {
            throw new BackendServer.Fail(refusal);
        }
        long id = call.server.store.newId();
        bean.put("order_no", "DD" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
        bean.put("order_seq", String.valueOf(id));
        bean.put("gys_no", org.get("gysNo"));
        bean.put("gys_name", org.get("organizationName"));
        bean.put("pay_method_list", call.server.store.list("payMethods").deepCopy());
        return bean;
    }

    private Object confirmBuyNow(Call call) {
        checkSale(call, call.num("goods_sales_info_id"), call.num("goods_qit"), 0);
        return confirmation(call, Collections.singletonList(call.body));
    }
}

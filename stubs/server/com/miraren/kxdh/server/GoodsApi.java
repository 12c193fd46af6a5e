package com.miraren.kxdh.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** One goods' detail and the promotions that cover it, and the buyer's favourites list. */
class GoodsApi {

    private final Store store;

    GoodsApi(BackendServer server) {
        store = server.store;
        server.route("/v2/goods/getGoodsDetail.do", true, this::detail);
        server.route("/v1/promotion/getPromotionListByGoodId.do", true, this::promotionsOfGoods);
        server.route("/v1/goods/collection/getGoodsCollectionList.do", true, this::favourites);
    }

    private JsonObject goods(long goodsId) {
        JsonObject goods = store.find("goods", "goods_id", goodsId);
        if (goods == null) {
            throw new BackendServer.Fail("商品不存在");
        }
        return goods;
    }

    private static JsonElement photos(JsonObject goods) {
        JsonArray photos = new JsonArray();
        photos.add(goods.get("photo_url"));
        return goods.has("photo_list") ? goods.get("photo_list") : photos;
    }

    /** The underway goods promotions of the type that cover the goods, by their sort. */
    private List<JsonObject> promotions(JsonObject goods, String type) {
        List<JsonObject> promotions = new ArrayList<>();
        for (JsonElement element : store.list("promotions")) {
            JsonObject promotion = element.getAsJsonObject();
            if (type.equals(promotion.get("promotionType").getAsString()) && "UNDERWAY".equals(PromotionApi.status(promotion))
                    && CatalogueApi.covers(promotion, goods)) {
                promotions.add(promotion);
            }
        }
        promotions.sort(Comparator.comparingLong(promotion -> promotion.get("sort").getAsLong()));
        return promotions;
    }

    /** GoodsDetails: the goods' units as the lists show them, its pictures, brand, promotions and return policy. */
    private Object detail(Call call) {
        JsonObject goods = goods(call.num("goods_id"));
        JsonObject detail = CatalogueApi.goodsInfo(goods);
        detail.add("is_onsale", goods.get("is_onsale"));
        detail.add("brand_name", store.find("brands", "id", goods.get("brand_id").getAsLong()).get("brandName"));
        detail.add("barcode", goods.getAsJsonArray("sales_info_detail").get(0).getAsJsonObject().get("barcode"));
        detail.add("photo_list", photos(goods));
        List<String> names = new ArrayList<>();
        for (String type : new String[]{"DPCX", "ZHCX"}) {
            for (JsonObject promotion : promotions(goods, type)) {
                names.add(promotion.get("promotionName").getAsString());
            }
        }
        detail.addProperty("promotion_desc", String.join("，", names));
        detail.add("returnPolicy_desc", CatalogueApi.organization(call).get("returnPolicy"));
        return detail;
    }

    /** ResponseGoodsDetailBean: the single-item and the combination promotions of the goods. */
    private Object promotionsOfGoods(Call call) {
        JsonObject goods = goods(call.num("goodsId"));
        JsonObject reply = new JsonObject();
        for (String type : new String[]{"DPCX", "ZHCX"}) {
            JsonArray cards = new JsonArray();
            for (JsonObject promotion : promotions(goods, type)) {
                cards.add(CatalogueApi.card(store, promotion));
            }
            reply.add(type.toLowerCase() + "List", cards);
        }
        return reply;
    }

    /** The buyer's favourites, the newest first (FavoriteList: the goods with its first unit's price). */
    private Object favourites(Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : store.list("favourites")) {
            JsonObject row = element.getAsJsonObject();
            if (row.get("buyer_id").getAsLong() != call.buyerId()) {
                continue;
            }
            JsonObject goods = goods(row.get("goods_id").getAsLong());
            JsonObject unit = goods.getAsJsonArray("sales_info_detail").get(0).getAsJsonObject();
            JsonObject favourite = new JsonObject();
            favourite.add("id", row.get("id"));
            favourite.addProperty("gysId", call.gysId());
            favourite.add("goodsId", goods.get("goods_id"));
            favourite.add("goodsName", goods.get("goods_name"));
            favourite.add("salesPrice", unit.get("sales_price"));
            favourite.add("photoList", photos(goods));
            favourite.add("packageSpecific", unit.get("package_specific"));
            favourite.add("unitName", unit.get("specific_name"));
            list.add(favourite);
        }
        list.sort(Comparator.comparingLong((JsonObject favourite) -> favourite.get("id").getAsLong()).reversed());
        return list;
    }
}

package com.miraren.kxdh;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.infrastructure.bean.ResponseBean;
import com.miraren.kxdh.dhactivity.GoodsDetailsActivity_;
import com.miraren.kxdh.dhactivity.GroupSalesDetailsActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import static com.miraren.kxdh.Backend.body;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The promotion rules the server and the detail screens compute, and the goods detail's off-sale rule. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class PromotionRulesTest {

    @Before
    public void setUp() throws Exception {
        CatalogueTest.newProcess();
        Screens.loginAs("13800000001", "abc123");
        Screens.settle();
    }

    private static JsonObject data(ResponseBean reply) {
        assertEquals(reply.getMessage(), "SUCCESS", reply.getCallStatus());
        return new Gson().toJsonTree(reply.getData()).getAsJsonObject();
    }

    /** A promotion detail in short: amounts, the next tier, and each gift group as condition: gifts. */
    private static String detail(String path, Object... body) {
        JsonObject bean = data(Backend.post(path, body(body)));
        StringBuilder text = new StringBuilder(bean.get("promotionSumPrice").getAsBigDecimal().stripTrailingZeros().toPlainString()
                + "-" + bean.get("promotiondisCountPrice").getAsBigDecimal().stripTrailingZeros().toPlainString()
                + "=" + bean.get("promotionPayPrice").getAsBigDecimal().stripTrailingZeros().toPlainString()
                + "|" + (bean.has("nextCondition") ? bean.get("nextCondition").getAsString() : ""));
        for (JsonElement group : bean.getAsJsonArray("giftGoodsList")) {
            text.append("|").append(group.getAsJsonObject().get("promotionConditionId").getAsLong()).append(" choose ")
                    .append(group.getAsJsonObject().get("giftGoodsNum").getAsLong()).append(":");
            for (JsonElement gift : group.getAsJsonObject().getAsJsonArray("dpGiftGoodsList")) {
                text.append(" ").append(gift.getAsJsonObject().get("goods_sales_info_id").getAsLong()).append("×").append(gift.getAsJsonObject().get("gift_qit").getAsLong());
            }
        }
        return text.toString();
    }

    private static String single(long id, int qit) {
        return detail("/v1/promotion/dpPromotionDetailUpdate.do", "promotionId", id, "promotionQit", qit);
    }

    private static Map<String, Object> vo(long specId, int qit) {
        return body("promotionGoodsSpecificationId", specId, "promotionGoodsQit", qit);
    }

    private static String failure(String path, Object... body) {
        ResponseBean reply = Backend.post(path, body(body));
        assertEquals("FAIL", reply.getCallStatus());
        return reply.getMessage();
    }

    @Test
    public void serverAppliesTheHighestTierReachedOnceOrPerMultiple() {
        assertEquals("32-0=32|再买1箱可享满2箱减6元", single(301, 1));
        assertEquals("128-6=122|再买1箱可享满5箱减20元", single(301, 4));
        assertEquals("160-20=140|", single(301, 5));
        assertEquals("每单限购10箱", failure("/v1/promotion/dpPromotionDetailUpdate.do", "promotionId", 301, "promotionQit", 11));
        assertEquals("530-15=515|再买470.00元可享每满500元减15元", single(308, 2));
        assertEquals("1060-30=1030|再买440.00元可享每满500元减15元", single(308, 4));
        assertEquals("422.5-0=422.5|再买5袋可享每满10袋赠旺旺雪饼 520g×1袋|3021 choose 1: 10091×2", single(302, 25));
        assertEquals("297-0=297|再买3盒可享满6盒赠海天金标生抽 1.9L×2瓶、海天上等蚝油 700g×2瓶|3071 choose 1: 10071×1 10081×1", single(307, 3));
        assertEquals("594-0=594||3072 choose 2: 10071×2 10081×2", single(307, 6));
        assertEquals("促销活动不存在", failure("/v1/promotion/dpPromotionDetailUpdate.do", "promotionId", 303, "promotionQit", 1));

        String zh = "/v1/promotion/zhPromotionDetailUpdate.do";
        assertEquals("391.8-40=351.8|", detail(zh, "promotionId", 303, "promotionQit", 3));
        assertEquals("库存不足，可销售10瓶", failure(zh, "promotionId", 303, "promotionQit", 6));
        assertEquals("99-0=99|再买101.00元可享满200元赠旺旺雪饼 520g×1袋", detail(zh, "promotionId", 304, "promotionQit", 1, "promotionGoodsVOList", new ArrayList<>()));
        assertEquals("488-0=488||3042 choose 1: 10091×3 10031×1",
                detail(zh, "promotionId", 304, "promotionQit", 1, "promotionGoodsVOList", Arrays.asList(vo(10101, 20), vo(10111, 2))));
        assertEquals("商品不在促销活动中", failure(zh, "promotionId", 304, "promotionQit", 1, "promotionGoodsVOList", Collections.singletonList(vo(10011, 1))));
        assertEquals("库存不足，可销售150袋", failure(zh, "promotionId", 304, "promotionQit", 1, "promotionGoodsVOList", Collections.singletonList(vo(10101, 200))));
    }

    private static Map<String, Object> gifts(long conditionId, Long... specIds) {
        return body("promotionConditionId", conditionId, "goodsSalesInfoId", Arrays.asList(specIds));
    }

    private static ResponseBean addNuts(int boxes, Object giftList) {
        return Backend.post("/v1/promotionShopcart/addPromotionShopCart.do", body("promotionId", 307, "promotionType", "DPCX",
                "gysBuyerPromotionShopcartItems", Collections.singletonList(body("itemQit", boxes)), "conditionAndGiftList", giftList, "isCarSales", "N"));
    }

    private static String amount() {
        return data(Backend.post("/v1/shopcart/getShopCartAmount.do", body())).get("shopcart_amount").getAsBigDecimal().stripTrailingZeros().toPlainString();
    }

    @Test
    public void cartTakesAPromotionWithItsGiftsChosenAndMergesItIntoTheBuyersEntry() {
        assertEquals("请选择1种赠品", addNuts(3, new ArrayList<>()).getMessage());
        assertEquals("请选择1种赠品", addNuts(3, Collections.singletonList(gifts(3071, 10071L, 10081L))).getMessage());
        assertEquals("赠品不在促销活动中", addNuts(3, Collections.singletonList(gifts(3071, 10091L))).getMessage());
        assertEquals(0, Backend.server().store.list("carts").size());
        assertEquals("SUCCESS", addNuts(3, Collections.singletonList(gifts(3071, 10071L))).getCallStatus());
        assertEquals("请选择2种赠品", addNuts(3, Collections.singletonList(gifts(3071, 10081L))).getMessage());
        JsonObject entry = data(addNuts(3, Collections.singletonList(gifts(3072, 10071L, 10081L))));
        assertEquals(100000, entry.get("id").getAsLong());
        assertEquals(6, entry.get("promotionQit").getAsLong());
        JsonArray cart = Backend.server().store.list("carts");
        assertEquals(1, cart.size());
        assertEquals("[{\"promotionConditionId\":3072,\"goodsSalesInfoId\":[10071,10081]}]", cart.get(0).getAsJsonObject().get("conditionAndGiftList").toString());
        assertEquals(6, cart.get(0).getAsJsonObject().get("goods_qit").getAsLong());

        Backend.post("/v1/shopcart/addShopCart.do", body("goods_sales_info_id", 10111, "goods_qit", 1, "isCarSales", "N"));
        assertEquals(2, cart.size());
        assertEquals(1, cart.get(1).getAsJsonObject().get("goods_qit").getAsLong());
        Backend.post("/v1/promotionShopcart/addPromotionShopCart.do", body("promotionId", 308, "promotionType", "DPCX",
                "gysBuyerPromotionShopcartItems", Collections.singletonList(body("itemQit", 2)), "conditionAndGiftList", new ArrayList<>(), "isCarSales", "N"));
        assertEquals("1208", amount());

        assertEquals("请选择商品", failure("/v1/promotionShopcart/addPromotionShopCart.do", "promotionId", 304, "promotionType", "ZHCX",
                "gysBuyerPromotionShopcartItems", Collections.singletonList(body("goodsSalesInfoId", 10101, "itemQit", 0)), "isCarSales", "N"));
        Backend.server().store.find("promotions", "id", 301).addProperty("promotionStatus", "END");
        assertEquals("促销活动已结束", failure("/v1/promotionShopcart/addPromotionShopCart.do", "promotionId", 301, "promotionType", "DPCX",
                "gysBuyerPromotionShopcartItems", Collections.singletonList(body("itemQit", 1)), "isCarSales", "N"));
        assertEquals("[]", new Gson().toJson(((Map<?, ?>) Backend.post("/v1/dppromotion/searchDPPromotion.do", null).getData()).get("MJ")));
    }

    private static Activity offer(long id, boolean fixed, boolean single) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupSalesDetailsActivity_.class)
                .putExtra("promotion_id", id).putExtra("is_fixed", fixed).putExtra("is_dpcx", single);
        Activity offer = Robolectric.buildActivity(GroupSalesDetailsActivity_.class, intent).setup().get();
        Screens.settle();
        return offer;
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailScreensKeepToTheLimitsAndFallBackWhenTheServerRefusesAQuantity() {
        Activity set = offer(303, true, false);
        for (int i = 0; i < 5; i++) {
            set.findViewById(R.id.iv_add).performClick();
            Screens.settle();
        }
        assertEquals("1", shown(set, R.id.tv_goodsnum));
        assertEquals("库存不足，可销售10瓶", ShadowToast.getTextOfLatestToast());
        assertEquals("¥120.60", shown(set, R.id.tv_packagePrice));

        Activity free = offer(304, false, false);
        RecyclerView goods = free.findViewById(R.id.rc_goods);
        PromotionTest.typeQuantity(Views.row(goods, 0).findViewById(R.id.tv_goodsnum), "200");
        assertEquals("库存不足，可销售150袋", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("旺旺仙贝 400g|可销售150袋|14.50/袋|0|", "三只松鼠每日坚果 750g|可销售30盒|99.00/盒|1|"), Views.rows(goods));

        Activity water = offer(301, false, true);
        PromotionTest.typeQuantity(water.findViewById(R.id.tv_goodsnum), "10");
        water.findViewById(R.id.iv_add).performClick();
        assertEquals("最多限购10件", ShadowToast.getTextOfLatestToast());
        assertEquals("¥300.00", shown(water, R.id.tv_packagePrice));
        assertEquals(View.GONE, water.findViewById(R.id.nextCondition).getVisibility());

        Backend.server().store.find("promotions", "id", 302).addProperty("promotionStatus", "END");
        Activity ended = offer(302, false, true);
        assertEquals(View.VISIBLE, ended.findViewById(R.id.iv_activityFinsh).getVisibility());
        assertFalse(ended.findViewById(R.id.tv_addShopping).isEnabled());
    }

    @Test
    public void goodsDetailOfAnOffSaleGoodsShowsNoPriceAndOpensNoPopup() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity_.class).putExtra("goods_id", 1012L);
        Activity detail = Robolectric.buildActivity(GoodsDetailsActivity_.class, intent).setup().get();
        Screens.settle();
        assertEquals("改商品已经下架!", ShadowToast.getTextOfLatestToast());
        assertEquals("暂无报价", shown(detail, R.id.tv_money));
        assertEquals(View.GONE, detail.findViewById(R.id.shop_youhui).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.shop_youhui_group).getVisibility());
        detail.findViewById(R.id.add_shoppingCart).performClick();
        assertTrue(Views.popup() == null || !Views.popup().isShowing());
    }
}

/*
 * Exercises the buyer's goods detail, favourites and promotion screens against the fake backend,
 * checking the visible texts and the cart and favourite rows the server store ends up with.
 * detailFromHome logs in and opens a goods detail from the home feed, and entry reads back all
 * cart rows that belong to one promotion cart entry. The tests run in a fixed order of taps, and
 * many later assertions rely on earlier ones, such as the cart totals, which add up as entries are
 * put in. Each test starts from a fresh process through newProcess.
 */
package com.miraren.kxdh;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.miraren.kxdh.dhactivity.HomeActivity_;
import com.miraren.kxdh.dhactivity.ShoppingCartActivity_;
import com.miraren.kxdh.dhactivity.SubmitOrderActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.miraren.kxdh.CarSalesTest.typeQuantity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods detail, favourites and promotions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class PromotionTest {

    @Before
    public void setUp() {
        CatalogueTest.newProcess();
    }

    /** Logs in and opens the goods' detail from its row in the home feed. */
    static Activity detailFromHome(String name) throws ClassNotFoundException {
        Activity home = Screens.loginAs("13800000001", "abc123");
        RecyclerView feed = home.findViewById(R.id.swipe_target);
        // Waits until the feed holds its 10 items before settling, so rowWith does not search a
        // half-loaded list.
        Screens.until("the recommended goods", () -> feed.getAdapter().getItemCount() == 10);
        Screens.settle();
        Views.rowWith(feed, name).findViewById(R.id.ll_item).performClick();
        // next returns the activity the home screen just started.
        Activity detail = Screens.next(home);
        Screens.settle();
        return detail;
    }

    private static String texts(Activity activity) {
        return Views.texts(activity.findViewById(android.R.id.content));
    }

    @Test
    public void goodsDetailShowsTheGoodsAndItsPromotionsAndBuysFromItsPopup() throws Exception {
        Activity detail = detailFromHome("金龙鱼食用调和油 5L");
        // The detail's own text, from price and specs down to the promotion sections and the
        // return policy, joined with "|".
        assertEquals("1/2||¥68.00/桶|金龙鱼食用调和油 5L|调和油整箱每满减，厨房调味套餐|建议零售价：|79.90/桶|可销售：35桶|规格|5L*1桶|5L*4桶|起订量：|2|桶|"
                + "单品促销|查看全部|每满减|调和油整箱每满减|组合促销|共1款|组合1|满减|＋|＋|品牌|金龙鱼|最低起订|2|桶|条形码|6948050105013|包装规格|5L*1桶|"
                + "退货政策|签收后 7 天内，质量问题包退包换|", Views.texts(detail.findViewById(R.id.ll_goodsdetails)));

        CheckBox favourite = detail.findViewById(R.id.cb_shoucang);
        // Goods 1006 starts as a favourite, so the first tap removes it from the store and the
        // second adds it back with the success toast.
        assertTrue(favourite.isChecked());
        favourite.performClick();
        Screens.settle();
        assertEquals(0, Backend.server().store.list("favourites").size());
        favourite.performClick();
        Screens.settle();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1006, Backend.server().store.list("favourites").get(0).getAsJsonObject().get("goods_id").getAsInt());

        ((ViewGroup) detail.findViewById(R.id.id_flowlayout)).getChildAt(1).performClick();
        assertEquals("¥265.00/箱", ((TextView) detail.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("可销售：8箱", ((TextView) detail.findViewById(R.id.tv_goods_specifications)).getText().toString());
        detail.findViewById(R.id.add_shoppingCart).performClick();
        View pop = Views.popup().getContentView();
        // The popup opens at the spec's minimum order of 1; one add makes it 2, so the cart row
        // has goods_qit 2 and the cart total is 2 × 265 = ¥530.
        assertEquals("金龙鱼食用调和油 5L||¥265.00/箱|起订量:|1|箱|数量|1|箱|加入进货单|", Views.texts(pop));
        pop.findViewById(R.id.iv_add).performClick();
        pop.findViewById(R.id.tv_addshopping).performClick();
        Screens.settle();
        assertEquals("{\"id\":100001,\"buyer_id\":101,\"goods_id\":1006,\"goods_sales_info_id\":10062,\"checkStatus\":\"CHECK\",\"isCarSales\":\"N\",\"goods_qit\":2}",
                Backend.server().store.list("carts").get(0).toString());
        assertEquals("¥530", ((TextView) detail.findViewById(R.id.shippingCartMoney)).getText().toString());

        // Buy-now uses the same popup but starts the order screen with the chosen spec 10062
        // instead of adding to the cart.
        detail.findViewById(R.id.tv_immediately_buy).performClick();
        Views.popup().getContentView().findViewById(R.id.tv_addshopping).performClick();
        Activity order = Screens.awaitNext(detail);
        assertEquals(SubmitOrderActivity_.class, order.getClass());
        assertEquals(10062L, order.getIntent().getLongExtra("goods_sales_info_id", 0));

        // The single-promotion arrow opens a popup list, and its detail link opens the promotion
        // screen for this goods.
        detail.findViewById(R.id.cuxiao_bt_arrow).performClick();
        RecyclerView single = Views.popup().getContentView().findViewById(R.id.cuxiao_list);
        assertEquals(Collections.singletonList("每满减|调和油整箱每满减|金龙鱼调和油整箱每满 500 元减 15 元|详情|"), Views.rows(single));
        Views.row(single, 0).findViewById(R.id.goto_cuxiao_detail).performClick();
        Activity offer = Screens.next(detail);
        Screens.settle();
        assertTrue(texts(offer), texts(offer).startsWith("优惠单品|金龙鱼食用调和油 5L|可销售：8箱|265.00/箱|优惠区间(共1个)|最高享受区间每满500元减15元|"));

        // Row 0 of the combination section holds an inner list; tapping the image in its row 2
        // starts promotion 303 as a fixed set.
        RecyclerView sets = Views.row(detail.findViewById(R.id.shop_groupyouhui_list), 0).findViewById(R.id.rc_item_groupSales);
        Views.row(sets, 2).findViewById(R.id.sv_iamge).performClick();
        Intent fixed = shadowOf(detail).getNextStartedActivity();
        assertEquals(303L, fixed.getLongExtra("promotion_id", 0));
        assertTrue(fixed.getBooleanExtra("is_fixed", false));
        detail.findViewById(R.id.groupcuxiao_bt_arrow).performClick();
        Activity combinations = Screens.next(detail);
        Screens.settle();
        RecyclerView list = combinations.findViewById(R.id.rc_salesGoods);
        assertEquals(Collections.singletonList("厨房调味套餐|说明|详情|"), Views.rows(list));
        // The explain link shows the set's rule in a popup, while the detail link opens the set's
        // own screen.
        Views.row(list, 0).findViewById(R.id.tv_salesexplain).performClick();
        assertEquals(Collections.singletonList("厨房调味套餐|调和油 1 桶、生抽 2 瓶、蚝油 2 瓶成套，满 1 套减 10 元，满 3 套减 40 元|"),
                Views.rows(Views.popup().getContentView().findViewById(R.id.rv_list)));
        Views.row(list, 0).findViewById(R.id.cuxiao_detail).performClick();
        Activity set = Screens.next(combinations);
        Screens.settle();
        assertTrue(texts(set), texts(set).startsWith("优惠组合|组合商品|金龙鱼食用调和油 5L|可销售: 35桶|68.00/桶|x1|海天金标生抽 1.9L|可销售: 120瓶|18.50/瓶|x2|"));

        detail.findViewById(R.id.tv_go_shoppingCart).performClick();
        assertEquals(ShoppingCartActivity_.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.tv_gohome).performClick();
        assertEquals(HomeActivity_.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Going home also finishes the detail screen, while going to the cart only starts the cart
        // screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void favouritesListShowsTheToggledGoodsAndRemovesTheCheckedOnes() throws Exception {
        Activity detail = detailFromHome("可口可乐 330ml 罐装");
        // Adds the cola to favourites, so the list below holds it next to the oil that was already
        // a favourite.
        detail.findViewById(R.id.cb_shoucang).performClick();
        Screens.settle();
        Activity home = OrdersTest.mine();
        home.findViewById(R.id.setting_shoucangjia).performClick();
        Activity favourites = Screens.next(home);
        Screens.settle();
        RecyclerView list = favourites.findViewById(R.id.rc_shopping_cart);
        assertEquals(Arrays.asList("|可口可乐 330ml 罐装|330ml*1罐|2.2/罐|购买|", "|金龙鱼食用调和油 5L|5L*1桶|68.0/桶|购买|"), Views.rows(list));
        // Buy on the oil row opens that goods' detail by goods_id 1006.
        Views.row(list, 1).findViewById(R.id.tv_Buy).performClick();
        assertEquals(1006L, shadowOf(favourites).getNextStartedActivity().getLongExtra("goods_id", 0));

        // Only the checked cola is deleted, so one favourite stays in the store and on screen.
        Views.row(list, 0).findViewById(R.id.cb_Checked).performClick();
        favourites.findViewById(R.id.tv_cancle).performClick();
        Screens.settle();
        assertEquals(1, Backend.server().store.list("favourites").size());
        assertEquals(Collections.singletonList("|金龙鱼食用调和油 5L|5L*1桶|68.0/桶|购买|"), Views.rows(list));

        // Check-all then delete empties the store, and the empty page with its browse link
        // appears.
        favourites.findViewById(R.id.cb_allChecked).performClick();
        favourites.findViewById(R.id.tv_cancle).performClick();
        Screens.settle();
        assertEquals(0, Backend.server().store.list("favourites").size());
        assertEquals("收藏夹还是空的|去逛逛|", Views.texts(favourites.findViewById(R.id.ll_emptypage)));
        favourites.findViewById(R.id.go_for_stroll).performClick();
        assertEquals(HomeActivity_.class.getName(), shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void promotionsScreenListsBothKindsAndPutsPromotionsWithTheirGiftsInTheCart() throws Exception {
        Activity home = Screens.loginAs("13800000001", "abc123");
        RecyclerView feed = home.findViewById(R.id.swipe_target);
        // Same wait as detailFromHome: the feed must hold 10 items before row 0, the promotion
        // card strip, is read.
        Screens.until("the home page", () -> feed.getAdapter().getItemCount() == 10);
        Screens.settle();
        RecyclerView cards = Views.row(feed, 0).findViewById(R.id.rc_cuxiao);
        // Tapping a card opens the single-goods promotion screen for 雪饼买十赠一 directly.
        Views.rowWith(cards, "雪饼买十赠一").findViewById(R.id.ll_cuxiao).performClick();
        Screens.settle();
        Activity card = Screens.next(home);
        Screens.settle();
        assertTrue(texts(card), texts(card).startsWith("优惠单品|旺旺雪饼 520g|可销售：200袋|16.90/袋|优惠区间(共1个)|最高享受区间每满10袋赠旺旺雪饼 520g×1袋|"));

        Views.row(feed, 0).findViewById(R.id.ic_cuxiao_more).performClick();
        Activity promotions = Screens.next(home);
        Screens.settle();
        // The single-promotion tab lists each promotion with its type, name and goods; row 0 of
        // recycler_1 is the nuts gift offer.
        assertEquals("促销优惠|单品促销|组合促销|满赠|满减|每满赠|每满减|满赠|坚果满赠调味|活动说明|三只松鼠每日坚果 750g|可销售：30盒|99.00/盒|购买|"
                + "满减|农夫山泉整箱特惠|活动说明|农夫山泉饮用天然水 550ml|可销售：20箱|32.00/箱|购买|每满赠|雪饼买十赠一|活动说明|旺旺雪饼 520g|可销售：200袋|16.90/袋|购买|"
                + "每满减|调和油整箱每满减|活动说明|金龙鱼食用调和油 5L|可销售：8箱|265.00/箱|购买|购物车|", texts(promotions));
        Views.row(promotions.findViewById(R.id.recycler_1), 0).findViewById(R.id.tv_Buy).performClick();
        Screens.settle();
        Activity single = Screens.next(promotions);
        Screens.settle();
        // Two adds bring the nuts to 3 boxes, reaching the 3-box gift tier: ¥297.00 is 3 × 99, and
        // the hint names the 3 more boxes the 6-box tier needs.
        single.findViewById(R.id.iv_add).performClick();
        Screens.settle();
        single.findViewById(R.id.iv_add).performClick();
        Screens.settle();
        assertTrue(texts(single), texts(single).contains("|满3盒赠海天金标生抽 1.9L×1瓶、海天上等蚝油 700g×1瓶（任选1种）||【赠品】海天金标生抽 1.9L|可销售：120瓶|0.00/瓶|x1|"
                + "|【赠品】海天上等蚝油 700g|可销售：10瓶|0.00/瓶|x1|促销价|¥297.00|¥297.00|优惠|¥0.00|(再买3盒可享满6盒赠海天金标生抽 1.9L×2瓶、海天上等蚝油 700g×2瓶)|3|"));
        RecyclerView gifts = Views.row(single.findViewById(R.id.rc_giftgoods), 0).findViewById(R.id.rc_section_sales);
        // Both gift rows are ticked, yet the cart entry holds one gift id, 10081, under its
        // condition 3071, as the tier allows one of the two.
        Views.row(gifts, 0).findViewById(R.id.cb_allChecked).performClick();
        Views.row(gifts, 1).findViewById(R.id.cb_allChecked).performClick();
        single.findViewById(R.id.tv_addShopping).performClick();
        Screens.settle();
        assertEquals("✓ 加入进货单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[{\"id\":100001,\"buyer_id\":101,\"goods_id\":1011,\"goods_sales_info_id\":10111,\"goods_qit\":3,\"checkStatus\":\"CHECK\",\"isCarSales\":\"N\","
                + "\"promotionCartId\":100000,\"promotionId\":307,\"promotionType\":\"DPCX\",\"promotionQit\":3,"
                + "\"conditionAndGiftList\":[{\"promotionConditionId\":3071,\"goodsSalesInfoId\":[10081]}]}]", Backend.server().store.list("carts").toString());
        // The cart total so far is just this entry, ¥297.
        assertEquals("¥297", ((TextView) single.findViewById(R.id.shippingCartMoney)).getText().toString());

        // The combination tab lists the sets; row 0 is the free-choice snack set, whose detail
        // screen opens next.
        promotions.findViewById(R.id.ll_group_sale).performClick();
        Screens.settle();
        assertEquals("促销优惠|单品促销|组合促销|满赠|满减|每满赠|每满减|满赠|零食任选组合|说明|详情|满减|厨房调味套餐|说明|详情|每满赠|每满减|购物车|", texts(promotions));
        Views.row(promotions.findViewById(R.id.recycler_1), 0).findViewById(R.id.cuxiao_detail).performClick();
        Screens.settle();
        Activity free = Screens.next(promotions);
        Screens.settle();
        RecyclerView goods = free.findViewById(R.id.rc_goods);
        assertEquals(Arrays.asList("旺旺仙贝 400g|可销售150袋|14.50/袋|0|", "三只松鼠每日坚果 750g|可销售30盒|99.00/盒|1|"), Views.rows(goods));
        // One box of nuts is preselected, ¥99.00, so the hint shows 200 − 99 = ¥101.00 still
        // needed for the gift.
        assertTrue(texts(free), texts(free).contains("|促销价|¥99.00|¥99.00|优惠|¥0.00|(再买101.00元可享满200元赠旺旺雪饼 520g×1袋)|"));
        // 8 bags × 14.50 = 116 plus 2 boxes × 99 = 198 gives ¥314.00, which passes 200 and adds
        // the rice-cracker gift.
        typeQuantity(Views.row(goods, 0).findViewById(R.id.tv_goodsnum), "8");
        Views.row(goods, 1).findViewById(R.id.iv_add).performClick();
        Screens.settle();
        assertTrue(texts(free), texts(free).contains("|满200元赠旺旺雪饼 520g×1袋|【赠品】旺旺雪饼 520g|可销售：200袋|0.00/袋|x1|促销价|¥314.00|¥314.00|"));
        free.findViewById(R.id.tv_addShopping).performClick();
        Screens.settle();
        // The set is stored as cart entry 100002, one row per unit with its quantity.
        assertEquals("[10101×8, 10111×2]", entry(100002));
        // The cart total now adds both promotions: 297 + 314 = ¥611.
        assertEquals("¥611", ((TextView) free.findViewById(R.id.shippingCartMoney)).getText().toString());
        promotions.findViewById(R.id.tabbar_shopcar).performClick();
        assertEquals(ShoppingCartActivity_.class.getName(), shadowOf(promotions).getNextStartedActivity().getComponent().getClassName());
    }

    /** The units and quantities of the cart entry. */
    static String entry(long promotionCartId) {
        // Collects "unitId×quantity" in the store's row order; rows without promotionCartId are
        // skipped, so ordinary cart rows do not match.
        List<String> units = new ArrayList<>();
        for (JsonElement row : Backend.server().store.list("carts")) {
            if (row.getAsJsonObject().has("promotionCartId") && row.getAsJsonObject().get("promotionCartId").getAsLong() == promotionCartId) {
                // The JsonElement values are joined as their JSON text, so numbers read like 10101
                // and the result prints like "[10101×8, 10111×2]".
                units.add(row.getAsJsonObject().get("goods_sales_info_id") + "×" + row.getAsJsonObject().get("goods_qit"));
            }
        }
        return units.toString();
    }
}

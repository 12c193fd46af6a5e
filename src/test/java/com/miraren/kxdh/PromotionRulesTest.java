/*
 * Checks the limits the promotion detail screen keeps on quantities and the state it shows for an
 * ended promotion, plus the goods detail's handling of off-sale goods. Each test starts from a new
 * process with the buyer account logged in. offer opens the promotion detail screen for a
 * promotion id with the two flags the screen reads from its intent, and shown reads a TextView's
 * text.
 */
package com.miraren.kxdh;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The limits the promotion detail screens keep, and the goods detail's off-sale rule. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class PromotionRulesTest {

    @Before
    public void setUp() throws Exception {
        // newProcess comes first, so the login that follows runs against a fresh process.
        CatalogueTest.newProcess();
        Screens.loginAs("13800000001", "abc123");
        Screens.settle();
    }

    /**
     * fixed and single go into the is_fixed and is_dpcx extras; the tests pass true/false for
     * promotion 303, false/false for 304 and false/true for 301 and 302.
     */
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
        // Five taps on add against a stock of 10 bottles: the quantity stays at 1, the stock toast
        // shows, and the set price stays at ¥120.60.
        for (int i = 0; i < 5; i++) {
            set.findViewById(R.id.iv_add).performClick();
            Screens.settle();
        }
        assertEquals("1", shown(set, R.id.tv_goodsnum));
        assertEquals("库存不足，可销售10瓶", ShadowToast.getTextOfLatestToast());
        assertEquals("¥120.60", shown(set, R.id.tv_packagePrice));

        Activity free = offer(304, false, false);
        RecyclerView goods = free.findViewById(R.id.rc_goods);
        // Typing 200 against a stock of 150 bags shows the stock toast, and the row's quantity
        // falls back to 0 rather than keeping 200.
        CarSalesTest.typeQuantity(Views.row(goods, 0).findViewById(R.id.tv_goodsnum), "200");
        assertEquals("库存不足，可销售150袋", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("旺旺仙贝 400g|可销售150袋|14.50/袋|0|", "三只松鼠每日坚果 750g|可销售30盒|99.00/盒|1|"), Views.rows(goods));

        Activity water = offer(301, false, true);
        // After typing the limit of 10, one more add is refused with the purchase-limit toast and
        // the price stays at ¥300.00 for 10.
        CarSalesTest.typeQuantity(water.findViewById(R.id.tv_goodsnum), "10");
        water.findViewById(R.id.iv_add).performClick();
        assertEquals("最多限购10件", ShadowToast.getTextOfLatestToast());
        assertEquals("¥300.00", shown(water, R.id.tv_packagePrice));
        assertEquals(View.GONE, water.findViewById(R.id.nextCondition).getVisibility());

        // The status is changed in the fake server's store before the screen opens, since the
        // screen reads it while loading.
        Backend.server().store.find("promotions", "id", 302).addProperty("promotionStatus", "END");
        Activity ended = offer(302, false, true);
        // An ended promotion shows the finished badge and disables its add-to-cart button.
        assertEquals(View.VISIBLE, ended.findViewById(R.id.iv_activityFinsh).getVisibility());
        assertFalse(ended.findViewById(R.id.tv_addShopping).isEnabled());
    }

    @Test
    public void goodsDetailOfAnOffSaleGoodsShowsNoPriceAndOpensNoPopup() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity_.class).putExtra("goods_id", 1012L);
        Activity detail = Robolectric.buildActivity(GoodsDetailsActivity_.class, intent).setup().get();
        Screens.settle();
        // Goods 1012 is off sale: a toast on load, no price and both promotion areas hidden.
        assertEquals("改商品已经下架!", ShadowToast.getTextOfLatestToast());
        assertEquals("暂无报价", shown(detail, R.id.tv_money));
        assertEquals(View.GONE, detail.findViewById(R.id.shop_youhui).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.shop_youhui_group).getVisibility());
        detail.findViewById(R.id.add_shoppingCart).performClick();
        // The add-to-cart tap must not show a popup; Views.popup may be null if none was ever
        // made.
        assertTrue(Views.popup() == null || !Views.popup().isShowing());
    }
}

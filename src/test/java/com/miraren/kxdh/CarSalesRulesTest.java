/*
 * Checks the limits on the car-sales screens against the local backend: a return slip cannot ask
 * for more than the position holds, the shortage list empties once no goods fall under their alert
 * levels, and a merchant without a position is only shown a toast. Each test reaches the screens
 * through CarSalesTest's helpers and reads the backend's store to see what was saved.
 */
package com.miraren.kxdh;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The car-sales screens' own limits. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class CarSalesRulesTest {

    @Test
    public void slipKeepsItsQuantitiesToThePositionsStock() throws Exception {
        Screens.loginAs("13800000002", "abc123");
        // Puts 4 units of spec 10012 in the return cart; the position holds 5 cases of it, so the
        // slip's limit is 5.
        CarSalesTest.addToCart("BACK", 10012, 4);
        Activity position = CarSalesTest.open(CarSalesTest.hub(), R.id.iv_cangwei);
        Activity slip = CarSalesTest.open(position, R.id.ll_fancangdan);
        View row = Views.row(slip.findViewById(R.id.rc_shopping_cart), 0);
        // Typing 6, one more than the 5 in stock, must be refused with the stock toast.
        CarSalesTest.typeQuantity(row.findViewById(R.id.tv_goodsnum), "6");
        assertEquals("你的库存只有5箱", ShadowToast.getTextOfLatestToast());
        // 5 is accepted, and the plus button then refuses to go past it.
        CarSalesTest.typeQuantity(row.findViewById(R.id.tv_goodsnum), "5");
        row.findViewById(R.id.iv_add).performClick();
        assertEquals("你的库存只有5箱", ShadowToast.getTextOfLatestToast());
        slip.findViewById(R.id.tv_submit).performClick();
        Screens.settle();
        // The submitted slip carries the capped 5, not the 4 first put in the cart.
        assertEquals("[{\"goods_sales_info_id\":10012,\"qit\":5}]", CarSalesTest.lastSlip().get("items").toString());
        // After submitting, the position screen shows no kinds left in its return slip.
        assertEquals("0种", CarSalesTest.text(position, R.id.tv_fancangdan_qit));
    }

    @Test
    public void shortageListEmptiesOnceNoGoodsIsShort() throws Exception {
        Activity shortage = CarSalesTest.open(CarSalesTest.hub(), R.id.iv_quehuo);
        RecyclerView goods = shortage.findViewById(R.id.swipe_target);
        // Each edit sets the first row's alert level to 0, which drops that row, so the next good
        // becomes row 0; two passes clear both goods that CarSalesTest's shortage test lists.
        for (int i = 0; i < 2; i++) {
            Views.row(goods, 0).findViewById(R.id.tv_modify).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.ed_text)).setText("0");
            dialog.findViewById(R.id.confirm).performClick();
            Screens.settle();
        }
        // Only the title and the empty-list text remain on the screen.
        assertEquals("缺货预警|暂无缺货商品|", Views.texts(shortage.getWindow().getDecorView()));

    }

    @Test
    public void aMerchantWithoutAPositionIsOnlyToldToGetOne() throws Exception {
        // Removing the first stored position before the login leaves this merchant without one, as
        // the assertions below expect.
        CarSalesTest.list("moveWarehouses").remove(0);
        Activity hub = CarSalesTest.hub();
        hub.findViewById(R.id.iv_cangwei).performClick();
        assertEquals("您还没有个人仓位,请先到后台设置仓位!", ShadowToast.getTextOfLatestToast());
        // The tap must show only the toast and start no screen.
        assertNull(shadowOf(hub).getNextStartedActivity());
    }
}

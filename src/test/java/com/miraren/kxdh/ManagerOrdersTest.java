/*
 * Robolectric tests that drive the manager's account through the app's screens and then check both
 * the views and the backend store. The static helpers build on each other: orderFor logs in and
 * picks a client's button, buyAndSubmit takes the shop through the goods tab, cart, order screen
 * and submit, and ordersTab with filter opens and narrows the organisation's order list. The
 * ordering mode lives in three Constants globals (BUYER_ID, is_dkxd, isCarSales), which the tests
 * assert on as they change during an order. noClient resets them around every test. MineTest
 * reuses shown, which finds the visible tab's view.
 */
package com.miraren.kxdh;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.miraren.kxdh.dhactivity.HomeActivityCarsale_;
import com.miraren.kxdh.dhactivity.HomeActivity_;
import com.miraren.kxdh.dhactivity.ManagerAccountInfoActivity_;
import com.miraren.kxdh.dhactivity.MessageCenterActivity_;
import com.miraren.kxdh.dhactivity.SettingActivity_;
import com.miraren.kxdh.dhactivity.glactivity.CheXiaoActivity_;
import com.miraren.kxdh.dhactivity.glactivity.ChuKuDetailAclvity2_;
import com.miraren.kxdh.dhactivity.glactivity.ManageHomeActivity_;
import com.miraren.kxdh.dhapplication.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.miraren.kxdh.CarSalesTest.column;
import static com.miraren.kxdh.CarSalesTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ordering for a client and car-sales ordering, the manager's orders and a car-sales stock-out, the manager's Mine tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class ManagerOrdersTest {

    @Before
    @After
    public void noClient() throws Exception {
        // CartTest's setup runs first, and the globals are set after it, so these three values win
        // over anything that setup leaves.
        new CartTest().setUp();
        Constants.BUYER_ID = null;
        Constants.is_dkxd = "N";
        Constants.isCarSales = "N";
    }

    /** Logs in as the manager and clicks the button of the client's row. */
    static Activity orderFor(String client, int button) throws Exception {
        // 13800000002 is the manager login; the Mine test shows its name as 李明 of 鲜丰食品批发.
        Activity home = Screens.loginAs("13800000002", "abc123");
        Screens.settle();
        // The button is looked up inside the client's row of the home list: tv_place_order leads
        // to client ordering (HomeActivity_) and tv_che_order to car sales (HomeActivityCarsale_),
        // as the two ordering tests assert.
        Views.rowWith(home.findViewById(R.id.swipe_target), client).findViewById(button).performClick();
        Activity shop = Screens.next(home);
        Screens.settle();
        return shop;
    }

    /** Opens the goods tab (its 消息 opens the message centre), adds the goods of its row with its popup's quantity, settles the cart, tries a lone "." as the new price and submits the order. */
    static Activity buyAndSubmit(Activity shop, String goods) throws Exception {
        shop.findViewById(R.id.rb_goods).performClick();
        // The goods tab's list is waited for before anything is clicked in that tab.
        Screens.until("the goods tab", () -> shop.findViewById(R.id.expandablelistview) != null);
        Screens.settle();
        // iv_msg is clicked inside the visible tab's view, because the hidden tabs keep views
        // under the same id. The started message centre is only checked through its intent and is
        // never brought up, so the shop stays the current screen for the following steps.
        shown(shop).findViewById(R.id.iv_msg).performClick();
        assertEquals(MessageCenterActivity_.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
        RecyclerView list = shop.findViewById(R.id.swipe_target);
        Views.rowWith(list, goods).findViewById(R.id.tv_Buy).performClick();
        Screens.settle();
        // The quantity popup is confirmed as it opens, so the line keeps the popup's own quantity;
        // the tests later read it as x2 for client orders and x1 for car sales.
        Views.popup().getContentView().findViewById(R.id.tv_confirm).performClick();
        Screens.settle();
        shop.findViewById(R.id.rb_shoppingCart).performClick();
        Screens.settle();
        shop.findViewById(R.id.tv_settlement).performClick();
        Activity order = Screens.next(shop);
        Screens.settle();
        order.findViewById(R.id.tv_changePrice).performClick();
        // A lone "." must be refused with the 请输入正确的金额 toast. The dialog is then dismissed by
        // hand, so the order keeps its original price.
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.ed_change_price)).setText(".");
        price.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        price.dismiss();
        order.findViewById(R.id.tv_submitOrder).performClick();
        // Submitting goes through the backend, so this waits for the result screen rather than
        // expecting it at once.
        Activity state = Screens.awaitNext(order);
        Screens.settle();
        return state;
    }

    static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void ordersForAClientAndReturnsToTheManagerHome() throws Exception {
        Activity shop = orderFor("三江超市", R.id.tv_place_order);
        assertEquals(HomeActivity_.class, shop.getClass());
        // After the client-order button, the globals read buyer 101, is_dkxd "Y" and isCarSales
        // "N".
        assertEquals("101|Y|N", Constants.BUYER_ID + "|" + Constants.is_dkxd + "|" + Constants.isCarSales);
        Activity state = buyAndSubmit(shop, "金龙鱼食用调和油 5L");
        JsonObject order = CartTest.lastOrder();
        // The stored order must carry buyer 101, type DKXD and status Awaiting_order_review. Its
        // first trace entry is written under the manager's name 李明, and it holds one line of two
        // units of goods 10061.
        assertEquals("101|DKXD|Awaiting_order_review|李明|[{10061x2}] []", CartTest.fields(order, "buyer_id", "order_type", "order_status")
                + order.getAsJsonArray("trace").get(0).getAsJsonObject().get("operate_name").getAsString() + "|" + CartTest.lines(order));
        assertEquals("代客下单成功", title(state));
        assertEquals(View.VISIBLE, state.findViewById(R.id.ll_daike_order).getVisibility());
        // Completing the order finishes the result screen, opens the manager home and clears all
        // three globals back to null|N|N.
        state.findViewById(R.id.tv_complete_order).performClick();
        assertTrue(state.isFinishing());
        Activity home = Screens.next(state);
        assertEquals(ManageHomeActivity_.class, home.getClass());
        Screens.settle();
        assertEquals("null|N|N", Constants.BUYER_ID + "|" + Constants.is_dkxd + "|" + Constants.isCarSales);
    }

    @Test
    public void sellsFromTheCarAndOpensTheStockOut() throws Exception {
        // Car sales are switched on for the manager's account in the store before the login that
        // reads it.
        Backend.server().store.find("accounts", "mobile", "13800000002").addProperty("carSaleStatus", "ON");
        Activity shop = orderFor("三江超市", R.id.tv_che_order);
        assertEquals(HomeActivityCarsale_.class, shop.getClass());
        // The car-sales button sets the flags the other way round: is_dkxd "N" and isCarSales "Y".
        assertEquals("101|N|Y", Constants.BUYER_ID + "|" + Constants.is_dkxd + "|" + Constants.isCarSales);
        Activity state = buyAndSubmit(shop, "金龙鱼食用调和油 5L");
        JsonObject order = CartTest.lastOrder();
        // The order's outMainId is the id of the stock-out slip created along with it, so the slip
        // is fetched through it.
        JsonObject slip = find("moveWarehouseSlips", order.get("outMainId").getAsLong());
        assertEquals("CHEXIAO|Awaiting_shipping|[{10061x1}] []", CartTest.fields(order, "order_type", "order_status") + CartTest.lines(order));
        // The slip is a SALE waiting to be sent, described with the client's name, and lists the
        // same goods 10061 with quantity 1 as the order.
        assertEquals("501|SALE|WAITSEND|三江超市|[{\"goods_sales_info_id\":10061,\"qit\":1}]|", CartTest.fields(slip, "mwId", "type", "status", "desc", "items"));
        assertEquals("车销下单成功", title(state));

        state.findViewById(R.id.tv_cpmfir_chuku).performClick();
        Activity stockOut = Screens.next(state);
        Screens.settle();
        // The stock-out screen receives the slip's id as its outId extra.
        assertEquals(slip.get("id").getAsLong(), stockOut.getIntent().getLongExtra("outId", 0));
        assertEquals(Arrays.asList("金龙鱼食用调和油 5L|出库数量:1桶|"), Views.rows(Views.row(stockOut.findViewById(R.id.rc_group_goods), 0).findViewById(R.id.rc_groupgoods)));

        // The second button leaves car-sales mode at once: the globals are already cleared on the
        // click, before any settle.
        state.findViewById(R.id.tv_goto_chexiao).performClick();
        assertEquals("null|N|N", Constants.BUYER_ID + "|" + Constants.is_dkxd + "|" + Constants.isCarSales);
        assertEquals(ManageHomeActivity_.class, Screens.next(state).getClass());
    }

    /** The view of the tab's fragment on screen; the hidden tabs keep their views. */
    static View shown(Activity home) {
        // Fragments are scanned in manager order and the first one that is not hidden wins.
        // Activity.findViewById could hit a hidden tab's view that has the same id, which is why
        // the search is scoped here.
        for (Fragment tab : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (!tab.isHidden()) {
                return tab.getView();
            }
        }
        // Reached only when every fragment is hidden, or when there are none.
        throw new AssertionError("no tab shown");
    }

    /** Logs in as the manager and opens the orders tab. */
    static Activity ordersTab() throws Exception {
        Activity home = Screens.loginAs("13800000002", "abc123");
        Screens.settle();
        // The orders tab is chosen first, then its ll_dinghuodan entry opens the order list inside
        // the visible tab.
        home.findViewById(R.id.rb_managorder).performClick();
        Screens.settle();
        shown(home).findViewById(R.id.ll_dinghuodan).performClick();
        Screens.settle();
        return home;
    }

    /** Picks the tags at the positions of the order filter (order state, pay state) and confirms. */
    static void filter(Activity home, int orderState, int payState) {
        // The filter popup's tags are addressed by their child position in each flow layout, so
        // the positions depend on the popup's tag order.
        shown(home).findViewById(R.id.iv_myorder_screen).performClick();
        Screens.settle();
        View filter = Views.popup().getContentView();
        ((ViewGroup) filter.findViewById(R.id.id_flowlayout_orderstate)).getChildAt(orderState).performClick();
        ((ViewGroup) filter.findViewById(R.id.id_flowlayout_paystate)).getChildAt(payState).performClick();
        filter.findViewById(R.id.tv_confirm).performClick();
        Screens.settle();
    }

    @Test
    public void listsFiltersSearchesAndRemovesTheOrganisationsOrders() throws Exception {
        Activity home = ordersTab();
        RecyclerView list = shown(home).findViewById(R.id.swipe_target);
        // The seeded orders are listed newest first, from DD202406020006 down to DD202405050005,
        // seven in all.
        assertEquals(Arrays.asList("DD202406020006", "DD202406010001", "DD202405300007", "DD202405280002", "DD202405200003", "DD202405100004", "DD202405050005"),
                column(list, 0));
        // The first row is an unpaid car-sales order awaiting shipping, with ¥261.00 for 2 kinds
        // of goods; its buttons are 付款, 确认出库 and 打印.
        assertEquals("DD202406020006|【未付款】|【待发货】|三江超市|下单时间：2024-06-02 11:00:00|下单类型: 车销订单|共2种商品|¥261.00||付款|确认出库|打印|", Views.rows(list).get(0));

        // Order-state tag 5 and pay-state tag 1 leave only the two cancelled, unpaid orders, which
        // show a 删除 button alone.
        filter(home, 5, 1);
        assertEquals(Arrays.asList("DD202405300007", "DD202405050005"), column(list, 0));
        assertEquals("DD202405300007|【未付款】|【已作废】|赵六副食店|下单时间：2024-05-30 15:10:00|下单类型: 车销订单|共1种商品|¥145.00||删除|", Views.rows(list).get(0));
        Views.row(list, 0).findViewById(R.id.delete_order).performClick();
        // The delete is confirmed through ReturnsTest's dialog helper. Order 5007 is then gone
        // from the store, and the list shrinks to the one other match.
        ReturnsTest.confirm(null);
        assertNull(find("orders", 5007));
        assertEquals(Arrays.asList("DD202405050005"), column(list, 0));

        // Tag 0 in both groups widens the filter again before the search, so 生抽 is searched across
        // all orders and matches only DD202405200003.
        filter(home, 0, 0);
        ((EditText) shown(home).findViewById(R.id.ed_search)).setText("生抽");
        shown(home).findViewById(R.id.ic_search).performClick();
        Screens.settle();
        assertEquals(Arrays.asList("DD202405200003"), column(list, 0));
    }

    @Test
    public void confirmsTheStockOutOfACarSalesOrder() throws Exception {
        Activity home = ordersTab();
        RecyclerView list = shown(home).findViewById(R.id.swipe_target);
        // The 确认出库 button of the car-sales order opens the stock-out screen for its slip.
        Views.rowWith(list, "DD202406020006").findViewById(R.id.tv_deliver).performClick();
        Activity stockOut = Screens.next(home);
        Screens.settle();
        assertEquals(Arrays.asList("农夫山泉饮用天然水 550ml|出库数量:48瓶|", "旺旺雪饼 520g|出库数量:1箱|"),
                Views.rows(Views.row(stockOut.findViewById(R.id.rc_group_goods), 0).findViewById(R.id.rc_groupgoods)));
        // No stock-out record exists yet, so the record section is hidden before confirming.
        assertEquals(View.GONE, stockOut.findViewById(R.id.ll_ruku_recoder).getVisibility());
        stockOut.findViewById(R.id.tv_chuku).performClick();
        Screens.settle();
        assertEquals("出库成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(stockOut.isFinishing());
        // Confirming the stock-out finishes the screen and leaves stocks 801 and 804 at 72 and 24.
        assertEquals("72|24", CarSalesTest.stock(801) + "|" + CarSalesTest.stock(804));
        JsonObject order = find("orders", 5006);
        assertEquals("Completed|received|[{\"line_id\":50061,\"qit\":48},{\"line_id\":50062,\"qit\":1}]|", CartTest.fields(order, "order_status")
                + CartTest.fields(order.getAsJsonArray("deliveries").get(0).getAsJsonObject(), "status", "items"));
        // Slip 705 is finished, with one record, and the order's row loses its 确认出库 button.
        assertEquals("ISFINISH|1", find("moveWarehouseSlips", 705).get("status").getAsString() + "|" + find("moveWarehouseSlips", 705).getAsJsonArray("records").size());
        assertEquals("DD202406020006|【未付款】|【已完成】|三江超市|下单时间：2024-06-02 11:00:00|下单类型: 车销订单|共2种商品|¥261.00||付款|打印|", Views.rows(list).get(0));

        // Reopening the finished slip directly by its outId hides the confirm button. It lists the
        // record instead, whose quantities print as decimals (48.0, 1.0), unlike the 48 and 1
        // shown before confirming.
        Activity again = Robolectric.buildActivity(ChuKuDetailAclvity2_.class, new Intent().putExtra("outId", 705L)).setup().get();
        Screens.settle();
        assertEquals(View.GONE, again.findViewById(R.id.tv_chuku).getVisibility());
        assertEquals(Arrays.asList("农夫山泉饮用天然水 550ml|出库数量:48.0瓶|", "旺旺雪饼 520g|出库数量:1.0箱|"),
                Views.rows(Views.row(again.findViewById(R.id.rc_ruku_recoder), 0).findViewById(R.id.rc_ruku1)));
    }

    @Test
    public void mineTabShowsTheManagerAndLeadsOn() throws Exception {
        Activity home = Screens.loginAs("13800000002", "abc123");
        home.findViewById(R.id.rb_managmine).performClick();
        Screens.settle();
        View mine = shown(home);
        // The manager's name, organisation and car-sales status are read from the Mine tab's
        // visible view; the seeded status is 已关闭.
        assertEquals("李明|鲜丰食品批发|已关闭", ((TextView) mine.findViewById(R.id.tv_name)).getText() + "|"
                + ((TextView) mine.findViewById(R.id.tv_jxs_name)).getText() + "|" + ((TextView) mine.findViewById(R.id.tv_chexiao_status)).getText());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_chexiao).getVisibility());
        int[] links = {R.id.tvPersonalData, R.id.bt_setting, R.id.ll_chexiao};
        Class<?>[] screens = {ManagerAccountInfoActivity_.class, SettingActivity_.class, CheXiaoActivity_.class};
        // links[i] is paired with screens[i], and each click must start that screen from home, one
        // after the other.
        for (int i = 0; i < links.length; i++) {
            home.findViewById(links[i]).performClick();
            assertEquals(screens[i], Screens.next(home).getClass());
        }
        home.findViewById(R.id.ll_change_jxs).performClick();
        // The organisation switcher lists only 鲜丰食品批发 for this manager.
        assertEquals("[鲜丰食品批发|]", Views.rows(Views.popup().getContentView().findViewById(R.id.lv_data_list)).toString());

        // The post switches the car-sales status in the backend. Leaving the Mine tab and
        // selecting it again makes the tab show the new value, 已开启.
        Backend.post("/movewarehouseShopcart/modifyCarSaleStatus.do", null);
        home.findViewById(R.id.rb_managhome).performClick();
        home.findViewById(R.id.rb_managmine).performClick();
        Screens.settle();
        assertEquals("已开启", ((TextView) home.findViewById(R.id.tv_chexiao_status)).getText().toString());
    }
}

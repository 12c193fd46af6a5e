/*
 * Drives the merchant's car-sales screens end to end against the local backend, starting each test
 * from hub(), which logs in and opens the hub from the Mine tab. Taps go through Screens, Views
 * and Robolectric's shadows, and Screens.settle runs between steps so replies and redraws land
 * before the next assertion. Results are read twice: from the on-screen rows, joined by "|", and
 * from the backend store, through find, list, stock, lastSlip and fields. The static helpers are
 * shared with CarSalesRulesTest, and setUp and tearDown must pair so the changed default time zone
 * never leaks into other tests.
 */
package com.miraren.kxdh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.miraren.kxdh.dhactivity.SearchActivity_;
import com.miraren.kxdh.dhactivity.glactivity.CangWeiActivity_;
import com.miraren.kxdh.dhactivity.glactivity.CangWeiTongJiActivity_;
import com.miraren.kxdh.dhactivity.glactivity.ChukuActivity_;
import com.miraren.kxdh.dhactivity.glactivity.JieHuoActivity_;
import com.miraren.kxdh.dhactivity.glactivity.JieHuoDanActivity_;
import com.miraren.kxdh.dhactivity.glactivity.QueHuoActivity_;
import com.miraren.kxdh.dhactivity.glactivity.RukuActivity_;
import com.suke.widget.SwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The merchant's car sales: hub, position stock, borrowing, borrow and return slips, stock in and out, statistics, shortage. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class CarSalesTest {

    /**
     * Keeps the JVM's default time zone so tearDown can put it back.
     */
    private TimeZone zone;

    /** Slip times show as in China, where the server dates the records. */
    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        // Displayed slip times such as "2025-01-10 09:40:00" are asserted literally, so the zone
        // has to be fixed before any screen formats them.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        // Restores the saved zone; without this the Shanghai zone would carry into every later
        // test in the JVM.
        TimeZone.setDefault(zone);
    }

    /** Logs in as the merchant with car sales and opens 车销模式 from the Mine tab. */
    static Activity hub() throws Exception {
        Activity home = Screens.loginAs("13800000002", "abc123");
        home.findViewById(R.id.rb_managmine).performClick();
        Screens.settle();
        return open(home, R.id.ll_chexiao);
    }

    /**
     * Taps the view, takes the screen that tap started, then settles so that screen's first load
     * is done before the caller reads it.
     */
    static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        Activity next = Screens.next(from);
        Screens.settle();
        return next;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Looks a record up by its "id" in the named store list; tests use it to read saved fields
     * and, after a delete, to expect null.
     */
    static JsonObject find(String list, long id) {
        return Backend.server().store.find(list, "id", id);
    }

    static JsonArray list(String name) {
        return Backend.server().store.list(name);
    }

    /**
     * The newest slip is the last element of the store list; this fails when no slip has been
     * stored.
     */
    static JsonObject lastSlip() {
        return list("moveWarehouseSlips").get(list("moveWarehouseSlips").size() - 1).getAsJsonObject();
    }

    /** The values of the keys, joined by "|". */
    static String fields(JsonElement object, String... keys) {
        // Every key must be present: a missing key yields null and the isJsonPrimitive call fails.
        StringBuilder fields = new StringBuilder();
        for (String key : keys) {
            JsonElement value = object.getAsJsonObject().get(key);
            // Numbers and strings print bare, so 10012 becomes "10012", while arrays and objects
            // print as JSON text, which is how the items lists are compared.
            fields.append(fields.length() == 0 ? "" : "|").append(value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return fields.toString();
    }

    static long stock(long id) {
        // Reads stockCount from the stock record; tests compare it after slips and confirmations.
        return find("moveWarehouseStock", id).get("stockCount").getAsLong();
    }

    /** Adds a unit to the logged-in merchant's cart through the app's request code. */
    static void addToCart(String flag, long specId, long quantity) {
        // Goes through Backend.post, which waits for the reply, so the cart row exists before the
        // next screen loads; the flag is BACK or BORROW in these tests.
        Backend.post("/movewarehouseShopcart/doAddMoveWarehouseShopCart.do",
                Backend.body("shopcart_flag", flag, "goods_sales_info_id", specId, "goods_qit", quantity));
    }

    /**
     * Presses the positive button of the newest dialog, which must be a MaterialDialog or the cast
     * fails.
     */
    static void confirmDialog() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Screens.settle();
    }

    /** Types into the quantity keypad the view opens and confirms. */
    static void typeQuantity(View view, String quantity) {
        // The tap opens the keypad dialog; the typed text only counts once confirm is pressed, and
        // settle lets the screen apply it.
        view.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_text)).setText(quantity);
        dialog.findViewById(R.id.confirm).performClick();
        Screens.settle();
    }

    /** The rows' texts in the column. */
    static List<String> column(RecyclerView list, int column) {
        // Rows come from Views.rows as "|"-joined texts; the bar is escaped because split takes a
        // regex where a bare bar matches everywhere.
        List<String> texts = new ArrayList<>();
        for (String row : Views.rows(list)) {
            // For "旺旺雪饼 520g|库存:|3箱|详情|" column 0 is the name; rows that start with "|" have an
            // empty column 0.
            texts.add(row.split("\\|")[column]);
        }
        return texts;
    }

    static Class<?> started(Activity from) throws ClassNotFoundException {
        // Takes the next started Intent off the shadow's queue, so each call sees the screen
        // started by the latest tap; with none started it fails.
        return Class.forName(shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hubSwitchesCarSalesOnAndOpensEachStockScreen() throws Exception {
        Activity home = Screens.loginAs("13800000002", "abc123");
        home.findViewById(R.id.rb_managmine).performClick();
        Screens.settle();
        // Before the switch is touched the Mine tab shows the closed state.
        assertEquals("已关闭", text(home, R.id.tv_chexiao_status));
        Activity hub = open(home, R.id.ll_chexiao);
        SwitchButton onOff = hub.findViewById(R.id.iv_switch);
        assertFalse(onOff.isChecked());
        long now = SystemClock.uptimeMillis();
        // The switch is driven by a touch-down and touch-up at the same point, 50 ms apart.
        onOff.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        onOff.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Waits 500 ms before settling and then checks both the switch and the saved
        // carSaleStatus.
        Screens.wait(500);
        Screens.settle();
        assertTrue(onOff.isChecked());
        assertEquals("ON", Backend.server().store.account("13800000002", 1).get("carSaleStatus").getAsString());

        // Tiles and screens are matched by index, so both arrays must keep the same order and
        // length.
        int[] tiles = {R.id.iv_jiehuo, R.id.iv_cangwei, R.id.iv_ruku, R.id.iv_chuku, R.id.iv_tongji, R.id.iv_quehuo};
        Class<?>[] screens = {JieHuoActivity_.class, CangWeiActivity_.class, RukuActivity_.class, ChukuActivity_.class,
                CangWeiTongJiActivity_.class, QueHuoActivity_.class};
        for (int i = 0; i < tiles.length; i++) {
            hub.findViewById(tiles[i]).performClick();
            assertEquals(screens[i], started(hub));
        }
        // Finishing the hub and pausing then resuming home makes it show the new status, which the
        // assertion below checks.
        hub.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        Screens.settle();
        assertEquals("已开启", text(home, R.id.tv_chexiao_status));
    }

    @Test
    public void positionShowsItsStockSetsAnAlertFillsBothCartsAndReturnsEverything() throws Exception {
        Activity position = open(hub(), R.id.iv_cangwei);
        RecyclerView goods = position.findViewById(R.id.swipe_target);
        // Stock shows in cases plus loose units, such as 1箱6罐.
        assertEquals(asList("农夫山泉饮用天然水 550ml|库存:|5箱|详情|", "可口可乐 330ml 罐装|库存:|1箱6罐|详情|",
                "金龙鱼食用调和油 5L|库存:|1箱2桶|详情|", "旺旺雪饼 520g|库存:|3箱|详情|"), Views.rows(goods));
        // qit counts the 4 kinds listed; num is the total the screen computes.
        assertEquals("4|192", text(position, R.id.qit) + "|" + text(position, R.id.num));
        ExpandableListView tree = position.findViewById(R.id.expandablelistview);
        // Picking the fourth category narrows the list to its one good; picking the first comes
        // before the row lookup below.
        tree.performItemClick(tree.getChildAt(3), 3, 3);
        Screens.settle();
        assertEquals(asList("旺旺雪饼 520g"), column(goods, 0));
        tree.performItemClick(tree.getChildAt(0), 0, 0);
        Screens.settle();

        // The detail popup offers both carts: tv_confirm adds to the return slip and tv_cancle to
        // the borrow slip, per the toasts below.
        Views.rowWith(goods, "农夫山泉").findViewById(R.id.tv_detail).performClick();
        View pop = Views.popup().getContentView();
        assertEquals("农夫山泉饮用天然水 550ml|库存:|5箱|预警值:|48|瓶|规格|550ml*24瓶|550ml*1瓶|数量|－|1|＋|借货|还货|", Views.texts(pop));
        pop.findViewById(R.id.yujin_num).performClick();
        MaterialDialog alert = (MaterialDialog) ShadowDialog.getLatestDialog();
        alert.getInputEditText().setText("60");
        // The alert level is saved on the server, on stock record 801.
        confirmDialog();
        assertEquals("60", ((TextView) pop.findViewById(R.id.yujin_num)).getText().toString());
        assertEquals(60, find("moveWarehouseStock", 801).get("stockAlertcount").getAsInt());

        // Five taps from 1 make 6 cases, one more than the 5 held.
        for (int i = 0; i < 5; i++) {
            pop.findViewById(R.id.iv_add).performClick();
        }
        pop.findViewById(R.id.tv_confirm).performClick();
        // The limit is reported in bottles: 5 cases × 24 per case from the 550ml*24瓶 spec = 120.
        assertEquals("你的库存只有120瓶", ShadowToast.getTextOfLatestToast());
        // Four taps back bring the quantity to 2 for both carts.
        for (int i = 0; i < 4; i++) {
            pop.findViewById(R.id.iv_delete).performClick();
        }
        pop.findViewById(R.id.tv_confirm).performClick();
        Screens.settle();
        assertEquals("✓ 加入返仓单成功！", ShadowToast.getTextOfLatestToast());
        pop.findViewById(R.id.tv_cancle).performClick();
        Screens.settle();
        assertEquals("✓ 加入借货单成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("1种|1种", text(position, R.id.tv_jiehuodan_qit) + "|" + text(position, R.id.tv_fancangdan_qit));
        // Return-cart rows carry the position's mwId 501; the borrow row below has none in the
        // checked fields.
        assertEquals("BACK|501|10012|2", fields(list("moveWarehouseCarts").get(0), "shopcart_flag", "mwId", "goods_sales_info_id", "goods_qit"));
        assertEquals("BORROW|10012|2", fields(list("moveWarehouseCarts").get(1), "shopcart_flag", "goods_sales_info_id", "goods_qit"));

        // One-tap return puts the whole stock on one slip: 10012 goes out as the full 5, not the 2
        // in the return cart.
        position.findViewById(R.id.yijianfancang).performClick();
        Screens.settle();
        assertEquals("返仓成功", ShadowToast.getTextOfLatestToast());
        assertEquals("OUT|BACKSTORAGE|UNAUDIT|501|[{\"goods_sales_info_id\":10012,\"qit\":5},{\"goods_sales_info_id\":10022,\"qit\":1},"
                + "{\"goods_sales_info_id\":10021,\"qit\":6},{\"goods_sales_info_id\":10062,\"qit\":1},{\"goods_sales_info_id\":10061,\"qit\":2},"
                + "{\"goods_sales_info_id\":10092,\"qit\":3}]", fields(lastSlip(), "kind", "type", "status", "mwId", "items"));
        // The slip waits for audit, so stock 801 still holds 120 bottles.
        assertEquals(120, stock(801));
    }

    @Test
    public void positionSwitchesToAPositionBelowPicksAnotherAndSearchesItsOwn() throws Exception {
        Activity position = open(hub(), R.id.iv_cangwei);
        // Switches to another position, here 赵强车仓, and shows its stock.
        position.findViewById(R.id.other_cangwei).performClick();
        Screens.settle();
        assertEquals("赵强车仓", text(position, R.id.cangwei_name));
        assertEquals(asList("康师傅冰红茶 500ml|库存:|10箱|详情|", "十月稻田五常大米 10kg|库存:|8袋|详情|"), Views.rows(position.findViewById(R.id.swipe_target)));

        position.findViewById(R.id.ic_search2).performClick();
        View filter = Views.popup().getContentView();
        RecyclerView names = filter.findViewById(R.id.rv_cangwei);
        assertEquals(asList("赵强车仓", "孙磊车仓"), column(names, 0));
        ((EditText) filter.findViewById(R.id.cangwei_search)).setText("孙");
        assertEquals(1, names.getAdapter().getItemCount());
        Views.row(names, 0).findViewById(R.id.ll_item).performClick();
        Screens.settle();
        assertEquals("孙磊车仓", text(position, R.id.cangwei_name));
        // The picked position has no stock, so the list is empty and the toast says so.
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) position.findViewById(R.id.swipe_target)).getAdapter().getItemCount());

        // self_cangwei returns to the merchant's own position before searching.
        position.findViewById(R.id.self_cangwei).performClick();
        Screens.settle();
        Activity search = open(position, R.id.ic_search);
        assertEquals("请输入商品名称", ((EditText) search.findViewById(R.id.ed_search)).getHint().toString());
        ((EditText) search.findViewById(R.id.ed_search)).setText("雪饼");
        Activity result = open(search, R.id.tv_search);
        // A search from the position screen matches names within that position only.
        assertEquals(asList("旺旺雪饼 520g|库存:|36|详情|"), Views.rows(result.findViewById(R.id.swipe_target)));
    }
    @Test
    public void borrowListsTheWarehouseGoodsAndAddsAUnitToTheBorrowCart() throws Exception {
        Activity borrow = open(hub(), R.id.iv_jiehuo);
        RecyclerView goods = borrow.findViewById(R.id.swipe_target);
        // The borrow screen lists warehouse goods, 11 here, stocked in the smallest unit, such as
        // 480瓶.
        assertEquals(11, goods.getAdapter().getItemCount());
        assertEquals("农夫山泉饮用天然水 550ml|库存:|480瓶|借货|", Views.texts(Views.row(goods, 0)));
        // With an empty borrow cart the count badge is hidden.
        assertEquals(View.GONE, borrow.findViewById(R.id.tv_jiehuodan_qit).getVisibility());
        // tv_changgou narrows the list to five goods.
        borrow.findViewById(R.id.tv_changgou).performClick();
        Screens.settle();
        assertEquals(asList("农夫山泉饮用天然水 550ml", "可口可乐 330ml 罐装", "金龙鱼食用调和油 5L", "海天金标生抽 1.9L", "旺旺雪饼 520g"), column(goods, 0));

        Views.rowWith(goods, "金龙鱼").findViewById(R.id.tv_jiehuo).performClick();
        View pop = Views.popup().getContentView();
        assertEquals("金龙鱼食用调和油 5L|库存:|35桶|规格|5L*1桶|5L*4桶|数量|－|1|＋|桶|取消|确定|", Views.texts(pop));
        ((ViewGroup) pop.findViewById(R.id.id_flowlayout)).getChildAt(1).performClick();
        // Choosing the 4-barrel spec turns 35 barrels into 35 / 4 = 8 whole cases, with the unit
        // switching to 箱.
        assertEquals("8箱|箱", ((TextView) pop.findViewById(R.id.stock_num)).getText() + "|" + ((TextView) pop.findViewById(R.id.sale_danwei)).getText());
        typeQuantity(pop.findViewById(R.id.tv_goodsnum), "9");
        pop.findViewById(R.id.tv_confirm).performClick();
        Screens.settle();
        // 9 cases is over the 8 available, so the toast names the limit and the popup stays open.
        assertEquals("总仓库存不足，金龙鱼食用调和油 5L仅有8箱", ShadowToast.getTextOfLatestToast());
        assertTrue(Views.popup().isShowing());
        typeQuantity(pop.findViewById(R.id.tv_goodsnum), "3");
        pop.findViewById(R.id.tv_confirm).performClick();
        Screens.settle();
        assertEquals("✓ 加入借货单成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(Views.popup().isShowing());
        assertEquals("1种", text(borrow, R.id.tv_jiehuodan_qit));
        // The cart stores spec 10062, the 4-barrel spec picked above, with 3.
        assertEquals("BORROW|10062|3", fields(list("moveWarehouseCarts").get(0), "shopcart_flag", "goods_sales_info_id", "goods_qit"));

        Activity search = open(borrow, R.id.ib_right);
        ((EditText) search.findViewById(R.id.ed_search)).setText("可乐");
        Activity result = open(search, R.id.tv_search);
        assertEquals(asList("可口可乐 330ml 罐装|库存:|600罐|借货|"), Views.rows(result.findViewById(R.id.swipe_target)));
    }

    @Test
    public void borrowSlipChecksChangesDeletesPicksAPositionAndSubmits() throws Exception {
        Activity hub = hub();
        // Three borrow rows, 2 + 3 + 5 = 10 units, make the slip's "3|10".
        addToCart("BORROW", 10012, 2);
        addToCart("BORROW", 10061, 3);
        addToCart("BORROW", 10091, 5);
        Activity slip = open(open(hub, R.id.iv_jiehuo), R.id.rl_goto_shoppingCart);
        assertEquals("借货单|代借货仓位: 李明车仓", text(slip, R.id.tv_title) + "|" + text(slip, R.id.cangwei_type) + text(slip, R.id.tv_cangwei_name));
        RecyclerView rows = slip.findViewById(R.id.rc_shopping_cart);
        assertEquals(asList("|农夫山泉饮用天然水 550ml|入库数量|－|2|＋|箱|", "|金龙鱼食用调和油 5L|入库数量|－|3|＋|桶|", "|旺旺雪饼 520g|入库数量|－|5|＋|袋|"), Views.rows(rows));
        assertEquals("3|10", text(slip, R.id.qit) + "|" + text(slip, R.id.num));
        // Every row starts checked; cb_top toggles off and back on.
        assertTrue(((CheckBox) slip.findViewById(R.id.cb_allChecked)).isChecked());
        slip.findViewById(R.id.cb_top).performClick();
        Screens.settle();
        assertFalse(((CheckBox) slip.findViewById(R.id.cb_top)).isChecked());
        slip.findViewById(R.id.cb_top).performClick();
        Screens.settle();

        ((CheckBox) Views.row(rows, 0).findViewById(R.id.cb_allChecked)).performClick();
        Screens.settle();
        ((CheckBox) Views.row(rows, 1).findViewById(R.id.cb_allChecked)).performClick();
        Screens.settle();
        assertFalse(((CheckBox) slip.findViewById(R.id.cb_allChecked)).isChecked());
        slip.findViewById(R.id.delete).performClick();
        Screens.settle();
        assertEquals(asList("|农夫山泉饮用天然水 550ml|入库数量|－|2|＋|箱|", "|金龙鱼食用调和油 5L|入库数量|－|3|＋|桶|"), Views.rows(rows));
        slip.findViewById(R.id.cb_allChecked).performClick();
        Screens.settle();
        assertTrue(((CheckBox) slip.findViewById(R.id.cb_allChecked)).isChecked());
        // Row 0 rises from 2 to 3 and row 1 is typed to 4, so the totals become 2 kinds and 3 + 4
        // = 7.
        Views.row(rows, 0).findViewById(R.id.iv_add).performClick();
        Screens.settle();
        typeQuantity(Views.row(rows, 1).findViewById(R.id.tv_goodsnum), "4");
        assertEquals("2|7", text(slip, R.id.qit) + "|" + text(slip, R.id.num));

        // The default target is 李明车仓; the popup lists the other positions, and tv_affirm applies
        // the pick.
        slip.findViewById(R.id.ll_cangwei).performClick();
        View positions = Views.popup().getContentView();
        assertEquals(asList("赵强车仓||", "孙磊车仓||"), Views.rows(positions.findViewById(R.id.rc_cangwei)));
        Views.row(positions.findViewById(R.id.rc_cangwei), 0).findViewById(R.id.ll_item).performClick();
        positions.findViewById(R.id.tv_affirm).performClick();
        Screens.settle();
        assertEquals("赵强车仓", text(slip, R.id.tv_cangwei_name));
        ((EditText) slip.findViewById(R.id.beizhu)).setText("周末促销");
        slip.findViewById(R.id.tv_submit).performClick();
        Screens.settle();
        assertEquals("✓ 提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, slip.findViewById(R.id.ll_emptypage).getVisibility());
        // The submitted slip carries mwId 502, not the 501 of the merchant's own position, plus
        // the typed note and the edited quantities.
        assertEquals("IN|TOLOAN|UNAUDIT|502|周末促销|[{\"goods_sales_info_id\":10012,\"qit\":3},{\"goods_sales_info_id\":10061,\"qit\":4}]",
                fields(lastSlip(), "kind", "type", "status", "mwId", "desc", "items"));
        // Submitting empties the borrow cart, and the screen shows its empty page.
        assertEquals(0, list("moveWarehouseCarts").size());
        // Stock 806 reads 10 while the slip awaits audit.
        assertEquals(10, stock(806));
    }
    /** Picks the filter's state tag (0 全部) and applies it. */
    static void filter(Activity list, int state) {
        // The popup's state tags are picked by child index; tv_confirm applies the pick and settle
        // reloads the list.
        list.findViewById(R.id.ib_right2).performClick();
        View filter = Views.popup().getContentView();
        ((ViewGroup) filter.findViewById(R.id.id_flowlayout_orderstate)).getChildAt(state).performClick();
        filter.findViewById(R.id.tv_confirm).performClick();
        Screens.settle();
    }

    @Test
    public void stockInSlipsFilterVoidDeleteConfirmTheLoadingAndBorrowAgain() throws Exception {
        Activity list = open(hub(), R.id.iv_ruku);
        RecyclerView slips = list.findViewById(R.id.swipe_target);
        // Slips are listed by their number in column 1, in the server's order.
        assertEquals(asList("RK20250110604", "RK20250109603", "RK20250108602", "RK20241221605", "RK20241221606", "RK20241105601"), column(slips, 1));
        assertEquals("入库单号:|RK20250110604|待审核|借货入库|2种总数13|2025-01-10 09:40:00|作废|", Views.texts(Views.row(slips, 0)));
        // Tag 2 leaves only slips 603 and 602, which are then confirmed below; tag 0 restores the
        // full list.
        filter(list, 2);
        assertEquals(asList("RK20250109603", "RK20250108602"), column(slips, 1));
        filter(list, 0);

        Views.rowWith(slips, "RK20250110604").findViewById(R.id.zuofei).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.getCustomView().findViewById(R.id.rg_zuifei_check)).check(R.id.r2);
        ((EditText) dialog.getCustomView().findViewById(R.id.zufei_beizhu)).setText("仙贝缺货");
        confirmDialog();
        assertEquals("✓ 成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(Views.texts(Views.row(slips, 0)).contains("|已作废|"));
        assertEquals("ISCANCEL|主仓库库存不足|仙贝缺货", fields(find("moveWarehouseSlips", 604), "status", "cancelReason", "cancelDetail"));
        // Deleting removes the record from the store and the row from the list, 6 to 5.
        Views.rowWith(slips, "RK20241221605").findViewById(R.id.delete).performClick();
        confirmDialog();
        assertNull(find("moveWarehouseSlips", 605));
        assertEquals(5, slips.getAdapter().getItemCount());

        Views.rowWith(slips, "RK20250109603").findViewById(R.id.zhuangche).performClick();
        Activity detail = Screens.next(list);
        Screens.settle();
        RecyclerView records = detail.findViewById(R.id.rc_ruku_recoder);
        assertEquals("入库编号：RK20250109603|待装车确认|入库类型：借货入库", text(detail, R.id.tv_order_no) + "|" + text(detail, R.id.tv_orderState) + "|" + text(detail, R.id.tv_order_type));
        assertEquals(asList("杭州总仓|(待装车确认)|单号：|CK20250110031|时间：|2025-01-10 08:30:00|金龙鱼食用调和油 5L|入库数量:6桶|确认装车|"), Views.rows(records));
        // Confirming the loading record completes the slip, marks the record confirmed and removes
        // its button.
        Views.row(records, 0).findViewById(R.id.tv_zhuangche_comfire).performClick();
        confirmDialog();
        assertEquals("已完成", text(detail, R.id.tv_orderState));
        assertEquals(asList("杭州总仓|(装车已确认)|单号：|CK20250110031|时间：|2025-01-10 08:30:00|金龙鱼食用调和油 5L|入库数量:6桶|"), Views.rows(records));
        // Stock 803 reads 12 after the loading is confirmed, and the list row shows the slip
        // completed.
        assertEquals(12, stock(803));
        assertTrue(Views.texts(Views.rowWith(slips, "RK20250109603")).contains("|已完成|"));

        // The right-hand button, once confirmed, closes the detail and opens a borrow slip holding
        // the same goods and quantities.
        detail.findViewById(R.id.tv_button_right).performClick();
        confirmDialog();
        assertTrue(detail.isFinishing());
        Activity again = Screens.next(detail);
        assertEquals(JieHuoDanActivity_.class, again.getClass());
        Screens.settle();
        assertEquals(asList("|金龙鱼食用调和油 5L|入库数量|－|6|＋|桶|"), Views.rows(again.findViewById(R.id.rc_shopping_cart)));

        Activity search = open(list, R.id.ib_right);
        assertEquals("请输入入库单号", ((EditText) search.findViewById(R.id.ed_search)).getHint().toString());
        ((EditText) search.findViewById(R.id.ed_search)).setText("0108");
        assertEquals(asList("RK20250108602"), column(open(search, R.id.tv_search).findViewById(R.id.swipe_target), 1));
    }

    @Test
    public void stockOutSlipsFilterVoidDeleteAndConfirmTheWarehouseReceipt() throws Exception {
        Activity list = open(hub(), R.id.iv_chuku);
        RecyclerView slips = list.findViewById(R.id.swipe_target);
        assertEquals(asList("CK20250110703", "CK20250108702", "CK20241221704", "CK20241220701", "CK20240602705"), column(slips, 1));
        // Tag 2 leaves only CK20250108702, the slip whose warehouse receipt is confirmed below.
        filter(list, 2);
        assertEquals(asList("CK20250108702"), column(slips, 1));
        filter(list, 0);

        Views.rowWith(slips, "CK20250110703").findViewById(R.id.ll_ruku_num).performClick();
        Activity detail = Screens.next(list);
        Screens.settle();
        assertEquals("出库编号:CK20250110703|待审核|出库类型:返仓出库|待审核出库商品清单", text(detail, R.id.tv_order_no) + "|" + text(detail, R.id.tv_orderState)
                + "|" + text(detail, R.id.tv_order_type) + "|" + text(detail, R.id.ruku_detail));
        assertEquals(asList("农夫山泉饮用天然水 550ml|24瓶|"), Views.rows(detail.findViewById(R.id.rc_goods)));
        // Voiding from the detail with r3 saves the reason 其他, which the detail then shows; the
        // void button is hidden afterwards.
        detail.findViewById(R.id.tv_button_left).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.getCustomView().findViewById(R.id.rg_zuifei_check)).check(R.id.r3);
        confirmDialog();
        assertEquals("已作废|其他", text(detail, R.id.tv_orderState) + "|" + text(detail, R.id.tv_cancle_reason));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_button_left).getVisibility());
        assertTrue(Views.texts(Views.rowWith(slips, "CK20250110703")).contains("|已作废|"));

        Views.rowWith(slips, "CK20241221704").findViewById(R.id.delete).performClick();
        confirmDialog();
        // The deleted slip leaves the list and the other four keep their order.
        assertEquals(asList("CK20250110703", "CK20250108702", "CK20241220701", "CK20240602705"), column(slips, 1));

        Views.rowWith(slips, "CK20250108702").findViewById(R.id.zhuangche).performClick();
        detail = Screens.next(list);
        Screens.settle();
        RecyclerView records = detail.findViewById(R.id.rc_ruku_recoder);
        assertEquals(asList("杭州总仓|(待出库确认)|单号：|RK20250109021|时间：|2025-01-09 11:00:00|旺旺雪饼 520g|12袋|确认出库|"), Views.rows(records));
        Views.row(records, 0).findViewById(R.id.tv_zhuangche_comfire).performClick();
        confirmDialog();
        assertEquals("已完成", text(detail, R.id.tv_orderState));
        // 24 matches the 36 bags of 旺旺雪饼 shown in the position search, less the 12 confirmed out.
        assertEquals(24, stock(804));
        assertTrue(Views.texts(Views.rowWith(slips, "CK20250108702")).contains("|已完成|"));
    }
    /**
     * Reads a statistics tab's fragment through the pager adapter; its view must already exist,
     * and an empty tab returns an empty list instead of rows.
     */
    static List<String> page(Activity statistics, int index) {
        ViewPager pager = statistics.findViewById(R.id.view_pager);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        return page.findViewById(R.id.ll_no_order).getVisibility() == View.VISIBLE ? emptyList() : Views.rows(page.findViewById(R.id.swipe_target));
    }

    @Test
    public void statisticsSumTheConfirmedRecordsByDayMonthAndYearForEachPosition() throws Exception {
        Activity statistics = open(hub(), R.id.iv_tongji);
        // Columns read date, in, out, balance: 236 in, then 44 out, leaves 236 − 44 = 192, and the
        // year row sums them the same way.
        assertEquals(asList("2024-12-20|0|44|192|", "2024-11-05|236|0|236|"), page(statistics, 0));
        assertEquals(asList("2024-12|0|44|192|", "2024-11|236|0|236|"), page(statistics, 1));
        assertEquals(asList("2024|236|44|192|"), page(statistics, 2));

        // Another position, 赵强车仓, has only one record: 18 in.
        statistics.findViewById(R.id.other_cangwei).performClick();
        Screens.settle();
        assertEquals(asList("2024-12-21|18|0|18|"), page(statistics, 0));
        assertEquals(asList("2024|18|0|18|"), page(statistics, 2));
        statistics.findViewById(R.id.ll_shuaixuan).performClick();
        View filter = Views.popup().getContentView();
        // Row 1 of the picker is 孙磊车仓, which has no records, so its month tab is empty.
        Views.row(filter.findViewById(R.id.rv_cangwei), 1).findViewById(R.id.ll_item).performClick();
        Screens.settle();
        assertEquals("孙磊车仓", text(statistics, R.id.cangwei_name));
        assertEquals(emptyList(), page(statistics, 1));
        statistics.findViewById(R.id.self_cangwei).performClick();
        Screens.settle();
        assertEquals(asList("2024|236|44|192|"), page(statistics, 2));
    }

    @Test
    public void shortageListsGoodsAtOrBelowTheirAlertLevelAndEditsIt() throws Exception {
        Activity shortage = open(hub(), R.id.iv_quehuo);
        RecyclerView goods = shortage.findViewById(R.id.swipe_target);
        // Both rows are at or below their alert levels: 0 bottles against 10, and 1箱6罐 against
        // 48罐.
        assertEquals(asList("可口可乐 330ml 罐装|库存：|1箱6罐|预警值：|48罐|修改|", "海天金标生抽 1.9L|库存：|0瓶|预警值：|10瓶|修改|"), Views.rows(goods));
        // Builds the search screen directly with the shortage search type, so its results list
        // shortage goods.
        Activity search = Robolectric.buildActivity(SearchActivity_.class, new Intent(shortage, SearchActivity_.class).putExtra("SearchType", "SearchType_FOR_QUEHUO")).setup().get();
        ((EditText) search.findViewById(R.id.ed_search)).setText("生抽");
        search.findViewById(R.id.tv_search).performClick();
        Activity found = Screens.next(search);
        Screens.settle();
        assertEquals(asList("海天金标生抽 1.9L|库存：|0瓶|预警值：|10瓶|修改|"), Views.rows(found.findViewById(R.id.swipe_target)));
        Views.row(goods, 0).findViewById(R.id.tv_modify).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText alert = dialog.findViewById(R.id.ed_text);
        // The dialog starts at the current alert level, and each plus adds 1.
        assertEquals("48", alert.getText().toString());
        dialog.findViewById(R.id.iv_add).performClick();
        assertEquals("49", alert.getText().toString());
        // With a blank field the dialog refuses to confirm and stays open.
        alert.setText("");
        dialog.findViewById(R.id.iv_add).performClick();
        dialog.findViewById(R.id.confirm).performClick();
        assertTrue(dialog.isShowing());
        alert.setText("24");
        dialog.findViewById(R.id.confirm).performClick();
        Screens.settle();
        // Record 802 is saved with the new level of 24, and 可口可乐 leaves the list, leaving only
        // 海天金标生抽.
        assertEquals(24, find("moveWarehouseStock", 802).get("stockAlertcount").getAsInt());
        assertEquals(asList("海天金标生抽 1.9L|库存：|0瓶|预警值：|10瓶|修改|"), Views.rows(goods));
    }
}

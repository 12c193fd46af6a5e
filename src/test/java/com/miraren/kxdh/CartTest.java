/*
 * Robolectric tests that drive the cart tab, the order-confirmation screen, the address book, the
 * invoice screen and the pay-way screen against an in-process fake backend, then check both the
 * on-screen texts and the rows that `Backend.server().store` holds afterwards. `cartTab` and
 * `fill` seed every cart test with the same four units, one single-item promotion and one off-sale
 * good, so the money figures asserted below follow from those seeds. `texts`, `clickInRow` and
 * `tap` read and drive views, while `cartRow`, `lastOrder`, `lines`, `fields` and `addresses` read
 * the store. Screens that Robolectric starts are fetched with `Screens.next`, and activity results
 * are handed back by hand with `receiveResult`.
 */
package com.miraren.kxdh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.miraren.kxdh.dhactivity.HomeActivity_;
import com.miraren.kxdh.dhactivity.MyOrderActivity_;
import com.miraren.kxdh.dhactivity.OrderDetailsActivity_;
import com.miraren.kxdh.dhactivity.PayOrderActivity_;
import com.miraren.kxdh.dhactivity.SelectPayWayActivity_;
import com.miraren.kxdh.dhactivity.ShoppingCartActivity_;
import com.miraren.kxdh.dhactivity.SubmitOrderActivity_;
import com.miraren.kxdh.dhbean.SerializableMap;
import com.miraren.kxdh.dhbean.responsebean.PayType;
import com.miraren.kxdh.dhservice.MyIntentService;
import com.suke.widget.SwitchButton;
import com.zhy.view.flowlayout.TagFlowLayout;

import androidx.test.platform.app.InstrumentationRegistry;
import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static com.miraren.kxdh.Backend.body;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart, checkout and the submitted order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class CartTest {

    /** A new process: no screen of an earlier test still listens on the event bus. */
    @Before
    public void setUp() throws Exception {
        CatalogueTest.newProcess();
        // `defaultInstance` is a static field, so `set(null, null)` takes no target object; with
        // it cleared, the next `EventBus.getDefault()` builds a fresh bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Logs in, fills the cart and opens the cart tab. */
    static Activity cartTab() throws ClassNotFoundException {
        // Every test's buyer logs in with this phone and password; the order assertions later
        // expect this account's contact 张三 and phone 13800000001.
        Activity home = Screens.loginAs("13800000001", "abc123");
        // The cart is filled before the tab is clicked, so the tab first shows a cart that already
        // holds the seeded rows.
        fill();
        home.findViewById(R.id.rb_shoppingCart).performClick();
        Screens.settle();
        return home;
    }

    /** Fills the logged-in buyer's cart through the app's add paths; then the rice goes off sale. */
    static void fill() {
        // Each pair is {goods_sales_info_id, quantity}: 2 of 10031, 6 of 10081, 2 of 10061 and 1
        // of 10051, all added as non-car sales.
        for (long[] unit : new long[][]{{10031, 2}, {10081, 6}, {10061, 2}, {10051, 1}}) {
            Backend.post("/v1/shopcart/addShopCart.do", body("goods_sales_info_id", unit[0], "goods_qit", unit[1], "isCarSales", "N"));
        }
        // This promotion shows up in the store as cart row 10012, whose `promotionQit` the cart
        // test reads.
        addPromotion(301, 2);
        // The flag is set straight in the store after the adds, so the rice row is already in the
        // cart; the cart tab then lists it among the invalid goods as 商品已下架.
        Backend.server().store.find("goods", "goods_id", 1005).addProperty("is_onsale", "N");
    }

    /** Puts the single-item promotion in the cart, no gift chosen. */
    static void addPromotion(long id, int qit) {
        // The single item carries only a quantity and the gift list is empty, so the promotion
        // enters the cart with no gift.
        Backend.post("/v1/promotionShopcart/addPromotionShopCart.do", body("promotionId", id, "promotionType", "DPCX",
                "gysBuyerPromotionShopcartItems", Collections.singletonList(body("itemQit", qit)), "conditionAndGiftList", new ArrayList<>(), "isCarSales", "N"));
    }

    /** The texts of the screen's views with the id, joined by "|". */
    static String texts(Activity screen, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            // Each id must name a TextView on the screen, or the cast or `getText` throws; every
            // text is followed by '|', so ids showing "a" and "b" give "a|b|".
            texts.append(((TextView) screen.findViewById(id)).getText()).append('|');
        }
        return texts.toString();
    }

    /** Clicks the view in the list's row that shows the text, and waits for the replies. */
    static void clickInRow(RecyclerView list, String text, int id) {
        // The id is looked up only inside the row found by its text, so views with the same id in
        // other rows are not clicked.
        Views.rowWith(list, text).findViewById(id).performClick();
        Screens.settle();
    }

    /**
     * Scans the store's cart rows for the first one with this unit and returns null when none is
     * left; the tests use null to prove a deletion reached the server.
     */
    static JsonObject cartRow(long unit) {
        for (JsonElement row : Backend.server().store.list("carts")) {
            if (row.getAsJsonObject().get("goods_sales_info_id").getAsLong() == unit) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void cartChecksChangesDeletesAndSettlesOnlyWhenAllowed() throws Exception {
        Activity home = cartTab();
        RecyclerView goods = home.findViewById(R.id.rc_shopping_cart);
        RecyclerView promotions = home.findViewById(R.id.rc_shopping_cart_dp);
        // Totals are net|gross|discount. Gross 348.80 = 2×36.0 + 6×12.8 + 2×68.0 + 64.0 for the
        // promotion's two boxes; discount 21.00 = 6.00 from the promotion + 15.00 for the order;
        // 348.80 − 21.00 = 327.80. The off-sale rice is left out.
        assertEquals(Arrays.asList("|康师傅冰红茶 500ml|可销售：40箱|36.0/箱|－|2|＋|", "|海天上等蚝油 700g|可销售：10瓶|12.8/瓶|－|6|＋|",
                "|金龙鱼食用调和油 5L|可销售：35桶|68.0/桶|－|2|＋|"), Views.rows(goods));
        assertEquals(Arrays.asList("|单品促销-满减|农夫山泉整箱特惠|说明|农夫山泉饮用天然水 550ml|可销售：20箱|32.00/箱|2|套餐价:|¥58.0|¥64.0|优惠:|¥6.0|(再买3箱可享满5箱减20元)|"),
                Views.rows(promotions));
        assertEquals(Arrays.asList("|十月稻田五常大米 10kg|¥79.0/袋|商品已下架|"), Views.rows(home.findViewById(R.id.rc_invaild_shopping_cart)));
        int[] totals = {R.id.tv_total_amount, R.id.tv_pieces, R.id.tv_money_desc};
        assertEquals("327.80|348.80|21.00|", texts(home, totals));
        CheckBox all = home.findViewById(R.id.cb_top);
        TextView settle = home.findViewById(R.id.tv_settlement);
        assertTrue(all.isChecked() && settle.isClickable());

        // Unchecking the oyster sauce (6×12.8 = 76.80) leaves 272.00 gross, at which the 15.00
        // order discount no longer applies, so only the promotion's 6.00 remains.
        clickInRow(goods, "海天上等蚝油", R.id.cb_allChecked);
        assertEquals("UNCHECK", cartRow(10081).get("checkStatus").getAsString());
        assertEquals("266.00|272.00|6.00|", texts(home, totals));
        assertFalse(all.isChecked());
        // One more tea box makes 308.00 gross, and the 15.00 order discount applies again.
        clickInRow(goods, "康师傅冰红茶", R.id.iv_add);
        assertEquals(3, cartRow(10031).get("goods_qit").getAsInt());
        assertEquals("287.00|308.00|21.00|", texts(home, totals));
        // A third promotion box adds 32.00 for 340.00 gross; the set price becomes 90.00 against
        // 96.00, so the promotion still gives 6.00.
        clickInRow(promotions, "农夫山泉", R.id.iv_add);
        assertEquals(3, cartRow(10012).get("promotionQit").getAsInt());
        assertEquals("319.00|340.00|21.00|", texts(home, totals));
        // Rechecking everything brings the oyster sauce back: 340.00 + 76.80 = 416.80 gross,
        // 395.80 net.
        all.performClick();
        Screens.settle();
        assertEquals("CHECK", cartRow(10081).get("checkStatus").getAsString());
        assertEquals("395.80|416.80|21.00|", texts(home, totals));

        // Edit mode relabels the settle button 删除, and its ticks are a separate selection: every
        // row is checked for buying, yet deleting with no edit tick only shows a toast.
        home.findViewById(R.id.txt_right).performClick();
        assertEquals("完成|删除|", texts(home, R.id.txt_right, R.id.tv_settlement));
        settle.performClick();
        assertEquals("请选择要删除的商品！", ShadowToast.getTextOfLatestToast());
        clickInRow(goods, "海天上等蚝油", R.id.cb_allChecked);
        Views.row(home.findViewById(R.id.rc_invaild_shopping_cart), 0).findViewById(R.id.cb_allChecked).performClick();
        settle.performClick();
        Screens.settle();
        assertNull(cartRow(10081));
        assertNull(cartRow(10051));
        assertFalse(all.isChecked());
        home.findViewById(R.id.txt_right).performClick();
        Screens.settle();
        assertEquals("编辑|结算|", texts(home, R.id.txt_right, R.id.tv_settlement));
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.rc_invaild_shopping_cart)).getAdapter().getItemCount());

        // This click leaves no row checked, which the following lines rely on: settling is off and
        // no minimum-order alert shows.
        all.performClick();
        Screens.settle();
        assertFalse(settle.isClickable());
        assertEquals(View.GONE, home.findViewById(R.id.tv_alert).getVisibility());
        clickInRow(goods, "康师傅冰红茶", R.id.cb_allChecked);
        // Each delete click lowers the tea quantity by one, 3 to 1, so the checked total is 36.00
        // and 50 − 36.00 = 14.00 is still missing.
        clickInRow(goods, "康师傅冰红茶", R.id.iv_delete);
        clickInRow(goods, "康师傅冰红茶", R.id.iv_delete);
        assertEquals("订单满50元起送，还差14.00元", ((TextView) home.findViewById(R.id.tv_alert)).getText().toString());
        assertFalse(settle.isClickable());
        // Adding the oil's 136.00 gives 172.00, which clears the 50 minimum, so settling is
        // enabled and opens the submit-order screen.
        clickInRow(goods, "金龙鱼食用调和油", R.id.cb_allChecked);
        assertTrue(settle.isClickable());
        settle.performClick();
        assertEquals(SubmitOrderActivity_.class, Screens.next(home).getClass());

        // A standalone cart screen reads the same store, so it reflects the changes made in the
        // home tab: the promotion has 3 boxes and 2 more reach 5, but it is unchecked; totals are
        // 36.00 + 136.00 = 172.00 with no discount.
        Activity cart = Robolectric.buildActivity(ShoppingCartActivity_.class).setup().get();
        Screens.settle();
        assertEquals("|单品促销-满减|农夫山泉整箱特惠|说明|农夫山泉饮用天然水 550ml|可销售：20箱|32.00/箱|3|套餐价:|¥90.0|¥96.0|优惠:|¥6.0|(再买2箱可享满5箱减20元)|",
                Views.rows(cart.findViewById(R.id.rc_shopping_cart_dp)).get(0));
        assertEquals("172.00|172.00|0.00|", texts(cart, totals));

        // The oil is ticked in edit mode, but edit mode is left before settling, so the click acts
        // as 结算 and the row must survive.
        home.findViewById(R.id.txt_right).performClick();
        clickInRow(goods, "金龙鱼食用调和油", R.id.cb_allChecked);
        home.findViewById(R.id.txt_right).performClick();
        settle.performClick();
        Screens.settle();
        assertNotNull(cartRow(10061));

        home.findViewById(R.id.txt_right).performClick();
        clickInRow(promotions, "农夫山泉", R.id.cb_checked);
        settle.performClick();
        Screens.settle();
        assertEquals(0, promotions.getAdapter().getItemCount());

        // A combination promotion of type ZHCX is added with quantity 1; it appears in the
        // separate group list, which edit-mode deletion must empty.
        Backend.post("/v1/promotionShopcart/addPromotionShopCart.do", body("promotionId", 303, "promotionType", "ZHCX", "qit", 1,
                "conditionAndGiftList", new ArrayList<>(), "isCarSales", "N"));
        cart = Robolectric.buildActivity(ShoppingCartActivity_.class).setup().get();
        Screens.settle();
        RecyclerView sets = cart.findViewById(R.id.rc_shopping_cart_group);
        cart.findViewById(R.id.txt_right).performClick();
        clickInRow(sets, "厨房调味套餐", R.id.cb_checked);
        cart.findViewById(R.id.tv_settlement).performClick();
        Screens.settle();
        cart.findViewById(R.id.txt_right).performClick();
        Screens.settle();
        assertEquals(0, sets.getAdapter().getItemCount());

        // The tea and the promotion are added again to test two deletions in one edit session:
        // edit mode stays on between them, and the promotion, never ticked, keeps its quantity 2.
        Backend.post("/v1/shopcart/addShopCart.do", body("goods_sales_info_id", 10031, "goods_qit", 2, "isCarSales", "N"));
        addPromotion(301, 2);
        cart = Robolectric.buildActivity(ShoppingCartActivity_.class).setup().get();
        Screens.settle();
        cart.findViewById(R.id.txt_right).performClick();
        clickInRow(cart.findViewById(R.id.rc_shopping_cart), "康师傅冰红茶", R.id.cb_allChecked);
        cart.findViewById(R.id.tv_settlement).performClick();
        Screens.settle();
        clickInRow(cart.findViewById(R.id.rc_shopping_cart), "金龙鱼食用调和油", R.id.cb_allChecked);
        cart.findViewById(R.id.tv_settlement).performClick();
        Screens.settle();
        assertNull(cartRow(10031));
        assertNull(cartRow(10061));
        assertEquals(2, cartRow(10012).get("promotionQit").getAsInt());
    }

    /** Ticks the first picture the picker lists and returns its choice to the screen that started it. */
    static void pickPicture(Activity from) throws Exception {
        // An 8×8 PNG is written into the public pictures folder so that the picker has at least
        // one picture to list.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "送货单.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Tapping the first entry of the attachment list starts the picker activity read by
        // `Screens.next`.
        OrdersTest.tap(from.findViewById(R.id.recycler_view), 0);
        Activity picker = Screens.next(from);
        // The picker's views are reached by position: child 1 of the root is the grid, and child 1
        // of child 0 is the view clicked to return the choice. A change to that layout breaks
        // these casts.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((GridView) root.getChildAt(1)).performItemClick(null, 0, 0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        // Robolectric does not deliver activity results by itself, so the picker's result is fed
        // back to the starting screen with the request intent it recorded.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /** Runs the upload the screen asked the app's service for, and waits until the server holds the files. */
    /** Runs the upload service the screen started and waits for its files to reach the server. */
    static void runUpload(int files) {
        // The count is taken first so that only uploads made by this run are awaited; `files` is
        // how many new uploads to expect.
        int before = Backend.server().store.list("uploads").size();
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Robolectric records started services without running them, so the service is built from
        // the recorded intent and given one start command; the wait then polls the store until the
        // expected count arrives.
        Robolectric.buildIntentService(MyIntentService.class, upload).create().startCommand(0, 1);
        Screens.until("the upload", () -> Backend.server().store.list("uploads").size() == before + files);
    }

    /** The order's lines (unit x quantity, the index of their promotion, GIFT) and its promotions' discounts. */
    static String lines(JsonObject order) {
        List<String> lines = new ArrayList<>();
        for (JsonElement element : order.getAsJsonArray("lines")) {
            JsonObject line = element.getAsJsonObject();
            // The values come from JsonElement's `toString`, so numbers print bare while a string
            // value would print with its JSON quotes.
            lines.add("{" + line.get("goods_sales_info_id") + "x" + line.get("goods_qit") + (line.has("promotion") ? " " + line.get("promotion") : "")
                    + ("GIFT".equals(line.get("item_type").getAsString()) ? " GIFT" : "") + "}");
        }
        List<String> promotions = new ArrayList<>();
        for (JsonElement promotion : order.getAsJsonArray("promotions")) {
            promotions.add(promotion.getAsJsonObject().get("promotionOrderTypeDesc").getAsString() + " " + promotion.getAsJsonObject().get("discountMoney"));
        }
        return lines + " " + promotions;
    }

    /** The object's values of the keys (text, or JSON for objects), each followed by "|". */
    static String fields(JsonObject object, String... keys) {
        StringBuilder fields = new StringBuilder();
        for (String key : keys) {
            // Primitives give their plain text (strings unquoted), and objects or arrays give
            // their JSON, as for the invoice. A key missing from the object makes `get` return
            // null and throws here.
            fields.append(object.get(key).isJsonPrimitive() ? object.get(key).getAsString() : object.get(key).toString()).append('|');
        }
        return fields.toString();
    }

    static JsonObject lastOrder() {
        JsonArray orders = Backend.server().store.list("orders");
        // The order placed last is the one at the end of the store's list; on an empty list,
        // `get(-1)` throws.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    @Test
    public void cartOrderIsConfirmedWithItsChoicesSubmittedAndLeadsOn() throws Exception {
        Activity home = cartTab();
        // The whole filled cart is checked, so settling goes straight to the order screen.
        home.findViewById(R.id.tv_settlement).performClick();
        Activity order = Screens.next(home);
        Screens.settle();
        // The expected figures are the cart's: 4 kinds, 2+6+2+2 = 12 pieces counting the
        // promotion's two boxes, 348.80 gross, 21.00 off and 327.80 to pay. The off-sale rice is
        // not carried over.
        assertEquals("张三|13800000001|浙江省杭州市西湖区文三路 100 号|鲜丰食品批发|4种|4种总数12|¥348.80|¥21.00|¥327.80|¥327.80|在线支付|不需要发票|", texts(order, R.id.tv_name,
                R.id.tv_phome, R.id.tv_address, R.id.tv_buyer_name, R.id.number_cases, R.id.tv_goodsPiece, R.id.tv_GoodsMoney, R.id.tv_favorableMoney,
                R.id.tv_payMoney, R.id.tv_practicalPayMoney, R.id.tv_payType, R.id.tv_fapiao));

        order.findViewById(R.id.tv_payType).performClick();
        View pay = Views.popup().getContentView();
        assertEquals(Arrays.asList("在线支付|下单后在线付款||", "货到付款|收货时付款||"), Views.rows(pay.findViewById(R.id.rc_pay_type)));
        // Row 1 is cash on delivery, stored on the order as pay_method POD.
        Views.row(pay.findViewById(R.id.rc_pay_type), 1).findViewById(R.id.cb_isChecked).performClick();
        pay.findViewById(R.id.tv_affirm).performClick();

        order.findViewById(R.id.select_date).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        ((DatePicker) dialog.getCustomView().findViewById(R.id.datePicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        String date = day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1) + "-" + day.get(Calendar.DAY_OF_MONTH);

        order.findViewById(R.id.tv_fapiao).performClick();
        Activity invoice = Screens.next(order);
        // The second box selects the ordinary invoice, which needs both a header and a content:
        // the header alone is rejected with a toast, and with the content the screen finishes.
        invoice.findViewById(R.id.cb_isChecked2).performClick();
        ((EditText) invoice.findViewById(R.id.invoiceHeader1)).setText("杭州三江超市有限公司");
        invoice.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写正确的发票信息", ShadowToast.getTextOfLatestToast());
        ((EditText) invoice.findViewById(R.id.invoiceContent1)).setText("食品");
        invoice.findViewById(R.id.tv_submit).performClick();
        assertTrue(invoice.isFinishing());

        order.findViewById(R.id.add_fujian).performClick();
        Activity attach = Screens.next(order);
        pickPicture(attach);
        attach.findViewById(R.id.tv_submit).performClick();

        order.findViewById(R.id.order_details).performClick();
        Activity list = Screens.next(order);
        assertEquals(Arrays.asList("康师傅冰红茶 500ml|36.0/箱|x2|", "海天上等蚝油 700g|12.8/瓶|x6|", "金龙鱼食用调和油 5L|68.0/桶|x2|"), Views.rows(list.findViewById(R.id.rc_goods)));
        assertEquals(Arrays.asList("单品满减|¥58.0|x2|农夫山泉饮用天然水 550ml|32.0/箱|x2|", "订单满减|"), Views.rows(list.findViewById(R.id.rc_groupgoods)));

        ((EditText) order.findViewById(R.id.tv_message)).setText("请走后门 ");
        assertEquals("货到付款|" + date + "|普通发票|1张|", texts(order, R.id.tv_payType, R.id.select_date, R.id.tv_fapiao, R.id.add_fujian));
        order.findViewById(R.id.tv_submitOrder).performClick();
        // Submitting shows the state screen before the attachment upload has run; `runUpload(1)`
        // then sends the one picked picture.
        Activity state = Screens.awaitNext(order);
        runUpload(1);

        JsonObject placed = lastOrder();
        assertEquals(placed.get("id").getAsLong(), state.getIntent().getLongExtra("order_id", 0));
        assertEquals("POD|张三|浙江省杭州市西湖区文三路 100 号|" + date + "|请走后门|{\"invoiceType\":\"ORDINARY_INVOICE\",\"invoiceHeader\":\"杭州三江超市有限公司\",\"invoiceContent\":\"食品\"}|",
                fields(placed, "pay_method", "contactPerson", "address_detail", "hope_recipient_time", "order_message", "invoice"));
        // Only the four cart lines checked at settlement become order lines. The promotion's unit
        // carries promotion index 0, and both discounts (6 and 15) are stored.
        assertEquals("[{10031x2}, {10081x6}, {10061x2}, {10012x2 0}] [单品满减 6, 订单满减 15]", lines(placed));
        // The upload is keyed by the order number, which ties the attachment to the order just
        // placed.
        assertEquals(placed.get("order_no").getAsString(), Backend.server().store.list("uploads").get(Backend.server().store.list("uploads").size() - 1).getAsJsonObject().get("key_id").getAsString());
        // Ordered rows leave the cart; only the off-sale rice, 1 of 10051, stays.
        assertEquals(Arrays.asList("10051x1"), OrdersTest.cart());

        assertEquals("订单提交成功", ((TextView) state.findViewById(R.id.tv_title)).getText().toString());
        state.findViewById(R.id.tv_gotopay).performClick();
        Intent pay2 = shadowOf(state).getNextStartedActivity();
        assertEquals(PayOrderActivity_.class.getName() + " " + placed.get("id").getAsLong(), pay2.getComponent().getClassName() + " " + pay2.getLongExtra("order_id", 0));
        state.findViewById(R.id.tv_continue).performClick();
        Intent next = shadowOf(state).getNextStartedActivity();
        // "Continue shopping" sends the home screen location 0 and finishes the state screen.
        assertEquals(HomeActivity_.class.getName() + " 0", next.getComponent().getClassName() + " " + next.getIntExtra("location", -1));
        assertTrue(state.isFinishing());
    }

    /** Picks the regions in the region popup, one level after another. */
    static void pickRegions(String... names) {
        for (String name : names) {
            // Each level's list is loaded only after the previous pick's reply, so the replies are
            // awaited before the next name is looked for.
            Screens.settle();
            clickInRow(Views.popup().getContentView().findViewById(R.id.rc_city_select), name, R.id.tv_city);
        }
    }

    /** Taps the view at its middle as a finger would (for views that watch touches rather than clicks). */
    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up arrive 50 ms apart at the same centre point, which is what a view that
        // reacts to touches sees as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        Screens.wait(1000);
    }

    /**
     * Each address reads as "contact phone isdefault" in store order, so the assertions check both
     * the defaults and the order of the entries.
     */
    static List<String> addresses() {
        List<String> addresses = new ArrayList<>();
        for (JsonElement address : Backend.server().store.list("addresses")) {
            JsonObject info = address.getAsJsonObject();
            addresses.add(info.get("contactPerson").getAsString() + " " + info.get("contactPhone").getAsString() + " " + info.get("isdefault").getAsString());
        }
        return addresses;
    }

    @Test
    public void buyNowOrderTakesAnAddressFromTheBookAndAVatInvoice() throws Exception {
        Screens.loginAs("13800000001", "abc123");
        // Buying now takes the unit, quantity and goods id from the extras instead of the cart:
        // one of 10062 at 265.00, with no discount.
        Intent buyNow = new Intent(RuntimeEnvironment.getApplication(), SubmitOrderActivity_.class).putExtra("is_buyerNow", true)
                .putExtra("goods_sales_info_id", 10062L).putExtra("goods_qit", 1L).putExtra("goods_id", 1006L);
        Activity order = Robolectric.buildActivity(SubmitOrderActivity_.class, buyNow).setup().get();
        Screens.settle();
        assertEquals("张三|¥265.00|¥0.00|¥265.00|1种总数1|", texts(order, R.id.tv_name, R.id.tv_GoodsMoney, R.id.tv_favorableMoney, R.id.tv_payMoney, R.id.tv_goodsPiece));

        order.findViewById(R.id.ll_changeAddress).performClick();
        Activity book = Screens.next(order);
        Screens.settle();
        TagFlowLayout list = book.findViewById(R.id.tf_address);
        assertEquals("张三|13800000001|默认|浙江省杭州市西湖区文三路 100 号|选择|编辑|李四|13900000002|浙江省杭州市拱墅区湖墅南路 8 号仓库|选择|编辑|", Views.texts(list));

        book.findViewById(R.id.ll_add_address).performClick();
        Activity create = Screens.next(book);
        ((EditText) create.findViewById(R.id.ed_name)).setText("王仓管");
        ((EditText) create.findViewById(R.id.ed_phone)).setText("13700001111");
        ((EditText) create.findViewById(R.id.ed_detail_address)).setText("药行街 9 号");
        create.findViewById(R.id.iv_select_address).performClick();
        pickRegions("浙江省", "宁波市", "海曙区");
        assertEquals("浙江省/宁波市/海曙区/", ((TextView) create.findViewById(R.id.tv_address)).getText().toString());
        // `SwitchButton` reacts to touches, so a real touch sequence sets the new address as the
        // default.
        tap(create.findViewById(R.id.iv_switch));
        create.findViewById(R.id.tv_save).performClick();
        Screens.settle();
        assertTrue(create.isFinishing());
        assertEquals(Arrays.asList("张三 13800000001 N", "李四 13900000002 N", "张三 13800000001 Y", "王仓管 13700001111 Y"), addresses());

        // Finishing the create screen does not resume the address book under Robolectric, so
        // onResume is called by hand to make it reload the list.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(book);
        Screens.settle();
        assertTrue(Views.texts(list).startsWith("王仓管|13700001111|默认|浙江省宁波市海曙区药行街 9 号|"));
        // Child indexes follow the order of the reloaded book, with the new default 王仓管 first;
        // child 2 is the Gongshu address, as its region text shows.
        list.getChildAt(2).findViewById(R.id.edit_address).performClick();
        Activity edit = Screens.next(book);
        assertEquals("浙江省杭州市拱墅区", ((TextView) edit.findViewById(R.id.tv_select_address)).getText().toString());
        ((EditText) edit.findViewById(R.id.ed_phone)).setText("13900000009");
        edit.findViewById(R.id.tvSave).performClick();
        Screens.settle();
        assertTrue(edit.isFinishing());
        list.getChildAt(0).findViewById(R.id.edit_address).performClick();
        Activity keep = Screens.next(book);
        assertTrue(((SwitchButton) keep.findViewById(R.id.iv_switch)).isChecked());
        keep.findViewById(R.id.tvSave).performClick();
        Screens.settle();
        list.getChildAt(1).findViewById(R.id.edit_address).performClick();
        Activity remove = Screens.next(book);
        remove.findViewById(R.id.txt_right).performClick();
        Screens.settle();
        assertEquals("✓ 删除地址成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("李四 13900000009 N", "张三 13800000001 Y", "王仓管 13700001111 Y"), addresses());

        InstrumentationRegistry.getInstrumentation().callActivityOnResume(book);
        Screens.settle();
        // After another reload, child 1 is the 李四 address; choosing it and going back sets the
        // book's result, which is passed to the order screen by hand.
        list.getChildAt(1).findViewById(R.id.cb_select).performClick();
        book.findViewById(R.id.ib_back).performClick();
        shadowOf(order).receiveResult(book.getIntent(), shadowOf(book).getResultCode(), shadowOf(book).getResultIntent());
        assertEquals("李四|13900000009|浙江省杭州市拱墅区湖墅南路 8 号仓库|", texts(order, R.id.tv_name, R.id.tv_phome, R.id.tv_address));

        order.findViewById(R.id.tv_fapiao).performClick();
        Activity invoice = Screens.next(order);
        // The third box is the VAT invoice, which shows the five extra fields filled in below.
        invoice.findViewById(R.id.cb_isChecked3).performClick();
        assertEquals(View.VISIBLE, invoice.findViewById(R.id.ll_zengzhishui_fapiao).getVisibility());
        String[] vat = {"杭州三江超市有限公司", "商品明细", "工商银行杭州文三路支行", "1202020109900012345", "91330106MA2B3C4D5E"};
        int[] fields = {R.id.invoiceHeader2, R.id.invoiceContent2, R.id.openBank2, R.id.bankNumber2, R.id.identificationNumber2};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) invoice.findViewById(fields[i])).setText(vat[i]);
        }
        invoice.findViewById(R.id.tv_submit).performClick();
        assertEquals("增值税发票", ((TextView) order.findViewById(R.id.tv_fapiao)).getText().toString());

        order.findViewById(R.id.tv_submitOrder).performClick();
        Activity state = Screens.awaitNext(order);
        JsonObject placed = lastOrder();
        assertEquals("李四|浙江省杭州市拱墅区湖墅南路 8 号仓库|[{10062x1}] []", fields(placed, "contactPerson", "address_detail") + lines(placed));
        // This test never filled the cart, so an empty cart shows that buying now did not add the
        // unit to it.
        assertEquals(0, Backend.server().store.list("carts").size());
        state.findViewById(R.id.tv_complete).performClick();
        assertEquals(MyOrderActivity_.class.getName(), shadowOf(state).getNextStartedActivity().getComponent().getClassName());

        Activity detail = Robolectric.buildActivity(OrderDetailsActivity_.class, new Intent().putExtra("order_id", placed.get("id").getAsLong())).setup().get();
        Screens.settle();
        detail.findViewById(R.id.tv_order_fapiao).performClick();
        Activity shown = Screens.next(detail);
        // The invoice screen opened from the order detail uses the same five field ids, and
        // `String.join` plus a trailing "|" matches the format of `texts`.
        assertEquals(String.join("|", vat) + "|", texts(shown, fields));
    }

    @Test
    public void payWayScreenReturnsTheChosenMethod() throws Exception {
        // The store's pay methods are turned into `PayType` beans with Gson, so the screen gets
        // the same objects the app would receive.
        List<PayType> methods = new Gson().fromJson(Backend.server().store.list("payMethods"), new TypeToken<List<PayType>>() {
        }.getType());
        SerializableMap extra = new SerializableMap();
        // The screen reads its list from the "serializableMap" extra under the key "Paylist".
        extra.setMap(Collections.singletonMap("Paylist", methods));
        Activity screen = Robolectric.buildActivity(SelectPayWayActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectPayWayActivity_.class).putExtra("serializableMap", extra)).setup().get();
        RecyclerView list = screen.findViewById(R.id.rc_pay_type);
        assertEquals(Arrays.asList("在线支付|下单后在线付款||", "货到付款|收货时付款||"), Views.rows(list));
        Views.row(list, 1).findViewById(R.id.cb_isChecked).performClick();
        // The choice is single: ticking row 1 unchecks row 0.
        assertFalse(((CheckBox) Views.row(list, 0).findViewById(R.id.cb_isChecked)).isChecked());
        screen.findViewById(R.id.tv_affirm).performClick();
        // The screen returns result code 1 with the chosen `PayType`; the second method's type is
        // POD.
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals("POD", ((PayType) shadowOf(screen).getResultIntent().getSerializableExtra("payType")).getPaymethod_type());
    }
}

/*
 * Robolectric tests for the buyer's orders, from the Mine tab into the order list, its tabs,
 * paging, search and filter. They go on to the detail screen with its goods, invoice, remarks,
 * attachments and deliveries. Each test acts through the views and then checks both the screen and
 * the backend store reached through Backend.server().store. The helpers chain together: mine logs
 * in, myOrders opens the list, and detail opens one order's detail screen. numbers, find and
 * clickText read and act on what is shown. confirm presses the positive button of the latest
 * MaterialDialog, and tap and pickPicture give input to screens that watch touches or expect a
 * picked file. MineTest reuses mine, numbers, find and confirm.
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.miraren.kxdh.dhactivity.CancelOrderActivity_;
import com.miraren.kxdh.dhactivity.DeliverDetailActivity_;
import com.miraren.kxdh.dhactivity.MyOrderActivity;
import com.miraren.kxdh.dhactivity.OrderDetailsActivity;
import com.miraren.kxdh.dhactivity.OrderFiltrateActivity_;
import com.miraren.kxdh.dhactivity.ShippedDetailActivity_;
import com.miraren.kxdh.dhactivity.ShoppingCartActivity_;
import com.miraren.kxdh.dhbean.responsebean.OrderDeliverBean;
import com.miraren.kxdh.dhbean.responsebean.OrderShippBean;
import com.miraren.kxdh.dhservice.MyIntentService;
import com.miraren.kxdh.server.OrderApi;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The buyer's orders: list, search, cancel, remove, buy again, detail, deliveries. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class OrdersTest {

    /** Logs in as the buyer of 鲜丰食品批发 and opens the Mine tab. */
    static Activity mine() throws ClassNotFoundException {
        // 13800000001 is the buyer login; the tests see it as 张三 of 三江超市.
        Activity home = Screens.loginAs("13800000001", "abc123");
        Screens.settle();
        home.findViewById(R.id.rb_mine).performClick();
        Screens.settle();
        return home;
    }

    /** Mine's "all orders", loaded. */
    static Activity myOrders() throws ClassNotFoundException {
        Activity home = mine();
        home.findViewById(R.id.tv_allOrder).performClick();
        Activity orders = Screens.next(home);
        Screens.settle();
        return orders;
    }

    static JsonObject order(long id) {
        // Looks the order up by its id in the store's orders collection. The tests expect null
        // once the order has been deleted.
        return Backend.server().store.find("orders", "id", id);
    }

    /** The order numbers the list shows, in order. */
    static List<String> numbers(RecyclerView list) {
        List<String> numbers = new ArrayList<>();
        for (String row : Views.rows(list)) {
            // Each row is taken to start with 订单编号：, and the number ends at the first '|'. For
            // example, "订单编号：DD202405280002|待发货|…" yields DD202405280002.
            numbers.add(row.substring("订单编号：".length(), row.indexOf('|')));
        }
        return numbers;
    }

    /** Clicks the visible text view under the root that shows exactly the text. */
    static void clickText(View root, String text) {
        // Unlike Views' lookups, this matches only visible views with exactly the given text, so
        // the tab titles of magic_indicator can be clicked by their label.
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("nothing shows " + text + " in " + Views.texts(root));
        }
        view.performClick();
        Screens.settle();
    }

    static View find(View view, String text) {
        // A view that is not VISIBLE stops the search for its whole subtree, including any visible
        // children.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Depth-first in child order, returning the first match, so of two views with the same
        // text the earlier one in the tree wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Confirms the dialog shown last. */
    static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Screens.settle();
    }

    @Test
    public void myOrdersShowsTabsPagesSearchesAndFilters() throws Exception {
        // Eighteen extra orders of two units of goods 10031 are created for seller 1 and buyer
        // 101. Together with the two newest seeded orders they fill the first page of 20 rows.
        JsonObject row = new JsonParser().parse("{\"goods_sales_info_id\": 10031, \"goods_qit\": 2}").getAsJsonObject();
        for (int i = 1; i <= 18; i++) {
            OrderApi.newOrder(Backend.server().store, 1, 101, "NORMAL", Collections.singletonList(row), "张三");
        }
        Activity orders = myOrders();
        RecyclerView list = orders.findViewById(R.id.swipe_target);
        assertEquals(20, list.getAdapter().getItemCount());
        List<String> rows = Views.rows(list);
        // Each new order shows 36.00 per case times 2, so ¥72.00. Its number is matched by pattern
        // because it is generated: DD, eight digits, then 1000 and two digits.
        assertTrue(rows.get(0), rows.get(0).matches("订单编号：DD\\d{8}1000\\d\\d\\|待审核\\|\\(未付款\\)\\|下单类型: 普通订单\\|康师傅冰红茶 500ml\\|36.00/箱\\|x2\\|1种总数2\\|实付:\\|¥72.00\\|查看订单\\|付款\\|作废\\|再次购买\\|"));
        // The seeded orders come after the 18 new ones, at positions 18 and 19.
        assertEquals(Arrays.asList("DD202406020006", "DD202406010001"), numbers(list).subList(18, 20));
        // Pulling up loads the next page, which appends the four older seeded orders at positions
        // 20 to 23.
        Views.pullUp(orders.findViewById(R.id.swipeToLoadLayout));
        Screens.settle();
        assertEquals(Arrays.asList("DD202405280002", "DD202405200003", "DD202405100004", "DD202405050005"), numbers(list).subList(20, 24));
        // Four 桶 at 68.00 each give the row's ¥272.00.
        assertEquals("订单编号：DD202405280002|待发货|(部分付款)|下单类型: 普通订单|金龙鱼食用调和油 5L|68.00/桶|x4|1种总数4|实付:|¥272.00|查看订单|付款|再次购买|",
                Views.rows(list).get(20));

        // The 待收货 tab keeps only DD202405200003, and the 回收站 tab only the cancelled
        // DD202405050005.
        clickText(orders.findViewById(R.id.magic_indicator), "待收货");
        assertEquals(Arrays.asList("DD202405200003"), numbers(list));
        clickText(orders.findViewById(R.id.magic_indicator), "回收站");
        assertEquals(Arrays.asList("DD202405050005"), numbers(list));

        orders.findViewById(R.id.ib_right).performClick();
        Activity search = Screens.next(orders);
        assertEquals("请输入订单编号", ((EditText) search.findViewById(R.id.ed_search)).getHint().toString());
        ((EditText) search.findViewById(R.id.ed_search)).setText("0528");
        search.findViewById(R.id.tv_search).performClick();
        Activity result = Screens.next(search);
        Screens.settle();
        assertEquals(Arrays.asList("DD202405280002"), numbers(result.findViewById(R.id.swipe_target)));

        // The filter is started for a result from the list (request code 9), so the list can
        // receive the filter's choice.
        orders.startActivityForResult(new Intent(orders, OrderFiltrateActivity_.class), 9);
        Activity filter = Screens.next(orders);
        filter.findViewById(R.id.tv_payState).performClick();
        Screens.settle();
        RecyclerView states = Views.popup().getContentView().findViewById(R.id.rc_state);
        assertEquals(Arrays.asList("全部||", "未付款||", "部分付款||", "已付款||"), Views.rows(states));
        // Row 2 is 部分付款 in the pay-state popup, whose rows are 全部, 未付款, 部分付款, 已付款.
        Views.row(states, 2).findViewById(R.id.cb_isChecked).performClick();
        Views.popup().getContentView().findViewById(R.id.tv_confirm).performClick();
        assertEquals("部分付款", ((TextView) filter.findViewById(R.id.tv_payState)).getText().toString());
        filter.findViewById(R.id.tv_confirm).performClick();
        assertTrue(filter.isFinishing());
        // The filter's result is handed back to the list by hand, with the intent the list started
        // for result. onResume then reloads the list under the new filter, leaving the one partly
        // paid order.
        shadowOf(orders).receiveResult(shadowOf(orders).getNextStartedActivityForResult().intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        ((MyOrderActivity) orders).onResume();
        Screens.settle();
        assertEquals(Arrays.asList("DD202405280002"), numbers(list));
    }

    @Test
    public void listCancelsRemovesAndBuysAgain() throws Exception {
        Activity orders = myOrders();
        RecyclerView list = orders.findViewById(R.id.swipe_target);
        // Cancelling DD202406010001 sets order 5001 to Cancelled. Its row then offers only 查看订单
        // and 删除订单.
        Views.rowWith(list, "DD202406010001").findViewById(R.id.zuifei_order).performClick();
        confirm();
        assertEquals("成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("Cancelled", order(5001).get("order_status").getAsString());
        assertEquals("订单编号：DD202406010001|已作废|(未付款)|下单类型: 普通订单|2种|清单|2种总数15|实付:|¥329.0|查看订单|删除订单|",
                Views.texts(Views.rowWith(list, "DD202406010001")));

        Views.rowWith(list, "DD202406010001").findViewById(R.id.delete_order).performClick();
        confirm();
        assertNull(order(5001));
        // After the delete, five rows are left in the list.
        assertEquals(5, list.getAdapter().getItemCount());

        // Buying DD202405200003 again opens the cart, and its three lines end up in the store's
        // cart with their order quantities.
        Views.rowWith(list, "DD202405200003").findViewById(R.id.buy_order_next).performClick();
        confirm();
        assertEquals(ShoppingCartActivity_.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
        assertEquals("[10022x3, 10071x12, 10051x2]", cart().toString());
    }

    /** The unit ids in the buyer's cart, each as often as its quantity says. */
    static List<String> cart() {
        List<String> units = new ArrayList<>();
        // Each cart row gives one entry of the form unit id x quantity, in the store's order.
        for (JsonElement row : Backend.server().store.list("carts")) {
            units.add(row.getAsJsonObject().get("goods_sales_info_id") + "x" + row.getAsJsonObject().get("goods_qit"));
        }
        return units;
    }

    /** The detail of the list's order, opened from its "查看订单" button. */
    static Activity detail(Activity orders, String orderNo) throws ClassNotFoundException {
        // The row is found by the order number it shows, and its check_order button opens the
        // detail.
        Views.rowWith(orders.findViewById(R.id.swipe_target), orderNo).findViewById(R.id.check_order).performClick();
        Activity detail = Screens.next(orders);
        Screens.settle();
        return detail;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void detailCancelsThenRemovesTheOrder() throws Exception {
        Activity orders = myOrders();
        Activity detail = detail(orders, "DD202406010001");
        // A pending order offers cancel and hides delete.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_delete).getVisibility());
        detail.findViewById(R.id.tv_cancel).performClick();
        confirm();
        // After cancelling, the detail shows 已作废 and hides the cancel button. A second trace entry
        // 作废订单 is added to the order.
        assertEquals("作废订单成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("已作废", text(detail, R.id.tv_orderState));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_cancel).getVisibility());
        assertEquals("作废订单", order(5001).getAsJsonArray("trace").get(1).getAsJsonObject().get("operate_type_desc").getAsString());

        // Deleting finishes the detail screen and removes order 5001 from the store.
        detail.findViewById(R.id.tv_delete).performClick();
        confirm();
        assertEquals("删除订单成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertNull(order(5001));
    }

    @Test
    public void detailShowsTheOrderAndItsGoodsInvoiceAndRemarks() throws Exception {
        Activity detail = detail(myOrders(), "DD202405200003");
        // The goods are 3 kinds with 3 + 12 + 2 = 17 units.
        assertEquals("订单编号：DD202405200003|待收货|张三|13800000001|浙江省杭州市西湖区文三路 100 号|3种|3种总数17", String.join("|",
                text(detail, R.id.tv_order_no), text(detail, R.id.tv_orderState), text(detail, R.id.tv_name), text(detail, R.id.tv_phome),
                text(detail, R.id.tv_address), text(detail, R.id.number_cases), text(detail, R.id.tv_number_of_cases)));
        // Goods of 3×48.00 + 12×18.50 + 2×79.00 = ¥524.00, less the ¥15.00 discount, come to the
        // ¥509.00 paid.
        assertEquals("货到付款|暂无|增值税发票|0条|0张|部分出库/部分收货|已付款|¥524.00|¥15.00|¥509.00", String.join("|",
                text(detail, R.id.order_pay_type), text(detail, R.id.hope_recipient_time), text(detail, R.id.tv_order_fapiao),
                text(detail, R.id.tv_order_note), text(detail, R.id.tv_order_fujian), text(detail, R.id.tv_deliverGoods),
                text(detail, R.id.tv_payRecord), text(detail, R.id.tv_GoodsMoney), text(detail, R.id.tv_favorableMoney), text(detail, R.id.tv_payMoney)));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_daifukuang).getVisibility());
        assertEquals(5, ((RecyclerView) detail.findViewById(R.id.rc_orderFlow)).getAdapter().getItemCount());
        // The fourth flow entry is the receipt of shipment CK202405210001 by 张三.
        assertEquals("2024-05-22 10:30:00|确认收货（CK202405210001）|张三|13800000001|", Views.rows(detail.findViewById(R.id.rc_orderFlow)).get(3));

        detail.findViewById(R.id.order_details).performClick();
        Activity goods = Screens.next(detail);
        Screens.settle();
        assertEquals("3种总数17|524.00", text(goods, R.id.tv_number_of_cases) + "|" + text(goods, R.id.tv_money));
        assertEquals(Arrays.asList("可口可乐 330ml 罐装|48.00/箱|x3|", "海天金标生抽 1.9L|18.50/瓶|x12|", "十月稻田五常大米 10kg|79.00/袋|x2|"),
                Views.rows(goods.findViewById(R.id.rc_goods)));

        detail.findViewById(R.id.tv_order_fapiao).performClick();
        Activity invoice = Screens.next(detail);
        assertEquals("杭州三江超市有限公司|商品明细|工商银行杭州文三路支行|1202020109900012345|91330106MA2B3C4D5E", String.join("|",
                text(invoice, R.id.invoiceHeader2), text(invoice, R.id.invoiceContent2), text(invoice, R.id.openBank2),
                text(invoice, R.id.bankNumber2), text(invoice, R.id.identificationNumber2)));
        // The invoice is a VAT invoice, so the plain-invoice section stays hidden.
        assertEquals(View.GONE, invoice.findViewById(R.id.ll_commom_fapiao).getVisibility());

        detail.findViewById(R.id.tv_beizhu).performClick();
        Activity remarks = Screens.next(detail);
        remarks.findViewById(R.id.tv_addnotes).performClick();
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The remark is entered with spaces around it, but the list and the store hold it as
        // 周末不收货, without them.
        input.getInputEditText().setText(" 周末不收货 ");
        confirm();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Views.rows(remarks.findViewById(R.id.rv_notes)).get(0).startsWith("周末不收货|张三|"));
        assertEquals("周末不收货", order(5003).getAsJsonArray("remarks").get(0).getAsJsonObject().get("remark").getAsString());
        // Adding the remark also updates the detail screen's count to 1条.
        assertEquals("1条", text(detail, R.id.tv_order_note));
    }

    /** Taps the list's row as a finger would (for lists that watch touches rather than clicks). */
    static void tap(RecyclerView list, int position) {
        View row = Views.row(list, position);
        // The tap lands at the centre of the row, in the list's own coordinates, because the event
        // is dispatched to the list.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up follows the down 50 ms later at the same point, with no move in between.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Puts a picture in the device's gallery and picks it on the attachment screen, as the user would. */
    static void pickPicture(Activity attach, String name) throws Exception {
        // An 8×8 PNG is written into the public Pictures folder first, so the picker has an image
        // to offer at position 0.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, name))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(attach.findViewById(R.id.recycler_view), 0);
        Activity picker = Screens.next(attach);
        // The picker is driven by layout position: its content root's second child is the image
        // grid, and the first child's second child is the button that confirms the pick.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        GridView grid = (GridView) root.getChildAt(1);
        grid.performItemClick(null, 0, 0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        // The picker's result is passed back to the attachment screen by hand, with RESULT_OK.
        // Submitting then finishes that screen.
        shadowOf(attach).receiveResult(shadowOf(attach).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        attach.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void attachmentsArePickedUploadedAndViewed() throws Exception {
        Activity detail = detail(myOrders(), "DD202405200003");
        detail.findViewById(R.id.tv_order_fujian).performClick();
        Activity attach = Screens.next(detail);
        pickPicture(attach, "receipt.png");
        assertTrue(attach.isFinishing());
        // The detail's attachment count reads 1张 before the upload has run.
        assertEquals("1张", text(detail, R.id.tv_order_fujian));

        // The upload count is taken before the service runs, so the new record is the one at index
        // seeded.
        int seeded = Backend.server().store.list("uploads").size();
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The queued service intent is run by hand. The test then waits until the store gains one
        // upload.
        Robolectric.buildIntentService(MyIntentService.class, upload).create().startCommand(0, 1);
        Screens.until("the upload", () -> Backend.server().store.list("uploads").size() == seeded + 1);
        JsonObject file = Backend.server().store.list("uploads").get(seeded).getAsJsonObject();
        // The upload is filed under orderAttachment, keyed by the order number and supplier
        // GYS0001, and its file_key ends with the picked file's name.
        assertEquals("orderAttachment|DD202405200003|GYS0001", file.get("bucketName").getAsString() + "|" + file.get("key_id").getAsString() + "|" + file.get("supplier_no").getAsString());
        assertTrue(file.get("file_key").getAsString().endsWith("-receipt.png"));

        ((OrderDetailsActivity) detail).onResume();
        Screens.settle();
        detail.findViewById(R.id.tv_order_fujian).performClick();
        Activity files = Screens.next(detail);
        assertEquals(Arrays.asList(file.get("file_url").getAsString()), files.getIntent().getStringArrayListExtra("files"));
        assertEquals(1, ((RecyclerView) files.findViewById(R.id.rv_fujian)).getAdapter().getItemCount());
    }

    @Test
    public void deliveriesListShipmentsWaitingGoodsAndConfirmReceipt() throws Exception {
        Activity detail = detail(myOrders(), "DD202405200003");
        detail.findViewById(R.id.tv_deliverGoods).performClick();
        Activity deliveries = Screens.next(detail);
        Screens.settle();
        // One unit is still waiting to ship, and two shipments exist: the first received, the
        // second waiting for receipt with its 确认收货 button.
        assertEquals("1件", text(deliveries, R.id.tv_deleiver));
        RecyclerView shipments = deliveries.findViewById(R.id.rv_shiped);
        assertEquals(Arrays.asList(
                "出库单号：|CK202405210001|已收货|出库时间|2024-05-21 08:40:00|发货日期|2024-05-21|物流公司|顺丰速运|物流单号|SF1300000001|商品数量|1件|",
                "出库单号：|CK202405230002|待收货|出库时间|2024-05-23 13:30:00|发货日期|2024-05-23|物流公司|自有车辆|物流单号|浙A12345|商品数量|1件|确认收货|"),
                Views.rows(shipments));

        // Opening the second shipment shows its single line: 12 bottles ordered and 12 shipped.
        Views.row(shipments, 1).findViewById(R.id.tv_out_num).performClick();
        Activity shipped = Screens.next(deliveries);
        assertEquals(Arrays.asList("海天金标生抽 1.9L|订购:|12瓶|已出库:|12瓶|"),
                Views.rows(Views.row(shipped.findViewById(R.id.rc_goodslist), 0).findViewById(R.id.rc_ruku1)));

        // The waiting goods are the 2 bags of rice not yet shipped.
        deliveries.findViewById(R.id.ll_deleiver).performClick();
        Activity waiting = Screens.next(deliveries);
        assertEquals(Arrays.asList("十月稻田五常大米 10kg|订购:|2袋|待出库:|2袋|"),
                Views.rows(Views.row(waiting.findViewById(R.id.rc_goodslist), 0).findViewById(R.id.rc_groupgoods)));

        // Receiving the second shipment marks it received. The order stays Shipped, since goods
        // are still waiting, and the order flow grows from 5 to 6 entries.
        Views.row(shipments, 1).findViewById(R.id.tv_submitOrder).performClick();
        confirm();
        assertEquals("签收成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("received", order(5003).getAsJsonArray("deliveries").get(1).getAsJsonObject().get("status").getAsString());
        assertEquals("Shipped", order(5003).get("order_status").getAsString());
        assertTrue(Views.rows(shipments).get(1).endsWith("|已收货|出库时间|2024-05-23 13:30:00|发货日期|2024-05-23|物流公司|自有车辆|物流单号|浙A12345|商品数量|1件|"));
        assertEquals("部分出库/部分收货", text(detail, R.id.tv_deliverGoods));
        assertEquals(6, ((RecyclerView) detail.findViewById(R.id.rc_orderFlow)).getAdapter().getItemCount());
    }

    @Test
    public void deliveryScreensNothingOpensShowWhatTheyAreGiven() {
        Gson gson = new Gson();
        // These screens are built directly, with beans parsed by Gson as their goodsList extra,
        // and they show the data they are given.
        ArrayList<OrderDeliverBean> goods = gson.fromJson("[{\"goods_name\": \"海天金标生抽 1.9L\", \"package_guide\": \"1瓶=1瓶\", "
                + "\"delivery_qit_desc\": \"12瓶\", \"out_goods_qit_desc\": \"12瓶\"}]", new TypeToken<ArrayList<OrderDeliverBean>>() {
        }.getType());
        Activity delivery = Robolectric.buildActivity(DeliverDetailActivity_.class, new Intent().putExtra("goodsList", goods)).setup().get();
        assertEquals(Arrays.asList("海天金标生抽 1.9L|单位换算：1瓶=1瓶|订购数量：12瓶|出库数量：12瓶|"), Views.rows(delivery.findViewById(R.id.rc_goodslist)));

        ArrayList<OrderShippBean> shipments = gson.fromJson("[{\"id\": 7002, \"ckNo\": \"CK202405230002\"}]", new TypeToken<ArrayList<OrderShippBean>>() {
        }.getType());
        Activity shipped = Robolectric.buildActivity(ShippedDetailActivity_.class, new Intent().putExtra("goodsList", shipments)).setup().get();
        assertEquals("已发货记录", text(shipped, R.id.tv_title));
        assertEquals(1, ((RecyclerView) shipped.findViewById(R.id.rc_goodslist)).getAdapter().getItemCount());
        // A row of the shipped list has no nested goods list.
        assertNull(Views.row(shipped.findViewById(R.id.rc_goodslist), 0).findViewById(R.id.rc_goodslist));

        Activity cancel = Robolectric.buildActivity(CancelOrderActivity_.class).setup().get();
        cancel.findViewById(R.id.tv_cause).performClick();
        // The cause dialog lists three causes; picking row 1 fills tv_cause with 卖家库存不足 and closes
        // the dialog.
        RecyclerView causes = ShadowDialog.getLatestDialog().findViewById(R.id.rc_cause);
        assertEquals(Arrays.asList("买家取消订单|", "卖家库存不足|", "其他|"), Views.rows(causes));
        Views.row(causes, 1).findViewById(R.id.tv_item_history).performClick();
        assertEquals("卖家库存不足", text(cancel, R.id.tv_cause));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        cancel.findViewById(R.id.tv_confim).performClick();
        // Confirming the cancel screen does not finish it.
        assertTrue(!cancel.isFinishing());
    }
}

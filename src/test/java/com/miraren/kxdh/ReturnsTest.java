/*
 * Robolectric tests that drive the merchant's returns through real screens against the in-process
 * Backend. They cover making a return from a client's order into the return cart, confirming and
 * submitting it with address, remarks and logistics, filtering, voiding and deleting in the
 * returns list, the detail screens, and the buyer's own returns list. The helpers chain together:
 * open clicks a view, waits for the activity that click starts, builds it to resumed and settles
 * the network, and result hands a finished screen's result back to its caller. Constants.BUYER_ID
 * and is_dkxd are static and are cleared around every test, while the server store is read
 * directly to check what each request changed.
 */
package com.miraren.kxdh;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.miraren.kxdh.dhactivity.TuiHuoAddressActivity;
import com.miraren.kxdh.dhactivity.glactivity.TuiHuoDeliverDetailActivity_;
import com.miraren.kxdh.dhapplication.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.miraren.kxdh.CarSalesTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The merchant's returns: make one for a client, confirm and submit it, the returns list and a return's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class ReturnsTest {

    /**
     * Runs both before and after each test because the Constants fields are static and outlive a
     * test, so no test starts with a client left selected by another.
     */
    @Before
    @After
    public void noClient() {
        Constants.BUYER_ID = null;
        Constants.is_dkxd = "N";
    }

    /** Logs in as the manager of 鲜丰食品批发 and opens the returns tab of the orders page. */
    static Activity returnsTab() throws ClassNotFoundException {
        // SessionTest shows this account lands on the manager home, which holds the orders tab
        // clicked next.
        Activity home = Screens.loginAs("13800000002", "abc123");
        home.findViewById(R.id.rb_managorder).performClick();
        // Each click fires requests, so settling before the next click makes the tab's views and
        // rows reflect the replies rather than an empty first layout.
        Screens.settle();
        home.findViewById(R.id.ll_tuihuodan).performClick();
        Screens.settle();
        return home;
    }

    /**
     * Precondition: the click must start an activity from `from`; otherwise awaitNext times out
     * after 10 s with an AssertionError. Settling after the new screen is built lets its first
     * requests fill its lists before the caller reads them.
     */
    static Activity open(Activity from, View view) throws ClassNotFoundException {
        view.performClick();
        Activity next = Screens.awaitNext(from);
        Screens.settle();
        return next;
    }

    /** Hands the result of the screen started for a result back to the one that started it. */
    static void result(Activity from, Activity to) {
        // Robolectric does not carry results between activities built separately, so this calls
        // from's onActivityResult with the code and intent that `to` set through setResult. Call
        // it only after `to` has finished setting its result, for a screen that `from` started for
        // a result.
        shadowOf(from).receiveResult(new Intent(from, to.getClass()), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        Screens.settle();
    }

    /**
     * Throws ClassCastException if the id is not a TextView; an EditText also works because it is
     * a TextView.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void makesAReturnFromAClientsOrderIntoTheReturnCart() throws Exception {
        Activity home = returnsTab();
        Activity clients = open(home, home.findViewById(R.id.iv_myorder_add));
        RecyclerView list = clients.findViewById(R.id.swipe_target);
        // The client picker lists both clients of this merchant before any search.
        assertEquals(Arrays.asList("张三|13800000001|三江超市|退货|", "王五|13800000003|王五便利店|退货|"), Views.rows(list));
        ((EditText) clients.findViewById(R.id.ed_search)).setText("王五");
        clients.findViewById(R.id.tv_search).performClick();
        Screens.settle();
        assertEquals(Arrays.asList("王五|13800000003|王五便利店|退货|"), Views.rows(list));
        // Closing the search has to bring the full list back, because the next step needs the
        // other client's row.
        clients.findViewById(R.id.iv_close).performClick();
        Screens.settle();

        // tv_xiadan on a client row opens that client's orders. These are the orders a return can
        // be drawn from, two of them here.
        Activity orders = open(clients, Views.rowWith(list, "三江超市").findViewById(R.id.tv_xiadan));
        RecyclerView orderList = orders.findViewById(R.id.swipe_target);
        assertEquals(Arrays.asList("订单编号:DD202405200003|【已付款】|【部分发货】|2024-05-20 10:12:00|普通订单|2种|  查看 >|合计：|¥509.00|选择商品|",
                "订单编号:DD202405100004|【已付款】|【已发货】|2024-05-10 16:40:00|普通订单|1种|  查看 >|合计：|¥72.00|选择商品|"), Views.rows(orderList));
        // Tapping the third state chip (index 2) and confirming narrows the two orders to one. The
        // filter screen only reaches the orders screen through result, hence the call right after
        // confirm.
        Activity filter = open(orders, orders.findViewById(R.id.ib_right2));
        ((ViewGroup) filter.findViewById(R.id.id_flowlayout_orderstate)).getChildAt(2).performClick();
        filter.findViewById(R.id.tv_confirm).performClick();
        result(orders, filter);
        assertEquals(1, orderList.getAdapter().getItemCount());

        Activity choose = open(orders, Views.rowWith(orderList, "DD202405200003").findViewById(R.id.tv_choose_goods));
        RecyclerView goods = choose.findViewById(R.id.rc_goods);
        assertEquals(Arrays.asList("|可口可乐 330ml 罐装|单位换算：330ml*24罐|可退数量：1箱|¥48.00/箱|箱|－|1|＋|",
                "|海天金标生抽 1.9L|单位换算：1.9L*1瓶|可退数量：10瓶|¥18.50/瓶|瓶|－|10|＋|"), Views.rows(goods));
        // Row 0 of the nested unit list under the soy sauce line holds its stepper. Two clicks on
        // iv_delete take the quantity from 10 to 8, which is the qit 8 stored in the cart below.
        View unit = Views.row(Views.rowWith(goods, "海天金标生抽").findViewById(R.id.rv_num), 0);
        unit.findViewById(R.id.iv_delete).performClick();
        unit.findViewById(R.id.iv_delete).performClick();
        // Select-all followed by unchecking the cola leaves only the soy sauce line selected, so
        // the cart gets one line and not two.
        choose.findViewById(R.id.cb_allChecked).performClick();
        Views.rowWith(goods, "可口可乐").findViewById(R.id.cb_checked).performClick();
        choose.findViewById(R.id.tv_add_tuihuodan).performClick();
        Screens.settle();
        // The cart line keeps the buyer, order and order-line ids, with the chosen quantity 8.
        assertEquals("[{\"id\":100000,\"buyer_id\":101,\"order_id\":5003,\"line_id\":50032,\"qit\":8}]", Backend.server().store.list("returnCarts").toString());
        // Once added, the returnable quantity drops to 10 − 8 = 2, and the stepper is capped to
        // that same 2.
        assertEquals("|海天金标生抽 1.9L|单位换算：1.9L*1瓶|可退数量：2瓶|¥18.50/瓶|瓶|－|2|＋|", Views.rows(goods).get(1));

        Activity cart = open(choose, choose.findViewById(R.id.ib_right2));
        // The amount is the chosen quantity times the unit price, 8 × 18.50 = 148.00, and the
        // total equals it because the cart holds only this line.
        assertEquals("退货单|编辑|三江超市|订单编号：DD202405200003|2024-05-20 10:12:00||海天金标生抽 1.9L|单位换算：1.9L*1瓶|可退数量：10瓶|已选数量：8瓶|"
                + "¥18.50/1.9L*1瓶/瓶|退货金额：|¥148.00|全选|合计：¥|148.00|提交|", Views.texts(cart.getWindow().getDecorView()));
    }

    /** Confirms the dialog shown last, after typing the text into its input if it has one. */
    static void confirm(String input) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        if (input != null) {
            dialog.getInputEditText().setText(input);
        }
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Screens.settle();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Opens the screen's logistics entry, fills in the date (month from 0), number and company, and saves. */
    static void enterLogistics(Activity screen, int year, int month, int day, String number, String company) throws ClassNotFoundException {
        Activity logistics = open(screen, screen.findViewById(R.id.ll_wuliu_info));
        logistics.findViewById(R.id.tv_wuliu_time).performClick();
        ((DatePicker) ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.datePicker)).updateDate(year, month, day);
        confirm(null);
        type(logistics, R.id.tv_wuliu_no, number);
        type(logistics, R.id.tv_wuliu_name, company);
        logistics.findViewById(R.id.tv_save).performClick();
        Screens.settle();
    }

    @Test
    public void confirmsAndSubmitsAReturnWithAddressRemarksAndLogistics() throws Exception {
        Activity home = returnsTab();
        // Seeds the cart straight through the API instead of the screens: 1 case of cola and 8
        // bottles of soy sauce for order 5003.
        Backend.post("/v1/rejected/doAddGysRejectedShopCart.do", Collections.singletonList(Backend.body("orderId", 5003, "buyerId", 101, "goodsVOs",
                Arrays.asList(Backend.body("goodsSalesInfoId", 10022, "goodsQit", 1), Backend.body("goodsSalesInfoId", 10071, "goodsQit", 8)))));
        Activity clients = open(home, home.findViewById(R.id.iv_myorder_add));
        Activity orders = open(clients, Views.rowWith(clients.findViewById(R.id.swipe_target), "三江超市").findViewById(R.id.tv_xiadan));
        Activity cart = open(orders, orders.findViewById(R.id.ib_right));
        assertEquals(Arrays.asList("订单编号：DD202405200003|2024-05-20 10:12:00||可口可乐 330ml 罐装|单位换算：330ml*24罐|可退数量：1箱|已选数量：1箱|¥48.00/330ml*24罐/箱|退货金额：|¥48.00|"
                + "|海天金标生抽 1.9L|单位换算：1.9L*1瓶|可退数量：10瓶|已选数量：8瓶|¥18.50/1.9L*1瓶/瓶|退货金额：|¥148.00|"), Views.rows(cart.findViewById(R.id.rc_shopping_cart)));
        // Selecting every line sends both to the confirmation screen, whose refund is 48.00 +
        // 148.00 = 196.00.
        cart.findViewById(R.id.cb_allChecked).performClick();
        Activity confirm = open(cart, cart.findViewById(R.id.tv_submit));
        View page = confirm.getWindow().getDecorView();
        assertEquals("确认退货单|客户名称|三江超市|张三|13800000001|默认|浙江省杭州市西湖区文三路 100 号|清单|物流信息|去填写|  >|备注信息|0|  >|退款金额|¥196.00|确认退货|",
                Views.texts(page));

        // The address book opens from the confirmation screen, and a new address is created from
        // inside it.
        Activity addresses = open(confirm, confirm.findViewById(R.id.ll_setaddress));
        Activity create = open(addresses, addresses.findViewById(R.id.ll_add_address));
        type(create, R.id.ed_name, "李四");
        type(create, R.id.ed_phone, "13900000004");
        type(create, R.id.ed_detail_address, "杭州市余杭区文一西路 8 号仓库");
        create.findViewById(R.id.tv_save).performClick();
        Screens.settle();
        ((TuiHuoAddressActivity) addresses).onResume();
        Screens.settle();
        ViewGroup tags = addresses.findViewById(R.id.tf_address);
        // The newly created address is the last tag, so its edit button is reached through the
        // last child.
        Activity edit = open(addresses, tags.getChildAt(tags.getChildCount() - 1).findViewById(R.id.edit_address));
        type(edit, R.id.ed_phone, "13900000005");
        edit.findViewById(R.id.tvSave).performClick();
        Screens.settle();
        ((TuiHuoAddressActivity) addresses).onResume();
        Screens.settle();
        assertEquals("李四|13900000005|杭州市余杭区文一西路 8 号仓库|选择|编辑|", Views.texts(tags.getChildAt(tags.getChildCount() - 1)));
        tags.getChildAt(tags.getChildCount() - 1).findViewById(R.id.cb_select).performClick();
        // Pressing back sets the selected address as the result, and result then delivers it to
        // the confirmation screen.
        addresses.onBackPressed();
        result(confirm, addresses);
        assertEquals("李四|13900000005|杭州市余杭区文一西路 8 号仓库", text(confirm, R.id.tv_address_name) + "|" + text(confirm, R.id.tv_address_phone) + "|" + text(confirm, R.id.tv_address));

        Activity remarks = open(confirm, confirm.findViewById(R.id.ll_beizhu_info));
        remarks.findViewById(R.id.tv_addNotes).performClick();
        // The remark is typed into the input dialog that tv_addNotes opens, and the confirmation
        // screen then shows a count of 1.
        confirm("生抽漏液，可乐胀罐");
        assertEquals("1", text(confirm, R.id.tv_beizhu_info));

        // The month is zero-based, so 5 means June, which is stored below as 2024-06-05.
        enterLogistics(confirm, 2024, 5, 5, "YT2024060501", "圆通速递");

        Activity goods = open(confirm, confirm.findViewById(R.id.order_details));
        assertEquals(Arrays.asList("订单编号：DD202405200003|2024-05-20 10:12:00|可口可乐 330ml 罐装|¥48.00/箱|退货数量：1箱|¥48.00|"
                + "海天金标生抽 1.9L|¥18.50/瓶|退货数量：8瓶|¥148.00|2种总数9|退货金额：|¥196.00|"),
                Views.rows(goods.findViewById(R.id.rv_tuihuo_goods_by_order)));

        // Submitting creates the return on the server. The newest stored return is the last one,
        // whose number the success screen must show.
        Activity success = open(confirm, confirm.findViewById(R.id.tv_confirm_tuihuo));
        JsonArray returns = Backend.server().store.list("returns");
        JsonObject made = returns.get(returns.size() - 1).getAsJsonObject();
        assertEquals("¥196.00|" + made.get("rejectedNo").getAsString(), text(success, R.id.tv_tuidan_money) + "|" + text(success, R.id.tv_tuidan_no));
        // rejectedBy5, 6 and 7 hold the chosen address's name, phone and street. The remark is
        // recorded with the logged-in manager as its author, and the return cart store is empty
        // after the submit.
        assertEquals("李四|13900000005|杭州市余杭区文一西路 8 号仓库|AUDITED|圆通速递 YT2024060501 2024-06-05|生抽漏液，可乐胀罐 李明|[]",
                made.get("rejectedBy5").getAsString() + "|" + made.get("rejectedBy6").getAsString() + "|" + made.get("rejectedBy7").getAsString() + "|"
                        + made.get("rejectedStatus").getAsString() + "|" + made.get("logisticsName").getAsString() + " " + made.get("logisticsNo").getAsString() + " "
                        + made.get("logisticsTime").getAsString() + "|" + made.getAsJsonArray("remarks").get(0).getAsJsonObject().get("detail").getAsString() + " "
                        + made.getAsJsonArray("remarks").get(0).getAsJsonObject().get("by").getAsString() + "|" + Backend.server().store.list("returnCarts"));
        Activity detail = open(success, success.findViewById(R.id.tv_check_order));
        // The detail screen shows the stored AUDITED status as 待退单审核.
        assertEquals(made.get("rejectedNo").getAsString() + "|待退单审核", text(detail, R.id.tv_order_no) + "|" + text(detail, R.id.tv_order_status));
    }

    @Test
    public void returnsListFiltersVoidsAndDeletes() throws Exception {
        Activity home = returnsTab();
        View tab = home.findViewById(R.id.ll_managerorder);
        RecyclerView list = tab.findViewById(R.id.swipe_target);
        // Three returns are listed newest first. Only the one awaiting return review offers 作废,
        // the void action.
        assertEquals(Arrays.asList("退单编号: TH202405260003|【待退单审核】|客户名称：三江超市|1种|1种总数2|¥37.00|(未退款)|打印|作废|查看|",
                "退单编号: TH202405240002|【待收货审核】|客户名称：三江超市|1种|1种总数2|¥96.00|(未退款)|打印|查看|",
                "退单编号: TH202405150001|【已完成】|客户名称：三江超市|1种|1种总数1|¥36.00|(已退款)|打印|查看|"), Views.rows(list));

        Activity filter = open(home, tab.findViewById(R.id.iv_myorder_screen));
        filter.findViewById(R.id.ll_orderState).performClick();
        // The state choices live in a pop-up opened from the filter screen, not in the filter
        // screen itself.
        RecyclerView states = Views.popup().getContentView().findViewById(R.id.rc_state);
        assertEquals(Arrays.asList("全部||", "待退单审核||", "待收货审核||", "已作废||", "已完成||"), Views.rows(states));
        // Row 4 is 已完成. The pop-up needs its own confirm before the filter screen's confirm and
        // the result hand-back.
        Views.row(states, 4).findViewById(R.id.cb_isChecked).performClick();
        Views.popup().getContentView().findViewById(R.id.tv_confirm).performClick();
        filter.findViewById(R.id.tv_confirm).performClick();
        result(home, filter);
        assertEquals(Arrays.asList("退单编号: TH202405150001|【已完成】|客户名称：三江超市|1种|1种总数1|¥36.00|(已退款)|打印|查看|"), Views.rows(list));
        filter = open(home, tab.findViewById(R.id.iv_myorder_screen));
        // tv_quite clears the chosen state, so after confirming, all 3 returns come back.
        filter.findViewById(R.id.tv_quite).performClick();
        filter.findViewById(R.id.tv_confirm).performClick();
        result(home, filter);
        assertEquals(3, list.getAdapter().getItemCount());

        Views.rowWith(list, "TH202405260003").findViewById(R.id.zuifei_order).performClick();
        // Voiding asks for a reason through an input dialog, and that reason is stored in
        // rejectedBy8 beside the ISCANCEL status.
        confirm("客户不退了");
        assertEquals("ISCANCEL|客户不退了", find("returns", 6003).get("rejectedStatus").getAsString() + "|" + find("returns", 6003).get("rejectedBy8").getAsString());
        // A voided return swaps its void button for 删除, the delete action, which the next step
        // clicks.
        assertEquals("退单编号: TH202405260003|【已作废】|客户名称：三江超市|1种|1种总数2|¥37.00|(未退款)|打印|删除|查看|", Views.rows(list).get(0));
        Views.rowWith(list, "TH202405260003").findViewById(R.id.delete_order).performClick();
        // The delete dialog has no input, so it is confirmed with null. The return leaves the
        // store and the list drops from 3 rows to 2.
        confirm(null);
        assertEquals(null, find("returns", 6003));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void returnDetailShowsLogisticsStockInsRemarksAndRefunds() throws Exception {
        Activity home = returnsTab();
        RecyclerView list = home.findViewById(R.id.ll_managerorder).findViewById(R.id.swipe_target);
        // Return 6003 has no logistics yet, so its counter reads 0.
        Activity audited = open(home, Views.rowWith(list, "TH202405260003").findViewById(R.id.ll_item));
        assertEquals("0", text(audited, R.id.tv_wuliu_info));
        // The month is zero-based, so 4 means May, and the stored logisticsTime is 2024-05-27.
        enterLogistics(audited, 2024, 4, 27, "SF1300000123", "顺丰速运");
        assertEquals("1", text(audited, R.id.tv_wuliu_info));
        assertEquals("2024-05-27 SF1300000123 顺丰速运", find("returns", 6003).get("logisticsTime").getAsString() + " "
                + find("returns", 6003).get("logisticsNo").getAsString() + " " + find("returns", 6003).get("logisticsName").getAsString());

        // Detail screens are opened from the home screen again, since each one is built on its
        // own.
        Activity detail = open(home, Views.rowWith(list, "TH202405240002").findViewById(R.id.ll_item));
        assertEquals("退单详情|退单编号：|TH202405240002|待收货审核|客户名称：|三江超市|退货时间：|2024-05-24 09:00:00|退货金额：|¥96.00|1种总数2|1种|  查看 >|物流信息|1|  >|"
                + "入库信息|1|  >|备注信息|0|  >|退款信息|未退款|  >|退款金额|¥96.00|退单跟踪|2024-05-24 09:00:00|创建退货单|客服小周|13800000007|"
                + "2024-05-24 11:00:00|审核通过|李明|13800000002|2024-05-25 10:00:00|退货入库（RK202405250002）|仓库王师傅|13800000009||打印|", page(detail));
        assertEquals("物流信息|发货时间|2024-05-24|物流单号|SF1300000099|物流公司|顺丰速运|物流说明||返回|", page(open(detail, detail.findViewById(R.id.ll_wuliu_info))));
        Activity stockIns = open(detail, detail.findViewById(R.id.ll_tuihuo_ruku_info));
        assertEquals("入库记录|待入库商品|1种|>|入库记录|入库单号：|TH202405240002|入库时间|2024-05-25 10:00:00|商品数量|1件|", page(stockIns));
        // Row 0 of the stock-in records opens its goods: 2 cases returned and 1 received.
        assertEquals("入库商品清单|可口可乐 330ml 罐装|单位换算：330ml*24罐|退货数量：2箱|入库数量：1箱|",
                page(open(stockIns, Views.row(stockIns.findViewById(R.id.rv_shiped), 0).findViewById(R.id.tv_out_num))));
        // The pending list shows the remaining 2 − 1 = 1 case still to be stocked in.
        assertEquals("待入库商品|可口可乐 330ml 罐装|单位换算：330ml*24罐|退货数量：2箱|待入库数量：1箱|", page(open(stockIns, stockIns.findViewById(R.id.ll_deleiver))));
        // One refund of 48.00 is recorded against a refund total of 96.00.
        assertEquals("退款记录|退款总额|¥96.00|退款金额：|¥48.00|未退款|退款方式：|可用资金|退款时间：|2024-05-25 10:30:00|退款单号：|TK202405250002|",
                page(open(detail, detail.findViewById(R.id.ll_tuikuang_info))));
        assertEquals("退货商品清单|订单编号：DD202405200003|2024-05-20 10:12:00|可口可乐 330ml 罐装|¥48.00/箱|退货数量：2箱|¥96.00|1种总数2|退货金额：|¥96.00|退款金额|¥96.00|",
                page(open(detail, detail.findViewById(R.id.order_details))));
        Activity remarks = open(detail, detail.findViewById(R.id.ll_beizhu_info));
        remarks.findViewById(R.id.tv_addNotes).performClick();
        confirm("请尽快安排收货");
        // The new remark comes first on the remarks screen with its author, and the detail counter
        // and the stored remarks both rise to 1.
        assertTrue(page(remarks), page(remarks).startsWith("备注信息|请尽快安排收货|李明|"));
        assertEquals("1", text(detail, R.id.tv_beizhu_info));
        assertEquals(1, find("returns", 6002).getAsJsonArray("remarks").size());
    }

    /**
     * Returns every text on the screen's window in view order, as Views.texts renders them.
     */
    static String page(Activity screen) {
        return Views.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void buyersReturnsListFromMineFiltersAllAndTheStockInStubWorksAsWritten() throws Exception {
        Activity home = OrdersTest.mine();
        // The buyer reaches the returns list from the mine page, and its rows lack the merchant's
        // print and void buttons.
        Activity returns = open(home, home.findViewById(R.id.setting_tuihuodan));
        RecyclerView list = returns.findViewById(R.id.swipe_target);
        List<String> all = Arrays.asList("退单编号: TH202405260003|【待退单审核】|客户名称：三江超市|1种|1种总数2|¥37.00|(未退款)|查看|",
                "退单编号: TH202405240002|【待收货审核】|客户名称：三江超市|1种|1种总数2|¥96.00|(未退款)|查看|",
                "退单编号: TH202405150001|【已完成】|客户名称：三江超市|1种|1种总数1|¥36.00|(已退款)|查看|");
        assertEquals(all, Views.rows(list));
        Activity filter = open(returns, returns.findViewById(R.id.ib_right));
        filter.findViewById(R.id.ll_orderState).performClick();
        // Row 0 is 全部, so the filtered list equals the unfiltered one.
        Views.row(Views.popup().getContentView().findViewById(R.id.rc_state), 0).findViewById(R.id.cb_isChecked).performClick();
        Views.popup().getContentView().findViewById(R.id.tv_confirm).performClick();
        filter.findViewById(R.id.tv_confirm).performClick();
        result(returns, filter);
        assertEquals(all, Views.rows(list));
        Activity detail = open(returns, Views.rowWith(list, "TH202405150001").findViewById(R.id.ll_item));
        assertTrue(page(detail), page(detail).startsWith("退单详情|退单编号：|TH202405150001|已完成|客户名称：|三江超市|退货时间：|2024-05-15 10:20:00|退货金额：|¥36.00|"));
        // Built with no intent, the stock-in detail screen shows only its heading text.
        assertEquals("待入库商品|", page(Robolectric.buildActivity(TuiHuoDeliverDetailActivity_.class).setup().get()));
    }
}

/*
 * Robolectric tests of the merchant manager's client screens: the client list with its state
 * filter, search, paging and dial button; adding a client; showing and editing a client; and
 * listing one client's orders. Each test logs in as the manager account, sometimes after seeding
 * extra buyers into the Backend store. After each tap it waits with Screens.settle and checks both
 * the rows shown and the buyer records on the server. The static helpers below share the popup,
 * typing and lookup steps between tests. Further helpers come from CartTest and CarSalesTest.
 */
package com.miraren.kxdh;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.suke.widget.SwitchButton;
import com.miraren.kxdh.dhfragment.BaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;

import static com.miraren.kxdh.CarSalesTest.column;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The merchant's clients: list, filter, search, paging and call; add, detail and edit; a client's orders. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class ClientsTest {

    /** Picks the row of the state popup shown last and confirms it. */
    static void pickState(Activity home, int row) {
        home.findViewById(R.id.iv_myorder_screen).performClick();
        View popup = Views.popup().getContentView();
        // Ticking the row's checkbox selects that state. Confirming reloads the list, and settle
        // waits for the reload.
        Views.row(popup.findViewById(R.id.rc_state), row).findViewById(R.id.cb_isChecked).performClick();
        popup.findViewById(R.id.tv_confirm).performClick();
        Screens.settle();
    }

    /**
     * Taps the search bar, types the text and sends it with the keyboard's enter key (Robolectric's
     * input method is never active, so the key's handler is run as the key would run it).
     */
    static void search(Activity home, String text) throws Exception {
        home.findViewById(R.id.ll_search).performClick();
        ((EditText) home.findViewById(R.id.ed_search)).setText(text);
        // Fails with NoSuchMethodException if complete_enter is renamed or moved out of
        // BaseFragment.
        Method enter = BaseFragment.class.getDeclaredMethod("complete_enter");
        enter.setAccessible(true);
        // Runs the handler on the first fragment the manager holds, which must be the fragment
        // showing the search bar.
        enter.invoke(((FragmentActivity) home).getSupportFragmentManager().getFragments().get(0));
        Screens.settle();
    }

    static String names(RecyclerView list) {
        // Column 4 holds each client's shop name. The names are joined with "|", including a
        // trailing one.
        return String.join("|", column(list, 4)) + "|";
    }

    @Test
    public void clientListFiltersSearchesPagesAndCalls() throws Exception {
        // Adds 20 copies of buyer 102, each with its own id from 300 to 319, its own name and its
        // own mobile. Together with the existing clients they fill more than one page.
        for (int i = 0; i < 20; i++) {
            JsonObject copy = Backend.server().store.find("buyers", "id", 102).deepCopy();
            copy.addProperty("id", 300 + i);
            copy.addProperty("buyerName", "分店" + (char) ('A' + i));
            copy.addProperty("mobile", "1390000" + (1000 + i));
            Backend.server().store.list("buyers").add(copy);
        }
        Activity home = Screens.loginAs("13800000002", "abc123");
        Screens.settle();
        RecyclerView list = home.findViewById(R.id.swipe_target);
        // A page holds 20 rows, so the first page is full.
        assertEquals(20, list.getAdapter().getItemCount());
        Views.row(list, 19);
        Views.pullUp(home.findViewById(R.id.swipeToLoadLayout));
        Screens.settle();
        // Pulling up loads the second page, which adds the last two clients.
        assertEquals(22, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("王五|【已启用】||详情 >|王五便利店|13800000003|拨打|浙江省杭州市拱墅区湖墅南路 8 号||代客下单|",
                "张三|【已启用】||详情 >|三江超市|13800000001|拨打|浙江省杭州市西湖区文三路 100 号||代客下单|"), Views.rows(list).subList(20, 22));

        // State row 2 leaves a single client.
        pickState(home, 2);
        assertEquals("赵六副食店|", names(list));
        pickState(home, 0);
        assertEquals(20, list.getAdapter().getItemCount());
        // Search matches the mobile prefix. It finds clients across states, because the first
        // match is still waiting for review.
        search(home, "1380000");
        assertEquals("钱七粮油店|赵六副食店|王五便利店|三江超市|", names(list));
        assertEquals("【待审核】", Views.texts(Views.row(list, 0).findViewById(R.id.buyer_status)).replace("|", ""));
        search(home, "三江");
        assertEquals("三江超市|", names(list));

        Views.row(list, 0).findViewById(R.id.iv_tel).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        // The call button hands the client's number to the dialer, without placing the call
        // itself.
        assertEquals(Intent.ACTION_DIAL + " tel:13800000001", call.getAction() + " " + call.getData());
    }

    /** Picks the row of the picker popup shown by the view, and confirms it. */
    static void pick(View field, int... rows) {
        // Ticks the given rows in order, then confirms the selection.
        field.performClick();
        View popup = Views.popup().getContentView();
        for (int row : rows) {
            Views.row(popup.findViewById(R.id.rc_state), row).findViewById(R.id.cb_isChecked).performClick();
        }
        popup.findViewById(R.id.tv_confirm).performClick();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static JsonObject buyer(String name) {
        return Backend.server().store.find("buyers", "buyerName", name);
    }

    @Test
    public void addsAClientThatWaitsForReview() throws Exception {
        Activity home = Screens.loginAs("13800000002", "abc123");
        Screens.settle();
        home.findViewById(R.id.iv_homepager_add).performClick();
        Activity add = Screens.next(home);
        Screens.settle();
        assertEquals("未分区域|李明|普通会员|", CartTest.texts(add, R.id.tv_area, R.id.tv_salepeople, R.id.tv_vip));
        // A 10-digit mobile is refused before anything is sent.
        type(add, R.id.ed_phone, "1390000888");
        add.findViewById(R.id.txt_right).performClick();
        assertEquals("您输入的手机号码有误！", ShadowToast.getTextOfLatestToast());

        type(add, R.id.ed_phone, "13800000003");
        type(add, R.id.ed_firmname, "孙八烟酒店");
        type(add, R.id.principal, "孙八");
        type(add, R.id.ed_tel, "0571-86660001");
        pick(add.findViewById(R.id.tv_vip), 2);
        pick(add.findViewById(R.id.tv_area), 1, 0);
        pick(add.findViewById(R.id.tv_salepeople), 1);
        add.findViewById(R.id.iv_select_address).performClick();
        CartTest.pickRegions("浙江省", "杭州市", "西湖区");
        Screens.settle();
        type(add, R.id.ed_detailed_address, "天目山路 8 号");
        assertEquals("西湖片区|赵强|金卡会员|浙江省/杭州市/西湖区/|", CartTest.texts(add, R.id.tv_area, R.id.tv_salepeople, R.id.tv_vip, R.id.tv_address));
        add.findViewById(R.id.txt_right).performClick();
        Screens.settle();
        // The server refuses a mobile that already belongs to a client and names that client.
        assertEquals("该手机号已是客户（王五便利店）的手机号", ShadowToast.getTextOfLatestToast());

        type(add, R.id.ed_phone, "13900000888");
        add.findViewById(R.id.txt_right).performClick();
        Screens.settle();
        // A successful save closes the add screen.
        assertTrue(add.isFinishing());
        // The stored client waits for review. It holds the picked VIP level, salesperson and
        // region, and the region codes of the chosen province, city and county.
        assertEquals("孙八|13900000888|0571-86660001|330000|330100|330106|天目山路 8 号|REVIEWING|3|12|211|",
                CartTest.fields(buyer("孙八烟酒店"), "legal_person", "mobile", "contactPhone", "provinceId", "cityId", "countyId", "address", "buyerStatus", "vip_id", "salespeopleId", "regionId"));
        RecyclerView list = home.findViewById(R.id.swipe_target);
        // The default list shows only these two clients. The new client waiting for review appears
        // only when state row 0 is picked, and it heads that list.
        assertEquals("王五便利店|三江超市|", names(list));
        pickState(home, 0);
        assertEquals("孙八|【待审核】||详情 >|孙八烟酒店|13900000888|拨打|浙江省杭州市西湖区天目山路 8 号||", Views.rows(list).get(0));

        // Replacing the VIP levels with an empty list makes the add screen leave the VIP field
        // blank.
        Backend.server().store.data.add("vipLevels", new JsonArray());
        home.findViewById(R.id.iv_homepager_add).performClick();
        Activity noVip = Screens.next(home);
        Screens.settle();
        assertEquals("未分区域|李明|", CartTest.texts(noVip, R.id.tv_area, R.id.tv_salepeople));
    }

    /** Logs in as the manager and opens 三江超市's details from the client list. */
    static Activity clientDetail() throws ClassNotFoundException {
        Activity home = Screens.loginAs("13800000002", "abc123");
        Screens.settle();
        Views.rowWith(home.findViewById(R.id.swipe_target), "三江超市").findViewById(R.id.iv_details).performClick();
        Activity detail = Screens.next(home);
        Screens.settle();
        return detail;
    }

    @Test
    public void showsAndEditsAClient() throws Exception {
        Activity detail = clientDetail();
        int[] fields = {R.id.ed_firmname, R.id.principal, R.id.ed_phone, R.id.ed_tel, R.id.tv_area, R.id.tv_salepeople, R.id.tv_vip, R.id.tv_address, R.id.tv_account_status};
        assertEquals("三江超市|张三|13800000001|13800000001|西湖片区|李明|银卡会员|浙江省杭州市西湖区文三路 100 号|已启用|", CartTest.texts(detail, fields));
        // The salesperson section is hidden on this client's details.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_yewuyuan_info).getVisibility());

        // The right-hand button first switches the screen to editing. The next tap saves the
        // changes.
        detail.findViewById(R.id.txt_right).performClick();
        SwitchButton state = detail.findViewById(R.id.switchbuton);
        assertTrue(state.isChecked());
        type(detail, R.id.principal, "张三丰");
        type(detail, R.id.ed_tel, "0571-88880101");
        type(detail, R.id.ed_detailed_address, "文三路 102 号");
        detail.findViewById(R.id.txt_right).performClick();
        Screens.settle();
        assertEquals("✓ 客户信息修改成功", ShadowToast.getTextOfLatestToast());
        // The untouched VIP level, salesperson and region are stored unchanged alongside the
        // edited fields.
        assertEquals("张三丰|0571-88880101|文三路 102 号|ON|2|11|211|",
                CartTest.fields(buyer("三江超市"), "legal_person", "contactPhone", "address", "buyerStatus", "vip_id", "salespeopleId", "regionId"));
        assertEquals("三江超市|张三丰|13800000001|0571-88880101|西湖片区|李明|银卡会员|浙江省杭州市西湖区文三路 102 号|已启用|", CartTest.texts(detail, fields));

        detail.findViewById(R.id.txt_right).performClick();
        state.setChecked(false);
        // Gives the switch time to settle before the save reads it.
        Screens.wait(500);
        detail.findViewById(R.id.txt_right).performClick();
        Screens.settle();
        // Switching the client off stores OFF and relabels the account as stopped.
        assertEquals("OFF|已停用|", buyer("三江超市").get("buyerStatus").getAsString() + "|" + CartTest.texts(detail, R.id.tv_account_status));
        detail.findViewById(R.id.tv_checkOrder).performClick();
        // Once the client is stopped, the orders button starts no screen.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void listsAClientsOrdersWithFilterAndSearch() throws Exception {
        Activity detail = clientDetail();
        detail.findViewById(R.id.tv_checkOrder).performClick();
        Activity orders = Screens.next(detail);
        Screens.settle();
        RecyclerView list = orders.findViewById(R.id.swipe_target);
        // The client's orders are listed newest first.
        assertEquals(Arrays.asList("DD202406020006", "DD202406010001", "DD202405280002", "DD202405200003", "DD202405100004", "DD202405050005"), column(list, 0));
        assertEquals("DD202406020006|【未付款】|【待发货】|三江超市|下单时间：2024-06-02 11:00:00|下单类型: 车销订单|共2种商品|¥261.0||付款|打印|", Views.rows(list).get(0));

        orders.findViewById(R.id.iv_myorder_screen).performClick();
        Screens.settle();
        View filter = Views.popup().getContentView();
        ((ViewGroup) filter.findViewById(R.id.id_flowlayout_orderstate)).getChildAt(2).performClick();
        ((ViewGroup) filter.findViewById(R.id.id_flowlayout_paystate)).getChildAt(2).performClick();
        filter.findViewById(R.id.tv_confirm).performClick();
        Screens.settle();
        assertEquals(Arrays.asList("DD202405280002"), column(list, 0));

        orders.findViewById(R.id.iv_myorder_screen).performClick();
        Screens.settle();
        Views.popup().getContentView().findViewById(R.id.tv_confirm).performClick();
        Screens.settle();
        // Searching by a goods name keeps only the orders that contain that goods.
        type(orders, R.id.ed_search, "雪饼");
        orders.findViewById(R.id.ic_search).performClick();
        Screens.settle();
        assertEquals(Arrays.asList("DD202406020006", "DD202406010001"), column(list, 0));
    }
}

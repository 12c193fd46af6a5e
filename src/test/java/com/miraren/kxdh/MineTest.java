/*
 * Robolectric tests for the buyer's Mine tab, the message centre with its quiet-hour settings, and
 * screens that open straight from Robolectric without any prior navigation. The small helpers read
 * a text view, capture the toast a click raises, and report which activity a screen started. drag
 * feeds a WheelView a synthetic finger gesture. The tests log in through Screens and reuse helpers
 * from OrdersTest and ManagerOrdersTest.
 */
package com.miraren.kxdh;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.miraren.kxdh.dhactivity.AccountInfoActivity_;
import com.miraren.kxdh.dhactivity.IntergralSubsidiaryActivity_;
import com.miraren.kxdh.dhactivity.MoneyManagerActivity_;
import com.miraren.kxdh.dhactivity.OrderMessageListActivity_;
import com.miraren.kxdh.dhactivity.PersonAccountActivity_;
import com.miraren.kxdh.dhactivity.SettingActivity_;
import com.miraren.kxdh.dhactivity.YouHuiQuanActivity_;
import com.miraren.kxdh.dhactivity.glactivity.FeedbackActivity_;
import com.miraren.kxdh.dhview.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab, messages and the placeholder screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class MineTest {

    /**
     * The view under id is cast to TextView, so id must name one.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Toasts are cleared first, so a toast left by an earlier click cannot satisfy the check; the
     * result is null when the click raised none.
     */
    static String clickForToast(Activity screen, int id) {
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Pops the next queued start intent, so repeated calls see successive starts; the result is
     * null when nothing more was started. The class is resolved from the component's name.
     */
    static Class<?> started(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : Class.forName(intent.getComponent().getClassName());
    }

    @Test
    public void mineShowsTheBuyerAndLeadsToOrdersAccountSettingsAndTheServicePhone() throws Exception {
        Activity home = OrdersTest.mine();
        // The buyer's Mine tab shows 三江超市 and the supplier 鲜丰食品批发, which also appears in the
        // service-phone field.
        assertEquals("三江超市|鲜丰食品批发|鲜丰食品批发", text(home, R.id.tv_name) + "|" + text(home, R.id.tv_jxs_name) + "|" + text(home, R.id.tv_service_phone));

        home.findViewById(R.id.tv_check_fahuo).performClick();
        Activity orders = Screens.next(home);
        Screens.settle();
        assertEquals(Arrays.asList("DD202406020006", "DD202405280002"), OrdersTest.numbers(orders.findViewById(R.id.swipe_target)));

        home.findViewById(R.id.setting_callhone).performClick();
        // Calling the service number goes through a confirm dialog first; only after confirming is
        // the ACTION_DIAL intent to +8613700000001 started.
        OrdersTest.confirm();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:+8613700000001", dial.getAction() + " " + dial.getData());

        home.findViewById(R.id.tv_account).performClick();
        // Both the account entry and the name lead to the account info screen; each started() call
        // consumes the intent of the click just before it.
        assertEquals(AccountInfoActivity_.class, started(home));
        home.findViewById(R.id.tv_name).performClick();
        assertEquals(AccountInfoActivity_.class, started(home));
        home.findViewById(R.id.bt_setting).performClick();
        assertEquals(SettingActivity_.class, started(home));
        home.findViewById(R.id.change_jxs).performClick();
        // This buyer can switch between two suppliers; the popup is dismissed so it does not cover
        // the later clicks.
        assertEquals(Arrays.asList("鲜丰食品批发|", "华联供应链|"), Views.rows(Views.popup().getContentView().findViewById(R.id.lv_data_list)));
        Views.popup().dismiss();

        assertEquals("开发中...", clickForToast(home, R.id.tv_opinion));
        assertEquals("开发中...", clickForToast(home, R.id.setting_jifen));
        assertEquals("开发中...", clickForToast(home, R.id.setting_money));
        assertEquals("暂未开启，敬请期待！", clickForToast(home, R.id.setting_youhuiquan));
        // None of the four unfinished entries started a screen: each raises a toast only.
        assertNull(started(home));
    }

    /** Drags the wheel up by the given number of rows, as a finger would. */
    static void drag(WheelView wheel, int rows) {
        // The finger starts at two thirds of the wheel's height. It moves up a quarter row per
        // event, rows * 4 moves 100 ms apart, and lifts one full row above the start per row. For
        // a 300 px wheel dragged 2 rows, step is 100: down at y 200, moves 175, 150 … 0, up at 0.
        float x = wheel.getWidth() / 2f;
        float step = wheel.getHeight() / 3f;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 2 * step, 0));
        for (int i = 1; i <= rows * 4; i++) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 500 + i * 100, MotionEvent.ACTION_MOVE, x, 2 * step - i * step / 4, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 5000, MotionEvent.ACTION_UP, x, 2 * step - rows * step, 0));
        // The wait follows the release, before the caller reads the wheel's text.
        Screens.wait(500);
    }

    @Test
    public void messagesListTheBuyersMessageTypesAndTheSettingsPickQuietHours() throws Exception {
        Activity home = Screens.loginAs("13800000001", "abc123");
        Screens.settle();
        // The message icon sits in the visible tab's view, so it is found through
        // ManagerOrdersTest.shown.
        ManagerOrdersTest.shown(home).findViewById(R.id.iv_msg).performClick();
        Activity center = Screens.next(home);
        Screens.settle();
        RecyclerView types = center.findViewById(R.id.rc_message);
        // The first message type shows an unread count of 2 ahead of its name; the announcement
        // row has no count.
        assertEquals(Arrays.asList("2|订单消息|2024-05-28 15:20:00|您的订单 DD202405280002 已审核通过|", "公告通知|2024-06-05 09:00:00|端午节（6 月 10 日）暂停配送一天|"),
                Views.rows(types));
        Views.row(types, 0).performClick();
        Intent list = shadowOf(center).getNextStartedActivity();
        assertEquals(OrderMessageListActivity_.class.getName(), list.getComponent().getClassName());
        // The order-message row passes the message_type and message_name extras, XTTZ and 订单消息.
        assertEquals("XTTZ|订单消息", list.getStringExtra("message_type") + "|" + list.getStringExtra("message_name"));
        // Built straight from that intent, the list screen shows only its title, 订单消息.
        assertEquals("订单消息|", Views.texts(Robolectric.buildActivity(OrderMessageListActivity_.class, list).setup().get().findViewById(android.R.id.content)));

        center.findViewById(R.id.ll_dingdan_xiaoxi).performClick();
        Activity orderMessages = Screens.next(center);
        assertEquals(5, Views.rows(orderMessages.findViewById(R.id.rc_view)).size());
        // The order-message screen lists five rows; the last has 暂无内容.
        assertEquals("订单消息|暂无内容|", Views.rows(orderMessages.findViewById(R.id.rc_view)).get(4));

        center.findViewById(R.id.ib_right).performClick();
        Activity settings = Screens.next(center);
        settings.findViewById(R.id.my_switchbutton1).performClick();
        // The switch's background after the click must be the ic_open drawable.
        assertEquals(R.mipmap.ic_open, shadowOf(settings.findViewById(R.id.my_switchbutton1).getBackground()).getCreatedFromResId());
        settings.findViewById(R.id.ll_setting).performClick();
        Screens.wait(10);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Dragging the start-time wheel two rows up sets it to 24:00. Confirming copies it to the
        // settings screen, whose end time reads 8:00.
        drag(dialog.findViewById(R.id.wheelview), 2);
        assertEquals("24:00", ((TextView) dialog.findViewById(R.id.start_time)).getText().toString());
        dialog.findViewById(R.id.confim_time).performClick();
        assertEquals("24:00|8:00", text(settings, R.id.tv_setting_starttime) + "|" + text(settings, R.id.tv_setting_endtime));
    }

    @Test
    public void placeholderScreensOpenWithTheirTitles() {
        // Each screen here is built directly, without an intent or login, and must still show its
        // title or empty text.
        assertEquals("优惠券|暂无优惠券|", Views.texts(Robolectric.buildActivity(YouHuiQuanActivity_.class).setup().get().findViewById(android.R.id.content)));
        assertEquals("资金明细", text(Robolectric.buildActivity(MoneyManagerActivity_.class).setup().get(), R.id.tv_title));
        assertEquals("个人信息", text(Robolectric.buildActivity(PersonAccountActivity_.class).setup().get(), R.id.tv_title));

        Activity points = Robolectric.buildActivity(IntergralSubsidiaryActivity_.class).setup().get();
        assertEquals("积分详情", text(points, R.id.tv_title));
        RecyclerView list = points.findViewById(R.id.swipe_target);
        // The points list holds seven rows, and the last starts with an empty field followed by
        // 建议零售价:暂无.
        assertEquals(7, list.getAdapter().getItemCount());
        assertTrue(Views.texts(Views.row(list, 6)).startsWith("|建议零售价:暂无|"));
        // The 收入 text in the first row turns orange when clicked.
        TextView income = (TextView) OrdersTest.find(Views.row(list, 0), "收入");
        income.performClick();
        assertEquals(points.getResources().getColor(R.color.orange), income.getCurrentTextColor());

        Activity feedback = Robolectric.buildActivity(FeedbackActivity_.class).setup().get();
        ((EditText) feedback.findViewById(R.id.ed_feedback)).setText("希望增加发票下载");
        feedback.findViewById(R.id.tv_submit).performClick();
        assertEquals("意见反馈", text(feedback, R.id.tv_title));
        // Submitting feedback does not finish the screen.
        assertFalse(feedback.isFinishing());
    }
}

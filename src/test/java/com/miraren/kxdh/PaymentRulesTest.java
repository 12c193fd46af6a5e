/*
 * Drives the pay screen for order 5002 under Robolectric and checks two refusals. A blank amount
 * is stopped on the screen itself with a toast. An amount of 500, over what is left to pay, gets
 * through to the confirm pop-up and is refused by the server. paymentsOf counts the backend's
 * stored payments for an order, so the test can show that the refusal stored nothing.
 */
package com.miraren.kxdh;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.gson.JsonElement;
import com.miraren.kxdh.dhactivity.PayOrderActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The pay screen's own amount check, and the server's refusal shown on it. */
@RunWith(RobolectricTestRunner.class)
public class PaymentRulesTest {

    /**
     * Adds one for each stored payment whose orderId matches, so it gives 0 when none match or the
     * list is empty.
     */
    static int paymentsOf(long orderId) {
        int count = 0;
        for (JsonElement payment : Backend.server().store.list("payments")) {
            count += payment.getAsJsonObject().get("orderId").getAsLong() == orderId ? 1 : 0;
        }
        return count;
    }

    @Test
    public void theAppRefusesAnEmptyAmountAndShowsTheServersRefusal() throws Exception {
        Screens.loginAs("13800000001", "abc123");
        Activity pay = Robolectric.buildActivity(PayOrderActivity_.class, new Intent().putExtra("order_id", 5002L)).setup().get();
        Screens.settle();
        // Kept so the later check can show that the blank amount opened no new pop-up.
        PopupWindow before = Views.popup();
        ((EditText) pay.findViewById(R.id.tv_realy_pay)).setText(" ");
        // The amount is a single space, yet the toast says it is empty, so whitespace alone does
        // not pass the check.
        pay.findViewById(R.id.tv_affirm).performClick();
        assertEquals("付款金额不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Views.popup());

        ((EditText) pay.findViewById(R.id.tv_realy_pay)).setText("500");
        pay.findViewById(R.id.tv_affirm).performClick();
        // This time the screen's check passes and opens the pop-up; the second tv_affirm is the
        // pop-up's own confirm button.
        Views.popup().getContentView().findViewById(R.id.tv_affirm).performClick();
        Screens.settle();
        // 122.00 is what order 5002 still owes: 272 ordered, less 100 paid and 50 awaiting audit,
        // as PaymentTest's figures show.
        assertEquals("付款金额不能超过待付金额122.00", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        // The two seeded records are still the only ones, so the refused request added none.
        assertEquals(2, paymentsOf(5002));
    }
}

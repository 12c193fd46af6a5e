package com.miraren.kxdh;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.infrastructure.utils.SharePrefUtil;
import com.miraren.kxdh.dhactivity.DHLoginActivity_;
import com.miraren.kxdh.dhactivity.HomeActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void buyerLogsIn() throws Exception {
        Activity login = Robolectric.buildActivity(DHLoginActivity_.class).setup().get();
        ((EditText) login.findViewById(R.id.ed_phone)).setText("13800000001");
        TextView org = login.findViewById(R.id.tv_jxs_name);
        Screens.until("the organisations", () -> org.getText().length() > 0);
        assertEquals("鲜丰食品批发", org.getText().toString());
        ((EditText) login.findViewById(R.id.ed_pwd)).setText("abc123");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals(HomeActivity_.class, Screens.awaitNext(login).getClass());
        assertEquals("purchase", SharePrefUtil.getString(login, "Login_status", null));
    }
}

package com.miraren.kxdh;

import android.app.Activity;

import com.infrastructure.utils.SharePrefUtil;
import com.miraren.kxdh.dhactivity.HomeActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void buyerLogsIn() throws Exception {
        Activity home = Screens.loginAs("13800000001", "abc123");
        assertEquals(HomeActivity_.class, home.getClass());
        assertEquals("purchase", SharePrefUtil.getString(home, "Login_status", null));
    }
}

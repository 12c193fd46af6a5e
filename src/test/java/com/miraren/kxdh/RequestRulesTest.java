/*
 * Checks the request layer straight through Backend.post and DHCache, with no screens. One test
 * logs in, stores the returned token and the login role in SharePrefUtil, and shows that a request
 * under the other role's module is refused. The other saves a login result, the last account and
 * the account list to the cache and reads each back.
 */
package com.miraren.kxdh;

import android.app.Application;

import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.SharePrefUtil;
import com.miraren.kxdh.dhbean.AccountInfo;
import com.miraren.kxdh.dhbean.responsebean.LoginSuccess;
import com.miraren.kxdh.dhutils.DHCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The request plumbing every job rests on: signing, the role's module, tokens and the cache. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void signedRequestsGoToTheModuleOfTheLoginRole() {
        Map<String, Object> login = new HashMap<>();
        login.put("mobile", "13800000002");
        login.put("gys_id", 1);
        login.put("login_password", "abc123");
        // Logs in as the manager of gys_id 1; the accessToken in the reply is saved under "token"
        // so the next posts send it.
        ResponseBean reply = Backend.post("/v1/user/login.do", login);
        assertEquals("SUCCESS", reply.getCallStatus());
        String token = (String) ((Map<?, ?>) reply.getData()).get("accessToken");
        SharePrefUtil.saveString(app, "token", token);

        // Login_status picks the module a request goes to; under "merchant" the manager's token
        // returns the manager's user info.
        SharePrefUtil.saveString(app, "Login_status", "merchant");
        reply = Backend.post("/v1/user/getUserInfo.do", null);
        assertEquals("SUCCESS", reply.getCallStatus());
        assertEquals("李明", ((Map<?, ?>) reply.getData()).get("userName"));

        // the same manager's token on the buyer module is refused
        SharePrefUtil.saveString(app, "Login_status", "purchase");
        // Under "purchase" the same token gives an auth status of "N" rather than data.
        assertEquals("N", Backend.post("/v1/user/getUserInfo.do", null).getAuthStatus());
    }

    @Test
    public void theCacheKeepsTheSessionAcrossReads() {
        LoginSuccess loginSuccess = new LoginSuccess();
        loginSuccess.setAccessToken("t1");
        loginSuccess.setType("merchant");
        AccountInfo account = new AccountInfo();
        account.setPhone("13800000002");
        account.setGys_id(1);
        account.setAutoLogin(true);
        // All three values are saved before any is read back, and each read gives back a field set
        // here.
        DHCache.saveLoginSuccess(app, loginSuccess);
        DHCache.saveLastAccount(app, account);
        DHCache.saveAccountList(app, Collections.singletonList(account));

        assertEquals("merchant", DHCache.getLoginSuccess(app).getType());
        assertTrue(DHCache.getLastAccount(app).isAutoLogin());
        assertEquals("13800000002", DHCache.getAccountList(app).get(0).getPhone());
    }
}

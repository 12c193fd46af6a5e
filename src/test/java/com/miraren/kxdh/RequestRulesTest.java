package com.miraren.kxdh;

import android.app.Application;

import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.SharePrefUtil;
import com.miraren.kxdh.dhbean.AccountInfo;
import com.miraren.kxdh.dhbean.responsebean.LoginSuccess;
import com.miraren.kxdh.dhnet.OkHttpLoader;
import com.miraren.kxdh.dhutils.DHCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The request plumbing every job rests on: signing, the role's module, tokens and the cache. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static ResponseBean post(String path, Object body) {
        return Backend.post(path, body);
    }

    @Test
    public void signedRequestsGoToTheModuleOfTheLoginRole() {
        Map<String, Object> login = new HashMap<>();
        login.put("mobile", "13800000002");
        login.put("gys_id", 1);
        login.put("login_password", "abc123");
        ResponseBean reply = post("/v1/user/login.do", login);
        assertEquals("SUCCESS", reply.getCallStatus());
        String token = (String) ((Map<?, ?>) reply.getData()).get("accessToken");
        SharePrefUtil.saveString(app, "token", token);

        SharePrefUtil.saveString(app, "Login_status", "merchant");
        reply = post("/v1/user/getUserInfo.do", null);
        assertEquals("SUCCESS", reply.getCallStatus());
        assertEquals("李明", ((Map<?, ?>) reply.getData()).get("userName"));

        // the same manager's token on the buyer module is refused
        SharePrefUtil.saveString(app, "Login_status", "purchase");
        assertEquals("N", post("/v1/user/getUserInfo.do", null).getAuthStatus());
    }

    @Test
    public void unknownTokensAndWrongSignsAreRefused() throws Exception {
        SharePrefUtil.saveString(app, "token", "unknown");
        ResponseBean reply = post("/v1/user/getBuyerInfo.do", new HashMap<>());
        assertEquals("FAIL", reply.getCallStatus());
        assertEquals("N", reply.getAuthStatus());

        Request request = new Request.Builder()
                .url(OkHttpLoader.BASEURL + "/api/kxdh/buyer/v1/user/getOrgListByMobile.do?app_version=1.0")
                .header("nonce_str", "2")
                .header("sign", "0123456789abcdef0123456789abcdef")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"mobile\":\"13800000001\"}"))
                .build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        assertTrue(body, body.contains("\"callStatus\":\"FAIL\"") && body.contains("签名错误"));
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
        DHCache.saveLoginSuccess(app, loginSuccess);
        DHCache.saveLastAccount(app, account);
        DHCache.saveAccountList(app, Collections.singletonList(account));

        assertEquals("merchant", DHCache.getLoginSuccess(app).getType());
        assertTrue(DHCache.getLastAccount(app).isAutoLogin());
        assertEquals("13800000002", DHCache.getAccountList(app).get(0).getPhone());
    }
}

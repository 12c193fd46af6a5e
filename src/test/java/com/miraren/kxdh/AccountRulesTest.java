package com.miraren.kxdh;

import com.google.gson.JsonObject;
import com.infrastructure.bean.ResponseBean;
import com.infrastructure.utils.SharePrefUtil;
import com.miraren.kxdh.dhutils.DHUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static com.miraren.kxdh.Backend.body;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the account jobs rest on: SMS codes and pass keys in the server, the app's input checks. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /** The reply's message when it failed, or "SUCCESS". */
    private static String outcome(String path, Object... pairs) {
        return Backend.outcome(path, body(pairs));
    }

    private static String send(String phone) {
        assertEquals("SUCCESS", outcome("/v1/public/sendForgetPasswdSMSCode.do", "mobile", phone));
        return AccountJobsTest.sms(phone).get("code").getAsString();
    }

    private static String verify(String phone, String code) {
        return outcome("/v1/public/forgetPasswordAndverifySMSCode.do", "mobile", phone, "template", "SMS_CODE", "smsCode", code);
    }

    private static String passKey(String phone) {
        assertEquals("SUCCESS", verify(phone, send(phone)));
        JsonObject key = Backend.server().store.find("passKeys", "mobile", phone);
        return key.get("passKey").getAsString();
    }

    private static String reset(String passKey, int gysId, String password) {
        return outcome("/v1/user/forgetAndModifyPassWord.do", "passKey", passKey, "gys_id", gysId, "modify_password", password);
    }

    @Test
    public void smsCodesGoToRegisteredPhonesExpireAndServeOnce() {
        assertEquals("手机号未注册", outcome("/v1/public/sendForgetPasswdSMSCode.do", "mobile", "13911112222"));
        assertEquals("请先获取验证码", verify("13800000001", "123456"));

        send("13800000001");
        String code = send("13800000001");
        assertEquals(1, Backend.server().store.list("smsCodes").size());
        assertEquals("验证码不正确", verify("13800000001", AccountJobsTest.otherThan(code)));
        assertEquals("SUCCESS", verify("13800000001", code));
        assertEquals("请先获取验证码", verify("13800000001", code));

        code = send("13800000001");
        AccountJobsTest.sms("13800000001").addProperty("expires", System.currentTimeMillis() - 1);
        assertEquals("验证码已过期，请重新获取", verify("13800000001", code));
        assertNull(AccountJobsTest.sms("13800000001"));
    }

    @Test
    public void aPassKeySetsOneValidPasswordInAnOrganisationOfItsPhone() {
        String key = passKey("13800000003");
        assertEquals("密码须为6-16位字母或数字", reset(key, 1, "abc"));
        assertEquals("该经销商下没有此账号", reset(key, 2, "wang2024"));
        assertEquals("SUCCESS", reset(key, 1, "wang2024"));
        assertEquals("wang2024", AccountJobsTest.account("13800000003", 1).get("password").getAsString());
        assertEquals("验证已失效，请重新获取验证码", reset(key, 1, "wang2025"));

        key = passKey("13800000003");
        Backend.server().store.find("passKeys", "passKey", key).addProperty("expires", System.currentTimeMillis() - 1);
        assertEquals("验证已失效，请重新获取验证码", reset(key, 1, "wang2025"));
        assertEquals("wang2024", AccountJobsTest.account("13800000003", 1).get("password").getAsString());
    }

    @Test
    public void thePhoneMovesOnlyToAFreeNumberWithItsCode() {
        ResponseBean login = Backend.post("/v1/user/login.do", body("mobile", "13800000001", "gys_id", 1, "login_password", "abc123"));
        SharePrefUtil.saveString(RuntimeEnvironment.getApplication(), "token", (String) ((Map<?, ?>) login.getData()).get("accessToken"));

        assertEquals("SUCCESS", outcome("/v1/public/sendSMSCode.do", "mobile", "13800000002"));
        String taken = AccountJobsTest.sms("13800000002").get("code").getAsString();
        assertEquals("该手机号已被注册", outcome("/v1/user/modifyMobile.do", "modify_mobile", "13800000002", "smsCode", taken));
        assertEquals("SUCCESS", outcome("/v1/public/sendSMSCode.do", "mobile", "13900000009"));
        String code = AccountJobsTest.sms("13900000009").get("code").getAsString();
        assertEquals("验证码不正确", outcome("/v1/user/modifyMobile.do", "modify_mobile", "13900000009", "smsCode", AccountJobsTest.otherThan(code)));
        assertEquals("13800000001", AccountJobsTest.account("13800000001", 2).get("mobile").getAsString());
    }

    @Test
    public void phonesAndPasswordsFollowTheAppsRules() {
        for (String tel : new String[]{"13800000001", "14512345678", "17712345678"}) {
            assertTrue(tel, DHUtils.matchingTel(tel));
        }
        for (String tel : new String[]{"16612345678", "1380000000", "138000000012", "23800000001", "1380000000a", null}) {
            assertFalse(tel, DHUtils.matchingTel(tel));
        }
        for (String password : new String[]{"abc123", "123456", "ABCdef1234567890"}) {
            assertTrue(password, DHUtils.matchingPaw(password));
        }
        for (String password : new String[]{"abc12", "ABCdef12345678901", "abc_123", "abc 123", "密码abc123", null}) {
            assertFalse(password, DHUtils.matchingPaw(password));
        }
        assertTrue(DHUtils.is_empty("abc", " "));
        assertTrue(DHUtils.is_empty("abc", null));
        assertFalse(DHUtils.is_empty("abc", "d"));
    }
}

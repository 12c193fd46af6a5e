package com.miraren.kxdh.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.UUID;

/**
 * SMS codes and pass keys, and the password and phone changes they allow. No SMS leaves the
 * stand-in: the code sent last to each phone (per template) stays in the list smsCodes, with the
 * text the phone would receive.
 */
class AccountApi {

    static final long CODE_LIFE = 5 * 60 * 1000;
    static final long KEY_LIFE = 10 * 60 * 1000;
    private static final String TEMPLATE = "SMS_CODE";

    private final Store store;
    private final SecureRandom random = new SecureRandom();

    AccountApi(BackendServer server) {
        store = server.store;
        server.route("/v1/public/sendForgetPasswdSMSCode.do", false, this::sendForgetCode);
        server.route("/v1/public/sendSMSCode.do", false, this::sendCode);
        server.route("/v1/public/forgetPasswordAndverifySMSCode.do", false, this::verify);
        server.route("/v1/user/forgetAndModifyPassWord.do", false, this::resetPassword);
        server.route("/v1/user/modifyMobile.do", true, this::modifyMobile);
        server.route("/v1/updatePassword.do", true, this::updatePassword);
    }

    private Object sendForgetCode(Call call) {
        if (store.find("accounts", "mobile", call.str("mobile")) == null) {
            throw new BackendServer.Fail("手机号未注册");
        }
        return sendCode(call);
    }

    private Object sendCode(Call call) {
        String mobile = call.str("mobile");
        String template = template(call);
        store.list("smsCodes").remove(code(mobile, template));
        String code = String.format("%06d", random.nextInt(1000000));
        JsonObject sms = new JsonObject();
        sms.addProperty("mobile", mobile);
        sms.addProperty("template", template);
        sms.addProperty("code", code);
        sms.addProperty("text", "【订货】您的验证码是" + code + "，5分钟内有效，请勿告诉他人。");
        sms.addProperty("expires", System.currentTimeMillis() + CODE_LIFE);
        store.list("smsCodes").add(sms);
        return null;
    }

    private static String template(Call call) {
        return call.has("template") ? call.str("template") : TEMPLATE;
    }

    private JsonObject code(String mobile, String template) {
        for (JsonElement element : store.list("smsCodes")) {
            JsonObject sms = element.getAsJsonObject();
            if (sms.get("mobile").getAsString().equals(mobile) && sms.get("template").getAsString().equals(template)) {
                return sms;
            }
        }
        return null;
    }

    /** Checks the code sent last to the phone and uses it up. */
    private void checkCode(String mobile, String template, String code) {
        JsonObject sms = code(mobile, template);
        if (sms == null) {
            throw new BackendServer.Fail("请先获取验证码");
        }
        if (sms.get("expires").getAsLong() < System.currentTimeMillis()) {
            store.list("smsCodes").remove(sms);
            throw new BackendServer.Fail("验证码已过期，请重新获取");
        }
        if (!sms.get("code").getAsString().equals(code)) {
            throw new BackendServer.Fail("验证码不正确");
        }
        store.list("smsCodes").remove(sms);
    }

    private Object verify(Call call) {
        checkCode(call.str("mobile"), template(call), call.str("smsCode"));
        JsonObject key = new JsonObject();
        key.addProperty("passKey", UUID.randomUUID().toString().replace("-", ""));
        key.addProperty("mobile", call.str("mobile"));
        key.addProperty("expires", System.currentTimeMillis() + KEY_LIFE);
        store.list("passKeys").add(key);
        return Collections.singletonMap("passKey", key.get("passKey"));
    }

    private static void checkPassword(String password) {
        if (password == null || !password.matches("[A-Za-z0-9]{6,16}")) {
            throw new BackendServer.Fail("密码须为6-16位字母或数字");
        }
    }

    private Object resetPassword(Call call) {
        JsonObject key = store.find("passKeys", "passKey", call.str("passKey"));
        if (key == null || key.get("expires").getAsLong() < System.currentTimeMillis()) {
            throw new BackendServer.Fail("验证已失效，请重新获取验证码");
        }
        checkPassword(call.str("modify_password"));
        JsonObject account = store.account(key.get("mobile").getAsString(), call.num("gys_id"));
        if (account == null) {
            throw new BackendServer.Fail("该经销商下没有此账号");
        }
        account.addProperty("password", call.str("modify_password"));
        store.list("passKeys").remove(key);
        return null;
    }

    private Object modifyMobile(Call call) {
        String mobile = call.str("modify_mobile");
        if (store.find("accounts", "mobile", mobile) != null) {
            throw new BackendServer.Fail("该手机号已被注册");
        }
        checkCode(mobile, TEMPLATE, call.str("smsCode"));
        String old = call.account.get("mobile").getAsString();
        for (JsonElement element : store.list("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("mobile").getAsString().equals(old)) {
                account.addProperty("mobile", mobile);
            }
        }
        return null;
    }

    private Object updatePassword(Call call) {
        if (!call.account.get("password").getAsString().equals(call.str("old_password"))) {
            throw new BackendServer.Fail("旧密码不正确");
        }
        checkPassword(call.str("new_password"));
        call.account.addProperty("password", call.str("new_password"));
        return null;
    }
}

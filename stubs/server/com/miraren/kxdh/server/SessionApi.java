package com.miraren.kxdh.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Login, organisations, logout and the account's own details. */
class SessionApi {

    private final Store store;

    SessionApi(BackendServer server) {
        store = server.store;
        server.route("/v1/user/getOrgListByMobile.do", false, this::orgList);
        server.route("/v1/user/login.do", false, this::login);
        server.route("/v1/user/logout.do", true, this::logout);
        server.route("/v1/user/getUserInfo.do", true, this::userInfo);
        server.route("/v1/user/getBuyerInfo.do", true, this::buyerInfo);
    }

    private Object orgList(Call call) {
        List<Object> orgs = new ArrayList<>();
        for (JsonElement element : store.list("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("mobile").getAsString().equals(call.str("mobile"))) {
                orgs.add(store.find("organizations", "id", account.get("gys_id").getAsLong()));
            }
        }
        return orgs;
    }

    private Object login(Call call) {
        if (store.find("accounts", "mobile", call.str("mobile")) == null) {
            throw new BackendServer.Fail("手机号未注册");
        }
        JsonObject account = store.account(call.str("mobile"), call.num("gys_id"));
        if (account == null) {
            throw new BackendServer.Fail("该经销商下没有此账号");
        }
        if (!account.get("password").getAsString().equals(call.str("login_password"))) {
            throw new BackendServer.Fail("密码不正确");
        }
        if ("REVIEW".equals(account.get("status").getAsString())) {
            throw new BackendServer.Fail("账号正在审核中", "REVIEW");
        }
        JsonObject org = store.find("organizations", "id", account.get("gys_id").getAsLong());
        Map<String, Object> login = new HashMap<>();
        login.put("accessToken", store.openSession(account));
        login.put("h5Token", store.openSession(account));
        login.put("gys_id", account.get("gys_id"));
        login.put("gys_name", org.get("organizationName"));
        login.put("mobile", account.get("mobile"));
        login.put("name", account.get("name"));
        login.put("login_username", account.get("name"));
        login.put("type", account.get("type"));
        if (account.has("buyer_id")) {
            login.put("buyer_name", store.find("buyers", "id", account.get("buyer_id").getAsLong()).get("buyerName"));
        }
        return login;
    }

    private Object logout(Call call) {
        store.closeSession(call.header("accessToken"));
        return null;
    }

    private Object userInfo(Call call) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"userName", "roleName", "departmentName", "isDepartment", "isCarsales", "carSaleStatus"}) {
            info.add(key, call.account.get(key));
        }
        info.add("mobile", call.account.get("mobile"));
        return info;
    }

    private Object buyerInfo(Call call) {
        JsonObject buyer = store.find("buyers", "id", call.buyerId());
        JsonObject info = buyer.deepCopy();
        info.addProperty("address", AddressApi.fullAddress(store, buyer));
        info.add("mobile", call.account.get("mobile"));
        info.add("khMobile", CatalogueApi.organization(call).get("khMobile"));
        return info;
    }
}

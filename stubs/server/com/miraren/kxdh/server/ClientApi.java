package com.miraren.kxdh.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The merchant's clients (list "buyers": buyerStatus ON, OFF or REVIEWING; VIP level, salesperson,
 * sales region, address region and location) and the lookups the client forms pick from (vipLevels,
 * salespeople, salesRegions of the organisation).
 */
class ClientApi {

    static final Map<String, String> STATUS = OrderApi.names("ON", "已启用", "OFF", "已停用", "REVIEWING", "待审核");

    private final Store store;

    ClientApi(BackendServer server) {
        store = server.store;
        server.route("/v1/customer/searchMyCustomer.do", true, this::search);
        server.route("/v1/customer/getCustomerDetail.do", true, call -> client(store, own(call, call.num("id"))));
        server.route("/v1/customer/addNewCustomer.do", true, this::add);
        server.route("/v1/customer/editCustomer.do", true, call -> save(call, own(call, call.num("buyer_id")), false));
        server.route("/v1/region/getList.do", true, call -> ofOrganisation(call, "salesRegions"));
        server.route("/v1/customer/getGYSVIPType.do", true, call -> ofOrganisation(call, "vipLevels"));
        server.route("/v1/user/getSalespeopleList.do", true, call -> ofOrganisation(call, "salespeople"));
    }

    /** The organisation's entries of the list; merchants only. */
    private List<JsonObject> ofOrganisation(Call call, String list) {
        if (!"merchant".equals(call.role())) {
            throw new BackendServer.Fail("无权访问");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject entry : OrderApi.objects(store.list(list))) {
            if (entry.get("gysId").getAsLong() == call.gysId()) {
                found.add(entry);
            }
        }
        return found;
    }

    private JsonObject own(Call call, long id) {
        for (JsonObject buyer : ofOrganisation(call, "buyers")) {
            if (buyer.get("id").getAsLong() == id) {
                return buyer;
            }
        }
        throw new BackendServer.Fail("客户不存在");
    }

    /** The client of the organisation a manager acts for: it must be enabled. */
    static void checkActingFor(Call call, long id) {
        JsonObject buyer = call.server.store.find("buyers", "id", id);
        if (buyer == null || buyer.get("gysId").getAsLong() != call.gysId()) {
            throw new BackendServer.Fail("客户不存在");
        }
        if (!"ON".equals(buyer.get("buyerStatus").getAsString())) {
            throw new BackendServer.Fail("该客户未启用");
        }
    }

    private static String name(Store store, String list, JsonObject buyer, String key, String nameKey) {
        JsonObject entry = buyer.has(key) ? store.find(list, "id", buyer.get(key).getAsLong()) : null;
        return entry == null ? null : entry.get(nameKey).getAsString();
    }

    /** A client as the list and the detail show it (ManageClientInfo, ClientDetails). */
    static JsonObject client(Store store, JsonObject buyer) {
        JsonObject client = new JsonObject();
        for (String key : new String[]{"id", "gysId", "buyerNo", "buyerName", "legal_person", "contactPhone", "mobile", "address",
                "vip_id", "salespeopleId", "regionId", "longitude", "latitude"}) {
            client.add(key, buyer.get(key));
        }
        for (String key : new String[]{"province", "city", "county"}) {
            client.add(key, buyer.get(key + "Id"));
        }
        String status = buyer.get("buyerStatus").getAsString();
        client.addProperty("buyer_status_enum", status);
        client.addProperty("buyer_status", STATUS.get(status));
        client.addProperty("full_address", AddressApi.fullAddress(store, buyer));
        client.addProperty("vip_name", name(store, "vipLevels", buyer, "vip_id", "vipName"));
        client.addProperty("salespeopleName", name(store, "salespeople", buyer, "salespeopleId", "userName"));
        client.addProperty("regionName", name(store, "salesRegions", buyer, "regionId", "name"));
        return client;
    }

    private static double distance(JsonObject buyer, double longitude, double latitude) {
        if (!buyer.has("longitude")) {
            return Double.MAX_VALUE;
        }
        double dx = (buyer.get("longitude").getAsDouble() - longitude) * Math.cos(Math.toRadians(latitude));
        double dy = buyer.get("latitude").getAsDouble() - latitude;
        return dx * dx + dy * dy;
    }

    /**
     * searchMyCustomer: the organisation's clients by status and keyword (name, contact or phone),
     * nearest first from the location if sent, else newest first, paged; moreInfo tells whether the
     * account's car sales is on.
     */
    private Object search(Call call) {
        String keyword = call.has("search_keyword") ? call.str("search_keyword").trim() : "";
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject buyer : ofOrganisation(call, "buyers")) {
            String text = buyer.get("buyerName").getAsString() + buyer.get("legal_person").getAsString() + buyer.get("mobile").getAsString();
            if ((!call.has("buyer_status") || call.str("buyer_status").equals(buyer.get("buyerStatus").getAsString())) && text.contains(keyword)) {
                found.add(buyer);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject buyer) -> buyer.get("id").getAsLong()).reversed());
        if (call.has("longitude") && call.has("latitude")) {
            double longitude = Double.parseDouble(call.str("longitude"));
            double latitude = Double.parseDouble(call.str("latitude"));
            found.sort(Comparator.comparingDouble(buyer -> distance(buyer, longitude, latitude)));
        }
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject buyer : call.page(found)) {
            page.add(client(store, buyer));
        }
        call.moreInfo = "ON".equals(call.account.has("carSaleStatus") ? call.account.get("carSaleStatus").getAsString() : "") ? "ON" : "OFF";
        return page;
    }

    private Object add(Call call) {
        JsonObject buyer = new JsonObject();
        long id = store.newId();
        buyer.addProperty("id", id);
        buyer.addProperty("gysId", call.gysId());
        buyer.addProperty("buyerNo", "KH" + id);
        return save(call, buyer, true);
    }

    /** The id of an entry of the organisation's list the body names, if it names one. */
    private void pick(Call call, JsonObject buyer, String key, String list, String refusal) {
        if (call.has(key) && call.num(key) != 0) {
            for (JsonObject entry : ofOrganisation(call, list)) {
                if (entry.get("id").getAsLong() == call.num(key)) {
                    buyer.addProperty(key, call.num(key));
                    return;
                }
            }
            throw new BackendServer.Fail(refusal);
        }
    }

    /** The address region the body names at the level, by id (a picked region) or name (a location fix), under the parent. */
    private JsonObject region(Call call, String key, long parent) {
        String value = call.has(key) ? call.str(key).trim() : "";
        for (JsonObject region : OrderApi.objects(store.list("regions"))) {
            if (region.get("parent_id").getAsLong() == parent && (region.get("id").getAsString().equals(value) || region.get("name").getAsString().equals(value))) {
                return region;
            }
        }
        throw new BackendServer.Fail("请选择省市区地址");
    }

    /**
     * Checks and writes the client's details. A new client is enabled at once only when a department
     * account adds it, otherwise it waits for review; the status switch enables or disables a client,
     * but one waiting for review stays so unless a department account switches it.
     */
    private Object save(Call call, JsonObject buyer, boolean isNew) {
        String mobile = call.has("mobile") ? call.str("mobile").trim() : "";
        if (!mobile.matches("1\\d{10}")) {
            throw new BackendServer.Fail("您输入的手机号码有误！");
        }
        for (String key : new String[]{"buyerName", "legal_person", "address"}) {
            if (!call.has(key) || call.str(key).trim().isEmpty()) {
                throw new BackendServer.Fail("请完善信息");
            }
        }
        for (JsonObject other : ofOrganisation(call, "buyers")) {
            if (other != buyer && mobile.equals(other.get("mobile").getAsString())) {
                throw new BackendServer.Fail("该手机号已是客户（" + other.get("buyerName").getAsString() + "）的手机号");
            }
        }
        pick(call, buyer, "vip_id", "vipLevels", "会员等级不存在");
        pick(call, buyer, "salespeopleId", "salespeople", "业务员不存在");
        pick(call, buyer, "regionId", "salesRegions", "归属区域不存在");
        long parent = 0;
        for (String key : new String[]{"province", "city", "county"}) {
            parent = region(call, key, parent).get("id").getAsLong();
            buyer.addProperty(key + "Id", parent);
        }
        String asked = String.valueOf(call.str("buyer_status_enum"));
        if (!asked.matches(isNew ? "ON|REVIEWING" : "ON|OFF")) {
            throw new BackendServer.Fail("客户状态不正确");
        }
        String status = buyer.has("buyerStatus") ? buyer.get("buyerStatus").getAsString() : "REVIEWING";
        boolean department = call.account.has("isDepartment") && "Y".equals(call.account.get("isDepartment").getAsString());
        buyer.addProperty("buyerStatus", department || !"REVIEWING".equals(status) ? asked : status);
        buyer.addProperty("mobile", mobile);
        for (String key : new String[]{"buyerName", "legal_person", "address"}) {
            buyer.addProperty(key, call.str(key).trim());
        }
        buyer.addProperty("contactPhone", call.has("contactPhone") ? call.str("contactPhone").trim() : "");
        if ("Y".equals(call.str("isLocation"))) {
            buyer.addProperty("longitude", Double.parseDouble(call.str("longitude")));
            buyer.addProperty("latitude", Double.parseDouble(call.str("latitude")));
        }
        if (isNew) {
            store.list("buyers").add(buyer);
        }
        return null;
    }
}

package com.miraren.kxdh.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The client's address book as the return screens use it (list "returnAddresses": {id, buyer_id,
 * contactPerson, contactPhone, ssx, address, isdefault Y|N, provinceId, cityId, countyId}), kept minimal
 * until it joins the checkout's address book on the same paths.
 */
public class ReturnAddressApi {

    private final Store store;

    ReturnAddressApi(BackendServer server) {
        store = server.store;
        server.route("/v1/addressbook/queryMyAddressbook.do", true, this::query);
        server.route("/v1/addressbook/addNewItem.do", true, call -> save(call, new JsonObject()));
        server.route("/v1/addressbook/editItem.do", true, call -> save(call, address(call)));
        server.route("/v1/addressbook/delItem.do", true, call -> store.list("returnAddresses").remove(address(call)) ? null : null);
    }

    private List<JsonObject> of(long buyerId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject address : OrderApi.objects(store.list("returnAddresses"))) {
            if (address.get("buyer_id").getAsLong() == buyerId) {
                list.add(address);
            }
        }
        return list;
    }

    /** The client's addresses, the default first. */
    private Object query(Call call) {
        List<JsonObject> list = of(call.buyerId());
        list.sort((a, b) -> b.get("isdefault").getAsString().compareTo(a.get("isdefault").getAsString()));
        List<JsonObject> copies = new ArrayList<>();
        for (JsonObject address : call.page(list)) {
            copies.add(address.deepCopy());
        }
        return copies;
    }

    private JsonObject address(Call call) {
        JsonObject address = store.find("returnAddresses", "id", call.num("id"));
        if (address == null || address.get("buyer_id").getAsLong() != call.buyerId()) {
            throw new BackendServer.Fail("地址不存在");
        }
        return address;
    }

    /** Writes the request's fields into the address (a new one joins the book); a default one makes the others not default. */
    private Object save(Call call, JsonObject address) {
        for (String key : new String[]{"contactPerson", "contactPhone", "address"}) {
            if (!call.has(key) || call.str(key).trim().isEmpty()) {
                throw new BackendServer.Fail("请完善信息");
            }
            address.addProperty(key, call.str(key).trim());
        }
        for (String key : new String[]{"provinceId", "cityId", "countyId"}) {
            address.add(key, call.body.get(key));
        }
        address.addProperty("ssx", call.has("ssx") ? call.str("ssx") : "");
        address.addProperty("isdefault", "Y".equals(call.str("isdefault")) ? "Y" : "N");
        if (!address.has("id")) {
            address.addProperty("id", store.newId());
            address.addProperty("buyer_id", call.buyerId());
            store.list("returnAddresses").add(address);
        }
        for (JsonObject other : of(call.buyerId())) {
            if (other != address && "Y".equals(address.get("isdefault").getAsString())) {
                other.addProperty("isdefault", "N");
            }
        }
        return null;
    }
}

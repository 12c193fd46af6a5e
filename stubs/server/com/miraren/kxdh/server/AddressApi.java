package com.miraren.kxdh.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Each buyer's delivery addresses (list "addresses": {id, buyer_id, contactPerson, contactPhone,
 * provinceId, cityId, countyId, address, isdefault}) and the regions they lie in (list "regions":
 * {id, name, level, parent_id}). A buyer with addresses has exactly one default: setting one as
 * default unsets the others, and losing the default passes it to the earliest left.
 */
class AddressApi {

    private final Store store;

    AddressApi(BackendServer server) {
        store = server.store;
        server.route("/v1/addressbook/queryMyAddressbook.do", true, this::query);
        server.route("/v1/addressbook/addNewItem.do", true, call -> save(call, new JsonObject()));
        server.route("/v1/addressbook/editItem.do", true, call -> save(call, own(call, call.num("id"))));
        server.route("/v1/addressbook/delItem.do", true, this::delete);
        server.route("/v1/public/queryRegion.do", true, this::regions);
    }

    /** The caller's address of the id, or null. */
    static JsonObject address(Call call, long id) {
        JsonObject address = call.server.store.find("addresses", "id", id);
        return address != null && address.get("buyer_id").getAsLong() == call.buyerId() ? address : null;
    }

    private static JsonObject own(Call call, long id) {
        JsonObject address = address(call, id);
        if (address == null) {
            throw new BackendServer.Fail("收货地址不存在");
        }
        return address;
    }

    /** The names of the address's province, city and county, run together ("浙江省杭州市西湖区"). */
    static String ssx(Store store, JsonObject address) {
        StringBuilder names = new StringBuilder();
        for (String key : new String[]{"provinceId", "cityId", "countyId"}) {
            if (address.has(key)) {
                names.append(store.find("regions", "id", address.get(key).getAsLong()).get("name").getAsString());
            }
        }
        return names.toString();
    }

    /** The region names followed by the street address, of an address or a client. */
    static String fullAddress(Store store, JsonObject address) {
        return ssx(store, address) + address.get("address").getAsString();
    }

    private List<JsonObject> addresses(long buyerId) {
        List<JsonObject> addresses = new ArrayList<>();
        for (JsonObject address : OrderApi.objects(store.list("addresses"))) {
            if (address.get("buyer_id").getAsLong() == buyerId) {
                addresses.add(address);
            }
        }
        return addresses;
    }

    /** The caller's addresses (AddressInfo), the default first, one page of the pager. */
    private Object query(Call call) {
        List<JsonObject> addresses = addresses(call.buyerId());
        addresses.sort(Comparator.comparing((JsonObject address) -> !"Y".equals(address.get("isdefault").getAsString())));
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject address : call.page(addresses)) {
            JsonObject info = address.deepCopy();
            info.remove("buyer_id");
            info.addProperty("ssx", ssx(store, info));
            page.add(info);
        }
        return page;
    }

    /**
     * Checks the request's region, where it names one (each level under the one before: the app
     * lets an address go without), the contact and the address, and writes them to the address.
     */
    private Object save(Call call, JsonObject address) {
        long parent = 0;
        for (String key : call.has("provinceId") ? new String[]{"provinceId", "cityId", "countyId"} : new String[0]) {
            JsonObject region = store.find("regions", "id", call.num(key));
            if (region == null || region.get("parent_id").getAsLong() != parent) {
                throw new BackendServer.Fail("请选择所在地区");
            }
            parent = call.num(key);
            address.addProperty(key, parent);
        }
        for (String key : new String[]{"contactPerson", "contactPhone", "address"}) {
            if (!call.has(key) || call.str(key).trim().isEmpty()) {
                throw new BackendServer.Fail("请完善信息");
            }
            address.addProperty(key, call.str(key).trim());
        }
        if (!address.get("contactPhone").getAsString().matches("1\\d{10}")) {
            throw new BackendServer.Fail("请输入正确的手机号");
        }
        if (!address.has("id")) {
            address.addProperty("id", store.newId());
            address.addProperty("buyer_id", call.buyerId());
            store.list("addresses").add(address);
        }
        boolean isDefault = "Y".equals(call.str("isdefault"));
        for (JsonObject other : isDefault ? addresses(call.buyerId()) : new ArrayList<JsonObject>()) {
            other.addProperty("isdefault", "N");
        }
        address.addProperty("isdefault", isDefault ? "Y" : "N");
        keepDefault(call.buyerId());
        return null;
    }

    private Object delete(Call call) {
        store.list("addresses").remove(own(call, call.num("id")));
        keepDefault(call.buyerId());
        return null;
    }

    /** Makes the earliest address the default when the buyer has addresses but no default. */
    private void keepDefault(long buyerId) {
        List<JsonObject> addresses = addresses(buyerId);
        for (JsonObject address : addresses) {
            if ("Y".equals(address.get("isdefault").getAsString())) {
                return;
            }
        }
        if (!addresses.isEmpty()) {
            addresses.get(0).addProperty("isdefault", "Y");
        }
    }

    /** The regions under the parent (CityListEntity); none under a county. */
    private Object regions(Call call) {
        List<JsonObject> regions = new ArrayList<>();
        for (JsonObject region : OrderApi.objects(store.list("regions"))) {
            if (region.get("parent_id").getAsLong() == call.num("parentRegionID")) {
                JsonObject entity = region.deepCopy();
                entity.remove("parent_id");
                regions.add(entity);
            }
        }
        return regions;
    }
}

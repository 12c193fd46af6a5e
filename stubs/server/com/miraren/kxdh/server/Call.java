package com.miraren.kxdh.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.ArrayList;
import java.util.List;

/** One request to the backend stand-in: its module, body, headers and the account of its token. */
public class Call {

    public final BackendServer server;
    public final Headers headers;
    public final String query;
    /** "buyer" or "merchant"; null for the upload path. */
    public String module;
    public JsonObject body;
    /** The body as sent: an object, an array, or null. */
    public JsonElement json;
    /** The multipart body of an upload. */
    public byte[] upload;
    /** The account behind the token (null on open paths). */
    public JsonObject account;
    /** The reply's moreInfo. */
    public String moreInfo;

    Call(BackendServer server, Headers headers, String query) {
        this.server = server;
        this.headers = headers;
        this.query = query;
    }

    /** The module of the account's role: "merchant" for a manager, "buyer" otherwise. */
    public String role() {
        return "merchant".equals(account.get("type").getAsString()) ? "merchant" : "buyer";
    }

    public boolean has(String key) {
        return body.has(key) && !body.get(key).isJsonNull();
    }

    public String str(String key) {
        if (!has(key)) {
            return null;
        }
        JsonElement value = body.get(key);
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public long num(String key) {
        String value = str(key);
        return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
    }

    /** One page of the list, from the body's pager (pageSize, pageNo). */
    public <T> List<T> page(List<T> all) {
        JsonObject pager = body.getAsJsonObject("pager");
        int size = pager.get("pageSize").getAsInt();
        int from = Math.max((pager.get("pageNo").getAsInt() - 1) * size, 0);
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
    }

    public String header(String name) {
        return headers.getFirst(name);
    }

    /** The client the request is for: the buyer's own, or the one a manager acts for. */
    public long buyerId() {
        if ("buyer".equals(role())) {
            return account.get("buyer_id").getAsLong();
        }
        String id = header("buyer_id");
        if (id == null) {
            throw new BackendServer.Fail("请先选择客户");
        }
        ClientApi.checkActingFor(this, Long.parseLong(id));
        return Long.parseLong(id);
    }

    public long gysId() {
        return account.get("gys_id").getAsLong();
    }
}

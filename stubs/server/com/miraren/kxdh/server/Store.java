package com.miraren.kxdh.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The backend stand-in's data: seed.json as a mutable JSON tree, and the open sessions. */
public class Store {

    public final JsonObject data;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private long nextId = 100000;

    Store() {
        data = seed();
    }

    private static JsonObject seed() {
        return new JsonParser().parse(new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Back to the seed data, with no session open. */
    public synchronized void reset() {
        for (String key : new ArrayList<>(data.keySet())) {
            data.remove(key);
        }
        for (Map.Entry<String, JsonElement> entry : seed().entrySet()) {
            data.add(entry.getKey(), entry.getValue());
        }
        tokens.clear();
        nextId = 100000;
    }

    public synchronized JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first object of the list whose key holds the value (compared as text), or null. */
    public synchronized JsonObject find(String list, String key, Object value) {
        for (JsonElement element : list(list)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(key) && !object.get(key).isJsonNull() && object.get(key).getAsString().equals(String.valueOf(value))) {
                return object;
            }
        }
        return null;
    }

    /** The account of the phone in the organisation, or null. */
    public synchronized JsonObject account(String mobile, long gysId) {
        for (JsonElement element : list("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (account.get("mobile").getAsString().equals(mobile) && account.get("gys_id").getAsLong() == gysId) {
                return account;
            }
        }
        return null;
    }

    public synchronized long newId() {
        return nextId++;
    }

    public synchronized String openSession(JsonObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account);
        return token;
    }

    /** Ends the token's session and the other tokens issued with it. */
    public synchronized void closeSession(String token) {
        JsonObject account = tokens.get(token);
        tokens.values().removeIf(a -> a == account);
    }

    public synchronized JsonObject accountOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public synchronized boolean hasSession(JsonObject account) {
        return tokens.containsValue(account);
    }
}

// Stand-in for the app's backend (the real one cannot be had): a small HTTP server that answers the
// paths the app calls under /api/kxdh/buyer and /api/kxdh/merchant, plus the upload path. It checks
// each request's sign and token as the app computes them, answers in the ResponseBean envelope and
// keeps its state in memory, seeded from seed.json beside it.
package com.miraren.kxdh.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One path's work: returns the reply's data, or throws {@link Fail}. */
    public interface Api {
        Object handle(Call call);
    }

    /** A page served as HTML, with no sign or token: gets the query's parameters and the request headers. */
    public interface Page {
        String html(Map<String, String> query, Headers headers);
    }

    public final Store store;
    final CatalogueApi catalogue;
    final CarSalesApi carSales;
    private final Map<String, Api> routes = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private HttpServer http;

    public BackendServer() {
        store = new Store();
        new SessionApi(this);
        new AccountApi(this);
        catalogue = new CatalogueApi(this);
        new GoodsApi(this);
        new PromotionApi(this);
        new OrderApi(this);
        carSales = new CarSalesApi(this);
        new PaymentApi(this);
        new ReturnApi(this);
        new CartApi(this);
        new AddressApi(this);
        new ClientApi(this);
        new StockOutApi(this);
    }

    /** Serves a path under both modules; an open path needs no token. */
    public void route(String path, boolean needsToken, Api api) {
        routes.put(path, api);
        open.put(path, !needsToken);
    }

    public void page(String path, Page page) {
        pages.put(path, page);
    }

    /** The parameters of a query string (a=1&b=2). */
    static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] parts = pair.split("=", 2);
            params.put(parts[0], parts.length > 1 ? parts[1] : "");
        }
        return params;
    }

    public BackendServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Page page = pages.get(exchange.getRequestURI().getPath());
        if (page != null) {
            String html;
            synchronized (store) {
                html = page.html(params(exchange.getRequestURI().getQuery()), exchange.getRequestHeaders());
            }
            send(exchange, "text/html;charset=UTF-8", html);
            return;
        }
        Map<String, Object> reply;
        try {
            reply = answer(exchange);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = envelope("FAIL", "Y", "服务器错误：" + e, null, null);
        }
        send(exchange, "application/json;charset=UTF-8", new Gson().toJson(reply));
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, Object> answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String nonce = exchange.getRequestHeaders().getFirst("nonce_str");
        String sign = exchange.getRequestHeaders().getFirst("sign");
        if (query == null || nonce == null || !md5(query.toUpperCase() + nonce).equals(sign)) {
            return envelope("FAIL", "Y", "签名错误", null, null);
        }
        Call call = new Call(this, exchange.getRequestHeaders(), query);
        if (path.equals("/api/kxdh/file/upload/uploadFile.do")) {
            call.upload = read(exchange.getRequestBody());
            path = "/file/upload/uploadFile.do";
        } else if (path.startsWith("/api/kxdh/buyer/") || path.startsWith("/api/kxdh/merchant/")) {
            call.module = path.split("/")[3];
            path = path.substring(("/api/kxdh/" + call.module).length());
            String body = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
            JsonElement json = body.isEmpty() ? null : new JsonParser().parse(body);
            call.body = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            call.json = json;
        }
        Api api = routes.get(path);
        if (api == null) {
            return envelope("FAIL", "Y", "没有这个接口：" + path, null, null);
        }
        if (!open.get(path)) {
            call.account = store.accountOfToken(exchange.getRequestHeaders().getFirst("accessToken"));
            if (call.account == null || (call.module != null && !call.module.equals(call.role()))) {
                return envelope("FAIL", "N", "登录已失效，请重新登录", null, null);
            }
        }
        try {
            synchronized (store) {
                Object data = api.handle(call);
                return envelope("SUCCESS", "Y", "成功", data, call.moreInfo);
            }
        } catch (Fail fail) {
            return envelope("FAIL", fail.authStatus, fail.getMessage(), null, null);
        }
    }

    private static Map<String, Object> envelope(String callStatus, String authStatus, String message, Object data, String moreInfo) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("callStatus", callStatus);
        reply.put("authStatus", authStatus);
        reply.put("message", message);
        reply.put("data", data);
        reply.put("moreInfo", moreInfo);
        return reply;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the server alone: BackendServer [port] (default 8098). */
    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8098);
        System.out.println("Backend stand-in at " + server.url() + " (start the app with -Dkxdh.baseurl=" + server.url() + ")");
    }

    /** A FAIL reply, with authStatus Y unless given. */
    public static class Fail extends RuntimeException {
        final String authStatus;

        public Fail(String message) {
            this(message, "Y");
        }

        public Fail(String message, String authStatus) {
            super(message);
            this.authStatus = authStatus;
        }
    }
}

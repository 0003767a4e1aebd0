// Stand-in for the data-collection SDK's gateway server (ApiUrls.getGatewayUrl()); it collects no real data.
package com.bravirel.gateway;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

/**
 * Gateway methods ({@link #method}) get biz_data's (or form data's) fields merged with the open-api fields and
 * return "data" or throw Refusal; other paths via {@link #path}. GatewayCore and GatewayMail register theirs.
 */
public final class GatewayServer {

    public interface Method {
        Object handle(Call call) throws Refusal;
    }

    public static final class Call {
        public final Map<String, String> params;

        Call(Map<String, String> params) {
            this.params = params;
        }

        public String param(String key) {
            return params.get(key);
        }

        public String require(String key) throws Refusal {
            String value = params.get(key);
            if (value == null || value.trim().isEmpty()) {
                throw new Refusal(400, "缺少参数" + key);
            }
            return value;
        }
    }

    public static class Refusal extends Exception {
        public final int code;

        public Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static final Gson GSON = new Gson();
    private static final Map<String, Method> METHODS = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static String baseUrl;

    private GatewayServer() {
    }

    public static void method(String name, Method m) {
        METHODS.put(name, m);
    }

    static void path(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    /** Starts once per JVM on a free port; sets System property "crawler.gateway" to the base URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "gateway-stand-in");
                t.setDaemon(true);
                return t;
            }));
            server.createContext("/", GatewayServer::answer);
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            GatewayCore.register();
            GatewayMail.register();
            server.start();
        }
        System.setProperty("crawler.gateway", baseUrl);
        return baseUrl;
    }

    static String baseUrl() {
        return baseUrl;
    }

    private static void answer(HttpExchange ex) throws IOException {
        if (!"/".equals(ex.getRequestURI().getPath())) {
            send(ex, 404, "{\"code\":404,\"msg\":\"not found\"}");
            return;
        }
        byte[] raw = ex.getRequestBody().readAllBytes();
        if ("1".equals(ex.getRequestHeaders().getFirst("xsdkgzip"))) {
            raw = new GZIPInputStream(new ByteArrayInputStream(raw)).readAllBytes();
        }
        String body = new String(raw, StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> params = new HashMap<>();
        String inner;
        if (type.startsWith("application/json")) {
            Map<String, String> top = flat(new JsonParser().parse(body).getAsJsonObject());
            inner = top.remove("biz_data");
            top.remove("sign");
            params.putAll(top);
        } else {
            inner = form(body).get("data");
        }
        if (inner != null && !inner.isEmpty()) {
            Map<String, String> biz = flat(new JsonParser().parse(inner).getAsJsonObject());
            biz.putAll(params);
            params = biz;
        }
        String name = params.get("method");
        JsonObject result = new JsonObject();
        try {
            Method m = name == null ? null : METHODS.get(name);
            if (m == null) {
                throw new Refusal(404, "不支持的方法" + name);
            }
            Object data = m.handle(new Call(params));
            result.addProperty("code", 200);
            result.addProperty("msg", "成功");
            result.add("data", GSON.toJsonTree(data));
        } catch (Refusal r) {
            result.addProperty("code", r.code);
            result.addProperty("msg", r.getMessage());
        } catch (RuntimeException e) {
            result.addProperty("code", 500);
            result.addProperty("msg", "服务器错误");
        }
        JsonObject answer = new JsonObject();
        answer.add(name == null ? "response" : name.replace(".", "_") + "_response", result);
        send(ex, 200, answer.toString());
    }

    private static Map<String, String> flat(JsonObject o) {
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (!v.isJsonNull()) {
                map.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
        return map;
    }

    static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

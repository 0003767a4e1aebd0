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
import java.io.InputStream;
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
 * Registration API (shared by sdk1 and sdk2; each area keeps its methods and state in its own file):
 * <ul>
 * <li>{@code GatewayServer.method(String name, Method m)}: a gateway method such as "crawler.login.way". The SDK
 * POSTs to the base URL either a signed JSON body {method, merchant_id, timestamp, ..., biz_data, sign} (gzipped
 * when header xsdkgzip is "1") or a form {appid, sec_level, data}. {@code m.handle(call)} gets
 * {@code call.params}: biz_data's (or data's) fields merged with the open-api fields (method, merchant_id ...),
 * and returns the "data" value (anything Gson writes) or throws {@code Refusal(code, msg[, data])}.
 * Answer: {"&lt;method, '.' as '_'&gt;_response": {"code":200, "msg":"成功", "data":...}}; a refusal gives its code,
 * msg, alert_type and data in the same place.</li>
 * <li>{@code GatewayServer.path(String path, HttpHandler h)}: any other address on the same server (crawl pages,
 * websocket), under {@code baseUrl()}.</li>
 * <li>Each area class has {@code static void register()} and is listed in {@link #AREAS} (a one-line edit):
 * GatewayCore (sdk1: "crawler.login.way", POST /moxie/notify), GatewayMail (sdk2: the mailbox and crawl methods).</li>
 * <li>{@code start()} (idempotent, one per JVM) starts on a free port of 127.0.0.1, sets System property
 * "crawler.gateway" to the base URL "http://127.0.0.1:PORT/" and returns it; {@code stop()}.</li>
 * </ul>
 */
public final class GatewayServer {

    /** Area classes whose static register() adds their methods and paths. */
    static final String[] AREAS = {
            "com.bravirel.gateway.GatewayCore",
            "com.bravirel.gateway.GatewayMail",
    };

    /** One gateway method. */
    public interface Method {
        Object handle(Call call) throws Refusal;
    }

    /** What one request sent. */
    public static final class Call {
        public final String method;
        public final Map<String, String> params;

        Call(String method, Map<String, String> params) {
            this.method = method;
            this.params = params;
        }

        public String param(String key) {
            return params.get(key);
        }

        /** The parameter, or a refusal naming it when it is blank. */
        public String require(String key) throws Refusal {
            String value = params.get(key);
            if (value == null || value.trim().isEmpty()) {
                throw new Refusal(400, "缺少参数" + key);
            }
            return value;
        }
    }

    /** A refused call: its code, message and optional data go back to the SDK. */
    public static class Refusal extends Exception {
        public final int code;
        public final Object data;
        public final int alertType;

        public Refusal(int code, String msg) {
            this(code, msg, null, 0);
        }

        public Refusal(int code, String msg, Object data, int alertType) {
            super(msg);
            this.code = code;
            this.data = data;
            this.alertType = alertType;
        }
    }

    public static final Gson GSON = new Gson();
    private static final Map<String, Method> METHODS = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static String baseUrl;

    private GatewayServer() {
    }

    public static void method(String name, Method m) {
        METHODS.put(name, m);
    }

    public static synchronized void path(String path, HttpHandler handler) {
        if (server == null) {
            throw new IllegalStateException("gateway not started");
        }
        server.createContext(path, handler);
    }

    public static synchronized String start() {
        return start(0);
    }

    public static synchronized String start(int port) {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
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
            for (String area : AREAS) {
                try {
                    Class.forName(area).getDeclaredMethod("register").invoke(null);
                } catch (ClassNotFoundException e) {
                    // an area whose file is not in this build has nothing to register
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(area, e);
                }
            }
            server.start();
        }
        System.setProperty("crawler.gateway", baseUrl);
        return baseUrl;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            System.clearProperty("crawler.gateway");
            System.clearProperty("moxie.notify");
        }
    }

    public static synchronized String baseUrl() {
        return baseUrl;
    }

    private static void answer(HttpExchange ex) throws IOException {
        if (!"/".equals(ex.getRequestURI().getPath())) {
            send(ex, 404, "{\"code\":404,\"msg\":\"not found\"}");
            return;
        }
        InputStream in = ex.getRequestBody();
        byte[] raw = in.readAllBytes();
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
            Object data = m.handle(new Call(name, params));
            result.addProperty("code", 200);
            result.addProperty("msg", "成功");
            result.add("data", GSON.toJsonTree(data));
        } catch (Refusal r) {
            result.addProperty("code", r.code);
            result.addProperty("msg", r.getMessage());
            result.addProperty("alert_type", r.alertType);
            result.add("data", GSON.toJsonTree(r.data));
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

    /** Writes a JSON answer. */
    public static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the gateway alone: optional port argument (default 8090, the SDK's default gateway address). */
    public static void main(String[] args) throws InterruptedException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8090));
        Thread.currentThread().join();
    }
}

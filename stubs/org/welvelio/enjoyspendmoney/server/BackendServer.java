// Stands in for the app's back end: a small in-process HTTP server (JDK httpserver, JSON via Gson).
package org.welvelio.enjoyspendmoney.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/** Answers {"code":200,"msg":"成功","data":...}; a Refusal its own code and message; unknown paths HTTP 404. */
public class BackendServer {

    /** Answers one path: data, a PNG (byte[]), an HTML page (String from "<") or an Answer. */
    public interface Route {
        Object handle(Request req) throws Refusal, IOException;
    }

    /** An answer with a message of its own. */
    public static final class Answer {
        final int code;
        final String msg;
        final Object data;

        public Answer(String msg, Object data) {
            this(200, msg, data);
        }

        Answer(int code, String msg, Object data) {
            this.code = code;
            this.msg = msg;
            this.data = data;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static HttpServer sServer;
    private static String sBaseUrl;

    /** Starts the server once per JVM, points the app at it and returns its base URL. */
    public static synchronized String start() {
        if (sServer == null) {
            try {
                System.setProperty("java.awt.headless", "true");
                sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            sServer.createContext("/", BackendServer::serve);
            sServer.setExecutor(Executors.newCachedThreadPool());
            sServer.start();
            sBaseUrl = "http://127.0.0.1:" + sServer.getAddress().getPort() + "/";
            registerAreas();
        }
        System.setProperty("enjoyspendmoney.backend", sBaseUrl);
        return sBaseUrl;
    }

    public static synchronized void reset() {
        Store.reset();
        ROUTES.clear();
        registerAreas();
    }

    public static String baseUrl() {
        return sBaseUrl;
    }

    public static void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    public static byte[] png(int width, int height, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A bean of type with the like-named fields of from (a bean or a map). */
    static <T> T bean(Object from, Class<T> type) {
        return GSON.fromJson(GSON.toJsonTree(from), type);
    }

    static String page(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + text + "</p></body></html>";
    }

    private static void registerAreas() {
        BackendServer s = new BackendServer();
        AdRoutes.register(s);
        AccountRoutes.register(s);
        CertificationRoutes.register(s);
        CertificationStepRoutes.register(s);
        BorrowRoutes.register(s);
        QuotaBankRoutes.register(s);
        RepayRoutes.register(s);
        MineRoutes.register(s);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Route route = ROUTES.get(path);
        int status = 200;
        Object body;
        String type = "application/json; charset=utf-8";
        try {
            if (route == null) {
                status = 404;
                body = new Answer(404, "无此接口", null);
            } else {
                body = route.handle(new Request(exchange));
                if (body instanceof byte[]) {
                    type = "image/png";
                } else if (body instanceof String && ((String) body).startsWith("<")) {
                    type = "text/html; charset=utf-8";
                } else if (!(body instanceof Answer)) {
                    body = new Answer("成功", body);
                }
            }
        } catch (Refusal r) {
            body = new Answer(r.code, r.getMessage(), null);
        } catch (RuntimeException e) {
            status = 500;
            body = new Answer(500, "服务器错误: " + e, null);
        }
        byte[] bytes = body instanceof byte[] ? (byte[]) body
                : (body instanceof String ? (String) body : GSON.toJson(body)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

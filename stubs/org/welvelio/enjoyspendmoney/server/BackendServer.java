// Stands in for the app's back end: a small in-process HTTP server (JDK httpserver, JSON via Gson).
package org.welvelio.enjoyspendmoney.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * Serves the routes each area registers (paths "api/<area>/<action>") on a free port of
 * 127.0.0.1. Answers are {"code":200,"msg":"成功","data":...}; a Refusal answers its own code and
 * message; an unknown path is an HTTP 404.
 */
public class BackendServer {

    /**
     * Every area's routes; each class has a static register(BackendServer). Add a line per area.
     */
    static final Class<?>[] AREAS = {
            AdRoutes.class,
            AccountRoutes.class,
            CertificationRoutes.class,
            CertificationStepRoutes.class,
            BorrowRoutes.class,
            QuotaBankRoutes.class,
            CrawlerNotifyRoutes.class,
            RepayRoutes.class,
            MineRoutes.class,
    };

    /**
     * An answer with a message of its own.
     */
    public static final class Answer {
        final String msg;
        final Object data;

        public Answer(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    private static final BackendServer INSTANCE = new BackendServer();
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static HttpServer sServer;
    private static String sBaseUrl;

    /**
     * Starts the server once per JVM, points the app at it (system property
     * "enjoyspendmoney.backend") and returns its base URL.
     */
    public static synchronized String start() {
        if (sServer == null) {
            try {
                System.setProperty("java.awt.headless", "true");
                sServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in server cannot start", e);
            }
            sServer.createContext("/", BackendServer::serve);
            sServer.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            sServer.start();
            sBaseUrl = "http://127.0.0.1:" + sServer.getAddress().getPort() + "/";
            registerAreas();
        }
        System.setProperty("enjoyspendmoney.backend", sBaseUrl);
        return sBaseUrl;
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
            System.clearProperty("enjoyspendmoney.backend");
        }
    }

    /**
     * Clears every user and area's state: the areas register afresh.
     */
    public static synchronized void reset() {
        Store.reset();
        ROUTES.clear();
        registerAreas();
    }

    public static String baseUrl() {
        return sBaseUrl;
    }

    public static void route(String path, Route route) {
        ROUTES.put(path.startsWith("/") ? path.substring(1) : path, route);
    }

    /**
     * A PNG of the given size filled with one colour (placeholder art the server hands out).
     */
    public static byte[] png(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void registerAreas() {
        for (Class<?> area : AREAS) {
            try {
                area.getMethod("register", BackendServer.class).invoke(null, INSTANCE);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("area " + area.getSimpleName() + " cannot register", e);
            }
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Route route = ROUTES.get(path);
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            if (route == null) {
                status = 404;
                body = json(404, "无此接口", null);
            } else {
                Object result = route.handle(new Request(exchange, path));
                if (result instanceof byte[]) {
                    body = (byte[]) result;
                    type = "image/png";
                } else if (result instanceof String && ((String) result).startsWith("<")) {
                    body = ((String) result).getBytes(StandardCharsets.UTF_8);
                    type = "text/html; charset=utf-8";
                } else if (result instanceof Answer) {
                    body = json(200, ((Answer) result).msg, ((Answer) result).data);
                } else {
                    body = json(200, "成功", result);
                }
            }
        } catch (Refusal r) {
            body = json(r.code, r.getMessage(), null);
        } catch (RuntimeException e) {
            status = 500;
            body = json(500, "服务器错误: " + e, null);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] json(int code, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        return GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Runs the stand-in alone until the process is stopped.
     */
    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join();
    }
}

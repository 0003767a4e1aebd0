// Stand-in for the SDK gateway's login-way method and its Moxie result notice; part of GatewayServer.
package com.bravirel.gateway;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * "crawler.login.way" (moxie for taobao/alipay, email) and POST /moxie/notify, which passes a successful task
 * on to the merchant (the app back end's api/crawler/notify) with status 3.
 */
final class GatewayCore {

    /** merchant/taskid -> session */
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    /** session -> what its task sent */
    private static final Map<String, Map<String, String>> TASKS = new ConcurrentHashMap<>();

    private GatewayCore() {
    }

    static void register() {
        System.setProperty("moxie.notify", GatewayServer.baseUrl() + "moxie/notify");
        GatewayServer.method("crawler.login.way", call -> {
            String merchant = call.require("merchant_id");
            String type = call.require("type");
            String taskId = call.require("taskid");
            Map<String, String> way = new HashMap<>();
            switch (type) {
                case "taobao":
                case "alipay":
                    way.put("login_way", "moxie");
                    way.put("api_key", UUID.nameUUIDFromBytes(merchant.getBytes()).toString().replace("-", ""));
                    break;
                case "email":
                    way.put("login_way", "email");
                    break;
                default:
                    throw new GatewayServer.Refusal(400, "不支持的认证类型" + type);
            }
            String session = SESSIONS.computeIfAbsent(merchant + "/" + taskId, k -> UUID.randomUUID().toString());
            TASKS.put(session, new HashMap<>(call.params));
            way.put("session", session);
            way.put("collect_client_data", "0");
            return way;
        });
        GatewayServer.path("/moxie/notify", ex -> {
            Map<String, String> notice = GatewayServer.form(new String(ex.getRequestBody().readAllBytes(),
                    StandardCharsets.UTF_8));
            Map<String, String> task = TASKS.get(String.valueOf(notice.get("userId")));
            if (task == null) {
                GatewayServer.send(ex, 404, "{\"code\":404,\"msg\":\"任务不存在\"}");
                return;
            }
            if ("1".equals(notice.get("code"))) {
                notifyMerchant(task);
            }
            GatewayServer.send(ex, 200, "{\"code\":200,\"msg\":\"成功\"}");
        });
    }

    private static void notifyMerchant(Map<String, String> task) throws IOException {
        String backend = System.getProperty("enjoyspendmoney.backend");
        if (backend == null) {
            return;
        }
        StringBuilder form = new StringBuilder("status=3");
        task.forEach((k, v) -> form.append('&').append(URLEncoder.encode(k, StandardCharsets.UTF_8))
                .append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8)));
        HttpURLConnection conn = (HttpURLConnection) new URL(backend + "api/crawler/notify").openConnection();
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        conn.getResponseCode();
        conn.disconnect();
    }
}

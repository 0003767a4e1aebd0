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
 * "crawler.login.way": the login way of params "type" ("taobao"/"alipay" sign in through Moxie, "email" through
 * the SDK's mailbox screens), a session per task ("taskid") and, for Moxie, the merchant's Moxie api key.
 * POST /moxie/notify (Moxie's server-to-server notice: userId = the task's session, code) passes a successful
 * task on to the merchant's notify address (System property "crawler.notify", else the app's back end
 * "enjoyspendmoney.backend" + "api/crawler/notify") with what the task sent and status 3.
 */
final class GatewayCore {

    /** Session of each task, so a task asking again keeps its session. */
    private static final Map<String, String> SESSIONS = new ConcurrentHashMap<>();
    /** What each session's task sent when it asked its login way. */
    private static final Map<String, Map<String, String>> TASKS = new ConcurrentHashMap<>();
    /** Moxie api key handed to each merchant. */
    private static final Map<String, String> API_KEYS = new ConcurrentHashMap<>();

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
                    way.put("api_key", API_KEYS.computeIfAbsent(merchant,
                            m -> UUID.nameUUIDFromBytes(("moxie:" + m).getBytes()).toString().replace("-", "")));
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
                Map<String, String> result = new HashMap<>(task);
                result.put("status", "3");
                notifyMerchant(result);
            }
            GatewayServer.send(ex, 200, "{\"code\":200,\"msg\":\"成功\"}");
        });
    }

    private static void notifyMerchant(Map<String, String> result) throws IOException {
        String url = System.getProperty("crawler.notify");
        if (url == null) {
            String backend = System.getProperty("enjoyspendmoney.backend");
            if (backend == null) {
                return;
            }
            url = backend + "api/crawler/notify";
        }
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : result.entrySet()) {
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        conn.getResponseCode();
        conn.disconnect();
    }
}

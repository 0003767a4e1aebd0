// Stand-in for the SDK gateway's mailbox login and crawl methods and the mailbox pages it crawls; part of GatewayServer.
package com.bravirel.gateway;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The mailbox flow: "crawler.email.list" lists the mailboxes; the QQ mailbox logs in on its web page
 * ("crawler.email.qq.web"); the others with a two-step form: "crawler.email.TYPE" gives the login form
 * (email, password, image code), ".login" checks it and sends an SMS code, ".sms" checks that code and ends
 * the login; ".piccode" and ".sendsms" issue new codes. "crawler.crawl.pages" gives a logged-in task's pages,
 * served under /mail/box/ to the task's session cookie only. Codes "sent" are kept where a run reads them:
 * {@link #imageCode}, {@link #smsCode}.
 */
public final class GatewayMail {

    /** type, name, domains; "qq" logs in on the web */
    private static final String[][] MAILBOXES = {
            {"qq", "QQ邮箱", "qq.com", "foxmail.com"},
            {"163", "网易163邮箱", "163.com"},
            {"126", "网易126邮箱", "126.com"},
            {"sina", "新浪邮箱", "sina.com", "sina.cn"},
    };

    /** Login state of one task. */
    private static final class Login {
        final String type;
        final String token = UUID.randomUUID().toString();
        String picCode;
        String smsCode;
        String email;
        boolean done;

        Login(String type) {
            this.type = type;
        }
    }

    /** merchant/taskid -> its login */
    private static final Map<String, Login> LOGINS = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private GatewayMail() {
    }

    /** The image code last shown to a task (for a run to read), or null. */
    public static String imageCode(String merchantId, String taskId) {
        Login login = LOGINS.get(merchantId + "/" + taskId);
        return login == null ? null : login.picCode;
    }

    /** The SMS code last "sent" for a task, or null. */
    public static String smsCode(String merchantId, String taskId) {
        Login login = LOGINS.get(merchantId + "/" + taskId);
        return login == null ? null : login.smsCode;
    }

    static void register() {
        String base = GatewayServer.baseUrl();
        GatewaySocket.start(Integer.parseInt(base.replaceAll(".*:(\\d+)/$", "$1")) + 1);
        GatewayServer.method("crawler.email.list", call -> {
            List<Map<String, String>> list = new ArrayList<>();
            for (String[] box : MAILBOXES) {
                boolean web = "qq".equals(box[0]);
                list.add(map("name", box[1], "type", box[0], "use_webview", web ? "1" : "0",
                        "method", "crawler.email." + box[0] + (web ? ".web" : "")));
            }
            Map<String, Object> info = new HashMap<>();
            info.put("title", "选择邮箱");
            info.put("tips", "请选择接收信用卡账单的邮箱");
            info.put("list", list);
            return info;
        });
        GatewayServer.method("crawler.email.qq.web", call -> {
            return map("use_webview", "1", "title", "QQ邮箱登录",
                    "tips", "请登录" + mailbox(call.require("type"))[1] + "，登录后自动返回",
                    "wap_login_url", base + "mail/qq/login", "wap_login_suc", base + "mail/qq/home");
        });
        for (String[] box : MAILBOXES) {
            if (!"qq".equals(box[0])) {
                registerForm(base, box);
            }
        }
        GatewayServer.method("crawler.crawl.pages", call -> {
            Login login = LOGINS.get(key(call));
            if (login == null || !login.done) {
                throw new GatewayServer.Refusal(400, "邮箱尚未登录");
            }
            Map<String, String> cookie = map("Cookie", "mail_session=" + login.token);
            List<Map<String, Object>> pages = new ArrayList<>();
            pages.add(page(base + "mail/box/inbox", "GET", cookie, map("folder", "inbox"), 1));
            pages.add(page(base + "mail/box/search", "POST", cookie, map("keyword", "信用卡账单"), 2));
            Map<String, Object> answer = new HashMap<>();
            answer.put("crawler_way", "6");
            answer.put("crawler_status", "1");
            answer.put("crawler_pages", pages);
            return answer;
        });
        GatewayServer.path("/mail/", GatewayMail::servePage);
    }

    private static void registerForm(String base, String[] box) {
        String type = box[0];
        String prefix = "crawler.email." + type;
        GatewayServer.method(prefix, call -> {
            Login login = new Login(type);
            login.picCode = newCode(4);
            LOGINS.put(key(call), login);
            Map<String, Object> info = new HashMap<>();
            info.put("tips", "请输入" + box[1] + "账号和密码");
            info.put("button_text", "登录");
            info.put("protocol_url", base + "mail/protocol");
            info.put("support_mails", Arrays.asList(box).subList(2, box.length));
            List<Map<String, Object>> params = new ArrayList<>();
            params.add(param(10, "email", "邮箱账号", "请输入" + box[1] + "地址"));
            params.add(param(7, "password", "邮箱密码", "请输入邮箱密码"));
            Map<String, Object> image = param(8, "img_code", "图片验证码", "请输入图片中的数字");
            image.put("value", pngOf(login.picCode));
            image.put("refresh_method", prefix + ".piccode");
            image.put("refresh_param", Arrays.asList(map("key", "refresh", "value", "img_code")));
            params.add(image);
            info.put("next", next(prefix + ".login", params, login));
            return info;
        });
        GatewayServer.method(prefix + ".piccode", call -> {
            Login login = login(call, type);
            login.picCode = newCode(4);
            return map("pic_code", pngOf(login.picCode));
        });
        GatewayServer.method(prefix + ".login", call -> {
            Login login = login(call, type);
            String email = call.param("email") == null ? "" : call.param("email").trim();
            int at = email.indexOf('@');
            if (at <= 0 || !Arrays.asList(box).subList(2, box.length).contains(email.substring(at + 1).toLowerCase())) {
                throw new GatewayServer.Refusal(400, "请输入正确的" + box[1] + "地址");
            }
            call.require("password");
            String code = call.param("img_code");
            if (code == null || code.trim().isEmpty()) {
                throw new GatewayServer.Refusal(400, "请输入图片验证码");
            }
            if (!code.trim().equals(login.picCode)) {
                login.picCode = newCode(4);
                throw new GatewayServer.Refusal(400, "图片验证码错误，请点击图片刷新后重新输入");
            }
            login.email = email;
            login.smsCode = newCode(6);
            Map<String, Object> sms = param(9, "sms_code", "短信验证码", "请输入短信验证码");
            sms.put("refresh_method", prefix + ".sendsms");
            sms.put("refresh_param", Arrays.asList(map("key", "email", "value", email)));
            Map<String, Object> info = new HashMap<>();
            info.put("tips", "验证码已发送至" + email + "绑定的手机");
            info.put("button_text", "验证");
            info.put("protocol_url", base + "mail/protocol");
            info.put("next", next(prefix + ".sms", Arrays.asList(sms), login));
            return info;
        });
        GatewayServer.method(prefix + ".sendsms", call -> {
            Login login = login(call, type);
            if (login.email == null) {
                throw new GatewayServer.Refusal(400, "请先登录邮箱");
            }
            login.smsCode = newCode(6);
            return map("msg", "验证码已发送");
        });
        GatewayServer.method(prefix + ".sms", call -> {
            Login login = login(call, type);
            String code = call.param("sms_code");
            if (login.smsCode == null || code == null || !code.trim().equals(login.smsCode)) {
                throw new GatewayServer.Refusal(400, "短信验证码错误");
            }
            login.done = true;
            return map("crawler_way", "6", "tips", "登录成功");
        });
    }

    /** The task's login of this mailbox, matched by the hidden login_token. */
    private static Login login(GatewayServer.Call call, String type) throws GatewayServer.Refusal {
        Login login = LOGINS.get(key(call));
        if (login == null || !login.type.equals(type) || !login.token.equals(call.param("login_token"))) {
            throw new GatewayServer.Refusal(400, "登录已失效，请重新进入");
        }
        return login;
    }

    private static String key(GatewayServer.Call call) throws GatewayServer.Refusal {
        return call.require("merchant_id") + "/" + call.require("taskid");
    }

    private static String[] mailbox(String type) throws GatewayServer.Refusal {
        for (String[] box : MAILBOXES) {
            if (box[0].equals(type)) {
                return box;
            }
        }
        throw new GatewayServer.Refusal(400, "不支持的邮箱" + type);
    }

    private static Map<String, Object> next(String method, List<Map<String, Object>> params, Login login) {
        Map<String, Object> next = new HashMap<>();
        next.put("method", method);
        next.put("param", params);
        next.put("hidden", Arrays.asList(map("key", "login_token", "value", login.token)));
        return next;
    }

    private static Map<String, Object> param(int type, String key, String title, String hint) {
        Map<String, Object> param = new HashMap<>();
        param.put("type", type);
        param.put("key", key);
        param.put("title", title);
        param.put("hint", hint);
        return param;
    }

    private static Map<String, Object> page(String url, String method, Map<String, String> headers,
                                            Map<String, String> params, int sendid) {
        Map<String, Object> page = new HashMap<>();
        page.put("url", url);
        page.put("request_method", method);
        page.put("headers", headers);
        page.put("params", params);
        page.put("sendid", sendid);
        return page;
    }

    private static Map<String, String> map(String... keyValues) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static String newCode(int digits) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(RANDOM.nextInt(10));
        }
        return code.toString();
    }

    private static final String QQ_FORM = "<form action=\"check\" method=\"post\"><input name=\"account\">"
            + "<input name=\"password\" type=\"password\"><button>登录</button></form>";

    /** The mailbox pages: the QQ web login, the agreement, and a logged-in task's mail. */
    private static void servePage(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        query.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        if (path.equals("/mail/protocol")) {
            html(ex, 200, "服务协议", "<p>授权本应用读取您所选邮箱中的信用卡账单，仅用于信用评估。</p>");
        } else if (path.equals("/mail/qq/login")) {
            html(ex, 200, "QQ邮箱登录", QQ_FORM);
        } else if (path.equals("/mail/qq/check")) {
            String account = query.getOrDefault("account", "").trim();
            int at = account.indexOf('@');
            if (at > 0 && Arrays.asList(MAILBOXES[0]).subList(2, MAILBOXES[0].length).contains(account.substring(at + 1))
                    && !query.getOrDefault("password", "").isEmpty()) {
                ex.getResponseHeaders().set("Location", "home?account=" + URLEncoder.encode(account, StandardCharsets.UTF_8));
                html(ex, 302, "收件箱", "");
            } else {
                html(ex, 200, "QQ邮箱登录", "<p>账号或密码错误</p>" + QQ_FORM);
            }
        } else if (path.equals("/mail/qq/home")) {
            html(ex, 200, "收件箱", "<p>" + escape(query.get("account")) + "</p>");
        } else if (path.startsWith("/mail/box/")) {
            Login login = null;
            String cookie = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
            for (Login l : LOGINS.values()) {
                if (l.done && cookie.contains("mail_session=" + l.token)) {
                    login = l;
                }
            }
            if (login == null) {
                html(ex, 401, "未登录", "<p>请先登录</p>");
                return;
            }
            StringBuilder body = new StringBuilder("<p>" + escape(login.email) + "</p><ul>");
            for (Map.Entry<String, String> e : query.entrySet()) {
                body.append("<li>").append(escape(e.getKey())).append(": ").append(escape(e.getValue())).append("</li>");
            }
            html(ex, 200, path.substring("/mail/box/".length()), body.append("</ul>").toString());
        } else {
            html(ex, 404, "未找到", "<p>" + escape(path) + "</p>");
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static void html(HttpExchange ex, int status, String title, String body) throws IOException {
        byte[] bytes = ("<html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String escape(String text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** 3x5 pixel digits, a row of three bits per line. */
    private static final int[][] DIGITS = {
            {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7},
    };

    /** The code drawn as a grey-scale PNG (dark digits on white), Base64. */
    private static String pngOf(String code) {
        int scale = 4;
        int width = (code.length() * 4 + 1) * scale;
        int height = 7 * scale;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                int cx = x / scale - 1;
                int cy = y / scale - 1;
                boolean ink = false;
                if (cy >= 0 && cy < 5 && cx >= 0 && cx % 4 < 3 && cx / 4 < code.length()) {
                    int row = DIGITS[code.charAt(cx / 4) - '0'][cy];
                    ink = ((row >> (2 - cx % 4)) & 1) == 1;
                }
                raw.write(ink ? 0x20 : 0xFF);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            zipped.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", new byte[]{0, 0, (byte) (width >> 8), (byte) width, 0, 0, (byte) (height >> 8), (byte) height,
                8, 0, 0, 0, 0});
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        int length = data.length;
        out.writeBytes(new byte[]{(byte) (length >> 24), (byte) (length >> 16), (byte) (length >> 8), (byte) length});
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        long c = crc.getValue();
        out.writeBytes(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}

// Stand-in for the SDK gateway's mailbox login and crawl methods and the mailbox pages it crawls; part of GatewayServer.
package com.bravirel.gateway;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * "crawler.email.list"; QQ logs in on its web page, the others in two steps (form + image code, then SMS code);
 * "crawler.crawl.pages" gives a logged-in task's pages under /mail/box/.
 */
public final class GatewayMail {

    /** type, name, domains */
    private static final String[][] MAILBOXES = {
            {"qq", "QQ邮箱", "qq.com", "foxmail.com"},
            {"163", "网易163邮箱", "163.com"},
            {"126", "网易126邮箱", "126.com"},
            {"sina", "新浪邮箱", "sina.com", "sina.cn"},
    };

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
    private static final String QQ_FORM = "<form action=\"check\" method=\"post\"><input name=\"account\">"
            + "<input name=\"password\" type=\"password\"><button>登录</button></form>";

    private GatewayMail() {
    }

    /** The image code last shown to a task, or null. */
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
        GatewaySocket.start();
        GatewayServer.method("crawler.email.list", call -> {
            List<Object> list = new ArrayList<>();
            for (String[] box : MAILBOXES) {
                boolean web = "qq".equals(box[0]);
                list.add(obj("name", box[1], "type", box[0], "use_webview", web ? "1" : "0",
                        "method", "crawler.email." + box[0] + (web ? ".web" : "")));
            }
            return obj("title", "选择邮箱", "tips", "请选择接收信用卡账单的邮箱", "list", list);
        });
        GatewayServer.method("crawler.email.qq.web", call -> obj("use_webview", "1", "title", "QQ邮箱登录",
                "tips", "请登录QQ邮箱，登录后自动返回",
                "wap_login_url", base + "mail/qq/login", "wap_login_suc", base + "mail/qq/home"));
        for (int i = 1; i < MAILBOXES.length; i++) {
            registerForm(base, MAILBOXES[i]);
        }
        GatewayServer.method("crawler.crawl.pages", call -> {
            Login login = LOGINS.get(key(call));
            if (login == null || !login.done) {
                throw new GatewayServer.Refusal(400, "邮箱尚未登录");
            }
            Object cookie = obj("Cookie", "mail_session=" + login.token);
            return obj("crawler_way", "6", "crawler_status", "1", "crawler_pages", Arrays.asList(
                    obj("url", base + "mail/box/inbox", "request_method", "GET", "headers", cookie,
                            "params", obj("folder", "inbox"), "sendid", 1),
                    obj("url", base + "mail/box/search", "request_method", "POST", "headers", cookie,
                            "params", obj("keyword", "信用卡账单"), "sendid", 2)));
        });
        GatewayServer.path("/mail/", GatewayMail::servePage);
    }

    private static void registerForm(String base, String[] box) {
        String type = box[0];
        String prefix = "crawler.email." + type;
        List<String> domains = Arrays.asList(box).subList(2, box.length);
        GatewayServer.method(prefix, call -> {
            Login login = new Login(type);
            login.picCode = newCode(4);
            LOGINS.put(key(call), login);
            Map<String, Object> image = param(8, "img_code", "图片验证码", "请输入图片中的数字");
            image.put("value", pngOf(login.picCode));
            image.put("refresh_method", prefix + ".piccode");
            image.put("refresh_param", Arrays.asList(obj("key", "refresh", "value", "img_code")));
            return obj("tips", "请输入" + box[1] + "账号和密码", "button_text", "登录",
                    "protocol_url", base + "mail/protocol", "support_mails", domains,
                    "next", next(prefix + ".login", login, param(10, "email", "邮箱账号", "请输入" + box[1] + "地址"),
                            param(7, "password", "邮箱密码", "请输入邮箱密码"), image));
        });
        GatewayServer.method(prefix + ".piccode", call -> {
            Login login = login(call, type);
            login.picCode = newCode(4);
            return obj("pic_code", pngOf(login.picCode));
        });
        GatewayServer.method(prefix + ".login", call -> {
            Login login = login(call, type);
            String email = String.valueOf(call.param("email")).trim();
            int at = email.indexOf('@');
            if (at <= 0 || !domains.contains(email.substring(at + 1).toLowerCase())) {
                throw new GatewayServer.Refusal(400, "请输入正确的" + box[1] + "地址");
            }
            call.require("password");
            String code = call.require("img_code").trim();
            if (!code.equals(login.picCode)) {
                login.picCode = newCode(4);
                throw new GatewayServer.Refusal(400, "图片验证码错误，请点击图片刷新后重新输入");
            }
            login.email = email;
            login.smsCode = newCode(6);
            Map<String, Object> sms = param(9, "sms_code", "短信验证码", "请输入短信验证码");
            sms.put("refresh_method", prefix + ".sendsms");
            sms.put("refresh_param", Arrays.asList(obj("key", "email", "value", email)));
            return obj("tips", "验证码已发送至" + email + "绑定的手机", "button_text", "验证",
                    "protocol_url", base + "mail/protocol", "next", next(prefix + ".sms", login, sms));
        });
        GatewayServer.method(prefix + ".sendsms", call -> {
            Login login = login(call, type);
            if (login.email == null) {
                throw new GatewayServer.Refusal(400, "请先登录邮箱");
            }
            login.smsCode = newCode(6);
            return obj("msg", "验证码已发送");
        });
        GatewayServer.method(prefix + ".sms", call -> {
            Login login = login(call, type);
            if (login.smsCode == null || !login.smsCode.equals(String.valueOf(call.param("sms_code")).trim())) {
                throw new GatewayServer.Refusal(400, "短信验证码错误");
            }
            login.done = true;
            return obj("crawler_way", "6", "tips", "登录成功");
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

    private static Object next(String method, Login login, Object... params) {
        return obj("method", method, "param", Arrays.asList(params),
                "hidden", Arrays.asList(obj("key", "login_token", "value", login.token)));
    }

    private static Map<String, Object> param(int type, String key, String title, String hint) {
        return obj("type", type, "key", key, "title", title, "hint", hint);
    }

    private static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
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

    /** The QQ web login, the agreement, and a logged-in task's mail. */
    private static void servePage(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> query = GatewayServer.form(String.valueOf(ex.getRequestURI().getRawQuery()));
        query.putAll(GatewayServer.form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String account = query.getOrDefault("account", "").trim();
        if (path.equals("/mail/protocol")) {
            html(ex, 200, "服务协议", "<p>授权本应用读取您所选邮箱中的信用卡账单，仅用于信用评估。</p>");
        } else if (path.equals("/mail/qq/login")) {
            html(ex, 200, "QQ邮箱登录", QQ_FORM);
        } else if (path.equals("/mail/qq/check")) {
            if (account.matches(".+@(qq|foxmail)\\.com") && !query.getOrDefault("password", "").isEmpty()) {
                ex.getResponseHeaders().set("Location", "home?account=" + URLEncoder.encode(account, StandardCharsets.UTF_8));
                html(ex, 302, "收件箱", "");
            } else {
                html(ex, 200, "QQ邮箱登录", "<p>账号或密码错误</p>" + QQ_FORM);
            }
        } else if (path.equals("/mail/qq/home")) {
            html(ex, 200, "收件箱", "<p>" + escape(account) + "</p>");
        } else if (path.startsWith("/mail/box/")) {
            String cookie = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
            for (Login login : LOGINS.values()) {
                if (login.done && cookie.contains("mail_session=" + login.token)) {
                    StringBuilder body = new StringBuilder("<p>" + escape(login.email) + "</p><ul>");
                    query.forEach((k, v) -> body.append("<li>").append(escape(k)).append(": ").append(escape(v)));
                    html(ex, 200, path.substring(10), body.append("</ul>").toString());
                    return;
                }
            }
            html(ex, 401, "未登录", "<p>请先登录</p>");
        } else {
            html(ex, 404, "未找到", "<p>" + escape(path) + "</p>");
        }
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

    /** The code drawn as a PNG (dark digits on white, 4 px a dot), Base64. */
    private static String pngOf(String code) {
        BufferedImage image = new BufferedImage((code.length() * 4 + 1) * 4, 28, BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.DARK_GRAY);
        for (int i = 0; i < code.length(); i++) {
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 3; col++) {
                    if ((DIGITS[code.charAt(i) - '0'][row] >> (2 - col) & 1) == 1) {
                        g.fillRect((i * 4 + col + 1) * 4, (row + 1) * 4, 4, 4);
                    }
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }
}

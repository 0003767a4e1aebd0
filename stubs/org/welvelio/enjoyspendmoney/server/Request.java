// Stands in for the app's back end: one request as the stand-in server's routes read it.
package org.welvelio.enjoyspendmoney.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Request {

    private static final Pattern NAME = Pattern.compile("[ ;]name=\"([^\"]*)\"");

    public final Map<String, String> params = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    private final HttpExchange exchange;

    Request(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(header("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/")) {
            parseMultipart(new String(body, StandardCharsets.ISO_8859_1), type.substring(type.indexOf("boundary=") + 9));
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The parameter, refused when blank. */
    public String require(String name, String what) throws Refusal {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Refusal(400, "请填写" + what);
        }
        return value.trim();
    }

    String require(String name, String what, String regex, String refusal) throws Refusal {
        String value = require(name, what);
        if (!value.matches(regex)) {
            throw new Refusal(400, refusal);
        }
        return value;
    }

    String idCard() throws Refusal {
        return require("idCard", "身份证号", "\\d{17}[\\dXx]", "身份证号格式不正确");
    }

    String phone(String name, String what) throws Refusal {
        return require(name, what, "1\\d{10}", what + "格式不正确");
    }

    String cardNo() throws Refusal {
        params.computeIfPresent("cardNo", (k, v) -> v.replace(" ", ""));
        return require("cardNo", "银行卡号", "\\d{16,19}", "银行卡号格式不正确");
    }

    /** The user of the "token" header. */
    public Store.User user() throws Refusal {
        Store.User user = Store.byToken(header("token"));
        if (user == null) {
            throw new Refusal(401, "请先登录");
        }
        return user;
    }

    private void parseForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String raw, String boundary) {
        for (String part : raw.split("--" + Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            Matcher name = NAME.matcher(headEnd < 0 ? "" : part.substring(0, headEnd));
            if (!name.find()) {
                continue;
            }
            byte[] bytes = part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, headEnd).contains("filename=\"")) {
                files.put(name.group(1), bytes);
            } else {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}

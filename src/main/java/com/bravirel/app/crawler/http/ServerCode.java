/*
 * Result codes and their messages. HttpResponseCallback treats 200 as the only success. -1 and -2
 * are set locally, for network failures and for answers that can't be parsed.
 */
package com.bravirel.app.crawler.http;

public enum ServerCode {
    SUCCESS(200, "成功"),
    GET_SMSCODE_SUCCESS(201, "验证码已发送"),
    NETWORK_ERROR(-1, "网络异常，请检查网络后重试"),
    DATA_ERROR(-2, "数据解析错误，请稍后重试");

    private final int code;
    private final String msg;

    ServerCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int code() {
        return code;
    }

    public String msg() {
        return msg;
    }
}

package com.bravirel.app.crawler.Util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.bravirel.app.crawler.CrawlerStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** The SDK's debug switch, the host app's context and the parameter maps of gateway requests. */
public class CommonUtil {

    /** log on, gateway bodies sent without gzip */
    public static boolean DEBUG = false;

    public static Context context;

    /** Open-api fields; "key" is the private key SignedRequestBuilder signs with and drops. */
    public static HashMap<String, String> GetOpenApiParamSplit(CrawlerStatus status, String method) {
        HashMap<String, String> params = new HashMap<>();
        putIfPresent(params, "method", method);
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("version", "1.0");
        params.put("sign_type", "RSA");
        putIfPresent(params, "merchant_id", status.merchant_id);
        putIfPresent(params, "key", status.privatekey);
        return params;
    }

    /** biz_data: the app's extra parameters, overridden by the task's non-empty fields. */
    public static HashMap<String, String> crawlerStatustoApiParam(CrawlerStatus status) {
        HashMap<String, String> params = new HashMap<>(status.obtainExtraParams());
        putIfPresent(params, "taskid", status.taskid);
        putIfPresent(params, "type", status.type);
        putIfPresent(params, "appname", status.appname);
        putIfPresent(params, "session", status.sessionid);
        putIfPresent(params, "real_name", status.real_name);
        putIfPresent(params, "id_card", status.id_card);
        putIfPresent(params, "cellphone", status.cellphone);
        return params;
    }

    /** Ids and type only, never the user's details. */
    public static HashMap<String, String> crawlerStatustoLogParam(CrawlerStatus status) {
        HashMap<String, String> params = new HashMap<>();
        if (status != null) {
            putIfPresent(params, "taskid", status.taskid);
            putIfPresent(params, "type", status.type);
            putIfPresent(params, "merchant_id", status.merchant_id);
            putIfPresent(params, "appname", status.appname);
            params.put("status", String.valueOf(status.status));
        }
        return params;
    }

    public static String hashMapToJson(HashMap<String, String> map) {
        return new JSONObject(map).toString();
    }

    public static int dip2px(float dp) {
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }

    private static void putIfPresent(Map<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }
}

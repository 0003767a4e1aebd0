package com.bravirel.app.crawler.Util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.bravirel.app.crawler.CrawlerStatus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Shared state of the SDK (debug switch, the host app's context) and the parameter maps every
 * gateway request is built from.
 */
public class CommonUtil {

    /** Debug mode: log output on, gateway bodies sent without gzip. */
    public static boolean DEBUG = false;

    /** The host application's context; the app sets it when it starts. */
    public static Context context;

    /**
     * The open-api part of a signed gateway request: the method, the merchant, a timestamp and the
     * merchant's private key under "key" (SignedRequestBuilder signs with it and drops it).
     */
    public static HashMap<String, String> GetOpenApiParamSplit(CrawlerStatus status, String method) {
        HashMap<String, String> params = new HashMap<>();
        putIfPresent(params, "method", method);
        putIfPresent(params, "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        putIfPresent(params, "version", "1.0");
        putIfPresent(params, "sign_type", "RSA");
        if (status != null) {
            putIfPresent(params, "merchant_id", status.merchant_id);
            putIfPresent(params, "key", status.privatekey);
        }
        return params;
    }

    /**
     * The task's business parameters sent as biz_data: the app's extra parameters, then the task
     * fields (which win over extras of the same name). Empty fields are left out.
     */
    public static HashMap<String, String> crawlerStatustoApiParam(CrawlerStatus status) {
        HashMap<String, String> params = new HashMap<>();
        if (status == null) {
            return params;
        }
        params.putAll(status.obtainExtraParams());
        putIfPresent(params, "taskid", status.taskid);
        putIfPresent(params, "type", status.type);
        putIfPresent(params, "appname", status.appname);
        putIfPresent(params, "session", status.sessionid);
        putIfPresent(params, "real_name", status.real_name);
        putIfPresent(params, "id_card", status.id_card);
        putIfPresent(params, "cellphone", status.cellphone);
        return params;
    }

    /**
     * What an event log line says about the task: ids and type only, never the user's details.
     */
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

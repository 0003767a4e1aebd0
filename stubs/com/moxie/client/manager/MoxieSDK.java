// Stand-in for the Moxie login-and-collection SDK (com.moxie.client.manager.MoxieSDK): shows no real login.
package com.moxie.client.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.moxie.client.model.MxParam;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * start() ends a task with the result set by setResult (none: the user backed out, -1; no api key or user id:
 * -2), after telling the partner ("moxie.notify") userId, function and code as Moxie's server notice.
 */
public class MoxieSDK {

    private static final MoxieSDK INSTANCE = new MoxieSDK();
    private static volatile MoxieCallBackData result;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MoxieContext running;

    public static MoxieSDK getInstance() {
        return INSTANCE;
    }

    public static void setResult(MoxieCallBackData data) {
        result = data;
    }

    /**
     * The activity argument is never used in this stub and no screen appears, unlike the Moxie
     * SDK, which opens its own login pages from the given activity.
     */
    public void start(Activity activity, MxParam param, MoxieCallBack callBack) {
        MoxieContext context = new MoxieContext();
        running = context;
        MoxieCallBackData set = result != null ? result : new MoxieCallBackData(-1, false);
        boolean refused = TextUtils.isEmpty(param.getApiKey()) || TextUtils.isEmpty(param.getUserId());
        MoxieCallBackData data = (refused ? new MoxieCallBackData(-2, false) : set).forTask(param.getUserId());
        new Thread(() -> {
            notifyPartner(param, data);
            handler.post(() -> {
                if (running == context && !context.isFinished()
                        && (callBack.callback(context, data) || context.isFinished())) {
                    running = null;
                }
            });
        }, "moxie-stand-in").start();
    }

    private static void notifyPartner(MxParam param, MoxieCallBackData data) {
        String url = System.getProperty("moxie.notify");
        if (url == null || data.getBusinessUserId() == null) {
            return;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            String form = "userId=" + URLEncoder.encode(data.getBusinessUserId(), "UTF-8")
                    + "&function=" + URLEncoder.encode(String.valueOf(param.getFunction()), "UTF-8")
                    + "&code=" + data.getCode();
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            conn.getResponseCode();
            conn.disconnect();
        } catch (IOException e) {
            Log.w("MoxieSDK", "partner notice failed: " + e);
        }
    }

    public void clear() {
        if (running != null) {
            running.finish();
            running = null;
        }
    }
}

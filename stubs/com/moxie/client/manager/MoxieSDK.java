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
 * start() runs one task and hands its callback the result that a run or a test set with
 * setResult; with none set the user backed out (code -1). A start without api key or user id is
 * refused with code -2. Before the callback, Moxie's server tells the partner (the address in
 * System property "moxie.notify", when set) the task's userId, function and code, as its
 * server-to-server notice. clear() drops a task whose result was not delivered yet.
 */
public class MoxieSDK {

    private static final MoxieSDK INSTANCE = new MoxieSDK();
    private static MoxieCallBackData result;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MoxieContext running;

    public static MoxieSDK getInstance() {
        return INSTANCE;
    }

    /** The result the next tasks end with; null: the user backs out. */
    public static synchronized void setResult(MoxieCallBackData data) {
        result = data;
    }

    private static synchronized MoxieCallBackData result() {
        return result != null ? result : new MoxieCallBackData(-1, false);
    }

    public void start(Activity activity, final MxParam param, final MoxieCallBack callBack) {
        final MoxieContext context = new MoxieContext(activity);
        running = context;
        final MoxieCallBackData data;
        if (TextUtils.isEmpty(param.getApiKey()) || TextUtils.isEmpty(param.getUserId())) {
            data = new MoxieCallBackData(-2, false).forTask(param.getUserId(), param.getFunction(), "apiKey或userId为空");
        } else {
            data = result().forTask(param.getUserId(), param.getFunction(), null);
        }
        final Runnable deliver = new Runnable() {
            @Override
            public void run() {
                if (running == context && !context.isFinished()) {
                    if (callBack.callback(context, data) || context.isFinished()) {
                        running = null;
                    }
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                notifyPartner(param, data);
                handler.post(deliver);
            }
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
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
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

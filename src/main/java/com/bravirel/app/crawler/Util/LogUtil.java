package com.bravirel.app.crawler.Util;

import android.util.Log;

/** The SDK's log, in debug mode only. */
public class LogUtil {

    public static void log(String tag, String msg) {
        if (CommonUtil.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}

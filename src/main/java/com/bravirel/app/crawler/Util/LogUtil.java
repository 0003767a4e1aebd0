package com.bravirel.app.crawler.Util;

import android.util.Log;

/**
 * The SDK's log: written only in debug mode (CommonUtil.DEBUG).
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        if (CommonUtil.DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}

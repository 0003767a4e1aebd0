/*
 * Writes a screen event to the SDK's debug log as "event page/event {json}", building the JSON
 * from the optional parameter map. A null map gives "{}", and nothing is logged unless debug mode
 * is on.
 */
package com.bravirel.app.crawler.Log;

import com.bravirel.app.crawler.CrawlerManager;
import com.bravirel.app.crawler.Util.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

/** Logs a user event of the SDK's screens. */
public class EventLogger {

    public static void onEvent(String page, String event, HashMap params) {
        JSONObject json = params == null ? new JSONObject() : new JSONObject(params);
        LogUtil.log(CrawlerManager.TAG, "event " + page + "/" + event + " " + json);
    }
}

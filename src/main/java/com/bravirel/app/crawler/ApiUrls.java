/*
 * Holds the gateway's method names and finds the gateway address. The "crawler.gateway" system
 * property wins, and the crawler_gateway_url resource is used when the property is unset or empty.
 * The fallback reads CommonUtil.context, so that context must be set before the first call.
 */
package com.bravirel.app.crawler;

import android.text.TextUtils;

import com.bravirel.app.crawler.Util.CommonUtil;

import rong360.crawler.R;

public class ApiUrls {

    public static final String METHOD_LOGIN_WAY = "crawler.login.way";
    public static final String METHOD_EMAIL_LIST = "crawler.email.list";

    /** System property "crawler.gateway", else the string crawler_gateway_url. */
    public static String getGatewayUrl() {
        String url = System.getProperty("crawler.gateway");
        if (TextUtils.isEmpty(url)) {
            url = CommonUtil.context.getString(R.string.crawler_gateway_url);
        }
        return url;
    }
}

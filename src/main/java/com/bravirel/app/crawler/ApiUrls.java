package com.bravirel.app.crawler;

import android.text.TextUtils;

import com.bravirel.app.crawler.Util.CommonUtil;

import rong360.crawler.R;

/**
 * Where the SDK's gateway is and the gateway methods the SDK core calls.
 */
public class ApiUrls {

    /** gateway method answering the LoginWay of a crawl type */
    public static final String METHOD_LOGIN_WAY = "crawler.login.way";
    /** gateway method listing the supported mailboxes (first step of login way "email") */
    public static final String METHOD_EMAIL_LIST = "crawler.email.list";

    /**
     * The gateway's base URL: System property "crawler.gateway" when set, otherwise the string
     * resource crawler_gateway_url.
     */
    public static String getGatewayUrl() {
        String url = System.getProperty("crawler.gateway");
        if (TextUtils.isEmpty(url)) {
            url = CommonUtil.context.getString(R.string.crawler_gateway_url);
        }
        return url;
    }
}

package com.bravirel.app.crawler.domin;

import java.io.Serializable;

/** Web login of a mailbox: login page, address reached on success, script run on each page. */
public class QQEmailInfo implements Serializable {
    public String use_webview;
    public String wap_login_url;
    public String wap_login_suc;
    public String title;
    public String tips;
    private String common_js;

    public String getCommonJs() {
        return common_js;
    }
}

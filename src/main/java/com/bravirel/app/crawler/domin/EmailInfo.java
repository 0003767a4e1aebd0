package com.bravirel.app.crawler.domin;

import java.io.Serializable;
import java.util.List;

/** The gateway's mailbox list. */
public class EmailInfo implements Serializable {
    public String title;
    public String tips;
    public List<EmailListEntity> list;

    /** use_webview "1": logs in on the mailbox's own web page. */
    public static class EmailListEntity implements Serializable {
        public String name;
        public String type;
        public String method;
        public String use_webview;
    }
}

package com.bravirel.app.crawler.domin;

import java.io.Serializable;
import java.util.List;

/**
 * The gateway's mailbox list: screen title, tips and one entry per supported mailbox.
 */
public class EmailInfo implements Serializable {
    public String title;
    public String tips;
    public List<EmailListEntity> list;

    /**
     * One mailbox: its name, type (e.g. "qq", "163"), the gateway method of its login and
     * use_webview "1" when it may log in through the mailbox's own web page.
     */
    public static class EmailListEntity implements Serializable {
        public String name;
        public String type;
        public String method;
        public String use_webview;
    }
}

package com.bravirel.app.crawler.domin;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One answer of the mailbox login: the next form to show (null when the login is done), or a new
 * image code, and how the crawl goes on (crawler_way "6": in the background service).
 */
public class EmailVerifyInfo implements Serializable {
    public String tips;
    public String button_text;
    public String protocol_url;
    public ArrayList<String> support_mails;
    public NextEntity next;
    public String pic_code;
    public String crawler_way;
}

package com.bravirel.app.crawler.domin;

import java.io.Serializable;
import java.util.ArrayList;

/** A mailbox login answer: the next form (null when done) or a new image code; crawler_way "6": crawl in the service. */
public class EmailVerifyInfo implements Serializable {
    public String tips;
    public String button_text;
    public String protocol_url;
    public ArrayList<String> support_mails;
    public NextEntity next;
    public String pic_code;
    public String crawler_way;
}

package com.bravirel.app.crawler.domin;

import java.io.Serializable;

/** A chosen mailbox and how it logs in on the web. */
public class EmailSelection implements Serializable {

    public class MailOption implements Serializable {
        public String mail_crawl_type;
        public String wap_login_url;
        public String wap_login_suc;
        public String title;
        public String tips;
    }
}

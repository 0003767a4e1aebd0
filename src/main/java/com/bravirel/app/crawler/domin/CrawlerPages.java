/*
 * Serializable data holder for crawl pages: an overall crawler way, status and script text, plus a
 * list of page entries. Each entry carries a URL, request method, header and parameter maps, a
 * body and a redirect flag kept as a string.
 */
package com.bravirel.app.crawler.domin;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class CrawlerPages implements Serializable {

    public static String TYPE_POST = "POST";
    public static String TPYE_GET = "GET";

    public String crawler_way;

    public String crawler_status;
    public List<Crawlerpage> crawler_pages;
    public String crawler_js;

    public static class Crawlerpage implements Serializable{
        public String url;
        public String request_method;
        public HashMap<String,String> headers;
        public HashMap<String,String> params;
        public String body;
        public String supportRedirect;

        /**
         * Defaults to -1 for any entry created without setting it.
         */
        public int sendid = -1;
    }
}

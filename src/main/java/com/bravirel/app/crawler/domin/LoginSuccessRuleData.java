/*
 * Serializable record of login-success rules and related settings: an entry URL, session, preload
 * and protocol strings, and a map of script strings. It also holds three lists of nested rule
 * objects. The nested types hold only string or boolean fields, so the whole record can be
 * serialized together.
 */
package com.bravirel.app.crawler.domin;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class LoginSuccessRuleData implements Serializable{
    public String api_key;
    public List<Success_login_rule> success_login_rule;
    public String entrance_url;
    public String tips;
    public String session;
    public String pre_load;
    public List<Success_submit_data> success_submit_data;
    public String protocol_url;
    public String crawl_source;
    public HashMap<String,String> js;
    public String js_ua_value;
    public String crawl_js;
    public List<Additional_rule> additional_rule;



    /**
     * One login check: a type and value pair, with bsuccess as the outcome flag attached to it.
     */
    public static class Success_login_rule implements Serializable{
        public String type;
        public String value;
        public boolean bsuccess;
    }

    public static class Success_submit_data implements Serializable{

        public String type;
        public String match_value;
        public String submit_key;

    }

    /**
     * Extra rule that matches a URL regex, possibly within a container URL regex, with a group
     * selector kept as text.
     */
    public static class Additional_rule implements Serializable{
        public String type;
        public String url_regex;
        public String container_url_regex;
        public String regex_group;
    }

}

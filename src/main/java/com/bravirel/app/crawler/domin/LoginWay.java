/*
 * Serializable holder for how a login starts: the way, the starting URL, a session and two more
 * strings.
 */
package com.bravirel.app.crawler.domin;

import java.io.Serializable;

/**
 * login_way 登录方式
 * init_url 进入的URL
 */
public class LoginWay implements Serializable{
    public String login_way;
    public String init_url;
    public String session;
    public String collect_client_data;
    public String api_key;

    @Override
    public String toString() {
        // Prints only login_way, init_url and session; collect_client_data and api_key are left
        // out of the text.
        return "LoginWay{" +
                "login_way='" + login_way + '\'' +
                ", init_url='" + init_url + '\'' +
                ", session='" + session + '\'' +
                '}';
    }
}

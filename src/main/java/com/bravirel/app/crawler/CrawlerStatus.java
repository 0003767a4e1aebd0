package com.bravirel.app.crawler;

import java.io.Serializable;
import java.util.HashMap;

/** A crawl task. status: 0 未初始化, 1 抓取开始, 2 登录成功, 3 抓取成功, 4 失败, 5 用户返回界面, 6 打开登陆页面. */
public class CrawlerStatus implements Serializable {

    public String taskid;
    public int status;
    public int errorcode;
    /** merchant's RSA private key (PKCS8, Base64) */
    public String privatekey;
    public String merchant_id;
    public String appname;
    public String type;
    public String real_name;
    public String id_card;
    public String cellphone;
    public String sessionid;

    private HashMap<String, String> extraParams;

    /** Extra parameters sent with every gateway request of the task. */
    public HashMap<String, String> obtainExtraParams() {
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        return extraParams;
    }
}

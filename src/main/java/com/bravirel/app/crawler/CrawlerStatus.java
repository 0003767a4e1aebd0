package com.bravirel.app.crawler;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One crawl task as the host app starts it and as the SDK reports it back. It travels between the
 * SDK's screens in Intents, so every field is serializable.
 * status: 0 未初始化, 1 抓取开始, 2 登录成功, 3 抓取成功, 4 失败, 5 用户返回界面, 6 打开登陆页面.
 */
public class CrawlerStatus implements Serializable {

    /** 任务id, the key the callback is registered under */
    public String taskid;
    public int status;
    /** server error code of the last failure, 0 when none */
    public int errorcode;
    /** merchant's RSA private key (PKCS8, Base64) signing the gateway requests */
    public String privatekey;
    public String merchant_id;
    public String appname;
    /** crawl type, e.g. "taobao", "alipay", "email" */
    public String type;
    public String real_name;
    public String id_card;
    public String cellphone;
    /** gateway session of the task, set from the login way */
    public String sessionid;

    private HashMap<String, String> extraParams;

    /**
     * Extra parameters the app sends with every gateway request of the task; created on first use.
     */
    public HashMap<String, String> obtainExtraParams() {
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        return extraParams;
    }

    @Override
    public String toString() {
        return "CrawlerStatus{taskid='" + taskid + "', type='" + type + "', status=" + status
                + ", errorcode=" + errorcode + "}";
    }
}

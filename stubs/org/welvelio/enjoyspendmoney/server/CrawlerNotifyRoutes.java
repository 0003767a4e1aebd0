// Stands in for the app's back end: the crawl platform's result notification (the Taobao step done).
package org.welvelio.enjoyspendmoney.server;

/**
 * "api/crawler/notify": the SDK gateway's server-to-server notice that a task ended; the app's
 * extra parameter CustomerId names the user. A Taobao task with status 3 marks the Taobao step done.
 */
public class CrawlerNotifyRoutes {

    public static void register(BackendServer server) {
        BackendServer.route("api/crawler/notify", req -> {
            Store.User user = Store.byId(req.require("CustomerId", "用户"));
            if (user == null) {
                throw new Refusal(400, "用户不存在");
            }
            if ("taobao".equals(req.require("type", "类型")) && "3".equals(req.require("status", "状态"))) {
                CertificationRoutes.state(user).status.setTaobao(1);
            }
            return null;
        });
    }
}

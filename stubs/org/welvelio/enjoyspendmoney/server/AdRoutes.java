// Stands in for the app's back end: the launcher's advertisement, its image and its page.
package org.welvelio.enjoyspendmoney.server;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** The ads (title, image colour) take turns: each launch gets the next one. */
public class AdRoutes {

    public static final int IMAGE_WIDTH = 360;
    private static final Object[][] ADS = {{"新用户首借 极速到账", 0xFF8A65}, {"按时还款 提升额度", 0x4FC3F7}};
    private static final AtomicInteger sShown = new AtomicInteger();

    public static void register(BackendServer server) {
        sShown.set(0);
        BackendServer.route("api/ad/current", req -> {
            int id = sShown.getAndIncrement() % ADS.length + 1;
            return Map.of("title", ADS[id - 1][0], "imageUrl", BackendServer.baseUrl() + "api/ad/image?id=" + id,
                    "linkUrl", BackendServer.baseUrl() + "api/ad/page?id=" + id);
        });
        BackendServer.route("api/ad/image", req -> BackendServer.png(IMAGE_WIDTH, 640, (Integer) ad(req)[1]));
        BackendServer.route("api/ad/page", req -> BackendServer.page((String) ad(req)[0], ""));
    }

    private static Object[] ad(Request req) throws Refusal {
        return ADS[Integer.parseInt(req.require("id", "广告", "[1-" + ADS.length + "]", "广告不存在")) - 1];
    }
}

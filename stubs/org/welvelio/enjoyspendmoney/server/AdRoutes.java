// Stands in for the app's back end: the launcher's advertisement, its image and its page.
package org.welvelio.enjoyspendmoney.server;

import java.util.concurrent.atomic.AtomicInteger;

import org.welvelio.enjoyspendmoney.bean.AdvertisementBean;

/**
 * The ads take turns: each launch gets the next one. Its image is a PNG the server draws in the
 * ad's colour; its link is a page the server serves.
 */
public class AdRoutes {

    public static final int IMAGE_WIDTH = 360;
    public static final int IMAGE_HEIGHT = 640;

    /**
     * The ads: title, colour of the image.
     */
    private static final Object[][] ADS = {
            {"新用户首借 极速到账", 0xFF8A65},
            {"按时还款 提升额度", 0x4FC3F7},
    };

    private static final AtomicInteger sShown = new AtomicInteger();

    public static void register(BackendServer server) {
        sShown.set(0);
        BackendServer.route("api/ad/current", req -> {
            int id = sShown.getAndIncrement() % ADS.length + 1;
            AdvertisementBean.DataBean ad = new AdvertisementBean.DataBean();
            ad.setTitle((String) ADS[id - 1][0]);
            ad.setImageUrl(BackendServer.baseUrl() + "api/ad/image?id=" + id);
            ad.setLinkUrl(BackendServer.baseUrl() + "api/ad/page?id=" + id);
            return ad;
        });
        BackendServer.route("api/ad/image", req -> BackendServer.png(IMAGE_WIDTH, IMAGE_HEIGHT, (Integer) ad(req)[1]));
        BackendServer.route("api/ad/page", req -> {
            String title = (String) ad(req)[0];
            return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                    + "</h1></body></html>";
        });
    }

    private static Object[] ad(Request req) throws Refusal {
        String id = req.require("id", "广告");
        for (int i = 0; i < ADS.length; i++) {
            if (String.valueOf(i + 1).equals(id)) {
                return ADS[i];
            }
        }
        throw new Refusal(400, "广告不存在");
    }
}

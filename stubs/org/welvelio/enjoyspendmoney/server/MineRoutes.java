// Stands in for the app's back end: customer levels list, invites, feedback, customer service and the mine tab's pages.
package org.welvelio.enjoyspendmoney.server;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MineRoutes {

    private static final int COUPON_PER_INVITE = 20;
    public static final String HOTLINE = "400-820-5858";
    public static final String WECHAT = "xianghuaqian_kf";

    /** Pages: name, title, text. */
    private static final String[][] PAGES = {
            {"cooperation", "合作平台", "更多合作借款平台，额度互不占用，按需申请。"},
            {"mall", "积分商城", "邀请好友所得优惠券可在借款时抵扣服务费。"},
    };

    /** The sender's phone (null for a visitor) and text. */
    public static class Feedback {
        public final String phone;
        public final String content;

        Feedback(String phone, String content) {
            this.phone = phone;
            this.content = content;
        }
    }

    private static final List<Feedback> FEEDBACK = new CopyOnWriteArrayList<>();

    public static List<Feedback> feedback() {
        return FEEDBACK;
    }

    public static void register(BackendServer server) {
        FEEDBACK.clear();
        BackendServer.route("api/mine/levels", req -> CertificationRoutes.levels());
        BackendServer.route("api/mine/invite", req -> {
            Store.User user = req.user();
            int count = 0;
            for (Store.User other : Store.users()) {
                count += user.id.equals(other.invitedBy) ? 1 : 0;
            }
            return Map.of("inviteCode", user.inviteCode, "inviteText", "我在用享花钱借款，额度高、到账快！注册时填写我的邀请码即可申请",
                    "ruleText", "好友注册时填写您的邀请码，每邀请一位好友您可获得" + COUPON_PER_INVITE + "元优惠券",
                    "inviteCount", count, "couponAmount", count * COUPON_PER_INVITE);
        });
        BackendServer.route("api/mine/feedback", req -> {
            String content = req.require("content", "反馈内容", "(?s).{1,200}", "反馈内容不能超过200字");
            Store.User user = Store.byToken(req.header("token"));
            FEEDBACK.add(new Feedback(user == null ? null : user.phone, content));
            return new BackendServer.Answer("感谢您的反馈", null);
        });
        BackendServer.route("api/mine/service", req -> Map.of("hotline", HOTLINE, "wechat", WECHAT));
        BackendServer.route("api/mine/pageUrl", req -> BackendServer.baseUrl() + "api/mine/page?name=" + page(req)[0]);
        BackendServer.route("api/mine/page", req -> BackendServer.page(page(req)[1], page(req)[2]));
    }

    private static String[] page(Request req) throws Refusal {
        String name = req.require("name", "页面");
        for (String[] page : PAGES) {
            if (page[0].equals(name)) {
                return page;
            }
        }
        throw new Refusal(400, "页面不存在");
    }
}

// Stands in for the app's back end: customer levels list, invites, feedback, customer service and the mine tab's pages.
package org.welvelio.enjoyspendmoney.server;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.welvelio.enjoyspendmoney.bean.certifications.LevelBean;
import org.welvelio.enjoyspendmoney.bean.mine.InviteBean;
import org.welvelio.enjoyspendmoney.bean.mine.ServiceBean;

/**
 * The levels (those of CertificationRoutes, lowest first), each user's invite (the user's own code;
 * the count of users registered with it, each earning a coupon), the feedback sent (kept in
 * feedback()), the customer-service hotline and WeChat id, and the cooperation and mall pages.
 */
public class MineRoutes {

    /** Coupon (yuan) earned for each user registered with one's invite code. */
    public static final int COUPON_PER_INVITE = 20;
    public static final int FEEDBACK_MAX_LENGTH = 200;
    public static final String HOTLINE = "400-820-5858";
    public static final String WECHAT = "xianghuaqian_kf";

    /** Pages: name, title, text. */
    private static final String[][] PAGES = {
            {"cooperation", "合作平台", "更多合作借款平台，额度互不占用，按需申请。"},
            {"mall", "积分商城", "邀请好友所得优惠券可在借款时抵扣服务费。"},
    };

    /**
     * One feedback: the sender's phone (null for a visitor) and the text.
     */
    public static class Feedback {
        public final String phone;
        public final String content;

        Feedback(String phone, String content) {
            this.phone = phone;
            this.content = content;
        }
    }

    private static final List<Feedback> FEEDBACK = new CopyOnWriteArrayList<>();

    /** The feedback received, oldest first. */
    public static List<Feedback> feedback() {
        return FEEDBACK;
    }

    /** How many users registered with the user's invite code. */
    public static int inviteCount(Store.User user) {
        int count = 0;
        for (Store.User other : Store.users()) {
            if (user.id.equals(other.invitedBy)) {
                count++;
            }
        }
        return count;
    }

    public static void register(BackendServer server) {
        FEEDBACK.clear();
        BackendServer.route("api/mine/levels", req -> {
            List<LevelBean.DataBean> levels = new ArrayList<>();
            for (int id = 1; CertificationRoutes.level(id) != null; id++) {
                levels.add(CertificationRoutes.level(id));
            }
            return levels;
        });
        BackendServer.route("api/mine/invite", req -> {
            Store.User user = req.user();
            InviteBean.DataBean invite = new InviteBean.DataBean();
            invite.setInviteCode(user.inviteCode);
            invite.setInviteText("我在用享花钱借款，额度高、到账快！注册时填写我的邀请码即可申请");
            invite.setRuleText("好友注册时填写您的邀请码，每邀请一位好友您可获得" + COUPON_PER_INVITE + "元优惠券");
            invite.setInviteCount(inviteCount(user));
            invite.setCouponAmount(invite.getInviteCount() * COUPON_PER_INVITE);
            return invite;
        });
        BackendServer.route("api/mine/feedback", req -> {
            String content = req.require("content", "反馈内容");
            if (content.length() > FEEDBACK_MAX_LENGTH) {
                throw new Refusal(400, "反馈内容不能超过" + FEEDBACK_MAX_LENGTH + "字");
            }
            Store.User user = Store.byToken(req.header("token"));
            FEEDBACK.add(new Feedback(user == null ? null : user.phone, content));
            return new BackendServer.Answer("感谢您的反馈", null);
        });
        BackendServer.route("api/mine/service", req -> {
            ServiceBean.DataBean service = new ServiceBean.DataBean();
            service.setHotline(HOTLINE);
            service.setWechat(WECHAT);
            return service;
        });
        BackendServer.route("api/mine/pageUrl", req ->
                BackendServer.baseUrl() + "api/mine/page?name=" + page(req)[0]);
        BackendServer.route("api/mine/page", req -> {
            String[] page = page(req);
            return "<html><head><meta charset=\"utf-8\"><title>" + page[1] + "</title></head><body><h1>" + page[1]
                    + "</h1><p>" + page[2] + "</p></body></html>";
        });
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

// Stands in for the app's back end: certification status, personal details and customer levels.
package org.welvelio.enjoyspendmoney.server;

import org.welvelio.enjoyspendmoney.bean.certifications.LevelBean;
import org.welvelio.enjoyspendmoney.bean.certifications.PersonInfoBean;
import org.welvelio.enjoyspendmoney.bean.certifications.StatusBean;

/**
 * Each user's certification state: the status of every step (1 = done; the certification routes
 * of later areas set theirs through state(user)), the personal details, and the user's level.
 */
public class CertificationRoutes {

    public static class State {
        public final StatusBean.DataBean status = new StatusBean.DataBean();
        public volatile PersonInfoBean.DataBean person;
        /**
         * The level reached by repaying; null until then (a fully certified user is level 1).
         */
        public volatile Integer levelId;
    }

    /**
     * The customer levels: id, name, credit line, service charge (fraction), repayments to reach it,
     * colour of its image.
     */
    private static final Object[][] LEVELS = {
            {1, "新手会员", 1000.0, 0.02, 0, 0x8D6E63},
            {2, "白银会员", 2000.0, 0.018, 3, 0x90A4AE},
            {3, "黄金会员", 3000.0, 0.015, 6, 0xFFB300},
            {4, "铂金会员", 5000.0, 0.012, 10, 0x5C6BC0},
    };

    public static State state(Store.User user) {
        return user.area("certification", State::new);
    }

    /**
     * The six steps done: personal info, emergency contacts, bank card, sesame credit, mobile
     * operator, Taobao.
     */
    public static boolean fullyCertified(Store.User user) {
        StatusBean.DataBean s = state(user).status;
        return s.getPersonalInfoStatus() == 1 && s.getUpgentCotactorStatus() == 1 && s.getBankCarStatus() == 1
                && s.getZhiMaStatus() == 1 && s.getMobileSPStatus() == 1 && s.getTaobao() == 1;
    }

    /**
     * A level by id with its image address; null when there is no such level.
     */
    public static LevelBean.DataBean level(long levelId) {
        for (Object[] row : LEVELS) {
            if ((Integer) row[0] == levelId) {
                LevelBean.DataBean level = new LevelBean.DataBean();
                level.setLevelId(levelId);
                level.setLevel((String) row[1]);
                level.setCreditLines((Double) row[2]);
                level.setServiceChargePercentage((Double) row[3]);
                level.setRepaymentTimesForUpgradeLevel((Integer) row[4]);
                level.setImageUrl(BackendServer.baseUrl() + "api/certification/levelImage?levelId=" + levelId);
                return level;
            }
        }
        return null;
    }

    public static void register(BackendServer server) {
        BackendServer.route("api/certification/status", req -> {
            Store.User user = req.user();
            State state = state(user);
            StatusBean.DataBean status = state.status;
            status.setLevelId(state.levelId != null ? state.levelId : fullyCertified(user) ? Integer.valueOf(1) : null);
            return status;
        });
        BackendServer.route("api/certification/personalInfo", req -> state(req.user()).person);
        BackendServer.route("api/certification/level", req -> {
            LevelBean.DataBean level = level(levelId(req));
            if (level == null) {
                throw new Refusal(400, "等级不存在");
            }
            return level;
        });
        BackendServer.route("api/certification/levelImage", req -> {
            long id = levelId(req);
            for (Object[] row : LEVELS) {
                if ((Integer) row[0] == id) {
                    return BackendServer.png(160, 160, (Integer) row[5]);
                }
            }
            throw new Refusal(400, "等级不存在");
        });
    }

    private static long levelId(Request req) throws Refusal {
        try {
            return Long.parseLong(req.require("levelId", "等级"));
        } catch (NumberFormatException e) {
            throw new Refusal(400, "等级不存在");
        }
    }
}

// Stands in for the app's back end: certification status, personal details and customer levels.
package org.welvelio.enjoyspendmoney.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.welvelio.enjoyspendmoney.bean.certifications.LevelBean;
import org.welvelio.enjoyspendmoney.bean.certifications.PersonInfoBean;
import org.welvelio.enjoyspendmoney.bean.certifications.StatusBean;

public class CertificationRoutes {

    public static class State {
        public final StatusBean.DataBean status = new StatusBean.DataBean();
        public volatile PersonInfoBean.DataBean person;
        /** The level reached by repaying; null until then (a fully certified user is level 1). */
        public volatile Integer levelId;
    }

    /** Levels by id - 1: name, credit line, service charge, repayments to reach it, image colour. */
    private static final Object[][] LEVELS = {
            {"新手会员", 1000.0, 0.02, 0, 0x8D6E63},
            {"白银会员", 2000.0, 0.018, 3, 0x90A4AE},
            {"黄金会员", 3000.0, 0.015, 6, 0xFFB300},
            {"铂金会员", 5000.0, 0.012, 10, 0x5C6BC0},
    };

    public static State state(Store.User user) {
        return user.area("certification", State::new);
    }

    static int stepsDone(Store.User user) {
        StatusBean.DataBean s = state(user).status;
        return s.getPersonalInfoStatus() + s.getUpgentCotactorStatus() + s.getBankCarStatus() + s.getZhiMaStatus()
                + s.getMobileSPStatus() + s.getTaobao();
    }

    public static boolean fullyCertified(Store.User user) {
        return stepsDone(user) == 6;
    }

    /** A level by id; null when there is no such level. */
    public static LevelBean.DataBean level(long levelId) {
        if (levelId < 1 || levelId > LEVELS.length) {
            return null;
        }
        Object[] row = LEVELS[(int) levelId - 1];
        return BackendServer.bean(Map.of("levelId", levelId, "level", row[0], "creditLines", row[1], "serviceChargePercentage", row[2],
                "repaymentTimesForUpgradeLevel", row[3], "imageUrl", BackendServer.baseUrl() + "api/certification/levelImage?levelId=" + levelId),
                LevelBean.DataBean.class);
    }

    static List<LevelBean.DataBean> levels() {
        List<LevelBean.DataBean> levels = new ArrayList<>();
        for (int id = 1; id <= LEVELS.length; id++) {
            levels.add(level(id));
        }
        return levels;
    }

    public static void register(BackendServer server) {
        BackendServer.route("api/certification/status", req -> {
            Store.User user = req.user();
            State state = state(user);
            state.status.setLevelId(state.levelId != null ? state.levelId : fullyCertified(user) ? Integer.valueOf(1) : null);
            return state.status;
        });
        BackendServer.route("api/certification/personalInfo", req -> state(req.user()).person);
        BackendServer.route("api/certification/level", req -> level(levelId(req)));
        BackendServer.route("api/certification/levelImage", req ->
                BackendServer.png(160, 160, (Integer) LEVELS[levelId(req) - 1][4]));
    }

    private static int levelId(Request req) throws Refusal {
        return Integer.parseInt(req.require("levelId", "等级", "[1-" + LEVELS.length + "]", "等级不存在"));
    }
}

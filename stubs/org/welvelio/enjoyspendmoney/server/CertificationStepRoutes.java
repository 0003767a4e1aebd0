// Stands in for the app's back end: the first four certification steps, their photos and the region lists.
package org.welvelio.enjoyspendmoney.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.welvelio.enjoyspendmoney.bean.certifications.LevelBean;
import org.welvelio.enjoyspendmoney.bean.certifications.PersonInfoBean;

public class CertificationStepRoutes {

    public static class State {
        public final Map<String, byte[]> photos = new ConcurrentHashMap<>();
        public final Map<String, String> contacts = new ConcurrentHashMap<>();
        public final Map<String, String> card = new ConcurrentHashMap<>();
    }

    /** Provinces and their cities from regions.json: code and name of the province, then of each city. */
    static final String[][] REGIONS = new Gson().fromJson(new InputStreamReader(
            CertificationStepRoutes.class.getResourceAsStream("regions.json"), StandardCharsets.UTF_8), String[][].class);
    private static final String[][] PHOTOS = {{"face", "人脸照片"}, {"idCardFront", "身份证正面照"}, {"idCardBack", "身份证背面照"}};
    private static final String[][] PERSONAL = {
            {"name", "姓名"}, {"weixinNo", "微信号"}, {"livingCity", "户籍所在地"}, {"addresss", "现居住地址"},
            {"maritalStatus", "婚姻状况"}, {"residenceTime", "居住时长"}, {"workCity", "单位所在地"},
            {"workAddress", "单位地址"}, {"company", "单位名称"},
    };
    /** Contacts: field prefix (Name, Phone), who. */
    private static final String[][] CONTACTS = {
            {"family", "直系亲属"}, {"other", "其他联系人"}, {"father", "父亲"}, {"mother", "母亲"},
            {"contactOne", "常用联系人一"}, {"contactTwo", "常用联系人二"},
    };

    /** Every city as province code and name, city code and name. */
    static List<String[]> cities() {
        List<String[]> cities = new ArrayList<>();
        for (String[] p : REGIONS) {
            for (int i = 2; i < p.length; i += 2) {
                cities.add(new String[]{p[0], p[1], p[i], p[i + 1]});
            }
        }
        return cities;
    }

    public static State state(Store.User user) {
        return user.area("certificationSteps", State::new);
    }

    public static void register(BackendServer server) {
        BackendServer.route("api/certification/regions", req -> {
            String parentId = req.params.getOrDefault("parentId", "0");
            List<Map<String, Object>> list = new ArrayList<>();
            for (String[] p : REGIONS) {
                for (int i = 0; i < p.length; i += 2) {
                    if (parentId.equals(i == 0 ? "0" : p[0])) {
                        list.add(Map.of("id", Integer.valueOf(p[i]), "parentId", Integer.valueOf(parentId), "name", p[i + 1]));
                    }
                }
            }
            return list;
        });
        BackendServer.route("api/certification/uploadPhoto", req -> {
            Store.User user = req.user();
            String type = req.require("type", "照片类型", "face|idCardFront|idCardBack", "照片上传失败");
            byte[] photo = req.files.get("file");
            if (photo == null || photo.length == 0) {
                throw new Refusal(400, "照片上传失败");
            }
            state(user).photos.put(type, photo);
            return photoUrl(type);
        });
        BackendServer.route("api/certification/photo", req -> {
            byte[] photo = state(req.user()).photos.get(req.params.get("type"));
            if (photo == null) {
                throw new Refusal(400, "照片不存在");
            }
            return photo;
        });
        BackendServer.route("api/certification/savePersonalInfo", CertificationStepRoutes::savePersonalInfo);
        BackendServer.route("api/certification/saveContacts", CertificationStepRoutes::saveContacts);
        BackendServer.route("api/certification/sendBankCardCode", req -> {
            req.user();
            Store.sendSmsCode(req.phone("phone", "预留手机号"));
            return null;
        });
        BackendServer.route("api/certification/bindBankCard", CertificationStepRoutes::bindBankCard);
        BackendServer.route("api/certification/authorizeZhiMa", req -> {
            CertificationRoutes.State state = CertificationRoutes.state(req.user());
            if (state.person == null) {
                throw new Refusal(400, "请先完成个人信息认证");
            }
            state.status.setZhiMaStatus(1);
            return null;
        });
        BackendServer.route("api/certification/creditInfo", req -> {
            Store.User user = req.user();
            int left = 6 - CertificationRoutes.stepsDone(user);
            int limit = CertificationRoutes.state(user).status.getLimit();
            return Map.of("amount", left > 0 ? 0 : BorrowRoutes.level(user).getCreditLines() + limit,
                    "limit", CertificationRoutes.levels().stream().mapToDouble(LevelBean.DataBean::getCreditLines).max().getAsDouble() + limit,
                    "hint", left == 0 ? "认证已完成，可立即借款" : "还差" + left + "项认证，完成后即可获得额度");
        });
    }

    private static Object savePersonalInfo(Request req) throws Refusal {
        Store.User user = req.user();
        Map<String, String> p = new HashMap<>(Map.of("idCard", req.idCard()));
        for (String[] field : PERSONAL) {
            p.put(field[0], req.require(field[0], field[1]));
        }
        for (String[] photo : PHOTOS) {
            if (!state(user).photos.containsKey(photo[0])) {
                throw new Refusal(400, "请上传" + photo[1]);
            }
        }
        for (String platform : new String[]{"jdb", "wy", "jjd"}) {
            boolean open = "1".equals(req.params.get(platform + "Open"));
            p.put(platform + "Open", open ? "1" : "0");
            if (open) {
                p.put(platform + "Account", req.require(platform + "Account", "平台账号"));
                p.put(platform + "Password", req.require(platform + "Password", "平台密码"));
            }
        }
        p.put("location", p.get("workCity") + " " + p.get("workAddress"));
        p.put("photoUrl", photoUrl("face"));
        p.put("idCardPhotoUrl", photoUrl("idCardFront"));
        p.put("idCardPhoto2Url", photoUrl("idCardBack"));
        CertificationRoutes.state(user).person = BackendServer.bean(p, PersonInfoBean.DataBean.class);
        CertificationRoutes.state(user).status.setPersonalInfoStatus(1);
        return null;
    }

    private static Object saveContacts(Request req) throws Refusal {
        Store.User user = req.user();
        Map<String, String> contacts = new HashMap<>();
        contacts.put("familyRelation", req.require("familyRelation", "直系亲属关系"));
        contacts.put("otherRelation", req.require("otherRelation", "其他联系人关系"));
        for (String[] contact : CONTACTS) {
            contact(req, user, contacts, contact[0], contact[1]);
        }
        // The spouse is given in full or not at all.
        if (!(req.params.getOrDefault("spouseName", "") + req.params.getOrDefault("spousePhone", "")).isBlank()) {
            contact(req, user, contacts, "spouse", "配偶");
        }
        state(user).contacts.clear();
        state(user).contacts.putAll(contacts);
        CertificationRoutes.state(user).status.setUpgentCotactorStatus(1);
        return null;
    }

    private static Object bindBankCard(Request req) throws Refusal {
        Store.User user = req.user();
        Map<String, String> card = new HashMap<>();
        card.put("name", req.require("name", "持卡人"));
        card.put("idCard", req.idCard());
        card.put("cardNo", req.cardNo());
        card.put("bank", req.require("bank", "开户银行"));
        card.put("phone", req.phone("phone", "预留手机号"));
        checkOwner(user, card, "持卡人须与实名信息一致");
        Store.checkSmsCode(card.get("phone"), req.require("code", "验证码"));
        state(user).card.clear();
        state(user).card.putAll(card);
        CertificationRoutes.state(user).status.setBankCarStatus(1);
        return null;
    }

    /** Refused when the personal details name another person than sent. */
    static void checkOwner(Store.User user, Map<String, String> sent, String refusal) throws Refusal {
        PersonInfoBean.DataBean person = CertificationRoutes.state(user).person;
        if (person != null && (!person.getName().equals(sent.get("name")) || !person.getIdCard().equalsIgnoreCase(sent.get("idCard")))) {
            throw new Refusal(400, refusal);
        }
    }

    private static void contact(Request req, Store.User user, Map<String, String> contacts, String key, String who) throws Refusal {
        contacts.put(key + "Name", req.require(key + "Name", who + "姓名"));
        contacts.put(key + "Phone", req.phone(key + "Phone", who + "手机号"));
        if (user.phone.equals(contacts.get(key + "Phone"))) {
            throw new Refusal(400, who + "不能是本人");
        }
    }

    private static String photoUrl(String type) {
        return BackendServer.baseUrl() + "api/certification/photo?type=" + type;
    }
}

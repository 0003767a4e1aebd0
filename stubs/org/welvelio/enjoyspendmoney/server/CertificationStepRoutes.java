// Stands in for the app's back end: the first four certification steps, their photos and the region lists.
package org.welvelio.enjoyspendmoney.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.welvelio.enjoyspendmoney.bean.certifications.PersonInfoBean;
import org.welvelio.enjoyspendmoney.bean.certifications.RegionsBean;
import org.welvelio.enjoyspendmoney.bean.certifications.StatusBean;

/**
 * Personal details (with the face and ID-card photos), emergency contacts, the bank card and the
 * sesame-credit authorisation: each is checked, kept per user and marks its step done in
 * CertificationRoutes' status. Regions come from regions.json beside this file.
 */
public class CertificationStepRoutes {

    /**
     * Photo kinds the personal details need: face, ID card front, ID card back.
     */
    public static final String[] PHOTO_TYPES = {"face", "idCardFront", "idCardBack"};
    private static final String[] PHOTO_NAMES = {"人脸照片", "身份证正面照", "身份证背面照"};

    /**
     * The personal-details fields beyond PersonInfoBean, the contacts and the card, as sent.
     */
    public static class State {
        public final Map<String, byte[]> photos = new ConcurrentHashMap<>();
        public final Map<String, String> personal = new ConcurrentHashMap<>();
        public final Map<String, String> contacts = new ConcurrentHashMap<>();
        public final Map<String, String> card = new ConcurrentHashMap<>();
        public volatile String zhiMaAuthorizedOn;
    }

    private static final String[][] CONTACT_PAIRS = {
            {"familyName", "familyPhone", "直系亲属"}, {"otherName", "otherPhone", "其他联系人"},
            {"fatherName", "fatherPhone", "父亲"}, {"motherName", "motherPhone", "母亲"},
            {"contactOneName", "contactOnePhone", "常用联系人一"}, {"contactTwoName", "contactTwoPhone", "常用联系人二"},
    };
    private static final String[] PLATFORMS = {"jdb", "wy", "jjd"};
    private static List<RegionsBean.DataBean> sRegions;

    public static State state(Store.User user) {
        return user.area("certificationSteps", State::new);
    }

    public static void register(BackendServer server) {
        BackendServer.route("api/certification/regions", req -> {
            String parentId = req.params.getOrDefault("parentId", "0");
            List<RegionsBean.DataBean> list = new ArrayList<>();
            for (RegionsBean.DataBean region : regions()) {
                if (String.valueOf(region.getParentId()).equals(parentId)) {
                    list.add(region);
                }
            }
            return list;
        });
        BackendServer.route("api/certification/uploadPhoto", req -> {
            Store.User user = req.user();
            String type = req.require("type", "照片类型");
            byte[] photo = req.files.get("file");
            if (indexOf(type) < 0 || photo == null || photo.length == 0) {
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
            Store.sendSmsCode(phone(req, "phone", "预留手机号"));
            return null;
        });
        BackendServer.route("api/certification/bindBankCard", CertificationStepRoutes::bindBankCard);
        BackendServer.route("api/certification/authorizeZhiMa", req -> {
            Store.User user = req.user();
            if (CertificationRoutes.state(user).person == null) {
                throw new Refusal(400, "请先完成个人信息认证");
            }
            state(user).zhiMaAuthorizedOn = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            CertificationRoutes.state(user).status.setZhiMaStatus(1);
            return null;
        });
        BackendServer.route("api/certification/creditInfo", req -> {
            Store.User user = req.user();
            StatusBean.DataBean status = CertificationRoutes.state(user).status;
            int left = 6 - status.getPersonalInfoStatus() - status.getUpgentCotactorStatus() - status.getBankCarStatus()
                    - status.getZhiMaStatus() - status.getMobileSPStatus() - status.getTaobao();
            Integer levelId = CertificationRoutes.state(user).levelId;
            double line = CertificationRoutes.level(levelId == null ? 1 : levelId).getCreditLines() + status.getLimit();
            double top = status.getLimit();
            for (long id = 1; CertificationRoutes.level(id) != null; id++) {
                top = Math.max(top, CertificationRoutes.level(id).getCreditLines() + status.getLimit());
            }
            Map<String, Object> credit = new java.util.LinkedHashMap<>();
            credit.put("amount", left == 0 ? line : 0);
            credit.put("limit", top);
            credit.put("hint", left == 0 ? "认证已完成，可立即借款" : "还差" + left + "项认证，完成后即可获得额度");
            return credit;
        });
    }

    private static Object savePersonalInfo(Request req) throws Refusal {
        Store.User user = req.user();
        State state = state(user);
        PersonInfoBean.DataBean person = new PersonInfoBean.DataBean();
        person.setName(req.require("name", "姓名"));
        person.setIdCard(idCard(req));
        person.setWeixinNo(req.require("weixinNo", "微信号"));
        person.setLivingCity(req.require("livingCity", "户籍所在地"));
        person.setAddresss(req.require("addresss", "现居住地址"));
        state.personal.put("maritalStatus", req.require("maritalStatus", "婚姻状况"));
        state.personal.put("residenceTime", req.require("residenceTime", "居住时长"));
        String workCity = req.require("workCity", "单位所在地");
        String workAddress = req.require("workAddress", "单位地址");
        state.personal.put("workCity", workCity);
        state.personal.put("workAddress", workAddress);
        person.setLocation(workCity + " " + workAddress);
        person.setCompany(req.require("company", "单位名称"));
        for (int i = 0; i < PHOTO_TYPES.length; i++) {
            if (!state.photos.containsKey(PHOTO_TYPES[i])) {
                throw new Refusal(400, "请上传" + PHOTO_NAMES[i]);
            }
        }
        person.setPhotoUrl(photoUrl(PHOTO_TYPES[0]));
        person.setIdCardPhotoUrl(photoUrl(PHOTO_TYPES[1]));
        person.setIdCardPhoto2Url(photoUrl(PHOTO_TYPES[2]));
        String[] accounts = new String[6];
        for (int i = 0; i < PLATFORMS.length; i++) {
            boolean open = "1".equals(req.params.get(PLATFORMS[i] + "Open"));
            state.personal.put(PLATFORMS[i] + "Open", open ? "1" : "0");
            accounts[2 * i] = open ? req.require(PLATFORMS[i] + "Account", "平台账号") : null;
            accounts[2 * i + 1] = open ? req.require(PLATFORMS[i] + "Password", "平台密码") : null;
        }
        person.setJdbAccount(accounts[0]);
        person.setJdbPassword(accounts[1]);
        person.setWyAccount(accounts[2]);
        person.setWyPassword(accounts[3]);
        person.setJjdAccount(accounts[4]);
        person.setJjdPassword(accounts[5]);
        CertificationRoutes.state(user).person = person;
        CertificationRoutes.state(user).status.setPersonalInfoStatus(1);
        return null;
    }

    private static Object saveContacts(Request req) throws Refusal {
        Store.User user = req.user();
        Map<String, String> contacts = new ConcurrentHashMap<>();
        contacts.put("familyRelation", req.require("familyRelation", "直系亲属关系"));
        contacts.put("otherRelation", req.require("otherRelation", "其他联系人关系"));
        for (String[] pair : CONTACT_PAIRS) {
            contacts.put(pair[0], req.require(pair[0], pair[2] + "姓名"));
            contacts.put(pair[1], contactPhone(req, user, pair[1], pair[2]));
        }
        // The spouse is given in full or not at all.
        if (req.params.getOrDefault("spouseName", "").trim().length() > 0
                || req.params.getOrDefault("spousePhone", "").trim().length() > 0) {
            contacts.put("spouseName", req.require("spouseName", "配偶姓名"));
            contacts.put("spousePhone", contactPhone(req, user, "spousePhone", "配偶"));
        }
        state(user).contacts.clear();
        state(user).contacts.putAll(contacts);
        CertificationRoutes.state(user).status.setUpgentCotactorStatus(1);
        return null;
    }

    private static Object bindBankCard(Request req) throws Refusal {
        Store.User user = req.user();
        String name = req.require("name", "持卡人");
        String idCard = idCard(req);
        String cardNo = req.require("cardNo", "银行卡号").replace(" ", "");
        if (!cardNo.matches("\\d{16,19}")) {
            throw new Refusal(400, "银行卡号格式不正确");
        }
        String bank = req.require("bank", "开户银行");
        String phone = phone(req, "phone", "预留手机号");
        PersonInfoBean.DataBean person = CertificationRoutes.state(user).person;
        if (person != null && (!person.getName().equals(name) || !person.getIdCard().equalsIgnoreCase(idCard))) {
            throw new Refusal(400, "持卡人须与实名信息一致");
        }
        Store.checkSmsCode(phone, req.require("code", "验证码"));
        Map<String, String> card = state(user).card;
        card.clear();
        card.put("name", name);
        card.put("idCard", idCard);
        card.put("cardNo", cardNo);
        card.put("bank", bank);
        card.put("phone", phone);
        CertificationRoutes.state(user).status.setBankCarStatus(1);
        return null;
    }

    private static String idCard(Request req) throws Refusal {
        String idCard = req.require("idCard", "身份证号");
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            throw new Refusal(400, "身份证号格式不正确");
        }
        return idCard;
    }

    private static String phone(Request req, String key, String what) throws Refusal {
        String phone = req.require(key, what);
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal(400, what + "格式不正确");
        }
        return phone;
    }

    private static String contactPhone(Request req, Store.User user, String key, String who) throws Refusal {
        String phone = phone(req, key, who + "手机号");
        if (phone.equals(user.phone)) {
            throw new Refusal(400, who + "不能是本人");
        }
        return phone;
    }

    private static int indexOf(String type) {
        for (int i = 0; i < PHOTO_TYPES.length; i++) {
            if (PHOTO_TYPES[i].equals(type)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Where the signed-in user's own photo of the kind is served.
     */
    private static String photoUrl(String type) {
        return BackendServer.baseUrl() + "api/certification/photo?type=" + type;
    }

    /**
     * regions.json as a class-path resource, else from the stubs folder above the working folder.
     */
    private static synchronized List<RegionsBean.DataBean> regions() {
        if (sRegions == null) {
            String name = "org/welvelio/enjoyspendmoney/server/regions.json";
            try (InputStream in = open(name)) {
                sRegions = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<List<RegionsBean.DataBean>>() {
                        }.getType());
            } catch (IOException e) {
                throw new IllegalStateException("regions.json cannot be read", e);
            }
        }
        return sRegions;
    }

    private static InputStream open(String name) throws IOException {
        InputStream in = CertificationStepRoutes.class.getClassLoader().getResourceAsStream(name);
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); in == null && dir != null; dir = dir.getParentFile()) {
            File file = new File(dir, "stubs/" + name);
            if (file.isFile()) {
                in = Files.newInputStream(file.toPath());
            }
        }
        if (in == null) {
            throw new IOException(name + " not found");
        }
        return in;
    }
}

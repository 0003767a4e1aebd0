// Stands in for the app's back end: mobile operator and Taobao steps, quota items, deposit account and card binding.
package org.welvelio.enjoyspendmoney.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.welvelio.enjoyspendmoney.bean.certifications.PersonInfoBean;
import org.welvelio.enjoyspendmoney.bean.certifications.StatusBean;
import org.welvelio.enjoyspendmoney.bean.hftx.BankCardBean;
import org.welvelio.enjoyspendmoney.bean.hftx.DepositBean;

/**
 * The mobile-operator and Taobao steps (marked in CertificationRoutes' status), the quota items
 * (social security, housing fund, credit report: each raises the status' limit once by its own
 * amount), the deposit account and the bound card (kept in CertificationStepRoutes' card, which
 * loans are paid out to). Provinces and regions come from provinces.json beside this file.
 */
public class QuotaBankRoutes {

    /**
     * What was entered per quota item and step, as sent (passwords included: a stand-in).
     */
    public static class State {
        public final Map<String, Map<String, String>> entries = new ConcurrentHashMap<>();
        public volatile DepositBean.DataBean deposit;
    }

    /**
     * Quota items: type, name, how much the limit rises when it is first done.
     */
    private static final Object[][] QUOTA_ITEMS = {
            {"socialSecurity", "社保", 1000},
            {"houseFund", "公积金", 2000},
            {"credit", "征信", 1500},
    };
    private static final String[] CARD_TYPES = {"借记卡", "信用卡"};

    public static class Province {
        String code;
        String name;
        List<Province> regions;
    }

    private static List<Province> sProvinces;

    public static State state(Store.User user) {
        return user.area("quotaBank", State::new);
    }

    public static void register(BackendServer server) {
        BackendServer.route("api/certification/mobileOperator", req -> {
            Store.User user = req.user();
            String phone = phone(req, "phone", "手机号");
            if (!phone.equals(user.phone)) {
                throw new Refusal(400, "请使用本人注册手机号认证");
            }
            if (!req.require("password", "服务密码").matches("\\d{6,8}")) {
                throw new Refusal(400, "服务密码为6至8位数字");
            }
            keep(user, "mobileOperator", req, "phone", "password");
            CertificationRoutes.state(user).status.setMobileSPStatus(1);
            return null;
        });
        BackendServer.route("api/certification/operatorAgreement", req ->
                "<html><head><meta charset=\"utf-8\"><title>运营商授权协议</title></head><body><h1>运营商授权协议</h1>"
                        + "<p>您授权本平台以您提供的手机号和服务密码查询您的运营商通话记录与账单，仅用于评估您的借款额度。</p></body></html>");
        BackendServer.route("api/certification/taobao", req -> {
            Store.User user = req.user();
            req.require("account", "淘宝账号");
            keep(user, "taobao", req, "account");
            CertificationRoutes.state(user).status.setTaobao(1);
            return null;
        });
        BackendServer.route("api/quota/login", req -> {
            Store.User user = req.user();
            String type = req.require("type", "认证项目");
            if (!"socialSecurity".equals(type) && !"houseFund".equals(type)) {
                throw new Refusal(400, "认证项目不存在");
            }
            if (region(req.require("areaCode", "所在地区")) == null) {
                throw new Refusal(400, "所在地区不存在");
            }
            req.require("account", "账号");
            if (req.require("password", "密码").length() < 6) {
                throw new Refusal(400, "密码至少6位");
            }
            keep(user, type, req, "areaCode", "account", "password");
            return raise(user, type);
        });
        BackendServer.route("api/quota/credit", req -> {
            Store.User user = req.user();
            if (!req.require("userName", "登录名").matches("[A-Za-z0-9_]{6,16}")) {
                throw new Refusal(400, "登录名为6至16位字母、数字或下划线");
            }
            if (req.require("password", "密码").length() < 6) {
                throw new Refusal(400, "密码至少6位");
            }
            if (!req.require("code", "身份验证码").matches("[A-Za-z0-9]{6}")) {
                throw new Refusal(400, "身份验证码为6位字母或数字");
            }
            keep(user, "credit", req, "userName", "password", "code");
            return raise(user, "credit");
        });
        BackendServer.route("api/bank/provinces", req -> {
            List<Province> list = new ArrayList<>();
            for (Province p : provinces()) {
                list.add(entry(p.code, p.name));
            }
            return list;
        });
        BackendServer.route("api/bank/regions", req -> {
            String code = req.require("provinceCode", "省份");
            for (Province p : provinces()) {
                if (p.code.equals(code)) {
                    return p.regions;
                }
            }
            throw new Refusal(400, "省份不存在");
        });
        BackendServer.route("api/bank/openDeposit", QuotaBankRoutes::openDeposit);
        BackendServer.route("api/bank/deposit", req -> state(req.user()).deposit);
        BackendServer.route("api/bank/bindCard", QuotaBankRoutes::bindCard);
        BackendServer.route("api/bank/card", req -> {
            Map<String, String> card = CertificationStepRoutes.state(req.user()).card;
            if (!card.containsKey("cardNo")) {
                return null;
            }
            BankCardBean.DataBean data = new BankCardBean.DataBean();
            data.setName(card.get("name"));
            data.setBankName(card.get("bank"));
            data.setCardNo(card.get("cardNo"));
            data.setCardType(card.get("cardType"));
            data.setPhone(card.get("phone"));
            return data;
        });
    }

    private static Object openDeposit(Request req) throws Refusal {
        Store.User user = req.user();
        DepositBean.DataBean deposit = new DepositBean.DataBean();
        deposit.setName(req.require("name", "姓名"));
        deposit.setIdCard(idCard(req));
        deposit.setPhone(phone(req, "phone", "手机号"));
        PersonInfoBean.DataBean person = CertificationRoutes.state(user).person;
        if (person != null && (!person.getName().equals(deposit.getName())
                || !person.getIdCard().equalsIgnoreCase(deposit.getIdCard()))) {
            throw new Refusal(400, "开户人须与实名信息一致");
        }
        Province[] place = place(req);
        deposit.setProvinceCode(place[0].code);
        deposit.setProvinceName(place[0].name);
        deposit.setRegionCode(place[1].code);
        deposit.setRegionName(place[1].name);
        state(user).deposit = deposit;
        return new BackendServer.Answer("存管账户已开通", null);
    }

    private static Object bindCard(Request req) throws Refusal {
        Store.User user = req.user();
        DepositBean.DataBean deposit = state(user).deposit;
        if (deposit == null) {
            throw new Refusal(400, "请先开通存管账户");
        }
        String name = req.require("name", "持卡人");
        String idCard = idCard(req);
        if (!deposit.getName().equals(name) || !deposit.getIdCard().equalsIgnoreCase(idCard)) {
            throw new Refusal(400, "持卡人须与存管账户一致");
        }
        String bank = req.require("bankName", "开户银行");
        String cardType = req.require("cardType", "卡类型");
        if (!Arrays.asList(CARD_TYPES).contains(cardType)) {
            throw new Refusal(400, "卡类型不存在");
        }
        String cardNo = req.require("cardNo", "银行卡号").replace(" ", "");
        if (!cardNo.matches("\\d{16,19}")) {
            throw new Refusal(400, "银行卡号格式不正确");
        }
        Province[] place = place(req);
        String phone = phone(req, "phone", "预留手机号");
        Store.checkSmsCode(phone, req.require("code", "验证码"));
        Map<String, String> card = CertificationStepRoutes.state(user).card;
        card.clear();
        card.put("name", name);
        card.put("idCard", idCard);
        card.put("bank", bank);
        card.put("cardType", cardType);
        card.put("cardNo", cardNo);
        card.put("provinceCode", place[0].code);
        card.put("regionCode", place[1].code);
        card.put("phone", phone);
        return new BackendServer.Answer("绑定成功", null);
    }

    /**
     * Marks the quota item done; the first time, the user's limit rises by the item's amount.
     */
    private static Object raise(Store.User user, String type) {
        StatusBean.DataBean status = CertificationRoutes.state(user).status;
        for (Object[] item : QUOTA_ITEMS) {
            if (item[0].equals(type)) {
                String msg = item[1] + "认证成功";
                synchronized (status) {
                    boolean done = "socialSecurity".equals(type) ? status.getSocialSecurity() == 1
                            : "houseFund".equals(type) ? status.getHouseFund() == 1 : status.getCredit() == 1;
                    if (!done) {
                        status.setLimit(status.getLimit() + (Integer) item[2]);
                        msg += "，额度提升" + item[2] + "元";
                    }
                    if ("socialSecurity".equals(type)) {
                        status.setSocialSecurity(1);
                    } else if ("houseFund".equals(type)) {
                        status.setHouseFund(1);
                    } else {
                        status.setCredit(1);
                    }
                }
                return new BackendServer.Answer(msg, null);
            }
        }
        throw new IllegalArgumentException(type);
    }

    private static void keep(Store.User user, String what, Request req, String... keys) {
        Map<String, String> entry = new ConcurrentHashMap<>();
        for (String key : keys) {
            entry.put(key, req.params.get(key).trim());
        }
        state(user).entries.put(what, entry);
    }

    /**
     * The request's province and region (provinceCode, regionCode), the region within the province.
     */
    private static Province[] place(Request req) throws Refusal {
        String provinceCode = req.require("provinceCode", "省份");
        String regionCode = req.require("regionCode", "地区");
        for (Province p : provinces()) {
            for (Province r : p.regions) {
                if (p.code.equals(provinceCode) && r.code.equals(regionCode)) {
                    return new Province[]{p, r};
                }
            }
        }
        throw new Refusal(400, "所在地区不存在");
    }

    private static Province region(String code) {
        for (Province p : provinces()) {
            for (Province r : p.regions) {
                if (r.code.equals(code)) {
                    return r;
                }
            }
        }
        return null;
    }

    private static Province entry(String code, String name) {
        Province p = new Province();
        p.code = code;
        p.name = name;
        return p;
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

    /**
     * provinces.json as a class-path resource, else from the stubs folder above the working folder.
     */
    private static synchronized List<Province> provinces() {
        if (sProvinces == null) {
            String name = "org/welvelio/enjoyspendmoney/server/provinces.json";
            InputStream in = QuotaBankRoutes.class.getClassLoader().getResourceAsStream(name);
            try {
                for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); in == null && dir != null; dir = dir.getParentFile()) {
                    File file = new File(dir, "stubs/" + name);
                    if (file.isFile()) {
                        in = Files.newInputStream(file.toPath());
                    }
                }
                if (in == null) {
                    throw new IOException(name + " not found");
                }
                try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    sProvinces = new Gson().fromJson(reader, new TypeToken<List<Province>>() {
                    }.getType());
                }
            } catch (IOException e) {
                throw new IllegalStateException("provinces.json cannot be read", e);
            }
        }
        return sProvinces;
    }
}

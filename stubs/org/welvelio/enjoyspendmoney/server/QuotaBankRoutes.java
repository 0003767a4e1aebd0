// Stands in for the app's back end: mobile operator and Taobao steps (with the crawl notice), quota items, deposit account and card.
package org.welvelio.enjoyspendmoney.server;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.welvelio.enjoyspendmoney.bean.certifications.StatusBean;
import org.welvelio.enjoyspendmoney.bean.hftx.DepositBean;

public class QuotaBankRoutes {

    /** What was entered per quota item and step, as sent. */
    public static class State {
        public final Map<String, Map<String, String>> entries = new ConcurrentHashMap<>();
        public volatile DepositBean.DataBean deposit;
    }

    /** Quota items: type, name, limit raise when first done. */
    private static final Object[][] QUOTA_ITEMS = {{"socialSecurity", "社保", 1000}, {"houseFund", "公积金", 2000}, {"credit", "征信", 1500}};

    public static State state(Store.User user) {
        return user.area("quotaBank", State::new);
    }

    public static void register(BackendServer server) {
        BackendServer.route("api/certification/mobileOperator", req -> {
            Store.User user = req.user();
            if (!req.phone("phone", "手机号").equals(user.phone)) {
                throw new Refusal(400, "请使用本人注册手机号认证");
            }
            req.require("password", "服务密码", "\\d{6,8}", "服务密码为6至8位数字");
            keep(user, "mobileOperator", req, "phone", "password");
            CertificationRoutes.state(user).status.setMobileSPStatus(1);
            return null;
        });
        BackendServer.route("api/certification/operatorAgreement", req -> BackendServer.page("运营商授权协议",
                "您授权本平台以您提供的手机号和服务密码查询您的运营商通话记录与账单，仅用于评估您的借款额度。"));
        BackendServer.route("api/certification/taobao", req -> {
            Store.User user = req.user();
            req.require("account", "淘宝账号");
            keep(user, "taobao", req, "account");
            CertificationRoutes.state(user).status.setTaobao(1);
            return null;
        });
        // The SDK gateway's notice of a finished task: Taobao, status 3 is the step done.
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
        BackendServer.route("api/quota/login", req -> {
            Store.User user = req.user();
            String type = req.require("type", "认证项目", "socialSecurity|houseFund", "认证项目不存在");
            String area = req.require("areaCode", "所在地区");
            if (CertificationStepRoutes.cities().stream().noneMatch(c -> c[2].equals(area))) {
                throw new Refusal(400, "所在地区不存在");
            }
            req.require("account", "账号");
            req.require("password", "密码", ".{6,}", "密码至少6位");
            keep(user, type, req, "areaCode", "account", "password");
            return raise(user, "socialSecurity".equals(type) ? 0 : 1);
        });
        BackendServer.route("api/quota/credit", req -> {
            Store.User user = req.user();
            req.require("userName", "登录名", "\\w{6,16}", "登录名为6至16位字母、数字或下划线");
            req.require("password", "密码", ".{6,}", "密码至少6位");
            req.require("code", "身份验证码", "[A-Za-z0-9]{6}", "身份验证码为6位字母或数字");
            keep(user, "credit", req, "userName", "password", "code");
            return raise(user, 2);
        });
        BackendServer.route("api/bank/provinces", req -> Arrays.stream(CertificationStepRoutes.REGIONS)
                .map(p -> Map.of("code", p[0], "name", p[1])).collect(Collectors.toList()));
        BackendServer.route("api/bank/regions", req -> {
            String province = req.require("provinceCode", "省份");
            return CertificationStepRoutes.cities().stream().filter(c -> c[0].equals(province))
                    .map(c -> Map.of("code", c[2], "name", c[3])).collect(Collectors.toList());
        });
        BackendServer.route("api/bank/openDeposit", req -> {
            Store.User user = req.user();
            Map<String, String> deposit = new HashMap<>();
            deposit.put("name", req.require("name", "姓名"));
            deposit.put("idCard", req.idCard());
            deposit.put("phone", req.phone("phone", "手机号"));
            CertificationStepRoutes.checkOwner(user, deposit, "开户人须与实名信息一致");
            deposit.putAll(place(req));
            state(user).deposit = BackendServer.bean(deposit, DepositBean.DataBean.class);
            return new BackendServer.Answer("存管账户已开通", null);
        });
        BackendServer.route("api/bank/deposit", req -> state(req.user()).deposit);
        BackendServer.route("api/bank/bindCard", QuotaBankRoutes::bindCard);
        BackendServer.route("api/bank/card", req -> {
            Map<String, String> card = new HashMap<>(CertificationStepRoutes.state(req.user()).card);
            card.put("bankName", card.get("bank"));
            return card.containsKey("cardNo") ? card : null;
        });
    }

    private static Object bindCard(Request req) throws Refusal {
        Store.User user = req.user();
        DepositBean.DataBean deposit = state(user).deposit;
        if (deposit == null) {
            throw new Refusal(400, "请先开通存管账户");
        }
        String name = req.require("name", "持卡人");
        String idCard = req.idCard();
        if (!deposit.getName().equals(name) || !deposit.getIdCard().equalsIgnoreCase(idCard)) {
            throw new Refusal(400, "持卡人须与存管账户一致");
        }
        Map<String, String> card = new HashMap<>();
        card.put("name", name);
        card.put("idCard", idCard);
        card.put("bank", req.require("bankName", "开户银行"));
        card.put("cardType", req.require("cardType", "卡类型", "借记卡|信用卡", "卡类型不存在"));
        card.put("cardNo", req.cardNo());
        card.putAll(place(req));
        card.put("phone", req.phone("phone", "预留手机号"));
        Store.checkSmsCode(card.get("phone"), req.require("code", "验证码"));
        CertificationStepRoutes.state(user).card.clear();
        CertificationStepRoutes.state(user).card.putAll(card);
        return new BackendServer.Answer("绑定成功", null);
    }

    /** Marks the quota item done; the first time, the user's limit rises by the item's amount. */
    private static Object raise(Store.User user, int item) {
        StatusBean.DataBean s = CertificationRoutes.state(user).status;
        String msg = QUOTA_ITEMS[item][1] + "认证成功";
        synchronized (s) {
            if ((item == 0 ? s.getSocialSecurity() : item == 1 ? s.getHouseFund() : s.getCredit()) != 1) {
                s.setLimit(s.getLimit() + (Integer) QUOTA_ITEMS[item][2]);
                msg += "，额度提升" + QUOTA_ITEMS[item][2] + "元";
            }
            if (item == 0) {
                s.setSocialSecurity(1);
            } else if (item == 1) {
                s.setHouseFund(1);
            } else {
                s.setCredit(1);
            }
        }
        return new BackendServer.Answer(msg, null);
    }

    private static void keep(Store.User user, String what, Request req, String... keys) {
        Map<String, String> entry = new HashMap<>();
        for (String key : keys) {
            entry.put(key, req.params.get(key).trim());
        }
        state(user).entries.put(what, entry);
    }

    /** The request's province and region (provinceCode, regionCode) with their names. */
    private static Map<String, String> place(Request req) throws Refusal {
        String province = req.require("provinceCode", "省份");
        String region = req.require("regionCode", "地区");
        for (String[] c : CertificationStepRoutes.cities()) {
            if (c[0].equals(province) && c[2].equals(region)) {
                return Map.of("provinceCode", c[0], "provinceName", c[1], "regionCode", c[2], "regionName", c[3]);
            }
        }
        throw new Refusal(400, "所在地区不存在");
    }
}

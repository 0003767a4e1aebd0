// Stands in for the app's back end: the account routes (SMS codes, register, login and transaction passwords).
package org.welvelio.enjoyspendmoney.server;

import java.util.Map;

public class AccountRoutes {

    public static void register(BackendServer server) {
        BackendServer.route("api/user/sendSmsCode", req -> {
            String phone = req.phone("phone", "手机号");
            boolean registered = Store.byPhone(phone) != null;
            if ("register".equals(req.params.get("type")) && registered) {
                throw new Refusal(400, "该手机号已注册");
            }
            if ("findPassword".equals(req.params.get("type")) && !registered) {
                throw new Refusal(400, "该手机号未注册");
            }
            Store.sendSmsCode(phone);
            return new BackendServer.Answer("验证码已发送", null);
        });
        BackendServer.route("api/user/register", req -> {
            String phone = req.phone("phone", "手机号");
            String code = req.require("code", "验证码");
            String password = req.require("password", "登录密码");
            String inviteCode = req.params.getOrDefault("inviteCode", "").trim();
            Store.User inviter = inviteCode.isEmpty() ? null : Store.byInviteCode(inviteCode);
            if (!inviteCode.isEmpty() && inviter == null) {
                throw new Refusal(400, "邀请码不存在");
            }
            if (Store.byPhone(phone) != null) {
                throw new Refusal(400, "该手机号已注册");
            }
            Store.checkSmsCode(phone, code);
            Store.User user = Store.addUser(phone, password, inviter == null ? null : inviter.id);
            return new BackendServer.Answer("注册成功", Map.of("userId", user.id, "phone", phone, "token", Store.signIn(user)));
        });
        BackendServer.route("api/user/findPassword", req -> {
            String phone = req.phone("phone", "手机号");
            String code = req.require("code", "验证码");
            String password = req.require("password", "新密码");
            Store.User user = Store.byPhone(phone);
            if (user == null) {
                throw new Refusal(400, "该手机号未注册");
            }
            Store.checkSmsCode(phone, code);
            user.loginPassword = password;
            return new BackendServer.Answer("密码已重置", null);
        });
        BackendServer.route("api/user/changeLoginPassword", req -> {
            Store.User user = req.user();
            String newPassword = req.require("newPassword", "新登录密码");
            if (!req.require("oldPassword", "原登录密码").equals(user.loginPassword)) {
                throw new Refusal(400, "原登录密码错误");
            }
            user.loginPassword = newPassword;
            return new BackendServer.Answer("登录密码已修改", null);
        });
        BackendServer.route("api/user/setTransactionPassword", req -> {
            Store.User user = req.user();
            String password = req.require("password", "交易密码");
            if (user.transactionPassword != null) {
                throw new Refusal(400, "交易密码已设置，请修改交易密码");
            }
            user.transactionPassword = password;
            return new BackendServer.Answer("交易密码已设置", null);
        });
        BackendServer.route("api/user/changeTransactionPassword", req -> {
            Store.User user = req.user();
            String newPassword = req.require("newPassword", "新交易密码");
            if (user.transactionPassword == null) {
                throw new Refusal(400, "尚未设置交易密码");
            }
            if (!req.require("oldPassword", "原交易密码").equals(user.transactionPassword)) {
                throw new Refusal(400, "原交易密码错误");
            }
            user.transactionPassword = newPassword;
            return new BackendServer.Answer("交易密码已修改", null);
        });
    }
}

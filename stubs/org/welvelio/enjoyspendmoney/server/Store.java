// Stands in for the app's back end: its in-memory user table, sessions and SMS codes.
package org.welvelio.enjoyspendmoney.server;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * Users by id with their session tokens; each area keeps its per-user state in User.area.
 */
public class Store {

    public static class User {
        public final String id;
        public final String phone;
        public volatile String loginPassword;
        public volatile String transactionPassword;
        public volatile String token;
        public final String inviteCode;
        public volatile String invitedBy;
        private final Map<String, Object> areas = new ConcurrentHashMap<>();

        User(String id, String phone, String loginPassword, String inviteCode, String invitedBy) {
            this.id = id;
            this.phone = phone;
            this.loginPassword = loginPassword;
            this.inviteCode = inviteCode;
            this.invitedBy = invitedBy;
        }

        /**
         * This user's state of one area, made by create on first use.
         */
        @SuppressWarnings("unchecked")
        public <T> T area(String name, Supplier<T> create) {
            return (T) areas.computeIfAbsent(name, k -> create.get());
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, User> USERS = new ConcurrentHashMap<>();
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    private static int sNextId = 10000;

    /**
     * A new user with the next id and an invite code of its own; refused when the phone is taken.
     */
    public static synchronized User addUser(String phone, String loginPassword, String invitedBy) throws Refusal {
        if (byPhone(phone) != null) {
            throw new Refusal(400, "该手机号已注册");
        }
        String id = String.valueOf(++sNextId);
        String inviteCode = Integer.toString(Integer.parseInt(id) * 7919 % 1679616 + 46656, 36).toUpperCase();
        User user = new User(id, phone, loginPassword, inviteCode, invitedBy);
        USERS.put(id, user);
        return user;
    }

    /**
     * Every user, in no order.
     */
    public static Iterable<User> users() {
        return USERS.values();
    }

    public static User byId(String id) {
        return id == null ? null : USERS.get(id);
    }

    public static User byPhone(String phone) {
        for (User user : USERS.values()) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    public static User byToken(String token) {
        if (token == null) {
            return null;
        }
        for (User user : USERS.values()) {
            if (token.equals(user.token)) {
                return user;
            }
        }
        return null;
    }

    public static User byInviteCode(String code) {
        for (User user : USERS.values()) {
            if (user.inviteCode.equalsIgnoreCase(code)) {
                return user;
            }
        }
        return null;
    }

    /**
     * Opens a new session for the user (ending the one before) and returns its token.
     */
    public static String signIn(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        return user.token;
    }

    /**
     * "Sends" a new six-digit code to the phone and keeps it as the one to check.
     */
    public static String sendSmsCode(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        SMS_CODES.put(phone, code);
        return code;
    }

    /**
     * The last code sent to the phone, null when none.
     */
    public static String smsCode(String phone) {
        return SMS_CODES.get(phone);
    }

    /**
     * Checks a code against the last one sent to the phone; a matched code is used up.
     */
    public static void checkSmsCode(String phone, String code) throws Refusal {
        if (code == null || !code.equals(SMS_CODES.get(phone))) {
            throw new Refusal(400, "验证码错误");
        }
        SMS_CODES.remove(phone);
    }

    static synchronized void reset() {
        USERS.clear();
        SMS_CODES.clear();
        sNextId = 10000;
    }
}

// Stands in for the app's back end: its in-memory user table, sessions and SMS codes.
package org.welvelio.enjoyspendmoney.server;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Predicate;
import java.util.function.Supplier;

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

        User(String phone, String loginPassword, String invitedBy) {
            this.id = String.valueOf(++sNextId);
            this.phone = phone;
            this.loginPassword = loginPassword;
            this.inviteCode = Integer.toString(sNextId * 7919 % 1679616 + 46656, 36).toUpperCase();
            this.invitedBy = invitedBy;
        }

        /** This user's state of one area, made by create on first use. */
        @SuppressWarnings("unchecked")
        public <T> T area(String name, Supplier<T> create) {
            return (T) areas.computeIfAbsent(name, k -> create.get());
        }
    }

    private static final Map<String, User> USERS = new ConcurrentHashMap<>();
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    private static int sNextId = 10000;

    /** A new user with an invite code of its own. */
    public static synchronized User addUser(String phone, String loginPassword, String invitedBy) throws Refusal {
        if (byPhone(phone) != null) {
            throw new Refusal(400, "该手机号已注册");
        }
        User user = new User(phone, loginPassword, invitedBy);
        USERS.put(user.id, user);
        return user;
    }

    public static Iterable<User> users() {
        return USERS.values();
    }

    public static User byId(String id) {
        return id == null ? null : USERS.get(id);
    }

    public static User byPhone(String phone) {
        return find(u -> u.phone.equals(phone));
    }

    public static User byToken(String token) {
        return token == null ? null : find(u -> token.equals(u.token));
    }

    public static User byInviteCode(String code) {
        return find(u -> u.inviteCode.equalsIgnoreCase(code));
    }

    private static User find(Predicate<User> test) {
        return USERS.values().stream().filter(test).findFirst().orElse(null);
    }

    /** A new session for the user, ending the one before. */
    public static String signIn(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        return user.token;
    }

    public static String sendSmsCode(String phone) {
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        SMS_CODES.put(phone, code);
        return code;
    }

    public static String smsCode(String phone) {
        return SMS_CODES.get(phone);
    }

    /** Checks a code against the last one sent to the phone, using it up. */
    public static void checkSmsCode(String phone, String code) throws Refusal {
        if (code == null || !SMS_CODES.remove(phone, code)) {
            throw new Refusal(400, "验证码错误");
        }
    }

    static synchronized void reset() {
        USERS.clear();
        SMS_CODES.clear();
        sNextId = 10000;
    }
}

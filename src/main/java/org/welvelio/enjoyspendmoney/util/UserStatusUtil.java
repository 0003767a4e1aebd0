/*
 * Static helpers over one private SharedPreferences file. save writes the user id, phone and token
 * together in one edit. The three getters return null for a missing key. isLogin checks only the
 * token, and logout empties the whole file.
 */
package org.welvelio.enjoyspendmoney.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.welvelio.enjoyspendmoney.App;

/**
 * The signed-in user (id, phone, session token), kept on the device in SharedPreferences
 * "user_status".
 */
public class UserStatusUtil {

    private static final String PREFS = "user_status";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_TOKEN = "token";

    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void save(String userId, String phone, String token) {
        // apply makes the new values visible to the getters at once and writes them to disk in the
        // background.
        prefs().edit().putString(KEY_USER_ID, userId).putString(KEY_PHONE, phone)
                .putString(KEY_TOKEN, token).apply();
    }

    public static String PHONE() {
        return prefs().getString(KEY_PHONE, null);
    }

    public static String USERID() {
        return prefs().getString(KEY_USER_ID, null);
    }

    public static String TOKEN() {
        return prefs().getString(KEY_TOKEN, null);
    }

    public static boolean isLogin() {
        // A null or empty token means not logged in, whatever the id and phone hold.
        return !TextUtils.isEmpty(TOKEN());
    }

    public static void logout() {
        // clear removes every key in "user_status", not only the three written by save.
        prefs().edit().clear().apply();
    }
}

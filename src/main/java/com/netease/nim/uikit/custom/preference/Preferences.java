/*
 * Stores the login account and token as strings in the private "Nim" SharedPreferences file,
 * reached through NimUIKit's context. Saves use apply, so they return at once and write in the
 * background, while a read right after already sees the new value. Getters return null when
 * nothing was saved.
 */
package com.netease.nim.uikit.custom.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nim.uikit.api.NimUIKit;

/**
 * 云信登录账号和 token 的本地保存。
 */
public class Preferences {
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    private static void saveString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    private static String getString(String key) {
        return getSharedPreferences().getString(key, null);
    }

    /**
     * Package-private and shared with UserPreferences, so keys in both classes live in one file
     * and must not collide.
     */
    static SharedPreferences getSharedPreferences() {
        return NimUIKit.getContext().getSharedPreferences("Nim", Context.MODE_PRIVATE);
    }
}

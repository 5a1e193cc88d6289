/*
 * Keeps notification settings in the same SharedPreferences file as Preferences: a boolean toggle,
 * plus the status bar config stored as Gson JSON.
 */
package com.netease.nim.uikit.custom.preference;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 用户的消息提醒设置：是否开启通知，以及状态栏提醒配置，保存在云信的本地配置中。
 */
public class UserPreferences {
    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_BAR_CONFIG = "status_bar_notification_config";

    /** 未设置时默认开启 */
    public static boolean getNotificationToggle() {
        // Missing key reads as true, so notifications count as on until turned off.
        return Preferences.getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /** 未保存过时返回 null */
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = Preferences.getSharedPreferences().getString(KEY_STATUS_BAR_CONFIG, null);
        // Saving null stores the text "null", which Gson parses back to null.
        return json == null ? null : new Gson().fromJson(json, StatusBarNotificationConfig.class);
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        Preferences.getSharedPreferences().edit().putString(KEY_STATUS_BAR_CONFIG, new Gson().toJson(config)).apply();
    }
}

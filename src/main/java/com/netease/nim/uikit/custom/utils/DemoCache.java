/*
 * Keeps the current account and a notification config in static fields shared by the whole
 * process.
 */
package com.netease.nim.uikit.custom.utils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 当前云信账号和默认的通知栏提醒配置。
 */
public class DemoCache {
    private static String account;
    private static StatusBarNotificationConfig notificationConfig;

    public static String getAccount() {
        return account;
    }

    /**
     * Also pushes the account into NimUIKit, so the two copies match only while every change goes
     * through this setter.
     */
    public static void setAccount(String account) {
        DemoCache.account = account;
        NimUIKit.setAccount(account);
    }

    public static StatusBarNotificationConfig getNotificationConfig() {
        // Created on first read and the same instance returned afterwards, so changes made to it
        // persist.
        if (notificationConfig == null) {
            notificationConfig = new StatusBarNotificationConfig();
        }
        return notificationConfig;
    }
}

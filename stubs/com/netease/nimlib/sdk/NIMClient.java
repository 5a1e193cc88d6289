// Stand-in for the NIM IM SDK (not served by any registry): the entry point: init, the services of the in-process IM and the notification settings.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public final class NIMClient {
    private static SDKOptions options = new SDKOptions();
    private static boolean notificationOn = true;

    private NIMClient() {
    }

    /** Keeps the options; a LoginInfo with an account and a token logs in at once. */
    public static void init(Context context, LoginInfo info, SDKOptions sdkOptions) {
        if (sdkOptions != null) {
            options = sdkOptions;
        }
        if (info != null && LocalIM.isValid(info)) {
            getService(AuthService.class).login(info);
        }
    }

    public static <T> T getService(Class<T> clazz) {
        return LocalIM.service(clazz);
    }

    public static StatusCode getStatus() {
        return LocalIM.status();
    }

    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }

    public static boolean isNotificationOn() {
        return notificationOn;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        options.statusBarNotificationConfig = config;
    }

    public static SDKOptions getOptions() {
        return options;
    }
}

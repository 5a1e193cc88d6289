// Stand-in for the NIM IM SDK (not served by any registry): the entry point: init, the services of the in-process IM and the notification settings.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public final class NIMClient {

    private NIMClient() {
    }

    /** A LoginInfo with the token the backend issued for its account logs in at once. */
    public static void init(Context context, LoginInfo info, SDKOptions sdkOptions) {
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

    /** The in-process IM shows no status-bar notifications: there is nothing to switch. */
    public static void toggleNotification(boolean on) {
    }

    /** The in-process IM shows no status-bar notifications: there is nothing to configure. */
    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
    }
}

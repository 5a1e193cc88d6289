package com.teldanix.lib.utils;

import android.content.pm.PackageManager;
import android.os.Build;

import com.teldanix.lib.HealthApplication;

import java.util.TimeZone;

/**
 * Device and app facts sent with every request. Never null: an unknown value is empty text.
 */
public class AndroidManagerUtil {

    public static String getSystemModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    public static String getAppVersionName() {
        HealthApplication app = HealthApplication.getInstance();
        if (app == null) return "";
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

package com.jk.libbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jk.libbase.global.AppGlobals;

/**
 * 应用配置的 SharedPreferences 存取；未保存的字符串读作 ""，未保存的布尔/数值读作 false/0。
 */
public class AppSharedPreferences {

    private static final String NAME = "app_config";

    private final SharedPreferences sp;

    private AppSharedPreferences(Context context) {
        // Before HealthApplication has started (or under another Application) callers pass null:
        // the running application's preferences are used then.
        Context app = context != null ? context.getApplicationContext() : AppGlobals.getApplication();
        sp = app.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * The preferences file itself is cached by the application context, so each call only wraps it.
     */
    public static AppSharedPreferences getInstance(Context context) {
        return new AppSharedPreferences(context);
    }

    public void putValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void putValue(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void putValue(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public String getStringValue(String key) {
        return sp.getString(key, "");
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(String key, Class<T> clazz) {
        Object value;
        if (clazz == boolean.class || clazz == Boolean.class) {
            value = sp.getBoolean(key, false);
        } else if (clazz == long.class || clazz == Long.class) {
            value = sp.getLong(key, 0L);
        } else {
            value = sp.getString(key, "");
        }
        return (T) value;
    }
}

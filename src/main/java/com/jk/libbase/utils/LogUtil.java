/*
 * Thin wrappers over android.util.Log. Calls that give no tag log under TAG.
 */
package com.jk.libbase.utils;

import android.util.Log;

/**
 * 日志工具：无 tag 的调用统一使用 TAG。
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so nothing null reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

/*
 * Finds the process's Application without needing a Context by calling
 * ActivityThread.currentApplication through reflection, then caches the result in a static field.
 */
package com.jk.libbase.global;

import android.annotation.SuppressLint;
import android.app.Application;

import java.lang.reflect.Method;

/**
 * 全局 Application 入口：不依赖具体的 Application 子类，从当前进程的 ActivityThread 取得。
 */
public class AppGlobals {

    private static Application sApplication;

    @SuppressLint("PrivateApi")
    public static Application getApplication() {
        // The lookup runs again on each call until it yields a non-null value; a failure prints
        // the exception and returns null.
        if (sApplication == null) {
            try {
                Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("currentApplication");
                sApplication = (Application) method.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sApplication;
    }
}

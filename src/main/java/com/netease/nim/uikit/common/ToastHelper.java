/*
 * Resolves a string resource through the given context and hands the text to ToastUtil.
 */
package com.netease.nim.uikit.common;

import android.content.Context;

import com.jk.libbase.utils.ToastUtil;

/**
 * 用字符串资源弹出提示，交给 ToastUtil。
 */
public class ToastHelper {
    public static void showToast(Context context, int resId) {
        ToastUtil.showToast(context, context.getString(resId));
    }
}

/*
 * Converts dp to pixels with the application's display density, or pixels to dp with a given
 * context, rounding to the nearest whole number.
 */
package com.jk.libbase.utils;

import android.content.Context;

import com.jk.libbase.global.AppGlobals;

/**
 * dp 与 px 换算，默认使用应用的屏幕密度。
 */
public class PXUtil {

    public static int dpToPx(int dp) {
        float density = AppGlobals.getApplication().getResources().getDisplayMetrics().density;
        // At density 2.75, 10 dp is 27.5, which rounds to 28 px.
        return Math.round(dp * density);
    }

    public static int pxToDp(int px, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2.75, 28 px is about 10.18, which rounds to 10 dp.
        return Math.round(px / density);
    }

    public static int getScreenWidth() {
        return AppGlobals.getApplication().getResources().getDisplayMetrics().widthPixels;
    }
}

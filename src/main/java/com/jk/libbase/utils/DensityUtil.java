/*
 * Converts between dp, sp and pixels and reports screen sizes. Most helpers read display metrics
 * from the context stored by init, which must run first or they throw NullPointerException. dip2px
 * uses the global application instead, and the variants that take a context use the one passed in.
 */
package com.jk.libbase.utils;

import android.content.Context;
import android.util.TypedValue;

import com.jk.libbase.global.AppGlobals;

/**
 * 单位转换工具类
 */
public class DensityUtil {

    private static Context mContext;

    public static void init(Context context) {
        mContext = context;
    }

    /**
     * Looks up the internal status_bar_height resource id by reflection and converts it to pixels;
     * any failure is printed and 0 is returned.
     */
    public static int getStatusBarByReflex(Context context) {
        int statusBarHeight = 0;
        try
        {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(height);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public final static float getHeightInPx() {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }


    public final static float getWidthInPx() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    public final static int getHeightInDp() {
        return px2dip(mContext.getResources().getDisplayMetrics().heightPixels);
    }

    public final static int getWidthInDp() {
        return px2dip(mContext.getResources().getDisplayMetrics().widthPixels);
    }

    public static final int getOrderBtnWidth(int s){
        // The integer division happens before conversion: s = 360 gives (360 - 54) / 4 = 76 dp,
        // which is then converted to pixels.
        return dip2px((s - 54) / 4);
    }

    /**
     * dp转成px
     */
    public static int dip2px(float dipValue) {
        try {
            float scale = AppGlobals.getApplication().getResources().getDisplayMetrics().density;
            // Rounds to the nearest pixel: at density 2.75, 10 dp is 27.5 and rounds to 28; any
            // exception returns 0.
            return Math.round(scale * dipValue);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * px转dip
     */
    public static int px2dip(float pxValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values: 1081 px at density 2 gives 540.5
        // + 0.5 = 541.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int px2sp(float pxValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // Divides by density, the same factor as px2dip, so both return the same number for the
        // same input.
        return (int)(pxValue / scale + 0.5F);
    }

    public static int sp2px(float spValue) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int)(spValue * scale + 0.5F);
    }

    public static float dpToPx(Context context, float dp) {
        return getAbsValue(context, dp, 1);
    }

    public static float pxToDp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return px / scale;
    }

    public static float spToPx(Context context, float sp) {
        return getAbsValue(context, sp, 2);
    }

    private static float getAbsValue(Context context, float value, int type) {
        // Types 1 and 2 are TypedValue's COMPLEX_UNIT_DIP and COMPLEX_UNIT_SP units.
        return TypedValue.applyDimension(type, value, context.getResources().getDisplayMetrics());
    }

    public static float dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 but returns a float without truncating, so 10 dp at density 3 gives 30.5,
        // unlike dip2px.
        return dpValue * scale + 0.5f;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

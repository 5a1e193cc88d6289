/*
 * Screen width and height in pixels, read from system resources once when the class loads.
 */
package com.netease.nim.uikit.common.util.sys;

import android.content.res.Resources;

/**
 * 屏幕尺寸（像素）。
 */
public class ScreenUtil {
    /**
     * Set only at class load; this code never updates it after rotation.
     */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
}

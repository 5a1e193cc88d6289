package com.teldanix.lib.utils;

import android.content.Context;

/**
 * dp / px conversion with the screen density of the given context.
 */
public class PXUtil {

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int pxToDp(int px, Context context) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}

// Stand-in for YImagePicker (com.ypx.imagepicker.utils.PViewSizeUtils): sets a view's size in pixels.
package com.ypx.imagepicker.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Updates existing layout params in place, or gives the view new ViewGroup params when it has
 * none.
 */
public class PViewSizeUtils {

    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}

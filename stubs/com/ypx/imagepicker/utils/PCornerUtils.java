// Stand-in for YImagePicker (com.ypx.imagepicker.utils.PCornerUtils): rounded, stroked background drawables.
package com.ypx.imagepicker.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Returns a new GradientDrawable with the given fill, corner radius and stroke.
 */
public class PCornerUtils {

    public static Drawable cornerDrawableAndStroke(int color, float radius, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}

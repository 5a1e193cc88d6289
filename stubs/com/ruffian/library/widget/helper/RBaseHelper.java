// Stand-in for RWidgetHelper (com.ruffian.library.widget.helper.RBaseHelper): draws a view's background as a
// GradientDrawable from its fill colours (one, or a gradient), border and corner radii, and its shadow through the
// view's elevation. Each setter redraws at once and returns the helper for chaining.
package com.ruffian.library.widget.helper;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

public class RBaseHelper<T extends View> {
    protected final T view;
    private int[] backgroundColorNormalArray;
    private GradientDrawable.Orientation gradientOrientation = GradientDrawable.Orientation.TOP_BOTTOM;
    private int borderColorNormal;
    private int borderWidthNormal;
    private final float[] radii = new float[8];
    private int shadowColor;
    private int shadowRadius;

    public RBaseHelper(T view) {
        this.view = view;
    }

    /** Two or more colours drawn as a linear gradient along the gradient orientation. */
    public RBaseHelper<T> setBackgroundColorNormalArray(int[] colors) {
        backgroundColorNormalArray = colors;
        return refresh();
    }

    public RBaseHelper<T> setGradientOrientation(GradientDrawable.Orientation orientation) {
        gradientOrientation = orientation;
        return refresh();
    }

    public RBaseHelper<T> setBorderColorNormal(int color) {
        borderColorNormal = color;
        return refresh();
    }

    public RBaseHelper<T> setBorderWidthNormal(int width) {
        borderWidthNormal = width;
        return refresh();
    }

    public RBaseHelper<T> setCornerRadius(int radius) {
        return setCornerRadius(radius, radius, radius, radius);
    }

    public RBaseHelper<T> setCornerRadius(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        return refresh();
    }

    public RBaseHelper<T> setShadowColor(int color) {
        shadowColor = color;
        return refresh();
    }

    /** The shadow's spread, drawn as the view's elevation in pixels; 0 removes it. */
    public RBaseHelper<T> setShadowRadius(int radius) {
        shadowRadius = radius;
        return refresh();
    }

    private RBaseHelper<T> refresh() {
        GradientDrawable drawable = new GradientDrawable();
        if (backgroundColorNormalArray != null && backgroundColorNormalArray.length > 1) {
            drawable.setOrientation(gradientOrientation);
            drawable.setColors(backgroundColorNormalArray);
        } else if (backgroundColorNormalArray != null && backgroundColorNormalArray.length == 1) {
            drawable.setColor(backgroundColorNormalArray[0]);
        }
        if (borderWidthNormal > 0) drawable.setStroke(borderWidthNormal, borderColorNormal);
        drawable.setCornerRadii(radii.clone());
        view.setBackground(drawable);
        boolean shadow = shadowRadius > 0 && shadowColor != 0;
        view.setElevation(shadow ? shadowRadius : 0);
        if (shadow && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setOutlineAmbientShadowColor(shadowColor);
            view.setOutlineSpotShadowColor(shadowColor);
        }
        return this;
    }
}

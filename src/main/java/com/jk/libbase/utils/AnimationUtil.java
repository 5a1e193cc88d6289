/*
 * Holds animation factories. Each call builds a new 300 ms slide, so separate views can run their
 * own copies at the same time.
 */
package com.jk.libbase.utils;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

    /**
     * 从自身高度以下移回原位置。
     */
    public static Animation moveSelfToViewLocation() {
        // The Y values are fractions of the view's own height, from 1 to 0, so the offset scales
        // with whatever view runs it.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        return animation;
    }
}

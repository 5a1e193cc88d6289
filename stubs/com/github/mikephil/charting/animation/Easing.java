// Stand-in for MPAndroidChart (com.github.mikephil.charting.animation.Easing): easing curves for chart animations.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

public class Easing {

    /** An easing curve: maps the animation's elapsed fraction to its drawn fraction. */
    public interface EasingFunction extends TimeInterpolator {
    }

    public static final EasingFunction EaseInOutQuad = t -> {
        float d = t * 2f;
        if (d < 1f) return 0.5f * d * d;
        d -= 1f;
        return -0.5f * (d * (d - 2f) - 1f);
    };
}

// Stand-in for aakira's ExpandableLayout (com.github.aakira.expandablelayout.Utils.createInterpolator):
// an interpolator by number.
package com.github.aakira.expandablelayout;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

public class Utils {
    public static final int ACCELERATE_DECELERATE_INTERPOLATOR = 0;
    public static final int ACCELERATE_INTERPOLATOR = 1;
    public static final int ANTICIPATE_INTERPOLATOR = 2;
    public static final int ANTICIPATE_OVERSHOOT_INTERPOLATOR = 3;
    public static final int BOUNCE_INTERPOLATOR = 4;
    public static final int DECELERATE_INTERPOLATOR = 5;
    public static final int LINEAR_INTERPOLATOR = 8;
    public static final int OVERSHOOT_INTERPOLATOR = 10;

    public static TimeInterpolator createInterpolator(int type) {
        switch (type) {
            case ACCELERATE_DECELERATE_INTERPOLATOR: return new AccelerateDecelerateInterpolator();
            case ACCELERATE_INTERPOLATOR: return new AccelerateInterpolator();
            case ANTICIPATE_INTERPOLATOR: return new AnticipateInterpolator();
            case ANTICIPATE_OVERSHOOT_INTERPOLATOR: return new AnticipateOvershootInterpolator();
            case BOUNCE_INTERPOLATOR: return new BounceInterpolator();
            case DECELERATE_INTERPOLATOR: return new DecelerateInterpolator();
            case LINEAR_INTERPOLATOR: return new LinearInterpolator();
            case OVERSHOOT_INTERPOLATOR: return new OvershootInterpolator();
            // Types 6, 7 and 9, which the library maps to its fast-out and linear-out-slow-in
            // interpolators, throw here, so an ael_interpolator of one of them makes the layout's
            // constructor fail.
            default: throw new IllegalArgumentException("unknown interpolator type " + type);
        }
    }
}

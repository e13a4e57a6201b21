package cyvofen.com.im.healthRecord.report;

import android.animation.TimeInterpolator;

import com.github.aakira.expandablelayout.Utils;

/**
 * Interpolators by the numbers the expandable layouts use, as the expandable-layout library gives them.
 */
public class ExpandableUtils {

    public static TimeInterpolator createInterpolator(int interpolatorType) {
        return Utils.createInterpolator(interpolatorType);
    }
}

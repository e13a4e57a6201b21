package com.cynonex.xmeeting.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A sliding pane whose sliding by touch can be switched off; it still opens and closes in code.
 */
public class SimpleSlidingPaneLayout extends SlidingPaneLayout {
    private boolean prohibitSideslip;

    public SimpleSlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProhibitSideslip(boolean prohibit) {
        prohibitSideslip = prohibit;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !prohibitSideslip && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !prohibitSideslip && super.onTouchEvent(ev);
    }
}

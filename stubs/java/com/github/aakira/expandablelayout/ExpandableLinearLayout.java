// Stand-in for aakira's ExpandableLayout (com.github.aakira.expandablelayout.ExpandableLinearLayout):
// a LinearLayout that opens to its children's full height or closes to nothing, animated, telling
// an ExpandableLayoutListener. It starts closed unless its layout sets ael_expanded="true";
// ael_duration (ms) and ael_interpolator (see Utils) are read too when the layout has them.
package com.github.aakira.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout {
    private ExpandableLayoutListener listener;
    private boolean expanded;
    private int duration = 300;
    private TimeInterpolator interpolator = Utils.createInterpolator(Utils.LINEAR_INTERPOLATOR);
    private ValueAnimator animator;
    private int animatedHeight = -1; // shown height while animating, else -1

    public ExpandableLinearLayout(Context context) {
        this(context, null);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("ael_expanded".equals(name)) expanded = attrs.getAttributeBooleanValue(i, false);
            else if ("ael_duration".equals(name)) duration = attrs.getAttributeIntValue(i, duration);
            else if ("ael_interpolator".equals(name)) interpolator = Utils.createInterpolator(attrs.getAttributeIntValue(i, 8));
        }
    }

    public void setListener(ExpandableLayoutListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Lays the children out again at the current open or closed state, after they changed. */
    public void initLayout() {
        if (animator != null) animator.end();
        requestLayout();
    }

    public void toggle() {
        if (expanded) collapse();
        else expand();
    }

    public void expand() {
        if (expanded) return;
        if (listener != null) listener.onPreOpen();
        animateTo(true);
    }

    public void collapse() {
        if (!expanded) return;
        if (listener != null) listener.onPreClose();
        animateTo(false);
    }

    /**
     * Only height is animated here, so a horizontal layout still opens and closes in height. The
     * library's ExpandableLinearLayout works on width when its orientation is horizontal.
     */
    private void animateTo(final boolean open) {
        int from = animatedHeight >= 0 ? animatedHeight : getHeight();
        if (animator != null) animator.cancel();
        int full = fullHeight();
        expanded = open;
        animator = ValueAnimator.ofInt(from, open ? full : 0);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(a -> {
            animatedHeight = (Integer) a.getAnimatedValue();
            requestLayout();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator a) {
                if (listener != null) listener.onAnimationStart();
            }

            @Override
            public void onAnimationCancel(Animator a) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (cancelled) return;
                animatedHeight = -1;
                requestLayout();
                if (listener == null) return;
                listener.onAnimationEnd();
                if (open) listener.onOpened();
                else listener.onClosed();
            }
        });
        animator.start();
    }

    /** Height of the children at this width, as if open. */
    private int fullHeight() {
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (animatedHeight >= 0) setMeasuredDimension(getMeasuredWidth(), animatedHeight);
        else if (!expanded) setMeasuredDimension(getMeasuredWidth(), 0);
    }
}

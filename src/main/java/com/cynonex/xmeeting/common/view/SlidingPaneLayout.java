/*
 * Wraps the support library's SlidingPaneLayout so layout parameters, whether default, copied or
 * inflated from XML, are always instances of this class's own LayoutParams subclass.
 */
package com.cynonex.xmeeting.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * The support library's sliding pane, whose children carry this class's LayoutParams.
 */
public class SlidingPaneLayout extends android.support.v4.widget.SlidingPaneLayout {

    /**
     * An alias of the support library's slide listener, so callers need only this class's type.
     */
    public interface PanelSlideListener extends android.support.v4.widget.SlidingPaneLayout.PanelSlideListener {
    }

    /**
     * Adds nothing to the support parameters; its constructors forward to them.
     */
    public static class LayoutParams extends android.support.v4.widget.SlidingPaneLayout.LayoutParams {
        public LayoutParams() {
            super();
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }
    }

    public SlidingPaneLayout(Context context) {
        super(context);
    }

    public SlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Used when a child is added without parameters.
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Margins are kept when the given parameters carry them, and dropped otherwise.
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Used when children are inflated from XML inside this layout.
        return new LayoutParams(getContext(), attrs);
    }
}

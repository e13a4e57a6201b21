// Stand-in for aakira's ExpandableLayout (com.github.aakira.expandablelayout.ExpandableLayoutListener).
package com.github.aakira.expandablelayout;

public interface ExpandableLayoutListener {
    void onAnimationStart();

    void onAnimationEnd();

    /** Called before opening starts. */
    void onPreOpen();

    /** Called before closing starts. */
    void onPreClose();

    void onOpened();

    void onClosed();
}

/*
 * A plain Switch, with constructors for creating it in code and for inflation from layout XML.
 */
package com.cynonex.xmeeting.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The module's on/off switch.
 */
public class AppSwitch extends Switch {
    public AppSwitch(Context context) {
        super(context);
    }

    public AppSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

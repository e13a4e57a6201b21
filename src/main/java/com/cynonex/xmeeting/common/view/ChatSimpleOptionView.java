/*
 * Builds its three children in code, in a horizontal, vertically centered row: a left icon, a
 * title taking the spare width, and a trailing icon. Both icons start hidden and appear only once
 * a setter gives them an image. The only constructor takes attributes, so the view is meant for
 * layout inflation.
 */
package com.cynonex.xmeeting.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title bar: an option icon on the left (back), the title, and an option icon after the title.
 */
public class ChatSimpleOptionView extends LinearLayout {
    private final ImageView leftOption;
    private final TextView leftTitle;
    private final ImageView middleOption;

    public ChatSimpleOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp converted to pixels for the current display, used as padding around both icons and
        // at the title's sides.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        leftOption = new ImageView(context);
        leftOption.setPadding(padding, padding, padding, padding);
        leftOption.setVisibility(GONE);
        // Filling the row's height makes the whole bar height the icon's touch area.
        addView(leftOption, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        leftTitle = new TextView(context);
        leftTitle.setTextColor(Color.parseColor("#212121"));
        leftTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        leftTitle.setPadding(padding, 0, padding, 0);
        // Zero width with weight 1 lets the title take whatever the icons leave, which pushes the
        // trailing icon to the right edge.
        addView(leftTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        middleOption = new ImageView(context);
        middleOption.setPadding(padding, padding, padding, padding);
        middleOption.setVisibility(GONE);
        addView(middleOption, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setLeftTitle(int resId) {
        leftTitle.setText(resId);
    }

    /**
     * Sets the icon, attaches the click handler and makes the icon visible in one call.
     */
    public void setLeftOption(int iconRes, View.OnClickListener listener) {
        leftOption.setImageResource(iconRes);
        leftOption.setOnClickListener(listener);
        leftOption.setVisibility(VISIBLE);
    }

    /**
     * Unlike the left option, this icon gets no click handler here; it is only shown.
     */
    public void setMiddleOption(int iconRes) {
        middleOption.setImageResource(iconRes);
        middleOption.setVisibility(VISIBLE);
    }
}

/*
 * Holds the host code and decides its visibility: hidden from construction, shown only when asked
 * and a non-empty code is set.
 */
package com.cynonex.xmeeting.ui.meeting.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cynonex.xmeeting.R;

/**
 * Shows the meeting's host code, when the user has one.
 */
public class HostCodeView extends TextView {
    private String hostCode;

    public HostCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setHostCode(String hostCode) {
        this.hostCode = hostCode;
        // Setting a code changes the text, never the visibility.
        setText(getContext().getString(R.string.xm_host_code, hostCode));
    }

    public boolean hasCode() {
        return !TextUtils.isEmpty(hostCode);
    }

    public void show(boolean show) {
        // show(true) with a null or empty code still hides it.
        setVisibility(show && hasCode() ? VISIBLE : GONE);
    }
}

/*
 * Handler bound to MeetingActivity that maps message codes to UI actions. Code 0 hides the top and
 * bottom bars and clears barsVisible, 1 switches to the chat history fragment, 2 re-reads the
 * network state and 3 re-lays out the meeting fragment. It overrides dispatchMessage directly, and
 * codes other than 0–3 do nothing.
 */
package com.cynonex.xmeeting.ui.meeting;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cynonex.xmeeting.common.NetWorkStatusHelper;

class MeetingHandler extends Handler
{
    private final MeetingActivity activity;

    MeetingHandler(MeetingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (msg.what == 0) {
            activity.topBar.setVisibility(View.GONE);
            activity.meetingFragment.getBottomBar().setVisibility(View.GONE);
            activity.barsVisible = false;
        } else if (msg.what == 1) {
            activity.switchFragment(activity.chatHistoryFragment, true);
        } else if (msg.what == 2) {
            activity.updateNetworkState(NetWorkStatusHelper.getNetWorkState(activity));
        } else if (msg.what == 3) {
            activity.meetingFragment.updateLayout(true);
        }
    }
}

/*
 * Click handler for the meeting title. After a fast-click guard it stops the meeting fragment's
 * auto-hide and opens a popup anchored on the title view. Hosts and co-hosts get the full meeting
 * popup, and everyone else gets the meeting info or host code popup with the host code view.
 */
package com.cynonex.xmeeting.ui.meeting;

import android.view.View;

import com.cynonex.xmeeting.common.CommonUtils;
import com.cynonex.xmeeting.common.Log;
import com.cynonex.xmeeting.common.view.PopMeetingView;

class MenuTitleClickListener implements View.OnClickListener
{
    private final MeetingActivity activity;

    MenuTitleClickListener(MeetingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A click that comes too soon after the last one is dropped, so no second popup opens.
        if (CommonUtils.isFastClick()) {
            return;
        }

        Log.d("MeetingActivity", "mMeneuTitleListener!");
        // Auto-hide is cancelled first so the bars stay visible while the popup is up.
        activity.meetingFragment.cancelAutoHide();
        if (activity.isHost() || activity.meetingInfo.isCohost()) {
            PopMeetingView.showPopupWindow(activity.isLandscape, activity,
                    activity.popupListener, activity.titleView, activity.meetingFragment.getMeetingInfo());
        } else {
            PopMeetingView.showMeetingInfoOrHostCode(activity.isLandscape,
                    activity, activity.popupListener, activity.titleView, activity.meetingFragment.getMeetingInfo(),
                    activity.hostCodeView);
        }
    }
}

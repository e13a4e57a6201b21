/*
 * Click handler for a title button whose action depends on which page is showing. The meeting
 * fragment is checked first, then participants, then chat history, and the first visible one wins.
 * On the meeting page it toggles recording, on participants it opens the meeting control popup,
 * and on chat it toggles chat. If none is visible, the click does nothing.
 */
package com.cynonex.xmeeting.ui.meeting;

import android.view.View;

import com.cynonex.xmeeting.R;
import com.cynonex.xmeeting.api.MeetingApi;
import com.cynonex.xmeeting.common.Log;
import com.cynonex.xmeeting.common.ToastUtil;
import com.cynonex.xmeeting.common.view.PopMeetingView;

class RecordButtonClickListener implements View.OnClickListener
{
    private final MeetingActivity activity;

    RecordButtonClickListener(MeetingActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.meetingFragment.isHidden()) {
            boolean rec = activity.meetingInfo.isRecordSupported();
            // When recording is not supported, a toast is shown and no request is sent.
            if (!rec) {
                ToastUtil.showToast(R.string.not_suport_record, activity);
                return;
            } else {
                // The request sends the opposite of the current recording flag, so each click asks
                // for a toggle.
                MeetingApi.setRecording(activity.meetingInfo.getMeetingId(),
                        activity.callSession.getConferenceId(), !activity.meetingInfo.isRecording());
                Log.d("MeetingActivity", "mMeetingFragment");
            }
        } else if (!activity.participantFragment.isHidden()) {
            Log.d("MeetingActivity", "mParticipantFragment");
            PopMeetingView.showMeetingControl(activity,
                    activity.titleView, activity.meetingControlListener);
        } else if (!activity.chatHistoryFragment.isHidden()) {
            Log.d("MeetingActivity", "mChatHistoryFragment");
            // Chat is toggled the same way, by sending the inverse of meetingInfo.isChatEnabled().
            MeetingApi.setChatEnabled(activity.callSession.getConferenceId(),
                    !activity.meetingInfo.isChatEnabled());
        }
    }
}

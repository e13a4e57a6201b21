/*
 * Shows the meeting's state and the user's mute control, and passes taps on to the MeetingActivity
 * that hosts it. Setters store a flag, or write recording to MeetingInfo and muting to
 * UserSettings, then call refresh. refresh rebuilds the status line and the mute label from those
 * three sources. It does nothing until onCreateView has found the views. updateStatus also redraws
 * the activity's host button.
 */
package com.cynonex.xmeeting.ui.meeting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cynonex.xmeeting.R;
import com.cynonex.xmeeting.api.MeetingApi;
import com.cynonex.xmeeting.data.MeetingSession;
import com.cynonex.xmeeting.data.UserSettings;
import com.cynonex.xmeeting.entity.json.MeetingInfo;
import com.cynonex.xmeeting.entity.xml.User;
import com.cynonex.xmeeting.enums.UserRoleEnum;

import java.util.Map;

/**
 * The meeting itself: its state (role, recording, lock, hand, mute), its duration, and the bottom
 * bar with mute, participants and chat.
 */
public class MeetingFragment extends Fragment {
    private TextView status;
    private TextView duration;
    private Button mute;
    private View bottomBar;
    /**
     * Null until updateRole; locked and handUp start false.
     */
    private UserRoleEnum role;
    private boolean locked;
    private boolean handUp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.xmeeting_meeting_fragment, container, false);
        status = (TextView) root.findViewById(R.id.meeting_status);
        duration = (TextView) root.findViewById(R.id.meeting_duration);
        mute = (Button) root.findViewById(R.id.meeting_mute);
        bottomBar = root.findViewById(R.id.meeting_bottom_bar);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the page brings the bars back and restarts their five-second
                // message.
                activity().showBars();
            }
        });
        mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                User self = MeetingSession.getInstance().getSelfUser();
                if (self != null) {
                    // Actions go through the call package's MeetingApi, while the status keys come
                    // from the imported api one. With no self user the tap does nothing.
                    com.cynonex.xmeeting.call.MeetingApi.switchMute(self, UserSettings.getInstance(getActivity()).getSessionId());
                }
            }
        });
        root.findViewById(R.id.meeting_participants).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity().switchFragment(activity().participantFragment, true);
            }
        });
        root.findViewById(R.id.meeting_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts message 1 to the activity's handler instead of switching pages here.
                activity().handler.sendEmptyMessage(1);
            }
        });
        // Draws any state set before the view existed, since refresh skipped it then.
        refresh();
        return root;
    }

    private MeetingActivity activity() {
        // getActivity is null once the fragment is detached, so callers need the fragment
        // attached.
        return (MeetingActivity) getActivity();
    }

    MeetingInfo getMeetingInfo() {
        return MeetingSession.getInstance().getMeetingInfo();
    }

    /** Status keys: 2 locked, 3 the user muted, and the engine's recording and chat keys. */
    void updateStatus(Map<Integer, String> statusMap) {
        // Only keys present change anything; the value "1" means on and any other value, null
        // included, means off. For example, {2: "1"} locks the page and leaves recording, chat and
        // mute as they were.
        if (statusMap.containsKey(MeetingApi.STATUS_RECORDING)) {
            getMeetingInfo().setRecording("1".equals(statusMap.get(MeetingApi.STATUS_RECORDING)));
        }
        if (statusMap.containsKey(MeetingApi.STATUS_CHAT)) {
            getMeetingInfo().setChatEnabled("1".equals(statusMap.get(MeetingApi.STATUS_CHAT)));
        }
        if (statusMap.containsKey(2)) {
            locked = "1".equals(statusMap.get(2));
        }
        if (statusMap.containsKey(3)) {
            // Muting is stored in UserSettings, which refresh then reads for the mute label.
            UserSettings.getInstance(getActivity()).setMuted("1".equals(statusMap.get(3)));
        }
        refresh();
        // Recording or chat may have changed, and the host button's text depends on both.
        activity().updateRecordButton();
    }

    void setDuration(String text) {
        duration.setText(text);
    }

    void updateRole(boolean recording, UserRoleEnum role) {
        this.role = role;
        getMeetingInfo().setRecording(recording);
        refresh();
    }

    void setHandUp(boolean handUp) {
        this.handUp = handUp;
        refresh();
    }

    void setLocked(boolean locked) {
        this.locked = locked;
        refresh();
    }

    View getBottomBar() {
        return bottomBar;
    }

    void updateLayout(boolean relayout) {
        // Skipped before the view exists or when relayout is false.
        if (relayout && getView() != null) {
            getView().requestLayout();
        }
    }

    void cancelAutoHide() {
        // Cancels the pending message 0 that showBars and onResume queue.
        activity().handler.removeMessages(0);
    }

    void refresh() {
        // Before onCreateView the views are null; the state is still kept and drawn later.
        if (status == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (role == UserRoleEnum.HOST) {
            text.append(getString(R.string.xm_state_host)).append(' ');
        }
        if (getMeetingInfo().isRecording()) {
            text.append(getString(R.string.xm_state_recording)).append(' ');
        }
        if (locked) {
            text.append(getString(R.string.xm_state_locked)).append(' ');
        }
        if (handUp) {
            text.append(getString(R.string.xm_state_hand_up));
        }
        // Each part is followed by a space and trim drops the last one, so host and locked
        // together give the two labels with one space between.
        status.setText(text.toString().trim());
        mute.setText(UserSettings.getInstance(getActivity()).isMuted() ? R.string.xm_unmute : R.string.xm_mute);
    }
}

/*
 * Builds each menu in code as a vertical list of TextViews inside a focusable PopupWindow dropped
 * down under the anchor. Width is half the screen in landscape and the full width otherwise. An
 * optional first line shows the meeting number. Every action row closes the popup before acting:
 * the host-code row shows the HostCodeView, and any other row passes its string id to the
 * listener. Only the meeting-control popup is kept in a static field, so it can be closed from
 * elsewhere.
 */
package com.cynonex.xmeeting.common.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynonex.xmeeting.R;
import com.cynonex.xmeeting.common.CommonUtils;
import com.cynonex.xmeeting.entity.json.MeetingInfo;
import com.cynonex.xmeeting.ui.meeting.view.HostCodeView;

/**
 * The meeting's drop-down menus under the title: the meeting's info with the host's or a member's
 * actions, and the meeting control of the participant list. An action hands its text id to the
 * listener.
 */
public class PopMeetingView {

    public interface OnItemClickListener {
        void onItemClick(int textRes);
    }

    /**
     * Holds the last meeting-control popup shown, or null once it has been dismissed; the other
     * menus are not tracked.
     */
    private static PopupWindow meetingControl;

    public static void showPopupWindow(boolean landscape, Activity activity, OnItemClickListener listener, View anchor, MeetingInfo info) {
        // The host's menu: meeting number plus an "end meeting" action.
        show(landscape, activity, anchor, info, null, listener, R.string.xm_end_meeting);
    }

    /** A member sees the info and may leave; one with a host code may also show it. */
    public static void showMeetingInfoOrHostCode(boolean landscape, Activity activity, OnItemClickListener listener, View anchor, MeetingInfo info, HostCodeView hostCodeView) {
        if (hostCodeView.hasCode()) {
            // hostCodeView is passed through only on this path, the one that adds the host-code
            // row, so the click handler never uses a null view.
            show(landscape, activity, anchor, info, hostCodeView, listener, R.string.xm_leave_meeting, R.string.xm_show_host_code);
        } else {
            show(landscape, activity, anchor, info, null, listener, R.string.xm_leave_meeting);
        }
    }

    public static void showMeetingControl(Activity activity, View anchor, OnItemClickListener listener) {
        // Any earlier control popup is closed first, so at most one is open.
        dismissMeetingControl();
        // No meeting info is given, so there is no number line, only the two actions.
        meetingControl = show(false, activity, anchor, null, null, listener, R.string.xm_add_participant, R.string.xm_invite_panelists);
    }

    public static void dismissMeetingControl() {
        if (meetingControl != null && meetingControl.isShowing()) {
            meetingControl.dismiss();
        }
        // The field is cleared even when the popup was already gone.
        meetingControl = null;
    }

    private static PopupWindow show(boolean landscape, Activity activity, View anchor, MeetingInfo info,
                                    final HostCodeView hostCodeView, final OnItemClickListener listener, int... items) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = CommonUtils.dpToPx(activity, 16);
        // The last argument makes the popup focusable, so it takes input while open.
        final PopupWindow popup = new PopupWindow(content, landscape ? CommonUtils.getScreenWidth(activity) / 2
                : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        if (info != null) {
            TextView text = new TextView(activity);
            text.setPadding(padding, padding, padding, padding);
            text.setTextColor(Color.parseColor("#757575"));
            // Reads the number through getConferenceInfo(), so info must have been filled by
            // MeetingInfo.read or keep its default ConferenceInfo.
            text.setText(activity.getString(R.string.xm_meeting_number, info.getConferenceInfo().getConfNum()));
            content.addView(text);
        }
        // Rows appear in the order the ids are given, and each row's text is the string id it
        // reports.
        for (final int item : items) {
            TextView text = new TextView(activity);
            text.setPadding(padding, padding, padding, padding);
            text.setTextColor(Color.parseColor("#1976D2"));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            text.setText(item);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing comes first, so a handler that opens another popup does not stack
                    // on this one.
                    popup.dismiss();
                    if (item == R.string.xm_show_host_code) {
                        hostCodeView.show(true);
                    } else {
                        listener.onItemClick(item);
                    }
                }
            });
            content.addView(text);
        }
        // A background together with outside-touchable lets a touch outside the popup close it.
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
        return popup;
    }
}

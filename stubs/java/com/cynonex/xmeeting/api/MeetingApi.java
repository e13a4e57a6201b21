// Stand-in for the IPVT meeting SDK's host API (proprietary, absent here). Written from the meeting
// module: recording and chat of a conference are switched and, as the engine does, reported back
// through the module's MeetingEventListener as status (keys STATUS_RECORDING, STATUS_CHAT) and, for
// chat, as a chat-status change (key 0).
package com.cynonex.xmeeting.api;

import com.cynonex.xmeeting.listener.MeetingEventListener;

import java.util.HashMap;
import java.util.Map;

public class MeetingApi {
    public static final int STATUS_RECORDING = 4;
    public static final int STATUS_CHAT = 5;

    public static void setRecording(String meetingId, String conferenceId, boolean on) {
        report(STATUS_RECORDING, on, false);
    }

    public static void setChatEnabled(String conferenceId, boolean enabled) {
        report(STATUS_CHAT, enabled, true);
    }

    private static void report(int key, boolean on, boolean chat) {
        MeetingEventListener listener = com.cynonex.xmeeting.call.MeetingApi.getMeetingEventListener();
        if (listener == null) {
            return;
        }
        Map<Integer, String> status = new HashMap<>();
        status.put(key, on ? "1" : "0");
        listener.onStatusUpdate(status);
        if (chat) {
            Map<Integer, String> chatStatus = new HashMap<>();
            chatStatus.put(0, on ? "1" : "0");
            listener.onChatStatusChanged(chatStatus);
        }
    }
}

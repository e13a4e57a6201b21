// Stand-in for the IPVT meeting SDK's in-meeting API (proprietary, absent here). Written from the
// meeting module: it keeps the state the module sets (name, invitees, video, mute) and answers as
// the engine does, through the module's MeetingEventListener (status key 3 is the user's mute; a
// listener set during a call hears the user's role) and the line's state. No media.
package com.cynonex.xmeeting.call;

import com.cynonex.xmeeting.entity.xml.User;
import com.cynonex.xmeeting.enums.MuteResultEnum;
import com.cynonex.xmeeting.enums.ShareCameraEnum;
import com.cynonex.xmeeting.listener.MeetingEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MeetingApi {
    private static MeetingEventListener eventListener;
    private static String meetingName;
    private static final List<String> invited = new ArrayList<>();
    private static final Set<String> mutedSessions = new HashSet<>();
    private static boolean videoMeeting;
    private static boolean videoOn;

    public static void setMeetingEventListener(MeetingEventListener listener) {
        eventListener = listener;
        CallUtil.getInstance().reportRole(listener);
    }

    public static MeetingEventListener getMeetingEventListener() {
        return eventListener;
    }

    public static void exitMeeting() {
        clear();
        CallUtil.getInstance().exit();
    }

    /** A call ends or a new one starts: no one invited or muted. */
    static void clear() {
        invited.clear();
        mutedSessions.clear();
    }

    public static void updateMeetingName(String meetingId, String sessionId, String name) {
        meetingName = name;
    }

    public static void inviteUsers(List<String> ids) {
        invited.addAll(ids);
    }

    /** The ids the module invited in this call. */
    public static List<String> getInvited() {
        return new ArrayList<>(invited);
    }

    public static void changeVideo(String meetingId, String sessionId, boolean on) {
        videoOn = on;
        if (eventListener != null) {
            eventListener.onShareCameraStateChanged(on ? ShareCameraEnum.STATE_OPEN_CAMERA : ShareCameraEnum.STATE_CLOSE_CAMERA_BY_SELF);
        }
    }

    public static void changeMediaState(String meetingId, String sessionId, boolean video, boolean localVideoOn) {
        videoMeeting = video;
        videoOn = localVideoOn;
    }

    public static void switchMute(User user, String sessionId) {
        boolean muted = !mutedSessions.remove(sessionId);
        if (muted) {
            mutedSessions.add(sessionId);
        }
        if (eventListener != null) {
            Map<Integer, String> status = new HashMap<>();
            status.put(3, muted ? "1" : "0");
            eventListener.onStatusUpdate(status);
            eventListener.onMuteResult(muted ? MuteResultEnum.MUTE_SELF_SUCCESS : MuteResultEnum.UNMUTE_SELF_SUCCESS);
        }
    }
}

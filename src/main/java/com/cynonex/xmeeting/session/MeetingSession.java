/*
 * Keeps the current call's name and conference id in one instance shared across the process. The
 * name starts empty and the id starts null. Whether video is being sent is worked out when asked,
 * not stored.
 */
package com.cynonex.xmeeting.session;

/**
 * The call of the meeting: its name, its conference id and whether it sends the user's video.
 */
public class MeetingSession {
    private static final MeetingSession instance = new MeetingSession();
    private String callName = "";
    private String conferenceId;

    public static MeetingSession getInstance() {
        return instance;
    }

    public String getCallName() {
        return callName;
    }

    public void setCallName(String callName) {
        this.callName = callName;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    /**
     * True only when the data package's session reports both a video call and the local camera on.
     */
    public boolean isVideoSending() {
        com.cynonex.xmeeting.data.MeetingSession meeting = com.cynonex.xmeeting.data.MeetingSession.getInstance();
        return meeting.isVideoCall() && meeting.isLocalVideoOn();
    }
}

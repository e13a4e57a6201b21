/*
 * Filled from the server's JSON by read, which overwrites every field, so a key missing from a
 * later reply resets its field to the default. Chat and recording also have setters, so status
 * updates can change them between reads. The panelist list is one object refilled in place.
 */
package com.cynonex.xmeeting.entity.json;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting's info from the meeting server; recording and chat follow the meeting's status.
 */
public class MeetingInfo {
    private String meetingId;
    private String hostEmail;
    private boolean videoMeeting;
    private boolean recordSupported;
    private boolean recording;
    /**
     * Chat starts enabled, and read keeps true when the key is absent.
     */
    private boolean chatEnabled = true;
    private boolean cohost;
    private ConferenceInfo conferenceInfo = new ConferenceInfo(null, null);
    private final List<ProPanelists> myProPanelists = new ArrayList<>();

    public void read(JSONObject json) {
        // optString gives "" for a missing key, so these ids are never null after a read.
        meetingId = json.optString("meetingId");
        hostEmail = json.optString("hostEmail");
        videoMeeting = json.optBoolean("video");
        recordSupported = json.optBoolean("recordSupported");
        recording = json.optBoolean("recording");
        chatEnabled = json.optBoolean("chatEnabled", true);
        cohost = json.optBoolean("cohost");
        JSONObject conference = json.optJSONObject("conferenceInfo");
        // Without a "conferenceInfo" object, or without one of its keys, host code and number are
        // null rather than "".
        conferenceInfo = conference == null ? new ConferenceInfo(null, null)
                : new ConferenceInfo(conference.optString("hostCode", null), conference.optString("confNum", null));
        // Cleared and refilled in place, so a list obtained earlier from getMyProPanelists shows
        // the new panelists.
        myProPanelists.clear();
        JSONArray panelists = json.optJSONArray("proPanelists");
        for (int i = 0; panelists != null && i < panelists.length(); i++) {
            JSONObject panelist = panelists.optJSONObject(i);
            myProPanelists.add(new ProPanelists(panelist.optString("ipvtId"), panelist.optString("showContent")));
        }
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getHostEmail() {
        return hostEmail;
    }

    public boolean isVideoMeeting() {
        return videoMeeting;
    }

    public boolean isRecordSupported() {
        return recordSupported;
    }

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean isChatEnabled() {
        return chatEnabled;
    }

    public void setChatEnabled(boolean chatEnabled) {
        this.chatEnabled = chatEnabled;
    }

    public boolean isCohost() {
        return cohost;
    }

    public ConferenceInfo getConferenceInfo() {
        return conferenceInfo;
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<ProPanelists> getMyProPanelists() {
        return myProPanelists;
    }
}

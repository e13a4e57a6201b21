/*
 * Keeps the current meeting's user state in its own private preferences file so it survives
 * restarts. One instance is shared and rebuilt only when the application context changes. Every
 * setter writes with apply(), and clearMeetingState wipes the file at once.
 */
package com.cynonex.xmeeting.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's state in the current meeting, kept in preferences: session id, meeting name, mute,
 * whether in a meeting, and the video flags.
 */
public class UserSettings {
    private static UserSettings instance;
    private final Context context;
    private final SharedPreferences prefs;

    private UserSettings(Context context) {
        this.context = context;
        // A file separate from SharePreferenceUtil's "xmeeting", so clearing this one leaves the
        // user's name, e-mail and domain untouched.
        prefs = context.getSharedPreferences("xmeeting_user_settings", Context.MODE_PRIVATE);
    }

    public static synchronized UserSettings getInstance(Context context) {
        // The application context is stored rather than the caller's, so a passed Activity is not
        // held by the singleton.
        Context app = context.getApplicationContext();
        // Compared by identity: a different application context yields a new instance over the
        // same file.
        if (instance == null || instance.context != app) {
            instance = new UserSettings(app);
        }
        return instance;
    }

    public String getSessionId() {
        // "" when no session has been stored.
        return prefs.getString("session_id", "");
    }

    public void setSessionId(String sessionId) {
        prefs.edit().putString("session_id", sessionId).apply();
    }

    /**
     * Written here only; no getter reads it back.
     */
    public void setMeetingName(String name) {
        prefs.edit().putString("meeting_name", name).apply();
    }

    public boolean isMuted() {
        return prefs.getBoolean("muted", false);
    }

    public void setMuted(boolean muted) {
        prefs.edit().putBoolean("muted", muted).apply();
    }

    public boolean isInMeeting() {
        return prefs.getBoolean("in_meeting", false);
    }

    public void setInMeeting(boolean inMeeting) {
        prefs.edit().putBoolean("in_meeting", inMeeting).apply();
    }

    public void setPendingVideoStop(boolean pending) {
        prefs.edit().putBoolean("pending_video_stop", pending).apply();
    }

    public boolean hasPendingVideoStop() {
        return prefs.getBoolean("pending_video_stop", false);
    }

    public void setVideoViewClosed(boolean closed) {
        prefs.edit().putBoolean("video_view_closed", closed).apply();
    }

    public void clearMeetingState() {
        // Removes every key, including session id, mute and the video flags, so each getter
        // returns its default afterwards.
        prefs.edit().clear().apply();
    }
}

/*
 * Keeps one process-wide registry that passes network-type changes to every registered
 * MeetingStateListener and forwards join requests to at most one JoinListener. register ignores a
 * listener that is already present, and clear drops all state listeners but keeps the join
 * listener. Each setJoinListener call replaces the previous one, so only the last listener set
 * receives joinMeeting. JoinService sets itself here when built and sets null on release.
 */
package com.cynonex.xmeeting.listener;

import java.util.ArrayList;
import java.util.List;

/**
 * The meeting's state listeners, told of network changes, and the one that joins meetings.
 */
public class ListenerRegistry {

    /** Joins a meeting asked for from outside the meeting screens (the registration page). */
    public interface JoinListener {
        void joinMeeting(String meetingNum, String userName, String email, boolean isAuto, String password);
    }

    private static final ListenerRegistry instance = new ListenerRegistry();
    private final List<MeetingStateListener> listeners = new ArrayList<>();
    private JoinListener joinListener;

    public static ListenerRegistry getInstance() {
        return instance;
    }

    public void register(MeetingStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(MeetingStateListener listener) {
        listeners.remove(listener);
    }

    public void clear() {
        listeners.clear();
    }

    public void notifyNetworkChange(int networkType) {
        // Iterating over a copy lets a listener unregister itself inside handleNetworkChange
        // without breaking the loop.
        for (MeetingStateListener listener : new ArrayList<>(listeners)) {
            listener.handleNetworkChange(networkType);
        }
    }

    public void setJoinListener(JoinListener listener) {
        joinListener = listener;
    }

    public void joinMeeting(String meetingNum, String userName, String email, boolean isAuto, String password) {
        // With no join listener set, the request is dropped without any error.
        if (joinListener != null) {
            joinListener.joinMeeting(meetingNum, userName, email, isAuto, password);
        }
    }
}

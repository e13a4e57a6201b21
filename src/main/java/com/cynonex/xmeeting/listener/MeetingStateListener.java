package com.cynonex.xmeeting.listener;

/**
 * Told of the meeting's network state: -1 unknown, 0 none, 1 Wi-Fi, 2 mobile.
 */
public interface MeetingStateListener {
    void handleNetworkChange(int networkType);
}

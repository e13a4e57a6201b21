package com.cynonex.xmeeting.listener;

/**
 * The video views of the meeting as VideoManager drives them. Video states: 0 on, 1 off.
 */
public interface VideoListener {
    void updateVideoState(int state);

    void setVideoEnabled(boolean enabled);

    int getVideoState();

    void setVideoSwitch(int state);

    void setVideoViewState(int state);

    void onAudioMeeting();

    void updateSurface(boolean videoOn);

    void refreshVideoView();

    void showError(int errorCode);

    boolean isVoiceAnswered();

    void setRemoteVideoView(boolean show);

    void onRemoteVideoViewChanged();
}

/*
 * Keeps the local video state of the current meeting in step across the session, the user
 * settings, the VideoListener UI and MeetingApi server calls. When this code sets the listener's
 * switch itself, it first clears videoAllowed so that the next onVideoChanged skips the
 * changeVideo request. Delayed work goes through a VideoHandler: initVideo posts message 0, and
 * the resume and pause paths post message 1. onVideoChanged, switchVideo and toggleVideo do
 * nothing outside a meeting, and the two switch methods also return while an external audio source
 * is active.
 */
package com.cynonex.xmeeting.service;

import android.content.Context;
import android.os.Handler;

import com.cynonex.xmeeting.data.MeetingSession;
import com.cynonex.xmeeting.data.UserSettings;
import com.cynonex.xmeeting.listener.VideoListener;
import com.cynonex.xmeeting.common.CommonUtils;
import com.cynonex.xmeeting.common.Log;
import com.cynonex.xmeeting.common.NetWorkStatusHelper;
import com.cynonex.xmeeting.call.AudioRouteManager;
import com.cynonex.xmeeting.call.MeetingApi;
import com.cynonex.xmeeting.entity.xml.User;

public class VideoManager{
    private Context context;
    private MeetingSession session;
    private UserSettings userSettings;
    VideoListener listener;

    public VideoManager(Context context, VideoListener listener) {
        this.context = context;
        this.listener = listener;
        session = MeetingSession.getInstance();
        userSettings = UserSettings.getInstance(context);
    }

    public String getSessionId(){
        return userSettings.getSessionId();
    }

    /**
     * The value passed to changeVideo is true for 0 and false otherwise, so switch value 0 stands
     * for video on. Every call past the meeting check sets videoAllowed back to true, so clearing
     * the flag suppresses exactly one request.
     */
    public void onVideoChanged(int value, boolean needCallback) {
        if (!isInMeeting()) {
            return;
        }
        listener.updateVideoState(value);
        if (needCallback && videoAllowed) {
            MeetingApi.changeVideo(session.getMeetingId(), userSettings.getSessionId(), value == 0);
            Log.d("MeetingService", "infoChangeVideo===========");
        }
        videoAllowed = true;
    }

    public void switchVideo(boolean needToast) {
        if (!isInMeeting() || AudioRouteManager.getInstance().isExternalAudioSource()) {
            return;
        }

        // currentVideo is 1 when local video is on; the surface is enabled only if that holds and
        // the session is a video call.
        int currentVideo = session.isLocalVideoOn() ? 1 : 0;
        boolean isVideoOn = session.isVideoCall();
        boolean isEnable = currentVideo != 0 && isVideoOn;

        listener.setVideoEnabled(isEnable);
        int state = listener.getVideoState();

        // In a video meeting, the media state is sent first and then the switch is matched. If the
        // listener already shows the target, onVideoChanged runs without a server call; otherwise
        // the switch is set with videoAllowed cleared. For example, video on with state 1 clears
        // the flag and sets the switch to 0.
        if (needToast) {
            if (session.isVideoMeeting()) {
                MeetingApi.changeMediaState(session.getMeetingId(), userSettings.getSessionId(), true, currentVideo != 0);
                if (currentVideo != 0) {
                    if (state == 0) {
                        onVideoChanged(0, false);
                    } else {
                        videoAllowed = false;
                        listener.setVideoSwitch(0);
                    }
                } else {
                    if (state == 0) {
                        videoAllowed = false;
                        listener.setVideoSwitch(1);
                    } else {
                        onVideoChanged(1, false);
                    }
                }
            } else {
                // In an audio-only meeting, both media flags are sent as false and the listener
                // switches to the audio layout.
                MeetingApi.changeMediaState(session.getMeetingId(), userSettings.getSessionId(), false, false);
                listener.onAudioMeeting();
            }
        } else {
            // XOR flips 0 and 1: local video on (1) sets the switch and view to 0, and off (0)
            // sets them to 1.
            int videoViewState = currentVideo ^ 1;
            listener.setVideoSwitch(videoViewState);
            listener.setVideoViewState(videoViewState);
        }
        listener.updateSurface(isEnable);
        listener.refreshVideoView();
    }

    public void initVideo(){
        Log.d("MeetingService", "initVideo======");
        // A pending message 0 is removed before posting, so calls made within 100 ms run the
        // delayed task once.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 100);
    }


    // 为false时,下一次onVideoChanged不调用接口
    private boolean videoAllowed = true;
    /**
     * The handler holds a reference to this manager; cancelVideoTasks removes all of its pending
     * messages.
     */
    private Handler handler = new VideoHandler(this);

    public boolean isVideoOn(){
        return session.isVideoMeeting();
    }

    public boolean isMuted(){
        return userSettings.isMuted();
    }

    public boolean isInMeeting(){
        return userSettings.isInMeeting();
    }

    public void toggleVideo(){
        if(!isInMeeting() || AudioRouteManager.getInstance().isExternalAudioSource()){
            return;
        }

        // Only video meetings toggle, using the same match-or-set steps as switchVideo but with no
        // media-state request.
        if (session.isVideoMeeting()) {
            int state = listener.getVideoState();
            boolean isVideoOn = session.isLocalVideoOn();
            if (isVideoOn) {
                if (state == 0) {
                    onVideoChanged(0, false);
                } else {
                    videoAllowed = false;
                    listener.setVideoSwitch(0);
                }
            } else {
                if (state == 0) {
                    videoAllowed = false;
                    listener.setVideoSwitch(1);
                } else {
                    onVideoChanged(1, false);
                }
            }
            // The surface is enabled only when local video was on at the start of the toggle and
            // the session is a video call.
            boolean isVideoCall = isVideoOn && session.isVideoCall();
            listener.updateSurface(isVideoCall);
        }
    }

    public void cancelVideoTasks(){
        handler.removeCallbacksAndMessages(null);
    }

    public void onMuteClicked(){
        // Rapid repeated clicks are dropped before any other check.
        if (CommonUtils.isFastClick()) {
            return;
        }
        if (AudioRouteManager.getInstance().isExternalAudioSource()) {
            // 100017 is the error code passed to the listener when an external audio source blocks
            // muting.
            listener.showError(100017);
            return;
        }
        User userInfo = session.getSelfUser();
        Log.d("MeetingService", "mMuteListener2");
        // Nothing is sent when the session holds no entry for the user's own account.
        if (userInfo == null) {
            return;
        }
        MeetingApi.switchMute(userInfo, userSettings.getSessionId());
    }

    public void onVideoResume(){
        if (AudioRouteManager.getInstance().isExternalAudioSource()) {
            if (isInMeeting()) {
                int state = listener.getVideoState();
                // With external audio, a switch at 1 after a voice answer is set to 0 with
                // videoAllowed cleared, so no changeVideo request follows.
                if (state == 1&& listener.isVoiceAnswered()) {
                    videoAllowed = false;
                    listener.setVideoSwitch(0);
                }
            }
        } else {
            if (isInMeeting()) {
                if (session.isVideoMeeting()) {

                    // The pending-stop flag lets onVideoPause post message 1 again.
                    userSettings.setPendingVideoStop(true);

                    handler.sendEmptyMessageDelayed(1, 100);
                }
            }
        }
    }

    public void onVideoPause(){
        // Message 1 is posted only when a stop is pending, no external audio source is active and
        // the network is up; the flag is cleared in every case.
        if (userSettings.hasPendingVideoStop() && !AudioRouteManager.getInstance().isExternalAudioSource()) {
            // 断网情况下不执行视频暂停
            if (NetWorkStatusHelper.isNetAvailable(context))
                handler.sendEmptyMessageDelayed(1, 100);
        }
        userSettings.setPendingVideoStop(false);
    }

    public void onRemoteViewChanged(){
        boolean isInMeeting = userSettings.isInMeeting();
        Log.d("MeetingService", "setRemoteVideoView=========" + isInMeeting);
        listener.setRemoteVideoView(isInMeeting);
        // The video view is marked closed whenever the user is not in the meeting.
        userSettings.setVideoViewClosed(!isInMeeting);

        boolean isLocalVideoOn = session.isLocalVideoOn();
        // 处于视频会议中，才调接口修改音视频属性
        if (session.isVideoMeeting()) {
            // The audio flag sent is the inverse of being in the meeting; initVideo then reposts
            // message 0 before the listener is told.
            MeetingApi.changeMediaState(session.getMeetingId(), userSettings.getSessionId(), !isInMeeting, isLocalVideoOn);
        }

        initVideo();

        listener.onRemoteVideoViewChanged();
    }
}

/*
 * Callbacks through which the meeting engine's events reach the meeting screens: status, chat and
 * hand maps keyed by integer, error codes with or without text, the running duration, role and
 * mute changes, camera-share results and state, and the outcome of each send-info request by its
 * type.
 */
package com.cynonex.xmeeting.listener;

import com.cynonex.xmeeting.enums.MuteResultEnum;
import com.cynonex.xmeeting.enums.SendInfoTypeEnum;
import com.cynonex.xmeeting.enums.ShareCameraEnum;
import com.cynonex.xmeeting.enums.UserRoleEnum;

import java.util.Map;

/**
 * Events of the meeting engine during a meeting.
 */
public interface MeetingEventListener {
    void onStatusUpdate(Map<Integer, String> statusMap);

    void onStartConf();

    void onErrorCode(int error);

    void onErrorWithMessage(int errorCode, String message);

    void onDurationUpdate(long duration);

    void onUserRoleChanged(UserRoleEnum userRole);

    void onMuteResult(MuteResultEnum muteResult);

    void onChatStatusChanged(Map<Integer, String> chatStatusMap);

    void onHandStatusChanged(Map<Integer, String> handStatusMap);

    void onConferenceEvent();

    void onShareCameraResult(int result);

    void onSendInfoResult(SendInfoTypeEnum type, int infoErrorCode, String id, String userName);

    void onShareCameraStateChanged(ShareCameraEnum shareCameraEnum);

    void onErrorMessage(int errorCode, String message);
}

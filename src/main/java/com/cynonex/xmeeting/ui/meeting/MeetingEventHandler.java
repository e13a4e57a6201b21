/*
 * Turns meeting-engine callbacks into updates on the owning MeetingActivity: tips, fragment state,
 * title icons, camera and role state. It keeps nothing of its own but the activity reference.
 * Every shared value it reads or writes lives on the activity, such as userRole, startConfPending,
 * meetingInfo, the fragments and the views. Each callback is handled on its own, so the order of
 * calls is up to the caller.
 */
package com.cynonex.xmeeting.ui.meeting;

import android.text.TextUtils;
import android.view.View;

import com.cynonex.xmeeting.R;
import com.cynonex.xmeeting.common.CommonUtils;
import com.cynonex.xmeeting.common.Log;
import com.cynonex.xmeeting.common.NewErrorCodeUtil;
import com.cynonex.xmeeting.enums.MuteResultEnum;
import com.cynonex.xmeeting.enums.SendInfoTypeEnum;
import com.cynonex.xmeeting.enums.ShareCameraEnum;
import com.cynonex.xmeeting.enums.UserRoleEnum;
import com.cynonex.xmeeting.listener.MeetingEventListener;

import java.util.Map;

class MeetingEventHandler implements MeetingEventListener
{
    private final MeetingActivity activity;

    MeetingEventHandler(MeetingActivity activity)
    {
        this.activity = activity;
    }

    // 状态变化
    @Override
    public void onStatusUpdate(Map<Integer, String> mStatusMap) {
        activity.meetingFragment.updateStatus(mStatusMap);
    }

    @Override
    public void onStartConf() {
        activity.showTip(null, activity.getString(R.string.toast_start_conf));
    }

    // 错误事件
    @Override
    public void onErrorCode(int error) {
        // Only error 20039 is acted on, by marking video as banned on the activity; every other
        // code is ignored here.
        if (error == 20039) {
            activity.setVideoBanned(true);
        }
    }

    @Override
    public void onErrorWithMessage(int errorCode, String message) {
        // The raw message goes as the tip's first argument, and the localized text looked up for
        // errorCode as the second.
        activity.showTip(message,
                NewErrorCodeUtil.getErrorResult(activity, errorCode));
    }

    // 会议时间
    @Override
    public void onDurationUpdate(long duration) {
        // The raw duration is formatted by CommonUtils before the fragment shows it, so the
        // fragment only ever receives display text.
        String durationStr = CommonUtils.formatDuration(duration);
        activity.meetingFragment.setDuration(durationStr);
    }

    // 权限变化
    @Override
    public void onUserRoleChanged(UserRoleEnum userRole) {
        // The role is stored before the null check, so a null role is recorded too and later
        // isHost() checks see it.
        activity.userRole = userRole;
        // Only HOST triggers updateHostState; every role, including null, still reaches the role
        // observer and the meeting fragment below.
        if (userRole != null
                && userRole.getValue() == UserRoleEnum.HOST.getValue()) {
            activity.updateHostState(null, true);
        }
        activity.roleObserver.onRoleChanged(userRole);

        // The fragment needs the current recording flag as well as the role to redraw its
        // role-dependent controls.
        activity.meetingFragment.updateRole(activity.meetingInfo.isRecording(), userRole);
    }

    // 禁音
    @Override
    public void onMuteResult(MuteResultEnum muteResult) {
        // Each of the five handled results picks its own tip string, and the chosen string is
        // shown once after the chain.
        int rId = -1;
        if (muteResult == MuteResultEnum.MUTED_BY_HOST) {
            rId = R.string.muted_by_host;
        } else if (muteResult == MuteResultEnum.UNMUTED_BY_HOST) {
            rId = R.string.unmuted_by_host;
        } else if (muteResult == MuteResultEnum.UNMUTE_SELF_SUCCESS) {
            rId = R.string.unmute_self_success;
        } else if (muteResult == MuteResultEnum.UNMUTE_SELF_SUCCESS_MUTED) {
            rId = R.string.unmute_self_success_muted;
        } else if (muteResult == MuteResultEnum.MUTE_SELF_SUCCESS) {
            rId = R.string.mute_self_success;
        }
        activity.showTip(null, activity.getString(rId));
    }

    // 聊天状态变化
    @Override
    public void onChatStatusChanged(Map<Integer, String> chatStatusMap) {
        String chat;
        // Nothing happens unless key 0 is present. A value of "1" shows the chat-enabled tip, and
        // any other value, including null, shows the disabled tip.
        if (chatStatusMap != null
                && chatStatusMap.containsKey(0)) {
            chat = chatStatusMap.get(0);
            final boolean isSuccess = "1".equals(chat);

            activity.showTip(null, activity.getString(
                    isSuccess ? R.string.enable_chat : R.string.disable_chat));

            // The title icon is only refreshed for a host who is looking at the chat history page.
            // It follows meetingInfo.isChatEnabled() rather than the value in the map.
            if (activity.isHost() && !activity.chatHistoryFragment.isHidden()) {
                activity.titleView.setMiddleOption(
                        activity.meetingInfo.isChatEnabled() ? R.drawable.nav_chat_selector
                                : R.drawable.nav_ban_chat_selector);
            }
        }
    }

    // Key 0 carries the hand state, key 2 a flag that hides the lockable view
    @Override
    public void onHandStatusChanged(Map<Integer, String> handStatusMap) {
        // An empty or null map does nothing. An empty hand value skips the hand update but key 2
        // is still checked, and a tip is shown only when the hand goes down.
        if (handStatusMap != null && handStatusMap.size() != 0) {
            String handUp = handStatusMap.get(0);
            if (!TextUtils.isEmpty(handUp)) {
                final boolean isHandUp = handUp.equals("1");
                if (!isHandUp) {
                    activity.showTip(null, activity.getString(R.string.hand_down));
                }
                activity.meetingFragment.setHandUp(isHandUp);
            }
            if (handStatusMap.containsKey(2)) {
                final boolean locked = "1".equals(handStatusMap.get(2));
                activity.meetingFragment.setLocked(locked);
                // Locked hides the lockable view entirely (GONE), and unlocked shows it again.
                activity.lockableView.setVisibility(locked ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void onConferenceEvent() {
        activity.handleConferenceEvent();
    }

    @Override
    public void onShareCameraResult(int result) {
        final boolean videoSend = activity.callSession.isVideoSending();
        Log.d("MeetingActivity",
                "share_camera_result : " + result + "//" + videoSend);
        // The camera is turned off with a tip only when video is already being sent and the result
        // is 904; every other result is only logged.
        if (videoSend && result == 904) {
            // 打开失败
            activity.setCameraEnabled(false);
            activity.showTip(null, activity.getString(R.string.camera_max_fail));
        }
    }

    @Override
    public void onSendInfoResult(SendInfoTypeEnum type, int infoErrorCode,
                                 String id, String userName) {
        // A host-meeting result opens the host code view. A start-conference result first clears
        // the pending flag and closes the loading dialog, then shows an error tip unless the code
        // is -1. For code 20036 the message is a format string filled with userName.
        if (type == SendInfoTypeEnum.TYPE_HOST_MEETING) {
            activity.hostCodeView.show(true);
        } else if (type == SendInfoTypeEnum.TYPE_START_CONF) {
            if (activity.startConfPending) {
                activity.startConfPending = false;
                activity.startConfLoading.dismiss();
            }
            if (infoErrorCode != -1) {
                String msg = NewErrorCodeUtil.getErrorResult(activity,
                        infoErrorCode);
                if (infoErrorCode == 20036) {
                    msg = String.format(msg, userName);
                }
                activity.showTip(null, msg);
            }
        } else if (type == SendInfoTypeEnum.TYPE_SET_ROLE) {
            // A set-role result shows the panelist tip, with id as the tip's first argument.
            activity.showTip(id,
                    activity.getString(R.string.set_panelist));
        }

        else if (type != SendInfoTypeEnum.TYPE_START_CONF
                && infoErrorCode != -1) {
            // Other result types show an error tip only when infoErrorCode is not -1. Codes
            // 1000111 and 1000112 are format strings filled with id before they are shown.
            String msg = NewErrorCodeUtil.getErrorResult(activity,
                    infoErrorCode);
            if (infoErrorCode == 1000111
                    || infoErrorCode == 1000112) {
                msg = String.format(msg, id);
                activity.showTip(null, msg);
            } else {
                activity.showTip(null, msg);
            }
        }
    }

    @Override
    public void onShareCameraStateChanged(ShareCameraEnum shareCameraEnum) {
        // Closing by host or by self shows a tip, tells the camera view who closed it and marks
        // the camera off. Opening tells the camera view and marks it on, and other states are
        // ignored.
        if (shareCameraEnum == ShareCameraEnum.STATE_CLOSE_CAMERA_BY_HOST || shareCameraEnum == ShareCameraEnum.STATE_CLOSE_CAMERA_BY_SELF) {
            // closed camera
            final boolean closedByHost = shareCameraEnum == ShareCameraEnum.STATE_CLOSE_CAMERA_BY_HOST;
            activity.showTip(null,
                    activity.getString(closedByHost ? R.string.close_camera_by_host : R.string.close_camera_by_self));

            activity.cameraView.onCameraClosed(closedByHost);
            activity.updateCameraState(false);
        } else if (shareCameraEnum == ShareCameraEnum.STATE_OPEN_CAMERA) {
            // open camera
            activity.cameraView.onCameraOpened();
            activity.updateCameraState(true);
        }
    }

    @Override
    public void onErrorMessage(int errorCode, String message) {
        // The server message and the localized text for the code are shown on two lines of one
        // error dialog.
        activity.showErrorDialog(message + "\n" + NewErrorCodeUtil
                .getErrorResult(activity, errorCode));
    }
}

/*
 * Passes meeting events to a MeetingUiCallback for the in-meeting screen. registerCallReceiver
 * subscribes a HomeMeetingReceiver and registers this object as a MeetingStateListener;
 * unregisterCallReceiver undoes both, so the two calls must be paired on the same context.
 * Broadcast data reaches the UI through showToastFromIntent and applyMeetingStatus, which map
 * numeric state keys to UI callbacks. The public methods handle UI actions such as inviting users,
 * renaming the meeting and preparing pro panelists. buildChatBundle sets chatType and sipNumber,
 * which saveMessageRecord reads later, so it must be called first.
 */
package com.cynonex.xmeeting.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.cynonex.xmeeting.BaseService;
import com.cynonex.xmeeting.R;
import com.cynonex.xmeeting.data.MeetingSession;
import com.cynonex.xmeeting.data.UserSettings;
import com.cynonex.xmeeting.listener.ListenerRegistry;
import com.cynonex.xmeeting.listener.MeetingStateListener;
import com.cynonex.xmeeting.listener.MeetingUiCallback;
import com.cynonex.xmeeting.server.ServerRequest;
import com.cynonex.xmeeting.common.CommonUtils;
import com.cynonex.xmeeting.common.Log;
import com.cynonex.xmeeting.common.NewErrorCodeUtil;
import com.cynonex.xmeeting.common.view.PopMeetingView;
import com.cynonex.xmeeting.call.MeetingApi;
import com.cynonex.xmeeting.entity.json.ProPanelists;
import com.cynonex.xmeeting.entity.xml.AllUser;
import com.cynonex.xmeeting.message.db.MessageDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeMeetingService implements MeetingStateListener {
    Context context;
    MeetingUiCallback listener;

    private UserSettings userSettings;
    private MeetingSession sessionConfig;
    /**
     * Set only by buildChatBundle; getChatType, getSipNumber and saveMessageRecord see the last
     * values stored, or 0 and null before the first call.
     */
    int chatType;
    String sipNumber;

    /**
     * Filled by prepareProPanelists and sent by sendPendingInvites, so sending must come after a
     * prepare; each prepare clears the list first.
     */
    private List<String> pendingInviteIds = new ArrayList<>(); // 准备要给我的ProPanels的列表

    public HomeMeetingService(MeetingUiCallback listener, Context context) {
        this.listener = listener;
        this.context = context;
        sessionConfig = MeetingSession.getInstance();
        userSettings = UserSettings.getInstance(this.context);
    }

    /**
     * Created with the object but subscribed only by registerCallReceiver; unregisterCallReceiver
     * removes it.
     */
    private BroadcastReceiver callStateReceiver = new HomeMeetingReceiver(this);

    private void onNetworkChanged(int net_status) {
        Log.d("HomeMeetingService", "netWorkChange!");
        // A status of -1 returns at once, and values other than 0, 1 or 2 fall through the switch
        // with no effect.
        if (net_status == -1) {
            return;
        }
        switch (net_status) {
            // Statuses 0 and 1 only refresh the shown network state, while 2 shows the
            // mobile-operator toast.
            case 0:
            case 1:
                listener.refreshNetworkState();
                break;
            case 2:
                listener.showNetworkTip(R.string.mobile_operator_toast);
                break;
        }
    }

    void showToastFromIntent(Intent intent) {
        // A missing toast_msg extra gives -1 and shows no toast. Otherwise NewErrorCodeUtil turns
        // the code into text, which is shown with the user name from the intent; that name may be
        // null.
        int errorCode = intent.getIntExtra("toast_msg", -1);
        if (errorCode != -1) {
            String name = intent.getStringExtra("toast_user_name");
            listener.showUserToast(name, NewErrorCodeUtil.getErrorResult(context, errorCode));
        }
    }

    void applyMeetingStatus(Map<Integer, String> stateMap, Intent intent) {
        if (stateMap == null || stateMap.size() == 0) {
            return;
        }

        // Keys are numeric status ids. Only key 3 sets the mute value passed on; keys 11 and 12
        // just trigger the update. For example, a map holding only key 12 calls
        // updateMuteState(false).
        boolean isContainMute = stateMap.containsKey(3);
        boolean isContainGuestMuteAll = stateMap.containsKey(11);
        boolean isContainPresenter = stateMap.containsKey(12);

        if (isContainMute || isContainGuestMuteAll || isContainPresenter) {
            listener.updateMuteState(isContainMute);
        }

        // 共享状态改变
        if (isContainPresenter) {
            // Any value other than "1", including null, counts as presenting stopped.
            boolean isStartPresenter = "1".equals(stateMap.get(12));
            if (!isStartPresenter) {
                boolean isAdmin = intent.getBooleanExtra("delete_presenter", false);
                boolean isEffectiveHost = intent.getBooleanExtra("can_view_name", false);
                // The leave-and-stop message is chosen only when both extras are true; missing
                // extras default to false and give end_presenter.
                boolean showPresenter = isAdmin && isEffectiveHost;

                // The toast uses the presenter name still stored in the session, so it names the
                // user who stopped.
                listener.showUserToast(sessionConfig.getPresenterName(), context.getString(showPresenter ? R.string.presenter_leave_and_stop_presenter : R.string.end_presenter));
            }
            listener.updatePresenterState(isStartPresenter);
        }

        // 成员有改变(由服务器控制)
        String guests = stateMap.get(8);
        // Keys 8, 6 and 2 act only when their value is non-empty, and then pass true only for "1".
        // Key 10 acts only on "1" and passes no value.
        if (!TextUtils.isEmpty(guests)) {
            listener.onMemberStateChanged("1".equals(guests));
        }

        // 提升权限
        String isGuestAppliedPresenter = stateMap.get(10);
        if ("1".equals(isGuestAppliedPresenter)) {
            listener.onPermissionRaised();
        }

        // 所有人静音
        String muteAll = stateMap.get(6);
        if (!TextUtils.isEmpty(muteAll)) {
            listener.updateMuteAllState("1".equals(muteAll));
        }

        // 主持人锁定会议
        String isLocked = stateMap.get(2);
        if (!TextUtils.isEmpty(isLocked)) {
            listener.updateLockState("1".equals(isLocked));
        }
    }

    /**
     * make chat data
     */
    public Bundle buildChatBundle(int chatType, String number) {
        Bundle data = new Bundle();
        data.putInt("chatType", chatType);
        // The type and number are also kept in fields so that saveMessageRecord can later record
        // reads for the same chat.
        this.chatType = chatType;
        sipNumber = number;
        data.putString("sipNumber", number);

        return data;
    }

    /**
     * save the messages which is read to database
     */
    public void saveMessageRecord() {
        // Records reads for the chat set by the last buildChatBundle call.
        MessageDatabase.getInstance(context).saveReadRecord(sipNumber, chatType);
    }

    /**
     * update meeting topic
     */
    public void updateMeetingName(String name) {
        // The name is stored locally before the server request is made.
        userSettings.setMeetingName(name);
        MeetingApi.updateMeetingName(sessionConfig.getMeetingId(), userSettings.getSessionId(), name);
    }

    public int getChatType() {
        return chatType;
    }

    /**
     * invite other register xmeeting users
     */
    public void inviteUser(String id) {
        // Email addresses and room numbers skip the host check and the server request; they are
        // sent through MeetingApi.inviteUsers as a one-element list.
        if (CommonUtils.isEmailOrRoomNumber(id)) {
            List<String> emails = new ArrayList<>();
            emails.add(id);
            MeetingApi.inviteUsers(emails);
            listener.showToast(R.string.send_invition);
            listener.finishInvite();
            return;
        }
        // Any other id must pass the invite-number rule and must not equal a non-empty host email
        // before the server is asked.
        if (!CommonUtils.isValidInviteNumber(id)) {
            listener.showToast(R.string.invite_user_rule_error);
            return;
        }
        // 不能邀请与主持人邮箱相同的用户
        String hostEmail = sessionConfig.getMeetingInfo().getHostEmail();
        if (!TextUtils.isEmpty(hostEmail) && hostEmail.equals(id)) {
            listener.showToast(R.string.fail_invite_host_email);
            return;
        }
        // The toast and finishInvite run as soon as the request is sent, without waiting for
        // InviteUserCallback.
        ServerRequest.getInstance(context).inviteUser(id, new InviteUserCallback(this));
        listener.showToast(R.string.send_invition);
        listener.finishInvite();
    }

    public String getSipNumber() {
        return sipNumber;
    }

    public void addParticipant(){
        // The meeting control popup is closed first, whether or not the add screen then opens.
        PopMeetingView.dismissMeetingControl();
        AllUser users = sessionConfig.getAllUser();
        // The meeting counts as full only when the user count equals the maximum; if there is no
        // user list, adding is allowed. For example, a maximum of 10 with 10 users shows
        // participant_max.
        if (users != null && users.getUsers() != null && users.getMaxusercount() == users.getUsers().size()) {
            listener.showTipDialog(R.string.participant_max);
            return;
        }
        listener.showAddParticipant();
    }

    public void sendPendingInvites(){
        // Sends whatever prepareProPanelists last collected; an empty list is passed on as it is.
        MeetingApi.inviteUsers(pendingInviteIds);
    }

    public void onMeetingFinish(){
        Log.d("HomeMeetingService", "onFinish===============");
        // Clears all registered listeners, stops the base service, wipes message records and
        // meeting state, and drops the user list before exiting the meeting.
        ListenerRegistry.getInstance().clear();
        BaseService.stopBaseService(context);
        MessageDatabase.getInstance(context).clearRecords();
        userSettings.clearMeetingState();
        sessionConfig.setAllUser(null);

        MeetingApi.exitMeeting();
    }

    public void registerCallReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        // Call state, message count and locale changes all go to the same HomeMeetingReceiver.
        intentFilter.addAction("com.action.ipvt.sdk.call.state.change");
        intentFilter.addAction("com.action.ipvt.sdk.message.count.change");
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);

        context.registerReceiver(callStateReceiver, intentFilter);
        ListenerRegistry.getInstance().register(this);
    }

    public void prepareProPanelists(){
        pendingInviteIds.clear();
        Log.d("HomeMeetingService", "mPrepareListener");
        List<ProPanelists> ckbPanelists  = sessionConfig.getMeetingInfo().getMyProPanelists();
        String message = "";
        List<String> conferenceNumbers = sessionConfig.getMemberIds();
        // The UI is told a prepare has started even when there are no panelists.
        listener.onPrepareProPanelists();
        if (ckbPanelists != null) {
            // Panelists whose id is already among the conference members are skipped; the rest are
            // joined with commas into the message and queued in pendingInviteIds.
            for (ProPanelists info : ckbPanelists) {
                String id = info.getIPVTID();
                if (conferenceNumbers != null && conferenceNumbers.contains(id)) {
                    continue;
                }
                message += info.getShowContent() + ",";
                pendingInviteIds.add(id);
            }
            if (!TextUtils.isEmpty(message)) {
                // The trailing comma is cut and the call_ipv text is put in front; entries A and B
                // give call_ipv followed by "A,B". No tip appears when every panelist is already
                // present.
                message = context.getString(R.string.call_ipv) + message.substring(0, message.length() - 1);
                listener.showProPanelistTip(message);
            }
            Log.d("HomeMeetingService", "mPrepareListener : " + message);
        }
    }

    @Override
    public void handleNetworkChange(int networkType) {
        onNetworkChanged(networkType);
    }


    public void unregisterCallReceiver(){
        // Must follow registerCallReceiver on the same context, since Android's unregisterReceiver
        // throws IllegalArgumentException for a receiver that is not registered.
        context.unregisterReceiver(callStateReceiver);
        ListenerRegistry.getInstance().unregister(this);
    }
}

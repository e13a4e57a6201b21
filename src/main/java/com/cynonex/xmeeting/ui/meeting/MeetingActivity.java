/*
 * Runs an active meeting around one shared Handler and three stacked pages. onCreate wires the
 * views and adds the meeting, participants and chat history fragments with only the meeting page
 * shown. It also registers the engine listener, the call receiver and the network receiver, and
 * onDestroy undoes each of these. Engine and service callbacks arrive at the update methods, which
 * rewrite the views and the data package's MeetingSession. Page switches end in
 * updateRecordButton, whose text depends on the visible page. Delayed and deferred work goes
 * through handler messages 0 to 3, handled by MeetingHandler.
 */
package com.cynonex.xmeeting.ui.meeting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cynonex.xmeeting.BaseActivity;
import com.cynonex.xmeeting.R;
import com.cynonex.xmeeting.call.MeetingApi;
import com.cynonex.xmeeting.common.NetWorkStatusHelper;
import com.cynonex.xmeeting.common.SharePreferenceUtil;
import com.cynonex.xmeeting.common.ToastUtil;
import com.cynonex.xmeeting.common.view.ChatSimpleOptionView;
import com.cynonex.xmeeting.common.view.PopMeetingView;
import com.cynonex.xmeeting.data.MeetingSession;
import com.cynonex.xmeeting.data.UserSettings;
import com.cynonex.xmeeting.entity.json.MeetingInfo;
import com.cynonex.xmeeting.entity.xml.AllUser;
import com.cynonex.xmeeting.entity.xml.User;
import com.cynonex.xmeeting.enums.UserRoleEnum;
import com.cynonex.xmeeting.listener.ListenerRegistry;
import com.cynonex.xmeeting.listener.MeetingUiCallback;
import com.cynonex.xmeeting.service.HomeMeetingService;
import com.cynonex.xmeeting.ui.meeting.view.CameraView;
import com.cynonex.xmeeting.ui.meeting.view.HostCodeView;

/**
 * The meeting screen: a title bar with the meeting menu, invite and the host's action button, the
 * network bar, the host code, the user's camera, and the meeting, participants and chat history
 * pages. The engine's events come in through MeetingEventHandler, the meeting's broadcasts through
 * HomeMeetingService; extra "hostCode" is the user's host code, if any.
 */
public class MeetingActivity extends BaseActivity implements MeetingUiCallback {

    /**
     * Callback for a change of the user's role; the activity's own instance only redraws the host
     * button.
     */
    interface RoleObserver {
        void onRoleChanged(UserRoleEnum role);
    }

    /**
     * The fields from here to the handler are package-visible; MeetingFragment, for one, reaches
     * participantFragment and handler through its activity.
     */
    MeetingFragment meetingFragment;
    ListFragment participantFragment;
    ListFragment chatHistoryFragment;
    ChatSimpleOptionView titleView;
    View topBar;
    View lockableView;
    CameraView cameraView;
    HostCodeView hostCodeView;
    ProgressDialog startConfLoading;
    /**
     * Taken once in onCreate from the data package's MeetingSession; later reads here use that
     * same object.
     */
    MeetingInfo meetingInfo;
    /**
     * Used only for isVideoSending when video gets banned.
     */
    com.cynonex.xmeeting.session.MeetingSession callSession;
    /**
     * Starts as GUEST, so isHost is false and the host button stays hidden, unless co-host, until
     * the role is set.
     */
    UserRoleEnum userRole = UserRoleEnum.GUEST;
    boolean barsVisible = true;
    boolean startConfPending;
    boolean isLandscape;
    /**
     * Single queue for the screen's deferred work. Message 0 is armed five seconds out by onResume
     * and showBars. Message 1 comes from the chat button, 2 from the network receiver and 3 from a
     * configuration change.
     */
    final Handler handler = new MeetingHandler(this);
    final RoleObserver roleObserver = new RoleObserver() {
        @Override
        public void onRoleChanged(UserRoleEnum role) {
            updateRecordButton();
        }
    };
    /**
     * Every item leaves the meeting; the text resource is not examined.
     */
    final PopMeetingView.OnItemClickListener popupListener = new PopMeetingView.OnItemClickListener() {
        @Override
        public void onItemClick(int textRes) {
            leaveMeeting();
        }
    };
    final PopMeetingView.OnItemClickListener meetingControlListener = new PopMeetingView.OnItemClickListener() {
        @Override
        public void onItemClick(int textRes) {
            // Only the add-participant item invites; any other item prepares the panelists.
            if (textRes == R.string.xm_add_participant) {
                homeService.addParticipant();
            } else {
                homeService.prepareProPanelists();
            }
        }
    };

    private HomeMeetingService homeService;
    private TextView recordButton;
    private TextView networkView;
    private ArrayAdapter<String> participants;
    private boolean videoBanned;
    /**
     * It only posts message 2; the connectivity change itself is handled by the handler.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handler.sendEmptyMessage(2);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xmeeting_meeting);
        meetingInfo = MeetingSession.getInstance().getMeetingInfo();
        callSession = com.cynonex.xmeeting.session.MeetingSession.getInstance();
        // Read here and kept current by onConfigurationChanged.
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        topBar = findViewById(R.id.meeting_top_bar);
        titleView = (ChatSimpleOptionView) findViewById(R.id.meeting_title);
        recordButton = (TextView) findViewById(R.id.meeting_record);
        lockableView = findViewById(R.id.meeting_invite);
        networkView = (TextView) findViewById(R.id.meeting_network);
        hostCodeView = (HostCodeView) findViewById(R.id.meeting_host_code);
        cameraView = (CameraView) findViewById(R.id.meeting_camera);
        startConfLoading = new ProgressDialog(this);

        titleView.setLeftTitle(R.string.xm_meeting_title);
        titleView.setLeftOption(R.drawable.nav_back_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleView.setOnClickListener(new MenuTitleClickListener(this));
        recordButton.setOnClickListener(new RecordButtonClickListener(this));
        lockableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeService.addParticipant();
            }
        });
        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the stored camera state, which only changes when the engine answers
                // through updateCameraState.
                setCameraEnabled(!MeetingSession.getInstance().isLocalVideoOn());
            }
        });
        String hostCode = getIntent().getStringExtra("hostCode");
        // Without the extra the view holds no code, and it stays hidden until a code is set and
        // show(true) is called.
        if (hostCode != null) {
            hostCodeView.setHostCode(hostCode);
        }

        meetingFragment = new MeetingFragment();
        participantFragment = new ListFragment();
        participants = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        participantFragment.setListAdapter(participants);
        chatHistoryFragment = new ListFragment();
        chatHistoryFragment.setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1));
        // commitNow applies the adds and hides at once, so isHidden already holds for the
        // updateRecordButton call at the end of onCreate. All three pages share meeting_content,
        // and one is shown at a time.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.meeting_content, meetingFragment)
                .add(R.id.meeting_content, participantFragment)
                .add(R.id.meeting_content, chatHistoryFragment)
                .hide(participantFragment)
                .hide(chatHistoryFragment)
                .commitNow();

        // Cleared again in onDestroy.
        MeetingApi.setMeetingEventListener(new MeetingEventHandler(this));
        // 入会时静音: the user enters the meeting muted, by the meeting's own mute call
        User self = MeetingSession.getInstance().getSelfUser();
        // Muting happens only when the preference asks for it, settings do not already say muted,
        // and the user's own entry is known. The isMuted check keeps the switch call from running
        // when the user is already muted.
        if (SharePreferenceUtil.isMuteYourself(this) && !UserSettings.getInstance(this).isMuted() && self != null) {
            MeetingApi.switchMute(self, UserSettings.getInstance(this).getSessionId());
        }
        homeService = new HomeMeetingService(this, this);
        // Paired with unregisterCallReceiver in onDestroy, as networkReceiver is with
        // unregisterReceiver.
        homeService.registerCallReceiver();
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // These fill the participant list, the host button and the network bar before any event
        // arrives.
        handleConferenceEvent();
        updateRecordButton();
        refreshNetworkState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Arms message 0 five seconds after each resume.
        handler.sendEmptyMessageDelayed(0, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending message, the delayed message 0 included, so none runs after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(networkReceiver);
        homeService.unregisterCallReceiver();
        MeetingApi.setMeetingEventListener(null);
        PopMeetingView.dismissMeetingControl();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The flag changes before message 3 is posted, so its handling sees the new orientation.
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        handler.sendEmptyMessage(3);
    }

    /** Back shows the meeting again from another page; from the meeting it asks to leave. */
    @Override
    public void onBackPressed() {
        // The meeting page is hidden only while the participants or chat page is shown.
        if (meetingFragment.isHidden()) {
            switchFragment(meetingFragment, true);
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.xm_leave_confirm)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        leaveMeeting();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void leaveMeeting() {
        // The back dialog and the leave menu both end here: the service's finishing step first,
        // then the screen closes.
        homeService.onMeetingFinish();
        finish();
    }

    void showBars() {
        topBar.setVisibility(View.VISIBLE);
        meetingFragment.getBottomBar().setVisibility(View.VISIBLE);
        barsVisible = true;
        // Removing first keeps a single pending message 0, so the five seconds count from the
        // latest call.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 5000);
    }

    void switchFragment(Fragment fragment, boolean animate) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        // Exactly the page passed is shown and the other two are hidden; a fragment that is none
        // of the three hides all of them.
        for (Fragment page : new Fragment[]{meetingFragment, participantFragment, chatHistoryFragment}) {
            if (page == fragment) {
                transaction.show(page);
            } else {
                transaction.hide(page);
            }
        }
        transaction.commitNow();
        // The list is rebuilt each time its page opens, as well as on member events.
        if (fragment == participantFragment) {
            handleConferenceEvent();
        }
        // Runs last, since the button's text depends on which page is now visible.
        updateRecordButton();
    }

    /** The host's (and co-host's) button: recording, meeting control or chat, by the page shown. */
    void updateRecordButton() {
        // Shown for the host or a co-host; the text is set either way.
        recordButton.setVisibility(isHost() || meetingInfo.isCohost() ? View.VISIBLE : View.GONE);
        if (!participantFragment.isHidden()) {
            recordButton.setText(R.string.xm_meeting_control);
        } else if (!chatHistoryFragment.isHidden()) {
            // The text offers the opposite of the current state: with chat enabled it reads as the
            // disable action.
            recordButton.setText(meetingInfo.isChatEnabled() ? R.string.xm_disable_chat : R.string.xm_enable_chat);
        } else {
            recordButton.setText(meetingInfo.isRecording() ? R.string.xm_stop_record : R.string.xm_record);
        }
    }

    boolean isHost() {
        return userRole == UserRoleEnum.HOST;
    }

    void updateHostState(String hostCode, boolean host) {
        // A null code keeps the earlier one; the view shows only when host is true and a code is
        // present.
        if (hostCode != null) {
            hostCodeView.setHostCode(hostCode);
        }
        hostCodeView.show(host);
        updateRecordButton();
    }

    void showTip(String name, String text) {
        // With a name the toast reads the name, a space, then the text; with null, only the text.
        Toast.makeText(this, name == null ? text : name + " " + text, Toast.LENGTH_SHORT).show();
    }

    void setVideoBanned(boolean banned) {
        videoBanned = banned;
        // Banning while video is going out switches the camera off; lifting the ban turns nothing
        // back on.
        if (banned && callSession.isVideoSending()) {
            setCameraEnabled(false);
        }
    }

    /** Asks the engine to switch the camera; its answer comes back as a camera state. */
    void setCameraEnabled(boolean on) {
        // Only turning on is blocked by the ban; turning off always reaches the engine.
        if (on && videoBanned) {
            showTip(null, getString(R.string.xm_video_banned));
            return;
        }
        MeetingApi.changeVideo(meetingInfo.getMeetingId(), UserSettings.getInstance(this).getSessionId(), on);
    }

    void updateCameraState(boolean on) {
        // Stores the engine's answer; the camera click reads this value to choose the next switch.
        MeetingSession.getInstance().setLocalVideoOn(on);
    }

    /** The participant list follows the members. */
    void handleConferenceEvent() {
        // Rebuilt from scratch: cleared, then one name per user in order; a missing user list
        // leaves it empty. ArrayAdapter notifies the list on each change.
        participants.clear();
        AllUser all = MeetingSession.getInstance().getAllUser();
        if (all != null && all.getUsers() != null) {
            for (User user : all.getUsers()) {
                participants.add(user.getName());
            }
        }
    }

    void showErrorDialog(String message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    void updateNetworkState(int state) {
        showNetwork(state);
        // Registry listeners are told after the bar changes.
        ListenerRegistry.getInstance().notifyNetworkChange(state);
    }

    private void showNetwork(int state) {
        // Visible only for state 0, hidden for every other value.
        networkView.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshNetworkState() {
        // Reads the current state from the helper; unlike updateNetworkState, registry listeners
        // are not told.
        showNetwork(NetWorkStatusHelper.getNetWorkState(this));
    }

    @Override
    public void showNetworkTip(int resId) {
        ToastUtil.showToast(resId, this);
    }

    @Override
    public void showUserToast(String name, String message) {
        showTip(name, message);
    }

    @Override
    public void updateMuteState(boolean muteChanged) {
        // Redraws the mute label from the stored settings, whatever muteChanged says.
        meetingFragment.refresh();
    }

    @Override
    public void updatePresenterState(boolean presenting) {
        // Presenter changes only rebuild the participant list here.
        handleConferenceEvent();
    }

    @Override
    public void onMemberStateChanged(boolean changed) {
        handleConferenceEvent();
    }

    @Override
    public void onPermissionRaised() {
        showTip(null, getString(R.string.xm_permission_raised));
    }

    @Override
    public void updateMuteAllState(boolean muteAll) {
        showTip(null, getString(muteAll ? R.string.xm_mute_all_on : R.string.xm_mute_all_off));
    }

    @Override
    public void updateLockState(boolean locked) {
        meetingFragment.setLocked(locked);
        // A locked meeting hides the invite view, so invites cannot start from it.
        lockableView.setVisibility(locked ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.showToast(resId, this);
    }

    @Override
    public void finishInvite() {
        PopMeetingView.dismissMeetingControl();
    }

    @Override
    public void showTipDialog(int resId) {
        showErrorDialog(getString(resId));
    }

    @Override
    public void showAddParticipant() {
        final EditText input = new EditText(this);
        input.setHint(R.string.xm_invite_hint);
        new AlertDialog.Builder(this)
                .setTitle(R.string.xm_add_participant)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The typed text is trimmed and passed on even when empty.
                        homeService.inviteUser(input.getText().toString().trim());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onPrepareProPanelists() {
        PopMeetingView.dismissMeetingControl();
    }

    @Override
    public void showProPanelistTip(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.xm_invite, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the invite button sends the pending invites; cancel just closes the
                        // dialog.
                        homeService.sendPendingInvites();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}

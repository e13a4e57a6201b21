/*
 * joinMeeting resets the state of each attempt (credentials, host code, the opened flag) and
 * fetches the meeting info into the shared MeetingInfo. meetingInfoResult then joins at once or
 * asks for the password, joinRoom posts the join, and joinRoomRegisterAccount places the call. Two
 * main-thread Runnables share one handler: joinTimeout, armed when the call is placed, and
 * getUsers, which polls the members until it stops and opens the meeting on the first good answer.
 * The helper callbacks are constructed with this instance. The constructor registers a broadcast
 * receiver and makes this object the global join listener, so release must be called once to undo
 * both.
 */
package com.cynonex.xmeeting.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.cynonex.xmeeting.BaseService;
import com.cynonex.xmeeting.R;
import com.cynonex.xmeeting.account.AccountManager;
import com.cynonex.xmeeting.call.CallUtil;
import com.cynonex.xmeeting.common.NetWorkStatusHelper;
import com.cynonex.xmeeting.common.NewErrorCodeUtil;
import com.cynonex.xmeeting.common.SharePreferenceUtil;
import com.cynonex.xmeeting.data.MeetingSession;
import com.cynonex.xmeeting.data.UserSettings;
import com.cynonex.xmeeting.entity.json.MeetingInfo;
import com.cynonex.xmeeting.listener.ListenerRegistry;
import com.cynonex.xmeeting.sdk.room.IPVTUserInfo;
import com.cynonex.xmeeting.server.ServerRequest;
import com.cynonex.xmeeting.ui.meeting.MeetingActivity;

import org.json.JSONObject;

/**
 * Joins the meetings that the home screen and the registration page ask for: the meeting's info
 * from the server (with its host code when the user is the host), the password when the join is
 * not automatic, the join request, the call on the engine's line 0 (followed by
 * CallStateReceiver), then the members, the notification and the meeting screen.
 * The owner hears of each step: 1000 an error text, 1001 the retry dialog, 1002 the call ended,
 * 1006 the wrong-password dialog.
 */
public class JoinService implements ListenerRegistry.JoinListener {

    /**
     * initCall sends 1000 with the localized text of its error code as message.
     */
    public interface ManageListener {
        void dispatch(int what, String message);
    }

    /**
     * fromBrowser is set by every joinMeeting call and cleared only when the retry dialog is
     * cancelled.
     */
    static class BrowseData {
        boolean fromBrowser;
    }

    final Activity mActivity;
    final ManageListener mManageListener;
    final CallUtil mCallUtil = CallUtil.getInstance();
    final BrowseData mBrowseData = new BrowseData();
    /**
     * Captured once at construction; getMeetingInfo fills this same object in place on every
     * attempt and retry.
     */
    final MeetingInfo mMeetingData = MeetingSession.getInstance().getMeetingInfo();
    final AlertDialog mRetryDialog;
    final PassDialog mPassDialog = new PassDialog();
    /**
     * joinMeeting clears it for each attempt, and openMeeting passes it to MeetingActivity as the
     * "hostCode" extra.
     */
    String mHostCode;
    String mMeetingNum;
    String mPassWord;
    private String userName;
    private String email;
    private boolean autoJoin;
    /**
     * Guards openMeeting so that repeated member polls open the meeting screen at most once per
     * attempt.
     */
    private boolean meetingOpened;
    private final ProgressDialog loading;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BroadcastReceiver callStateReceiver = new CallStateReceiver(this);

    /** No connection within 30 s ends the attempt. */
    private final Runnable joinTimeout = new Runnable() {
        @Override
        public void run() {
            stopGetUserTimer();
            initCall(1000004);
            dissMissLoading();
        }
    };

    /** While connected, the members are fetched every 5 s; the first answer opens the meeting. */
    private final Runnable getUsers = new Runnable() {
        @Override
        public void run() {
            // Once the call has exited, the poll ends for good, because it returns before
            // rescheduling itself.
            if (mCallUtil.isExited()) {
                return;
            }
            // Answers come back on the main thread; errors are ignored and the next poll simply
            // tries again.
            ServerRequest.getInstance(mActivity).getMeetingUsers(mMeetingNum, new ServerRequest.ResultCallback() {
                @Override
                public void onError(String err) {
                }

                @Override
                public void onResult(JSONObject json, int errorCode) {
                    if (json != null && errorCode == 0) {
                        openMeeting();
                    }
                }
            });
            // Reschedules regardless of the answer, so polling goes on after the meeting opens
            // until stopGetUserTimer or release runs.
            handler.postDelayed(this, 5000);
        }
    };

    public JoinService(Activity activity, ManageListener listener) {
        mActivity = activity;
        mManageListener = listener;
        // Not cancelable, so only dissMissLoading or dismissAll can hide it.
        loading = new ProgressDialog(activity);
        loading.setMessage(activity.getString(R.string.xm_joining));
        loading.setCancelable(false);
        mRetryDialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.xm_retry_join)
                .setPositiveButton(R.string.xm_retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retry repeats the info request with the email and autoJoin of the last
                        // joinMeeting call, into the same MeetingInfo.
                        ServerRequest.getInstance(mActivity).getMeetingInfo(mMeetingNum, email, mMeetingData,
                                new MeetingInfoRetryCallback(JoinService.this, autoJoin));
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mBrowseData.fromBrowser = false;
                    }
                })
                .create();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.ipvt.sdk.call.state.change");
        filter.addAction("com.action.ipvt.sdk.number.error");
        // release unregisters this receiver; a second release call would make unregisterReceiver
        // throw IllegalArgumentException.
        activity.registerReceiver(callStateReceiver, filter);
        // Replaces any earlier join listener, so join requests from the registration page reach
        // the most recently built JoinService.
        ListenerRegistry.getInstance().setJoinListener(this);
    }

    /** The owner is going away. */
    public void release() {
        stopGetUserTimer();
        stopJoinTimer();
        dismissAll();
        mActivity.unregisterReceiver(callStateReceiver);
        ListenerRegistry.getInstance().setJoinListener(null);
    }

    @Override
    public void joinMeeting(String meetingNum, String userName, String email, boolean isAuto, String password) {
        // Every request through this method counts as coming from the browser, until the retry
        // dialog is cancelled.
        mBrowseData.fromBrowser = true;
        this.userName = userName;
        this.email = email;
        autoJoin = isAuto;
        mMeetingNum = meetingNum;
        mPassWord = password;
        mHostCode = null;
        meetingOpened = false;
        // Saved before any server request, so the name and email are kept even if the join fails.
        SharePreferenceUtil.saveUser(mActivity, userName, email);
        // The password is set on CallUtil here and again in joinRoomRegisterAccount with the value
        // passed there.
        mCallUtil.setMeetingNumber(meetingNum, password);
        loading.show();
        final IPVTUserInfo userInfo = new IPVTUserInfo();
        final MeetingInfoCallback infoCallback = new MeetingInfoCallback(this, userInfo, isAuto);
        ServerRequest.getInstance(mActivity).getMeetingInfo(meetingNum, email, mMeetingData, new ServerRequest.ResultCallback() {
            @Override
            public void onError(String err) {
                infoCallback.onError(err);
            }

            @Override
            public void onResult(JSONObject json, int errorCode) {
                // The meeting's host joins with its host code.
                userInfo.needHost = !TextUtils.isEmpty(email) && email.equalsIgnoreCase(mMeetingData.getHostEmail());
                // needHost is set before the delegate runs so it sees the result; case is ignored
                // ("Ann@Host" matches "ann@host") and an empty email never matches.
                infoCallback.onResult(json, errorCode);
            }
        });
    }

    /** Joins at once, or first asks for the password. */
    void meetingInfoResult(boolean autoJoin) {
        // Without autoJoin, loading is hidden while the password dialog waits; its OK button calls
        // joinRoom, which shows loading again.
        if (autoJoin) {
            joinRoom();
        } else {
            dissMissLoading();
            mPassDialog.show(false);
        }
    }

    private void joinRoom() {
        loading.show();
        ServerRequest.getInstance(mActivity).joinRoom(mMeetingNum, mPassWord, userName, email, new JoinRoomCallback(this));
    }

    /** The server let the user in: the account's line 0 calls the meeting. */
    void joinRoomRegisterAccount(String password) {
        mCallUtil.setMeetingNumber(mMeetingNum, password);
        AccountManager.getInstance().updateLine(0, true);
        // Armed before the call is placed, so a call that never connects ends after 30000 ms;
        // openMeeting and initCall disarm it through stopJoinTimer.
        handler.postDelayed(joinTimeout, 30000);
        mCallUtil.call(mActivity);
    }

    private void openMeeting() {
        if (meetingOpened) {
            return;
        }
        meetingOpened = true;
        stopJoinTimer();
        dissMissLoading();
        UserSettings.getInstance(mActivity).setInMeeting(true);
        // The video flag goes to the data MeetingSession and the call name to the session one.
        MeetingSession.getInstance().setVideoCall(mMeetingData.isVideoMeeting());
        com.cynonex.xmeeting.session.MeetingSession.getInstance().setCallName(mMeetingNum);
        BaseService.startBaseService(mActivity);
        Intent intent = new Intent(mActivity, MeetingActivity.class);
        intent.putExtra("hostCode", mHostCode);
        mActivity.startActivity(intent);
    }

    /** The call ends before it began, with an error. */
    void initCall(int errorCode) {
        // Disarms the timeout first so it cannot fire and run initCall a second time.
        stopJoinTimer();
        mCallUtil.release();
        AccountManager.getInstance().updateLine(0, false);
        mManageListener.dispatch(1000, getError(errorCode));
    }

    void StartGetUserTimer() {
        // Removing first keeps a single poll chain, even when called twice; the first fetch runs
        // on the next turn of the main loop.
        handler.removeCallbacks(getUsers);
        handler.post(getUsers);
    }

    void stopGetUserTimer() {
        handler.removeCallbacks(getUsers);
    }

    void stopJoinTimer() {
        handler.removeCallbacks(joinTimeout);
    }

    void dissMissLoading() {
        if (loading.isShowing()) {
            loading.dismiss();
        }
    }

    void dismissAll() {
        dissMissLoading();
        // Dialog.dismiss does nothing when the dialog is not showing, so this is harmless in any
        // state.
        mRetryDialog.dismiss();
        mPassDialog.dismiss();
    }

    String getError(int code) {
        return NewErrorCodeUtil.getErrorResult(mActivity, code);
    }

    boolean isNetworkAvailable() {
        return NetWorkStatusHelper.isNetAvailable(mActivity);
    }

    /** Asks for the meeting's password; wrong says that the one given before was wrong. */
    class PassDialog {
        private AlertDialog dialog;

        void show(boolean wrong) {
            // A new dialog is built on each call, and only the latest is kept, so dismiss closes
            // that one.
            final EditText input = new EditText(mActivity);
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            dialog = new AlertDialog.Builder(mActivity)
                    .setMessage(wrong ? R.string.xm_password_wrong : R.string.xm_password_hint)
                    .setView(input)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            // The typed text replaces mPassWord as is; an empty entry is sent as
                            // an empty password.
                            mPassWord = input.getText().toString();
                            joinRoom();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            mCallUtil.release();
                        }
                    })
                    .show();
        }

        void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}

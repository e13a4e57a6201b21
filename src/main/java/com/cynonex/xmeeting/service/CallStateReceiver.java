package com.cynonex.xmeeting.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cynonex.xmeeting.common.CommonUtils;
import com.cynonex.xmeeting.common.Log;
import com.cynonex.xmeeting.common.NewErrorCodeUtil;
import com.cynonex.xmeeting.account.AccountManager;
import com.cynonex.xmeeting.call.CallEndInfo;
import com.cynonex.xmeeting.call.MeetingApi;
import com.cynonex.xmeeting.call.PasswordApi;
import com.cynonex.xmeeting.call.PhoneLineManager;
import com.cynonex.xmeeting.enums.LineStateEnum;
import com.cynonex.xmeeting.enums.LineTypeEnum;
import com.cynonex.xmeeting.phone.base.PhoneLine;

/**
 * 入会状态广播接收器
 */
class CallStateReceiver extends BroadcastReceiver {
    final JoinService service;

    CallStateReceiver(JoinService s){
        super();
        service = s;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive after the call helper is marked exited are ignored, so a late
        // state change cannot dispatch a second end event.
        if (intent == null || service.mCallUtil.isExited()) {
            return;
        }
        Log.d("JoinService", "meeting exit code===" + service.mCallUtil.getEndInfo().getCode());
        String action = intent.getAction();
        switch (action) {
            case "com.action.ipvt.sdk.number.error":
                service.initCall(1000004);
                service.dissMissLoading();
                break;
            case "com.action.ipvt.sdk.call.state.change":
                LineTypeEnum callType = (LineTypeEnum) intent.getSerializableExtra("call_type");
                // Only call-type line changes are handled; other line types, and a missing extra
                // (which casts to null), return here.
                if (callType != LineTypeEnum.TYPE_CALL) {
                    return;
                }
                PhoneLine phoneLine = PhoneLineManager.getInstance(context).getLine(0);
                final int state = phoneLine.state;
                if (state == LineStateEnum.STATUS_IDLE.getState()) {
                    Integer code = service.mCallUtil.getEndInfo().getCode();
                    // An idle line with no stored end code, or with no meeting number, means no
                    // tracked meeting ended, so nothing is torn down.
                    if (code == null || TextUtils.isEmpty(service.mCallUtil.getMeetingNumber())) {
                        return;
                    }
                    /*关闭定时器*/
                    service.stopGetUserTimer();
                    service.stopJoinTimer();
                    Log.d("JoinService", "mCallUtil.getEndMeetingCode()===" + code);
                    // End results are reported only while the service's activity is on top;
                    // otherwise the code goes straight to the 1002 dispatch and cleanup below.
                    if (CommonUtils.isActivityOnTop(service.mActivity, service.mActivity.getClass().getName())) {
                        if (code != null) {
                            service.mCallUtil.handleEndCode(code);
                        }
                        // For joins started from a browser, codes 901 and 902 show the retry
                        // dialog instead of an error. For example, code 902 clears the end info,
                        // dispatches 1001 and then shows mRetryDialog.
                        if (service.mBrowseData.fromBrowser && (code == 901 || code == 902)) {
                            service.mCallUtil.setEndInfo(new CallEndInfo(null, null));
                            service.mManageListener.dispatch(1001, "Show retry dialog !");
                            service.mRetryDialog.show();
                        } else {
                            // The message for code 20036 is a format string that takes the end
                            // info's detail, so the detail has to be read before setEndInfo clears
                            // it.
                            if (code == 20036) {
                                service.mManageListener.dispatch(1000, String.format(NewErrorCodeUtil.getErrorResult(service.mActivity, code), service.mCallUtil.getEndInfo().getDetail()));
                            } else {
                                service.mManageListener.dispatch(1000, service.getError(code));
                            }
                            // Clearing the end info makes a later idle broadcast return early at
                            // the null-code check.
                            service.mCallUtil.setEndInfo(new CallEndInfo(null, null));
                        }
                        // The browser flag is reset at each reported end, so the next join is not
                        // treated as browser-launched.
                        if (service.mBrowseData.fromBrowser) {
                            service.mBrowseData.fromBrowser = false;
                        }
                    }
                    service.mManageListener.dispatch(1002, "End call!");
                    service.dismissAll();
                    AccountManager.getInstance().updateLine(0, false);
                    service.mCallUtil.release();
                } else if (state == LineStateEnum.STATUS_CONNECTED.getState()) {
                    // 开启获取成员信息定时器
                    service.StartGetUserTimer();
                } else if (state == LineStateEnum.STATUS_FAILED.getState()) {
                    service.stopGetUserTimer();
                    service.stopJoinTimer();
                    int errorCode = phoneLine.errorCode;
                    // 1004或3053时弹出密码错误对话框
                    if (errorCode == 1004 || errorCode == 3053) {
                        // Codes 1004 and 3053 call PasswordApi.reset(2, 0) and reopen the password
                        // dialog in error mode; the meeting is not exited and the call helper is
                        // not released.
                        PasswordApi.reset(2, 0);
                        service.mManageListener.dispatch(1006, "Show input error password dialog !");
                        service.dissMissLoading();
                        service.mPassDialog.show(true);
                    } else {
                        // Any other failure exits the meeting and releases the call helper before
                        // anything is shown to the user.
                        MeetingApi.exitMeeting();
                        service.mCallUtil.release();
                        // A browser join failing with 901 or 902 keeps fromBrowser set and loading
                        // visible while the retry dialog shows. Other errors clear the flag, hide
                        // loading and dispatch 1000 with the text for the code.
                        if (service.mBrowseData.fromBrowser && (errorCode == 901 || errorCode == 902)) {
                            service.mManageListener.dispatch(1001, "Show retry dialog !");
                            service.mRetryDialog.show();
                        } else {
                            service.mBrowseData.fromBrowser = false;
                            service.dissMissLoading();
                            service.mManageListener.dispatch(1000, NewErrorCodeUtil.getErrorResult(service.mActivity, errorCode));
                        }
                    }
                }
                break;
        }
    }
}

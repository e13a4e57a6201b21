// Stand-in for the IPVT meeting SDK's call helper (proprietary, absent here). Written from the
// meeting module's join flow: the meeting number and password of the call, how the engine ended it,
// whether the user left it; call() dials line 0, which the engine reports through PhoneLineManager.
package com.cynonex.xmeeting.call;

import android.content.Context;
import android.text.TextUtils;

import com.cynonex.xmeeting.enums.LineStateEnum;

public class CallUtil {
    private static final CallUtil instance = new CallUtil();
    private String meetingNumber;
    private String password;
    private CallEndInfo endInfo = new CallEndInfo(null, null);
    private boolean exited;

    public static CallUtil getInstance() {
        return instance;
    }

    public boolean isExited() {
        return exited;
    }

    public CallEndInfo getEndInfo() {
        return endInfo;
    }

    public void setEndInfo(CallEndInfo endInfo) {
        this.endInfo = endInfo;
    }

    public String getMeetingNumber() {
        return meetingNumber;
    }

    public void setMeetingNumber(String meetingNumber, String password) {
        this.meetingNumber = meetingNumber;
        this.password = password;
    }

    /** An end for a wrong or changed password (1004, 3053) drops the password, so it is asked again. */
    public void handleEndCode(int code) {
        if (code == 1004 || code == 3053) {
            password = null;
        }
    }

    void forgetPassword() {
        password = null;
    }

    /** Dials the meeting on line 0: connected, or the number error when there is no number. */
    public void call(Context context) {
        exited = false;
        endInfo = new CallEndInfo(null, null);
        PhoneLineManager lines = PhoneLineManager.getInstance(context);
        if (TextUtils.isEmpty(meetingNumber)) {
            lines.sendNumberError();
        } else {
            lines.setLineState(0, LineStateEnum.STATUS_CONNECTED, 0);
        }
    }

    /** The user leaves: line 0 goes idle. */
    void exit() {
        exited = true;
        PhoneLineManager lines = PhoneLineManager.current();
        if (lines != null) {
            lines.setLineState(0, LineStateEnum.STATUS_IDLE, 0);
        }
    }

    public void release() {
        meetingNumber = null;
        password = null;
        exited = false;
        endInfo = new CallEndInfo(null, null);
    }
}

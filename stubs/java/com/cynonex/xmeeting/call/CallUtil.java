// Stand-in for the IPVT meeting SDK's call helper (proprietary, absent here). Written from the
// meeting module's join flow: the meeting number and password of the call, how the engine ended it,
// whether the user left it; call() dials line 0, which the engine reports through PhoneLineManager.
// While line 0 is connected it reports, as the engine does, the seconds since it connected (each
// second) and the user's role (HOST for the meeting's host by e-mail, else GUEST) through the
// module's MeetingEventListener; leaving posts rtc/meeting/leave (the meeting and the user's
// session) to the module's meeting server.
package com.cynonex.xmeeting.call;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.cynonex.xmeeting.common.SharePreferenceUtil;
import com.cynonex.xmeeting.data.MeetingSession;
import com.cynonex.xmeeting.data.UserSettings;
import com.cynonex.xmeeting.enums.LineStateEnum;
import com.cynonex.xmeeting.enums.UserRoleEnum;
import com.cynonex.xmeeting.listener.MeetingEventListener;
import com.cynonex.xmeeting.server.ServerRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class CallUtil {
    private static final CallUtil instance = new CallUtil();
    private String meetingNumber;
    private String password;
    private CallEndInfo endInfo = new CallEndInfo(null, null);
    private boolean exited;
    private Handler handler;
    private long connectedAt;
    private UserRoleEnum role;
    private String leaveUrl;
    private String leaveForm;
    private final Runnable duration = new Runnable() {
        @Override
        public void run() {
            MeetingEventListener listener = MeetingApi.getMeetingEventListener();
            if (listener != null) {
                listener.onDurationUpdate((SystemClock.elapsedRealtime() - connectedAt) / 1000);
            }
            handler.postDelayed(this, 1000);
        }
    };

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
            String email = SharePreferenceUtil.getUserEmail(context);
            role = !TextUtils.isEmpty(email) && email.equalsIgnoreCase(MeetingSession.getInstance().getMeetingInfo().getHostEmail())
                    ? UserRoleEnum.HOST : UserRoleEnum.GUEST;
            try {
                leaveUrl = ServerRequest.getInstance(context).url("rtc/meeting/leave");
                leaveForm = "meetingNum=" + URLEncoder.encode(meetingNumber, "UTF-8")
                        + "&sessionId=" + URLEncoder.encode(UserSettings.getInstance(context).getSessionId(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            MeetingApi.clear();
            connectedAt = SystemClock.elapsedRealtime();
            stopDuration();
            handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(duration, 1000);
            lines.setLineState(0, LineStateEnum.STATUS_CONNECTED, 0);
        }
    }

    /** The role of the user on the connected line, to a listener the module sets. */
    void reportRole(MeetingEventListener listener) {
        if (listener != null && handler != null) {
            listener.onUserRoleChanged(role);
        }
    }

    private void stopDuration() {
        if (handler != null) {
            handler.removeCallbacks(duration);
            handler = null;
        }
    }

    /** The user leaves: line 0 goes idle, and the meeting server hears of it. */
    void exit() {
        exited = true;
        stopDuration();
        final String url = leaveUrl;
        final String form = leaveForm;
        leaveUrl = null;
        if (url != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                        connection.setDoOutput(true);
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(form.getBytes("UTF-8"));
                        }
                        connection.getResponseCode();
                    } catch (IOException e) {
                        // no meeting server to tell
                    }
                }
            }).start();
        }
        PhoneLineManager lines = PhoneLineManager.current();
        if (lines != null) {
            lines.setLineState(0, LineStateEnum.STATUS_IDLE, 0);
        }
    }

    public void release() {
        stopDuration();
        meetingNumber = null;
        password = null;
        exited = false;
        endInfo = new CallEndInfo(null, null);
    }
}

// Stand-in for the video SDK's core object (com.soltetra.anychat.AnyChatCoreSDK, a renamed
// proprietary JNI SDK that is not available here). Written from the calls in Initialization,
// ImActivity and VideoActivity, plus VideoCallControl, the signalling call that the app's
// BussinessCenter.VideoCallControl/conotrol pass on.
//
// It carries no audio or video and reaches no server. It keeps the session state (initialised,
// connected, logged-in user, room, camera and speaker switches, options, recordings) and calls the
// registered events back on the main thread, as the callers expect:
//   Connect  -> OnAnyChatConnectMessage(true)
//   LoginEx  -> OnAnyChatLoginMessage(userId, 0)
//   EnterRoom-> OnAnyChatEnterRoomMessage(roomId, 0), then OnAnyChatOnlineUserMessage(n, roomId)
//   VideoCallControl(1 = request, peer) -> OnAnyChatVideoCallEvent(2, peer, 100102, ...): no other
//               user is ever online here, and 100102 is the reply ImActivity treats as "peer not
//               reachable" (it retries and pushes an invitation).
// A call made in the wrong state (login before connect, room before login) returns a non-zero
// result and calls nothing back. Media statistics (bitrates, video height) are 0: no media flows.
package com.soltetra.anychat;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class AnyChatCoreSDK {

    /** Result of a call made in a state that does not allow it. */
    private static final int ERROR_STATE = -1;
    /** Video-call reply code for a peer that is not online (see ImActivity.onUserRefused). */
    private static final int ERROR_TARGET_OFFLINE = 100102;
    private static final int CALL_REQUEST = 1;
    private static final int CALL_REPLY = 2;
    /** Stands for the local user in the per-user calls. */
    private static final int SELF = -1;

    public static AnyChatCameraHelper mCameraHelper = new AnyChatCameraHelper();

    private static AnyChatCoreSDK instance;
    private static final Map<Integer, Integer> intOptions = new HashMap<>();
    private static final Map<Integer, String> stringOptions = new HashMap<>();

    public AnyChatSensorHelper mSensorHelper = new AnyChatSensorHelper();
    public AnyChatVideoHelper mVideoHelper = new AnyChatVideoHelper();

    private volatile AnyChatBaseEvent baseEvent;
    private volatile AnyChatVideoCallEvent videoCallEvent;
    private volatile AnyChatUserInfoEvent userInfoEvent;
    private volatile AnyChatRecordEvent recordEvent;

    private boolean initialised;
    private boolean connected;
    private String serverHost;
    private int serverPort;
    private boolean loggedIn;
    private int selfUserId;
    private String selfUserName;
    private String appId;
    private int roomId = -1;
    private final SparseIntArray cameraState = new SparseIntArray();
    private final SparseIntArray speakState = new SparseIntArray();
    private final SparseArray<Long> recordStart = new SparseArray<>();
    private String currentCapture;

    public static synchronized AnyChatCoreSDK getInstance(Context context) {
        if (instance == null) {
            instance = new AnyChatCoreSDK();
        }
        return instance;
    }

    // ---- options ----

    public static int SetSDKOptionInt(int optName, int optValue) {
        synchronized (intOptions) {
            intOptions.put(optName, optValue);
        }
        return 0;
    }

    public static int SetSDKOptionString(int optName, String optValue) {
        synchronized (stringOptions) {
            stringOptions.put(optName, optValue);
        }
        return 0;
    }

    /** Returns the value last set, or 0 for an option never set. */
    public static int GetSDKOptionInt(int optName) {
        synchronized (intOptions) {
            Integer value = intOptions.get(optName);
            return value == null ? 0 : value;
        }
    }

    // ---- events ----

    public void SetBaseEvent(AnyChatBaseEvent e) {
        baseEvent = e;
    }

    public void SetVideoCallEvent(AnyChatVideoCallEvent e) {
        videoCallEvent = e;
    }

    public void SetUserInfoEvent(AnyChatUserInfoEvent e) {
        userInfoEvent = e;
    }

    public void SetRecordSnapShotEvent(AnyChatRecordEvent e) {
        recordEvent = e;
    }

    // ---- session ----

    public synchronized int InitSDK(int osVersion, int flags) {
        initialised = true;
        return 0;
    }

    public synchronized int Connect(String host, int port) {
        if (!initialised) {
            return ERROR_STATE;
        }
        serverHost = host;
        serverPort = port;
        connected = true;
        post(new Runnable() {
            @Override
            public void run() {
                AnyChatBaseEvent e = baseEvent;
                if (e != null) {
                    e.OnAnyChatConnectMessage(true);
                }
            }
        });
        return 0;
    }

    public synchronized int LoginEx(String userName, final int userId, String strUserId, String appId,
                                    int timestamp, String sigStr, String strParam) {
        if (!connected) {
            return ERROR_STATE;
        }
        this.selfUserName = userName;
        this.selfUserId = userId;
        this.appId = appId;
        this.loggedIn = true;
        post(new Runnable() {
            @Override
            public void run() {
                AnyChatBaseEvent e = baseEvent;
                if (e != null) {
                    e.OnAnyChatLoginMessage(userId, 0);
                }
            }
        });
        return 0;
    }

    /** Leaves the room, ends the login and drops the connection; nothing is called back. */
    public synchronized int Logout() {
        roomId = -1;
        loggedIn = false;
        connected = false;
        cameraState.clear();
        speakState.clear();
        recordStart.clear();
        return 0;
    }

    public synchronized int EnterRoom(final int dwRoomId, String password) {
        if (!loggedIn) {
            return ERROR_STATE;
        }
        roomId = dwRoomId;
        post(new Runnable() {
            @Override
            public void run() {
                AnyChatBaseEvent e = baseEvent;
                if (e != null) {
                    e.OnAnyChatEnterRoomMessage(dwRoomId, 0);
                    // Only this user is in the room.
                    e.OnAnyChatOnlineUserMessage(1, dwRoomId);
                }
            }
        });
        return 0;
    }

    public synchronized int LeaveRoom(int dwRoomId) {
        if (roomId == -1) {
            return ERROR_STATE;
        }
        roomId = -1;
        cameraState.clear();
        speakState.clear();
        return 0;
    }

    /** The logged-in user's name for that user's id (or -1); "" for users this side does not know. */
    public synchronized String GetUserName(int userId) {
        if (loggedIn && (userId == SELF || userId == selfUserId)) {
            return selfUserName;
        }
        return "";
    }

    // ---- streams ----

    public synchronized int UserCameraControl(int userId, int bOpen) {
        cameraState.put(key(userId), bOpen);
        return 0;
    }

    public synchronized int UserSpeakControl(int userId, int bOpen) {
        speakState.put(key(userId), bOpen);
        return 0;
    }

    /** No media flows through this stand-in, so every stream statistic (bitrates...) is 0. */
    public synchronized int QueryUserStateInt(int userId, int infoName) {
        return 0;
    }

    /** No video arrives from anyone, so the height is 0. */
    public synchronized int GetUserVideoHeight(int userId) {
        return 0;
    }

    // ---- capture devices (the device's cameras) ----

    public String[] EnumVideoCapture() {
        int count = Camera.getNumberOfCameras();
        List<String> names = new ArrayList<>();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            names.add("Camera " + i + ", Facing "
                    + (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "Front" : "Back"));
        }
        return names.toArray(new String[0]);
    }

    public synchronized int SelectVideoCapture(String name) {
        for (String device : EnumVideoCapture()) {
            if (device.equals(name)) {
                currentCapture = device;
                return 0;
            }
        }
        return ERROR_STATE;
    }

    /** The selected device, else the first one, else "" when the device has no camera. */
    public synchronized String GetCurVideoCapture() {
        String[] devices = EnumVideoCapture();
        if (currentCapture != null) {
            for (String device : devices) {
                if (device.equals(currentCapture)) {
                    return device;
                }
            }
        }
        return devices.length > 0 ? devices[0] : "";
    }

    // ---- recording ----

    /**
     * Starts or stops the record of a user's streams (-1: this user). Stopping a record that was
     * started reports its length through OnAnyChatRecordEvent; as no media flows there is no file.
     */
    public synchronized int StreamRecordCtrlEx(final int userId, int bStartRecord, final int flags,
                                               final int param, final String userStr) {
        if (!loggedIn) {
            return ERROR_STATE;
        }
        if (bStartRecord != 0) {
            recordStart.put(key(userId), SystemClock.elapsedRealtime());
            return 0;
        }
        Long started = recordStart.get(key(userId));
        if (started == null) {
            return ERROR_STATE;
        }
        recordStart.remove(key(userId));
        final int elapse = (int) ((SystemClock.elapsedRealtime() - started) / 1000);
        post(new Runnable() {
            @Override
            public void run() {
                AnyChatRecordEvent e = recordEvent;
                if (e != null) {
                    e.OnAnyChatRecordEvent(userId, 0, "", elapse, flags, param, userStr);
                }
            }
        });
        return 0;
    }

    // ---- call signalling ----

    /**
     * Sends a call signal to another user. A request (1) is answered with a reply (2) carrying
     * 100102, since no other user is ever online on this stand-in; replies and ends go to nobody.
     */
    public synchronized int VideoCallControl(int dwEventType, final int dwUserId, int dwErrorCode,
                                             final int dwFlags, final int dwParam, String szUserStr) {
        if (!loggedIn) {
            return ERROR_STATE;
        }
        if (dwEventType == CALL_REQUEST && dwUserId != selfUserId) {
            post(new Runnable() {
                @Override
                public void run() {
                    AnyChatVideoCallEvent e = videoCallEvent;
                    if (e != null) {
                        e.OnAnyChatVideoCallEvent(CALL_REPLY, dwUserId, ERROR_TARGET_OFFLINE,
                                dwFlags, dwParam, "");
                    }
                }
            });
        }
        return 0;
    }

    private int key(int userId) {
        return userId == selfUserId ? SELF : userId;
    }

    private void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

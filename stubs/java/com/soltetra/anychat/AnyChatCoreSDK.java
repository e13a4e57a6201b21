// Stand-in for the video SDK's core object (com.soltetra.anychat.AnyChatCoreSDK, a renamed
// proprietary JNI SDK that is not available here). Written from the calls in Initialization,
// ImActivity and VideoActivity, plus VideoCallControl, the signalling call that the app's
// BussinessCenter.VideoCallControl/conotrol pass on.
//
// It carries no audio or video and reaches no network: the video server is this class's static
// state, shared by every session in the process. getInstance is the app's own session; another
// object (new AnyChatCoreSDK()) is another user's device, e.g. a patient that a driver or test
// signs in through these same calls. A session keeps its state (initialised, connected, logged-in
// user, room, camera and speaker switches, options, recordings); the server keeps who is signed
// in, who is calling whom, and the room of each call. Events go to the listeners a session set,
// on the main thread, only as results of calls:
//   Connect   -> OnAnyChatConnectMessage(true)
//   LoginEx   -> OnAnyChatLoginMessage(userId, 0); the user is online until Logout
//   EnterRoom -> OnAnyChatEnterRoomMessage(roomId, 0), OnAnyChatOnlineUserMessage(n, roomId); the
//                others in the room get OnAnyChatUserAtRoomMessage(userId, true) (false on leaving)
//   VideoCallControl(type, peer, error, flags, param, userStr), type 1 request, 2 reply, 4 end:
//     request -> the peer gets (1, caller, 0, ...) if it is online and in no call; else the caller
//                gets (2, peer, 100102) for a peer not online, (2, peer, 100103) for a busy one
//     reply   -> the peer gets (2, replier, error, ...); when it accepts (0) a request between the
//                two, the call starts in a new room: both get (3, other, 0, flags, roomId, userStr)
//     end     -> the peer gets (4, sender, 0, flags, param, userStr)
// A call made in the wrong state (login before connect, room before login) returns a non-zero
// result and calls nothing back. Media statistics: a user in this session's room with its camera
// (speaker) open has the video (audio) bitrate and video height of a nominal stream; else 0.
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
    /** Video-call reply codes: peer not online, peer in another call (see ImActivity.onUserRefused). */
    private static final int ERROR_TARGET_OFFLINE = 100102;
    private static final int ERROR_TARGET_BUSY = 100103;
    private static final int CALL_REQUEST = 1;
    private static final int CALL_REPLY = 2;
    private static final int CALL_START = 3;
    private static final int CALL_END = 4;
    /** Stands for the local user in the per-user calls. */
    private static final int SELF = -1;
    /** QueryUserStateInt info names: video and audio bitrate. */
    private static final int INFO_VIDEO_BITRATE = 9;
    private static final int INFO_AUDIO_BITRATE = 10;
    /** The nominal stream of an open camera and speaker: bits per second, video height. */
    private static final int VIDEO_BITRATE = 200000;
    private static final int AUDIO_BITRATE = 16000;
    private static final int VIDEO_HEIGHT = 480;

    public static AnyChatCameraHelper mCameraHelper = new AnyChatCameraHelper();

    private static AnyChatCoreSDK instance;
    private static final Map<Integer, Integer> intOptions = new HashMap<>();
    private static final Map<Integer, String> stringOptions = new HashMap<>();
    /** The server: signed-in sessions by user id. Every session's state is guarded by it. */
    private static final Map<Integer, AnyChatCoreSDK> online = new HashMap<>();
    private static int lastRoomId = 1000;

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
    /** The user this session has a request with (either way), until it is answered. */
    private Integer callPeer;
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

    public int InitSDK(int osVersion, int flags) {
        synchronized (online) {
            initialised = true;
            return 0;
        }
    }

    public int Connect(String host, int port) {
        synchronized (online) {
            if (!initialised) {
                return ERROR_STATE;
            }
            serverHost = host;
            serverPort = port;
            connected = true;
        }
        post(() -> {
            AnyChatBaseEvent e = baseEvent;
            if (e != null) {
                e.OnAnyChatConnectMessage(true);
            }
        });
        return 0;
    }

    /** Signs the user in; a session signed in before under the same id is signed out. */
    public int LoginEx(String userName, final int userId, String strUserId, String appId,
                       int timestamp, String sigStr, String strParam) {
        synchronized (online) {
            if (!connected) {
                return ERROR_STATE;
            }
            if (loggedIn) {
                signOut();
            }
            AnyChatCoreSDK before = online.get(userId);
            if (before != null && before != this) {
                before.signOut();
            }
            this.selfUserName = userName;
            this.selfUserId = userId;
            this.appId = appId;
            this.loggedIn = true;
            online.put(userId, this);
        }
        post(() -> {
            AnyChatBaseEvent e = baseEvent;
            if (e != null) {
                e.OnAnyChatLoginMessage(userId, 0);
            }
        });
        return 0;
    }

    /** Leaves the room, ends the login and drops the connection; nothing is called back. */
    public int Logout() {
        synchronized (online) {
            if (loggedIn) {
                signOut();
            }
            connected = false;
            return 0;
        }
    }

    public int EnterRoom(final int dwRoomId, String password) {
        final int users;
        synchronized (online) {
            if (!loggedIn) {
                return ERROR_STATE;
            }
            if (roomId != -1) {
                leave();
            }
            roomId = dwRoomId;
            List<AnyChatCoreSDK> others = inRoom(dwRoomId);
            users = others.size() + 1;
            for (AnyChatCoreSDK other : others) {
                other.userAtRoom(selfUserId, true);
            }
        }
        post(() -> {
            AnyChatBaseEvent e = baseEvent;
            if (e != null) {
                e.OnAnyChatEnterRoomMessage(dwRoomId, 0);
                e.OnAnyChatOnlineUserMessage(users, dwRoomId);
            }
        });
        return 0;
    }

    /** Leaves the room this session is in, whatever id is given (the app passes -1). */
    public int LeaveRoom(int dwRoomId) {
        synchronized (online) {
            if (roomId == -1) {
                return ERROR_STATE;
            }
            leave();
            return 0;
        }
    }

    /** The name of this session's user (id -1 or its own) or of a user signed in; "" for others. */
    public String GetUserName(int userId) {
        synchronized (online) {
            if (loggedIn && (userId == SELF || userId == selfUserId)) {
                return selfUserName;
            }
            AnyChatCoreSDK user = online.get(userId);
            return user == null ? "" : user.selfUserName;
        }
    }

    // ---- streams ----

    public int UserCameraControl(int userId, int bOpen) {
        synchronized (online) {
            cameraState.put(key(userId), bOpen);
            return 0;
        }
    }

    public int UserSpeakControl(int userId, int bOpen) {
        synchronized (online) {
            speakState.put(key(userId), bOpen);
            return 0;
        }
    }

    /** The video (9) or audio (10) bitrate of a user in this room whose camera (speaker) is open. */
    public int QueryUserStateInt(int userId, int infoName) {
        synchronized (online) {
            AnyChatCoreSDK user = roomMate(userId);
            if (user == null) {
                return 0;
            }
            if (infoName == INFO_VIDEO_BITRATE && user.cameraState.get(SELF) == 1) {
                return VIDEO_BITRATE;
            }
            if (infoName == INFO_AUDIO_BITRATE && user.speakState.get(SELF) == 1) {
                return AUDIO_BITRATE;
            }
            return 0;
        }
    }

    /** The video height of a user in this room whose camera is open, else 0. */
    public int GetUserVideoHeight(int userId) {
        synchronized (online) {
            AnyChatCoreSDK user = roomMate(userId);
            return user != null && user.cameraState.get(SELF) == 1 ? VIDEO_HEIGHT : 0;
        }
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
    public int StreamRecordCtrlEx(final int userId, int bStartRecord, final int flags,
                                  final int param, final String userStr) {
        final int elapse;
        synchronized (online) {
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
            elapse = (int) ((SystemClock.elapsedRealtime() - started) / 1000);
        }
        post(() -> {
            AnyChatRecordEvent e = recordEvent;
            if (e != null) {
                e.OnAnyChatRecordEvent(userId, 0, "", elapse, flags, param, userStr);
            }
        });
        return 0;
    }

    // ---- call signalling ----

    /** Sends a call signal to another user through the server (see the top of this file). */
    public int VideoCallControl(int dwEventType, int dwUserId, int dwErrorCode, int dwFlags,
                                int dwParam, String szUserStr) {
        synchronized (online) {
            if (!loggedIn || dwUserId == selfUserId) {
                return ERROR_STATE;
            }
            AnyChatCoreSDK peer = online.get(dwUserId);
            if (dwEventType == CALL_REQUEST) {
                if (peer == null || peer.callPeer != null || peer.roomId != -1) {
                    callEvent(CALL_REPLY, dwUserId, peer == null ? ERROR_TARGET_OFFLINE : ERROR_TARGET_BUSY,
                            dwFlags, dwParam, "");
                } else {
                    callPeer = dwUserId;
                    peer.callPeer = selfUserId;
                    peer.callEvent(CALL_REQUEST, selfUserId, 0, dwFlags, dwParam, szUserStr);
                }
            } else if (dwEventType == CALL_REPLY && peer != null) {
                boolean between = Integer.valueOf(dwUserId).equals(callPeer)
                        && Integer.valueOf(selfUserId).equals(peer.callPeer);
                if (between) {
                    callPeer = null;
                    peer.callPeer = null;
                }
                peer.callEvent(CALL_REPLY, selfUserId, dwErrorCode, dwFlags, dwParam, szUserStr);
                if (between && dwErrorCode == 0) {
                    int room = ++lastRoomId;
                    peer.callEvent(CALL_START, selfUserId, 0, dwFlags, room, szUserStr);
                    callEvent(CALL_START, dwUserId, 0, dwFlags, room, szUserStr);
                }
            } else if (dwEventType == CALL_END && peer != null) {
                peer.callEvent(CALL_END, selfUserId, 0, dwFlags, dwParam, szUserStr);
            }
            return 0;
        }
    }

    // ---- the server's side (called holding the lock) ----

    private void signOut() {
        if (roomId != -1) {
            leave();
        }
        if (online.get(selfUserId) == this) {
            online.remove(selfUserId);
        }
        AnyChatCoreSDK peer = callPeer == null ? null : online.get(callPeer);
        if (peer != null && Integer.valueOf(selfUserId).equals(peer.callPeer)) {
            peer.callPeer = null;
        }
        callPeer = null;
        loggedIn = false;
        cameraState.clear();
        speakState.clear();
        recordStart.clear();
    }

    private void leave() {
        int left = roomId;
        roomId = -1;
        cameraState.clear();
        speakState.clear();
        for (AnyChatCoreSDK other : inRoom(left)) {
            other.userAtRoom(selfUserId, false);
        }
    }

    private List<AnyChatCoreSDK> inRoom(int room) {
        List<AnyChatCoreSDK> users = new ArrayList<>();
        for (AnyChatCoreSDK user : online.values()) {
            if (user != this && user.roomId == room) {
                users.add(user);
            }
        }
        return users;
    }

    /** The signed-in user of that id when it is in this session's room, else null. */
    private AnyChatCoreSDK roomMate(int userId) {
        AnyChatCoreSDK user = online.get(userId);
        return user != null && user != this && roomId != -1 && user.roomId == roomId ? user : null;
    }

    private void userAtRoom(final int userId, final boolean enter) {
        post(() -> {
            AnyChatBaseEvent e = baseEvent;
            if (e != null) {
                e.OnAnyChatUserAtRoomMessage(userId, enter);
            }
        });
    }

    private void callEvent(final int type, final int userId, final int error, final int flags,
                           final int param, final String userStr) {
        post(() -> {
            AnyChatVideoCallEvent e = videoCallEvent;
            if (e != null) {
                e.OnAnyChatVideoCallEvent(type, userId, error, flags, param, userStr);
            }
        });
    }

    private int key(int userId) {
        return userId == selfUserId ? SELF : userId;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

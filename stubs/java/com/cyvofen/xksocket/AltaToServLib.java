// Stand-in for the in-house socket library com.cyvofen.xksocket (AltaToServLib), which is not
// available here. Written from StartActivity.login() and CallOutActivity.callout().
// It opens no socket. The device token is this install's own random id, kept in
// SharedPreferences; loginWithSign keeps the signed-in state. No patient device can connect to
// this machine, so requestVideo answers, on the main thread, through the listener's others():
// "3003" (device not online, which CallOutActivity handles by pushing a notice) once signed in,
// "3004" (request failed) before that.
package com.cyvofen.xksocket;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.UUID;

public class AltaToServLib {

    private static final String PREFS = "xksocket_standin";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String CODE_DEVICE_OFFLINE = "3003";
    private static final String CODE_REQUEST_FAILED = "3004";

    private static AltaToServLib instance;

    private String deviceToken;
    private String loginSign;

    public interface VideoCallResponseListener {
        void accept(String deviceToken);

        void refuse(String msg);

        void unsupported(String msg);

        void others(String code, String msg);
    }

    public static synchronized AltaToServLib getInstance() {
        if (instance == null) {
            instance = new AltaToServLib();
        }
        return instance;
    }

    /** This install's device token; the second argument (the callers pass "") is not used. */
    public synchronized String getDeviceToken(Context context, String userId) {
        if (deviceToken == null) {
            SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String id = sp.getString(KEY_DEVICE_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                sp.edit().putString(KEY_DEVICE_ID, id).commit();
            }
            deviceToken = id;
        }
        return deviceToken;
    }

    /** Signs this device in with the sign the app's server issued for its token. */
    public synchronized void loginWithSign(Context context, String sign) {
        loginSign = TextUtils.isEmpty(sign) ? null : sign;
    }

    public void requestVideo(String appId, String account, String token, String msg,
                             final VideoCallResponseListener listener) {
        final boolean signedIn;
        synchronized (this) {
            signedIn = loginSign != null;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!signedIn) {
                    listener.others(CODE_REQUEST_FAILED, "视频服务未登录，无法发起视频请求");
                } else {
                    listener.others(CODE_DEVICE_OFFLINE, "对方设备不在线");
                }
            }
        });
    }
}

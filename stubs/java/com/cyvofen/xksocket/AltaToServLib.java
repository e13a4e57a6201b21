// Stand-in for the in-house socket library com.cyvofen.xksocket (AltaToServLib), which is not
// available here. Written from StartActivity.login() and CallOutActivity.callout().
// The device token is this install's own random id, kept in SharedPreferences; loginWithSign
// keeps the sign the app's server issued for it. requestVideo asks the socket server (the backend
// stand-in's xksocket/requestVideo, reached through the config's `local` setting) for the called
// device; the device answers from its state there, and the answer comes on the main thread:
// accept(token), refuse, unsupported, or others(code, msg) with "3003" (device not online) or
// "3004" (request failed: not signed in, or the server not reached).
package com.cyvofen.xksocket;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.UUID;

import cyvofen.client.AppConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AltaToServLib {

    private static final String PREFS = "xksocket_standin";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String SERVER = "http://socket.clinic-gateway.example/xksocket/requestVideo";
    private static final String CODE_ACCEPTED = "0";
    private static final String CODE_REFUSED = "3001";
    private static final String CODE_UNSUPPORTED = "3002";
    private static final String CODE_REQUEST_FAILED = "3004";

    private static AltaToServLib instance;
    private final OkHttpClient client = new OkHttpClient();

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

    /** Asks the device of token for video with msg; the answer goes to listener (see the top). */
    public void requestVideo(String appId, String account, String token, String msg,
                             final VideoCallResponseListener listener) {
        final String deviceId;
        final String sign;
        synchronized (this) {
            deviceId = deviceToken;
            sign = loginSign;
        }
        HttpUrl url = HttpUrl.parse(AppConfig.local(SERVER));
        if (sign == null || url == null) {
            answer(listener, CODE_REQUEST_FAILED, "视频服务未登录，无法发起视频请求", "");
            return;
        }
        url = url.newBuilder().addQueryParameter("appId", appId).addQueryParameter("deviceId", deviceId)
                .addQueryParameter("sign", sign).addQueryParameter("account", account)
                .addQueryParameter("token", token == null ? "" : token)
                .addQueryParameter("msg", msg).build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(listener, CODE_REQUEST_FAILED, "视频服务连接失败", "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JsonObject result = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    JsonElement data = result.get("data");
                    answer(listener, result.get("code").getAsString(), result.get("msg").getAsString(),
                            data == null || data.isJsonNull() ? "" : data.getAsString());
                } catch (RuntimeException e) {
                    answer(listener, CODE_REQUEST_FAILED, "视频服务返回数据错误", "");
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void answer(final VideoCallResponseListener listener, final String code,
                               final String msg, final String token) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (CODE_ACCEPTED.equals(code)) {
                listener.accept(token);
            } else if (CODE_REFUSED.equals(code)) {
                listener.refuse(msg);
            } else if (CODE_UNSUPPORTED.equals(code)) {
                listener.unsupported(msg);
            } else {
                listener.others(code, msg);
            }
        });
    }
}

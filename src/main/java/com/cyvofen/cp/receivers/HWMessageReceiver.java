/*
 * Handles Huawei push callbacks for the SDK. A received token is passed to
 * ServiceProvider.bindThirdService so the server can address this device. When a notification or
 * one of its buttons is opened, the system notification is dismissed and an app-local broadcast
 * carries the NOTIFICATION_OPENED event and the message body to the app's XKCPReceiver subclass.
 * Raw pass-through messages are only logged.
 */
package com.cyvofen.cp.receivers;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;
import com.cyvofen.cp.ServiceProvider;
import com.cyvofen.cp.XKCPClient;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 华为推送消息BroadcastReceiver
 */
public class HWMessageReceiver extends PushEventReceiver {
    private static final String TAG = "[XKCP]HUAWEI PUSH";

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // belongId is read only to be logged; only the token is handed on.
        String belongId = extras.getString("belongId");
        String content = "获取token和belongId成功，token = " + token + ",belongId = " + belongId;
        Log.i(TAG, content);
        ServiceProvider.bindThirdService(token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            String content = "收到一条Push消息： " + new String(msg, "UTF-8");
            Log.i(TAG, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false leaves the message unconsumed; its bytes are only logged.
        return false;
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        Log.i(TAG, event.toString());
        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event)
                || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // A missing id defaults to 0, and the check below then skips the cancel.
            int notifyId = extras.getInt("pushNotifyId", 0);
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
            Log.d(TAG, "Notification has opened!");
            String appId = XKCPClient.getAppId();
            if (appId != null) {
                // The action is built from the app id with dashes removed, so the app id "ab-cd"
                // targets "abcd.XKCPReceiver". The receiver must be registered under that exact
                // action.
                String action = appId.replaceAll("-", "") + ".XKCPReceiver";
                Intent intent = new Intent();
                intent.setAction(action);
                intent.putExtra(Constants.EVENT, Constants.Event.NOTIFICATION_OPENED.name());
                String pushMsg = extras.getString("pushMsg");
                String body = pushMsg;
                try {
                    // Expects a JSON array whose first object has a "body" string; if parsing
                    // fails, the raw pushMsg is sent instead.
                    body = new JSONArray(pushMsg).getJSONObject(0).getString("body");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra(Constants.NOTIFICATION_BODY, body);
                // Restricting the intent to the host app's package keeps the broadcast from
                // reaching other apps.
                intent.setPackage(XKCPClient.getContext().getPackageName());
                XKCPClient.getContext().sendBroadcast(intent);
            }
        }
        // Every event, opened or not, still goes on to the parent handler.
        super.onEvent(context, event, extras);
    }
}

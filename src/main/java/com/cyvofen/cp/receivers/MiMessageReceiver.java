/*
 * Handles Xiaomi push callbacks for the SDK. Arrived and clicked notifications are each turned
 * into an app-local broadcast that holds the event name and the raw message content, and the app's
 * XKCPReceiver subclass receives it. A successful registration result supplies the token, which is
 * passed to ServiceProvider.bindThirdService. Other command results are only logged.
 */
package com.cyvofen.cp.receivers;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.xiaomi.mipush.sdk.ErrorCode;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.cyvofen.cp.ServiceProvider;
import com.cyvofen.cp.XKCPClient;

import java.util.List;

/**
 * 小米推送消息BroadcastReceiver
 */
public class MiMessageReceiver extends PushMessageReceiver {
    private static final String TAG = "[XKCP]MI PUSH";

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.d(TAG, "Notification has arrived!");
        String appId = XKCPClient.getAppId();
        // With no app id set, no broadcast is sent and the notification is dropped silently.
        if (appId != null) {
            // Dashes are stripped from the app id, so "ab-cd" yields the action
            // "abcd.XKCPReceiver", matching the Huawei receiver.
            String action = appId.replaceAll("-", "") + ".XKCPReceiver";
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra(Constants.EVENT, Constants.Event.NOTIFICATION_ARRIVED.name());
            // The content is passed on unparsed; XKCPReceiver expects it to be a JSON object.
            intent.putExtra(Constants.NOTIFICATION_BODY, message.getContent());
            // Sends through XKCPClient's stored context rather than the callback's, so XKCPClient
            // must already be initialised.
            intent.setPackage(XKCPClient.getContext().getPackageName());
            XKCPClient.getContext().sendBroadcast(intent);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.d(TAG, "Notification has opened!");
        String appId = XKCPClient.getAppId();
        if (appId != null) {
            String action = appId.replaceAll("-", "") + ".XKCPReceiver";
            Intent intent = new Intent();
            intent.setAction(action);
            intent.putExtra(Constants.EVENT, Constants.Event.NOTIFICATION_OPENED.name());
            intent.putExtra(Constants.NOTIFICATION_BODY, message.getContent());
            intent.setPackage(XKCPClient.getContext().getPackageName());
            XKCPClient.getContext().sendBroadcast(intent);
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.i(TAG, message.toString());
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // A failed registration only logs the code, and no token is bound.
        if (message.getResultCode() != ErrorCode.SUCCESS) {
            Log.w(TAG, "register failed, code=" + message.getResultCode());
            return;
        }
        List<String> arguments = message.getCommandArguments();
        // The token is the first command argument; a null, empty or null-first list is ignored.
        if (arguments == null || arguments.isEmpty() || arguments.get(0) == null) {
            return;
        }
        String token = arguments.get(0);
        Log.d(TAG, "token=" + token);
        ServiceProvider.bindThirdService(token);
    }

}

/*
 * Base class the host app extends to receive push notifications from either vendor. onReceive
 * reads the broadcast sent by the vendor receivers, parses the JSON body into an XKCPMessage, and
 * calls the abstract arrived or opened method that matches the event extra.
 */
package com.cyvofen.cp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvofen.cp.XKCPMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息接收者
 * 华为和小米的消息均通过本类的继承类XKCPReceiver来接收
 */
public abstract class XKCPReceiver extends BroadcastReceiver {
    /**
     * Declared final so that subclasses can only implement the two event callbacks, which keeps
     * parsing in one place.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        String notificationBody = intent.getStringExtra(Constants.NOTIFICATION_BODY);
        XKCPMessage xkcpMessage = new XKCPMessage();
        // Fields are read in order, and a missing key or a non-JSON body stops parsing at that
        // point. The message is still delivered, with any later fields left unset.
        try {
            JSONObject jsonObject = new JSONObject(notificationBody);
            xkcpMessage.setAppId(jsonObject.getString("appId"));
            xkcpMessage.setUserId(jsonObject.getString("userId"));
            xkcpMessage.setTitle(jsonObject.getString("title"));
            xkcpMessage.setSummary(jsonObject.getString("summary"));
            xkcpMessage.setBody(jsonObject.getString("body"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // valueOf throws IllegalArgumentException for an unknown name and NullPointerException
        // when the extra is absent.
        Constants.Event event = Constants.Event.valueOf(intent.getStringExtra(Constants.EVENT));
        switch (event) {
            case NOTIFICATION_ARRIVED:
                onNotificationArrived(context, xkcpMessage);
                break;
            case NOTIFICATION_OPENED:
                onNotificationOpened(context, xkcpMessage);
                break;
        }
    }

    /**
     * 通知到达
     * @param context Context
     * @param message XKCPMessage
     */
    public abstract void onNotificationArrived(Context context, XKCPMessage message);

    /**
     * 通知打开
     * @param context Context
     * @param message XKCPMessage
     */
    public abstract void onNotificationOpened(Context context, XKCPMessage message);
}

// Stand-in for the Huawei push SDK's PushReceiver (com.huawei.android.pushagent), which is not
// available here. Written from HWMessageReceiver (through api.PushEventReceiver). A broadcast
// receiver that turns the push service's broadcasts into calls:
//   ACTION_TOKEN   (extra EXTRA_TOKEN)        -> onToken(context, token, extras)
//   ACTION_MESSAGE (extra EXTRA_MESSAGE bytes) -> onPushMsg(context, bytes, extras)
//   ACTION_EVENT   (extra EXTRA_EVENT, an Event name; the rest of the extras as the vendor sends
//                   them, e.g. "pushNotifyId", "pushMsg") -> onEvent(context, event, extras)
// The app's manifest declares its subclass as a <receiver> with these three actions.
package com.huawei.android.pushagent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {

    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_MESSAGE = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_EVENT = "com.huawei.android.push.intent.CLICK";
    public static final String EXTRA_TOKEN = "device_token";
    public static final String EXTRA_MESSAGE = "msg_data";
    public static final String EXTRA_EVENT = "event_type";

    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (ACTION_TOKEN.equals(action)) {
            onToken(context, extras.getString(EXTRA_TOKEN), extras);
        } else if (ACTION_MESSAGE.equals(action)) {
            byte[] msg = extras.getByteArray(EXTRA_MESSAGE);
            onPushMsg(context, msg != null ? msg : new byte[0], extras);
        } else if (ACTION_EVENT.equals(action)) {
            String name = extras.getString(EXTRA_EVENT);
            if (name != null) {
                onEvent(context, Event.valueOf(name), extras);
            }
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    /** Returns whether the message was handled. */
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }
}

// Stand-in for the Xiaomi MiPush SDK's PushMessageReceiver (com.xiaomi.mipush.sdk), which is not
// available here. Written from MiMessageReceiver, which extends it. A broadcast receiver that
// turns the push service's broadcasts into calls:
//   ACTION_RECEIVE_MESSAGE + EXTRA_COMMAND (MiPushCommandMessage) -> onReceiveRegisterResult for
//       "register", else onCommandResult
//   ACTION_RECEIVE_MESSAGE + EXTRA_MESSAGE (MiPushMessage)        -> onNotificationMessageClicked
//   ACTION_MESSAGE_ARRIVED + EXTRA_MESSAGE (MiPushMessage)        -> onNotificationMessageArrived
// The app's manifest declares its subclass as a <receiver> with these two actions.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    public static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    public static final String EXTRA_COMMAND = "mipush_command";
    public static final String EXTRA_MESSAGE = "mipush_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Object command = intent.getSerializableExtra(EXTRA_COMMAND);
        Object message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (ACTION_RECEIVE_MESSAGE.equals(action)) {
            if (command instanceof MiPushCommandMessage) {
                MiPushCommandMessage c = (MiPushCommandMessage) command;
                if (MiPushClient.COMMAND_REGISTER.equals(c.command())) {
                    onReceiveRegisterResult(context, c);
                } else {
                    onCommandResult(context, c);
                }
            } else if (message instanceof MiPushMessage) {
                onNotificationMessageClicked(context, (MiPushMessage) message);
            }
        } else if (ACTION_MESSAGE_ARRIVED.equals(action) && message instanceof MiPushMessage) {
            onNotificationMessageArrived(context, (MiPushMessage) message);
        }
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}

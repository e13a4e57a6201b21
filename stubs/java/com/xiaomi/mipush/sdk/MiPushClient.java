// Stand-in for the Xiaomi MiPush SDK's MiPushClient (com.xiaomi.mipush.sdk), which is not
// available here. Written from XKCPClient.start(). There is no push service on this machine:
// registerPush gives this install a registration id of its own (a random UUID kept in
// SharedPreferences) and hands it to the app's PushMessageReceiver subclass the way the SDK does,
// as a broadcast to this package (action PushMessageReceiver.ACTION_RECEIVE_MESSAGE carrying a
// "register" MiPushCommandMessage whose first argument is the id), which the receiver turns into
// onReceiveRegisterResult(context, message).
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Collections;
import java.util.UUID;

public class MiPushClient {

    static final String COMMAND_REGISTER = "register";

    private static final String PREFS = "mipush_standin";
    private static final String KEY_REG_ID = "reg_id";

    /** The app id and key name the app at the push service; without them nothing is registered. */
    public static void registerPush(Context context, String appID, String appKey) {
        if (TextUtils.isEmpty(appID) || TextUtils.isEmpty(appKey)) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        MiPushCommandMessage message = new MiPushCommandMessage(COMMAND_REGISTER,
                Collections.singletonList(regId(app)), ErrorCode.SUCCESS);
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(app.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_COMMAND, message);
        app.sendBroadcast(intent);
    }

    private static synchronized String regId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_REG_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString(KEY_REG_ID, id).commit();
        }
        return id;
    }
}

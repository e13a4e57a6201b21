// Stand-in for the Huawei push SDK's PushManager (com.huawei.android.pushagent), which is not
// available here. Written from XKCPClient.start(). There is no push service on this machine:
// requestToken gives this install a token of its own (a random UUID kept in SharedPreferences)
// and hands it to the app's PushReceiver subclass the way the SDK does, as a broadcast to this
// package (action PushReceiver.ACTION_TOKEN, extra PushReceiver.EXTRA_TOKEN), which the
// receiver turns into onToken(context, token, extras).
package com.huawei.android.pushagent;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    private static final String PREFS = "huawei_push_standin";
    private static final String KEY_TOKEN = "token";

    public static void requestToken(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Intent intent = new Intent(PushReceiver.ACTION_TOKEN);
        intent.setPackage(app.getPackageName());
        intent.putExtra(PushReceiver.EXTRA_TOKEN, installToken(app));
        app.sendBroadcast(intent);
    }

    private static synchronized String installToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = sp.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }
}

// Stand-in for the IPVT meeting SDK's phone-line manager (proprietary, absent here). It keeps the
// state of the engine's lines and, as the SDK does, announces each change of a line with the
// broadcast "com.action.ipvt.sdk.call.state.change" (extra "call_type"). No media.
package com.cynonex.xmeeting.call;

import android.content.Context;
import android.content.Intent;

import com.cynonex.xmeeting.enums.LineStateEnum;
import com.cynonex.xmeeting.enums.LineTypeEnum;
import com.cynonex.xmeeting.phone.base.PhoneLine;

public class PhoneLineManager {
    private static PhoneLineManager instance;
    private final PhoneLine[] lines = {new PhoneLine(), new PhoneLine()};
    private Context context;

    public static synchronized PhoneLineManager getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneLineManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    static synchronized PhoneLineManager current() {
        return instance;
    }

    public PhoneLine getLine(int line) {
        return lines[line];
    }

    void setLineState(int line, LineStateEnum state, int errorCode) {
        lines[line].state = state.getState();
        lines[line].errorCode = errorCode;
        Intent intent = new Intent("com.action.ipvt.sdk.call.state.change");
        intent.putExtra("call_type", LineTypeEnum.TYPE_CALL);
        context.sendBroadcast(intent);
    }

    void sendNumberError() {
        context.sendBroadcast(new Intent("com.action.ipvt.sdk.number.error"));
    }
}

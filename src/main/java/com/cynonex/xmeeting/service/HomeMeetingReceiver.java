package com.cynonex.xmeeting.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * The meeting's broadcasts for HomeMeetingService: a user toast ("toast_msg", "toast_user_name")
 * and the meeting's status map ("meeting_status").
 */
class HomeMeetingReceiver extends BroadcastReceiver {
    final HomeMeetingService service;

    HomeMeetingReceiver(HomeMeetingService s) {
        service = s;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        service.showToastFromIntent(intent);
        service.applyMeetingStatus((Map<Integer, String>) intent.getSerializableExtra("meeting_status"), intent);
    }
}

/*
 * Handles a user opening a push notification. It logs the message and lets the callback registered
 * in XKPushUtil turn the body into a Notification. It then shows that Notification if its
 * isShowNotification flag is set.
 */
package com.cyvofen.xkpush

import android.app.PendingIntent
import android.content.Context
import android.util.Log

import com.cyvofen.Notification
import com.cyvofen.cp.XKCPMessage
import com.cyvofen.cp.receivers.XKCPReceiver

class XKPushReceiver : XKCPReceiver() {

    private val TAG = "XKCP"
    override fun onNotificationOpened(context: Context?, message: XKCPMessage?) {
        Log.i(TAG, "Notification Arrived summary -> ${message?.summary}")
        Log.i(TAG, "Notification Arrived body -> ${message?.body}")
        Log.i(TAG, "Notification Arrived title -> ${message?.title}")
        // With no callback set, only the logging happens; a null message is passed on with an
        // empty body.
        XKPushUtil.gCallback?.let {
            val notification: Notification = it.intercept(XKPushMessage(message?.body ?: ""))
            if (notification.isShowNotification) {
                // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching earlier PendingIntent
                // and gives it this intent's extras.
                NotificationUtil.showNotification2(context,
                        PendingIntent.getActivity(context, 0, notification.intent, PendingIntent.FLAG_UPDATE_CURRENT),
                        notification.title,
                        notification.content,
                        notification.icon,
                        notification.isVibrateEnabled,
                        notification.isSoundEnabled)
            }
        }
    }

    override fun onNotificationArrived(context: Context?, message: XKCPMessage?) {
    }
}

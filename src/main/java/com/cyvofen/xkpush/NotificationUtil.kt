/*
 * Posts an auto-cancelling notification that opens the given PendingIntent, and a null context
 * shows nothing. From Android 8 the sound and vibration switches select a channel; below that they
 * become Notification default flags.
 */
package com.cyvofen.xkpush

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.support.v4.app.NotificationCompat

/**
 * 显示推送通知，声音与振动按设置开关
 */
object NotificationUtil {
    private const val CHANNEL_ID = "xkpush"

    @JvmStatic
    fun showNotification2(context: Context?, intent: PendingIntent?, title: String?, content: String?,
                          icon: Int, vibrate: Boolean, sound: Boolean) {
        if (context == null) return
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // from Android 8 on a channel decides sound and vibration: one channel for each pair of switches
        val channel = CHANNEL_ID + (if (sound) "" else "_silent") + (if (vibrate) "" else "_still")
        // The channel is created only when absent, because the system fixes a channel's sound and
        // vibration once it exists. For example, sound off and vibrate on gives xkpush_silent, and
        // both off gives xkpush_silent_still.
        if (Build.VERSION.SDK_INT >= 26 && nm.getNotificationChannel(channel) == null) {
            nm.createNotificationChannel(NotificationChannel(channel, title ?: channel, NotificationManager.IMPORTANCE_DEFAULT).apply {
                if (!sound) setSound(null, null)
                enableVibration(vibrate)
            })
        }
        var defaults = 0
        if (vibrate) defaults = defaults or android.app.Notification.DEFAULT_VIBRATE
        if (sound) defaults = defaults or android.app.Notification.DEFAULT_SOUND
        val builder = NotificationCompat.Builder(context, channel)
                .setSmallIcon(if (icon != 0) icon else context.applicationInfo.icon)
                .setContentTitle(title)
                .setContentText(content)
                .setDefaults(defaults)
                .setAutoCancel(true)
                .setContentIntent(intent)
        // The id is the current time in milliseconds cut to 32 bits, so each call normally adds a
        // notification instead of replacing one.
        nm.notify(System.currentTimeMillis().toInt(), builder.build())
    }
}

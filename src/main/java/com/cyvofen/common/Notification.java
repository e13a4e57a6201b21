/*
 * Posts a status-bar notification in three variants, each gated by settings read from
 * AppSettingUtil. All three set the same icons, priority, title, text and tap intent, then differ
 * in how they alert the user. showNotification sets sound only when not-disturb is off,
 * showNotification2 adds a full-screen intent on Lollipop and later, and showNotification3 plays
 * the sound itself through a MediaPlayer. All three post with id 1, so each new one replaces the
 * previous notification.
 */
package com.cyvofen.common;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.io.IOException;

/**
 * Description: 通知显示类
 */
public class Notification {

    /**
     * 显示通知信息
     *
     * @param context 上下文
     * @param intent  点击通知栏是打开的页面
     * @param title   标题栏
     * @param text    内容
     */
    public static void showNotification(Context context, PendingIntent intent, String title, String text) {
        // When notifications are switched off, nothing is built or posted and no sound or
        // vibration setting is read.
        if (AppSettingUtil.isNotificationEnable(context)) {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            // Public visibility shows the full title and text on the lock screen.
            mBuilder
                    // 设置必须参数
                    .setSmallIcon(R.drawable.icon_notification)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentIntent(intent)
                    .setAutoCancel(true);

            // The ticker shows the message text in the status bar as the notification arrives, on
            // versions that display tickers.
            mBuilder.setContentIntent(intent).setTicker(text);

            // 消息通知免打扰
            if (!AppSettingUtil.isNotDisturbEnable(context)) {
                // 声音提醒是否已开启
                if (AppSettingUtil.isNotificationSoundEnable(context)) {
                    // Sound is set only when the not-disturb flag is false and the sound switch is
                    // on. The flag reads true when nothing is stored, so no sound is set until
                    // some other string is saved under NOTDISTURB.
                    Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    mBuilder.setSound(alarmSound);
                }
            }
            // 震动提醒是否已开启
            if (AppSettingUtil.isNotificationVibrationEnable(context)) {
                // The pattern is in milliseconds: no delay, vibrate 500, pause 100, vibrate 500.
                // It is applied whatever the not-disturb flag says.
                mBuilder.setVibrate(new long[]{0, 500, 100, 500});
            }
            android.app.Notification notification = mBuilder.build();
            NotificationManager nm = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
            nm.notify(1, notification);
        }
    }

    /**
     * 显示悬浮通知窗
     */
    public static void showNotification2(
            Context context,
            PendingIntent intent,
            String title,
            String text) {
        if (AppSettingUtil.isNotificationEnable(context)) {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            mBuilder
                    // 设置必须参数
                    .setSmallIcon(R.drawable.icon_notification)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentIntent(intent)
                    .setAutoCancel(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // With highPriority true, this asks the system to present the intent as a
                // full-screen or heads-up alert. Older versions fall back to the ticker.
                mBuilder.setFullScreenIntent(intent, true);
            } else {
                mBuilder.setContentIntent(intent).setTicker(text);
            }

            // 声音提醒是否已开启
            if (AppSettingUtil.isNotificationSoundEnable(context)) {
                // Unlike showNotification, this method ignores the not-disturb flag for sound.
                Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                mBuilder.setSound(alarmSound);
            } // 震动提醒是否已开启
            if (AppSettingUtil.isNotificationVibrationEnable(context)) {
                mBuilder.setVibrate(new long[]{0, 500, 100, 500});
            }
            android.app.Notification notification = mBuilder.build();
            // Overwrites defaults after build: DEFAULT_SOUND when the sound switch is on,
            // otherwise 0, which clears any default flag the builder set.
            notification.defaults = AppSettingUtil.isNotificationSoundEnable(context) ? android.app.Notification.DEFAULT_SOUND : 0;
            NotificationManager nm = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
            nm.notify(1, notification);
        }
    }

    /**
     * 显示通知栏，提示音通过MediaPlayer播放
     */
    public static void showNotification3(
            Context context,
            PendingIntent intent,
            String title,
            String text) {
        if (AppSettingUtil.isNotificationEnable(context)) {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            mBuilder
                    // 设置必须参数
                    .setSmallIcon(R.drawable.icon_notification)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentIntent(intent)
                    .setAutoCancel(true);

            mBuilder.setContentIntent(intent).setTicker(text);
            // 声音提醒是否已开启
            if (AppSettingUtil.isNotificationSoundEnable(context)) {
                // A new player for each notification plays the default notification sound directly
                // rather than attaching it to the notification.
                MediaPlayer mp = new MediaPlayer();
                boolean started = false;
                try {
                    // A freshly created player is not playing, so this branch runs on the first
                    // pass.
                    if (!mp.isPlaying()) {
                        mp.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                        mp.prepare();
                        // The player releases itself once playback ends. A started player is freed
                        // here and an unstarted one by the finally block, never both.
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer player) {
                                player.release();
                            }
                        });
                        mp.start();
                        started = true;
                    }
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                finally {
                    // Covers an IOException from setDataSource or prepare; other exceptions still
                    // release the player here before they propagate.
                    if (!started) {
                        mp.release();
                    }
                }

            } // 震动提醒是否已开启
            if (AppSettingUtil.isNotificationVibrationEnable(context)) {
                mBuilder.setVibrate(new long[]{0, 500, 100, 500});
            }
            android.app.Notification notification = mBuilder.build();
            // With the sound switch on, the DEFAULT_SOUND flag is set in addition to the
            // MediaPlayer playback above.
            notification.defaults = AppSettingUtil.isNotificationSoundEnable(context) ? android.app.Notification.DEFAULT_SOUND : 0;
            NotificationManager nm = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
            nm.notify(1, notification);
        }
    }
}

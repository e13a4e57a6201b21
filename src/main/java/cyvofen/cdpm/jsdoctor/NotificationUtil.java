/*
 * Posts a status bar notification in three variants that share one base. Each returns at once when
 * notifications are off in app settings. Otherwise each uses the same icons, title, text and tap
 * intent, cancels itself on tap, and posts under id 1, so a new notification replaces the previous
 * one. They differ in sound handling: showNotification honours do-not-disturb, showNotification2
 * also raises a full-screen intent on newer systems, and showNotification3 plays the sound itself
 * through a MediaPlayer and builds on the "default" channel id.
 */
package cyvofen.cdpm.jsdoctor;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.io.IOException;

import cyvofen.com.im.util.AppSettingUtil;

/**
 * 状态栏通知
 */
public final class NotificationUtil {

    /**
     * 显示状态栏通知
     *
     * @param context 上下文对象
     * @param intent  点击通知后跳转的intent
     * @param title   标题
     * @param message 消息内容
     */
    public static void showNotification(Context context, PendingIntent intent, String title, String message) {
        // Settings are read on each call, so a change takes effect with the next notification.
        if (!AppSettingUtil.isNotificationEnable(context)) return;
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.icon_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
                .setPriority(Notification.PRIORITY_MAX)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(intent)
                // 从通知栏删除消息(若有点击事件追加Flag：PendingIntent.FLAG_UPDATE_CURRENT)
                .setAutoCancel(true);
        // The ticker repeats the message. Below, sound is added only when do-not-disturb is off
        // and sound is enabled. Vibration ignores do-not-disturb; its pattern {0,500,100,500}
        // means no delay, 500 ms on, 100 ms off, 500 ms on.
        builder.setContentIntent(intent).setTicker(message);

        //免打扰设置
        boolean isNotDisturb = AppSettingUtil.isNotDisturbEnable(context);
        //声音
        if (!isNotDisturb && AppSettingUtil.isNotificationSoundEnable(context))
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        //震动
        if (AppSettingUtil.isNotificationVibrationEnable(context))
            builder.setVibrate(new long[]{0, 500, 100, 500});

        final Notification note = builder.build();
        // The fixed id 1 makes this notification replace any earlier one from this class instead
        // of stacking.
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // ID 区别不同的Notification
        notificationManager.notify(1, note);
    }

    public static void showNotification2(Context context, PendingIntent intent, String title, String message) {
        if (!AppSettingUtil.isNotificationEnable(context)) return;
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.icon_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
                .setPriority(Notification.PRIORITY_MAX)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(intent)
                // 从通知栏删除消息(若有点击事件追加Flag：PendingIntent.FLAG_UPDATE_CURRENT)
                .setAutoCancel(true);
        // On API 21 and up, the same intent also becomes a high-priority full-screen intent. Below
        // that only the ticker is added, since the content intent was already set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 21 代表 5.0
            builder.setFullScreenIntent(intent, true);
        } else builder.setContentIntent(intent).setTicker(message);

        //声音
        if (AppSettingUtil.isNotificationSoundEnable(context))
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        //震动
        if (AppSettingUtil.isNotificationVibrationEnable(context))
            builder.setVibrate(new long[]{0, 500, 100, 500});


        final Notification note = builder.build();
        // Assigning defaults replaces the whole field with DEFAULT_SOUND on top of the setSound
        // call. This variant makes no do-not-disturb check.
        if (AppSettingUtil.isNotificationSoundEnable(context))
            note.defaults = Notification.DEFAULT_SOUND;
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(1, note);
    }

    public static void showNotification3(Context context, PendingIntent intent, String title, String message) {
        if (!AppSettingUtil.isNotificationEnable(context)) return;
        String id = "default";
        // The builder gets the channel id "default", which the other two variants do not pass.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, id);
        builder.setSmallIcon(R.drawable.icon_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
                .setPriority(Notification.PRIORITY_MAX)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(intent)
                // 从通知栏删除消息(若有点击事件追加Flag：PendingIntent.FLAG_UPDATE_CURRENT)
                .setAutoCancel(true)
                .setTicker(message);

        //声音
        if (AppSettingUtil.isNotificationSoundEnable(context)) {
            // A new player is made on every call and plays the default notification sound
            // directly, apart from the notification itself.
            MediaPlayer mediaPlayer = new MediaPlayer();
            boolean started = false;
            try {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.setDataSource(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                    mediaPlayer.prepare();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Released when playback ends, since nothing else keeps the player.
                            mp.release();
                        }
                    });
                    mediaPlayer.start();
                    started = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // started stays false if setDataSource or prepare fails, so the player is released
                // here. Once start succeeds, release is left to the completion listener.
                if (!started) mediaPlayer.release();
            }
        }
        //震动
        if (AppSettingUtil.isNotificationVibrationEnable(context))
            builder.setVibrate(new long[]{0, 500, 100, 500});


        final Notification note = builder.build();
        // As in showNotification2, defaults are also set to DEFAULT_SOUND when sound is on.
        if (AppSettingUtil.isNotificationSoundEnable(context))
            note.defaults = Notification.DEFAULT_SOUND;
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(1, note);
    }

}

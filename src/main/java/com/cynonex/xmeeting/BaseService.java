/*
 * Keeps a started service in the foreground with an ongoing notification whose text is the calling
 * label plus the current call name, and whose tap opens the meeting screen. startBaseService and
 * stopBaseService start and stop it with plain intents. onCreate stores the running object in the
 * static instance field, which both notification builders read. Because of that, the builders only
 * work after onCreate has run. Each start command rebuilds the notification: the channel builder
 * on API 26 and up, the legacy builder below that.
 */
package com.cynonex.xmeeting;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import com.cynonex.xmeeting.common.Log;
import com.cynonex.xmeeting.session.MeetingSession;
import com.cynonex.xmeeting.ui.meeting.MeetingActivity;

public class BaseService extends Service {

	/**
	 * Icon and title resources shared by both notification paths, so changing one here changes
	 * both variants.
	 */
	private static int smallIconRes = R.drawable.panel_logo_icon;
	private static int largeIconRes = R.drawable.logo;
	private static int titleRes = R.string.app_name;

	/**
	 * Set in onCreate and read by both builders, so the builders only work once the service has
	 * been created.
	 */
	private static BaseService instance;

	/**
	 * NewApi is suppressed because NotificationChannel and the channel-aware builder exist only
	 * from API 26; onStartCommand calls this method only when SDK_INT is at least 26.
	 */
	@SuppressLint("NewApi")
	private void startForegroundChannel() {
		NotificationManager notificationManager = (NotificationManager) instance.getSystemService(NOTIFICATION_SERVICE);

		Intent mainActivity = new Intent();
		// Explicit component plus MAIN/LAUNCHER and NEW_TASK|RESET_TASK_IF_NEEDED make a tap act
		// like a launcher start, bringing an existing MeetingActivity task forward instead of
		// stacking a new one.
		mainActivity.setComponent(new ComponentName(instance.getPackageName(), MeetingActivity.class.getName()));
		mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		mainActivity.setAction(Intent.ACTION_MAIN);
		mainActivity.addCategory(Intent.CATEGORY_LAUNCHER);
		PendingIntent pendingIntent = PendingIntent.getActivity(instance, 1, mainActivity, 0);

		String text = instance.getString(R.string.calling) + MeetingSession.getInstance().getCallName();
		// Package name serves as both the channel id and its visible name; IMPORTANCE_LOW posts
		// the notification without sound.
		String channelId = instance.getPackageName();
		CharSequence name = channelId;
		NotificationChannel notificationChannel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW);
		notificationManager.createNotificationChannel(notificationChannel);

		Notification notification = new Notification.Builder(instance, channelId)
			.setSmallIcon(smallIconRes)
			.setLargeIcon(BitmapFactory.decodeResource(instance.getResources(), largeIconRes))
			.setContentTitle(instance.getString(titleRes))
			.setContentText(text)
			.setContentIntent(pendingIntent)
			.build();

		try {
			// Id 1001011 is shared with the legacy path, so each start replaces the same
			// notification; a failure is only printed and the service keeps running without
			// foreground status.
			BaseService.instance.startForeground(1001011, notification);
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	private void startForegroundLegacy() {

		Intent mainActivity = new Intent();
		mainActivity.setComponent(new ComponentName(instance.getPackageName(), MeetingActivity.class.getName()));
		mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		mainActivity.setAction(Intent.ACTION_MAIN);
		mainActivity.addCategory(Intent.CATEGORY_LAUNCHER);
		PendingIntent pendingIntent = PendingIntent.getActivity(instance, 1, mainActivity, 0);

		String text = getString(R.string.calling) + MeetingSession.getInstance().getCallName();

		// The pre-26 builder has no channel, so ongoing, alert-once and the timestamp are set on
		// the notification itself; getNotification is the older equivalent of build().
		Notification notification = new Notification.Builder(instance.getApplicationContext())
			.setContentIntent(pendingIntent)
			.setLargeIcon(BitmapFactory.decodeResource(instance.getResources(), largeIconRes))
			.setSmallIcon(smallIconRes)
			.setWhen(System.currentTimeMillis())
			.setOnlyAlertOnce(true)
			.setOngoing(true)
			.setContentTitle(instance.getString(titleRes))
			.setContentText(text).getNotification();

		try {
			BaseService.instance.startForeground(1001011, notification);
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Each call delivers a start command, which rebuilds the notification with the current call
	 * name even when the service is already running.
	 */
	public static void startBaseService(Context ctx) {
		ctx.startService(new Intent(ctx, BaseService.class));
	}

	public static void stopBaseService(Context ctx) {
		ctx.stopService(new Intent(ctx, BaseService.class));
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		BaseService.instance = this;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("BaseService'", "removeListener!");

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (android.os.Build.VERSION.SDK_INT < 26) {
			startForegroundLegacy();
		} else {
			startForegroundChannel();
		}
		// START_STICKY asks the system to recreate the service after it is killed, possibly with a
		// null intent; onStartCommand never reads the intent, so that case is handled.
		return START_STICKY;
	}

}

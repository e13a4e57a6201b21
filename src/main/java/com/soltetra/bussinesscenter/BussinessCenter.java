/*
 * A lazily built singleton driven by AnyChat call events. Each event updates the static
 * sessionItem and starts or stops the looping ringtone and the answer timeout. initTimeOutTimer
 * waits 60 seconds on a daemon Timer; then, on the main thread, it sends a timeout reply, closes
 * the dialog and drops the session unless the call ended first. Online friends live in a map
 * guarded by its own lock, and realseData resets all of it. SDK calls use the static mContext,
 * which must be set first.
 */
package com.soltetra.bussinesscenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.soltetra.anychat.AnyChatCoreSDK;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import cyvofen.com.im.R;

/**
 * 视频呼叫业务中心：当前会话、在线好友、呼叫超时计时和呼叫铃声
 */
public class BussinessCenter {

	/** 呼叫对方后等待应答的秒数，超时后挂断并关闭呼叫对话框 */
	private static final int CALL_TIMEOUT_SECONDS = 60;

	private static final int CALL_REQUEST = 1;
	private static final int CALL_REPLY = 2;
	/** 呼叫超时的应答码 */
	private static final int ERROR_CALL_TIMEOUT = 100105;
	/** 对方不在线：呼叫方会重试，铃声和计时继续 */
	private static final int ERROR_TARGET_OFFLINE = 100102;

	private static BussinessCenter mBussinessCenter;

	public static SessionItem sessionItem;
	public static int selfUserId;
	public static String selfUserName;
	/**
	 * Passed to AnyChatCoreSDK.getInstance on every SDK call; while it is null, no ringtone plays.
	 */
	public static Activity mContext;
	/** 本次呼叫已结束（接通、拒绝、取消或超时），延时的呼叫请求不再发出 */
	public static boolean isCallTimeOut = false;

	public Timer mTimeOutTimer;

	private MediaPlayer mMediaPlayer;
	/** 在线好友：用户ID -> 用户名 */
	private final Map<Integer, String> mOnlineFriends = new LinkedHashMap<Integer, String>();
	/**
	 * Timer callbacks are handed to this handler so the timeout steps run on the main thread,
	 * where the dialog can be dismissed.
	 */
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());

	private BussinessCenter() {
	}

	public static synchronized BussinessCenter getBussinessCenter() {
		if (mBussinessCenter == null) {
			mBussinessCenter = new BussinessCenter();
		}
		return mBussinessCenter;
	}

	/**
	 * 发送视频呼叫信令：1-请求 2-应答 3-开始 4-结束
	 */
	public static int VideoCallControl(int dwEventType, int dwUserId,
			int dwErrorCode, int dwFlags, int dwParam, String szUserStr) {
		return AnyChatCoreSDK.getInstance(mContext).VideoCallControl(dwEventType,
				dwUserId, dwErrorCode, dwFlags, dwParam, szUserStr);
	}

	/**
	 * 发送视频呼叫信令，发起呼叫请求时同时播放呼叫铃声
	 */
	public int conotrol(int dwEventType, int dwUserId, int dwErrorCode,
			int dwFlags, int dwParam, String szUserStr) {
		int ret = VideoCallControl(dwEventType, dwUserId, dwErrorCode, dwFlags,
				dwParam, szUserStr);
		// Only an outgoing request rings here, and playCallReceivedMusic returns at once if a
		// ringtone is already playing.
		if (dwEventType == CALL_REQUEST) {
			playCallReceivedMusic();
		}
		return ret;
	}

	/**
	 * 开始呼叫计时：超时后关闭呼叫对话框、停止铃声并向对方发送超时挂断
	 */
	public void initTimeOutTimer(final Dialog dialog, final int userId,
			final String strUserStr) {
		isCallTimeOut = false;
		stopTimeOutTimer();
		// true makes the timer thread a daemon, so it does not keep the process alive.
		final Timer timer = new Timer(true);
		mTimeOutTimer = timer;
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						// 计时已被取消或已开始新的呼叫
						if (mTimeOutTimer != timer) {
							return;
						}
						// Clearing the field marks the timeout as consumed, and cancel ends this
						// timer's thread.
						mTimeOutTimer = null;
						timer.cancel();
						// A call already marked over needs no timeout reply.
						if (isCallTimeOut) {
							return;
						}
						isCallTimeOut = true;
						// The peer gets a reply carrying the timeout code 100105 for this user.
						VideoCallControl(CALL_REPLY, userId, ERROR_CALL_TIMEOUT, 0,
								0, strUserStr);
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						stopSessionMusic();
						sessionItem = null;
					}
				});
			}
		}, CALL_TIMEOUT_SECONDS * 1000L);
	}

	/**
	 * 收到对方的呼叫请求
	 */
	public void onVideoCallRequest(int dwUserId, int dwFlags, int dwParam,
			String szUserStr) {
		sessionItem = new SessionItem(0, dwUserId, selfUserId);
		playCallReceivedMusic();
	}

	/**
	 * 对方应答：100102（不在线）时呼叫方会重试，其余应答结束等待
	 */
	public void onVideoCallReply(int dwUserId, int dwErrorCode, int dwFlags,
			int dwParam, String szUserStr) {
		// The timer keeps counting here, so the 60-second limit still ends a call whose peer stays
		// offline.
		if (dwErrorCode == ERROR_TARGET_OFFLINE) {
			return;
		}
		stopSessionMusic();
		stopTimeOutTimer();
		// Code 0 is an accept: the session stays until onVideoCallStart replaces it with one that
		// has the room id.
		if (dwErrorCode != 0) {
			sessionItem = null;
		}
	}

	/**
	 * 通话开始：dwParam 为通话所在的房间号
	 */
	public void onVideoCallStart(int dwUserId, int dwFlags, int dwParam,
			String szUserStr) {
		stopSessionMusic();
		stopTimeOutTimer();
		sessionItem = new SessionItem(dwParam, dwUserId, selfUserId);
	}

	/**
	 * 通话结束
	 */
	public void onVideoCallEnd(int dwUserId, int dwFlags, int dwParam,
			String szUserStr) {
		stopSessionMusic();
		stopTimeOutTimer();
		sessionItem = null;
	}

	/**
	 * 刷新在线好友的用户名
	 */
	public void getOnlineFriendDatas() {
		AnyChatCoreSDK anychat = AnyChatCoreSDK.getInstance(mContext);
		synchronized (mOnlineFriends) {
			for (Map.Entry<Integer, String> entry : mOnlineFriends.entrySet()) {
				String name = anychat.GetUserName(entry.getKey());
				if (!TextUtils.isEmpty(name)) {
					// setValue changes no structure, so updating during iteration is allowed. An
					// empty name keeps the old one.
					entry.setValue(name);
				}
			}
		}
	}

	/**
	 * 好友上下线通知：dwStatus 为 0 表示离线，其余表示在线
	 */
	public void onUserOnlineStatusNotify(int dwUserId, int dwStatus) {
		synchronized (mOnlineFriends) {
			if (dwStatus == 0) {
				mOnlineFriends.remove(dwUserId);
			} else {
				// put overwrites a known user's name. The LinkedHashMap keeps the order in which
				// users first came online, and putting an existing key again does not move it.
				mOnlineFriends.put(dwUserId, AnyChatCoreSDK.getInstance(mContext)
						.GetUserName(dwUserId));
			}
		}
	}

	/**
	 * 用户名：在线好友中有则取之，否则向 SDK 查询
	 */
	public String getUserItemByUserId(int dwUserId) {
		synchronized (mOnlineFriends) {
			String name = mOnlineFriends.get(dwUserId);
			if (!TextUtils.isEmpty(name)) {
				return name;
			}
		}
		// The SDK lookup runs outside the lock, so a slow call does not block status updates.
		return AnyChatCoreSDK.getInstance(mContext).GetUserName(dwUserId);
	}

	/**
	 * 呼叫铃声：系统来电铃声，取不到时用 finish 提示音；循环播放直到 stopSessionMusic
	 */
	private void playCallReceivedMusic() {
		if (mMediaPlayer != null || mContext == null) {
			return;
		}
		try {
			Context context = mContext.getApplicationContext();
			Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
			// getDefaultUri can give null, and MediaPlayer.create gives null on failure, so the
			// bundled finish sound is the fallback.
			MediaPlayer player = ringUri == null ? null : MediaPlayer.create(context, ringUri);
			if (player == null) {
				player = MediaPlayer.create(context, R.raw.finish);
			}
			if (player == null) {
				return;
			}
			player.setLooping(true);
			player.start();
			// Stored only once it is playing; the null check at the top relies on this to avoid
			// starting a second player.
			mMediaPlayer = player;
		} catch (Exception e) {
			Log.i("BussinessCenter", "play session music failed: " + e);
		}
	}

	public void stopSessionMusic() {
		if (mMediaPlayer == null) {
			return;
		}
		try {
			mMediaPlayer.stop();
			mMediaPlayer.release();
		} catch (Exception e) {
			Log.i("BussinessCenter", "stop session music failed: " + e);
		}
		// Cleared even if stop or release threw, so the next ring starts a new player.
		mMediaPlayer = null;
	}

	private void stopTimeOutTimer() {
		if (mTimeOutTimer != null) {
			mTimeOutTimer.cancel();
			mTimeOutTimer = null;
		}
	}

	/**
	 * 退出登录时释放：停止铃声和计时，清空会话与在线好友
	 */
	public void realseData() {
		stopSessionMusic();
		stopTimeOutTimer();
		sessionItem = null;
		synchronized (mOnlineFriends) {
			mOnlineFriends.clear();
		}
	}
}

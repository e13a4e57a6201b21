/*
 * Runs one side of a one-to-one video call, with the peer's video full-screen, the local preview
 * as a small overlay, and a countdown of the call's remaining time. onCreate reads the time budget
 * and request item from the launching intent, registers this activity as the SDK's listener,
 * builds both surfaces, enters the session room and starts a 200 ms loop that polls the peer's
 * bitrates. The first positive video bitrate starts the per-second countdown and, if the setting
 * allows, recording, each only once. Background Timers only post messages to mHandler, so all view
 * changes happen on the main thread. The call ends locally through the hang-up button or Back, or
 * remotely through a call event; each path plays a sound, then sets the result and finishes, and
 * onDestroy closes audio and video, leaves the room and cancels the timers.
 */
package com.soltetra.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soltetra.anychat.AnyChatBaseEvent;
import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.AnyChatRecordEvent;
import com.soltetra.anychat.AnyChatUserInfoEvent;
import com.soltetra.anychat.AnyChatVideoCallEvent;
import com.soltetra.bussinesscenter.BussinessCenter;
import com.soltetra.util.VideoRequestItem;
import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

import cyvofen.com.im.Initialization;
import cyvofen.com.im.R;
import cyvofen.com.im.util.AppSettingUtil;

public class VideoActivity extends Activity implements AnyChatBaseEvent,OnClickListener,AnyChatVideoCallEvent,AnyChatUserInfoEvent,AnyChatRecordEvent
{
	private CircleProgress roundBarTime;
	private ImageButton mEndCallBtn, switchBtn;
	private TextView totleTimeView;
	private SurfaceView mMyView, mOtherView;
	boolean bOnPaused = false;
	public AnyChatCoreSDK anychatSDK;
	/**
	 * Peer user id, resolved once in onCreate; every remote camera, speaker, bitrate and binding
	 * call uses it.
	 */
	int userID;
	public static final int PROGRESSBAR_HEIGHT = 5;
	/**
	 * Period of the bitrate polling loop in runnable.
	 */
	private final int UPDATEVIDEOBITDELAYMILLIS = 200;// 查询视频码率间隔

	/**
	 * Both flags follow the latest poll: set while a bitrate is positive and cleared once it drops
	 * to zero or below.
	 */
	private Boolean mFirstGetVideoBitrate = false;
	private Boolean mFirstGetAudioBitrate = false;
	/**
	 * Peer video height from the latest poll; it stays 0 until peer video arrives, and the 30 s
	 * connection check ends the call if it is still 0.
	 */
	private int userVideoHight = 0;
	/**
	 * Handle returned by bindVideo; changeSize passes it to UnBindVideo before binding again.
	 */
	private int index;
	private RelativeLayout rlContainer;
	private RelativeLayout.LayoutParams paramsSmall;
	private RelativeLayout.LayoutParams paramsBig;
	/**
	 * 0 while the peer view is large and the local view small, 1 after changeSize has swapped
	 * them.
	 */
	private int tag = 0;
	private Intent sourceI;
	/**
	 * Number of countdown ticks, i.e. seconds since peer video first arrived; reported as the call
	 * duration.
	 */
	int videocallSeconds = 0;
	private MediaPlayer player;
	private FrameLayout timeView;
	private LinearLayout actionMenu;
	private Handler mHandler;
	private Timer mTimerCheckAv;
	private Timer mTimerCheckVideoConnection;
	/**
	 * Shared by initTimerCheckAv and initTimerShowTime, so it holds whichever task was created
	 * last.
	 */
	private TimerTask mTimerTask;
	private TimerTask mTimerTaskCheckVideoConnection;
	private Timer mTimerShowVideoTime;
	private VideoRequestItem videoRequestItem;
	/**
	 * Call budget from the intent: total length in minutes and seconds left, both used by the
	 * countdown.
	 */
	private int totalMinutes = 0 ,remainSec = 0;
	/**
	 * Read from the app setting and cleared after recording starts, so recording starts at most
	 * once.
	 */
	private boolean canRecord = false;
	public static final int MSG_CHECKAV = 1;
	public static final int MSG_CHECKVIDEO = 3;
	public static final int MSG_TIMEUPDATE = 2;
	/**
	 * Set when the countdown starts, so a later positive bitrate does not start a second timer.
	 */
	private boolean haveStrat = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 设置通话时屏幕常亮
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		sourceI =getIntent();
		// getExtras() must be non-null here, so the launching intent has to carry these extras.
		totalMinutes =sourceI.getExtras().getInt("totalMinutes");
		remainSec =sourceI.getExtras().getInt("remainSec");
		// A negative budget is treated as none left.
		if(remainSec <0){
			remainSec = 0;
		}
		videoRequestItem = (VideoRequestItem)sourceI.getSerializableExtra("VideoRequestItem");
		// 获取对方用户ID
		 userID= BussinessCenter.sessionItem.getPeerUserItem(BussinessCenter.selfUserId);
		// Recording is enabled only when the stored flag is exactly "1".
		if("1".equals(AppSettingUtil.getRecordFlag(VideoActivity.this))){
			canRecord = true;
		}
		 
		
		// InitSDK must come first, because InitLayout calls anychatSDK for the peer's name and the
		// video bindings.
		InitSDK();
		InitLayout();
		// Listeners are registered before entering the room, so OnAnyChatEnterRoomMessage reaches
		// this activity.
		anychatSDK.EnterRoom(BussinessCenter.sessionItem.roomId, "");
		// The first poll runs only after onCreate returns, so mHandler below is assigned before
		// the poll can start the countdown timer.
		handler.postDelayed(runnable, UPDATEVIDEOBITDELAYMILLIS);// 延时调用

		// Created on the main thread, so messages posted from Timer threads are handled where
		// views may be touched.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
                   super.handleMessage(msg);
                   switch (msg.what) {
					// Auto-hide, sent 3 s after the menu was last shown; it does nothing if the
					// user already hid it.
					case MSG_CHECKAV:
						if(actionMenu.getVisibility()==View.VISIBLE){
							actionMenu.setAnimation(AnimationUtils.loadAnimation(VideoActivity.this, R.anim.bottom_exit));
							actionMenu.setVisibility(View.GONE);
							
							switchBtn.setAnimation(AnimationUtils.loadAnimation(VideoActivity.this, R.anim.top_exit));
							switchBtn.setVisibility(View.GONE);
						}
						break;
					
					case MSG_TIMEUPDATE:
						// Example: totalMinutes 10 and remainSec 300; after 60 ticks 240 s remain,
						// progress is (600-240)*100/600 = 60, and the label reads 240/60 = "4分".
						videocallSeconds ++;
					int timeRemindSec = remainSec -videocallSeconds;
					if(timeRemindSec <0){
						timeRemindSec = 0;
					}
					// The second argument is true only in the last 120 seconds.
					if(timeRemindSec<120){
						roundBarTime.setMainProgress((totalMinutes*60 - timeRemindSec)*100/(totalMinutes*60 ),true);
					}else{
						roundBarTime.setMainProgress((totalMinutes*60 - timeRemindSec)*100/(totalMinutes*60 ),false);
					}
					
					// Integer division shows whole minutes, so 119 s reads "1分"; under 60 it
					// switches to seconds.
					if(timeRemindSec >= 60){
						totleTimeView.setText(timeRemindSec/60+"分");
					}else{
						totleTimeView.setText(timeRemindSec+"秒");
					}
						break;
					case MSG_CHECKVIDEO:
						// Sent once, 30 s after onCreate.
						if (userVideoHight == 0) {//监测对对方的视频是否有数据,当网络状况不可靠时视频连接可能会一直失败,我们需要告诉用户并自动断开连接
	                   		Toast.makeText(VideoActivity.this, "当前网络不稳定，连接失败，请稍后再试", Toast.LENGTH_SHORT).show();
	                   		exitVideo();
						}
						break;
					default:
						break;
					}
			}
		};
		// Both timers start after mHandler exists, because their tasks post to it.
		initTimerCheckAv();
		initTimerCheckVideoConnection();

        // GetNetworkType returns "" when no network is connected, so the warning also shows then.
        if(!"WIFI".equals(GetNetworkType())){
            Toast.makeText(this,"正在使用非Wifi网络，将会产生运营商流量",Toast.LENGTH_SHORT).show();
        }
	}

	private void InitSDK()
	{
		// A previously obtained instance is reused; otherwise the shared SDK instance is fetched.
		if(anychatSDK == null){
			anychatSDK = AnyChatCoreSDK.getInstance(null);
		}
		// 设置音视频回调事件监听器
		anychatSDK.SetBaseEvent(this);
		anychatSDK.SetVideoCallEvent(this);
		anychatSDK.SetUserInfoEvent(this);
		anychatSDK.SetRecordSnapShotEvent(this);
		
		// 开启sensor
		anychatSDK.mSensorHelper.InitSensor(this);
		// 采集初始化
		AnyChatCoreSDK.mCameraHelper.SetContext(this);
	}

	/**
	 * Builds the UI, binds the surfaces to the SDK and opens the streams; anychatSDK and userID
	 * must already be set.
	 */
	private void InitLayout()
	{
		setContentView(R.layout.video_frame);
		setTitle("与 \"" + anychatSDK.GetUserName(userID) + "\" 对话中");// 设置标题
		// 使用代码方式向布局文件中加入视频显示控件
		initParam();
		mMyView = new SurfaceView(this);
		mOtherView = new SurfaceView(this);
		rlContainer = (RelativeLayout) findViewById(R.id.video_session);
		// The peer view is added first and full size; the local view is added after it so it sits
		// on top in the layout.
		rlContainer.addView(mOtherView, paramsBig);
		rlContainer.addView(mMyView, paramsSmall);
		mOtherView.setOnClickListener(this);
		mMyView.setOnClickListener(this);
		
		 roundBarTime = (CircleProgress) findViewById(R.id.roundBarTime);
		 totleTimeView =(TextView) findViewById(R.id.totleTimeView);
		 if(remainSec >= 60){
			 totleTimeView.setText(remainSec/60+"分");
		 }else{
			 totleTimeView.setText(remainSec+"秒");
		 }
		 actionMenu =(LinearLayout) findViewById(R.id.actionMenu);
		 timeView = (FrameLayout)findViewById(R.id.timeView);
		 // Brought to front so the timer and menu draw over the video surfaces.
		 timeView.bringToFront();
		 actionMenu.bringToFront();
		 
		mEndCallBtn = (ImageButton) findViewById(R.id.endCall);
		switchBtn =(ImageButton) findViewById(R.id.switchBtn);
		mEndCallBtn.setOnClickListener(onClickListener);
		switchBtn.setOnClickListener(onClickListener);
		switchBtn.bringToFront();
		
		if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) // 如果是JAVA应用层采集，那么必须等Camera对象创建后才能做下一步操作
		{
			// The camera helper receives the preview surface's lifecycle callbacks, so it must be
			// registered before the surface is created.
			mMyView.getHolder().addCallback(AnyChatCoreSDK.mCameraHelper);
		}

		// Java 渲染方式下绑定对方视频的显示 Surface
		if (AnyChatCoreSDK.GetSDKOptionInt(83) == 5){
			index = anychatSDK.mVideoHelper.bindVideo(mOtherView.getHolder());
			anychatSDK.mVideoHelper.SetVideoUser(index, userID);
		}

		// SurfaceViews draw in their own window layer, so the small local view needs this to
		// appear over the full-screen peer view.
		mMyView.setZOrderOnTop(true);
		// Requests the peer's video and audio.
		anychatSDK.UserCameraControl(userID, 1);
		anychatSDK.UserSpeakControl(userID, 1);
		if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3) {
			// 默认打开前置摄像头
			if (AnyChatCoreSDK.mCameraHelper.GetCameraNumber() > 1) {
				AnyChatCoreSDK.mCameraHelper.SelectVideoCapture(AnyChatCoreSDK.mCameraHelper.CAMERA_FACING_FRONT);
			}
		}else{
			// 枚举本地视频设备
			String[] strVideoCapises = anychatSDK.EnumVideoCapture();
			// 判断是否有多个摄像头
			if(strVideoCapises != null && strVideoCapises.length > 1)
			{
				// 设置摄像头为前置摄像头
				for(int i=0; strVideoCapises != null && i<strVideoCapises.length; i++) {
					String strDevice = strVideoCapises[i];
					// The first device whose name contains "Front" is chosen; if none matches, the
					// current device is kept.
					if(strDevice.indexOf("Front") >= 0){
						anychatSDK.SelectVideoCapture(strDevice);
						break;
					}
				}
			}
		}

		// 判断屏幕的方向调整本地视频显示大小
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)  {
			adjustLocalVideo(true);
		}else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			adjustLocalVideo(false);
		}
		
		// -1 addresses the local device, as in the camera switch below, so this opens the local
		// camera and microphone.
		anychatSDK.UserCameraControl(-1, 1);
		anychatSDK.UserSpeakControl(-1, 1);
	}

	// 监听事件类
	@Override
	public void onClick(View v)
	{
		// Only a click on a view not using paramsSmall, i.e. the large one, toggles the menu;
		// clicks on the small view are ignored.
		if (v.getLayoutParams() != paramsSmall) {
			menuControl();
			return;
		}
	}
	/**
	 * Handles the two overlay buttons, separate from the surface-click handler above.
	 */
	private OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.switchBtn) {
				//切换摄像头
				if (AnyChatCoreSDK.GetSDKOptionInt(95) == 3)//java采集方式
				{
					AnyChatCoreSDK.mCameraHelper.SwitchCamera();
				}else{//driver驱动方式
					// 获取驱动名列表
					String[] strVideoCapises = anychatSDK.EnumVideoCapture();
		    		String strCurDriver = anychatSDK.GetCurVideoCapture();
		    		// Picks the first driver whose name differs from the current one; with a
		    		// single driver nothing changes.
		    		for(int i=0; i<strVideoCapises.length; i++) {
		    			String strDriver = strVideoCapises[i];
		    			if(!strCurDriver.equals(strDriver))
		    			{// 切换本地视频驱动类型
		    				//切换前关闭原来的视频，保证视频的稳定性
		    				anychatSDK.UserCameraControl(-1, 0);
		    				anychatSDK.SelectVideoCapture(strVideoCapises[i]);
		    				anychatSDK.UserCameraControl(-1, 1);
		    				break;
		    			}
		    		}
				}
			} else if (v.getId() == R.id.endCall) {
				exitVideo();
			}
		}
	};

	// 切换窗口大小
	private void changeSize()
	{
		// Swaps the two views' sizes; the peer binding is released before its view is removed and
		// bound again to the re-added view.
		if (tag == 0) {
			anychatSDK.mVideoHelper.UnBindVideo(index);
			rlContainer.removeView(mOtherView);
			mMyView.setLayoutParams(paramsBig);
			mOtherView.setLayoutParams(paramsSmall);
			// The peer view is now small, so it is moved above the full-screen local view.
			mOtherView.setZOrderOnTop(true);
			mOtherView.bringToFront();
			rlContainer.addView(mOtherView);
			index = anychatSDK.mVideoHelper.bindVideo(mOtherView.getHolder());
			anychatSDK.mVideoHelper.SetVideoUser(index, userID);
			tag = 1;
		}
		else {
			anychatSDK.mVideoHelper.UnBindVideo(index);
			rlContainer.removeView(mOtherView);
			mMyView.setLayoutParams(paramsSmall);
			mOtherView.setLayoutParams(paramsBig);
			// Re-added at the end, after which the local view is raised again so the small preview
			// stays on top.
			rlContainer.addView(mOtherView, -1);
			mOtherView.setZOrderOnTop(false);
			mOtherView.setZOrderMediaOverlay(false);
			mMyView.setZOrderMediaOverlay(true);
			mMyView.setZOrderOnTop(true);
			mMyView.bringToFront();
			index = anychatSDK.mVideoHelper.bindVideo(mOtherView.getHolder());
			anychatSDK.mVideoHelper.SetVideoUser(index, userID);
			tag = 0;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Orientation changes arrive here only when the activity handles them itself; otherwise it
		// is recreated and InitLayout sizes the preview instead.
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			adjustLocalVideo(true);
			AnyChatCoreSDK.mCameraHelper.setCameraDisplayOrientation();
		} else {
			adjustLocalVideo(false);
			AnyChatCoreSDK.mCameraHelper.setCameraDisplayOrientation();
		}
	}
	
	/**
	 * 配置布局参数
	 */
	public void initParam()
	{
		// Fixed pixel size, top-right, with 10 px margins; adjustLocalVideo replaces it whenever
		// the orientation is landscape or portrait.
		int width = 180;
		int height = 320;
		paramsSmall = new RelativeLayout.LayoutParams(width, height);
		paramsSmall.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		paramsSmall.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paramsSmall.setMargins(0, 10, 10, 0);

		paramsBig = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	}

	// 刷新音视频状态
	private void refreshAV()
	{
		// Reopens the peer's and the local streams, used after returning to the activity.
		anychatSDK.UserCameraControl(userID, 1);
		anychatSDK.UserSpeakControl(userID, 1);
		anychatSDK.UserCameraControl(-1, 1);
		anychatSDK.UserSpeakControl(-1, 1);
	}

	// 返回按钮监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back ends the call as the hang-up button does; the key is not passed to super, so the
		// screen finishes only after exitVideo has set its result.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back ends the call like the hang-up button.
			exitVideo();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 退出视频
	 */
	private void exitVideo(){
		// The finish sound plays first; every teardown step waits in its completion callback, so
		// the screen stays until the sound ends.
		try {
			player = MediaPlayer.create(VideoActivity.this, R.raw.finish);
			player.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					try {
						if (player != null) {
							player.pause();
							player.stop();
							player.release();
							player = null;
						}
					} catch (Exception e) {
						
					}
					// Stop recording, sent in the same way as the start in record(true).
					record(false);
					
					Intent i = new Intent();
					Bundle b = new Bundle();
					// "local" marks that this side hung up; the remote-end path sends "remote".
					b.putString("who", "local");
					b.putInt("duration", videocallSeconds);
					i.putExtras(b);
					setResult(RESULT_OK, i);
					
					// Closes the request item's time span before it is sent as JSON with the end
					// event.
					videoRequestItem.setEndTime(System.currentTimeMillis());
					videoRequestItem.setDuration(videocallSeconds);
					
					Gson gson = new Gson();
					// 4: 通话结束事件
					BussinessCenter.VideoCallControl(4, userID, 0, 0, BussinessCenter.selfUserId, gson.toJson(videoRequestItem));
					// onResume sets mContext to this activity, so normally it finishes this
					// screen; if another screen has replaced it, that one is finished as well.
					if(BussinessCenter.mContext!=null){
						BussinessCenter.mContext.finish();
					}
					finish();
				}
			});
			player.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 返回本Activity时重新绑定对方视频并刷新音视频状态
	@Override
	protected void onRestart() {
		super.onRestart();
		if (AnyChatCoreSDK.GetSDKOptionInt(83) == 5) {
			// The surface is recreated after the activity was hidden, so the peer binding is made
			// again on the new holder.
			int bindVideo = anychatSDK.mVideoHelper.bindVideo(mOtherView.getHolder());
			anychatSDK.mVideoHelper.SetVideoUser(bindVideo, userID);
		}
		refreshAV();
		bOnPaused = false;
	}
	
	protected void onResume() {
		super.onResume();
		// Registers this activity as the current screen for BussinessCenter; exitVideo reads it.
		BussinessCenter.mContext =this;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		bOnPaused = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops the polling loop, which otherwise reposts itself every 200 ms.
		handler.removeCallbacks(runnable);
		// 释放由InitSDK函数中加载的sensor等资源并关闭音视频
		anychatSDK.mSensorHelper.DestroySensor();
		// Closes local and peer streams before leaving the room.
		anychatSDK.UserCameraControl(-1, 0);
		anychatSDK.UserSpeakControl(-1, 0);
		anychatSDK.UserSpeakControl(userID, 0);
		anychatSDK.UserCameraControl(userID, 0);
		anychatSDK.LeaveRoom(-1);
		// Each timer is cancelled only if it was created; the countdown timer exists only once
		// peer video has arrived.
		if(mTimerShowVideoTime!=null){
			mTimerShowVideoTime.cancel();
		}
		if(mTimerCheckVideoConnection!=null){
			mTimerCheckVideoConnection.cancel();
		}
		if(mTimerCheckAv!=null){
			mTimerCheckAv.cancel();
		}
		
		
	}

	/**
	 * 调整本地视频参数
	 * @param bLandScape
	 */
	public void adjustLocalVideo(boolean bLandScape)
	{
		// Example, portrait, 1080 px wide: width 270; with option 38 = 640 and 39 = 480 the height
		// is 270*640/480+5 = 365, and with option 39 zero it is 270*1.3333334+5 ≈ 365.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float fRatio = 0.75f;		// 默认长宽比例
		if (bLandScape) {
			fRatio = 0.75f;
		} else {
			fRatio = 1.3333334f;
		}
		
		// The scale is computed in float, and the result is truncated to whole pixels below.
		float fScale = (float)dm.widthPixels/4;		// 按照屏幕宽度的1/4作为显示宽度
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMyView.getLayoutParams();
		// A few extra pixels of height on top of the aspect-derived height.
		float fAddValues = PROGRESSBAR_HEIGHT;
		// SDK 选项 38、39 为本地视频采集的尺寸
		if (bLandScape) {
			// Each branch checks the divisor it uses and falls back to the fixed ratio when it is
			// zero.
			if(AnyChatCoreSDK.GetSDKOptionInt(38) != 0)
				fScale = fScale*AnyChatCoreSDK.GetSDKOptionInt(39)/AnyChatCoreSDK.GetSDKOptionInt(38) + fAddValues;
			else
				fScale = fScale * fRatio + fAddValues;
		}else{
			if(AnyChatCoreSDK.GetSDKOptionInt(39) != 0)
				fScale = fScale*AnyChatCoreSDK.GetSDKOptionInt(38)/AnyChatCoreSDK.GetSDKOptionInt(39) + fAddValues;
			else
				fScale = fScale * fRatio + fAddValues;
		}

		params.width = (int) dm.widthPixels/4;
		params.height = (int) fScale;
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// paramsSmall now points at the local view's own params, so onClick's identity check still
		// recognises the small view.
		paramsSmall = params;
		mMyView.setLayoutParams(params);
	}

	@Override
	public void OnAnyChatConnectMessage(boolean bSuccess) {
		// Initialization.started is a shared flag that records whether the SDK link is usable.
		if(!bSuccess){
			Initialization.started = false;
		}
	}
	
	@Override
	public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {
		// A successful login records this user's id and name for the rest of the app.
		if(dwErrorCode == 0){
			BussinessCenter.selfUserId = dwUserId;
			BussinessCenter.selfUserName = anychatSDK.GetUserName(dwUserId); 
			Initialization.started = true;
		}else{
			Initialization.started = false;
		}
	}

	@Override
	public void OnAnyChatEnterRoomMessage(int roomid, int errorcode) {
		// A failed room entry is ignored here; the 30 s video check later ends the call.
		if(errorcode == 0){
			anychatSDK.UserCameraControl(-1, 1);
			anychatSDK.UserSpeakControl(-1, 1);
		}
	}

	@Override
	public void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId) {
		// Any change in room membership re-requests the peer's streams, whatever the user id or
		// count.
		anychatSDK.UserCameraControl(userID, 1);
		anychatSDK.UserSpeakControl(userID, 1);
	}

	@Override
	public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter) {
		anychatSDK.UserCameraControl(userID, 1);
		anychatSDK.UserSpeakControl(userID, 1);
	}

	@Override
	public void OnAnyChatLinkCloseMessage(int dwErrorCode) {
		// All streams are closed on any link close, but the screen finishes only on a nonzero
		// error code, without setting a result.
		Initialization.started = false;
		anychatSDK.UserCameraControl(-1, 0);
		anychatSDK.UserSpeakControl(-1, 0);
		anychatSDK.UserSpeakControl(userID, 0);
		anychatSDK.UserCameraControl(userID, 0);
		
		if(dwErrorCode != 0){
			finish();
		}
	}

	@Override
	public void OnAnyChatUserInfoUpdate(int dwUserId, int dwType) {
		// Only the (0, 0) update reloads the online friend data.
		if(dwUserId == 0 && dwType == 0){
			BussinessCenter.getBussinessCenter().getOnlineFriendDatas();
		}
		
	}

	@Override
	public void OnAnyChatFriendStatus(int friendid, int status) {
		// Friend status changes are passed straight to BussinessCenter.
		BussinessCenter.getBussinessCenter().onUserOnlineStatusNotify(friendid, status);
	}
	
	Handler handler = new Handler();
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				// 查询对方的视频码率(9)和音频码率(10)
				int nVBitrate = anychatSDK.QueryUserStateInt(userID, 9);
				int nABitrate = anychatSDK.QueryUserStateInt(userID, 10);
				userVideoHight = anychatSDK.GetUserVideoHeight(userID);
				// The first positive video bitrate marks media as arriving: the background is
				// cleared, then recording and the countdown each start once.
				if(nVBitrate > 0){
					mFirstGetVideoBitrate = true;
					mOtherView.setBackgroundColor(0);
					//只执行一次
					if(canRecord){
						record(true);
						canRecord = !canRecord;
					}
					if(!haveStrat){
					videoRequestItem.setStartTime(System.currentTimeMillis());
					initTimerShowTime();
					haveStrat = !haveStrat;
					}
				}
				if(nABitrate > 0){
					mFirstGetAudioBitrate = true;
				}
				if(mFirstGetVideoBitrate && nVBitrate <= 0)
				{
					mFirstGetVideoBitrate = false;
				}
				if(mFirstGetAudioBitrate && nABitrate <= 0)
				{
					mFirstGetAudioBitrate = false;
				}
				
				// The next poll is scheduled only at the end of the try block, so an exception
				// before it ends the loop.
				handler.postDelayed(runnable, UPDATEVIDEOBITDELAYMILLIS);// 延时调用
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	public void OnAnyChatVideoCallEvent(int dwEventType, int dwUserId, int dwErrorCode, int dwFlags, int dwParam, String userStr) {
		// 4: 通话结束事件
		if(dwEventType == 4)
		{
			player = MediaPlayer.create(VideoActivity.this, R.raw.finish);
			player.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					try {
						if (player != null) {
							player.pause();
							player.stop();
							player.release();
							player = null;
						}
					} catch (Exception e) {
						
					}
					record(false);
					
					Intent i = new Intent();
					Bundle b = new Bundle();
					b.putString("who", "remote");
					b.putInt("duration", videocallSeconds);
					i.putExtras(b);
					setResult(RESULT_OK, i);
					
					finish();
				}
			});
			player.start();
		}
		
	}

	
	@Override
	public void OnAnyChatRecordEvent(int dwUserId, int dwErrorCode, String fileName, int dwElapse, int dwFlags, int dwParam, String userStr) {
		// Record and snapshot results are only logged with their file path.
		Log.d("anychat", "录制文件路径：" + fileName);
	}
	
	@Override
	public void OnAnyChatSnapShotEvent(int dwUserId, int dwErrorCode, String fileName, int dwFlags, int dwParam, String userStr) {
		Log.d("anychat", "快照文件路径：" + fileName);
	}
	
	private void initTimerCheckAv(){
		// A cancelled Timer cannot be reused, so each call creates a new one; this gives a single
		// firing after 3 s.
		mTimerCheckAv = new Timer();
		mTimerTask = new TimerTask() {
            @Override
            public void run() {
               mHandler.sendEmptyMessage(MSG_CHECKAV);
            }
        };
        mTimerCheckAv.schedule(mTimerTask, 3000);
	}
	private void initTimerCheckVideoConnection(){
		mTimerCheckVideoConnection = new Timer();
		mTimerTaskCheckVideoConnection = new TimerTask() {
            @Override
            public void run() {
               mHandler.sendEmptyMessage(MSG_CHECKVIDEO);
            }
        };
        // Single firing 30 s after onCreate.
        mTimerCheckVideoConnection.schedule(mTimerTaskCheckVideoConnection, 30000);
	}
	private void initTimerShowTime(){
		// The Timer is reused if present; haveStrat ensures this is scheduled once, first after
		// 100 ms and then every second.
		if(mTimerShowVideoTime ==  null){
			mTimerShowVideoTime =  new Timer();
		}
		mTimerTask = new TimerTask() {
            @Override
            public void run() {
               mHandler.sendEmptyMessage(MSG_TIMEUPDATE);
            }
        };
        mTimerShowVideoTime.schedule(mTimerTask, 100,1000);
	}
	private void menuControl(){
		// Hiding by tap cancels the pending auto-hide, and showing starts a new 3 s auto-hide
		// timer.
		if(actionMenu.getVisibility()==View.VISIBLE){
			actionMenu.setAnimation(AnimationUtils.loadAnimation(VideoActivity.this, R.anim.bottom_exit));
			actionMenu.setVisibility(View.GONE);
			
			switchBtn.setAnimation(AnimationUtils.loadAnimation(VideoActivity.this, R.anim.top_exit));
			switchBtn.setVisibility(View.GONE);
			
			mTimerCheckAv.cancel();
		}else{
			actionMenu.setAnimation(AnimationUtils.loadAnimation(VideoActivity.this, R.anim.bottom_enter));
			actionMenu.setVisibility(View.VISIBLE);
			
			switchBtn.setAnimation(AnimationUtils.loadAnimation(VideoActivity.this, R.anim.top_enter));
			switchBtn.setVisibility(View.VISIBLE);
			
			initTimerCheckAv();
		}
	}
	private void record(boolean recordFlag){
		if(recordFlag){
			// Start (1) and stop (0) send the same flags and the request item as JSON.
			anychatSDK.StreamRecordCtrlEx(-1, 1, 4151,0,new Gson().toJson(videoRequestItem));
		}else{
			anychatSDK.StreamRecordCtrlEx(-1, 0, 4151,0,new Gson().toJson(videoRequestItem));
		}
	}
	private String GetNetworkType(){
		// Returns "WIFI", "2G", "3G", "4G", the raw subtype name for other mobile subtypes, or ""
		// when nothing is connected or the type is neither Wi-Fi nor mobile.
		String strNetworkType = "";

		final ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected())
		{
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
			{
				strNetworkType = "WIFI";
			}
			else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
			{
				String _strSubTypeName = networkInfo.getSubtypeName();
				strNetworkType = _strSubTypeName;

				Log.e("cocos2d-x", "Network getSubtypeName : " + _strSubTypeName);

				// TD-SCDMA   networkType is 17
				int networkType = networkInfo.getSubtype();
				switch (networkType) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:     //api<8 : replace by 11
					strNetworkType = "2G";
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:      //api<9 : replace by 14
				case TelephonyManager.NETWORK_TYPE_EHRPD:       //api<11 : replace by 12
				case TelephonyManager.NETWORK_TYPE_HSPAP:       //api<13 : replace by 15
					strNetworkType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:    //api<11 : replace by 13
					strNetworkType = "4G";
					break;
				default:
					// 中国移动 联通 电信 三种3G制式
					if (_strSubTypeName.equalsIgnoreCase("TD-SCDMA") || _strSubTypeName.equalsIgnoreCase("WCDMA") || _strSubTypeName.equalsIgnoreCase("CDMA2000")) {
						strNetworkType = "3G";
					}
				}

				Log.e("cocos2d-x", "Network getSubtype : " + Integer.valueOf(networkType).toString());
			}
		}

		Log.e("anychat", "Network Type : " + strNetworkType);

		return strNetworkType;
	}
	
}

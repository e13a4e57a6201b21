/*
 * A popup version of the video-consult button. It inflates the same layout as its content, sizes
 * itself to wrap that content, and sets up the enter, breathing, fade and tip-drift animations
 * once in the constructor. setTime either dismisses the popup when the time is missing or already
 * past, or shows the formatted appointment tip and schedules the arrival tip on the content view.
 * at() measures the content, places the popup above the anchor's right edge and starts the
 * animations, so it is the call that makes the popup visible.
 */
package cyvofen.com.im.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cyvofen.com.im.R;
import cyvofen.com.im.util.CommonUtil;

/**
 * 视频咨询按钮
 *
 */
public class VideoConsultWindow extends PopupWindow{
	
	private View rootView;
	
	private ImageView videoLauncherView;
	
	private TextView tipView;
	
	private View buttonView;
	
	private ScaleAnimation enterAnim;
	
	private AlphaAnimation alphaAnimation;
	
	private TranslateAnimation transAnim;

	public VideoConsultWindow(Context context) {
		super(context);
		// Inflated without a parent; the popup's own wrap-content width and height below decide
		// its size.
		rootView = LayoutInflater.from(context).inflate(R.layout.video_consult_window, null, false);
		setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setContentView(rootView);
		setBackgroundDrawable(null);
		
		videoLauncherView = (ImageView) rootView.findViewById(R.id.launcher);
		tipView = (TextView) rootView.findViewById(R.id.tip);
		buttonView = rootView.findViewById(R.id.button);
		
		//从小到大呼吸动画
		enterAnim = new ScaleAnimation(0, 1.3f, 0, 1.3f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		enterAnim.setDuration(300);
		enterAnim.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				//从小到大呼吸动画
				ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
						Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
						0.5f);
				scaleAnim.setDuration(750);
				scaleAnim.setRepeatMode(Animation.REVERSE);
				scaleAnim.setRepeatCount(Animation.INFINITE);
				videoLauncherView.setAnimation(scaleAnim);
				videoLauncherView.startAnimation(videoLauncherView.getAnimation());
			}
		});
		
		//透明度动画
		alphaAnimation = new AlphaAnimation(0,1);
		alphaAnimation.setDuration(1000);
		rootView.setAnimation(alphaAnimation);
		
		//向下移动显示图片效果
		transAnim=new TranslateAnimation(0, 0, 0, 25);
		transAnim.setDuration(1000);
		transAnim.setRepeatCount(Animation.INFINITE);
		transAnim.setRepeatMode(Animation.REVERSE);
		tipView.setAnimation(transAnim);
		
		buttonView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isDoctorPlayingVideo()){//医生端点击
					
				}else{//手机端点击
					if(isPatientPlayingVideo()){//对方在视频中
						
					}
				}
				
			}
		});
	}
	
	/**
	 * 设置视频视图显示
	 * @param time 预约时间
	 */
	public void setTime(long time){
		// A time of zero or less, or one that has already been reached, closes the popup instead
		// of scheduling a tip.
		if(time<=0 || (time-System.currentTimeMillis())<=0){
			dismiss();
		}else{
			showTip(String.format("%s\n点击发起视频",CommonUtil.formatDateTime1(time)));
			// Posting on the content view runs the delayed tip through that view's message queue;
			// the delay is the number of milliseconds left until time.
			getContentView().postDelayed(new Runnable() {
				@Override
				public void run() {
					showTip("已到达预约时间\n点击发起视频");
				}
			}, time-System.currentTimeMillis());
		}
	}
	
	/**
	 * 显示悬浮提示
	 * @param text
	 */
	public void showTip(String text){
		tipView.setVisibility(View.VISIBLE);
		tipView.setText(text);
	}
	
	/**
	 * 显示气泡并展示动画
	 * @param anchor 气泡定位到anchor
	 */
	public void at(View anchor){
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// Measuring with unspecified specs (0, 0) gives the content's natural size before it is
		// shown, which the placement below needs.
		rootView.measure(0, 0);
		int height = rootView.getMeasuredHeight();
		int width = rootView.getMeasuredWidth();
		
		// Aligns the popup's right edge 30 px inside the anchor's right edge and puts its bottom
		// on the anchor's top; for example, an anchor at x=100 with width 200 and a popup width of
		// 120 gives x=100+200-120-30=150.
		showAtLocation(anchor, Gravity.NO_GRAVITY, location[0]+anchor.getWidth()-width-30, location[1]-height);
		
		//显示动画
		videoLauncherView.startAnimation(enterAnim);
		transAnim.startNow();
		alphaAnimation.startNow();
	}
	
	/**
	 * 判断医生是否有正在视频中的咨询
	 * @return
	 */
	private boolean isDoctorPlayingVideo(){
		
		
		return true;
	}

	/**
	 * 判断患者是否有正在视频中的咨询
	 * 
	 * <br>如果有正在视频中的咨询的医生，获取到医生信息
	 * @return
	 */
	private boolean isPatientPlayingVideo(){
		
		
		return true;
	}
}

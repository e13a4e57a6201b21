/*
 * An embeddable button view that puts the video-consult layout inside itself. setTime switches it
 * between an enabled, animated state and a disabled one based on a status string. For status "10"
 * or "20", setTime builds the animations, shows a tip with the formatted time and schedules a
 * second tip for when that time arrives. It also plays a scale-in that hands off to an endless
 * breathing scale on the launcher image, a looping downward drift on the tip and a fade-in of the
 * whole view. Any other status swaps in the disabled background, hides the launcher and tip, and
 * makes the button unclickable. setOnClickListener only attaches while the button is clickable, so
 * it must be called after an enabling setTime.
 */
package cyvofen.com.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cyvofen.com.im.R;
import cyvofen.com.im.util.CommonUtil;

/**
 * 手机端视频咨询按钮
 *
 */
public class VideoConsultView extends FrameLayout {
	
	private ImageView videoLauncherView;
	
	private TextView tipView;
	
	private ImageView backgroundView;
	
	private View buttonView;
	
	private ScaleAnimation enterAnim;
	
	private AlphaAnimation alphaAnimation;
	
	private TranslateAnimation transAnim;
	
	/**
	 * Both constructors inflate with this view as the root, so the layout's children become
	 * children of this FrameLayout and are found directly with findViewById.
	 */
	public VideoConsultView(Context context) {
		super(context);
		inflate(context, R.layout.video_consult_window, this);
		videoLauncherView = (ImageView) findViewById(R.id.launcher);
		backgroundView=(ImageView) findViewById(R.id.background);
		tipView = (TextView) findViewById(R.id.tip);
		buttonView = findViewById(R.id.button);
	}
	
	public VideoConsultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.video_consult_window, this);
		videoLauncherView = (ImageView) findViewById(R.id.launcher);
		backgroundView=(ImageView) findViewById(R.id.background);
		tipView = (TextView) findViewById(R.id.tip);
		buttonView = findViewById(R.id.button);
	}
	
	/**
	 * Called on every enabling setTime call, so each call gets fresh animation objects; the entry
	 * scale grows from nothing to 1.3 times around the view centre in 300 ms.
	 */
	private void initAnimation(){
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
		setAnimation(alphaAnimation);
		
		//向下移动显示图片效果
		transAnim=new TranslateAnimation(0, 0, 0, 25);
		transAnim.setDuration(1000);
		transAnim.setRepeatCount(Animation.INFINITE);
		transAnim.setRepeatMode(Animation.REVERSE);
		tipView.setAnimation(transAnim);
	}
	
	/**
	 * 设置视频视图显示
	 * @param status 咨询状态
	 */
	public void setTime(long time,String status){
		if("10".equals(status) || "20".equals(status)){
			initAnimation();
			showTip(String.format("%s\n点击发起视频",CommonUtil.formatDateTime1(time)));
			// The delay is the time left until the appointment; for example, an appointment 60000
			// ms away replaces the tip after one minute.
			this.postDelayed(new Runnable() {
				@Override
				public void run() {
					showTip("已到达预约时间\n点击发起视频");
				}
			}, time-System.currentTimeMillis());
			//显示动画
			videoLauncherView.setVisibility(View.VISIBLE);
			videoLauncherView.startAnimation(enterAnim);
			transAnim.startNow();
			alphaAnimation.startNow();
			buttonView.setClickable(true);
			backgroundView.setImageDrawable(getResources().getDrawable(R.drawable.video_launch));
		}else{//其他状态禁用按钮
			backgroundView.setImageDrawable(getResources().getDrawable(R.drawable.video_launch_disable));
			videoLauncherView.setVisibility(View.GONE);
			buttonView.setClickable(false);
			hideTip();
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
	 * 隐藏悬浮提示
	 */
	public void hideTip(){
		tipView.setVisibility(View.INVISIBLE);
		tipView.clearAnimation();
	}
	
	@Override
	public void setOnClickListener(final OnClickListener listener) {
		// Checked once, when the listener is registered: if the button is disabled at that moment,
		// the listener is dropped, and a later enable does not restore it.
		if(buttonView.isClickable()){
			buttonView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Hiding the tip first also clears its drift animation before the caller's
					// listener runs.
					hideTip();
					listener.onClick(v);
				}
			});
		}
	}

}

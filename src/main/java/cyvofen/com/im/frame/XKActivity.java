/*
 * Shared activity base that adds an action bar set for home-as-up, a thin banner shown under the
 * window content while the network is down, one reusable wait dialog, warning dialogs and optional
 * custom-title action buttons. A receiver registered in onCreate and removed in onDestroy watches
 * connectivity. On reconnect it hides the banner and calls every OnNetworkConnectedListener; on
 * loss it shows the banner and calls onNetworkDismiss. The banner is built in onPostCreate, and
 * the font scale is reset to 1 on each resume.
 */
package cyvofen.com.im.frame;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cyvofen.com.im.R;
import cyvofen.com.im.widget.Toast;

public abstract class XKActivity extends XKBaseActivity {

	private TextView titleTextView;

	private View actionbarLeftArrow;

	/**
	 * Created when the class loads and shared by every instance. Handler() binds to the looper of
	 * the loading thread.
	 */
	private static final Handler uithreadhandler = new Handler();// 整个Activity，所有实例共用一个uithreadhandler
	/**
	 * Static, so the 500 ms title-tap debounce spans all activity instances.
	 */
	private static long LASTTITLEBACKTIME = 0;

	private ActionBar actionBar;
	private HygeaWaitDialog dialog;
	private RelativeLayout topFloatLayout;
	private View customActionbar;
	private LinearLayout actionbarLeftLayout;
	private LinearLayout actionbarLinearLayout;

	/**
	 * Created lazily by getNetworkListener and null until then.
	 */
	private List<OnNetworkConnectedListener> networkListeners;
	
	/**
	 * Set in onCreate from the display density, truncated by the int cast. For example, density
	 * 1.5 gives 15 and 45 pixels.
	 */
	private int $10dip;
	private int $30dip;
	
	public static Handler getUithreadhandler() {
		return uithreadhandler;
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, final Intent intent) {
			String action = intent.getAction();
			if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
			
				ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
				// Only a connected active network counts as restored; otherwise the network is
				// treated as disconnected.
				NetworkInfo info = connectivityManager.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					// The banner exists only after onPostCreate, so a broadcast handled before
					// then skips the view change.
					if (topFloatLayout != null) {
						topFloatLayout.setVisibility(View.GONE);
					}
					
					// Listeners fire on every connected broadcast, including repeats with no
					// disconnect in between.
					fireNetworkListener();
				} else {
					// 网络失连
					if (topFloatLayout != null) {
						topFloatLayout.setVisibility(View.VISIBLE);
					}
					onNetworkDismiss();
				}
			}else if(Intent.ACTION_TIME_CHANGED.equals(action)){
				LASTTITLEBACKTIME = System.currentTimeMillis();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		float density = getResources().getDisplayMetrics().density;
		$10dip = (int)(density * 10);
		$30dip = (int)(density * 30);
		
		actionBar = getSupportActionBar();
		// 监听网络状态变化的广播
		final IntentFilter filters = new IntentFilter();
		filters.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Only CONNECTIVITY_ACTION is registered. onDestroy unregisters the receiver, so each
		// onCreate is paired with one onDestroy.
		registerReceiver(receiver,filters);
		
		setDisplayHomeAsUp();
		Intent intent = getIntent();
		if (intent != null) {
			// phrCode stays null when the launching intent has no "phrCode" extra.
			phrCode = intent.getStringExtra("phrCode");
		}
	}
	public String phrCode;

	@Override
	protected void onResume() {
		super.onResume();
		
		//屏蔽手机字体大小
		Resources res = getResources();  
		Configuration config = res.getConfiguration();  
		// Forcing the scale to 1 makes text ignore the system font-size setting. It is redone on
		// every resume because the configuration can be replaced while the activity is away.
		config.fontScale = 1f;
		res.updateConfiguration(config, res.getDisplayMetrics());
	}

	// 点击 Home 按钮时交给 onHomeClicked 处理
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home item is handled here. Every other item returns false without reaching the
		// superclass.
		if(item == null){
			return false;
		}
		if(item.getItemId() != android.R.id.home){
			return false;
		}
		
		onHomeClicked();
		return true;
	} 

	public void setDisplayHomeAsUp() {
		if(actionBar != null){
			actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP, ActionBar.DISPLAY_HOME_AS_UP);
			actionBar.setIcon(R.drawable.bg);
		}
	}

	/**
	 * Subclasses override this to change what the home arrow does; by default it closes the
	 * activity.
	 */
	protected void onHomeClicked() {
		finish();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The banner is added to android.R.id.content with a height of $30dip, which onCreate must
		// already have computed.
		ViewGroup topRoot = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
		topFloatLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.cyvofen_acitvity_top_float, null);
		topFloatLayout.findViewById(R.id.cm_chat_top_float_text).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent();
				// Above API 10 the general settings screen opens; older versions open the wireless
				// settings component by name.
				if (Build.VERSION.SDK_INT > 10) {
					intent = new Intent(Settings.ACTION_SETTINGS);
				} else {
					ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
					intent.setComponent(comp);
					intent.setAction("android.intent.action.VIEW");
				}
				startActivityForResult(intent, 0);
			}
		});
		topFloatLayout.findViewById(R.id.cm_chat_top_float_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				topFloatLayout.setVisibility(View.GONE);
			}
		});
		ViewGroup.MarginLayoutParams layoutParam = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, $30dip);
		// Added as the last child, so it draws over the content.
		topRoot.addView(topFloatLayout, layoutParam);
		
		// The banner starts visible and is hidden only when a network is connected now. This call
		// also refreshes ConnectionDetector's cached flag.
		if (ConnectionDetector.isConnectingToInternet(this)) {
			topFloatLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		// The wait dialog is dismissed before the activity is torn down.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
		// The receiver registered in onCreate is removed here, after the superclass teardown.
		unregisterReceiver(receiver);
	}
	@Override
	public void finish() {
		// Clearing the reference makes the next showWaitDialog build a new dialog.
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
		super.finish();
	}


	/**
	 * 显示等待对话框
	 */
	public HygeaWaitDialog showWaitDialog() {
		// One dialog is created lazily and then reused. If the two-argument constructor is missing
		// at run time, the one-argument constructor applies the same style.
		if (dialog == null) {
			try {
				dialog = new HygeaWaitDialog(this, R.style.HygeaDialogStyle);
			} catch (NoSuchMethodError error) {
				dialog = new HygeaWaitDialog(this);
			}
		}
		dialog.show();
		return dialog;
	}

	/**
	 * 显示等待对话框
	 */
	public void showWaitDialog(String content) {
		if (dialog == null) {
			try {
				dialog = new HygeaWaitDialog(this, R.style.HygeaDialogStyle);
			} catch (NoSuchMethodError error) {
				dialog = new HygeaWaitDialog(this);
			}
		}
		// The text stays on the reused dialog, so a later showWaitDialog() with no text shows the
		// last text again.
		dialog.setContent(content);
		dialog.show();
	}

	/**
	 * 隐藏等待对话框
	 */
	public void dismissDialog() {
		if (dialog != null) {
			try {
				// Any Throwable from dismiss is printed, and the reference is kept for reuse.
				dialog.dismiss();
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 显示警告对话框
	 */
	public void showWarringDialog(int resId) {
		showWarringDialog(getString(resId));
	}

	/**
	 * 显示警告对话框
	 */
	public void showWarringDialog(String content) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(content);
		builder.setPositiveButton(R.string.common_text_ok, null);
		// Shown only while the activity is alive. The OK button has no listener, so it only closes
		// the dialog.
		if (!isFinishing()) {
			builder.show().setCanceledOnTouchOutside(false);
		}

	}

	private List<OnNetworkConnectedListener> getNetworkListener() {
		if (networkListeners == null) {
			networkListeners = new ArrayList<OnNetworkConnectedListener>();
		}
		return networkListeners;
	}

	private void fireNetworkListener() {
		List<OnNetworkConnectedListener> list = getNetworkListener();
		if (list.isEmpty()) {
			return;
		}
		// Listeners run in the order they were added. The list must not change inside a callback,
		// or the ArrayList iterator throws ConcurrentModificationException.
		for (OnNetworkConnectedListener listener : list) {
			listener.onNetworkConnected();
		}
	}

	protected void clearNetworkListeners() {
		getNetworkListener().clear();
	}

	/**
	 * 当网络恢复连接的监听器
	 * 
	 */
	public interface OnNetworkConnectedListener {

		/**
		 * 综合网络连接以后
		 */
		void onNetworkConnected();
	}

	/**
	 * @param listener
	 *            网络恢复连接的监听器
	 */
	public void addNetworkListener(OnNetworkConnectedListener listener) {
		// Duplicates are kept, so a listener added twice runs twice, and each remove call drops
		// only one occurrence.
		getNetworkListener().add(listener);
	}

	/**
	 * @param listener
	 *            网络恢复连接的监听器
	 */
	public void removeNetworkListener(OnNetworkConnectedListener listener) {
		getNetworkListener().remove(listener);
	}

	/**
	 * Called when no network is connected.
	 */
	public void onNetworkDismiss() {
		// 网络连接中断时回调，子类可覆盖
	}
	/**
	 * The action-bar setters do nothing when getSupportActionBar returned null in onCreate.
	 */
	public void setActionBarTitle(CharSequence title) {
		if (actionBar != null) {
			actionBar.setTitle(title);
		}
	}

	public void setActionBarTitle(int resId) {
		if (actionBar != null) {
			actionBar.setTitle(resId);
		}
	}
	public void setCenterTitle(int resId) {
	}
	public void setCenterTitle(CharSequence title) {
	}
	/**
	 * These overrides have empty bodies, so setTitle here leaves every title unchanged;
	 * setActionBarTitle is what changes the action bar.
	 */
	public void setTitle(int titleId) {
	}

	public void setTitle(CharSequence title) {
	}
	public void setDisplayShowHomeEnabled(boolean showHomeAsUp) {
		if(actionBar != null){
			actionBar.setDisplayShowHomeEnabled(showHomeAsUp);
		}
	}
	public void setDisplayHomeAsUpEnabled(boolean displayHomeAsUp) {
		if(actionBar != null){
			actionBar.setDisplayHomeAsUpEnabled(displayHomeAsUp);
		}
	}
	public void hideActionBar() {
		if (actionBar != null) {
			actionBar.hide();
		}
	}
	
	public void showBadNetWorkToast(Context context) {
		Toast.showToast(context, "网络不给力，请稍后再试");
	}

	/**
	 * When false, touches on the left half of the custom title are consumed without any action.
	 */
	private boolean titleClickable = true;

	public boolean isTitleClickable() {
		return titleClickable;
	}

	public void setTitleClickable(boolean titleclickable) {
		this.titleClickable = titleclickable;
	}

	public void setcustomTitleVisibility(int visible) {
	}

	/**
	 * Must run after FEATURE_CUSTOM_TITLE has been requested for the window. The custom-title
	 * fields are set only here, and addActionMenuButton, clearActionMenu, setLeftArrowVisibility
	 * and the press styling need them.
	 */
	private void setCustomActionBar() {
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.cyvofen_activity_actionbar);
		customActionbar = findViewById(R.id.custom_title);
		titleTextView = (TextView) findViewById(R.id.cdpm_xkactivity_actionbar_title);
		TextView titleTextViewCenter = (TextView) findViewById(R.id.cdpm_xkactivity_actionbar_title_center);
		actionbarLeftArrow = findViewById(R.id.actionbar_left_arrow);
		actionbarLeftLayout = (LinearLayout) findViewById(R.id.cdpm_xkactivity_actionbar_left_layout);
		actionbarLinearLayout = (LinearLayout) findViewById(R.id.cdpm_xkactivity_actionbar_layout);
		// Starts the button row empty; addActionMenuButton then appends to it.
		actionbarLinearLayout.removeAllViews();
		customActionbar.setOnTouchListener(titleOnTouchListener);
		 
	}

	public void setLeftArrowVisibility(int visible) {
		this.actionbarLeftArrow.setVisibility(visible);
	}

	public LinearLayout getActionbarLeftLayout() {
		return actionbarLeftLayout;
	}

	private View.OnTouchListener titleOnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Touches count only on the custom title and more than 500 ms after the last title
			// back. For example, with the last back at 10000 ms, a touch at 10400 ms is ignored
			// and returns false.
			if (v.getId() == R.id.custom_title && (System.currentTimeMillis() - LASTTITLEBACKTIME) > 500) {
				if (!isTitleClickable()) {
					return true;
				}
				// Only the left half reacts; on a 720-pixel-wide title, x must lie strictly
				// between 0 and 360. DOWN shows the pressed look, MOVE is consumed, and UP
				// restores the look, records the time and goes back. Any other action returns
				// false. A touch outside the area restores the normal look.
				if (event.getX() > 0 && event.getX() < (v.getWidth() / 2) && event.getY() > 0 && event.getY() < v.getHeight()) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						pressCustomActionBar();
						return true;
					case MotionEvent.ACTION_MOVE:
						return true;
					case MotionEvent.ACTION_UP:
						releaseCustomActionBar();
						LASTTITLEBACKTIME = System.currentTimeMillis();
						titleBack();
						return true;
					}
				} else {
					releaseCustomActionBar();
				}
			}
			return false;
		}
	};

	/**
	 * Back goes through onBackPressed, so subclass overrides of that method apply.
	 */
	public void titleBack() {
		this.onBackPressed();
	}

	private void pressCustomActionBar() {
		// The pressed shadow is offset up and left; release moves it down and right.
		titleTextView.setShadowLayer(2.5f, -1.5f, -1.5f, getResources().getColor(R.color.actionbarTextShadow));
		customActionbar.setBackgroundResource(R.drawable.common_actionbar_pressed);
	}

	private void releaseCustomActionBar() {
		titleTextView.setShadowLayer(1.5f, 1.0f, 1.0f, getResources().getColor(R.color.actionbarTextShadow));
		customActionbar.setBackgroundResource(R.drawable.common_actionbar_normal);
	}

	public void clearActionMenu() {//清除所有ActionMenu
		actionbarLinearLayout.removeAllViews();
	}


	/**
	 * Each call appends a 2-pixel divider and then the button, which wraps its width and fills the
	 * height. It returns the new view. A type that matches no branch still leaves the divider and
	 * returns null.
	 */
	public View addActionMenuButton(ActionButton actionBtnData) {//添加一个ActionMenu按钮

		{//分割线
			View deviderView = new View(this.getApplicationContext());
			deviderView.setBackgroundResource(R.drawable.common_actionbar_dividing);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(2, ViewGroup.LayoutParams.FILL_PARENT);
			actionbarLinearLayout.addView(deviderView, layoutParams);
		}

		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);

		if (actionBtnData.getType() == ActionButtonType.ICON) {
			ImageView imageView = new ImageView(this);
			imageView.setBackgroundResource(R.drawable.common_actionbutton_bg);
			imageView.setImageResource(actionBtnData.getResId());
			imageView.setOnClickListener(actionBtnData.getOnClickListener());
			actionbarLinearLayout.addView(imageView, layoutParams);
			return imageView;
		} else if (actionBtnData.getType() == ActionButtonType.STRING) {
			Button button = new Button(this);
			button.setBackgroundResource(R.drawable.common_actionbutton_bg);
			button.setTextColor(Color.rgb(255, 255, 255));
			// Size is in scaled pixels, so the fixed fontScale of 1 set in onResume applies.
			button.setTextSize(20);
			button.setText(getResources().getString(actionBtnData.getResId()));
			int padding = $10dip;
			button.setPadding(padding, 0, padding, 0);
			button.setOnClickListener(actionBtnData.getOnClickListener());
			actionbarLinearLayout.addView(button, layoutParams);
			return button;

		} else if (actionBtnData.getType() == ActionButtonType.ICON_STRING) {
			LinearLayout linearLayout = new LinearLayout(this);
			linearLayout.setBackgroundResource(R.drawable.common_actionbutton_bg);
			int padding = $10dip;
			linearLayout.setPadding(padding, 0, padding, 0);
			linearLayout.setOnClickListener(actionBtnData.getOnClickListener());
			linearLayout.setGravity(Gravity.CENTER);

			TextView textView = new TextView(this);
			// A fixed id lets callers find the text view inside the returned layout with
			// findViewById.
			textView.setId(100000000);
			textView.setBackgroundResource(actionBtnData.getResId());
			textView.setTextColor(Color.rgb(255, 255, 255));
			textView.setTextSize(20);
			textView.setText(actionBtnData.getButtonText());
			ViewGroup.LayoutParams layoutParams2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			linearLayout.addView(textView, layoutParams2);

			actionbarLinearLayout.addView(linearLayout, layoutParams);
			return linearLayout;
		}

		return null;
	}
}

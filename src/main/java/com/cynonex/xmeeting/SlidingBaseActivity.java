/*
 * Base activity that places subclass content in a two-pane sliding layout: the right pane takes
 * whatever setContentView inflates, and the left pane holds a home menu. onCreate installs
 * sliding_layout and sizes the left pane. A subclass then calls setContentView, setLeftPaneLayout
 * and initHomeViews, in that order. initHomeViews wires the menu rows and registers the activity
 * for audio route changes; onDestroy unregisters it. Audio changes refresh the voice channel label
 * and, while the channel picker popup is open, its list. Pane slide callbacks are forwarded to the
 * panelSlideListeners list.
 */
package com.cynonex.xmeeting;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cynonex.xmeeting.audio.AudioRouteManager;
import com.cynonex.xmeeting.common.CommonUtils;
import com.cynonex.xmeeting.common.SharePreferenceUtil;
import com.cynonex.xmeeting.common.view.AppSwitch;
import com.cynonex.xmeeting.common.view.ChatSimpleOptionView;
import com.cynonex.xmeeting.common.view.SimpleSlidingPaneLayout;
import com.cynonex.xmeeting.common.view.SlidingPaneLayout;
import com.cynonex.xmeeting.event.AudioStateListener;
import com.cynonex.xmeeting.event.ListenerRegistry;
import com.cynonex.xmeeting.ui.settings.SoundChannelAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SlidingBaseActivity extends BaseActivity implements SlidingPaneLayout.PanelSlideListener, AudioStateListener {

	/**
	 * Both panes are looked up in onCreate; setLeftPaneLayout and the overridden setContentView
	 * inflate into them, so those calls need onCreate to have run.
	 */
	private LinearLayout leftPane;
	private LinearLayout rightPane;
	private SoundChannelAdapter soundChannelAdapter;
	/**
	 * Null until the first showVoiceChannelPopup; each call replaces it with a new popup.
	 */
	PopupWindow channelPopup;
	/**
	 * Created empty in onCreate before this activity becomes the pane's slide listener, so the
	 * forwarding callbacks see a non-null list.
	 */
	private List<android.support.v4.widget.SlidingPaneLayout.PanelSlideListener> panelSlideListeners;
	private AppSwitch muteSwitch;
	SimpleSlidingPaneLayout slidingPane;
	/**
	 * Field initializers pass this before onCreate; the listeners only keep the reference and use
	 * it on click.
	 */
	private View.OnClickListener channelClickListener = new HomeChannelClickListener(this);

	private View.OnClickListener domainClickListener = new DomainClickListener(this);

	/**
	 * Picks the route label by priority: speaker, then Bluetooth, then headset versus earpiece.
	 * For example, with the speaker off and Bluetooth on, the label is voice_bluetooth. With both
	 * off and a headset plugged in, it is headset.
	 */
	private void updateVoiceChannelText() {
		TextView voiceChannel = (TextView) findViewById(R.id.home_channel_show);
		int voiceChannelTextId = R.string.voice_speaker;
		if (AudioRouteManager.getInstance().isSpeakerOn()) {
			voiceChannelTextId = R.string.voice_speaker;
		} else if (AudioRouteManager.getInstance().isBluetoothOn() || AudioRouteManager.getInstance().isSpeakerOn()) {
			if (AudioRouteManager.getInstance().isBluetoothOn()) {
				voiceChannelTextId = R.string.voice_bluetooth;
			}
		} else {
			voiceChannelTextId = AudioRouteManager.getInstance().isHeadsetOn() ? R.string.headset : R.string.earpiece;
		}
		voiceChannel.setText(voiceChannelTextId);
	}

	/**
	 * Builds a new popup and a new adapter on every call; the adapter field is replaced so
	 * onAudioStateChanged refreshes the list that is currently shown.
	 */
	void showVoiceChannelPopup() {

		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mContentView = mLayoutInflater.inflate(R.layout.voice_channel, null);

		ChatSimpleOptionView title = (ChatSimpleOptionView) mContentView.findViewById(R.id.voice_channel_title);
		ListView list = (ListView) mContentView.findViewById(R.id.voice_channel_list);

		soundChannelAdapter = new SoundChannelAdapter(this);
		list.setAdapter(soundChannelAdapter);
		AdapterView.OnItemClickListener listener = new SoundChannelItemClickListener(this);
		list.setOnItemClickListener(listener);

		title.setLeftTitle(R.string.settings_sound_channel);

		title.setLeftOption(R.drawable.nav_back_icon, new NavBackClickListener(this));

		// 创建PopupWindow对象
		channelPopup = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		channelPopup.setAnimationStyle(R.style.AnimBottom);
		channelPopup.setFocusable(true); // 获取焦点
		// Being focusable, touchable outside and given a background drawable lets a tap in blank
		// space dismiss the popup; the drawable is fully transparent, so nothing is drawn.
		channelPopup.setOutsideTouchable(true);
		// 设置允许在外点击消失
		// 点击空白处时，隐藏掉pop窗口
		ColorDrawable dw = new ColorDrawable(Color.argb(0, 0, 0, 0));
		channelPopup.setBackgroundDrawable(dw);
		View spaceLayout = findViewById(R.id.space_layout);
		// Anchored under space_layout with no offset, so that view must exist in the activity's
		// layout.
		channelPopup.showAsDropDown(spaceLayout, 0, 0);
	}

	/**
	 * Uses the focused view's window token; with no focused view nothing happens, and any
	 * exception is swallowed.
	 */
	private void hideKeyboard() {
		// 隐藏软键盘
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				if (this.getCurrentFocus() != null) {
					imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onAudioStateChanged() {
		updateVoiceChannelText();
		if (channelPopup != null && channelPopup.isShowing()) {
			soundChannelAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The inflated layout must contain space_left_layout, or the padding step throws on KitKat and
	 * up. There the top padding equals the status bar height, so menu content starts below the
	 * bar.
	 */
	public void setLeftPaneLayout(int resId) {

		getLayoutInflater().inflate(resId, leftPane);
		LinearLayout spaceLeftLayout = (LinearLayout) findViewById(R.id.space_left_layout);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int statusBarHeight = CommonUtils.getStatusBarHeight(this);
			spaceLeftLayout.setPadding(0, statusBarHeight, 0, 0);
		}
	}

	/**
	 * Requires the left pane layout with the home_* ids to be inflated first. When logged in, name
	 * and email are filled and shown, the channel row is shown and the domain row is hidden. When
	 * logged out, name and email become INVISIBLE, keeping their space, the domain row shows and
	 * the channel row is gone.
	 */
	protected void initHomeViews(boolean islogin) {

		muteSwitch = (AppSwitch) findViewById(R.id.home_mute_yourself);

		TextView name = (TextView) findViewById(R.id.home_show_name);
		TextView email = (TextView) findViewById(R.id.home_show_email);
		TextView domain = (TextView) findViewById(R.id.home_demain);
		View demainLayout = findViewById(R.id.home_layout_domain);
		View channel = findViewById(R.id.home_channel);

		muteSwitch.setOnCheckedChangeListener(new MuteCheckedChangeListener(this));

		channel.setOnClickListener(channelClickListener);
		domain.setOnClickListener(domainClickListener);

		if (islogin) {
			name.setText(SharePreferenceUtil.getUserName(this));
			email.setText(SharePreferenceUtil.getUserEmail(this));
		}

		demainLayout.setVisibility(islogin ? View.GONE : View.VISIBLE);
		name.setVisibility(islogin ? View.VISIBLE : View.INVISIBLE);
		email.setVisibility(islogin ? View.VISIBLE : View.INVISIBLE);

		findViewById(R.id.home_layout_channel).setVisibility(islogin ? View.VISIBLE : View.GONE);

		// This registration is removed in onDestroy; the label update below sets the initial route
		// text.
		ListenerRegistry.getInstance().addListener(this);

		updateVoiceChannelText();

	}

	public void disableSideslip(boolean dis) {
		slidingPane.setProhibitSideslip(dis);
	}

	@Override
	public void onBackPressed() {

		// Back closes an open pane first; only with the pane closed does it reach the normal back
		// handling, whose exceptions are printed rather than thrown.
		if (slidingPane != null && slidingPane.isOpen()) {
			closeSlidingPane();
		} else
			try {
				super.onBackPressed();
			} catch (Exception e) {
				e.printStackTrace();
			}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Calls super because this class overrides setContentView to inflate into rightPane, which
		// is still null at this point.
		super.setContentView(R.layout.sliding_layout);

		leftPane = (LinearLayout) findViewById(R.id.app_linearlayout_left_pane);
		SlidingPaneLayout.LayoutParams lp = (SlidingPaneLayout.LayoutParams) leftPane.getLayoutParams();

		// The left pane is the screen width minus 50dp, so a 50dp strip of the right pane stays
		// visible when open. For example, 1080px at density 3 gives 1080 − 150 = 930px.
		lp.width = CommonUtils.getScreenWidth(this) - CommonUtils.dpToPx(this, 50.0F);

		rightPane = (LinearLayout) findViewById(R.id.app_linearlayout_right_pane);

		slidingPane = (SimpleSlidingPaneLayout) findViewById(R.id.app_sliding_pane_layout);

		// Transparent fade colours keep either pane from being dimmed while sliding.
		slidingPane.setSliderFadeColor(Color.TRANSPARENT);
		slidingPane.setCoveredFadeColor(Color.TRANSPARENT);

		panelSlideListeners = new ArrayList<android.support.v4.widget.SlidingPaneLayout.PanelSlideListener>();

		slidingPane.setPanelSlideListener(this);

		disableSideslip(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering and dismissing here keeps the registry and the popup window from holding
		// on to the destroyed activity.
		ListenerRegistry.getInstance().removeListener(this);
		if (channelPopup != null && channelPopup.isShowing()) {
			channelPopup.dismiss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key toggles the pane and is consumed; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (slidingPane.isOpen()) {
				closeSlidingPane();
			} else {
				openSlidingPane();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPanelClosed(View arg0) {
		for (android.support.v4.widget.SlidingPaneLayout.PanelSlideListener listener : panelSlideListeners) {
			listener.onPanelClosed(arg0);
		}
	}

	@Override
	public void onPanelOpened(View arg0) {
		// Hides any soft keyboard before the menu becomes visible, then forwards the event.
		hideKeyboard();
		if (panelSlideListeners != null) {
			for (android.support.v4.widget.SlidingPaneLayout.PanelSlideListener listener : panelSlideListeners) {

				listener.onPanelOpened(arg0);
			}
		}

	}

	@Override
	public void onPanelSlide(View arg0, float arg1) {
		if (panelSlideListeners != null) {
			for (android.support.v4.widget.SlidingPaneLayout.PanelSlideListener listener : panelSlideListeners) {
				listener.onPanelSlide(arg0, arg1);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// muteSwitch stays null until initHomeViews runs; on each resume it is re-synced from the
		// saved mute preference.
		if (muteSwitch != null) {
			muteSwitch.setChecked(SharePreferenceUtil.isMuteYourself(this));
		}
		updateVoiceChannelText();
	}

	public boolean closeSlidingPane() {
		return slidingPane.closePane();
	}

	public void hidePaneIfOpen() {
		if (slidingPane.isOpen()) {
			slidingPane.closePane();
		}
	}

	@Override
	public void setContentView(int resId) {
		// Inflating with a root appends the layout to rightPane, so a second call adds to the
		// first content rather than replacing it; a new touch listener is also set each time.
		getLayoutInflater().inflate(resId, rightPane);
		rightPane.setOnTouchListener(new PaneTouchListener(this));
	}

	protected void dismissChannelPopup() {
		if (channelPopup != null && channelPopup.isShowing()) {
			channelPopup.dismiss();
		}
	}

	public boolean isPaneOpen() {
		return slidingPane.isOpen();
	}

	/**
	 * Returns true only when the pane was open and a close was requested, letting callers know
	 * whether the event was handled.
	 */
	public boolean closePaneIfOpen() {
		if (slidingPane.isOpen()) {
			slidingPane.closePane();
			return true;
		}
		return false;
	}

	public boolean isChannelPopupShowing() {
		return channelPopup != null && channelPopup.isShowing();
	}

	public boolean openSlidingPane() {
		return slidingPane.openPane();
	}

	public void togglePane() {
		if (slidingPane.isOpen()) {
			slidingPane.closePane();
		} else {
			slidingPane.openPane();
		}
	}
}

/*
 * Each time the "mute yourself" switch is toggled, its new checked state is written through
 * SharePreferenceUtil, so isMuteYourself returns it on later reads.
 */
package com.cynonex.xmeeting;

import android.widget.CompoundButton;

import com.cynonex.xmeeting.common.SharePreferenceUtil;

/**
 * The "mute yourself" switch keeps the user's choice.
 */
class MuteCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final SlidingBaseActivity activity;

	MuteCheckedChangeListener(SlidingBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharePreferenceUtil.setMuteYourself(activity, isChecked);
	}
}

package com.cynonex.xmeeting;

import android.view.View;

/**
 * The back arrow of the sound channel popup closes it.
 */
class NavBackClickListener implements View.OnClickListener {
	final SlidingBaseActivity activity;

	NavBackClickListener(SlidingBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissChannelPopup();
	}
}

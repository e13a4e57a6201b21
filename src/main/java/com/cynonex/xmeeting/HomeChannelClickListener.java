/*
 * Click handler for the home channel row: it closes the activity's sliding pane, then opens the
 * voice channel popup.
 */
package com.cynonex.xmeeting;

import android.view.View;

class HomeChannelClickListener implements View.OnClickListener {
	final SlidingBaseActivity activity;

	HomeChannelClickListener(SlidingBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.closeSlidingPane();
		activity.showVoiceChannelPopup();

	}

}

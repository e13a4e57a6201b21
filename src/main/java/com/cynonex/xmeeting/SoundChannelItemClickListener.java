package com.cynonex.xmeeting;

import android.view.View;
import android.widget.AdapterView;

import com.cynonex.xmeeting.audio.AudioRouteManager;

/**
 * Choosing a sound channel routes the audio there and closes the popup.
 */
class SoundChannelItemClickListener implements AdapterView.OnItemClickListener {
	final SlidingBaseActivity activity;

	SoundChannelItemClickListener(SlidingBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AudioRouteManager.getInstance().setRoute((Integer) parent.getItemAtPosition(position));
		activity.dismissChannelPopup();
	}
}

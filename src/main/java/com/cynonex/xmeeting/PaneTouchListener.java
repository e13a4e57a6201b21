package com.cynonex.xmeeting;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the content while the menu is open closes the menu and goes no further.
 */
class PaneTouchListener implements View.OnTouchListener {
	final SlidingBaseActivity activity;

	PaneTouchListener(SlidingBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return event.getAction() == MotionEvent.ACTION_DOWN && activity.closePaneIfOpen();
	}
}

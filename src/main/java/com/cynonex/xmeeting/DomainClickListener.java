/*
 * Clicking the domain row opens a dialog whose text field is pre-filled with the stored domain. OK
 * trims the text, stores it through SharePreferenceUtil and shows it on the clicked row. Cancel
 * changes nothing.
 */
package com.cynonex.xmeeting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cynonex.xmeeting.common.SharePreferenceUtil;

/**
 * The domain row asks for the meeting server's domain and keeps it.
 */
class DomainClickListener implements View.OnClickListener {
	final SlidingBaseActivity activity;

	DomainClickListener(SlidingBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final EditText input = new EditText(activity);
		// An empty field means no domain has been stored yet, since getDomain falls back to "".
		input.setText(SharePreferenceUtil.getDomain(activity));
		new AlertDialog.Builder(activity)
				.setTitle(R.string.xm_domain)
				.setView(input)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String domain = input.getText().toString().trim();
						// The trimmed text is stored even when it is empty, and the clicked view
						// must be a TextView for the cast below to hold.
						SharePreferenceUtil.setDomain(activity, domain);
						((TextView) v).setText(domain);
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}
}

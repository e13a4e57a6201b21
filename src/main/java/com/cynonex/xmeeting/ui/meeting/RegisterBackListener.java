package com.cynonex.xmeeting.ui.meeting;

import android.view.View;

/**
 * The back arrow of the registration page leaves it.
 */
class RegisterBackListener implements View.OnClickListener
{
    private final RegisterActivity activity;

    RegisterBackListener(RegisterActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

package com.cynonex.xmeeting;

import android.support.v4.app.FragmentActivity;

/**
 * The base of the meeting module's screens.
 */
public class BaseActivity extends FragmentActivity {
}

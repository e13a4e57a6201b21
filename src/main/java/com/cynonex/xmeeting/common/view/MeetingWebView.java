package com.cynonex.xmeeting.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The web view of the meeting's web pages (scripts and DOM storage on).
 */
public class MeetingWebView extends WebView {
    public MeetingWebView(Context context) {
        super(context);
    }

    public MeetingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /** Stops and frees the web view; it is not used again. */
    public void destroys() {
        stopLoading();
        removeAllViews();
        destroy();
    }
}

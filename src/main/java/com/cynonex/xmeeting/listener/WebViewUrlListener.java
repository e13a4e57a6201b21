package com.cynonex.xmeeting.listener;

import android.webkit.WebView;

/**
 * Asked before a web view loads a URL; true means the URL was handled.
 */
public interface WebViewUrlListener {
    boolean shouldOverrideUrlLoading(WebView view, String url);
}

/*
 * Adapts WebView callbacks for the registration page. The given progress bar shows when a page
 * starts and hides when it finishes or its main frame fails. Each navigation decision is handed to
 * the listener.
 */
package com.cynonex.xmeeting.ui.meeting.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.cynonex.xmeeting.R;
import com.cynonex.xmeeting.common.ToastUtil;
import com.cynonex.xmeeting.listener.WebViewUrlListener;

/**
 * The registration page's web client: the bar shows while a page loads, a page that fails says so,
 * and each URL is offered to the listener first.
 */
public class RegisterWebViewClient extends WebViewClient {
    private final Context context;
    private final ProgressBar loading;
    private final WebViewUrlListener listener;

    public RegisterWebViewClient(Context context, ProgressBar loading, WebViewUrlListener listener) {
        this.context = context;
        this.loading = loading;
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The listener's answer is returned as is: true keeps the WebView from loading the URL
        // itself.
        return listener.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors of images, scripts and other subresources are ignored; only a main-frame failure
        // hides the bar and shows the toast.
        if (request.isForMainFrame()) {
            loading.setVisibility(View.GONE);
            ToastUtil.showToast(R.string.xm_page_failed, context);
        }
    }
}

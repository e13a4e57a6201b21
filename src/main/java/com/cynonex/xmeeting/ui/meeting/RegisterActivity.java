/*
 * Shows a registration web page and turns its final redirect into a meeting join. initViews builds
 * the page URL from the intent extras and saves the URL's origin in registerPath. As pages load,
 * shouldOverrideUrlLoading watches for a dispatch URL on that origin, with or without the port.
 * When one appears, it pulls the meeting number, user name, email, auto flag and a password from
 * the decoded sn parameter, closes the activity and asks the listener registry to join.
 */
package com.cynonex.xmeeting.ui.meeting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.cynonex.xmeeting.BaseActivity;
import com.cynonex.xmeeting.R;
import com.cynonex.xmeeting.common.Log;
import com.cynonex.xmeeting.common.SnCodec;
import com.cynonex.xmeeting.common.view.ChatSimpleOptionView;
import com.cynonex.xmeeting.common.view.MeetingWebView;
import com.cynonex.xmeeting.listener.ListenerRegistry;
import com.cynonex.xmeeting.listener.WebViewUrlListener;
import com.cynonex.xmeeting.ui.meeting.view.RegisterWebViewClient;

public class RegisterActivity extends BaseActivity implements WebViewUrlListener {

    private ChatSimpleOptionView titleBar;
    private MeetingWebView webView;
    private ProgressBar loadingBar;
    /**
     * Holds the scheme, host and port of registerUrl with the path removed, and is filled in
     * initViews.
     */
    private String registerPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        initViews();
    }

    private void initViews() {
        titleBar = (ChatSimpleOptionView) findViewById(R.id.register_title);
        webView = (MeetingWebView) findViewById(R.id.register_webview);
        titleBar.setLeftTitle(R.string.register_title);
        loadingBar = (ProgressBar) findViewById(R.id.register_loading);

        titleBar.setLeftOption(R.drawable.nav_back_icon, new RegisterBackListener(this));
        webView.initWebView();
        final Intent intent = getIntent();
        final Bundle bundle = intent.getExtras();
        // Expects the intent to carry name, email and registerUrl extras. Name and email are
        // percent-encoded before they are appended as query values.
        String name =
                Uri.encode(bundle.getString("name"), "UTF-8");
        String email =
                Uri.encode(bundle.getString("email"), "UTF-8");
        String registerUrl =
                bundle.getString("registerUrl") + "?email="
                        + email + "&userName=" + name;

        Log.d("RegistActivity", "url==========" + registerUrl);
        webView.loadUrl(registerUrl);
        final String registerUrlInUse =
                bundle.getString("registerUrl");

        final Uri uri = Uri.parse(registerUrlInUse);
        String uriPath = uri.getPath();
        registerPath = registerUrlInUse.replace(uriPath, "");

        // The activity is passed as the URL listener so its shouldOverrideUrlLoading sees the
        // page's URL loads.
        webView.setWebViewClient(new RegisterWebViewClient(this, loadingBar, this));

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("RegistActivity", "shouldOverrideUrlLoading=====" + url);

        if (url.contains("/rtc/dispatch?")) {
            Log.d("RegistActivity", "mRegisterAbPath :" + registerPath + "/rtc/dispatch?");
            String mRegisterAbPath2 = "";
            if (!TextUtils.isEmpty(registerPath) && registerPath.contains(":")) {

                final int colon = registerPath.lastIndexOf(":");

                if (colon > 5) { // Check "://"
                    mRegisterAbPath2 = registerPath.substring(0, colon);
                }
            }
            Log.d("RegistActivity", "registerAbPath2 : " + mRegisterAbPath2 + "/rtc/dispatch?");
            // A dispatch URL is accepted only on the registration origin, either with its port or
            // without it.
            if (url.startsWith(registerPath + "/rtc/dispatch?")
                    || (!TextUtils.isEmpty(mRegisterAbPath2) && url.startsWith(
                            mRegisterAbPath2 + "/rtc/dispatch?"))) {
                Uri meetUri = Uri.parse(url);
                final String meetingId = meetUri.getQueryParameter("meetingNum");
                final String email = meetUri.getQueryParameter("email");
                final String userName = meetUri.getQueryParameter("userName");
                String sn = meetUri.getQueryParameter("sn");
                String password = "";
                // The sn value is decoded and then split on '&'. A "password=" pair supplies the
                // password, and with no '&' in it the password stays empty.
                if (!TextUtils.isEmpty(sn)) {
                    sn = SnCodec.decode(sn);
                    if (sn.contains("&")) {
                        String[] snPswArr = sn.split("&");
                        for (String snPsw : snPswArr) {
                            if (!TextUtils.isEmpty(snPsw)
                                    && snPsw.startsWith("password=")) {
                                password = snPsw.replace("password=", "");
                            }
                        }
                    }
                }

                // Auto join is on only when isAuto is exactly "true".
                final boolean isAuto =
                        "true".equals(meetUri.getQueryParameter("isAuto"));
                finish();
                // Any query parameter that is absent reaches joinMeeting as null.
                ListenerRegistry.getInstance()
                        .joinMeeting(meetingId, userName, email, isAuto, password);
            }
        }
        // Returns false every time, including after a join has been started.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is torn down after the base class finishes its own onDestroy.
        webView.destroys();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back key is routed to onBackPressed and reported as handled, and other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}

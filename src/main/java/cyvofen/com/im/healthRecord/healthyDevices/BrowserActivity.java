/*
 * Shows a web page in a WebView for the URL passed in the launching Intent, after setting a cookie
 * built from the phrCode and personName extras. onCreate reads the extras, splits the URL into
 * host and path, and then calls initWebView. initWebView sets the cookie on host plus path, starts
 * the load and installs a WebViewClient. That client closes the activity when a link containing
 * hygea_fp_back is followed, hides the progress bar when a page finishes, and on a load error
 * switches to an error layout whose refresh and back buttons are rebound for that failure.
 * showErrorPage is the one switch between the WebView and the error layout.
 */
package cyvofen.com.im.healthRecord.healthyDevices;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import cyvofen.com.im.BaseActivity;
import cyvofen.com.im.R;

public class BrowserActivity extends BaseActivity {
    private WebView webView;
    private String url;
    private RelativeLayout errorPage;
    private ProgressBar progressBar;
    private Button back;
    private Button refresh;
    /**
     * Host and path parsed from url in onCreate and joined as the cookie target in initWebView.
     * Both stay null when the URL cannot be parsed.
     */
    private String domain;
    private String path;
    private String phrCode;
    private String personName;
    private CookieManager cookieManager;
    /**
     * Created in onCreate on the main thread, so the delayed runnable posted after going back also
     * runs on that thread.
     */
    private Handler handler;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        Intent intent = getIntent();
        this.url = intent.getStringExtra("url");
        phrCode = intent.getStringExtra("phrCode");
        personName = intent.getStringExtra("personName");
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        errorPage = (RelativeLayout) findViewById(R.id.error_page);
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        back = (Button) findViewById(R.id.back);
        refresh = (Button) findViewById(R.id.refresh);
        handler = new Handler();
        webView.getSettings().setJavaScriptEnabled(true);
        // A malformed URL shows the error layout and makes back close the activity. Execution
        // still continues into initWebView afterwards.
        try {
            URL _url = new URL(url);
            domain = _url.getHost();
            path = _url.getPath();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            showErrorPage(true);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        initWebView(url);
    }

    private void initWebView(String url) {
        try {
            // A null or empty personName becomes an empty string. For phrCode P1, no name gives
            // "userinfo_doctor= P1_", and the name "Li Ming" gives "userinfo_doctor= P1_Li+Ming",
            // because URLEncoder turns each space into '+'.
            String name = TextUtils.isEmpty(personName) ? "" : personName;
            String cookieStr = "userinfo_doctor= " + phrCode + "_" + URLEncoder.encode(name, "utf-8");
            cookieManager.setCookie(domain + path, cookieStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("hygea_fp_back")) {
                    finish();
                    return false;
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(final WebView view, int errorCode, String description, final String failingUrl) {
                showErrorPage(true);
                refresh.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showErrorPage(false);
                        view.loadUrl(failingUrl);
                    }
                });
                if (view.canGoBack()) {
                    back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            view.goBack();
                            // The error layout stays up for 1000 ms after goBack, then the handler
                            // hides it and shows the WebView again.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showErrorPage(false);
                                }
                            }, 1000);
                        }
                    });
                } else {
                    back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Keeps the two views exclusive: after each call, exactly one of the WebView and the error
     * layout is visible.
     */
    private void showErrorPage(boolean show) {
        if (show) {
            webView.setVisibility(View.GONE);
            errorPage.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            errorPage.setVisibility(View.GONE);
        }
    }
}

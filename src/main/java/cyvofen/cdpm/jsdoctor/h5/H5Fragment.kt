/*
 * Shows a bridge-enabled web page whose address comes from the "url" argument. onCreateView
 * registers BridgeAPI for page scripts, routes the back key through web history, and installs a
 * client that steers navigation and aborts on SSL errors. After each page load, the client injects
 * the DSBridge.js asset, which is read and Base64-encoded once.
 */
package cyvofen.cdpm.jsdoctor.h5

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Base64
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.net.http.SslError

import dsbridge.DWebView

import cyvofen.cdpm.jsdoctor.R
import cyvofen.com.im.BridgeAPI
import cyvofen.com.im.util.AppSettingUtil
import cyvofen.com.im.util.CommonUtil

class H5Fragment : Fragment(){
    var webview: DWebView? = null
    /**
     * Built on first use from the hosting activity; onCreateView triggers that while the fragment
     * is attached, since activity!! throws otherwise.
     */
    private val api by lazy {BridgeAPI(activity!!)}
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_h5, container, false)
        webview = view.findViewById<DWebView>(com.cyvofen.R.id.webview)
        AppSettingUtil.getCaregiverCode()
        val url = arguments?.getString("url")
        DWebView.setWebContentsDebuggingEnabled(CommonUtil.isDebug(context))
        webview?.addJavascriptObject(api, null)
        // Back presses step back through web history and are consumed; anything else returns false
        // and falls through to default handling.
        webview?.setOnKeyListener { _, i, keyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_DOWN) { //按下
                if (KeyEvent.KEYCODE_BACK == i) {
                    if (webview == null || webview?.canGoBack()!!) {
                        webview?.goBack()
                        return@setOnKeyListener true
                    }
                }
            }
            false

        }
        webview?.setWebViewClient(object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url1: String?): Boolean {
                try {
                    // Returning false lets the WebView handle these addresses itself, skipping the
                    // host check below.
                    if (url1.toString().startsWith("openapp.jdmobile://")) {
                        return false
                    } else if (url1.toString().startsWith("https://m.jd.com/index.html")) {
                        webview?.goBack()
                        return false
                    }
                } catch (e: Exception) {
                    return false
                }
                // A link to another host opens in the browser, not in this view with the bridge.
                if (Uri.parse(url1.toString()).host != Uri.parse(url).host) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url1.toString())))
                    } catch (e: ActivityNotFoundException) {
                    }
                    return true
                }
                // Same-host links stay in this view so the bridge object and injected script
                // remain available; true marks the navigation as handled.
                view?.loadUrl(url1.toString())
                return true
            }
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Cancelling aborts any load whose certificate fails validation rather than
                // proceeding.
                handler?.cancel()
            }
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // The script arrives as Base64 and is decoded with atob in the page, so quotes or
                // newlines in the file cannot break the string literal.
                view?.evaluateJavascript("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var script = document.createElement('script');script.type = 'text/javascript';script.innerHTML = window.atob('"+ js + "');parent.appendChild(script)})()", {})
            }
        })
        webview?.loadUrl(url)
        return view
    }
    private val js: String by lazy {
        // Reads the asset in one read sized by available(), closes the stream through use, and
        // caches the Base64 text for later page loads.
        context?.assets?.open("DSBridge.js").use {
            val available = it?.available() ?: 0
            val content = ByteArray(available)
            it?.read(content)
            Base64.encodeToString(content, Base64.NO_WRAP)
        }

    }

}

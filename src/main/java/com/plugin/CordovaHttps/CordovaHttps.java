package com.plugin.CordovaHttps;

import com.plugin.CordovaHttps.https.HttpsRequest;

import java.net.HttpURLConnection;

import javax.net.ssl.HttpsURLConnection;

import org.apache.cordova.CallbackContext;
import org.json.JSONObject;

/**
 * One request from the web page: its url, its form parameters (null for a GET) and the callback
 * that gets the answer. CordovaHttpsGet and CordovaHttpsPost run it.
 */
public abstract class CordovaHttps {
    private final String urlString;
    private final JSONObject params;
    private final CallbackContext callbackContext;

    public CordovaHttps(String urlString, JSONObject params, CallbackContext callbackContext) {
        this.urlString = urlString;
        this.params = params;
        this.callbackContext = callbackContext;
    }

    protected String getUrlString() {
        return urlString;
    }

    protected JSONObject getParams() {
        return params;
    }

    protected CallbackContext getCallbackContext() {
        return callbackContext;
    }

    /**
     * An https connection checks certificates and host names with the system's trust store and
     * host name verifier.
     */
    protected void setupSecurity(HttpsRequest request) {
        HttpURLConnection connection = request.getConnection();
        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
            ((HttpsURLConnection) connection).setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        }
    }
}

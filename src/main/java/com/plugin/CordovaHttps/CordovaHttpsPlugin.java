package com.plugin.CordovaHttps;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * GET and form POST for the web pages, run off the main thread.
 * get: args [url]; post: args [url, params object]. The page gets the answer's data (or msg) on
 * success, and the msg, or {code, errorBody}, on failure.
 */
public class CordovaHttpsPlugin extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if ("get".equals(action)) {
            cordova.getThreadPool().execute(new CordovaHttpsGet(args.getString(0), callbackContext));
            return true;
        } else if ("post".equals(action)) {
            cordova.getThreadPool().execute(new CordovaHttpsPost(args.getString(0), args.optJSONObject(1), callbackContext));
            return true;
        }
        return false;
    }
}

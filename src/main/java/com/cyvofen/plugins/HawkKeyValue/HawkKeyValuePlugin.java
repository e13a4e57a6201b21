/*
 * Provides a Cordova plugin that gives JavaScript a persistent key-value store of strings, backed
 * by Hawk. initialize configures Hawk once with MEDIUM encryption and SQLite storage, and execute
 * then sends each action name to a helper that reads its arguments by position. Writes run
 * asynchronously and report back when they finish. Reads and removals run on the calling thread
 * and succeed at once.
 */
package com.cyvofen.plugins.HawkKeyValue;

import android.util.Log;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HawkKeyValuePlugin extends CordovaPlugin {
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        // Hawk must be built before any action runs, or the Hawk calls below have no storage to
        // use.
        Hawk.init(webView.getContext())
                .setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)
                .setStorage(HawkBuilder.newSqliteStorage(webView.getContext()))
                .build();
        super.initialize(cordova, webView);
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if ("putString".equals(action)) {
            return putString(args, callbackContext);
        } else if ("getString".equals(action)) {
            return getString(args, callbackContext);
        } else if ("removeAll".equals(action)) {
            return removeAll(args, callbackContext);
        } else if ("removeByKey".equals(action)) {
            return removeByKey(args, callbackContext);
        }
        // An unknown action both reports an error to JavaScript and returns false to Cordova.
        callbackContext.error("Invalid Action");
        return false;
    }

    private boolean putString(JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // The start time is captured for the completion callback, which logs how long the write
        // took.
        final Long begin = System.currentTimeMillis();
        Log.i("hawk put begin", String.valueOf(begin));
        // Argument 0 is the key and argument 1 is the value. The write runs on the computation
        // scheduler and its callbacks on the main thread. true is returned before the write
        // finishes, so JavaScript learns the outcome only through the callback.
        Hawk.putObservable(args.getString(0), args.getString(1))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        Long end = System.currentTimeMillis();
                        Log.i("hawk put complete", String.valueOf(end - begin));
                        callbackContext.success();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("hawk put error", String.valueOf(e.getMessage()), e);
                        // String.valueOf turns a null exception message into the text "null", so
                        // the error callback always gets a string.
                        callbackContext.error(String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(Boolean value) {
                        Log.i("hawk put next", value + "");
                    }
                });
        return true;
    }

    private boolean getString(JSONArray args, CallbackContext callbackContext) throws JSONException {
        String key = args.getString(0);
        // A key that is not stored gives null, which is passed on to the success callback.
        String result = Hawk.get(key);
        // Only whether a value was found is logged, never the value itself.
        Log.i("hawk get value", " " + (result != null));
        callbackContext.success(result);
        return true;
    }

    private boolean removeAll(JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Every stored key is removed; args is not read.
        Hawk.clear();
        callbackContext.success();
        return true;
    }

    private boolean removeByKey(JSONArray args, CallbackContext callbackContext) throws JSONException {
        String key = args.getString(0);
        Hawk.remove(key);
        callbackContext.success();
        return true;
    }
}

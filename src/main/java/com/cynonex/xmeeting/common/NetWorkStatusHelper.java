/*
 * Reads the active network from ConnectivityManager and maps it to the state codes above;
 * isNetAvailable counts only codes 1 and 2 as online.
 */
package com.cynonex.xmeeting.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network state: -1 unknown, 0 none, 1 Wi-Fi or another unmetered link, 2 mobile.
 */
public class NetWorkStatusHelper {

    public static boolean isNetAvailable(Context context) {
        return getNetWorkState(context) > 0;
    }

    public static int getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service gives -1, which isNetAvailable treats as offline.
        if (manager == null) {
            return -1;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than mobile, not just Wi-Fi, yields 1.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 1;
    }
}

package cn.com.heaton.blelibrary.ble;

import android.util.Log;

/**
 * The library's log. Debug and info lines are written only while Options.logBleExceptions is set;
 * errors always.
 */
public final class L {
    private static boolean isDebug = true;

    private L() {
    }

    public static void init(BleServiceManager.Options options) {
        isDebug = options.logBleExceptions;
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

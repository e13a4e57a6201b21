/*
 * Thin static wrappers over android.util.Log for the scale driver; the Class overload tags the
 * line with the class's simple name, and nothing creates instances.
 */
package cn.com.heaton.blelibrary.ble.devices.util;

import android.util.Log;

/**
 * The body-fat scale driver's log.
 */
public final class L {

    private L() {
    }

    public static void i(Class<?> cls, String msg) {
        Log.i(cls.getSimpleName(), msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}

/*
 * Static pass-throughs to android.util.Log's debug and info levels, with caller-supplied tags.
 */
package com.cynonex.xmeeting.common;

/**
 * The meeting module's log.
 */
public class Log {
    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}

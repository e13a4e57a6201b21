/*
 * Every value lives in one private preferences file named "xmeeting". Getters fall back to "" or
 * false when nothing is stored. Setters write with apply(), which commits asynchronously.
 */
package com.cynonex.xmeeting.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The meeting user's name and e-mail, the "mute yourself" choice and the meeting server's domain.
 */
public class SharePreferenceUtil {

    /**
     * All methods go through this one file; a key renamed here must match in both its getter and
     * its setter.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("xmeeting", Context.MODE_PRIVATE);
    }

    public static String getUserName(Context context) {
        return prefs(context).getString("user_name", "");
    }

    public static String getUserEmail(Context context) {
        return prefs(context).getString("user_email", "");
    }

    public static void saveUser(Context context, String name, String email) {
        // Name and e-mail go in one edit, so they are committed together.
        prefs(context).edit().putString("user_name", name).putString("user_email", email).apply();
    }

    public static boolean isMuteYourself(Context context) {
        return prefs(context).getBoolean("mute_yourself", false);
    }

    public static void setMuteYourself(Context context, boolean mute) {
        prefs(context).edit().putBoolean("mute_yourself", mute).apply();
    }

    public static String getDomain(Context context) {
        return prefs(context).getString("domain", "");
    }

    public static void setDomain(Context context, String domain) {
        prefs(context).edit().putString("domain", domain).apply();
    }
}

/*
 * Screen measures, dp-to-pixel conversion, input checks for meeting ids, a top-activity test, a
 * double-click guard and a duration formatter, all stateless except the shared last-click time.
 */
package com.cynonex.xmeeting.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.util.Patterns;

import java.util.List;
import java.util.Locale;

public class CommonUtils {
    /**
     * Starts 1000 ms in the past, so the first click compares against at least 1000 ms and is
     * never reported as fast.
     */
    private static long lastClick = -1000;

    public static int getStatusBarHeight(Context context) {
        // When the platform exposes no such dimension, the id is 0 and the height is reported as
        // 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 16 dp at density 2.625 is
        // 42.0 + 0.5, giving 42.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** An e-mail address or a room number (nine digits or more). */
    public static boolean isEmailOrRoomNumber(String id) {
        return id != null && (Patterns.EMAIL_ADDRESS.matcher(id).matches() || id.matches("\\d{9,}"));
    }

    /** A user's meeting number: three to eight digits. */
    public static boolean isValidInviteNumber(String id) {
        return id != null && id.matches("\\d{3,8}");
    }

    public static boolean isActivityOnTop(Activity activity, String className) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        // Only the first running task is asked for; an empty list or no top activity yields false.
        return !tasks.isEmpty() && tasks.get(0).topActivity != null
                && className.equals(tasks.get(0).topActivity.getClassName());
    }

    /** True for a click within half a second of the one before. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < 500;
        // The time is recorded even for a fast click, so clicks 400 ms apart keep reporting fast.
        lastClick = now;
        return fast;
    }

    /** Seconds as hh:mm:ss. */
    public static String formatDuration(long seconds) {
        // For example 3725 seconds gives 1 hour, 62 % 60 = 2 minutes and 5 seconds, i.e.
        // "01:02:05"; Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}

/*
 * Static helpers that show a platform toast from text or a string resource, short by default or
 * long on request. Each call cancels the toast kept in LAST_TOAST before showing a new one, so
 * rapid calls replace the visible message instead of queueing behind it.
 */
package cyvofen.com.im.widget;

import android.content.Context;

public final class Toast {
    /**
     * This static field holds the last toast, made with the application context, until the next
     * toast replaces it.
     */
    private static android.widget.Toast LAST_TOAST;

    private Toast() {
    }

    public static void showToast(Context context, CharSequence text) {
        showToast(context, text, false);
    }

    public static void showToast(Context context, CharSequence text, boolean longToast) {
        if (LAST_TOAST != null) LAST_TOAST.cancel();
        // Building the toast from the application context keeps the static field from holding an
        // activity.
        LAST_TOAST = android.widget.Toast.makeText(context.getApplicationContext(), text, longToast ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT);
        LAST_TOAST.show();
    }

    public static void showToast(Context context, int resid) {
        showToast(context, resid, false);
    }

    public static void showToast(Context context, int resid, boolean longToast) {
        if (LAST_TOAST != null) LAST_TOAST.cancel();
        LAST_TOAST = android.widget.Toast.makeText(context.getApplicationContext(), resid, longToast ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT);
        LAST_TOAST.show();
    }
}

/*
 * Shows a one-image tip in an inner PopupWindow just above an anchor and dims the activity window
 * while it is open. show lowers the window alpha and adds the dim flag. The dismiss listener
 * restores alpha 1 and clears the flag, so each show is undone by the next dismiss. The outer
 * PopupWindow this class extends is never shown; all work goes through the inner field.
 */
package cyvofen.com.im.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cyvofen.com.im.R;

public class FastReplyTipPopupWindow extends PopupWindow {

    private PopupWindow popupWindow;
    int popupHeight;
    private final Activity activity;

    public FastReplyTipPopupWindow(Activity activity) {

        ImageView tip = new ImageView(activity);
        tip.setImageResource(R.drawable.fast_reply_tip);

        popupWindow = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(android.R.color.transparent));
        // Measuring with UNSPECIFIED gives the image's natural height before the popup is ever
        // shown. show needs that height to place the popup above the anchor.
        tip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupHeight = tip.getMeasuredHeight();


        this.activity = activity;

        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Any touch dismisses the tip. Returning false lets the event still be handled normally.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return false;
            }
        });
        popupWindow.setFocusable(true);
        // This undoes exactly what show applied: alpha back to 1 and the dim flag cleared.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                activity.getWindow().setAttributes(params);
            }
        });
    }

    public void show(View anchor) {
        int[] position = new int[2];
        anchor.getLocationOnScreen(position);

        WindowManager.LayoutParams params = activity.getWindow().getAttributes();

        // The activity window alpha is lowered to 0.6 and dimming is turned on until the tip is
        // dismissed.
        params.alpha = 0.6f;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);

        // The popup's top is set one image height above the anchor's top, so the tip sits just
        // over it, offset 50 px to the right.
        popupWindow.showAtLocation(anchor, Gravity.START | Gravity.TOP, position[0] + 50, position[1]-(int)(popupHeight));
    }
}

/*
 * Layout that infers the soft keyboard showing or hiding from changes in its own height, and
 * reports them to one listener. The first size change only records that the view has been sized.
 * After that, a height change of more than 100 pixels counts: shrinking means shown, and growing
 * while a keyboard was seen means hidden. The listener receives true for hidden and false for
 * shown.
 */
package cyvofen.com.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public final class SizeChangeListenerLayout extends RelativeLayout {

    public static final byte KEYBOARD_STATE_INIT = -1;
    public static final byte KEYBOARD_STATE_HIDE = -2;
    public static final byte KEYBOARD_STATE_SHOW = -3;

    private boolean mHasInit;
    private boolean mHasKeyboard;

    public interface OnKeyboardStateChangedListener {
        public void onKeyboardStateChanged(boolean onHide);
    }

    private OnKeyboardStateChangedListener onKeyboardStateChangedListener;

    public void setOnKeyboardStateChangedListener(OnKeyboardStateChangedListener onKeyboardStateChangedListener) {
        this.onKeyboardStateChangedListener = onKeyboardStateChangedListener;
    }

    public SizeChangeListenerLayout(Context context) {
        super(context);

        mHasInit = false;
        mHasKeyboard = false;
    }

    public SizeChangeListenerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mHasInit = false;
        mHasKeyboard = false;
    }

    public SizeChangeListenerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mHasInit = false;
        mHasKeyboard = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // INIT here means no keyboard change was detected, so nothing is reported.
        byte keyboardState = KEYBOARD_STATE_INIT;
        if (!mHasInit) {
            mHasInit = true;
        } else {
            // A change from 1800 to 1000 differs by 800 and the height fell, so the state is SHOW
            // and the listener gets false. Going back to 1800 then gives HIDE and true, while a
            // 50-pixel change is ignored.
            if (Math.abs(h-oldh) > 100) {
                if (h < oldh) {
                    mHasKeyboard = true;
                    keyboardState = KEYBOARD_STATE_SHOW;
                } else if (mHasKeyboard && h >= oldh) {
                    mHasKeyboard = false;
                    keyboardState = KEYBOARD_STATE_HIDE;
                }
            }
        }

        if (onKeyboardStateChangedListener != null && keyboardState != KEYBOARD_STATE_INIT) {
            onKeyboardStateChangedListener.onKeyboardStateChanged(keyboardState == KEYBOARD_STATE_HIDE);
        }
    }
}

/*
 * Text view whose formatTime replaces its text with the string that CommonUtil.formatMessageDate
 * builds from the given time value and the view's context.
 */
package cyvofen.com.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cyvofen.com.im.util.CommonUtil;

/**
 * 格式化输出时间
 */
public final class TimeFormatTextView extends TextView {

    public TimeFormatTextView(Context context) {
        super(context);
    }

    public TimeFormatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeFormatTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void formatTime(long time) {
        super.setText(CommonUtil.formatMessageDate(getContext(), time));
    }

}

/*
 * Adds no behaviour to LinearLayout: each of the three constructors only forwards to the matching
 * LinearLayout constructor, so subclasses can be built in code or inflated from XML.
 */
package cyvofen.com.im.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/***
 * 题目视图基类
 */
public class BaseQuestionView extends LinearLayout {

    public BaseQuestionView(Context context) {
        super(context);
    }

    public BaseQuestionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseQuestionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}

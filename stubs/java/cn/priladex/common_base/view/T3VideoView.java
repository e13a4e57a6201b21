// Stand-in for the AVD meeting SDK's video view (cn.priladex.common_base.view.T3VideoView), which is
// not available here. Written from AVDManager, which only passes a list of them on: with no video
// engine it is an empty frame.
package cn.priladex.common_base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class T3VideoView extends FrameLayout {
    public T3VideoView(Context context) {
        super(context);
    }

    public T3VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

// Stand-in for the pull-to-refresh library copied under the app's package
// (cyvofen.com.im.widget.pullToRefreshView.PtrClassicFrameLayout): the frame with its text header.
package cyvofen.com.im.widget.pullToRefreshView;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {
    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

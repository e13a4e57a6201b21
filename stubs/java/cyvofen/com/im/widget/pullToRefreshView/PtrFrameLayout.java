// Stand-in for the pull-to-refresh library copied under the app's package
// (cyvofen.com.im.widget.pullToRefreshView.PtrFrameLayout): the same view as
// com.chanven.lib.cptr.PtrFrameLayout.
package cyvofen.com.im.widget.pullToRefreshView;

import android.content.Context;
import android.util.AttributeSet;

public class PtrFrameLayout extends com.chanven.lib.cptr.PtrFrameLayout {
    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

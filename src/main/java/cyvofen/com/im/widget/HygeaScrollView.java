/*
 * A ScrollView that lets the base class handle each change of scroll offset first, then passes the
 * new and old offsets and the view itself to one optional listener.
 */
package cyvofen.com.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells a HygeaScrollListener where it has scrolled to.
 */
public class HygeaScrollView extends ScrollView {

	private HygeaScrollListener scrollListener;

	public HygeaScrollView(Context context) {
		super(context);
	}

	public HygeaScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HygeaScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only one listener is kept, so a later call replaces it, and passing null stops the
	 * forwarding.
	 */
	public void setScrollListener(HygeaScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
}

package cyvofen.com.im.widget;

/**
 * Told of every scroll of a HygeaScrollView.
 */
public interface HygeaScrollListener {

	void onScrollChanged(HygeaScrollView scrollView, int x, int y, int oldx, int oldy);
}

// Stand-in for the pull-to-refresh library copied under the app's package
// (cyvofen.com.im.widget.pullToRefreshView.PtrDefaultHandler): com.chanven.lib.cptr.PtrDefaultHandler
// whose refresh callback receives this package's PtrFrameLayout.
package cyvofen.com.im.widget.pullToRefreshView;

public abstract class PtrDefaultHandler extends com.chanven.lib.cptr.PtrDefaultHandler {
    public abstract void onRefreshBegin(PtrFrameLayout frame);

    @Override
    public final void onRefreshBegin(com.chanven.lib.cptr.PtrFrameLayout frame) {
        onRefreshBegin((PtrFrameLayout) frame);
    }
}

// Stand-in for chanven's pull-to-refresh (com.chanven.lib.cptr.PtrFrameLayout): holds one content
// view (its child in the layout). Pulling the content down past the text header's height and
// letting go starts the PtrHandler's refresh, which ends with refreshComplete(). With load-more
// enabled and a list as content, scrolling to the list's end calls the OnLoadMoreListener, which
// ends with loadMoreComplete(hasMore).
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

/**
 * Drags its first child down by translation under a fixed text header: a downward move past the
 * touch slop that the handler allows cancels the child's touches, and letting go at or past the
 * header's height starts the handler's refresh until refreshComplete(). For a ListView child,
 * setLoadMoreEnable adds a footer and a scroll listener that calls the load-more listener at the
 * list's end, one load at a time.
 */
public class PtrFrameLayout extends FrameLayout {
    private PtrHandler handler;
    private View content;
    private final TextView header;
    private final int headerHeight;
    private final int touchSlop;
    private float downY;
    private boolean dragging;
    private boolean refreshing;
    private int offset;

    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private boolean loadingMore;
    private boolean hasMore = true;
    private TextView footer;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText("下拉刷新");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) content = getChildAt(0);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        setOffset(0);
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    public void refreshComplete() {
        refreshing = false;
        setOffset(0);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnabled = enable;
        if (!(content instanceof AbsListView)) return;
        AbsListView list = (AbsListView) content;
        if (enable && footer == null && list instanceof ListView) {
            footer = new TextView(getContext());
            footer.setGravity(Gravity.CENTER);
            footer.setMinHeight(headerHeight);
            ((ListView) list).addFooterView(footer, null, false);
            list.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int state) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    if (total > 0 && first + visible >= total && first > 0) loadMore();
                }
            });
        }
        updateFooter();
    }

    /** Ends a load; hasMore false stops further loads until the next one is completed with true. */
    public void loadMoreComplete(boolean hasMore) {
        loadingMore = false;
        this.hasMore = hasMore;
        updateFooter();
    }

    private void loadMore() {
        if (!loadMoreEnabled || loadingMore || !hasMore || refreshing || loadMoreListener == null) return;
        loadingMore = true;
        updateFooter();
        loadMoreListener.loadMore();
    }

    private void updateFooter() {
        if (footer == null) return;
        footer.setVisibility(loadMoreEnabled ? VISIBLE : GONE);
        footer.setText(loadingMore ? "正在加载..." : hasMore ? "上拉加载更多" : "已加载全部");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (content == null || handler == null || refreshing) return super.dispatchTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = e.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - downY;
                if (!dragging && dy > touchSlop && handler.checkCanDoRefresh(this, content, header)) {
                    dragging = true;
                    downY = e.getY();
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    // The content follows half the finger's travel and jumps by translation alone;
                    // the public library animates the return with a scroller, which this stub does
                    // not.
                    setOffset(Math.max(0, (int) ((e.getY() - downY) / 2)));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset >= headerHeight && e.getActionMasked() == MotionEvent.ACTION_UP) {
                        refreshing = true;
                        setOffset(headerHeight);
                        handler.onRefreshBegin(this);
                    } else {
                        setOffset(0);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    /** Moves the content down by px, with the header in the space above it. */
    private void setOffset(int px) {
        offset = px;
        if (content != null) content.setTranslationY(px);
        header.setTranslationY(px - headerHeight);
        header.setVisibility(px > 0 ? VISIBLE : INVISIBLE);
        header.setText(refreshing ? "正在刷新..." : px >= headerHeight ? "释放立即刷新" : "下拉刷新");
    }
}

// Stand-in for chanven's pull-to-refresh (com.chanven.lib.cptr.loadmore.OnLoadMoreListener).
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}

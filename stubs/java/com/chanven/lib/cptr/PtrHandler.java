// Stand-in for chanven's pull-to-refresh (com.chanven.lib.cptr.PtrHandler): decides whether the
// content may be pulled down, and starts the refresh.
package com.chanven.lib.cptr;

import android.view.View;

public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}

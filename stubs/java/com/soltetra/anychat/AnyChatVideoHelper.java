// Stand-in for the video SDK's Java render helper (com.soltetra.anychat, renamed vendor SDK),
// reached through AnyChatCoreSDK.mVideoHelper. Written from VideoActivity's calls. It keeps which
// surface shows which user; no frames are drawn.
package com.soltetra.anychat;

import android.util.SparseArray;
import android.view.SurfaceHolder;

public class AnyChatVideoHelper {

    private final SparseArray<SurfaceHolder> surfaces = new SparseArray<>();
    private final SparseArray<Integer> users = new SparseArray<>();
    private int nextIndex;

    /** Returns the index of the new binding. */
    public synchronized int bindVideo(SurfaceHolder holder) {
        int index = nextIndex++;
        surfaces.put(index, holder);
        return index;
    }

    public synchronized void SetVideoUser(int index, int userId) {
        if (surfaces.get(index) != null) {
            users.put(index, userId);
        }
    }

    public synchronized void UnBindVideo(int index) {
        surfaces.remove(index);
        users.remove(index);
    }
}

/*
 * Handles the system download broadcasts. On ACTION_DOWNLOAD_COMPLETE it looks up the listener
 * that XKDownloadManager.downloadFile2 stored under the download id. It then queries that
 * download's local URI, decodes it, passes it to downloadComplete, and removes the map entry.
 * Notification clicks are received but do nothing.
 */
package com.plugin.download.downloader;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class XKDownloadManagerReceiver extends BroadcastReceiver {
    /**
     * 下载管理器的存根目录
     */
    public static final Uri CONTENT_URI = Uri
            .parse("content://downloads/my_downloads");
    /**
     * Static map shared with XKDownloadManager, filled when a download is queued and emptied here
     * on completion; it exists only in memory for the process.
     */
    public static Map<Long, IXKDownloadComplete> fileDownloadKey = new HashMap<Long, IXKDownloadComplete>();
    DownloadChangeObserver downloadObserver = new DownloadChangeObserver(null);

    @SuppressLint("InlinedApi")
    @Override
    public void onReceive(final Context context, Intent intent) {
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // Falls back to -1 when the broadcast has no id extra, which matches no registered
            // listener.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (fileDownloadKey.containsKey(id)) {
                IXKDownloadComplete mDownloadComplete = fileDownloadKey.get(id);
                String localUri = null;
                try {
                    localUri = XKDownloadManager.getInstance(context)
                            .getDownloadIdLocal(context, id);

                } catch (XKDownloadManager.ApiVersionException e) {
                    e.printStackTrace();
                }
                // Uri.decode turns percent escapes in the local URI back into characters, so %20
                // becomes a space.
                mDownloadComplete.downloadComplete(Uri.decode(localUri));
            }
            // The entry is removed on every completion broadcast, so each listener fires at most
            // once per id.
            fileDownloadKey.remove(id);
        } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            //用户操作下载栏
        }
    }

    /**
     * An observer with an empty onChange, created with a null handler.
     */
    class DownloadChangeObserver extends ContentObserver {

        public DownloadChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
        }
    }
}

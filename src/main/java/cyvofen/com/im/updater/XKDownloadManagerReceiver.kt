/*
 * Handles the system download-complete broadcast. It looks up the callback that
 * XKDownloadManager.downloadFile2 registered in fileDownloadKey under the download id, fetches and
 * decodes that download's local URI, passes it to the callback and then drops the entry.
 */
package cyvofen.com.im.updater

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

import java.util.HashMap

/**
 * 系统DownloadManager下载完成后发的广播
 */
class XKDownloadManagerReceiver : BroadcastReceiver(){
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
            // -1 when the extra is absent, which matches no registered key.
            val downloadId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1)

            if(fileDownloadKey.containsKey(downloadId))
            {
                val complement = fileDownloadKey[downloadId]
                //获取下载的URI
                var url:String
                try{
                    url = XKDownloadManager(context).getDownloadIdLocal(context,downloadId)
                }catch (e: XKDownloadManager.ApiVersionException){
                    e.printStackTrace()
                    // Below the API floor the callback still runs, receiving an empty string.
                    url = ""
                }
                if(complement!=null) complement.downloadComplete(Uri.decode(url))
            }
            //用完回收
            fileDownloadKey.remove(downloadId)
        }
        else if(DownloadManager.ACTION_NOTIFICATION_CLICKED == action){
            
        }
    }
    /**
     * 下载完成回调
     * key DownloadManager ID
     */
    companion object {
        val CONTENT_URI = Uri.parse("content://downloads/my_downloads")
        /**
         * Shared in memory with XKDownloadManager; an entry lives from enqueue until this receiver
         * handles that id's completion broadcast.
         */
        var fileDownloadKey: MutableMap<Long,IXKDownloadComplete> = HashMap()
    }

    inner class DownloadChangeObserver(handler: Handler): ContentObserver(handler){
        override fun onChange(selfChange: Boolean) {

        }
    }

}

/*
 * Starts file downloads through the system DownloadManager, falls back to a browser view intent
 * when that fails, and reads back a finished download's local URI. downloadFile tries
 * downloadFile2 first. downloadFile2 builds the target path under external storage, deletes any
 * file already there and enqueues a request. It then records the URL and id both ways in the
 * "downInfo" preferences and registers the completion callback in
 * XKDownloadManagerReceiver.fileDownloadKey under the returned id. The receiver later calls
 * getDownloadIdLocal with that id to give the callback the file's URI.
 */
package cyvofen.com.im.updater

import android.app.DownloadManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.webkit.MimeTypeMap

import java.io.File

import org.jetbrains.anko.downloadManager

/**
 * mContext supplies the DownloadManager, the "downInfo" preferences opened at construction, and
 * the context that starts the browser intent.
 */
class XKDownloadManager(val mContext: Context){


    /**
     * 获取DownloadManager已经下载的文件的URI
     * @param downloadId DownloadManager为此次下载生成的ID
     * @return 下载完成后的URI
     */
    @Throws(ApiVersionException::class)
    fun getDownloadIdLocal(ctx: Context, downloadId: Long): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            // Queries a single id and returns COLUMN_LOCAL_URI from the first row; a null cursor,
            // no matching row or a null column all give an empty string.
            val query = DownloadManager.Query().setFilterById(downloadId)
            val c = ctx.downloadManager.query(query)
            if (c != null) {
                // use closes the cursor even on the early return inside it.
                c.use {
                    if (it.moveToFirst()) {
                        return it.getString(it.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)) ?: ""
                    }
                }
            }
        } else {
            throw ApiVersionException("API版本过低")
        }
        return ""
    }

    /**
     * SharedPreferences持久化数据
     */
    private val mSharedPreferences: SharedPreferences = mContext.getSharedPreferences("downInfo", Context.MODE_PRIVATE)

    /**
     * 下载文件
     * @param downUrl   下载地址
     * @param folderName  下载文件夹
     * @param fileName 本地文件名
     * @param fileExt 本地文件类型扩展名 `.mp3`
     * @param downTitle  下载显示标题
     * @param downContent  下载显示内容
     * @param complete 下载完成实现
     * @return 返回DownloadManager做出此次下载的ID
     */
    @Throws(InvokeBrowserException::class, DownManagerException::class)
    fun downloadFile(
            downUrl: String,
            folderName: String,
            fileName: String,
            fileExt: String,
            downTitle: String,
            downContent: String,
            complete: IXKDownloadComplete): Long {

        // Stays 0 when downloadFile2 throws one of the three caught exceptions, which sends
        // control to the browser fallback below.
        var downloadId: Long = 0;

        //调用第一种方式
        try {
            downloadId = downloadFile2(downUrl, folderName, fileName, fileExt, downTitle, downContent, complete)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: ApiVersionException) {
            e.printStackTrace()
        } catch (e: DownManagerException) {
            e.printStackTrace()
        }
        // A nonzero id means the DownloadManager path worked and no browser is opened.
        if (downloadId != 0L) return downloadId

        //切换浏览器下载
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.data = Uri.parse(downUrl)
            intent.component = ComponentName("android","com.android.internal.app.ResolverActivity")
            mContext.startActivity(intent)
        } catch (e: Exception) {
            // Any failure to start the activity ends in DownManagerException with status 999.
            throw DownManagerException("所有下载均失败", 999)
        }
        // Reached only after the activity started, so the caller gets this exception instead of an
        // id, and no callback is registered for the handed-off download.
        throw InvokeBrowserException("调用浏览器下载")
    }



    /**
     * 下载文件（DownloadManager方式）
     * @param downUrl   下载地址
     * @param folderName  下载文件夹
     * @param fileName 本地文件名
     * @param fileExt 本地文件类型扩展名 `如：*.mp3`
     * @param downTitle  下载显示标题
     * @param downContent  下载显示内容
     * @param complete 下载完成实现
     * @return 返回DownloadManager做出此次下载的ID
     */
    @Throws(IllegalArgumentException::class, ApiVersionException::class, DownManagerException::class)
    fun downloadFile2(
            downUrl: String,
            folderName: String,
            fileName: String,
            fileExt: String,
            downTitle: String?,
            downContent: String?,
            complete: IXKDownloadComplete): Long {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            /*判定目录*/
            val base = Environment.getExternalStorageDirectory()
            // For folderName "apk" this is the external storage root plus "/apk".
            val filePath = base.getPath() + File.separator + folderName;
            val dirFile = File(filePath);
            if (!dirFile.exists() || !dirFile.isDirectory()) { // 文件夹是否已经存在
                dirFile.mkdirs();
            }

            /*扩展名不能为空*/
            if (fileExt.isEmpty()) {
                // Must run before the substring(0, 1) calls below, which need at least one
                // character; downloadFile catches this and falls back to the browser.
                throw IllegalArgumentException()
            }

            /*判定重复 删除*/
            val realFile: File = if (fileExt.substring(0, 1) == ".") {
                //扩展名如果为“.MP3” “.png” “.图片”
                File(Environment.getExternalStorageDirectory().getPath() + File.separator + folderName + File.separator + fileName + fileExt);
            } else {
                // Both branches give the same name: fileName "app" with fileExt ".apk" or "apk"
                // becomes .../app.apk.
                File(Environment.getExternalStorageDirectory().getPath() + File.separator + folderName + File.separator + fileName + "." + fileExt);
            }
            /*删除文件*/
            if (realFile.exists()) {
                realFile.delete()
            }
            val downloadUri = Uri.parse(downUrl)
            val requester = DownloadManager.Request(downloadUri)

            // 设置文件在本地存储目录的路径
            if (fileExt.substring(0, 1) == ".") {
                //扩展名如果为“.MP3” “.png” “.图片”
                requester.setDestinationInExternalPublicDir(folderName, "$fileName$fileExt")
            } else {
                // setDestinationInExternalPublicDir resolves folderName under the same external
                // storage root, so the request writes to the file deleted above.
                requester.setDestinationInExternalPublicDir(folderName, "$fileName.$fileExt")
            }

            requester.setTitle(downTitle ?: "示例下载")
            requester.setDescription(downContent ?: "正在下载")
            // Strictly greater: on exactly GINGERBREAD_MR1 the request keeps its default
            // notification visibility and is not marked for media scanning.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                requester.allowScanningByMediaScanner()
                requester.setNotificationVisibility(
                        DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }
            // The lookup uses the extension that MimeTypeMap extracts from the joined string and
            // yields null when that extension is unknown.
            val mime =
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(folderName + fileName + "." + fileExt));
            requester.setMimeType(mime);
            // 加入下载队列
            val id: Long
            try {
                id = mContext.downloadManager.enqueue(requester)
            } catch (e: IllegalArgumentException) {
                /*URI 为空 异常*/
                throw e
            }
            //记录数据
            mSharedPreferences.edit()
                    .putLong(downUrl, id)
                    .putString("" + id.toString(), downUrl)
                    .apply();
            //注册下载完成回调
            XKDownloadManagerReceiver.fileDownloadKey.put(id, complete)
            // By now the URL-to-id entry, the entry from the id's decimal string (such as "42")
            // back to the URL, and the callback under id are all stored. A later call with the
            // same URL overwrites its entry.
            return id
        } else {
            throw ApiVersionException("API版本过低")
        }
    }

    /**
     * 删除下载并且删除文件
     * @param downloadId 下载ID
     * @return 删除的任务数
     */
    fun cancel(downloadId: Long): Int {
        // Returns the count from DownloadManager.remove; the "downInfo" entries and any callback
        // registered for that id stay in place.
        return mContext.downloadManager.remove(downloadId);
    }

    /**
     * 获取下载进度
     * @param downloadId
     * @return IntArray(当前下载长度, 总长度, 下载状态)
     */
    @Throws(ApiVersionException::class)
    private fun getBytesAndStatus(downloadId: Long): IntArray {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {
            // These defaults are returned unchanged when the cursor is null or has no row.
            val bytesAndStatus = intArrayOf(-1, -1, 0)
            val query = DownloadManager.Query().setFilterById(downloadId);
            var c: Cursor? = null;
            try {
                c = mContext.downloadManager.query(query);
                if (c != null && c.moveToFirst()) {
                    bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                // Runs on every path, including when a column lookup throws.
                if (c != null) {
                    c.close();
                }
            }
            return bytesAndStatus;
        } else {
            throw ApiVersionException("API版本过低")
        }
    }

    class ApiVersionException(exceptionManager: String) : Exception(exceptionManager) {
        companion object {
            private val serialVersionUID: Long = 8632169772169345334L
        }
    }

    class DownManagerException(exceptionManager: String, exceptionStatus: Int) : Exception(exceptionManager) {

        companion object {
            private val serialVersionUID: Long = 8632169772169345334L
            val download_Repeated = 1
        }
    }
    class InvokeBrowserException(exceptionManager: String) : Exception(exceptionManager) {
        companion object {
            private val serialVersionUID: Long = -4625149234553212614L
        }
    }


}

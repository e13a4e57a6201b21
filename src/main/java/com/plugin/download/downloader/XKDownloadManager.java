/*
 * Queues file downloads through the Android system DownloadManager into a per-package folder on
 * external storage. On success, downloadFile2 records the URL and id in both directions in the
 * "downInfo" preferences and registers the listener in XKDownloadManagerReceiver's static map,
 * where the completion broadcast finds it. If queuing fails, downloadFile instead opens the URL
 * through the system app chooser. judgeDownloading and getBytesAndStatus map a URL back to its id
 * and its live status, and drop records that the system no longer knows.
 */
package com.plugin.download.downloader;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import java.io.File;

public class XKDownloadManager {

    /**
     * Holds two entries per queued download: the URL mapped to the id as a long, and the id as a
     * decimal string mapped to the URL.
     */
    private SharedPreferences mSharedPreferences;

    /**
     * These copy DownloadManager's status codes so callers can compare them with
     * judgeDownloading's result, and STATUS_NO_TASK (100) is the extra value meaning no tracked
     * download exists.
     */
    @SuppressLint("InlinedApi")
    public static int STATUS_PENDING = DownloadManager.STATUS_PENDING, STATUS_RUNNING = DownloadManager.STATUS_RUNNING, STATUS_PAUSED = DownloadManager.STATUS_PAUSED, STATUS_SUCCESSFUL = DownloadManager.STATUS_SUCCESSFUL, STATUS_FAILED = DownloadManager.STATUS_FAILED, STATUS_NO_TASK = 100;

    private static XKDownloadManager mXKDownloadManager;

    /**
     * Created lazily on the first call, and only that first context is used to open the
     * preferences.
     */
    public static XKDownloadManager getInstance(Context context) {
        if (mXKDownloadManager == null){
            mXKDownloadManager = new XKDownloadManager(context);
        }
        return mXKDownloadManager;
    }

    private XKDownloadManager(Context context) {
        mSharedPreferences = context.getSharedPreferences("downInfo", Context.MODE_PRIVATE);
    }

    /**
     * Any IllegalArgumentException, ApiVersionException or DownManagerException from downloadFile2
     * is only printed, which leaves id at 0 and sends control to the browser fallback. That
     * fallback always ends in an exception: InvokeBrowserException after the chooser starts, or
     * DownManagerException with status 999 if starting it throws.
     */
    @SuppressLint("InlinedApi")
    public long downloadFile(final Context context, final String url, final String packageName, final String name, final String ext_name, final String title, final String desc, final IXKDownloadComplete listener) throws InvokeBrowserException, DownManagerException {
        long id = 0;

        try {
            id = downloadFile2(context, url, packageName, name, ext_name, title, desc, listener);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (ApiVersionException e) {
            e.printStackTrace();
        } catch (DownManagerException e) {
            e.printStackTrace();
        }
        if (id != 0) {
            return id;
        } else {

            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                // Names the platform resolver activity explicitly so the user is shown an app
                // chooser for the URL.
                intent.setComponent(new ComponentName("android","com.android.internal.app.ResolverActivity"));
                context.startActivity(intent);
                // Thrown on purpose to tell the caller that a browser took over; the next catch
                // rethrows it so the generic catch below does not turn it into a failure.
                throw new InvokeBrowserException("调用浏览器下载");
            } catch (InvokeBrowserException e) {
                throw e;
            } catch (Exception e) {
                throw new DownManagerException("所有下载均失败", 999);
            }

        }
    }

    @SuppressLint("InlinedApi")
    public long downloadFile2(final Context context, final String url, final String packageName, final String name, final String ext_name, final String title, final String desc, final IXKDownloadComplete listener) throws IllegalArgumentException, ApiVersionException, DownManagerException {
        long id = 0;
        // The system DownloadManager is only used from API 10 upward, so older devices fail here
        // and downloadFile takes the browser path.
        if (Build.VERSION.SDK_INT < 10) {
            throw new ApiVersionException("API版本过低");
        }

        // The result of mkdirs is not checked here.
        File folder = new File(Environment.getExternalStorageDirectory().getPath()+ File.separator+packageName);
        if (!folder.exists() || !folder.isDirectory()) {
            folder.mkdirs();
        }

        File file = null;
        // A leading dot is optional: both "apk" and ".apk" with name "app" and package "pkg" give
        // <external root>/pkg/app.apk. An empty extension throws before anything is queued.
        if (ext_name.length() < 1) {
            throw new IllegalArgumentException();
        } else if (ext_name.substring(0, 1).equals(".")) {
            file = new File(Environment.getExternalStorageDirectory().getPath()+ File.separator+packageName+ File.separator+ name + ext_name);
        } else {
            file = new File(Environment.getExternalStorageDirectory().getPath()+ File.separator+packageName+ File.separator+ name+ "." + ext_name);
        }
        // Removes any earlier file at the target path before the new download is queued to the
        // same name.
        if (file.exists()) {
            file.delete();
        }
        DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request downloader = new DownloadManager.Request(Uri.parse(url));
        if (ext_name.substring(0, 1).equals(".")) {
            // Uses packageName as the public directory type, which gives the same path as the File
            // built above.
            downloader.setDestinationInExternalPublicDir(packageName,name + ext_name);
        } else {
            downloader.setDestinationInExternalPublicDir(packageName,name + "." + ext_name);
        }
        downloader.setTitle(title == null ? "熙康下载" : title);
        downloader.setDescription(desc == null ? "正在下载" : desc);
        // Media scanning and the completed-notification setting are applied only above API 10.
        if (Build.VERSION.SDK_INT > 10) {
            downloader.allowScanningByMediaScanner();
            downloader.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        // The MIME type comes from the extension of the joined string: with "pkg", "app" and "apk"
        // the string is "pkgapp.apk", its extension is "apk", and MimeTypeMap gives the type for
        // that.
        downloader.setMimeType(MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(packageName+name + "." + ext_name)));
        // The catch only rethrows, so an enqueue failure reaches downloadFile, which then falls
        // back to the browser.
        try {
            id = dManager.enqueue(downloader);
        } catch (IllegalArgumentException e) {
            throw e;
        }
        // Both mappings are saved before the listener is registered, and both use the id returned
        // by enqueue.
        mSharedPreferences.edit().putLong(url, id).putString(id + "", url).apply();
        XKDownloadManagerReceiver.fileDownloadKey.put(id, listener);
        return id;
    }

    /**
     * Returns the system status of the URL's last recorded id. A URL that was never recorded, or
     * whose id no longer has a system row (bytes stay -1), yields STATUS_NO_TASK, and in the
     * second case both preference entries are removed.
     */
    public int judgeDownloading(Context context, String url) throws ApiVersionException {
        if (mSharedPreferences.getLong(url, -1) != -1){
            long id = mSharedPreferences.getLong(url, -1);
            int[] bytesAndStatus = getBytesAndStatus(context, id);
            if (bytesAndStatus[0] != -1) {
                return bytesAndStatus[2];
            } else {
                mSharedPreferences.edit().remove(url).remove(id + "").apply();
            }
        }
        return STATUS_NO_TASK;
    }

    @SuppressLint("InlinedApi")
    private int[] getBytesAndStatus(Context context, long downloadId) throws ApiVersionException {
        if (Build.VERSION.SDK_INT < 10) {
            throw new ApiVersionException("API版本过低");
        }
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor c = null;
        // Slots are bytes so far, total bytes and status, and they keep these defaults when no row
        // matches the id.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        try {
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }

    /**
     * Returns the COLUMN_LOCAL_URI text of the download (a URI string, not a plain path), or null
     * when no row matches the id.
     */
    public String getDownloadIdLocal(Context context, long downloadId) throws ApiVersionException{
        if (Build.VERSION.SDK_INT < 10) {
            throw new ApiVersionException("API版本过低");
        }
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor c = null;
        String localUr = null;
        try {
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                localUr = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return localUr;
    }

    /**
     * Creates missing ancestors first, then the directory itself: for /a/b/c with only /a present,
     * it recurses to create /a/b, then creates c.
     */
    public static void mkDir(File file) {
        if (file.getParentFile().exists()) {
            file.mkdir();
        } else {
            mkDir(file.getParentFile());
            file.mkdir();
        }
    }

    /**
     * Returns true for any active mobile-type network regardless of its generation, and false when
     * no network is active or the active one is another type.
     */
    public static boolean is3G(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        return false;
    }

    public static class ApiVersionException extends Exception {
        private static final long serialVersionUID = 8632169772169345334L;

        public ApiVersionException(String message) {
            super(message);
        }

    }

    public static class InvokeBrowserException extends Exception {
        private static final long serialVersionUID = -4625149234553212614L;

        public InvokeBrowserException(String message) {
            super(message);
        }
    }

    /**
     * Carries an int status alongside the message; downloadFile uses 999 when both the system
     * download and the browser fallback fail.
     */
    public static class DownManagerException extends Exception {
        private static final long serialVersionUID = 8632169772169345334L;

        public DownManagerException(String message, int status) {
            super(message);
            this.exceptionStatus = status;
        }

        private int exceptionStatus = 0;
        public static final int Download_Repeated = 1;

    }
}

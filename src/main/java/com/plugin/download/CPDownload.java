/*
 * Cordova plugin that downloads an APK and opens it for installation, asking for storage write
 * permission first when it is missing. execute stores the arguments and callback in fields, then
 * either downloads at once or requests permission. The permission result then reuses the same
 * fields to start the download. The download manager's completion listener builds a FileProvider
 * content URI and starts a view intent with the APK MIME type.
 */
package com.plugin.download;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.plugin.download.downloader.IXKDownloadComplete;
import com.plugin.download.downloader.XKDownloadManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;

public class CPDownload extends CordovaPlugin {
    /**
     * Sent as the error payload when any requested permission is denied.
     */
    public static final int PERMISSION_DENIED_ERROR = 20;
    public static final int REQ_CODE = 0;
    public static final String WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public static final String APK_PATH = android.os.Environment.DIRECTORY_DOWNLOADS;
    /**
     * Kept from execute so the permission callback can finish the same call; a second execute
     * before the result arrives replaces both.
     */
    private JSONArray executeArgs;
    private CallbackContext callbackContext;


    protected void getCallPermission(int requestCode,String permission) {
        cordova.requestPermission(this,requestCode,permission);
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        this.callbackContext=callbackContext;
        this.executeArgs=args;
        // The action name is never read, so every action starts this flow.
        if (cordova.hasPermission(WRITE_STORAGE)) {
            download(executeArgs);
        }else {
            getCallPermission(REQ_CODE,WRITE_STORAGE);
        }
        // Returns true even while the permission prompt is pending; the result comes later through
        // the stored callback.
        return true;
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        // Any single denied entry sends error 20 and stops; an empty array skips the loop and goes
        // on to download.
        for (int r:grantResults) {
            if(r == PackageManager.PERMISSION_DENIED)
            {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR,PERMISSION_DENIED_ERROR));
                return;
            }
        }
        switch(requestCode)
        {
            // Only REQ_CODE starts the download; any other request code gets no reply.
            case REQ_CODE:
                download(executeArgs);
                break;
        }
    }

    private void download(JSONArray args) throws JSONException {
        // A missing first or second argument throws JSONException here, outside the try, so it
        // propagates to execute or onRequestPermissionResult.
        String downloadUrl = args.getString(0);
        String fileName = args.getString(1);
        XKDownloadManager xkDownloadManager = null;
        try {
            xkDownloadManager = XKDownloadManager.getInstance(cordova.getActivity());
            try {
                // The file goes under the Downloads directory name with an .apk suffix; of the
                // listener's methods, only downloadComplete has code.
                xkDownloadManager.downloadFile(cordova.getActivity(), downloadUrl, APK_PATH, fileName, ".apk", "更新中...", "请期待新版本的到来", new IXKDownloadComplete() {
                    @Override
                    public void downloadComplete(String filePath) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // An empty path counts as a failed download and only shows a toast; the
                        // callback is not told.
                        if (TextUtils.isEmpty(filePath)) {
                            Toast.makeText(cordova.getActivity(), "下载失败，请稍后再试", Toast.LENGTH_LONG).show();
                            //下载失败
                        } else {
                            // filePath is parsed as a URI and only its path part is kept. The
                            // authority is the package name plus ".fileprovider", which must match
                            // a FileProvider declared by the app or getUriForFile throws.
                            intent.setDataAndType(FileProvider.getUriForFile(cordova.getActivity(), cordova.getActivity().getPackageName() + ".fileprovider", new File(Uri.parse(filePath).getPath())), "application/vnd.android.package-archive");
                            // Lets the activity that opens the intent read the content URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            cordova.getActivity().startActivity(intent);
                        }
                    }

                    @Override
                    public void downloadCompleteClick(String filePath) {

                    }

                    @Override
                    public void downloadFailed(String exception) {

                    }

                    @Override
                    public void downloadProcess(String url, int max, int process) {

                    }

                });
            } catch (XKDownloadManager.DownManagerException e) {
                e.printStackTrace();
                // Reports the exception text and returns, so success is not also sent.
                callbackContext.error(e.toString());
                return;
            } catch (XKDownloadManager.InvokeBrowserException e) {
                // This failure is only logged, and success is still sent below.
                e.printStackTrace();
            }
            // Sent as soon as downloadFile returns, apart from the completion listener.
            callbackContext.success();
        } catch (Exception ex) {
            // Any other exception, including one from getInstance, reports this fixed message.
            callbackContext.error("CouldNotCallPhoneNumber");
        }
    }


}

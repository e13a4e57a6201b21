/*
 * Opens the PDF of a report. A wait dialog shows first. The service then looks up the PDF URL for
 * args[0] on a background thread. Back on the main thread, a local copy in the files directory,
 * named after the URL's file name, is opened directly; otherwise the service downloads the file
 * and opens it. Opening goes through a FileProvider uri and an ACTION_VIEW intent. An empty URL or
 * a failed download dismisses the dialog and shows the bad-network toast.
 */
package cyvofen.com.im.healthRecord.report;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;

import cyvofen.com.im.callBack.RequestCallBack;
import cyvofen.com.im.frame.XKActivity;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaService;
import cyvofen.com.im.util.CommonUtil;
import cyvofen.com.im.widget.Toast;

public class PdfDownloader extends AsyncTask<String, Void, String> {
    ReportHygeaService service;
    XKActivity activity;

    public PdfDownloader(ReportHygeaService service, XKActivity activity) {
        this.service = service;
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.showWaitDialog();
    }

    @Override
    protected String doInBackground(String... args) {
        // Runs on the background thread; the first argument is required.
        return service.getPdfUrl(args[0]);
    }

    @Override
    protected void onPostExecute(String pdfUrl) {
        // Null and empty URLs both count as a failure.
        if (TextUtils.isEmpty(pdfUrl)) {
            activity.dismissDialog();
            activity.showBadNetWorkToast(activity);
        } else {
            // The local copy is found only by the file name taken from the URL, in the app's files
            // directory.
            String pdfName = CommonUtil.getFileNameFromUrl(pdfUrl);
            File file = CommonUtil
                    .isFileExists(CommonUtil.getFilesDirectory() + File.separator + pdfName);
            // isFileExists may return null, so both checks are needed before reusing the file.
            if (null != file && file.exists()) {
                showPdf(file);
            } else {
                service.loadPdfReport(pdfUrl, new RequestCallBack<File>() {
                    @Override
                    public void onStart() {
                        // Shows the wait dialog again for the download.
                        activity.showWaitDialog();
                    }

                    @Override
                    public void onSuccess(File file) {
                        // A null file is treated the same as a failed download.
                        if (null == file) {
                            activity.dismissDialog();
                            activity.showBadNetWorkToast(activity);
                        } else {
                            showPdf(file);
                        }
                    }

                    @Override
                    public void onFailure() {
                        activity.dismissDialog();
                        activity.showBadNetWorkToast(activity);
                    }

                    @Override
                    public void onAuthenticationFailure() {
                    }
                });
            }
        }
    }

    private void showPdf(File pdfFile) {
        // Dismissed before the viewer starts, for both the cached file and the downloaded one.
        activity.dismissDialog();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Needed when starting an activity from a context outside an activity task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A content uri of the app's FileProvider, which the viewer may read (file uris are refused
        // from Android 7 on).
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", pdfFile);
        intent.setDataAndType(uri, "application/pdf");
        // Lets the chosen viewer read the uri without a permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Checks that some app handles a PDF view intent; startActivity would throw otherwise.
        if (CommonUtil.isIntentAvailable(activity, intent)) {
            activity.startActivity(intent);
        } else {
            Toast.showToast(activity, "手机不支持浏览此类文件");
        }
    }
}

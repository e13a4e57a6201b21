/*
 * Shows a PDF whose address arrives as the "url" intent extra. A copy already in the files
 * directory, named by the file name taken from the URL, loads straight into the PDFView. Otherwise
 * ReportHygeaSupport downloads the file while the waiting dialog is shown, and the returned file
 * is loaded. An empty url, a null result or a failed download closes any open dialog and shows the
 * network toast.
 */
package cyvofen.com.im;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

import cyvofen.com.im.callBack.RequestCallBack;
import cyvofen.com.im.frame.XKActivity;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaService;
import cyvofen.com.im.healthRecord.healthyDevices.support.ReportHygeaSupport;
import cyvofen.com.im.util.CommonUtil;

public class PdfActivity extends XKActivity {
    PDFView pdfView;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pdf);
        pdfView=(PDFView)findViewById(R.id.pdfview);
        String url =getIntent().getStringExtra("url");
        ReportHygeaService reportSupport = new ReportHygeaSupport();

        if(TextUtils.isEmpty(url)){
            showBadNetWorkToast(this);
        }else{
            // The cache lookup uses only the file name from the URL, so two URLs ending in the
            // same name share one local file.
            File file = CommonUtil.isFileExists(CommonUtil.getFilesDirectory() + File.separator + CommonUtil.getFileNameFromUrl(url));
            if(file!=null&&file.exists()) {
                Uri uri = Uri.fromFile(file);
                pdfView.fromUri(uri).load();
            }else{
                reportSupport.loadPdfReport(url, new RequestCallBack<File>() {
                    @Override
                    public void onStart() {
                        showWaitingDialog();
                    }
                    @Override
                    public void onSuccess(File entity) {
                        // A null file is handled like onFailure: the dialog is closed and the
                        // toast shown.
                        if (entity == null) {
                            dismissWaitingDialog();
                            showBadNetWorkToast(PdfActivity.this);
                            return;
                        }
                        dismissWaitingDialog();
                        Uri uri = Uri.fromFile(entity);
                        pdfView.fromUri(uri).load();
                    }
                    @Override
                    public void onFailure() {
                        dismissWaitingDialog();
                        showBadNetWorkToast(PdfActivity.this);
                    }

                    @Override
                    public void onAuthenticationFailure() {

                    }
                });
            }
        }
    }
    public void back(View view){
        finish();
    }
}

/*
 * Dialog using ReportDialogStyle that shows one text, the category name passed in, from the
 * dialog_report_category_name layout. The caller must still call show.
 */
package cyvofen.com.im.healthRecord.report;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cyvofen.com.im.R;

/**
 * 报告详细页 异常项悬浮框
 */
public class ReportDialog extends Dialog {
    public ReportDialog(Context context, String cate) {
        super(context, R.style.ReportDialogStyle);
        // Inflated without a parent and set as the whole dialog content.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_report_category_name, null);
        ((TextView) layout.findViewById(R.id.category_name)).setText(cate);
        setContentView(layout);
    }
}

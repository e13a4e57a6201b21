package cyvofen.com.im.healthRecord.report;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

import cyvofen.com.im.R;
import cyvofen.com.im.frame.XKActivity;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaObject;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaService;
import cyvofen.com.im.healthRecord.healthyDevices.support.ReportHygeaSupport;
import cyvofen.com.im.thrift.checkupreport.CheckupReport;

/**
 * The reports uploaded by the health hut for the person of the phrCode extra; a tap opens the
 * report detail.
 */
public class HealthyHutReportListActivity extends XKActivity {

	private ReportHygeaService reportService = new ReportHygeaSupport();
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = new ListView(this);
		listView.setDivider(getResources().getDrawable(R.color.daily_report_line_color));
		listView.setDividerHeight(1);
		setContentView(listView);
		String checkupDate = getIntent().getStringExtra("checkupDate");
		setActionBarTitle(checkupDate == null ? "健康小屋报告" : checkupDate + " 健康小屋报告");
		showWaitDialog();
		getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				final ArrayList<ReportHygeaObject> reports = reportService.getHealthyHutReportList(phrCode);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissDialog();
						showReports(reports);
					}
				});
			}
		});
	}

	private void showReports(ArrayList<ReportHygeaObject> reports) {
		ReportListAdapter adapter = new ReportListAdapter(reportService, getLayoutInflater(), reports);
		adapter.setOnReportItemClickListener(new ReportListAdapter.OnReportItemClickListener() {
			@Override
			public void onItemClick(int position, ReportHygeaObject report) {
				CheckupReport checkupReport = reportService.getReportDetail(HealthyHutReportListActivity.this, report);
				Intent intent = new Intent(HealthyHutReportListActivity.this, ReportDetailActivity.class);
				intent.putExtra("checkupDate", ReportListAdapter.getDisplayDateStr(report.getCheckupDate(), 0));
				intent.putExtra("CheckupReport", checkupReport);
				intent.putExtra("report", report);
				intent.putExtra("mReportRecord", report);
				startActivity(intent);
			}
		});
		listView.setAdapter(adapter);
	}
}

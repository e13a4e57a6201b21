/*
 * Lists health-hut reports. The list loads on the executor while a wait dialog shows, and the
 * adapter is built back on the UI thread. Each tap is routed by report kind to the images screen,
 * an outpatient record or the checkup detail, with the extras each screen reads.
 */
package cyvofen.com.im.healthRecord.report;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

import cyvofen.com.im.R;
import cyvofen.com.im.frame.XKActivity;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaObject;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaService;
import cyvofen.com.im.healthRecord.healthyDevices.support.ReportHygeaSupport;
import cyvofen.com.im.thrift.checkupreport.CheckupReport;

/**
 * The reports uploaded by the health hut for the person of the phrCode extra; a tap opens the
 * report as the record's tabs open it.
 */
public class HealthyHutReportListActivity extends XKActivity {

	/**
	 * One service instance serves both the background list load and the adapter, and the tap
	 * handler also uses it for the detail.
	 */
	private ReportHygeaService reportService = new ReportHygeaSupport();
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listView = new ListView(this);
		listView.setDivider(getResources().getDrawable(R.color.daily_report_line_color));
		listView.setDividerHeight(1);
		setContentView(listView);
		// The title shows the checkupDate extra as given. Without the extra, the plain title
		// shows.
		String checkupDate = getIntent().getStringExtra("checkupDate");
		setActionBarTitle(checkupDate == null ? "健康小屋报告" : checkupDate + " 健康小屋报告");
		showWaitDialog();
		// The service call runs off the main thread. The list view is touched only back on the UI
		// thread, after the dialog is dismissed.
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
				// as the tabs open them: pictures, an outpatient record, or else a checkup report
				if ("1".equals(report.getDataType())) {
					Intent intent = new Intent(HealthyHutReportListActivity.this, ReportImagesActivity.class);
					intent.putExtra("phrCode", phrCode);
					intent.putExtra("report", report);
					startActivity(intent);
					return;
				}
				// Checkup types 1, 2 and 99 open as outpatient records. That screen gets the
				// report's own person code, not this activity's phrCode.
				if (Arrays.asList("1", "2", "99").contains(report.getCheckupType())) {
					Intent intent = new Intent(HealthyHutReportListActivity.this, OutPatientActivity.class);
					intent.putExtra("title", MedicalCaseFragment.getDisplayDateStr(report.getCheckupDate(), 0) + " 门诊病历");
					intent.putExtra("phrCode", report.getPersonPHRCode());
					intent.putExtra("registerNo", report.getCheckupNo());
					startActivity(intent);
					return;
				}
				// The detail is fetched here, inside the tap on the UI thread, before the intent
				// is built.
				CheckupReport checkupReport = reportService.getReportDetail(HealthyHutReportListActivity.this, report);
				Intent intent = new Intent(HealthyHutReportListActivity.this, ReportDetailActivity.class);
				// The date is formatted by ReportListAdapter here, while the outpatient title uses
				// MedicalCaseFragment's formatter.
				intent.putExtra("checkupDate", ReportListAdapter.getDisplayDateStr(report.getCheckupDate(), 0));
				intent.putExtra("CheckupReport", checkupReport);
				intent.putExtra("report", report);
				// The same report object goes under two keys, report and mReportRecord.
				intent.putExtra("mReportRecord", report);
				startActivity(intent);
			}
		});
		listView.setAdapter(adapter);
	}
}

/*
 * Lets the user pick two or three checkup reports and request a comparison of them. init loads the
 * reports and preselects up to three. Selection lives in two parallel maps that are shared with
 * the list adapter: map holds the checked flag for each report mark, and checkedList holds the
 * checked reports themselves. The menu button validates the count, then builds one query parameter
 * per checked report and calls the contrast service on the executor. The result is posted back
 * through handler to open ReportContrastActivity. Reports dated 2012 whose resource org code is
 * "1" can never be checked.
 */
package cyvofen.com.im.healthRecord.report;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import cyvofen.com.im.R;
import cyvofen.com.im.frame.ServiceInject;
import cyvofen.com.im.frame.XKActivity;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaObject;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaService;
import cyvofen.com.im.healthRecord.healthyDevices.support.ReportHygeaContrastService;
import cyvofen.com.im.healthRecord.healthyDevices.support.ReportHygeaSupport;
import cyvofen.com.im.thrift.XKBaseThriftSupport;
import cyvofen.com.im.thrift.checkupreport.CheckUpQueryParam;
import cyvofen.com.im.thrift.checkupreport.ReportContrast;
import cyvofen.com.im.widget.Toast;

public class SelectReportActivity extends XKActivity {
	
	/**
	 * Rows come from list; their checkboxes read map.
	 */
	private ListView listView;
	private ArrayList<ReportHygeaObject> list;
	/**
	 * Report mark to checked flag; the menu counts true values here, while the query is built from
	 * checkedList, so the two must be updated together.
	 */
	private HashMap<String, Boolean> map;
	private CheckUpQueryParam queryParam;
	/**
	 * Filled on the UI thread before the background request reads it.
	 */
	private ArrayList<CheckUpQueryParam> queryParams;
	@ServiceInject
	private ReportHygeaContrastService service;
	private ReportContrast contrast;
	/**
	 * Created in init on the main thread, so runnables posted from the executor run there.
	 */
	private Handler handler;
	/**
	 * Report mark to report for every checked row; keys match the true entries of map.
	 */
	private HashMap<String, ReportHygeaObject> checkedList;
	private TextView warning;

	@SuppressLint("HandlerLeak") 
	Handler warningHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			if (msg.what == 0) {
				warning.setText((String) msg.obj);
				warning.setTextColor(Color.parseColor("#d95d5d"));
				warning.setBackgroundColor(Color.parseColor("#fedddd"));
			}
			else if (msg.what == 1) {
				warning.setText("最多支持3份体检报告对比");
				warning.setTextColor(Color.parseColor("#c19b5f"));
				warning.setBackgroundColor(Color.parseColor("#fcf8e3"));
			}
			
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_contrast_select_report);
		init();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	private void init(){
		// Falls back to the logged-in user when no record code was set.
		if(TextUtils.isEmpty(phrCode)) {
			phrCode = XKBaseThriftSupport.getUserId();
		}
		listView = (ListView)findViewById(R.id.report_contrast_report_list);
		warning = (TextView)findViewById(R.id.report_contrast_warning);
		this.setActionBarTitle("报告选择");
		handler = new Handler();
		list = getReports();
		checkedList = new HashMap<String, ReportHygeaObject>();
		ReportHygeaObject report = (ReportHygeaObject) getIntent().getSerializableExtra("report");
		if (report != null && getReportYear(report.getCheckupDate())==2012
				&& !"1".equals(report.getResourceOrgCode())) {
			checkedList.put(report.getReportMark(), report);
		}
		map = new HashMap<String, Boolean>();
		
		ReportHygeaObjectComparator comparator = new ReportHygeaObjectComparator();
		TreeSet<ReportHygeaObject> reportSet = new TreeSet<ReportHygeaObject>(
				comparator);
		
		// The incoming report is checked when supported, plus at most 2 others, giving no more
		// than 3 preselected.
		if (report != null) {
			// The 2012 / org "1" pair is the only unsupported case, matching the click handler's
			// check.
			boolean reportSupported = getReportYear(report.getCheckupDate()) != 2012
					|| !"1".equals(report.getResourceOrgCode());
			if (reportSupported) {
				checkedList.put(report.getReportMark(), report);
			}
			// The incoming report keeps its own flag. Other rows start unchecked, and up to two
			// eligible ones are collected in reportSet to be checked below.
			for (int i=0;i<list.size();i++) {
				if (!list.get(i).getReportMark().equals(report.getReportMark())) {
					map.put(list.get(i).getReportMark(), false);
					if (reportSet.size()<2) {
						if (getReportYear(list.get(i).getCheckupDate()) == 2012) {
							if (!"1".equals(list.get(i).getResourceOrgCode())) {
								reportSet.add(list.get(i));
							}
						} else {
							reportSet.add(list.get(i));
						}
					}
				} else {
					map.put(list.get(i).getReportMark(), reportSupported);
				}
			}
		} else {
			// With no incoming report, the first three eligible rows are checked. For example,
			// with five eligible rows, rows 0–2 get true and rows 3–4 get false.
			for (int i = 0; i < list.size(); i++) {
				ReportHygeaObject o = list.get(i);
				if (getReportYear(o.getCheckupDate()) == 2012) {
					if (reportSet.size() < 3
						&& !"1".equals(o.getResourceOrgCode())) {
						reportSet.add(o);
						map.put(o.getReportMark(), true);
					} else {
						map.put(o.getReportMark(), false);
					}
				} else {
					if (reportSet.size() < 3) {
						// 3个之内，才可以被选中
						reportSet.add(o);
						map.put(o.getReportMark(), true);
					} else {
						map.put(o.getReportMark(), false);
					}
				}
			}
		}
		
		
		// Whatever reportSet holds is marked checked, keeping map and checkedList in step.
		for (ReportHygeaObject rep:reportSet) {
			// 设置checkbox的选中状态
			map.put(rep.getReportMark(), true);
			checkedList.put(rep.getReportMark(), rep);
		}
		
		if(list != null) {
			ReportListWithCheckBoxAdapter adapter = new ReportListWithCheckBoxAdapter(this, list, map, checkedList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					ReportHygeaObject curReport = list.get(position);
					
					// Unsupported rows never toggle; a toast explains this instead.
					if(getReportYear(curReport.getCheckupDate())==2012
							&&("1".equals(curReport.getResourceOrgCode()))){
						// 2012年
						Toast.showToast(SelectReportActivity.this,"暂不支持2012年奉天医院的体检报告的对比。");
					} else {
						// Flips the flag, then adds the row to or removes it from checkedList so
						// both maps agree.
						map.put(curReport.getReportMark(), !map.get(curReport.getReportMark()));
						if (map.get(curReport.getReportMark())) {
							checkedList.put(curReport.getReportMark(), curReport);
						} else {
							checkedList.remove(curReport.getReportMark());
						}
					}
					adapter.notifyDataSetChanged();
				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.consultant_button, menu);
		MenuItemCompat.setShowAsAction(menu.getItem(0),
				MenuItemCompat.SHOW_AS_ACTION_ALWAYS );
		menu.getItem(0).setOnMenuItemClickListener(
				new MenuItem.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						// Counts checked rows. For example, four checked gives j = 4 and the
						// three-report warning; one gives the two-report warning.
						int j = 0;
						for (Map.Entry<String, Boolean> entry : map.entrySet()) {
							if (entry.getValue()) {
								j++;
							}
						}
						if (j<2) {
							changeWarningDialog("至少选择2份体检报告");
						} else if (j>3){
							changeWarningDialog("最多支持3份体检报告对比");
						} else{
							// One query parameter per checked report, with its checkup number and
							// org code.
							queryParams = new ArrayList<CheckUpQueryParam>();
							Iterator<String> it = checkedList.keySet().iterator();
							while (it.hasNext()) {
								queryParam = new CheckUpQueryParam();
								ReportHygeaObject rep = checkedList.get(it.next());
								queryParam.setCheckUpNO(rep.getCheckupNo());
								queryParam.setOrgCode(rep.getResourceOrgCode());
								queryParams.add(queryParam);
							}
							showWaitDialog();
							// The service call blocks, so it runs off the UI thread while the wait
							// dialog shows.
							getExecutor().execute(new ReportContrastResult()); 
						}
						// Returning false lets the normal menu handling continue.
						return false;
					}
				});
		
		return super.onCreateOptionsMenu(menu);
	}
	
	private void changeWarningDialog(final String msgStr) {
		// The helper thread shows the message, waits one second, then asks the handler to restore
		// the default hint; the view itself is only touched in warningHandler.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Message msg = new Message();
					msg.obj = msgStr;
					msg.what = 0;
					warningHandler.sendMessage(msg);
					Thread.sleep(1000);
					msg = new Message();
					msg.what = 1;
					warningHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}).start();
	}

	private class ReportContrastResult implements Runnable {
		
		@Override
		public void run() {
			// Writes the shared field on the executor thread; the posted runnable reads it on the
			// main thread.
			contrast = service.getReportContrast(phrCode, queryParams);
			
			handler.post(new Runnable() {

				@Override
				public void run() {
					// A null result is treated as a network failure. The wait dialog is dismissed
					// on both paths.
					if(contrast != null){
						Intent intent = new Intent(SelectReportActivity.this, ReportContrastActivity.class);
						intent.putExtra("contrast", contrast);
						startActivity(intent);
					}else {
						showBadNetWorkToast(SelectReportActivity.this);
				}
					dismissDialog();
				}
			});
		}
	};
	
	private ArrayList<ReportHygeaObject> getReports() {
		ReportHygeaService report = new ReportHygeaSupport();
		ArrayList<ReportHygeaObject> list = new ArrayList<ReportHygeaObject>();
		// Keeps only entries whose data type and checkup type are both "0".
		for (ReportHygeaObject o : report.getReportList(SelectReportActivity.this, phrCode)) {
			if("0".equals(o.getDataType())){
				if ("0".equals(o.getCheckupType())) {
					// 体检报告
					list.add(o);
				}
			}
		}
		return list;
	}

	class ReportHygeaObjectComparator implements
			Comparator<ReportHygeaObject> {

		/**
		 * Parses "yyyy-MM-dd HH:mm:ss". If parsing fails, the calendar keeps the current time, so
		 * such a report sorts as if dated now.
		 */
		public long getMillis(String time) {
			Calendar calendar = Calendar.getInstance();

			try {
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
				Date date = sdf.parse(time);
				calendar.setTime(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return calendar.getTimeInMillis();
		}

		@Override
		public int compare(ReportHygeaObject a, ReportHygeaObject b) {
			// Orders ascending by checkup time and never returns 0, so two reports with the same
			// date are both kept in the TreeSet.
			if (getMillis(a.getCheckupDate()) > getMillis(b
					.getCheckupDate())) {
				return 1;
			} else {
				return -1;
			}
		}
	}
	
	/**
	 * Returns the year of a "yyyy-MM-dd HH:mm:ss" date, for example 2012 for "2012-05-03
	 * 08:00:00". It returns 0 when parsing fails, so an unreadable date is never treated as 2012.
	 */
	private int getReportYear(String checkupDate) {
		int year = 0;
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		Calendar c = null;
		try {
			Date date = sdf.parse(checkupDate);
			c = Calendar.getInstance();
			c.setTime(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (c!=null) {
			year = c.get(Calendar.YEAR);
		}
		return year;
	}
}

/*
 * Shows a person's checkup reports in a pull-to-refresh list and opens the matching screen when a
 * report is tapped. The first load, a pull-down and a broadcast with action
 * "HomePageFragment.getNewReport" all follow the same path. Each fetches the person's linked
 * accounts with ReportHygeaRest.getRelations on an io thread and turns them into a quoted,
 * comma-separated list on the main thread. Each then runs ReportGetterThread, which syncs from the
 * server and rereads the local store. Its onPostExecute passes the result to showReportList, which
 * builds the adapter once and afterwards only swaps its data.
 */
package cyvofen.com.im.healthRecord.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import cyvofen.com.im.R;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaObject;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaService;
import cyvofen.com.im.healthRecord.healthyDevices.support.ReportHygeaSupport;
import cyvofen.com.im.healthRecord.report.dao.BaseRestDate;
import cyvofen.com.im.healthRecord.report.rest.ReportHygeaRest;
import cyvofen.com.im.statics.UmengEvent;
import cyvofen.com.im.thrift.XKBaseThriftSupport;
import cyvofen.com.im.thrift.checkupreport.CheckupReport;
import cyvofen.com.im.util.CommonUtil;
import cyvofen.com.im.widget.pullToRefreshView.PtrClassicFrameLayout;
import cyvofen.com.im.widget.pullToRefreshView.PtrDefaultHandler;
import cyvofen.com.im.widget.pullToRefreshView.PtrFrameLayout;

public class ReportFragment extends Fragment implements View.OnClickListener {

	/**
	 * Pull-to-refresh container; ReportGetterThread.onPostExecute calls refreshComplete on it
	 * after each background load, which ends a pull-down spinner.
	 */
	private PtrClassicFrameLayout reportList;
	private ListView list;
	private MyHealthRecordActivity activity;
	private ReportHygeaService reportService;
	private ReportListAdapter adapter;
	private GetNewReportBroadcastReceiver getNewReportBroadcastReceiver;
	/**
	 * Health record code from the fragment arguments; when it is empty, the logged-in user's id
	 * from XKBaseThriftSupport is used as the person code instead.
	 */
	private String phrCode;
	/**
	 * Kept from onCreateView so that showReportList, which is reached later from asynchronous
	 * callbacks, can build the adapter.
	 */
	private LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//初始化

		reportService = new ReportHygeaSupport();
		// The cast requires the host to be MyHealthRecordActivity, whose dialog helpers
		// showWaitDialog, dismissDialog and showWarringDialog are used below.
		activity = (MyHealthRecordActivity) getActivity();

		//广播接收者的注册
		getNewReportBroadcastReceiver = new GetNewReportBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter("HomePageFragment.getNewReport");
		// Registered on the activity, so it has to be unregistered on the same activity, which
		// onDestroy does; the two calls must stay paired.
		activity.registerReceiver(getNewReportBroadcastReceiver, intentFilter);
		phrCode = getArguments().getString("phrCode");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 定义并初始化控件
		this.inflater = inflater;
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.fragment_report, null);
		reportList = (PtrClassicFrameLayout) layout.findViewById(R.id.report_list);
		list = (ListView) layout.findViewById(R.id.messages_list);


		//加载报告
		getReport(phrCode);

		// The first load is already running at this point; this handler covers pull-downs, which
		// request the relations again instead of calling getReport.
		reportList.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(final PtrFrameLayout frame) {					//完成下拉加载
				// Same fallback as getReport: an empty phrCode means the current user's own
				// record.
				String personCode = StringUtils.isEmpty(phrCode) ? XKBaseThriftSupport.getUserId() : phrCode;			//获取健康档案号
				// Because of observeOn(mainThread), the result and error consumers below run on
				// the UI thread, where they can touch the frame and start the AsyncTask;
				// subscribeOn(io) keeps the network call off that thread.
				ReportHygeaRest.getRelations(personCode).observeOn(AndroidSchedulers.mainThread())
										.subscribeOn(Schedulers.io())
										.doOnSubscribe(new Consumer<Disposable>() {
											@Override
											public void accept(Disposable disposable) throws Exception {
											}
										})
										.doFinally(new Action() {
											@Override
											public void run() throws Exception {
											}
										})
										.subscribe(new Consumer<BaseRestDate>() {
											@Override
											public void accept(BaseRestDate baseRestDate) throws Exception {

												if(baseRestDate.getCode().equals("0")){
													JSONObject jsonObject = new JSONObject(baseRestDate.getData());
													// The data object is keyed by the person code
													// itself; if that key is missing, getJSONArray
													// throws, RxJava routes the throw to the error
													// consumer below, and that consumer ends the
													// refresh.
													JSONArray accountPersonsArray = jsonObject.getJSONArray(personCode);
													String accounts="";
													if(accountPersonsArray.length()>0){
														// Builds a quoted, comma-separated list: for
														// accounts a and b the loop yields 'a','b', and the
														// substring that follows drops the trailing comma to
														// give 'a','b'.
														for(int i=0;i<accountPersonsArray.length();i++){
															String account = (String) accountPersonsArray.get(i);
															accounts = accounts+"'"+account+"',";
														}
														accounts = accounts.substring(0, accounts.length()-1);
														System.out.print("账号关联人信息："+accounts);
														// The refresh is ended later by
														// ReportGetterThread.onPostExecute; only the
														// empty-array and failure branches end it directly
														// here.
														new ReportGetterThread().execute(personCode,accounts);
													}else{
														frame.refreshComplete();
													}
												}else{
													System.out.print("获取账号关联人信息失败："+baseRestDate.getMsg());
													frame.refreshComplete();
												}
											}
										}, new Consumer<Throwable>() {
											@Override
											public void accept(Throwable throwable) throws Exception {
												throwable.printStackTrace();
												frame.refreshComplete();
											}
										});
			}
		});
		// The ListView shows no_report_layout whenever its adapter is absent or empty, which
		// covers the time before the first load finishes.
		list.setEmptyView(layout.findViewById(R.id.no_report_layout));
		return layout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		activity.unregisterReceiver(getNewReportBroadcastReceiver);
	}

	@Override
	public void onClick(View view) {
	}

	/**
	 * Repeats the pull-down load when a new-report broadcast arrives; an empty account array or a
	 * code other than "0" only logs or stops, with no UI change.
	 */
	public class GetNewReportBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String personCode = StringUtils.isEmpty(phrCode) ? XKBaseThriftSupport.getUserId() : phrCode;
			ReportHygeaRest.getRelations(personCode).observeOn(AndroidSchedulers.mainThread())
									.subscribeOn(Schedulers.io())
									.doOnSubscribe(new Consumer<Disposable>() {
										@Override
										public void accept(Disposable disposable) throws Exception {
										}
									})
									.doFinally(new Action() {
										@Override
										public void run() throws Exception {
										}
									})
									.subscribe(new Consumer<BaseRestDate>() {
										@Override
										public void accept(BaseRestDate baseRestDate) throws Exception {

											if(baseRestDate.getCode().equals("0")){
												JSONObject jsonObject = new JSONObject(baseRestDate.getData());
												JSONArray accountPersonsArray = jsonObject.getJSONArray(personCode);
												String accounts="";
												if(accountPersonsArray.length()>0){
													for(int i=0;i<accountPersonsArray.length();i++){
														String account = (String) accountPersonsArray.get(i);
														accounts = accounts+"'"+account+"',";
													}
													accounts = accounts.substring(0, accounts.length()-1);
													System.out.print("账号关联人信息："+accounts);
													new ReportGetterThread().execute(personCode,accounts);
												}
											}else{
												System.out.print("获取账号关联人信息失败："+baseRestDate.getMsg());
											}
										}
									}, new Consumer<Throwable>() {
										@Override
										public void accept(Throwable throwable) throws Exception {
											throwable.printStackTrace();
										}
									});
		}

	}
	
	/**
	 * Initial load; it stores phrCode and, when the account array is non-empty, shows cached
	 * reports first and then syncs with ReportGetterThread.
	 */
	private void getReport(String phrCode) {
		this.phrCode = phrCode;
		String personCode = StringUtils.isEmpty(phrCode) ? XKBaseThriftSupport.getUserId() : phrCode;			//获取健康档案号
		ReportHygeaRest.getRelations(personCode).observeOn(AndroidSchedulers.mainThread())
								.subscribeOn(Schedulers.io())
								.doOnSubscribe(new Consumer<Disposable>() {
									@Override
									public void accept(Disposable disposable) throws Exception {
									}
								})
								.doFinally(new Action() {
									@Override
									public void run() throws Exception {
									}
								})
								.subscribe(new Consumer<BaseRestDate>() {
									@Override
									public void accept(BaseRestDate baseRestDate) throws Exception {

										if(baseRestDate.getCode().equals("0")){
											JSONObject jsonObject = new JSONObject(baseRestDate.getData());
											JSONArray accountPersonsArray = jsonObject.getJSONArray(personCode);
											String accounts="";
											if(accountPersonsArray.length()>0){
												for(int i=0;i<accountPersonsArray.length();i++){
													String account = (String) accountPersonsArray.get(i);
													accounts = accounts+"'"+account+"',";
												}
												accounts = accounts.substring(0, accounts.length()-1);
												System.out.print("账号关联人信息："+accounts);

												// This local read runs inside the main-thread
												// consumer, before any server sync; doInBackground
												// repeats the same call with the same arguments
												// after updateReportList.
												ArrayList<ReportHygeaObject> report = (ArrayList<ReportHygeaObject>) reportService.getRelativeReportList(personCode, accounts, false,0);

												if(report != null && !report.isEmpty()){
													showReportList(report);
													new ReportGetterThread().execute(personCode,accounts);
												}else{
													// With nothing cached, a cancelable wait dialog
													// covers the first sync; dismissDialog in
													// onPostExecute closes it.
													activity.showWaitDialog().setCancelable(true);
													new ReportGetterThread().execute(personCode,accounts);
												}
											}
										}else{
											System.out.print("获取账号关联人信息失败："+baseRestDate.getMsg());
										}
									}
								}, new Consumer<Throwable>() {
									@Override
									public void accept(Throwable throwable) throws Exception {
										throwable.printStackTrace();
									}
								});


	}

	/**
	 * 显示报告列表
	 * 
	 * @param reportList
	 * 				：报告列表
	 */
	private void showReportList(ArrayList<ReportHygeaObject> reportList) {
		// The adapter and its click listener are created only on the first call; later calls from
		// ReportGetterThread just replace the data.
		if (adapter == null) {
			adapter = new ReportListAdapter(reportService, inflater, reportList);
			list.setAdapter(adapter);
			adapter.setOnReportItemClickListener(new ReportListAdapter.OnReportItemClickListener() {
				@Override
				public void onItemClick(int position, ReportHygeaObject report) {
					// 打开具体报告，准备数据
					UmengEvent.onEvent(activity, "healthFiles", "查看报告", "查看体检报告");
					// Dispatches on dataType: "1" opens the image viewer, "0" opens either a list
					// or a detail screen, and any other value does nothing.
					if (report != null) {
						if ("1".equals(report.getDataType())) {
							// 如果是图片
							//展示报告图片列表
							Intent intent = new Intent(activity, ReportImagesActivity.class);
							intent.putExtra("phrCode", phrCode);
							intent.putExtra("report", report);
							startActivity(intent);
						} else if ("0".equals(report.getDataType())) {
							// 如果是文本
							if ("jkxwbm".equals(report.getResourceOrgCode())) {	// 如果是健康小屋上传的报告
								// For "jkxwbm" reports, a stored count of 2 or more for this
								// person opens the list screen and returns early; a count of 0 or
								// 1 falls through to the single detail view.
								int reportCount = reportService.getHealthyHutReportCount(report.getPersonPHRCode());
								if (1 < reportCount) {
									// 如果有多条健康小屋上传的报告
									Intent intent = new Intent(activity,
											HealthyHutReportListActivity.class);
									intent.putExtra("checkupDate",
											CommonUtil.getDisplayDateStr(
													report.getCheckupDate(), 0));
									intent.putExtra("phrCode", phrCode);
									startActivity(intent);
									return;
								}
							}

							try {
								// getReportDetail runs on the UI thread inside the click; any
								// Throwable from this block shows a warning dialog instead of
								// opening the detail screen.
								CheckupReport checkupReport = reportService.getReportDetail(activity,
										report);
								Intent intent = new Intent(activity,
										ReportDetailActivity.class);
								intent.putExtra("checkupDate",
										CommonUtil.getDisplayDateStr(report.getCheckupDate(), 0));
								intent.putExtra("CheckupReport", checkupReport);
								intent.putExtra("report", report);
								intent.putExtra("mReportRecord", report);
								startActivity(intent);
							} catch (Throwable e) {
								e.printStackTrace();
								activity.showWarringDialog("取得体检报告详细信息失败，请稍后再试");
							}

						}
					}

				}
			});
		} else {
			adapter.setData(reportList);
		}
	}

	@SuppressWarnings("unused")
	private void modifyImageReport(ReportHygeaObject report) {

	}

	/**
	 * Background sync task; callers pass params[0] as the person code and params[1] as the quoted
	 * account list.
	 */
	private class ReportGetterThread extends
			AsyncTask<String, Void, ArrayList<ReportHygeaObject>> {

		/**
		 * Runs off the UI thread: updateReportList first pulls reports from the server for the
		 * logged-in user and this person code, then the local store is queried with the same
		 * arguments getReport uses.
		 */
		@Override
		protected ArrayList<ReportHygeaObject> doInBackground(
				String... params) {
			/************* 体检报告 *****************/
			String personPHRCode = params[0];
			String personCodes = params[1];

			/* 先到远程服务器上拿体检报告 */
			reportService.updateReportList(activity,
					XKBaseThriftSupport.getUserId(), personPHRCode);
			/* 取本地数据库中的报告 */
			return (ArrayList<ReportHygeaObject>) reportService.getRelativeReportList(personPHRCode, personCodes, false,0);
		}

		@Override
		protected void onPostExecute(ArrayList<ReportHygeaObject> reportList) {
			super.onPostExecute(reportList);
			// Runs on the UI thread; these three steps close every load path, whether or not a
			// pull-down or wait dialog is active.
			showReportList(reportList);
			ReportFragment.this.reportList.refreshComplete();
			activity.dismissDialog();
		}
	}
}

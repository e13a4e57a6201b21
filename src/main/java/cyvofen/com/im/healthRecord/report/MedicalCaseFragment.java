/*
 * Lists the medical records of one person and of that person's related accounts, with
 * pull-to-refresh and navigation to each record's detail screen. The person is the phrCode
 * argument, or the current user id when that argument is empty. Every load first fetches the
 * person's relations over REST. It turns the returned codes into a comma-separated list of
 * SQL-escaped strings and passes that to ReportGetterThread. That task syncs through
 * ReportHygeaService in the background and feeds the result into the list adapter. Only the first
 * load shows locally stored records straight away; refresh, delete and broadcast reloads go
 * directly to the sync.
 */
package cyvofen.com.im.healthRecord.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import cyvofen.com.im.R;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaObject;
import cyvofen.com.im.healthRecord.healthyDevices.ReportHygeaService;
import cyvofen.com.im.healthRecord.healthyDevices.support.ReportHygeaContrastSupport;
import cyvofen.com.im.healthRecord.healthyDevices.support.ReportHygeaSupport;
import cyvofen.com.im.healthRecord.report.dao.BaseRestDate;
import cyvofen.com.im.healthRecord.report.rest.ReportHygeaRest;
import cyvofen.com.im.statics.UmengEvent;
import cyvofen.com.im.thrift.XKBaseThriftSupport;
import cyvofen.com.im.widget.Toast;

public class MedicalCaseFragment extends Fragment {
    /**
     * Compared with a report's resource org code to decide whether a record opens the healthy hut
     * report list.
     */
    public final static String JKXW_CODE = "jkxwbm";

    private ReportHygeaService reportService;

    /**
     * Set by casting getActivity in onCreate, so this fragment must be hosted by
     * MyHealthRecordActivity or the cast throws a ClassCastException.
     */
    private MyHealthRecordActivity activity;

    /**
     * Kept from onCreateView because showReportList needs it when it first creates the adapter.
     */
    private LayoutInflater inflater;

    private ListView reportList;

    private ReportListAdapter adapter;

    private PtrClassicFrameLayout ptrClassicFrameLayout;

    /**
     * Input pattern for getDisplayDateStr: a full year-month-day time stamp with hours, minutes
     * and seconds.
     */
    private static final SimpleDateFormat mDataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.CHINA);

    /**
     * Output pattern for getDisplayDateStr: year, month and day only, joined by the Chinese year,
     * month and day characters.
     */
    private static final SimpleDateFormat mDisplayFormat = new SimpleDateFormat("yyyy年MM月dd日",
            Locale.CHINA);

    /**
     * Read from the arguments in onCreateView and set again by getReport; an empty value means the
     * current user.
     */
    private String phrCode;
    private FamilyPersonInfo familyPersonInfo;
    /**
     * Collects the subscription made by getReport so that onDestroy can dispose of it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reportService = new ReportHygeaSupport();
        activity = (MyHealthRecordActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        RelativeLayout rootLayout = (RelativeLayout) inflater.inflate(R.layout.medical_case, null);
        ptrClassicFrameLayout = (PtrClassicFrameLayout) rootLayout.findViewById(R.id.pull_to_refresh_view);
        reportList = (ListView) rootLayout.findViewById(R.id.list_view);
        // getArguments must not be null here, so the fragment has to be created with a bundle.
        phrCode = getArguments().getString("phrCode");
        // Started before the refresh handler and empty view are set; the relations result is
        // delivered later through the main-thread scheduler, so both are in place by the time it
        // arrives.
        getReport(phrCode);
        ptrClassicFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //下拉刷新
                String personCode = StringUtils.isEmpty(phrCode) ? XKBaseThriftSupport.getUserId() : phrCode;
                // Pull-to-refresh skips the stored-records step of getReport and syncs directly.
                // Each branch that does not start ReportGetterThread calls refreshComplete itself;
                // otherwise the refresh header would keep spinning, since only onPostExecute would
                // end it.
                ReportHygeaRest.getRelations(personCode).
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribeOn(Schedulers.io()).
                        doOnSubscribe(new Consumer<Disposable>() {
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
                            public void accept(BaseRestDate baseResponse) throws Exception {
                                // A code of "0" marks success; any other code only logs the
                                // message.
                                if(baseResponse.getCode().equals("0")){
                                    JSONObject data = new JSONObject(baseResponse.getData());
                                    // The data is a JSON object keyed by the person code, whose
                                    // value is an array of related codes. A missing key throws a
                                    // JSONException, which RxJava hands to the error consumer
                                    // below.
                                    JSONArray relations = data.getJSONArray(personCode);
                                    String relativeCodeStr = "";
                                    if(relations.length() > 0){
                                        for (int i = 0; i < relations.length(); i ++){
                                            // sqlEscapeString wraps each code in single quotes and
                                            // doubles any quote inside it, so the codes A and B
                                            // first build 'A','B', with a trailing comma.
                                            relativeCodeStr += DatabaseUtils.sqlEscapeString((String) relations.get(i)) + ",";
                                        }
                                        // Removes the trailing comma, leaving 'A','B'; the length
                                        // check above guarantees there is at least one character
                                        // to cut.
                                        relativeCodeStr = relativeCodeStr.substring(0,relativeCodeStr.length() - 1);
                                        System.out.print("账号关联人信息：" + relativeCodeStr);
                                        // The person code and the joined list become strings[0]
                                        // and strings[1] in doInBackground.
                                        new ReportGetterThread().execute(personCode, relativeCodeStr);
                                    }else {
                                        // With no relations there is no sync, so the refresh is
                                        // ended here.
                                        ptrClassicFrameLayout.refreshComplete();
                                    }
                                }else {
                                    System.out.print("获取账号关联人信息失败：" + baseResponse.getMsg());
                                    ptrClassicFrameLayout.refreshComplete();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                                ptrClassicFrameLayout.refreshComplete();
                            }
                        });

            }
        });

        reportList.setEmptyView(rootLayout.findViewById(R.id.no_report_layout));
        return rootLayout;

    }

    /**
     * run calls deleteCheckupReport synchronously and then posts all view work through
     * runOnUiThread, so it belongs on a worker thread. After a successful delete it reloads the
     * list through the same relations lookup as a refresh, but it does not touch the refresh
     * header.
     */
    private class DeleteReportRunnable implements Runnable {

        ReportHygeaObject report;

        public DeleteReportRunnable(ReportHygeaObject report) {
            this.report = report;
        }

        @Override
        public void run() {
            // Final so the UI-thread runnable can read the outcome.
            final boolean isSuccess = reportService.deleteCheckupReport(getActivity(), report);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is dismissed whether the delete succeeded or failed.
                    activity.dismissDialog();
                    if (isSuccess) {
                        Toast.showToast(activity, "删除成功！");
                        String personCode = StringUtils.isEmpty(phrCode) ? XKBaseThriftSupport.getUserId() : phrCode;
                        ReportHygeaRest.getRelations(personCode).
                                observeOn(AndroidSchedulers.mainThread()).
                                subscribeOn(Schedulers.io()).
                                doOnSubscribe(new Consumer<Disposable>() {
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
                                    public void accept(BaseRestDate baseResponse) throws Exception {
                                        // Same parsing as the refresh path. Here an empty
                                        // relations array simply leaves the list as it was.
                                        if(baseResponse.getCode().equals("0")){
                                            JSONObject data = new JSONObject(baseResponse.getData());
                                            JSONArray relations = data.getJSONArray(personCode);
                                            String relativeCodeStr = "";
                                            if(relations.length() > 0){
                                                for (int i = 0; i < relations.length(); i ++){
                                                    relativeCodeStr += DatabaseUtils.sqlEscapeString((String) relations.get(i)) + ",";
                                                }
                                                relativeCodeStr = relativeCodeStr.substring(0,relativeCodeStr.length() - 1);
                                                System.out.print("账号关联人信息：" + relativeCodeStr);
                                                new ReportGetterThread().execute(personCode, relativeCodeStr);
                                            }
                                        }else {
                                            System.out.print("获取账号关联人信息失败：" + baseResponse.getMsg());
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        throwable.printStackTrace();
                                    }
                                });
                    } else {
                        // A failed delete only shows the activity's bad-network toast and does not
                        // reload.
                        activity.showBadNetWorkToast(activity);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Disposes of the subscription from getReport, so its callback no longer runs once the
        // fragment is destroyed.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Runs the first load. Once the relations arrive, stored records are read in the main-thread
     * consumer. If any exist, they are shown at once and the sync then refreshes them quietly.
     * Otherwise a cancelable wait dialog stays up until ReportGetterThread's onPostExecute
     * dismisses it. An empty relations array loads nothing and shows no dialog.
     */
    private void getReport(String phrCode) {
        this.phrCode = phrCode;
        String personCode = StringUtils.isEmpty(phrCode) ? XKBaseThriftSupport.getUserId() : phrCode;
        //获取账号关联人信息
        ReportHygeaRest.getRelations(personCode).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Only this first-load subscription is tracked for disposal.
                        disposables.add(disposable);

                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new Consumer<BaseRestDate>() {
                    @Override
                    public void accept(BaseRestDate baseResponse) throws Exception {
                        if(baseResponse.getCode().equals("0")){
                            JSONObject data = new JSONObject(baseResponse.getData());
                            JSONArray relations = data.getJSONArray(personCode);
                            String relativeCodeStr = "";
                            if(relations.length() > 0){
                                for (int i = 0; i < relations.length(); i ++){
                                    relativeCodeStr += DatabaseUtils.sqlEscapeString((String) relations.get(i)) + ",";
                                }
                                relativeCodeStr = relativeCodeStr.substring(0,relativeCodeStr.length() - 1);
                                System.out.print("账号关联人信息：" + relativeCodeStr);
                                // The final true is the same flag that ReportGetterThread passes
                                // when it reads after syncing.
                                ArrayList<ReportHygeaObject> reports = reportService.getRelativeMedicalRecords(
                                        XKBaseThriftSupport.getUserId(), personCode, relativeCodeStr, true);
                                if (reports != null && !reports.isEmpty()) {
                                    showReportList(reports);
                                    new ReportGetterThread().execute(personCode, relativeCodeStr);
                                }else {
                                    // setCancelable(true) lets the user dismiss the wait without
                                    // waiting for the sync.
                                    activity.showWaitDialog().setCancelable(true);
                                    new ReportGetterThread().execute(personCode, relativeCodeStr);
                                }

                            }
                        }else {
                            System.out.print("获取账号关联人信息失败：" + baseResponse.getMsg());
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
     * The first call creates the adapter and attaches the click listener; later calls only swap
     * the data through setData, so the listener is set once per adapter.
     */
    private void showReportList(ArrayList<ReportHygeaObject> reports) {
        if (adapter == null) {
            adapter = new ReportListAdapter(reportService, inflater, reports);
            reportList.setAdapter(adapter);
            adapter.setOnReportItemClickListener(new ReportListAdapter.OnReportItemClickListener() {
                @Override
                public void onItemClick(int position, ReportHygeaObject report) {
                    // The analytics event is logged for every click, including clicks where the
                    // report is null.
                    UmengEvent.onEvent(activity, "healthFiles", "查看报告", "查看门诊病历");
                    if (report != null) {
                        // Data type "1" opens the image screen and passes the whole report as an
                        // extra.
                        if ("1".equals(report.getDataType())) {
                            Intent intent = new Intent(activity, ReportImagesActivity.class);
                            intent.putExtra("phrCode", phrCode);
                            intent.putExtra("report", report);
                            startActivity(intent);
                        } else if ("0".equals(report.getDataType())) {
                            // For type "0", the healthy hut list opens only when the org code
                            // matches JKXW_CODE and the person has at least 2 such reports; with
                            // exactly 1, it falls through to the outpatient screen. Because of
                            // short-circuiting, the count is queried only when the code matches.
                            if (JKXW_CODE.equals(report.getResourceOrgCode())
                                    && 1 < reportService.getHealthyHutReportCount(report.getPersonPHRCode())) {
                                Intent intent = new Intent(activity, HealthyHutReportListActivity.class);
                                intent.putExtra("phrCode", report.getPersonPHRCode());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity, OutPatientActivity.class);
                                intent.putExtra("title",
                                        MedicalCaseFragment.getDisplayDateStr(report.getCheckupDate(), 0) + " 门诊病历");
                                intent.putExtra("phrCode", report.getPersonPHRCode());
                                intent.putExtra("registerNo", report.getCheckupNo());
                                startActivity(intent);
                            }
                            // After either screen is opened for type "0", analysis items are
                            // fetched on the activity's executor, so the click handler never
                            // blocks.
                            activity.getExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    new ReportHygeaContrastSupport().getAnalysisItemsFromServer();
                                }
                            });
                        } else if ("2".equals(report.getDataType())) {
                            //电子病历单独处理
                            new PdfDownloader(reportService, activity).execute(report.getCheckupNo());
                        }
                    }
                }
            });
        } else {
            adapter.setData(reports);
        }
    }

    /**
     * Returns an empty string for null or empty input, and otherwise parses with mDataFormat and
     * reformats with mDisplayFormat.
     */
    public static String getDisplayDateStr(String dateStr, int style) {
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }

        try {
            Date date = mDataFormat.parse(dateStr);
            return mDisplayFormat.format(date);
        } catch (Throwable e) {
            // If parsing fails, the text is cut after the last Chinese month character. With no
            // such character, lastIndexOf gives -1, so substring(0, 0) returns an empty string; an
            // input of "abc" therefore gives "".
            return dateStr.substring(0, dateStr.lastIndexOf("月") + 1);
        }
    }


    /**
     * Runs the sync off the main thread and then shows the result on it. Both entries of strings
     * are required: index 0 is the person code and index 1 is the joined list of relative codes.
     */
    private class ReportGetterThread extends AsyncTask<String, Void, ArrayList<ReportHygeaObject>> {

        @Override
        protected ArrayList<ReportHygeaObject> doInBackground(String... strings) {
            String personCode = strings[0];
            String phrs = strings[1];
            // The two sync calls run before the read, so the list that is returned is read after
            // both have finished.
            reportService.updateReportList(activity, XKBaseThriftSupport.getUserId(), personCode);
            reportService.getCasehistoryList(personCode);
            return reportService.getRelativeMedicalRecords(XKBaseThriftSupport.getUserId(), personCode, phrs, true);
        }

        @Override
        protected void onPostExecute(ArrayList<ReportHygeaObject> reports) {
            super.onPostExecute(reports);
            // Ends the pull-to-refresh and dismisses the wait dialog, whichever path started the
            // task.
            showReportList(reports);
            ptrClassicFrameLayout.refreshComplete();
            activity.dismissDialog();
        }
    }

    /**
     * An inner class, so each received intent reloads this fragment's list for its current phrCode
     * through the same relations lookup; the intent's contents are not read.
     */
    public class GetNewReportBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String personCode = StringUtils.isEmpty(phrCode) ? XKBaseThriftSupport.getUserId() : phrCode;
            ReportHygeaRest.getRelations(personCode).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeOn(Schedulers.io()).
                    doOnSubscribe(new Consumer<Disposable>() {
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
                        public void accept(BaseRestDate baseResponse) throws Exception {
                            if(baseResponse.getCode().equals("0")){
                                JSONObject data = new JSONObject(baseResponse.getData());
                                JSONArray relations = data.getJSONArray(personCode);
                                String relativeCodeStr = "";
                                if(relations.length() > 0){
                                    for (int i = 0; i < relations.length(); i ++){
                                        relativeCodeStr += DatabaseUtils.sqlEscapeString((String) relations.get(i)) + ",";
                                    }
                                    relativeCodeStr = relativeCodeStr.substring(0,relativeCodeStr.length() - 1);
                                    System.out.print("账号关联人信息：" + relativeCodeStr);
                                    // Like the delete path, an empty relations array leaves the
                                    // list unchanged and starts no sync.
                                    new ReportGetterThread().execute(personCode, relativeCodeStr);
                                }
                            }else {
                                System.out.print("获取账号关联人信息失败：" + baseResponse.getMsg());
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
}

/*
 * Builds a five-card daily health summary (blood pressure, blood sugar, weight, ECG and blood
 * oxygen) for the record code and name passed in the fragment arguments. onCreateView starts one
 * RxJava chain on an io thread. Local blood pressure and glucose reads, with server fallbacks, are
 * zipped with three ReportHygeaRest calls. Each loader writes its result into a fragment field as
 * a side effect, and the adapter's getView later reads those fields to fill each card. Completion
 * refreshes the list on the main thread, and onDestroyView disposes the chain. Each card opens
 * BrowserActivity with a page address when tapped.
 */
package cyvofen.com.im.healthRecord.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import cyvofen.client.AppConfig;
import cyvofen.com.im.BaseActivity;
import cyvofen.com.im.R;
import cyvofen.com.im.healthRecord.healthyDevices.BloodGlucoseObject;
import cyvofen.com.im.healthRecord.healthyDevices.BloodPressureObject;
import cyvofen.com.im.healthRecord.healthyDevices.BrowserActivity;
import cyvofen.com.im.healthRecord.healthyDevices.HealthyDevicesService;
import cyvofen.com.im.healthRecord.healthyDevices.bloodpressure.BloodPressureUtil;
import cyvofen.com.im.healthRecord.healthyDevices.bloodsugar.BloodGlucoseUtil;
import cyvofen.com.im.healthRecord.healthyDevices.support.HealthyDevicesSupport;
import cyvofen.com.im.healthRecord.report.dao.ECGHealthReportData;
import cyvofen.com.im.healthRecord.report.dao.HeightWeightHealthReportData;
import cyvofen.com.im.healthRecord.report.dao.OxygenHealthReportData;
import cyvofen.com.im.healthRecord.report.rest.ReportHygeaRest;
import cyvofen.com.im.statics.UmengEvent;
import cyvofen.com.im.util.CommonUtil;
import cyvofen.com.im.widget.Toast;

public class DailyReportFragment extends Fragment {

    public static final String REMOTE_URL = "remote_url";

    /**
     * Set by getBeforeMeal on an io thread and read by getView; null means no local fasting
     * reading was found.
     */
    private BloodGlucoseObject beforeMealBloodGlucoseObject;
    private BloodGlucoseObject afterMealBloodGlucoseObject;
    /**
     * Filled by getBloodPressureFromLocal, which runs once before and once after any server fetch,
     * so it holds the second read.
     */
    private BloodPressureObject bloodPressureObject;
    /**
     * These three report fields are assigned together in the zip function of getData1 and may each
     * be null.
     */
    private ECGHealthReportData ecgHealthReportData;
    private HeightWeightHealthReportData heightWeightHealthReportData;
    private OxygenHealthReportData oxygenHealthReportData;
    /**
     * Despite its name, this service supplies both the blood pressure and the blood glucose
     * lookups used below.
     */
    private HealthyDevicesService bloodPressureService = new HealthyDevicesSupport();
    /**
     * Kept as a field so onComplete can call notifyDataSetChanged once the loaders have filled the
     * data fields.
     */
    private BaseAdapter adapter;
    private BaseActivity activity;
    private String phrCode;
    private String personName;
    /**
     * Held so onDestroyView can cancel the load; it is set in onSubscribe before any work runs.
     */
    private Disposable reportDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the host activity is a BaseActivity, which provides the waiting dialog
        // and the layout inflater used for the cards.
        activity = (BaseActivity) getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // getArguments is used without a null check, so the fragment must be created with a Bundle
        // holding phrCode and personName.
        phrCode = arguments.getString("phrCode");
        personName = arguments.getString("personName");

        View view = inflater.inflate(R.layout.daily_report_list, container, false);

        // Runs the local-plus-fallback vital signs load and the remote report load side by side,
        // and pairs their results by emission index. Only completion and errors drive the UI; the
        // combined boolean is ignored in onNext.
        Observable.zip(getData(phrCode), getData1(phrCode),
                new BiFunction<Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull Boolean isLocalDataEmpty,
                                         @NonNull Boolean isRemoteDataEmpty)
                            throws Exception {
                        // For example, local false and remote true give true; the value is not
                        // used downstream.
                        return isLocalDataEmpty || isRemoteDataEmpty;
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        activity.showWaitingDialog();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        activity.dismissWaitingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {
                        reportDisposable = disposable;
                    }

                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {

                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        // Any failure in a local read, a server fallback or a REST call ends the
                        // whole chain and shows only the exception message.
                        Toast.showToast(getActivity(), throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // Redraws the five cards so getView picks up the fields the loaders wrote.
                        adapter.notifyDataSetChanged();
                    }
                });

        ListView listView = (ListView) view.findViewById(R.id.list_view);
        // The adapter is assigned inline to the field, which the onComplete callback above relies
        // on.
        listView.setAdapter(adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // The count is fixed: positions 0 to 4 map to blood pressure, blood sugar, weight,
                // ECG and blood oxygen, whether or not data exists.
                return 5;
            }

            @Override
            public Object getItem(int position) {
                // getItem and getItemId are not used for content; each card reads its data
                // straight from the fragment fields.
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // convertView is never reused, so every getView call inflates a fresh card.
                if (position == 0) {
                    DailyReportListItem item = (DailyReportListItem) activity.getLayoutInflater()
                            .inflate(R.layout.daily_report_bloodpressure_item, parent, false);
                    if (bloodPressureObject != null) {
                        // The level is computed from the low pressure first and the high pressure
                        // second, and the same level drives both the text and the rotation angle.
                        int level = BloodPressureUtil.getLevelByBloodPressure(bloodPressureObject.getLowPressureValue(), bloodPressureObject
                                .getHighPressureValue());

                        // The empty-state update runs in both branches. Here it comes before the
                        // real values are written over it.
                        item.updateBloodPressureWhenNullObject();
                        item.updateBloodPressure(bloodPressureObject.getHighPressureValue(),
                                bloodPressureObject.getLowPressureValue(),
                                bloodPressureObject.getPulseRateValue(),
                                CommonUtil.formatMessageDate(activity, bloodPressureObject
                                        .getTestTime()));
                        item.updateBloodPressureLevelInfo(level);
                        item.rotate(BloodPressureUtil.getDegreeByBloodPressureLevel(level));
                    } else {
                        item.updateBloodPressureWhenNullObject();
                    }
                    // The chart update runs whether or not a reading exists.
                    item.updateBloodPressureChart();
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UmengEvent.onEvent(activity, "healthFiles", "日常监测", "血压管理");
                            Intent intent = new Intent(activity, BrowserActivity.class);
                            // The page address is the configured server address plus a fixed path.
                            // The record code and person name travel as extras so the page knows
                            // whose data to load.
                            intent.putExtra("url", AppConfig.INSTANCE.getAddress() + "/hygea/mobile/bloodPress.html");
                            intent.putExtra("phrCode", phrCode);
                            intent.putExtra("personName", personName);
                            startActivity(intent);
                        }
                    });
                    return item;
                } else if (position == 1) {
                    DailyReportListItem item = (DailyReportListItem) activity.getLayoutInflater()
                            .inflate(R.layout.daily_report_bloodsugar_item, parent, false);
                    // Entered when at least one of the two readings exists; the missing side is
                    // treated as a value of 0 when its level is computed.
                    if (beforeMealBloodGlucoseObject != null || afterMealBloodGlucoseObject != null) {
                        int beforeMealLevel = BloodGlucoseUtil.getLevelByType(0, beforeMealBloodGlucoseObject ==
                                null ? 0 : beforeMealBloodGlucoseObject.getBloodSugarvalue());
                        int afterMealLevel = BloodGlucoseUtil.getLevelByType(1, afterMealBloodGlucoseObject ==
                                null ? 0 : afterMealBloodGlucoseObject.getBloodSugarvalue());

                        item.updateBloodGlucoseWhenNullObject();
                        item.updateBloodSugar(beforeMealBloodGlucoseObject, afterMealBloodGlucoseObject);


                        // A test time of 0 marks a missing reading and feeds the state choice
                        // below.
                        long beforeTime = beforeMealBloodGlucoseObject == null ? 0 :
                                beforeMealBloodGlucoseObject.getTestTime();
                        long afterTime = afterMealBloodGlucoseObject == null ? 0 :
                                afterMealBloodGlucoseObject.getTestTime();


                        //获取综合level值
                        int level;
                        // Combines the two levels. Equal levels keep that value, a 0 on either
                        // side wins, and otherwise 2 on either side wins. For example, before 1
                        // and after 2 gives 2, and before 0 and after 2 gives 0.
                        if (beforeMealLevel == afterMealLevel) {
                            level = beforeMealLevel;
                        } else if (beforeMealLevel == 0 || afterMealLevel == 0) {
                            level = 0;
                        } else {
                            if (beforeMealLevel == 2 || afterMealLevel == 2)//存在高值
                                level = 2;
                            else//既不是低值也不是高值,那么就是正常值
                                level = 1;
                        }

                        //获取状态
                        int state;
                        // State depends only on which readings exist. For example, with no fasting
                        // time and an after-meal time of a nonzero value, state becomes 2, and
                        // with both present it is 0.
                        if (beforeTime == 0 && afterTime != 0)
                            state = 2;//如果空腹无,餐后有
                        else if (beforeTime != 0 && afterTime == 0)
                            state = 1;//如果空腹有,餐后无--空腹
                        else
                            state = 0;

                        // When the fasting level is -1, the level text and rotation are skipped,
                        // and the card keeps the values set by updateBloodSugar.
                        if (beforeMealLevel != -1) {
                            item.updateBloodSugarLevelInfo(level, state);
                            item.rotate(BloodGlucoseUtil.getDegreeByLevel(level));
                        }
                    } else {
                        item.updateBloodGlucoseWhenNullObject();
                    }
                    item.updateBloodGlucoseChart();
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UmengEvent.onEvent(activity, "healthFiles", "日常监测", "血糖管理");
                            Intent intent = new Intent(activity, BrowserActivity.class);
                            intent.putExtra("url", AppConfig.INSTANCE.getAddress() + "/hygea/mobile/bloodSugar.html");
                            intent.putExtra("phrCode", phrCode);
                            intent.putExtra("personName", personName);
                            startActivity(intent);
                        }
                    });
                    return item;
                } else if (position == 2) {
                    DailyReportListItem item = (DailyReportListItem) activity.getLayoutInflater()
                            .inflate(R.layout.daily_report_oxygen_item, parent, false);
                    // The weight card reuses the oxygen item layout and is filled from the height
                    // and weight report.
                    if (heightWeightHealthReportData != null) {
                        long testTime = heightWeightHealthReportData.getTestTime();
                        // A test time of zero or less shows an empty string instead of a formatted
                        // date.
                        item.updateLastMeasurement(testTime <= 0 ? "" : CommonUtil.formatMessageDate(getActivity(), testTime));
                        item.updateWeight(heightWeightHealthReportData
                                .getWeightValue());
                    } else {
                        item.updateWeightWhenNull();
                    }
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UmengEvent.onEvent(activity, "healthFiles", "日常监测", "体重管理");
                            Intent intent = new Intent(activity, BrowserActivity.class);
                            // The fallback is a fixed weight list page, used when the report never
                            // arrived. Unlike the blood pressure card, no record code or name
                            // extras are passed.
                            String url = heightWeightHealthReportData == null ?
                                    "http://reports.example/healthdataweb/page/index/#/weight-list" : heightWeightHealthReportData.getUrl();
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    });
                    return item;
                } else if (position == 3) {
                    // The ECG card shows no data; it only opens the ECG page on tap.
                    DailyReportListItem item = (DailyReportListItem) activity.getLayoutInflater()
                            .inflate(R.layout.daily_report_ecg_item, parent, false);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UmengEvent.onEvent(activity, "healthFiles", "日常监测", "心电管理");
                            Intent intent = new Intent(activity, BrowserActivity.class);
                            // The address is chosen at click time, so a report that arrives after
                            // the card is drawn still supplies its own URL.
                            String url = ecgHealthReportData == null ?
                                    "http://reports.example/healthdataweb/page/index/#/ecg-list" : ecgHealthReportData.getUrl();
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    });
                    return item;
                } else if (position == 4) {
                    DailyReportListItem item = (DailyReportListItem) activity.getLayoutInflater()
                            .inflate(R.layout.daily_report_bloodoxygen_item, parent, false);
                    // Both the report and its nested blood oxygen object must be present before
                    // the value is read.
                    if (oxygenHealthReportData != null && oxygenHealthReportData.getBloodOxygen() != null) {
                        // The status comes from BloodPressureUtil, while the dial angle comes from
                        // BloodGlucoseUtil's level-to-degree mapping.
                        int bloodOxygenStatus = BloodPressureUtil.getBloodOxygenStatus
                                (oxygenHealthReportData.getBloodOxygen().getOxygenValue());
                        item.updateOxygenWhenNullObject();
                        item.updateOxygen(oxygenHealthReportData.getBloodOxygen().getOxygenValue());
                        item.updateOxygenLevelInfo(bloodOxygenStatus);
                        item.rotate(BloodGlucoseUtil.getDegreeByLevel(bloodOxygenStatus));
                    } else {
                        item.updateOxygenWhenNullObject();
                    }
                    item.updateBloodGlucoseChart();
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UmengEvent.onEvent(activity, "healthFiles", "日常监测", "血氧管理");
                            Intent intent = new Intent(activity, BrowserActivity.class);
                            String url = oxygenHealthReportData == null ?
                                    "http://reports.example/healthdataweb/page/index/#/ecg-list" : oxygenHealthReportData.getUrl();
                            intent.putExtra("url", url);
                            startActivity(intent);
                        }
                    });
                    return item;
                }
                // Unreachable while getCount returns 5, since positions 0 to 4 are all handled
                // above.
                return null;
            }

        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Disposing stops pending callbacks that would otherwise touch the adapter or the activity
        // after the view is gone. The field is cleared so a later pass does not dispose the same
        // chain twice.
        if (reportDisposable != null) {
            reportDisposable.dispose();
            reportDisposable = null;
        }
        super.onDestroyView();
    }

    /**
     * Fires the ECG, height and weight, and blood oxygen requests, and pairs their first emissions
     * through zip.
     */
    Observable<Boolean> getData1(final String phrCode) {
        return Observable.zip(ReportHygeaRest.getEcg(phrCode),
                ReportHygeaRest.getHeightWeight(phrCode),
                ReportHygeaRest.getBloodOxygen(phrCode),
                new Function3<ECGHealthReportData, HeightWeightHealthReportData, OxygenHealthReportData, Boolean>() {
                    @Override
                    public Boolean apply(ECGHealthReportData ecgHealthReportData,
                                         HeightWeightHealthReportData heightWeightHealthReportData,
                                         OxygenHealthReportData oxygenHealthReportData)
                            throws Exception {
                        // Stores the three reports as a side effect on the io thread, before the
                        // boolean is produced.
                        DailyReportFragment.this.oxygenHealthReportData = oxygenHealthReportData;
                        DailyReportFragment.this.ecgHealthReportData = ecgHealthReportData;
                        DailyReportFragment.this.heightWeightHealthReportData = heightWeightHealthReportData;
                        // True only when all three reports are non-null; any single null gives
                        // false.
                        return oxygenHealthReportData != null && ecgHealthReportData != null && heightWeightHealthReportData != null;
                    }
                });
    }

    /**
     * 从本地读取最新的空腹和餐后血糖
     *
     * @return 空腹或餐后任一没有数据时返回true, 否则返回false.
     */
    Observable<Boolean> getBloodGlucoseFromLocal(String phrCode) {
        // Reads the fasting and after-meal readings. Each read also stores its object in its
        // fragment field.
        return Observable.zip(getBeforeMeal(phrCode),
                getAfterMeal(phrCode),
                new BiFunction<Boolean, Boolean, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull Boolean isBeforeMealEmpty, @NonNull
                            Boolean isAfterMealEmpty) throws Exception {
                        // True when either side is missing, which triggers the server fallback in
                        // getBloodGlucose.
                        return isBeforeMealEmpty || isAfterMealEmpty;
                    }
                });
    }

    /**
     * merge subscribes to both loaders at once and passes each boolean on as it arrives. The outer
     * zip pairs only the first of these with the remote result.
     */
    public Observable<Boolean> getData(String phrCode) {
        return Observable.merge(getBloodGlucose(phrCode),
                getBloodPressureObject(phrCode));
    }


    /**
     * 先从本地读取血糖;如果本地数据不全就从服务器获取,然后重新从本地读取
     *
     * @return 重新读取后空腹或餐后任一仍没有数据时返回true, 否则返回false.
     */
    Observable<Boolean> getBloodGlucose(final String phrCode) {
        // Reads locally, fetches from the server only when a side is missing, and then always
        // reads locally again, so the fields end up holding the second read.
        return getBloodGlucoseFromLocal(phrCode)
                .flatMap(new Function<Boolean, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull final Boolean
                                                                   isLocalDataEmpty)
                            throws Exception {
                        // The server call runs only on the empty path. Otherwise the local flag
                        // passes straight through.
                        return isLocalDataEmpty ? Observable.create(new ObservableOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                                ArrayList<BloodGlucoseObject> items = bloodPressureService
                                        .getBloodGlucoseObjectsFromServer(phrCode);
                                // The server result counts as empty when the list is null or has
                                // no items, but the next step ignores this value.
                                e.onNext(items == null || items.isEmpty());
                            }
                        }) : Observable.just(isLocalDataEmpty);
                    }
                })
                .flatMap(new Function<Object, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull Object o) throws Exception {
                        // The incoming value is discarded, and the local reread decides the final
                        // result and refreshes both glucose fields.
                        return getBloodGlucoseFromLocal(phrCode);
                    }
                });
    }

    /**
     * Each subscription repeats the lookup of the latest fasting reading, so resubscribing reads
     * again.
     */
    Observable<Boolean> getBeforeMeal(final String phrCode) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                BloodGlucoseObject beforeMeal = bloodPressureService.getLatestBloodGlucoseBeforeMealObject(phrCode);
                // The field is written before emitting, so it is set by the time downstream steps
                // run.
                beforeMealBloodGlucoseObject = beforeMeal;
                e.onNext(beforeMeal == null);
            }
        });
    }

    /**
     * Same pattern as getBeforeMeal, but for the latest after-meal reading.
     */
    Observable<Boolean> getAfterMeal(final String phrCode) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                BloodGlucoseObject afterMeal = bloodPressureService.getLatestBloodGlucoseAfterMealObject(phrCode);
                afterMealBloodGlucoseObject = afterMeal;
                e.onNext(afterMeal == null);
            }
        });
    }

    /**
     * Stores the latest local blood pressure reading in bloodPressureObject and emits true when
     * none exists.
     */
    Observable<Boolean> getBloodPressureFromLocal(final String phrCode) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                BloodPressureObject object = bloodPressureService
                        .getLatestBloodPressureObject(phrCode);
                // Overwritten on the reread in getBloodPressureObject, including back to null if
                // nothing is still found.
                bloodPressureObject = object;
                e.onNext(object == null);
            }
        });
    }

    /**
     * Mirrors getBloodGlucose for blood pressure. It reads locally, queries the server only when
     * empty, and then reads locally again.
     */
    Observable<Boolean> getBloodPressureObject(final String phrCode) {
        return getBloodPressureFromLocal(phrCode)
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull final Boolean isLocalDataEmpty)
                            throws Exception {
                        // The server list is requested only when no local reading was found.
                        return isLocalDataEmpty ? Observable.create(new ObservableOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(@NonNull ObservableEmitter<Boolean> e) throws Exception {
                                ArrayList<BloodPressureObject> items = bloodPressureService
                                        .getBloodPressureItemsFromServer(phrCode);
                                e.onNext(items == null || items.isEmpty());
                            }
                        }) : Observable.just(isLocalDataEmpty);
                    }
                })
                .flatMap(new Function<Object, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(@NonNull Object o) throws Exception {
                        // The reread's flag is what getData passes on, and it refreshes
                        // bloodPressureObject.
                        return getBloodPressureFromLocal(phrCode);
                    }
                });
    }

}

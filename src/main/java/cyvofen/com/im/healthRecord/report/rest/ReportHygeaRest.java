/*
 * Builds RxJava Observables for the dailycheckup report endpoints and the person relations
 * endpoint. Each method reads cid and ts from the map that cyvofen.com.im.entity.Auth.getMap
 * returns, signs that map together with text that repeats the query values it sends, and hands the
 * same values to ReportRestAPI. Two Retrofit instances share one OkHttpClient and differ only in
 * base URL.
 */
package cyvofen.com.im.healthRecord.report.rest;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import cyvofen.com.im.entity.Auth;
import cyvofen.com.im.healthRecord.RestBase;
import cyvofen.com.im.healthRecord.report.dao.BaseRestDate;
import cyvofen.com.im.healthRecord.report.dao.ECGHealthReportData;
import cyvofen.com.im.healthRecord.report.dao.HeightWeightHealthReportData;
import cyvofen.com.im.healthRecord.report.dao.OxygenHealthReportData;

public class ReportHygeaRest extends RestBase{

    /**
     * Pass-through interceptor, with connect, write and read timeouts of 60 * 1000 ms, that is 60
     * seconds each.
     */
    public static OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(
                    new okhttp3.Interceptor() {
                        @Override
                        public Response intercept(Interceptor.Chain chain) throws IOException {

                            Request original = chain.request();

                            Response response = chain.proceed(original);

                            return response;
                        }
                    }
            )
            .connectTimeout(60 * 1000, TimeUnit.MILLISECONDS)
            .writeTimeout(60 * 1000, TimeUnit.MILLISECONDS)
            .readTimeout(60 * 1000, TimeUnit.MILLISECONDS)
            .build();
    private static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(getHealthWebUrl() + "/apphybrid/api/v2/d/dailycheckup/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build();
    private static ReportRestAPI restAPI = retrofit.create(ReportRestAPI.class);
    /**
     * Second base URL, under person/, used only by getRelations.
     */
    private static Retrofit retrofitV1 = new Retrofit.Builder()
            .baseUrl(getHealthWebUrl() + "/apphybrid/api/v2/d/person/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build();
    private static ReportRestAPI restAPIV1 = retrofitV1.create(ReportRestAPI.class);

    public static Observable<ECGHealthReportData> getEcg(String personPhrCode) {
        LinkedHashMap<String, String> map = Auth.getMap();
        String cid = map.get("cid");
        String ts = map.get("ts");
        // 获取签名
        String s = Auth.getSignature(map, "currentPhrCode=" + personPhrCode + "personPhrCode=" + personPhrCode);
        // 调用rest服务
        Observable<ECGHealthReportData> rtn = restAPI.getEcg(cid, ts, s, personPhrCode, personPhrCode);
        return rtn;
    }

    public static Observable<OxygenHealthReportData> getBloodOxygen(String personPhrCode) {
        // Asks for the whole span from 0 to now, first record only (startIndex 0, count 1).
        long endTime = System.currentTimeMillis();
        long startTime = 0;
        LinkedHashMap<String, String> map = Auth.getMap();
        String cid = map.get("cid");
        String ts = map.get("ts");
        // 取签名
        String orgSig = "currentPhrCode=" + personPhrCode + "personPhrCode=" + personPhrCode +
                "startTime=" + startTime + "endTime=" + String.valueOf(endTime) + "startIndex=" + 0 + "count=" + 1;
        // With code P and endTime 5000 the signed text is
        // currentPhrCode=PpersonPhrCode=PstartTime=0endTime=5000startIndex=0count=1; the call
        // below passes a literal 0 for startTime, which matches the signed text only because
        // startTime is 0.
        String s = Auth.getSignature(map, orgSig);
        // 调用rest服务
        Observable<OxygenHealthReportData> rtn = restAPI.getBloodOxygen(cid, ts, s, personPhrCode, personPhrCode,
                0, endTime, 0, 1);
        return rtn;
    }

    public static Observable<HeightWeightHealthReportData> getHeightWeight(String personPhrCode) {
        // Same window, paging and signing scheme as getBloodOxygen.
        long endTime = System.currentTimeMillis();
        long startTime = 0;
        LinkedHashMap<String, String> map = Auth.getMap();
        String cid = map.get("cid");
        String ts = map.get("ts");
        // 取签名
        String orgSig = "currentPhrCode=" + personPhrCode + "personPhrCode=" + personPhrCode +
                "startTime=" + startTime + "endTime=" + String.valueOf(endTime) + "startIndex=" + 0 + "count=" + 1;
        String s = Auth.getSignature(map, orgSig);
        // 调用rest服务
        Observable<HeightWeightHealthReportData> rtn = restAPI.getHeightWeight(cid, ts, s, personPhrCode, personPhrCode,
                0, endTime, 0, 1);
        return rtn;
    }
    public static Observable<BaseRestDate> getRelations(String userCode) {
        LinkedHashMap<String, String> map = Auth.getMap();
        // userCode goes into the map itself, so it is signed as a map entry rather than through
        // the extra text, which is null here.
        map.put("userCode",userCode);
        String cid = map.get("cid");
        String ts = map.get("ts");
        // 取签名
        String s = Auth.getSignature(map, null);
        Observable<BaseRestDate> rtn = restAPIV1.getRelations(cid, ts, s, userCode);
        return rtn;
    }

}

/*
 * Declares the four Retrofit GET calls that ReportHygeaRest wraps, each returning an RxJava
 * Observable of the parsed response and sending cid, ts and the signature s as query parameters.
 */
package cyvofen.com.im.healthRecord.report.rest;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

import cyvofen.com.im.healthRecord.report.dao.BaseRestDate;
import cyvofen.com.im.healthRecord.report.dao.ECGHealthReportData;
import cyvofen.com.im.healthRecord.report.dao.HeightWeightHealthReportData;
import cyvofen.com.im.healthRecord.report.dao.OxygenHealthReportData;

public interface ReportRestAPI {
    /**
     * currentPhrCode and personPhrCode are separate parameters; ReportHygeaRest fills both with
     * the same code.
     */
    @GET("getEcgUrl")
    Observable<ECGHealthReportData> getEcg(@Query("cid") String cid, @Query("ts") String ts,
                                           @Query("s") String code, @Query("currentPhrCode") String currentPhrCode,
                                           @Query("personPhrCode") String personPhrCode);

    /**
     * ReportHygeaRest sends startTime 0, endTime from System.currentTimeMillis(), startIndex 0 and
     * count 1, and signs those same values.
     */
    @GET("getBloodOxygenUrl")
    Observable<OxygenHealthReportData> getBloodOxygen(@Query("cid") String cid, @Query("ts") String ts,
                                                      @Query("s") String code, @Query("currentPhrCode") String currentPhrCode,
                                                      @Query("personPhrCode") String personPhrCode,
                                                      @Query("startTime") long startTime, @Query("endTime") long endTime,
                                                      @Query("startIndex") int startIndex, @Query("count") int count);

    /**
     * Same parameters as getBloodOxygen under a different relative path.
     */
    @GET("getWeightUrl")
    Observable<HeightWeightHealthReportData> getHeightWeight(@Query("cid") String cid, @Query("ts") String ts,
                                                             @Query("s") String code, @Query("currentPhrCode") String currentPhrCode,
                                                             @Query("personPhrCode") String personPhrCode,
                                                             @Query("startTime") long startTime, @Query("endTime") long endTime,
                                                             @Query("startIndex") int startIndex, @Query("count") int count);
    /**
     * Resolved against the person/ base in ReportHygeaRest, not the dailycheckup/ one; userCode is
     * also part of the signed map there.
     */
    @GET("relations")
    Observable<BaseRestDate> getRelations(@Query("cid") String cid, @Query("ts") String ts,
                                                             @Query("s") String code,
                                                             @Query("userCode") String userCode);
}

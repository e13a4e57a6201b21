/*
 * Declares question and consultation endpoints: loading a question, checking a person and updating
 * a proof number, receiving, closing or refusing a consult, check-up report paths, prescription
 * status and counts, appointment question steps, and a raw file download. Each method carries cid,
 * ts and s query values. Some signatures put them first and others after path values, so callers
 * must follow each signature's own order.
 */
package cyvofen.com.im.rest;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import cyvofen.com.im.entity.AppointmentQuestionDetail;
import cyvofen.com.im.entity.AppointmentQuestionRequestBody;
import cyvofen.com.im.entity.Prescription;
import cyvofen.com.im.entity.PrescriptionTip;
import cyvofen.com.im.entity.Question;
import cyvofen.com.im.entity.ReportPath;
import cyvofen.com.im.entity.Result;

/**
 * Package-private, so only classes in cyvofen.com.im.rest can use it.
 */
interface QuestionRest {
    @GET("question/findQuestionById")
    Call<Question> getQuestionById(
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s,
            @Query("questionId") String questionId);

    /**
     * deviceType comes from the parameter named type, and a null type drops that key from the URL.
     */
    @GET("mypatient/checkPersonInfo/{personcode}")
    Observable<Result> checkPersonInfo(
            @Path("personcode") String personcode,
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s, @Query("deviceType") String type);

    /**
     * proofNum is a path segment, so it is percent-encoded and must not be null.
     */
    @GET("mypatient/updatePersonProofNum/{personcode}/{proofNum}")
    Observable<Result> updatePersonProofNum(
            @Path("personcode") String personcode, @Path("proofNum") String proofNum,
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s, @Query("deviceType") String type);

    /**
     * The Java parameters questionid, doctorcode and doctorname fill the questionId, caregiverCode
     * and caregiverName segments. A name with spaces or non-ASCII letters is percent-encoded into
     * the path.
     */
    @GET("freeConsultation/receiveQuestion/{questionId}/{caregiverCode}/{caregiverName}")
    Call<Result> receiveQuestion(
            @Path("questionId") String questionid,
            @Path("caregiverCode") String doctorcode,
            @Path("caregiverName") String doctorname,
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s);

    @GET("checkUpReport/getImageReport")
    Call<ReportPath> getImageReport(
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s,
            @Query("checkupNo") String checkupNo);

    /**
     * Unlike getImageReport, this also sends phrCode, taken from the phrPerson argument.
     */
    @GET("checkUpReport/getPdfReport")
    Call<ReportPath> getPdfReport(
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s,
            @Query("checkupNo") String checkupNo,
            @Query("phrCode") String phrPerson);

    @GET("prescription/getPrescriptionStatus/{questionId}")
    Observable<Prescription> getPrescriptionStatus(
            @Path("questionId") String questionId,
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s);

    @GET("prescription/countAuditingPrescription/{personcode}/{patientCode}")
    Observable<PrescriptionTip> getPrescriptionNumber(
            @Path("personcode") String personcode,
            @Path("patientCode") String patientCode,
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s);

    @POST("consultation/closeConsult")
    Call<Result> closeConsultation(
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s,
            @Query("questionId") String questionId,
            @Query("operatorCode") String operatorCode,
            @Query("operatorName") String operatorName);

    @GET("dataAppointmentV2/getAppointmentQuestionDetail")
    Observable<AppointmentQuestionDetail> getAppointmentQuestionDetail(
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s,
            @Query("busiId") String busiId);

    /**
     * The receive, complete and cancel calls share one body type and differ only in path. The body
     * is the last argument, after cid, ts and s.
     */
    @POST("dataAppointmentV2/receiveAppointmentQuestion")
    Observable<Result> receiveAppointmentQuestion(@Query("cid") String cid,
                                                  @Query("ts") String ts,
                                                  @Query("s") String s,
                                                  @Body AppointmentQuestionRequestBody body);

    @POST("dataAppointmentV2/completeAppointmentQuestion")
    Observable<Result> completeAppointmentQuestion(@Query("cid") String cid,
                                                   @Query("ts") String ts,
                                                   @Query("s") String s,
                                                   @Body AppointmentQuestionRequestBody body);

    @POST("dataAppointmentV2/cancelAppointmentQuestion")
    Observable<Result> cancelAppointmentQuestion(@Query("cid") String cid,
                                                 @Query("ts") String ts,
                                                 @Query("s") String s,
                                                 @Body AppointmentQuestionRequestBody body);
    /**
     * Takes a ready-made OkHttp RequestBody, so the caller sets its content type and bytes and no
     * converter is involved. Here the body comes first, before cid, ts and s.
     */
    @POST("consultation/refuse")
    Observable<Result> commitRefund(@Body RequestBody body, @Query("cid") String cid,
                               @Query("ts") String ts,
                               @Query("s") String s);
    @GET
    Call<ResponseBody> downloadFile(@Url String path);
}

/*
 * Declares RxJava Observable endpoints for the footer menu bar, the latest consult messages, mark
 * info and submission, and a forbidden status change. Each method passes cid, ts and s as query
 * values. The menu bar has two variants on separate paths: one takes patientCode and the other
 * businessCode.
 */
package cyvofen.com.im.rest;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import cyvofen.com.im.entity.MarkContent;
import cyvofen.com.im.entity.MenuBarEntity;
import cyvofen.com.im.entity.Result;

/**
 * Package-private, so only classes in cyvofen.com.im.rest can use it.
 */
interface ExtensionRest {

    /**
     * Retrofit leaves null query values out of the URL, so a null patientCode or appVersion sends
     * no key at all rather than an empty one.
     */
    @GET("dyamicviewApp/footerbar")
    Observable<MenuBarEntity> getMenuBarEntityV2(
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s,
            @Query("viewType") String viewType,
            @Query("patientCode") String patientCode,
            @Query("appVersion") String appVersion);

    @GET("dyamicview/footerbar")
    Observable<MenuBarEntity> getMenuBarEntity(
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s,
            @Query("viewType") String viewType,
            @Query("businessCode") String businessCode,
            @Query("appVersion") String appVersion);

    /**
     * The reply stays a raw ResponseBody for the caller to parse.
     */
    @GET("consultLatestMessage/queryConsultLatestMessageList")
    Observable<ResponseBody> queryConsultLatestMessageList(
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s,
            @Query("doctorCode") String doctorCode);

    /**
     * A null questionId makes Retrofit throw while building the request, because path values must
     * not be null.
     */
    @GET("mark/info/{questionId}")
    Observable<MarkContent> getMarkContent(
            @Path("questionId") String questionId,
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s);

    /**
     * Sends the nested MarkContent.MarkData as the body, not the MarkContent that getMarkContent
     * returns.
     */
    @POST("mark/submit")
    Observable<Result> postMarkContent(
            @Body MarkContent.MarkData markData,
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s);

    @GET("dyamicviewApp/forbidden/statusChange/{personCode}")
    Observable<Result> forbiddenStatusChange(
            @Path("personCode") String personCode,
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s);
}

/*
 * Declares endpoints for listing, sending and pushing messages, setting a status on ranges of
 * message ids, video app id lookup, H5 entrance links and replies. Results mix Call, Observable
 * and Single, so the Retrofit instance that creates this interface needs an RxJava 2 call adapter.
 * Every method passes cid, ts and s as query values, but their position in the parameter list
 * varies. Since they and most neighbours are Strings, the compiler does not catch a swapped
 * argument.
 */
package cyvofen.com.im.rest;

import com.soltetra.util.LoginVideoInfo;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import cyvofen.com.im.entity.H5Entrance;
import cyvofen.com.im.entity.Message;
import cyvofen.com.im.entity.MessageData;
import cyvofen.com.im.entity.PushData;
import cyvofen.com.im.entity.Reply;
import cyvofen.com.im.entity.Result;
import cyvofen.com.im.entity.ResultMessageData;

public interface MessageRest {
    /**
     * startIndex is a long and messageCount an int, while isHistory travels as a String, sent
     * exactly as the caller formats it.
     */
    @GET("message/list")
    Call<MessageData> getMessageList(
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s,
            @Query("questionId") String questionId,
            @Query("startIndex") long startIndex,
            @Query("messageCount") int  messageCount,
            @Query("isHistory") String isHistory);

    /**
     * sendMessage and sendMessageByApp share one signature and differ only in path. The id fills
     * the path and the Message becomes the request body.
     */
    @POST("message/sendMessage/{id}")
    Call<ResultMessageData> sendMessage(
            @Body Message message,
            @Path("id") long id,
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s);

    @POST("message/sendMessageByApp/{id}")
    Call<ResultMessageData> sendMessageByApp(
            @Body Message message,
            @Path("id") long id,
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s);

    @POST("cloudpush/pushMessage")
    Call<ResultMessageData> pushMessage(
            @Body PushData pushData,
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s);

    /**
     * Uses cyvofen.client.rest.Result, written out in full because Result already refers to the
     * entity class imported above.
     */
    @GET("doctorBaseInfo/findDoctorBaseInfoByDoctorCode")
    Single<cyvofen.client.rest.Result<String>> findDoctorBaseInfoByDoctorCode(
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s,
            @Query("doctorCode") String doctorCode);

    /**
     * Path values are percent-encoded, so a slash inside questionId or status cannot add a
     * segment. For example, 10, 25, Q1, A, B, X gives message/updateMessageStatus/10/25/Q1/A/B/X.
     * A null String here makes Retrofit throw when the call is built.
     */
    @GET("message/updateMessageStatus/{minId}/{maxId}/{questionId}/{senderId}/{receiverId}/{updateStatus}")
    Call<Result> updateMessageStatus(
            @Path("minId") long minId,
            @Path("maxId") long maxId,
            @Path("questionId") String questionId,
            @Path("senderId") String senderId,
            @Path("receiverId") String receiverId,
            @Path("updateStatus") String status,
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s);

    /**
     * Same as updateMessageStatus, minus the questionId segment.
     */
    @GET("message/updateMessageStatusByApp/{minId}/{maxId}/{senderId}/{receiverId}/{updateStatus}")
    Call<Result> updateMessageStatusByApp(
            @Path("minId") long minId,
            @Path("maxId") long maxId,
            @Path("senderId") String senderId,
            @Path("receiverId") String receiverId,
            @Path("updateStatus") String status,
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s);

    /**
     * Unlike the two methods above, this path takes caregiverCode and optPersonCode and has no
     * status segment.
     */
    @GET("message/updateStatus/{beginId}/{endId}/{questionId}/{caregiverCode}/{optPersonCode}")
    Call<Result> updateStatus(
            @Path("beginId") long beginId,
            @Path("endId") long endId,
            @Path("questionId") String questionId,
            @Path("caregiverCode") String caregiverCode,
            @Path("optPersonCode") String optPersonCode,
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s);

    @GET("video/sdkAppId")
    Call<LoginVideoInfo> getAppId(
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s);

    @GET("h5entrance/getImCardUrl/{structType}/{businessCode}")
    Observable<H5Entrance> getH5Entrance(
            @Path("structType") String structType,
            @Path("businessCode") String businessCode,
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s);

    /**
     * The reply is left as a raw ResponseBody for the caller to read.
     */
    @GET("service/getFamilyServiceExecutionUrl/{doctorCode}/{patientCode}")
    Call<ResponseBody> getFamilyServiceExecutionUrl(
            @Path("doctorCode") String doctorCode,
            @Path("patientCode") String patientCode,
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s);

    /**
     * addReply parses a Result, while updateReply and deleteReply below return a raw ResponseBody
     * that their callers must read themselves.
     */
    @POST("reply/addReply")
    Observable<Result> addReply(
            @Body Reply reply,
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s);

    @POST("reply/updateReply")
    Observable<ResponseBody> updateReply(
            @Body Reply reply,
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s);

    @POST("reply/deleteReply")
    Observable<ResponseBody> deleteReply(
            @Body Reply reply,
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s);

    /**
     * The Observable wraps a single HTTP reply, so the whole list arrives in one emission.
     */
    @GET("reply/findByCode/{personCode}")
    Observable<List<Reply>> getReplyList(
            @Path("personCode") String personCode,
            @Query("cid") String cid,
            @Query("ts") String ts,
            @Query("s") String s);

    /**
     * Both entrance methods take only cid, ts and s, and use the fully qualified generic Result,
     * like findDoctorBaseInfoByDoctorCode.
     */
    @GET("h5entrance/realName")
    Single<cyvofen.client.rest.Result<String>> getRealNameEntrance(@Query("cid") String cid,
                                                                  @Query("ts") String ts,
                                                                  @Query("s") String s);

    @GET("h5entrance/eCert")
    Single<cyvofen.client.rest.Result<String>> getECertEntrance(@Query("cid") String cid,
                                                               @Query("ts") String ts,
                                                               @Query("s") String s);
}

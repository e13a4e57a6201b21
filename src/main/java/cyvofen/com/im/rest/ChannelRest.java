/*
 * Declares the Retrofit endpoints for the channel message center: listing a doctor's channels,
 * paging one channel's messages and updating the status of a range. Every method appends the query
 * keys cid, ts and s, filled from its consumerId, timestamp and sign arguments, and builds its
 * path from the other arguments.
 */
package cyvofen.com.im.rest;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import cyvofen.com.im.entity.ChannelResult;
import cyvofen.com.im.messageCenter.MessageResult;

public interface ChannelRest {
    /**
     * This is the same endpoint as getChannelList. Returning Single needs an RxJava 2 call adapter
     * on the Retrofit instance that creates this interface; the Call form needs none.
     */
    @GET("messageCenter/getChannelList/{doctorCode}")
    Single<ChannelResult> getChannelListRx(
            @Path("doctorCode") String doctorCode,
            @Query("cid") String consumerId,
            @Query("ts") String timestamp,
            @Query("s") String sign);

    @GET("messageCenter/getChannelList/{doctorCode}")
    Call<ChannelResult> getChannelList(
            @Path("doctorCode") String doctorCode,
            @Query("cid") String consumerId,
            @Query("ts") String timestamp,
            @Query("s") String sign);

    /**
     * Each argument fills one path segment. For example, D1, C1, 0, 20, 1 gives
     * messageCenter/getMessagesByChannelCode/D1/C1/0/20/1, and the int getOldMessages becomes the
     * isHistory segment.
     */
    @GET("messageCenter/getMessagesByChannelCode/{doctorCode}/{channelCode}/{startIndex}/{number}/{isHistory}")
    Call<MessageResult> getMessagesByChannelCode(
            @Path("doctorCode") String doctorCode,
            @Path("channelCode") String channelCode,
            @Path("startIndex") int startIndex,
            @Path("number") int number,
            @Path("isHistory") int getOldMessages,
            @Query("cid") String consumerId,
            @Query("ts") String timestamp,
            @Query("s") String sign);

    /**
     * Returns the raw ResponseBody, so callers must read and parse the reply themselves.
     */
    @GET("messageCenter/updateStatus/{doctorCode}/{channelCode}/{startIndex}/{endIndex}")
    Call<ResponseBody> updateStatus(
            @Path("doctorCode") String doctorCode,
            @Path("channelCode") String channelCode,
            @Path("startIndex") int startIndex,
            @Path("endIndex") int endIndex,
            @Query("cid") String consumerId,
            @Query("ts") String timestamp,
            @Query("s") String sign);
}

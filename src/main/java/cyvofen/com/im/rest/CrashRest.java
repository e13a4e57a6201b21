/*
 * Posts one CrashInfo as the request body to common/exception with the cid, ts and s query keys,
 * and hands the reply back unparsed.
 */
package cyvofen.com.im.rest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CrashRest {
    @POST("common/exception")
    Call<ResponseBody> sendCrash(
            @Body CrashInfo crashInfo,
            @Query("cid") String consumerId,
            @Query("ts") String timestamp,
            @Query("s") String sign);
}

/*
 * Declares three Retrofit GET calls under recipe/list, detail and checkapply, each addressed by
 * registerId and personPhrCode in the path and carrying client id, timestamp and signature as the
 * cid, ts and s query parameters.
 */
package cyvofen.com.im.healthRecord.report.rest;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import cyvofen.com.im.healthRecord.report.dto.CasehistoryDetailDto;
import cyvofen.com.im.healthRecord.report.dto.CheckapplyDto;
import cyvofen.com.im.healthRecord.report.dto.RecipeDto;

public interface MedicalCaseAPI {
    /**
     * Paths are relative, so they resolve under the casehistory base URL that MedicalRestAPI
     * builds.
     */
    @GET("recipe/list/{registerId}/{personPhrCode}")
    Call<RecipeDto> getRecipeList(@Path("registerId") String registerId, @Path("personPhrCode") String personPhrCode,
             @Query("cid") String clientId, @Query("ts") String timeStamp,
             @Query("s") String signature);
    @GET("detail/{registerId}/{personPhrCode}")
    Call<CasehistoryDetailDto> getDetail(@Path("registerId") String registerId, @Path("personPhrCode") String personPhrCode,
             @Query("cid") String clientId, @Query("ts") String timeStamp,
             @Query("s") String signature);
    @GET("checkapply/{registerId}/{personPhrCode}")
    Call<CheckapplyDto> checkApply(@Path("registerId") String registerId, @Path("personPhrCode") String personPhrCode,
             @Query("cid") String clientId, @Query("ts") String timeStamp,
             @Query("s") String signature);
}

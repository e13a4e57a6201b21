/*
 * Retrofit calls for login, login refresh and logout; all hit the single api-gw path and differ
 * only in the method header, and nothing is sent until a Call is executed or enqueued.
 */
package cyvofen.client.rest.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import cyvofen.client.rest.dto.LoginBean

interface AccountAPI {

    @Headers("method:/account/login", "httpMethod:post")
    @POST("api-gw")
    fun login(@Body params: Map<String, String>): Call<LoginBean>

    /**
     * 登录，返回未解析的原始响应体
     */
    @Headers("method:/account/login", "httpMethod:post")
    @POST("api-gw")
    fun loginV2(@Body params: Map<String, String>): Call<ResponseBody>

    @Headers("method:/account/refreshLoginStatus", "httpMethod:post")
    @POST("api-gw")
    fun refreshLogin(@Body params: Map<String, String>): Call<LoginBean>

    /**
     * Token and cid go in the query string, not a body, and the request is sent as POST despite
     * its get header.
     */
    @Headers("method:/account/logout", "httpMethod:get")
    @POST("api-gw")
    fun logout(@Query("token") token: String, @Query("cid") cir: String): Call<LoginBean>
}

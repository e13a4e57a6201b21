/*
 * Declares the Retrofit endpoints for code-push update checks and patch downloads, and builds one
 * shared client whose api proxy callers use. Every call returns an RxJava 2 Observable, so no
 * request is sent until a caller subscribes.
 */
package com.cyvofen.plugins.codepush

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

import cyvofen.client.AppConfig

internal interface Rest {

    companion object {
        /**
         * Built once, when the companion is first accessed, so the base URL is read from AppConfig
         * only at that moment. Each request gets 30-second connect and read timeouts, and the
         * interceptor forwards it unchanged.
         */
        private val instance = Retrofit.Builder()
                .baseUrl(AppConfig.getHybridAddresses().dir())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpClient.Builder()
                        .addInterceptor { chain -> chain.proceed(chain.request()) }
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .build())
                .build()

        val api = instance.create(Rest::class.java)
    }

    /**
     * Returns the raw body unparsed, so the caller must read it and close it.
     */
    @GET("apphybrid/api/v2/d/codepush/check")
    fun checkHash(@Query("hash") hash: String,//上一次的hash
                  @Query("appKey") appKey: String,//应用appKey
                  @Query("appVersion") appVersion: String //当前apk版本号
    ): Observable<ResponseBody>


    /**
     * Gson maps the JSON reply straight into UpdateInfo.
     */
    @POST("apphybrid/api/v2/d/codepush/checkS")
    fun checkHashS(@Body params: RSABody): Observable<UpdateInfo>

    /**
     * 下载补丁
     * @param url　补丁的url
     * @return　文件流
     */
    @GET
    @Streaming
    fun download(@Url url: String): Observable<ResponseBody>

}

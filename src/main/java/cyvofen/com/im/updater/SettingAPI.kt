/*
 * Builds a Retrofit client for the setting service and exposes a version check that posts the
 * installed app version. The init block sets client, then retrofit, then updateAPI, each built
 * from the one before. checkUpdate only creates the Call; the caller must execute or enqueue it.
 */
package cyvofen.com.im.updater

import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import cyvofen.client.AppConfig
import cyvofen.com.im.healthRecord.RestBase

class SettingAPI : RestBase() {

    var updateAPI:UpdateAPI
    var client: OkHttpClient
    var retrofit: Retrofit

    init {
        // The interceptor passes each request on unchanged.
        client = OkHttpClient.Builder().addInterceptor {
            val request = it.request()
            return@addInterceptor it.proceed(request)
        }.build()

        retrofit = Retrofit
                .Builder()
                .baseUrl(AppConfig.getHybridAddresses() + "/api/v2/d/setting/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build()

        updateAPI = retrofit.create(UpdateAPI::class.java)
    }




    fun checkUpdate(): Call<UpdateResult> {
        val terminalInfo = TerminalInfo(appVersion = getVersion())
        return updateAPI.checkUpdate(terminalInfo)

    }

}

/*
 * Builds the one shared Retrofit instance and exposes it as v4, the Rest client for the /api/v4/d/
 * base under AppConfig's hybrid address.
 */
package cyvofen.client.rest

import android.util.Log
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import cyvofen.client.AppConfig

/**
 * RestInterceptor runs before the logger, so logged requests already carry the signature
 * parameters. Bodies are logged only if the RetrofitLog tag is loggable at DEBUG when the client
 * is built.
 */
private val client = OkHttpClient.Builder()
        .addInterceptor(RestInterceptor())
        .connectTimeout(30000, TimeUnit.MILLISECONDS)
        .writeTimeout(30000, TimeUnit.MILLISECONDS)
        .readTimeout(30000, TimeUnit.MILLISECONDS)
        .addInterceptor(HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(mes: String) {
                Log.i("RetrofitLog", "retrofitBack = " + mes)
            }
        }).setLevel(if (Log.isLoggable("RetrofitLog", Log.DEBUG)) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE))
        .build()

private val retrofit = Retrofit.Builder()
        .baseUrl(AppConfig.getHybridAddresses() + "/api/v4/d/")
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(client)
        .build()

val v4 = retrofit.create(Rest::class.java)

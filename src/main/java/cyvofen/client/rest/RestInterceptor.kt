/*
 * Signs each request sent through the shared client by adding ts, cid and an MD5 value s to its
 * query string.
 */
package cyvofen.client.rest

import android.content.Context
import java.util.TreeMap
import okhttp3.Interceptor
import okhttp3.Response

class RestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val httpURL = chain.request().url()
        val urlSize = httpURL.querySize()
        val auth = Auth()
        val params: TreeMap<String, String> = auth.getParams()
        val s = StringBuilder()
        for ((key, value) in params)
            s.append(key).append('=').append(value)
                    .append('&')

        // Query parameters are merged into the same sorted map, replacing ts or cid if the query
        // uses those names.
        for (i in 0..urlSize - 1) {
            val name = httpURL.queryParameterName(i)
            val value = httpURL.queryParameterValue(i)
            params.put(name, value)
        }
        val sb = StringBuilder()
        for ((key, value) in params)
            // Pairs are joined with no separators and the token is appended. For example, cid=c1,
            // doctorCode=d1, ts=5 and token T give "cid=c1doctorCode=d1ts=5T".
            sb.append(key).append('=').append(value)

        val token = RestApplication.instance
                ?.getSharedPreferences("COMMOND_DATA_FILE", Context.MODE_PRIVATE)
                ?.getString("AUTH_TOKEN", "")
        sb.append(token)

        s.append("s").append('=').append(auth.getMD5(sb.toString()))

        val request = chain.request()
                .newBuilder()
                .url(httpURL.url().toString() + (if (urlSize == 0) '?' else '&').toString() + s.toString())
                .build()
        val proceed = chain.proceed(request)
        return proceed
    }
}

/*
 * Declares the POST that sends TerminalInfo as the body and returns UpdateResult.
 */
package cyvofen.com.im.updater

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface UpdateAPI {

    @POST("versionCheckImprove")
    fun checkUpdate(@Body info:TerminalInfo): Call<UpdateResult>

}

/*
 * Stores the running Application statically in onCreate so Auth and RestInterceptor can read
 * preferences; it is null before that.
 */
package cyvofen.client.rest

import android.app.Application
import android.support.multidex.MultiDexApplication

open class RestApplication : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        RestApplication.instance = this
    }

    companion object {
        var instance: Application? = null
    }
}

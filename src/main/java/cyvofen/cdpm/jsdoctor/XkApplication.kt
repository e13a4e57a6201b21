package cyvofen.cdpm.jsdoctor

import cyvofen.client.rest.RestApplication
import cyvofen.com.im.Initialization
import java.io.File

/**
 * 应用入口：签名用的 RestApplication.instance、Initialization 与崩溃日志在任何页面之前就绪
 */
class XkApplication : RestApplication() {
    override fun onCreate() {
        super.onCreate()
        Initialization.init(this)
        CrashHandler.getInstance().init(this)
    }

    fun getCrashLogBasePath(): String {
        val dir = File(filesDir, "crash")
        dir.mkdirs()
        return dir.absolutePath
    }
}

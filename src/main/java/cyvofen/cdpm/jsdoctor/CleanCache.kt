/*
 * Clears cached report data off the main thread, then reports completion to callback on the UI
 * thread. For each user id in Initialization.reportUpdateHistory, it deletes the private file
 * named by each report's reportMark and clears that user's report-list timing preferences.
 */
package cyvofen.cdpm.jsdoctor

import android.content.Context
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import cyvofen.com.im.Initialization
import cyvofen.com.im.healthRecord.healthyDevices.dao.sqlite.ReportHygeaSQLite
import cyvofen.com.im.healthRecord.healthyDevices.support.ReportHygeaSupport

fun cleanCache(context: Context, callback: (ret: String) -> Unit) = context.doAsync {
    val lite = ReportHygeaSQLite()
    Initialization.reportUpdateHistory.forEach { userId ->
        ReportHygeaSupport().getReportList(userId, false, 0).forEach {
            println("cleanCache ${context.deleteFile(it.reportMark)}")
        }
        val sp = Initialization.getInstance().context.getSharedPreferences(userId + "_" + "GET_REPORT_LIST_OPT_TIME", 0)
        sp.edit().clear().apply()  // 清除上次获取报告的时间记录
        lite.deleteAllReport("")
    }
    // The history is emptied only after every user has been processed.
    Initialization.reportUpdateHistory.clear()

    // Hopping to the UI thread lets the callback update views directly.
    context.runOnUiThread {
        callback("清除缓存成功")
    }
}

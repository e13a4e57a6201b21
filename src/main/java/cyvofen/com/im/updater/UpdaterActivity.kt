/*
 * Reads an update description from the intent, shows the version and notes, and starts the package
 * download when the user confirms. The download callback is a separate Installer that holds the
 * application context, so it can still open the package installer after this activity has
 * finished. Whether the update is mandatory decides three things: the cancel button is hidden,
 * back is ignored, and the activity stays open after the download starts.
 */
package cyvofen.com.im.updater

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v4.content.FileProvider
import android.view.View
import android.widget.Button
import android.widget.TextView
import java.io.File
import cyvofen.cdpm.jsdoctor.R
import cyvofen.com.im.widget.Toast

/**
 * 版本更新：显示新版本号和更新说明，下载安装包并在下载完成后打开安装界面。
 * 强制更新不能取消；非强制更新取消时以 RESULT_CANCELED 返回，启动页接着往下走。
 * 从设置打开（settings_update）而没有新版本时，提示已是最新版本并关闭。
 */
class UpdaterActivity : Activity() {

    private lateinit var result: UpdateResult

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_updater)
        // With no update_info extra there is nothing to show, so the activity closes before any
        // view is bound.
        result = intent.getParcelableExtra("update_info") ?: return finish()
        if (intent.getBooleanExtra("settings_update", false)
                && !result.settingsUpdate(packageManager.getPackageInfo(packageName, 0).versionName ?: "")) {
            Toast.showToast(this, getString(R.string.update_newest))
            return finish()
        }
        setFinishOnTouchOutside(false)
        findViewById<TextView>(R.id.tv_update_version).text = getString(R.string.update_version, result.appVersion)
        // Notes are ordered by index, one line each, as "title：content" or just content when the
        // title is empty: extras at index 2 (no title, "b") and 1 ("修复", "a") give "修复：a" then
        // "b". An empty result falls back to messageVersion.
        val notes = result.messageVersionExtras.sortedBy { it.index }
                .joinToString("\n") { if (it.title.isEmpty()) it.content else it.title + "：" + it.content }
        findViewById<TextView>(R.id.tv_update_notes).text = if (notes.isEmpty()) result.messageVersion else notes
        val cancel = findViewById<Button>(R.id.btn_update_cancel)
        cancel.visibility = if (result.isMandatoryUpdate()) View.GONE else View.VISIBLE
        cancel.setOnClickListener { onBackPressed() }
        findViewById<Button>(R.id.btn_update_confirm).setOnClickListener { download(it as Button) }
    }

    private fun download(button: Button) {
        val url = result.url
        if (url.isNullOrEmpty()) {
            Toast.showToast(this, getString(R.string.update_no_url))
            return
        }
        try {
            // The file goes to the public Downloads directory, named jsdoctor_ plus the version,
            // with .apk; if starting the download throws, the button stays enabled so it can be
            // tried again.
            XKDownloadManager(applicationContext).downloadFile(url, Environment.DIRECTORY_DOWNLOADS, "jsdoctor_" + result.appVersion, ".apk",
                    getString(R.string.app_name), getString(R.string.update_version, result.appVersion), Installer(applicationContext))
        } catch (e: Exception) {
            Toast.showToast(this, getString(R.string.update_download_failed))
            return
        }
        button.isEnabled = false
        button.setText(R.string.update_downloading)
        // A non-mandatory update reports RESULT_OK and closes while the download carries on; a
        // mandatory one stays open on the disabled downloading button.
        if (!result.isMandatoryUpdate()) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * The cancel button calls this too, so both ways out give RESULT_CANCELED, and neither works
     * for a mandatory update.
     */
    override fun onBackPressed() {
        if (result.isMandatoryUpdate()) return
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    /**
     * 下载完成后打开安装界面，经 FileProvider 交出 content:// URI
     */
    private class Installer(val context: android.content.Context) : IXKDownloadComplete {
        override fun downloadComplete(url: String) {
            if (url.isEmpty()) return
            // FLAG_ACTIVITY_NEW_TASK is needed because the context is not an activity; the read
            // grant lets the installer open the content URI, whose authority must match a
            // FileProvider declared as the package name plus .fileprovider.
            val intent = Intent(Intent.ACTION_VIEW)
                    .setDataAndType(FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(Uri.parse(url).path)),
                            "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(intent)
        }

        override fun downloadProcess(url: String, downloadSize: Int, totalSize: Int) {
        }

        override fun downloadFailed(url: String) {
        }

        override fun downloadCompleteClick(url: String) {
        }
    }
}

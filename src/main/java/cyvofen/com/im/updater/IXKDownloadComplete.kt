/*
 * Defines the callbacks a download reports through: progress with downloaded and total sizes,
 * completion, failure, and a click on the finished item, each keyed by the download URL. The
 * companion holds two ready-made implementations that callers can pass when they need no
 * notifications.
 */
package cyvofen.com.im.updater

/**
 * 下载任务完成的回调接口
 */
public interface IXKDownloadComplete {
    /**
     * 下载完毕
     */
    fun downloadComplete(url: String)

    /**
     * 下载进度
     */
    fun downloadProcess(url: String, downloadSize: Int, totalSize: Int)

    /**
     * 下载失败
     */
    fun downloadFailed(url: String)

    /**
     * 监听DownloadComplete的点击跳转
     */
    fun downloadCompleteClick(url: String)

    companion object {


        // Every method body is empty, so passing this ignores all download events.
        val DEFAULT_PIC: IXKDownloadComplete = object : IXKDownloadComplete {
            override fun downloadProcess(url: String, downloadSize: Int, totalSize: Int) {

            }

            override fun downloadComplete(url: String) {

            }

            override fun downloadFailed(url: String) {

            }

            override fun downloadCompleteClick(url: String) {

            }
        }

        // Also empty in every method, so it behaves the same as DEFAULT_PIC.
        val DEFAULT_APK: IXKDownloadComplete = object : IXKDownloadComplete {
            override fun downloadProcess(url: String, downloadSize: Int, totalSize: Int) {

            }

            override fun downloadComplete(url: String) {

            }

            override fun downloadFailed(url: String) {

            }

            override fun downloadCompleteClick(url: String) {

            }
        }
    }
}

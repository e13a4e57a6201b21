package cyvofen.com.im.util

import java.io.File

/**
 * To delete a directory or files.
 *
 * 删除目录（文件夹）以及目录下的文件
 *
 * @return `true`: Delete succeeded<br></br>`false`： Delete failed
 */
fun File.deleteFiles(): Boolean {
    // A missing target counts as already deleted and reports success.
    if (!this.exists()) return true
    if (this.isDirectory) {
        val files = this.listFiles()
        // listFiles() returns null on an I/O error; that case skips straight to deleting this
        // entry.
        if (files != null && files.isNotEmpty()) {
            for (file in files) {
                if (file.isFile) {
                    // Stops at the first failure, so later entries stay on disk.
                    if (!deleteFile(file)) return false
                } else if (file.isDirectory) {
                    if (!deleteDir(file)) return false
                }
            }
        }
    }
    return this.delete()
}

/**
 * To delete the file according to path。
 *
 * 删除目录下的文件
 *
 * @param file the file to delete。
 *
 * @return `true`：delete succeeded<br></br>`false`：delete failed
 */
fun File.deleteFile(file: File?): Boolean {
    // Missing files count as deleted; a directory always yields false here.
    return file != null && (!file.exists() || file.isFile && file.delete())
}

/**
 * To delete the dir according to path。
 *
 * 删除目录
 *
 */
fun File.deleteDir(dir: File?): Boolean {
    if (dir == null) return false
    if (!dir.exists()) return true
    // A plain file passed as dir is refused rather than deleted.
    if (!dir.isDirectory) return false
    val files = dir.listFiles()
    if (files != null && files.isNotEmpty()) {
        for (file in files) {
            if (file.isFile) {
                if (!deleteFile(file)) return false
            } else if (file.isDirectory) {
                if (!deleteDir(file)) return false
            }
        }
    }
    // Children go first because delete() fails on a non-empty directory.
    return dir.delete()
}

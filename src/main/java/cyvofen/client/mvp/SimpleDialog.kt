/*
 * Shows a two-button alert dialog. The positive button runs rightAction, and the negative one only
 * dismisses. The positive button still closes the dialog through AlertDialog's default button
 * handling.
 */
package cyvofen.client.mvp

import android.content.Context
import android.content.DialogInterface
import android.support.v7.app.AlertDialog

fun showSimpleDialog(context: Context, title: String, message: String, rightAction: () -> Unit) {
    AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("确定", { _, _ -> rightAction() })
            .setNegativeButton("取消", { di, _ -> di.dismiss() })
            .create()
            .show()
}

/*
 * With JvmName, Java callers see these functions in the class WarningDialogKt. showIMWarningDialog
 * shows a WarningDialog that cannot be cancelled. Each of its two buttons first dismisses the
 * dialog, then either opens an alert with further guidance or sends a local broadcast asking for a
 * JavaScript URL to be loaded.
 */
@file:JvmName("WarningDialogKt")

package cyvofen.com.im.transaction

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import android.view.Gravity

import cyvofen.com.im.R
import cyvofen.com.im.widget.XKAlertDialog

fun showIMWarningDialog(context: Context) {
    val warningDialog = WarningDialog(context)
    warningDialog.img = R.drawable.im_alert
    warningDialog.msgView!!.gravity = Gravity.CENTER
    warningDialog.msg = "患者消息如何不再遗漏"
    // Back presses and outside taps cannot close the dialog, so only its two buttons can.
    warningDialog.setCancelable(false)
    warningDialog.positiveButton("我不想看") {
        warningDialog.dismiss()
        val alertDialog = XKAlertDialog.getAlertDialog(context)
        alertDialog.setButton(Dialog.BUTTON_POSITIVE, "知道了") { dialog, i -> dialog.dismiss() }
        alertDialog.setMessage("您可以在\"我-经常遗漏患者\n发来的消息怎么办\"中了解")
        alertDialog.show()
    }
    warningDialog.negativeButton("点击了解") {
        warningDialog.dismiss()
        // Only receivers registered in this process through LocalBroadcastManager for the action
        // "actionLoadUrl" get this intent.
        val intent = Intent("actionLoadUrl")
        intent.putExtra("prescriptionUrl", "javascript:goMineHelpPage()")
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }
    warningDialog.show()
}

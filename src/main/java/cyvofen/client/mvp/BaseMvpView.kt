/*
 * Lists the UI operations a presenter may ask of its view: progress, toasts, dialogs, view
 * inflation and fragment routing. It also covers starting an activity with separate callbacks for
 * an OK result and for any other result, as BaseMvpActivity implements them.
 */
package cyvofen.client.mvp

import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup
import com.hannesdorfmann.mosby3.mvp.MvpView

interface BaseMvpView : MvpView {
    fun showProgress()

    fun hideProgress()

    fun toast(msg: String?)

    fun toast(t: Throwable?)

    fun createView(layoutId: Int, parent: ViewGroup, attach: Boolean): View

    fun createView(layoutId: Int, parent: ViewGroup): View

    fun showDialog(title: String, msg: String, op: () -> Unit)

    fun route(fragment: Fragment)

    fun startActivityForResult(intent: Intent?, okOp: ((Intent?) -> Unit)?, cancelOp: ((Intent?) -> Unit)?)
}

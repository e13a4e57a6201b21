/*
 * Base fragment for MVP screens. It passes toasts, progress, routing, dialogs and view inflation
 * on to its host BaseMvpActivity. It also delivers activity results through callbacks: a caller
 * supplies ok and cancel lambdas, the fragment stores them and launches with request code 10, and
 * one lambda runs when that result returns. Rx subscriptions added to compositeDisposable are
 * disposed when the fragment is destroyed.
 */
package cyvofen.client.mvp

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View
import android.view.ViewGroup
import com.hannesdorfmann.mosby3.mvp.MvpFragment
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import io.reactivex.disposables.CompositeDisposable

abstract class ViewFragment<V : MvpView, P : MvpPresenter<V>> : MvpFragment<V, P>(), BaseMvpView {
    /**
     * Callbacks from the latest startActivityForResult call; a new call replaces both, so only the
     * latest pair sees a result.
     */
    var okOp: ((Intent?) -> Unit)? = null
    var cancelOp: ((Intent?) -> Unit)? = null
    val compositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun onDestroy() {
        super.onDestroy()
        // Once disposed, RxJava disposes anything later added to this container at once.
        compositeDisposable.dispose()
    }

    override fun toast(msg: String?) {
        // If the host is not a BaseMvpActivity, or the fragment is detached, the call does
        // nothing.
        if (activity is BaseMvpActivity<*, *>) {
            (activity as BaseMvpActivity<*, *>).toast(msg)
        }
    }

    override fun showProgress() {
        if (activity is BaseMvpActivity<*, *>) {
            (activity as BaseMvpActivity<*, *>).showProgress()
        }
    }

    override fun hideProgress() {
        if (activity is BaseMvpActivity<*, *>) {
            (activity as BaseMvpActivity<*, *>).hideProgress()
        }
    }

    override fun route(fragment: Fragment) {
        if (activity is BaseMvpActivity<*, *>) {
            (activity as BaseMvpActivity<*, *>).route(fragment)
        }
    }

    override fun toast(t: Throwable?) {
        if (activity is BaseMvpActivity<*, *>) {
            (activity as BaseMvpActivity<*, *>).toast(t)
        }
    }

    override fun createView(layoutId: Int, parent: ViewGroup, attach: Boolean): View {
        // Unlike the checked methods above, this cast throws if the host is not a BaseMvpActivity.
        return (activity as BaseMvpActivity<*, *>).createView(layoutId, parent, attach)
    }

    override fun createView(layoutId: Int, parent: ViewGroup): View {
        return (activity as BaseMvpActivity<*, *>).createView(layoutId, parent, false)
    }

    override fun showDialog(title: String, msg: String, op: () -> Unit) {
        (activity as BaseMvpActivity<*, *>).showDialog(title, msg, op)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 10) {
            // Any result other than RESULT_OK, including a user cancel, goes to cancelOp.
            if (resultCode == Activity.RESULT_OK) {
                okOp?.invoke(data)
            } else {
                cancelOp?.invoke(data)
            }
        }
    }

    override fun startActivityForResult(intent: Intent?, okOp: ((Intent?) -> Unit)?, cancelOp: ((Intent?) -> Unit)?) {
        this.okOp = okOp
        this.cancelOp = cancelOp
        startActivityForResult(intent, 10)
    }

}

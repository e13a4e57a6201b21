/*
 * A base activity that implements BaseMvpView on top of Mosby's MvpActivity. Through the view
 * interface, presenters can show toasts and dialogs, inflate views, swap fragments and start
 * activities for a result. The progress calls do nothing unless a subclass overrides them. Result
 * handling keeps one callback pair in fields: startActivityForResult stores the pair and fires
 * request code 10, and onActivityResult dispatches on that code.
 */
package cyvofen.client.mvp

import android.app.Activity
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.hannesdorfmann.mosby3.mvp.MvpActivity
import com.hannesdorfmann.mosby3.mvp.MvpPresenter
import com.hannesdorfmann.mosby3.mvp.MvpView

abstract class BaseMvpActivity<V : MvpView, P : MvpPresenter<V>> : MvpActivity<V, P>(), BaseMvpView {

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun toast(msg: String?) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    override fun toast(t: Throwable?) {
        Toast.makeText(this, t?.message, Toast.LENGTH_SHORT).show()
    }

    override fun createView(layoutId: Int, parent: ViewGroup, attach: Boolean): View {
        return LayoutInflater.from(this).inflate(layoutId, parent, attach)
    }

    override fun createView(layoutId: Int, parent: ViewGroup): View {
        // Never attaches, so the caller must add the returned view; parent only supplies the
        // layout params.
        return LayoutInflater.from(this).inflate(layoutId, parent, false)
    }

    override fun showDialog(title: String, msg: String, op: () -> Unit) {
        showSimpleDialog(this, title, msg, op)
    }

    var okOp: ((Intent?) -> Unit)? = null
    var cancelOp: ((Intent?) -> Unit)? = null

    override fun route(fragment: Fragment) {
        // Replaces everything in the activity's content root and records the step on the back
        // stack, so Back restores the previous content.
        supportFragmentManager?.beginTransaction()
                ?.replace(android.R.id.content, fragment)
                ?.addToBackStack(null)
                ?.commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, including a cancel, runs cancelOp; both callbacks stay
        // set after they run.
        if (requestCode == 10)
            if (resultCode == Activity.RESULT_OK)
                okOp?.invoke(data)
            else
                cancelOp?.invoke(data)
    }

    /**
     * A second call before the first result arrives overwrites the pair, since both calls use code
     * 10; the fields are not saved with instance state.
     */
    override fun startActivityForResult(intent: Intent?, okOp: ((Intent?) -> Unit)?, cancelOp: ((Intent?) -> Unit)?) {
        this.okOp = okOp
        this.cancelOp = cancelOp
        startActivityForResult(intent, 10)
    }
}

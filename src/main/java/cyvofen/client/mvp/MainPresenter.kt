/*
 * Declares the presenter for MainView in Mosby's MVP framework, overriding the lifecycle hooks
 * that attach, detach and destroy it.
 */
package cyvofen.client.mvp

import com.hannesdorfmann.mosby3.mvp.MvpPresenter

class MainPresenter : MvpPresenter<MainView> {
    override fun destroy() {
        TODO("not implemented")
    }

    override fun attachView(view: MainView) {
        TODO("not implemented")
    }

    override fun detachView(retainInstance: Boolean) {
        TODO("not implemented")
    }

    override fun detachView() {
        TODO("not implemented")
    }
}

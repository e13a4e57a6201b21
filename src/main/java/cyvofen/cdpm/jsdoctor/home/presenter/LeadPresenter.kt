/*
 * An empty Mosby presenter for BaseMvpView that adds no behavior.
 */
package cyvofen.cdpm.jsdoctor.home.presenter

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

import cyvofen.client.mvp.BaseMvpView

class LeadPresenter : MvpBasePresenter<BaseMvpView>() {
}

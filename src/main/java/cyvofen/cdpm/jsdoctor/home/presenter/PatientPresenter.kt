/*
 * An empty Mosby presenter for PatientView, also declared a LifecycleObserver with no lifecycle
 * callbacks.
 */
package cyvofen.cdpm.jsdoctor.home.presenter

import android.arch.lifecycle.LifecycleObserver

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

import cyvofen.cdpm.jsdoctor.home.ui.PatientView

class PatientPresenter : MvpBasePresenter<PatientView>(), LifecycleObserver {
}

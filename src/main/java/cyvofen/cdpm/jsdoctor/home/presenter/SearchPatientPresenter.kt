/*
 * Runs a patient search through SearchPatientViewModel and keeps the latest results in a list that
 * callers read through getSearchPatientCount and bindPatientData. A search shows progress,
 * replaces the list on success and pushes it to the view, and hides progress when the stream ends.
 * Subscriptions are collected so that destroy can cancel any search still running.
 */
package cyvofen.cdpm.jsdoctor.home.presenter

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

import io.reactivex.disposables.CompositeDisposable

import cyvofen.cdpm.jsdoctor.home.model.PatientVO
import cyvofen.cdpm.jsdoctor.home.ui.SearchPatientView
import cyvofen.cdpm.jsdoctor.home.viewmodel.SearchPatientViewModel
import cyvofen.client.mvp.ViewHolderBinding
import cyvofen.client.mvp.disposeTo

class SearchPatientPresenter(val viewModel: SearchPatientViewModel) : MvpBasePresenter<SearchPatientView>() {

    private val compositeDisposable = CompositeDisposable()

    val patients = ArrayList<PatientVO>()

    fun getSearchPatientCount(): Int = patients.size

    /**
     * position must be below getSearchPatientCount(), or the list index throws.
     */
    fun bindPatientData(position: Int, ui: ViewHolderBinding<PatientVO>) {
        ui.onBind(patients[position])
    }

    fun searchPatientData(keyword: String?) {
        ifViewAttached { it.showProgress() }
        viewModel.searchPatientData(keyword)
                .doFinally {
                    ifViewAttached {
                        it.hideProgress()
                    }
                }
                .subscribe({ list ->
                    patients.clear()
                    patients.addAll(list)
                    ifViewAttached {
                        it.update(patients)
                    }
                }, {
                    // search errors are ignored
                }).disposeTo(compositeDisposable)
    }

    override fun destroy() {
        super.destroy()
        compositeDisposable.dispose()
    }
}

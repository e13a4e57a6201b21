/*
 * Contract through which PatientListPresenter pushes patient data, consult-message updates, IM
 * navigation and pull-down indicator state to the list screen.
 */
package cyvofen.cdpm.jsdoctor.home.ui

import cyvofen.cdpm.jsdoctor.home.model.ConsultMessageVO
import cyvofen.cdpm.jsdoctor.home.model.PatientVO
import cyvofen.client.mvp.BaseMvpView

interface PatientListView : BaseMvpView {
    fun updateMessage(list: List<ConsultMessageVO>)
    fun updateData(list: List<PatientVO>)
    fun navigateToIM(message: ConsultMessageVO?)
    fun updateOneItem(position: Int, vo: ConsultMessageVO?)
    fun hidePullDownIndicator()
    fun showPullDownIndicator()

}

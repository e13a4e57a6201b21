/*
 * Callback the search presenter uses to make the screen redraw its patient list.
 */
package cyvofen.cdpm.jsdoctor.home.ui

import cyvofen.cdpm.jsdoctor.home.model.PatientVO
import cyvofen.client.mvp.BaseMvpView

interface SearchPatientView: BaseMvpView {
    fun update(patients:MutableList<PatientVO>)
}

/*
 * Contract for a view that shows, hides or counts a red-point badge.
 */
package cyvofen.cdpm.jsdoctor.home.ui

import cyvofen.client.mvp.BaseMvpView

interface PatientView : BaseMvpView {
    fun showRedPoint()
    fun hideRedPoint()
    fun updateRedPointCounter(count: Int)
}

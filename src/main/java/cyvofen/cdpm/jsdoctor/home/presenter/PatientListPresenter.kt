/*
 * Connects a patient and message list screen to PatientListViewModel. The count, get and bind
 * methods read the view model's LiveData lists by adapter position. The load methods subscribe to
 * view-model or repository streams and pass results to the view only while it is attached. Every
 * subscription goes into one CompositeDisposable, which destroy() disposes. init subscribes to the
 * push stream so that each push refetches the patient list.
 */
package cyvofen.cdpm.jsdoctor.home.presenter

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import io.reactivex.disposables.CompositeDisposable
import cyvofen.messagecenterPush
import cyvofen.cdpm.jsdoctor.home.model.ConsultMessageVO
import cyvofen.cdpm.jsdoctor.home.model.PatientVO
import cyvofen.cdpm.jsdoctor.home.ui.PatientListView
import cyvofen.cdpm.jsdoctor.home.viewmodel.PatientListViewModel
import cyvofen.client.mvp.ViewHolderBinding
import cyvofen.client.mvp.disposeTo

class PatientListPresenter(val viewModel: PatientListViewModel) : MvpBasePresenter<PatientListView>() {

    private val compositeDisposable = CompositeDisposable()

    fun getPatientListCount(): Int {
        // An empty or unset patient list counts as 0 rows.
        return viewModel.livedata.value?.size ?: 0
    }

    /**
     * Returns null, not 0, when no message list is set, so callers must handle null.
     */
    fun getMessageListCount(): Int? {
        return viewModel.messageData.value?.size
    }

    fun setReadStatus(position: Int) {
        val message = viewModel.messageData.value?.get(position)
        // If repo or localRepo is null, the chain stops here and nothing is marked read.
        viewModel.repo?.localRepo?.setLatestMessageReadStatus(message?.chatCode, true)
                ?.subscribe({
                    // The in-memory item is flagged only after the local store succeeds. The
                    // unread total is then recounted from the whole list, so 3 unread messages
                    // become 2.
                    viewModel.messageData.value?.get(position)?.isRead = true
                    viewModel.unreadMessageCount.value = viewModel.messageData.value?.count { it.isRead == false }
                    ifViewAttached { it.updateOneItem(position, viewModel.messageData.value?.get(position)) }
                }, { e ->
                    ifViewAttached { it.toast(e) }
                })?.disposeTo(compositeDisposable)
    }

    fun getMessage(position: Int): ConsultMessageVO {
        // Falls back to an empty ConsultMessageVO when no message list is set.
        return viewModel.messageData.value?.get(position) ?: ConsultMessageVO()
    }

    fun bindPatientData(position: Int, ui: ViewHolderBinding<PatientVO>) {
        ui.onBind(viewModel.livedata.value?.get(position))
    }

    fun bindMessageData(position: Int, ui: ViewHolderBinding<ConsultMessageVO>) {
        val data = viewModel.messageData.value?.get(position)
        ui.onBind(data)
        // Portrait lookup errors are ignored. onBindPortrait receives the data object captured
        // before the request started.
        viewModel.getPatientPortraitUrl(viewModel.messageData.value?.get(position)?.senderCode)
                .subscribe({
                    ui.onBindPortrait(data)
                }, {

                })
                .disposeTo(compositeDisposable)
    }

    fun init(doctorCode: String) {
        // Each push event refetches the patient list for the same doctorCode. Errors on the push
        // stream are ignored.
        messagecenterPush
                .subscribe({
                    getPatientList(doctorCode)
                }, {

                })
                .disposeTo(compositeDisposable)
    }

    fun getPatientList(doctorCode: String) {
        ifViewAttached { }
        viewModel.getPatientList(doctorCode)
                .doFinally {
                    ifViewAttached { plv ->
                        plv.hidePullDownIndicator()
                    }
                }
                .subscribe({ p: List<PatientVO> ->
                    ifViewAttached { it.updateData(p) }
                }, { e: Throwable? -> ifViewAttached { it.toast(e) } })
                .disposeTo(compositeDisposable)
    }

    fun getLocalLatestMessageListByMaxMessageId(doctorCode: String) {
        ifViewAttached { it.showProgress() }
        // The view model may return null here, in which case no request is made.
        viewModel.getLocalLatestMessageListByMaxMessageId(doctorCode)
                ?.doFinally {
                    ifViewAttached {
                        it.hideProgress()
                        it.hidePullDownIndicator()
                    }
                }
                ?.subscribe({ data ->
                    ifViewAttached {
                        // The unread count is updated only while the view is attached, because it
                        // is set inside ifViewAttached.
                        viewModel.unreadMessageCount.value = data.count { it.isRead == false }
                        it.updateMessage(data)
                    }
                }, { e: Throwable ->
                    ifViewAttached { it.toast(e) }
                })?.disposeTo(compositeDisposable)
    }

    fun getLatestMessageListByMaxMessageId(doctorCode: String) {
        ifViewAttached { it.showProgress() }
        viewModel.getLatestMessageListByMaxMessageId(doctorCode)
                .doFinally {
                    ifViewAttached {
                        it.hideProgress()
                        it.hidePullDownIndicator()
                    }
                }
                .subscribe({ message: List<ConsultMessageVO> ->
                    ifViewAttached {
                        viewModel.unreadMessageCount.value = message.count { it.isRead == false }
                        it.updateMessage(message)
                    }
                }, { e: Throwable -> ifViewAttached { it.toast(e) } })
                .disposeTo(compositeDisposable)
    }

    /**
     * Unlike the max-id loads, this method neither recounts unread messages nor hides the
     * pull-down indicator.
     */
    fun getLatestMessageList(doctorCode: String) {
        ifViewAttached { it.showProgress() }
        viewModel.getLatestMessageList(doctorCode)
                .doFinally {
                    ifViewAttached { it.hideProgress() }
                }
                .subscribe({ message: List<ConsultMessageVO> ->
                    ifViewAttached { it.updateMessage(message) }
                }, { e: Throwable -> ifViewAttached { it.toast(e) } })
                .disposeTo(compositeDisposable)
    }

    override fun destroy() {
        super.destroy()
        // Cancels every pending request and the push subscription, so no callback reaches the view
        // afterwards.
        compositeDisposable.dispose()
    }


}

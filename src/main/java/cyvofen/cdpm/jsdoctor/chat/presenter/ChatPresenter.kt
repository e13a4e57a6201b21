/*
 * Drives the chat screen by keeping the in-memory messages list the view renders, filling it from
 * ChatRepo, and routing taps by message type to the image gallery, a prescription page or audio
 * playback. Every view call goes through ifViewAttached, so nothing reaches a detached view. The
 * message-list subscription is held in compositeDisposable, which destroy disposes.
 */
package cyvofen.cdpm.jsdoctor.chat.presenter

import android.text.TextUtils
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import cyvofen.cdpm.jsdoctor.chat.repository.ChatRepo
import cyvofen.cdpm.jsdoctor.chat.ui.ChatView
import cyvofen.cdpm.jsdoctor.home.model.MessageVO
import cyvofen.client.mvp.disposeTo
import cyvofen.com.im.util.CommonUtil

class ChatPresenter(val caregiverCode: String?, val repo: ChatRepo) : MvpBasePresenter<ChatView>() {
    private val compositeDisposable = CompositeDisposable()
    /**
     * Click positions from the view index straight into this list, so they must match the order
     * the view shows.
     */
    val messages = ArrayList<MessageVO>()

    override fun destroy() {
        super.destroy()
        compositeDisposable.dispose()
    }

    fun handleMenubar(viewType: String, businessCode: String, appVersion: String) {
    }

    fun onResendClick(position: Int) {
        ifViewAttached { ui ->
            ui.showDialog("重发该消息?", "重发该消息?") {
                // The index is read only when the user confirms the dialog, so the list must still
                // hold that position then.
                val messageVO = messages[position]
                repo.resendMessage(messageVO)
            }
        }
    }

    fun handlePrescriptionStatus() {
    }

    fun sendMessage(content: String, messageType: String = "TEXT") {
    }

    /**
     * Wraps the converted content of the file at path content and delivers it on the main thread.
     */
    private fun convertFileToMediaData(content: String): Single<String> =
            Single.just(CommonUtil.fileToBinaryData(File(content)))
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())

    fun sendAudioMessage(position: Int) {
    }

    fun onMessageLongClick(position: Int) {
    }

    fun onMessageClick(position: Int) {
        val vo = messages[position]
        if ("IMAGE" == vo.messageType) {
            // An isReadDetail of 0 triggers a status update that refreshes the list on success;
            // errors are ignored.
            if (vo.isReadDetail == 0) {
                repo.updateMessageStatus()
                        .subscribe(
                                { localResult -> ifViewAttached { it.updateChatList() } },
                                {
                                    ifViewAttached { }
                                    /* do nothing */
                                })
            }
            ifViewAttached { ui ->
                val imageUrls = ArrayList<String>()
                // Counts image messages seen so far, starting at -1 so the first image gets index
                // 0, which makes currentPosition the tapped message's index within imageUrls. For
                // example, with types TEXT, IMAGE, TEXT, IMAGE and the last one tapped, imageUrls
                // has 2 entries and currentPosition is 1.
                var position = -1
                var currentPosition = 0
                for (i in messages.indices) {
                    if ("IMAGE" == messages[i].messageType) {
                        val url = messages[i].content
                        // A null content still adds an entry so the gallery indexes stay aligned.
                        imageUrls.add(url ?: "")
                        position++
                    }
                    val message = messages[i]
                    if (message == vo) {
                        currentPosition = position
                    }
                }
                ui.navigateToGallery(currentPosition, imageUrls)
            }
        } else if ("STRUCT_TYPE" == vo.messageType) {
            ifViewAttached { ui ->
                val receiverId = vo.receiverId
                val questionId = vo.questionId
                // For example, receiverId 7, questionId 9 and prescriptionCode P1 give
                // index.html#/prescriptionDetail/1/7/9?prescriptionCode=P1. An empty or null code
                // drops the query part.
                val url = "index.html#/prescriptionDetail/1/$receiverId/$questionId" +
                        if (TextUtils.isEmpty(vo.prescriptionCode)) "" else "?prescriptionCode=${vo.prescriptionCode}"
                ui.navigatePrescription(url)
            }
        } else if ("AUDIO" == vo.messageType) {
            if (vo.isReadDetail == 0) {
                repo.updateMessageStatus()
                        .subscribe(
                                { localResult -> ifViewAttached { it.updateChatList() } },
                                {
                                    ifViewAttached { }
                                    /* do nothing */
                                })
            }
            ifViewAttached { ui ->
                ui.requestAudioFocus()
                ui.playAudio(vo)
            }
        }
    }

    fun handleTipGuide() {
        ifViewAttached { ui ->
            val isShowTipGuide = repo.isShowTipGuide(caregiverCode ?: "")
            if (isShowTipGuide) {
                ui.showTipGuide()
                repo.saveShowTipGuide(caregiverCode ?: "")
            }
        }
    }

    fun getMessageList() {
        ifViewAttached { it.showProgress() }
        // Tracks how many items the previous emission put at the head of messages. Each emission
        // removes those and inserts the new list at index 0, so repeated emissions replace the
        // head rather than stacking, and later items are kept. For example, an emission of 3 items
        // followed by one of 5 leaves the 5 at the head.
        var inserted = 0
        // doFinally hides the progress after success, error or disposal.
        val getMsgDisposal=repo.getMessageList().doFinally { ifViewAttached { it.hideProgress() } }
                .subscribe(
                { list ->
                    messages.subList(0, inserted).clear()
                    messages.addAll(0, list)
                    inserted = list.size
                    ifViewAttached { it.updateChatList() }
                },
                {
                    /* do nothing */
                })
        // Tracking the subscription here lets destroy cancel an unfinished load.
        getMsgDisposal.disposeTo(compositeDisposable)
    }

    fun getMessageListCount(): Int {
        return messages.size
    }
}

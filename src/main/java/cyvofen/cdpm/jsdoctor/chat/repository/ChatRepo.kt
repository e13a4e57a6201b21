/*
 * Wraps a local and a remote message source in one reactive API: status updates run remotely and
 * then locally, and the message list is read locally, fetched remotely, reread locally and mapped
 * to MessageVO.
 */
package cyvofen.cdpm.jsdoctor.chat.repository

import io.reactivex.Flowable
import io.reactivex.Single
import cyvofen.cdpm.jsdoctor.home.model.MessageVO
import cyvofen.client.rest.Result

class ChatRepo(val localRepo: LocalRepo, val remoteRepo: RemoteRepo) {

    fun updateMessageStatus(): Flowable<Result<String>> {
        return remoteRepo.updateMessageStatus().flatMap {
            localRepo.updateMessageStatus()
        }
    }


    fun isShowTipGuide(doctorCode: String) = localRepo.getTipGuide(doctorCode)
    fun saveShowTipGuide(doctorCode: String) = localRepo.saveTipGuide(doctorCode)

    fun getMessageList(): Flowable<List<MessageVO>> {

        val local = localRepo.getMessageList()

        // Merging two Singles gives a Flowable that can emit twice: the stored list, then the
        // refreshed one.
        return  Single.merge(local,
                localRepo.getMaxMessageId("")
                        .flatMap { remoteRepo.getMessageList()}
                        .flatMap { localRepo.getMessageList() }
        ).map { it.map {
            MessageVO(it.senderName, it.messageType, it?.isReadDetail?:0,it.content,it.prescriptionCode,	it.senderId,it.receiverId,	it.questionId, false, "", "", "")
        } }
    }

    fun resendMessage(msg: MessageVO) {
    }
}

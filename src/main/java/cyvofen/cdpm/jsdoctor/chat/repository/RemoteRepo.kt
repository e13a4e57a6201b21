/*
 * Remote source for ChatRepo whose calls emit fixed values: a default Result or an empty message
 * list.
 */
package cyvofen.cdpm.jsdoctor.chat.repository

import io.reactivex.Flowable
import io.reactivex.Single
import cyvofen.client.rest.Result
import cyvofen.client.rest.dto.MessageDtO

class RemoteRepo {
    fun updateMessageStatus(): Flowable<Result<String>> {
        return Flowable.just(Result())
    }
    fun getMessageList(): Single<List<MessageDtO>> {

        return Single.just(arrayListOf())
    }
}

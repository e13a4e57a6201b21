/*
 * Local source for ChatRepo: message queries and updates return fixed results, while the tip-guide
 * flag lives in the private "tipGuide" shared preferences, keyed by doctor code.
 */
package cyvofen.cdpm.jsdoctor.chat.repository

import android.content.Context
import android.content.Context.MODE_PRIVATE
import io.reactivex.Flowable
import io.reactivex.Single
import cyvofen.client.rest.Result
import cyvofen.client.rest.dto.MessageDtO

class LocalRepo(val context: Context) {

    fun getMaxMessageId(id: String): Single<Long> {
        return Single.just(0)
    }

    fun getMessageList(): Single<List<MessageDtO>> {
        return Single.just(arrayListOf())
    }

    /**
     * Defaults to true, so the guide shows until saveTipGuide stores false for that doctor.
     */
    fun getTipGuide(doctorCode: String) = context.getSharedPreferences("tipGuide",MODE_PRIVATE).getBoolean(doctorCode, true)

    fun saveTipGuide(doctorCode: String) = context.getSharedPreferences("tipGuide", MODE_PRIVATE).edit().putBoolean(doctorCode, false).apply()

    fun updateMessageStatus(): Flowable<Result<String>> {
        return Flowable.just(Result())
    }

    fun updateMessage(msg: MessageDtO): Single<Result<String>> {
        return Single.just(Result())
    }
}

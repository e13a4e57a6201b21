/*
 * Turns the repository's patient and consult-message records into display objects and publishes
 * them through LiveData fields. Each public method builds an Rx stream from `repo`, so `repo` must
 * be assigned before the call. Otherwise the method returns a stream that never emits.
 * Subscription happens on the io scheduler and results arrive on the main thread, where
 * side-effect operators write the LiveData. Nothing runs until the caller subscribes. The three
 * message methods all write `messageData`, so whichever emits last decides what observers see.
 */
package cyvofen.cdpm.jsdoctor.home.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.google.gson.Gson

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Locale

import cyvofen.cdpm.jsdoctor.home.model.ConsultMessageVO
import cyvofen.cdpm.jsdoctor.home.model.PatientVO
import cyvofen.cdpm.jsdoctor.home.repo.PatientRepo
import cyvofen.client.rest.dto.StructType

class PatientListViewModel : ViewModel() {

    /**
     * While this is null, `getPatientList` and the message methods return empty streams, and
     * `getPatientPortraitUrl` returns one that neither succeeds nor fails.
     */
    var repo: PatientRepo? = null
    val livedata = MutableLiveData<List<PatientVO>>()
    val messageData = MutableLiveData<List<ConsultMessageVO>>()
    /**
     * Starts at 0, so an observer gets a number before any update arrives.
     */
    val unreadMessageCount = MutableLiveData<Int>().apply {
        value = 0
    }
    /**
     * Has no initial value, so observers read null until something sets it.
     */
    val waitJobUnreadCount = MutableLiveData<Int>()

    /**
     * Returns an Observable because of the fallback. `doAfterNext` stores each mapped list,
     * including an empty one, after the subscriber has already received it.
     */
    fun getPatientList(doctorCode: String) =
            repo?.getPatientList(doctorCode)?.map { dtoList ->
                dtoList.map { dto ->
                    val name = dto.personName
                    val portraitUrl = dto.photoUrl
                    val code = dto.personPhrCode
                    val age = dto.age
                    val consult = dto.remarkContent
                    // A null sex becomes "1" rather than staying null.
                    val sex = dto.sex ?: "1"
                    // The formatter uses the default locale. If the text does not fit the pattern,
                    // `parse` throws, and inside `map` that ends the stream with an error. The
                    // parsed date is passed to `getWeixinStyleTimeFormat` for display.
                    val time = getWeixinStyleTimeFormat(SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dto.operateTime))
                    val tag = dto.relationTag
                    // The arguments are positional, with time first and name last, so they must
                    // match the `PatientVO` constructor order exactly.
                    PatientVO(time, sex, consult, tag, age, code, portraitUrl, name)
                }
            }?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.doAfterNext { livedata.value = it }

                    ?: Observable.empty()

    /**
     * Without a repo this Single never signals, so callers waiting on it get neither a URL nor an
     * error.
     */
    fun getPatientPortraitUrl(patientId: String?): Single<String> = repo?.getPatientPortraitUrl(patientId)
            ?: Single.never()


    /**
     * Reads the local repository's latest-message list as a Single. `doOnSuccess` updates
     * `messageData` before the subscriber sees the list. The Single is then converted so it
     * matches the Flowable type of the remote variant.
     */
    fun getLocalLatestMessageListByMaxMessageId(doctorCode: String) =
            repo?.localRepo?.getLatestMessageList()?.map { dtoList ->
                dtoList.map { dto ->
                    val name = dto.ownerName
                    val portraitUrl = dto.portraitUrl
                    val code = dto.currentBusinessCode
                    val consultRelationCode = dto.consultRelationCode
                    val messageType = dto.messageType
                    // Builds the preview text. Images and audio get fixed labels. Structured
                    // messages are parsed as JSON and summarised by their type, using the title,
                    // the advice or a fixed label. An unknown type, or a null parse result, falls
                    // back to the raw content.
                    val content = when (messageType) {
                        "IMAGE" -> "[图片]"
                        "AUDIO" -> "[声音]"
                        "STRUCT_TYPE" -> {
                            // A new Gson is created for each structured message. Malformed JSON
                            // throws here and ends the stream with an error.
                            val structType: StructType? = Gson().fromJson(dto.messageContent, StructType::class.java)
                            when (structType?.type) {
                                "report" -> {
                                    "[${structType.title}]"
                                }
                                "prescription" -> {
                                    "[处方]"
                                }
                                "healthPrescription" -> {
                                    "[${structType.advice}]"
                                }
                                "VIDEO_CONSULT" -> {
                                    "[${structType.title}]"
                                }
                                "FREE_CONSULT_NEW" -> {
                                    "[${structType.title}]"
                                }
                                "ONLINE_CONTINUE_RX" -> {
                                    "[${structType.title}]"
                                }
                                "IMAGE_TEXT_CONSULT" -> {
                                    "[${structType.title}]"
                                }
                                "LEAVE_MSG_CONSULT" -> {
                                    "[留言问诊]"
                                }
                                else -> {
                                    dto.messageContent
                                }
                            }
                        }
                        else -> dto.messageContent
                    }
                    val type = dto.messageType
                    // A message counts as read only when `isRead` is exactly 1. Any other value,
                    // including null, means unread.
                    val read = dto.isRead == 1
                    val time = getWeixinStyleTimeFormat(SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dto.sendTime))

                    val sendCode = dto.ownerCode
                    val providerCode = dto.providerCode
                    val sex = dto.sex ?: "1"
                    ConsultMessageVO(name, portraitUrl, content, type, time, consultRelationCode, code, sendCode, read, sex, providerCode)
                }
            }?.subscribeOn(Schedulers.io())
                    ?.observeOn(AndroidSchedulers.mainThread())
                    ?.doOnSuccess {
                        // An empty result leaves the previously shown list in place instead of
                        // clearing it.
                        if (it.isEmpty()) {
                            return@doOnSuccess
                        }
                        messageData.value = it
                    }
                    ?.toFlowable()
                    ?: Flowable.empty()

    /**
     * This is the remote counterpart of the local method and uses the same per-message mapping.
     * Because it uses `doOnNext`, `messageData` is set before downstream receives each list, and
     * empty lists are skipped.
     */
    fun getLatestMessageListByMaxMessageId(doctorCode: String) = repo?.getLatestMessageList(doctorCode)?.map { dtoList ->
        dtoList.map { dto ->
            val name = dto.ownerName
            val portraitUrl = dto.portraitUrl
            val code = dto.currentBusinessCode
            val consultRelationCode = dto.consultRelationCode
            val messageType = dto.messageType
            val content = when (messageType) {
                "IMAGE" -> "[图片]"
                "AUDIO" -> "[声音]"
                "STRUCT_TYPE" -> {
                    val structType: StructType? = Gson().fromJson(dto.messageContent, StructType::class.java)
                    when (structType?.type) {
                        "report" -> {
                            "[${structType.title}]"
                        }
                        "prescription" -> {
                            "[处方]"
                        }
                        "healthPrescription" -> {
                            "[${structType.advice}]"
                        }
                        "VIDEO_CONSULT" -> {
                            "[${structType.title}]"
                        }
                        "FREE_CONSULT_NEW" -> {
                            "[${structType.title}]"
                        }
                        "ONLINE_CONTINUE_RX" -> {
                            "[${structType.title}]"
                        }
                        "IMAGE_TEXT_CONSULT" -> {
                            "[${structType.title}]"
                        }
                        "LEAVE_MSG_CONSULT" -> {
                            "[留言问诊]"
                        }
                        else -> {
                            dto.messageContent
                        }
                    }
                }
                else -> dto.messageContent
            }
            val type = dto.messageType
            val read = dto.isRead == 1
            val time = getWeixinStyleTimeFormat(SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dto.sendTime))

            val sendCode = dto.ownerCode
            val providerCode = dto.providerCode
            val sex = dto.sex ?: "1"
            ConsultMessageVO(name, portraitUrl, content, type, time, consultRelationCode, code, sendCode, read, sex, providerCode)
        }
    }?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnNext {
                if (it.isEmpty()) {
                    return@doOnNext
                }
                messageData.value = it
            }
            ?: Flowable.empty()


    /**
     * A lighter mapping. The portrait is an empty string, while content, read state and sex are
     * null. The sender comes from `senderCode` instead of `ownerCode`. One formatter is reused for
     * every item of every emission.
     */
    fun getLatestMessageList(doctorCode: String): Flowable<List<ConsultMessageVO>> {
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return repo?.getLatestMessageList(doctorCode)?.map { dtoList ->
            dtoList.map { dto ->
                val name = dto.ownerName
                val code = dto.currentBusinessCode
                val consultRelationCode = dto.consultRelationCode
                val messageType = dto.messageType
                val time = getWeixinStyleTimeFormat(df.parse(dto.sendTime))

                val sendCode = dto.senderCode
                val providerCode = dto.providerCode
                // Positional arguments again. The nulls fill the content, read and sex slots,
                // matching the order used in the full mappings above.
                ConsultMessageVO(name, "", null, messageType, time, consultRelationCode, code, sendCode, null, null, providerCode)
            }
        }?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.doAfterNext {
                    // Unlike the other message methods, this posts every list, empty ones
                    // included, so an empty emission clears `messageData`.
                    messageData.value = it
                }
                ?: Flowable.empty()
    }
}

/*
 * Wraps two doctor-side REST calls in RxJava Singles that do their work on the IO scheduler and
 * deliver results on the Android main thread. The patient list relies on the client's typed result
 * and its isSuccess check, and turns a failed response into an error carrying the server message.
 * The message query instead reads the raw response body as JSON, checks the code field itself, and
 * fills ConsultMessageDTO objects field by field. It also sets a read flag on each message from
 * the requested maxMessageId. The two calls are independent, and no state is kept between them.
 */
package cyvofen.cdpm.jsdoctor.home.repo

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import cyvofen.client.rest.dto.ConsultMessageDTO
import cyvofen.client.rest.dto.PatientDTO
import cyvofen.client.rest.isSuccess
import cyvofen.client.rest.v4

class RemoteRepo {

    /**
     * Emits the patient list for doctorCode; a successful response with null data becomes an empty
     * list, so subscribers never receive null.
     */
    fun getPatientList(doctorCode: String): Single<List<PatientDTO>> {
        return v4.findMyPaitent(doctorCode)
                .flatMap {
                    if (it.isSuccess()) {
                        Single.just(it.data ?: emptyList())
                    } else {
                        // The error carries only the server's msg text, which may itself be null.
                        Single.error<List<PatientDTO>>(Exception(it.msg))
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 根据最大的消息ID获取当前医生
     * 未读消息列表
     */
    fun getLatestMessageListByMaxMessageId(
        doctorCode: String,
        maxMessageId: Long
    ): Single<List<ConsultMessageDTO>> {
        return v4.queryConsultLatestMessageByMaxMessageId(doctorCode, maxMessageId)
                .flatMap {
                    // Any parse problem, such as a body that is not JSON or a missing key that
                    // makes getString throw, is caught below and becomes an error Single instead
                    // of escaping from flatMap.
                    try {
                        // 手动解析返回的 JSON
                        val resultData: MutableList<ConsultMessageDTO> = mutableListOf()
                        val json = JSONObject(it.string())

                        // getString returns the value as text, so both a string "0" and a numeric
                        // 0 pass this check; any other code yields an error holding the server's
                        // msg.
                        if (json.getString("code") == "0") {
                            val array = json.getJSONArray("data")
                            // Every field below is read with getString, so a single element
                            // missing any of these keys fails the whole batch rather than skipping
                            // that one message.
                            for (i in 0 until array.length()) {
                                val jsonObject = array.getJSONObject(i)
                                val consultMessageDTO = ConsultMessageDTO()
                                val messageType = jsonObject.getString("messageType")
                                if (messageType == "STRUCT_TYPE") {
                                    consultMessageDTO.messageContent = jsonObject.toString()
                                } else {
                                    consultMessageDTO.messageContent =
                                        jsonObject.getString("messageContent")
                                }
                                consultMessageDTO.messageType =
                                    jsonObject.getString("messageType")
                                consultMessageDTO.ownerName = jsonObject.getString("ownerName")
                                consultMessageDTO.consultRelationCode =
                                    jsonObject.getString("consultRelationCode")
                                consultMessageDTO.senderName = jsonObject.getString("senderName")
                                consultMessageDTO.senderCode = jsonObject.getString("senderCode")
                                consultMessageDTO.providerName =
                                    jsonObject.getString("providerName")
                                consultMessageDTO.messageContent =
                                    jsonObject.getString("messageContent")
                                consultMessageDTO.sendTime = jsonObject.getString("sendTime")
                                consultMessageDTO.providerCode =
                                    jsonObject.getString("providerCode")
                                consultMessageDTO.messageType =
                                    jsonObject.getString("messageType")
                                consultMessageDTO.messageId = jsonObject.getString("messageId")
                                consultMessageDTO.ownerCode = jsonObject.getString("ownerCode")
                                consultMessageDTO.messageCategory =
                                    jsonObject.getString("messageCategory")
                                consultMessageDTO.currentBusinessCode =
                                    jsonObject.getString("currentBusinessCode")
                                //判断是否已读
                                if (maxMessageId != 0L) {
                                    consultMessageDTO.isRead = 0
                                } else {
                                    consultMessageDTO.isRead = 1
                                }




                                resultData.add(consultMessageDTO)
                            }
                            // Items keep the order of the data array.
                            Single.just<List<ConsultMessageDTO>>(resultData)
                        }else{
                            Single.error<List<ConsultMessageDTO>>(Exception(json.getString("msg")))
                        }

                    } catch (e: Exception) {
                        // Only the message text is kept; the original exception type and stack
                        // trace are dropped.
                        Single.error<List<ConsultMessageDTO>>(Exception(e.message))
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

}

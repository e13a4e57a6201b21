/*
 * Turns each raw push from XKPushUtil.xkpush into a Message by parsing its body as JSON and
 * choosing a builder from its category key. The flowables after it are filtered views of that one
 * mapped stream, split by Message.type. Any JSONException, including a missing key inside a
 * builder, yields Message("", "").
 */
package cyvofen

import com.cyvofen.xkpush.XKPushUtil

import io.reactivex.Flowable

import org.json.JSONException
import org.json.JSONObject

val consultantPush = XKPushUtil.xkpush
        .map {
            try {
            val json = JSONObject(it.body)
            // messageCategory wins over type. If the body is not JSON or a needed key is missing,
            // an empty Message is emitted and the stream continues.
            val typeKey = if (json.has("messageCategory")) json.getString("messageCategory") else json.getString("type")
            // An unknown key also yields Message("", "").
            when(typeKey) {
                "SYSTEM" -> onSystemArrived(json)
                "PRESCRIPTION" -> onPrescriptionArrived(json)
                "IM" -> onOldCloudPushArrived(json)
                "CHAT" -> onNewIMArrived(json)
                "MESSAGECENTER" -> onMessageCenterArrived(json)
                else -> Message("", "")
            }
            } catch (e: JSONException) {
                Message("", "")
            }
        }
        .filter { it.type != "IM" }

/**
 * Empty messages from failed parses have type "", so they reach this stream.
 */
val chatPush = consultantPush
        .filter { it.type != "MESSAGECENTER" }

/**
 * Matches only when the JSON "type" value is "MESSAGECENTER", because onMessageCenterArrived takes
 * type from that key.
 */
val messagecenterPush = consultantPush
        .filter { it.type == "MESSAGECENTER" }

/**
 * 免费义诊订单变更
 */
val freeClinicPush: Flowable<Message> = consultantPush
        .filter { it.type == "CONSULT_001" }
/**
 * 门诊订单变更(视频订单变更)
 */
val outpatientPush: Flowable<Message> = consultantPush
        .filter { it.type == "CONSULT_011" || it.type == "CONSULT_021" || it.type == "CONSULT_031" }

/**
 * 视频订单变更
 */
val videoBuyPush: Flowable<Message> = consultantPush
        .filter { it.type == "CONSULT_011" }

internal fun onOldCloudPushArrived(json:JSONObject?) = Message(questionId = json?.getString("questionId"), type = json?.getString("type"))

/**
 * Takes questionId from businessCode and type from businessType; getString throws if any of the
 * four keys is missing.
 */
private fun onFreeClinic(json:JSONObject?):Message{
    return Message(questionId = json?.getString("businessCode"),type = json?.getString("businessType"),
            senderId =json?.getString("senderId"),receiverId = json?.getString("receiverId"))
}

private fun onFollowUpBuy(json:JSONObject?):Message{
    return Message(type = json?.getString("businessType"))
}

private fun askDoctorBuy(json:JSONObject?):Message{
    return Message(type = json?.getString("businessType"))
}

private fun onVideoBuy(json:JSONObject?):Message{
    return Message(questionId = json?.getString("businessCode"),type = json?.getString("businessType"),
            senderId =json?.getString("senderId"),receiverId = json?.getString("receiverId"))
}

/**
 * Type falls back from messageCategory to type, then to "". For example, {"type":"SYSTEM"} with no
 * messageCategory gives type "SYSTEM".
 */
internal fun onSystemArrived(json: JSONObject?) = Message(questionId = json?.getString("questionId"), type = json?.run { optString("messageCategory", optString("type")) })

/**
 * If "CHAT" came from "type" and messageCategory is absent, getString throws and the map emits an
 * empty Message. A missing or non-numeric pushTargetCategory does the same.
 */
internal fun onNewIMArrived(json: JSONObject?) = Message(questionId = json?.getString("questionId"), type = json?.getString("messageCategory"),
        viewType = json?.optString("viewType"),pushTargetCategory = json?.getInt("pushTargetCategory"))

/**
 * channelCode is required, so a push without it becomes an empty Message.
 */
internal fun onMessageCenterArrived(json: JSONObject?) = Message(type = json?.getString("type"), channelCode = json?.getString("channelCode"))

internal fun onPrescriptionArrived(json : JSONObject?) = Message(type = json?.getString("type"))

/*
 * Holds one chat message as a data class with value equality; isAudioPlaying, localPath, mediaData
 * and messageFormat are mutable.
 */
package cyvofen.cdpm.jsdoctor.home.model

public data class MessageVO(val name: String?,val messageType :String?, val  isReadDetail : Int, val content: String?,val prescriptionCode: String?,val senderId: String?,val receiverId: String?,val questionId: String?,var isAudioPlaying:Boolean,var localPath: String?,var mediaData: String?,var messageFormat: String?){
}

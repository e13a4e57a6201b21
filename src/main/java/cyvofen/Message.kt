package cyvofen

/**
 * 消息
 * @param questionId 问题id
 */
data class Message(val questionId:String?="",
                   val channelCode:String?="",
                   val type:String?="",
                   val senderId:String?="",
                   val receiverId:String? = null,
                   val viewType:String?=null,
                   val pushTargetCategory:Int? = null )

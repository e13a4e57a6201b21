/*
 * Holds one consultation message; each field is nullable with an empty-string or false default.
 */
package cyvofen.cdpm.jsdoctor.home.model

/**
 * Only isRead and sex can change after construction.
 */
class ConsultMessageVO (
        val name: String?= "",
        val url: String?= "",
        val message: String?= "",
        val type: String?= "",
        val date: String?= "",
        val chatCode: String?= "",
        val questionId: String?= "",
        val senderCode: String?= "",
        var isRead: Boolean?=false,
        var sex:String?="",
        val receiverCode:String?="") {}

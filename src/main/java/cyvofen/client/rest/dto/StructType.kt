/*
 * Structured record with text, diagnosis, advice, date, title, type and relative and absolute icon
 * URLs; every field defaults to empty.
 */
package cyvofen.client.rest.dto

data class StructType(
        val content: String = "",
        val advice: String = "",//建议
        val checkupDate: String = "",
        val title: String = "",
        val type: String = "",
        val businessCode: String = "",
        val diagnose: String = "",//诊断
        val presRelativeIconUrl: String = "",
        val presAbsoluteIconUrl: String = ""
)

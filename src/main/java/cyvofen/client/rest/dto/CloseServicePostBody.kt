/*
 * Carries nullable person, doctor and operator codes and operator name for closing a service.
 */
package cyvofen.client.rest.dto

data class CloseServicePostBody(
        val personCode: String?,
        val doctorCode: String?,
        val operateCode: String?,
        val operateName: String?
)

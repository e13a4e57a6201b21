/*
 * Pairs patient identity fields with a doctor; only patientCode may be omitted, defaulting to
 * empty.
 */
package cyvofen.client.rest.dto

data class PatientAndRelation(
        val patientName: String?,
        val patientCode: String? = "",
        val mobileNum: String?,
        val proofNum: String?,
        val doctorCode: String?,
        val doctorName: String?
)

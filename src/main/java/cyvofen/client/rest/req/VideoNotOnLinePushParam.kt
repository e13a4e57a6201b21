/*
 * Pairs a required patientCode and doctorCode string as one request parameter object.
 */
package cyvofen.client.rest.req

data class VideoNotOnLinePushParam(
        val patientCode: String,
        val doctorCode: String
)

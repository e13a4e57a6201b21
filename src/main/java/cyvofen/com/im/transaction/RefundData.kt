/*
 * Holds the fields of one refund request; the source platform defaults to a fixed code.
 */
package cyvofen.com.im.transaction

data class RefundData(val busiId: String,
                      val reason: String,
                      val doctorCode: String,
                      val doctorName: String,
                      val patientCode: String,
                      val patientName: String,
                      val sourcePlatform: String = "XK_CH_APP")

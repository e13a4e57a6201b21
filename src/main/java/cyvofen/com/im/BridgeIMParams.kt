/*
 * Gson target for goChat params; a field stays null when the JSON does not contain it.
 */
package cyvofen.com.im

class BridgeIMParams {
    var viewType :String? = null
    var questionId: String? = null
    var defaultMsg:String? = null
    var optPersonMame:String? = null
}

/*
 * Holds the fields of one bridge call as plain properties: a function code, a nested Params,
 * person and question identifiers, coordinates and paging values. serviceType starts at 10, other
 * numbers at 0 and references at null.
 */
package cyvofen.com.im

class BridgeParams {
    var functionCode: String? = null
    var params: Params? = null
    val cnt: Int = 0
    val url: String? = null
    var personName: String? = null
    var personCode: String? = null
    val senderId: String? = null
    val recieverId: String? = null
    var askPersonName: String? = null
    var askPersonCode: String? = null
    var answerPersonCode: String? = null
    var lat: Double = 0.toDouble()
    var lon: Double = 0.toDouble()
    var limit: Int = 0

    var address: String? = null
    var serviceType = 10
    var questionId: String? = null
    var mapId: String? = null
    var tab: Int = 0
}

package cyvofen.client.rest.dto

/**
 * api-gw 账号接口（AccountAPI）的返回：code 为 "0" 时 data 是登录的医生
 */
class LoginBean {
    var code: String? = null
    var msg: String? = null
    var data: DoctorBean? = null
}

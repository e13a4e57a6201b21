package cyvofen

/**页面对应名字：
 * 预约
 * 找医生
 * 视频预约再买一次
 * 送心意
 * isleep：iSleep
 * isleep-lead：iSleep Lead
 * 我的设备
 * 添加设备
 * 登录
 * 我的服务
 * 注册
 * 支付结果
 * 我的订单列表
 * 我的订单地址
 */
enum class StateName(val stateName:String){
    RESERVATION("预约"),
    SEARCH_DOCTOR("找医生"),
    /**
     * Same stateName as SEARCH_DOCTOR, so looking up an entry by stateName cannot tell these two
     * apart.
     */
    GET_DOCTOR("找医生"),
    BUY_AGAIN("视频预约再买一次"),
    REGARD("送心意"),
    ISLEEP("iSleep"),
    ISLEEP_LEAD("iSleep Lead"),
    MY_DEVICE("我的设备"),
    ADD_INPUT("添加设备"),
    SIGN_IN("登录"),
    MY_SERVICE("我的服务"),
    REGISTRATION("注册"),
    PAY_RESULT("支付结果"),
    MY_ORDER_LIST("我的订单列表"),
    MY_ORDER_ADDRESS("我的订单地址"),
    DIAGNOSIS("诊断"),
    HCP_DIAGNOSIS("HCP诊断"),
    WEB_HOSPITAL_PAY_CONFIRM("支付确认"),
    APT_REG_RECORD("我的预约"),
    WAITING_PAGE("waiting_page"),
    MESSAGE_SERVICE_CONTENT("消息服务内容"),
    MEDICAL_INSURANCE("医保查询"),
    ONLINE_HOSPITAL("网上医院")
}

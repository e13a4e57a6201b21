/*
 * Holds the fixed response codes and user-facing Chinese messages that REST responses draw on, as
 * public static final strings with no methods or state. Codes and messages are separate constants:
 * a code such as CLIENT_ID_ERROR pairs by name with a matching _MSG constant, while many messages,
 * like the device binding texts, stand alone with no code of their own. Every value is a
 * compile-time constant, so the compiler copies it into each class that uses it, and a changed
 * value takes effect there only after that class is recompiled.
 */
package cyvofen.client.rest.resp;

/**
 * Rest接口返回信息中使用的返回码及提示信息
 */
public class ResponseConstant {

    //----System----//
    //异常码
    public final static String ERROR_CODE = "-1";
    //错误描述
    public final static String ERROR_MSG_BASIC = "操作失败";
    //成功码
    public final static String SUCCESS_CODE = "0";
    //成功描述
    public final static String SUCCESS_MSG_BASIC = "操作成功";
    /**
     * Codes are kept as strings so a leading zero, as in 0100009, survives where an int would turn
     * it into 100009; a received code string compared with == tests references, so equals is the
     * reliable test.
     */
    public final static String CLIENT_ID_ERROR = "0100009";        //clientId校验错误
    public final static String CLIENT_ID_ERROR_MSG = "客户端ID校验失败";


    //---------------
    //账号或密码错误
    public static final String ACCOUNT_OR_PASSWORD_ERROR = "用户名或密码有误，请重新输入";
    /**
     * The code values here, -1, 0, -2 and the numbered ones, are all distinct from one another, so
     * a new code needs a value not yet used in this class.
     */
    public final static String ERROR_BUSINESS_CODE = "-2";
    /**
     * CHECK_ACCOUNT_FAIL_MSG and ACCOUNT_OR_PASSWORD_ERROR both tell the user the account or
     * password is wrong, in different wording; only the former has a code paired with it by name.
     */
    public final static String CHECK_ACCOUNT_FAIL = "0100006";        //校验账号或密码错误
    public final static String CHECK_ACCOUNT_FAIL_MSG = "账号或密码错误！";
    //系统异常
    public static final String SYSTEM_EXCEPTION_CODE = "10000001";
    /**
     * The system exception code above has eight digits, while every other numbered code in this
     * class has seven.
     */
    public static final String SYSTEM_EXCEPTION_MESSAGE = "业务接口平台异常！";
    //-------------------------account
    //客户登录超时
    public static final String AUTH_REFRESH_TIMEOUT = "登录超时，请重新登陆！";
    //该账号异常
    public static final String ACCOUNT_PROOFNUM_NOT_RIGHT = "该账号异常";


    //----旧密码有误-----//
    public final static String PASSWORD_OLDPWD_ERROR = "旧密码有误，请重新输入";
    // 为了安全，密码请输入6位以上的字母和数字组合
    public final static String PASSWORD_IS_UNSAFETY = "为了安全，密码请输入6位以上的字母和数字组合";
    //密码重置成功
    public final static String PASSWORD_UPDATE_SUCCESS = "重置密码成功，请登录";
    //密码重置错误
    public final static String PASSWORD_UPDATE_ERROR = "密码更新错误，请稍后重试";
    //更新错误
    public final static String INFO_UPDATE_ERROR = "更新失败，请稍后重试";
    //密码为空
    public final static String PASSWORD_IS_NULL = "密码不能为空";
    //有效密码
    public final static String PASSWORD_IS_INVALID = "请输入有效的密码";
    //不存在账号
    public final static String MOBILE_NUM_IS_ERROR = "手机号不存在";
    //账号为空
    public final static String ACCOUNT_IS_NULL = "账户不能为空";
    //手机号已绑定
    public final static String MOBILE_NUM_IS_SELF = "当前手机号已绑定，不必重新绑定";
    //身份证未绑定
    public final static String PROOFNUM_NOT_EXIST = "身份证号未绑定";

    //----计数服务----//
    public static final String NO_VALID_NUM_ERROR = "0100010";
    public static final String NO_VALID_NUM_MSG = "计数服务没有可用次数";

    //----free_question----//
    public final static String FREE_QUESTION_IS_NOT_RECEIVED = "该问题未被领取！";
    public final static String FREE_QUESTION_IS_RECEIVED = "该问题已被领取！";
    public final static String DONT_HAVE_THIS_QUESTION = "未查到该问题！";
    public final static String MASTER_ID_IS_NULL = "0100003";
    public final static String MASTER_ID_IS_NULL_MSG = "户主ID不能为空";
    /**
     * The paired message says users who passed real-name verification cannot change their name,
     * gender or birthday; these constants hold only the code and text for that case.
     */
    public final static String SYNCHRONIZED_ACCOUNT_CONNOT_CHANGE_INFO = "0100007";
    public final static String SYNCHRONIZED_ACCOUNT_CONNOT_CHANGE_INFO_MSG = "已通过实名认证的用户不能修改姓名、性别和生日";
    //体检报告
    public final static String NO_HEALTH_EXAMINATION_REPORT_CODE = "1010001";
    public final static String NO_HEALTH_EXAMINATION_REPORT_MSG = "未查询到体检报告！";
    //消息
    public final static String DONNOT_READ_AND_CANNOT_SEND_MESSAGE = "1010002";
    public final static String DONNOT_READ_AND_CANNOT_SEND_MESSAGE_MSG = "该用户还未读取最新消息，暂时无法发送消息";
    public final static String ADD_UP_TO_MAX = "0100001";
    public final static String ADD_UP_TO_MAX_MSG = "户主添加成员数量达到上限";
    public final static String INPUT_PARAM_CONNOT_NULL_1 = "0100004";
    public final static String INPUT_PARAM_CONNOT_NULL_MSG_1 = "账号、密码、户主ID不能为空";
    public final static String EXECT_PERSON = "0100005";
    public final static String EXECT_PERSON_MSG = "不可重复绑定此人到该户主";
    public final static String CHANGE_FAMILY_DEFAULT_ERROR = "0100002";
    public final static String CHANGE_FAMILY_DEFAULT_ERROR_MSG = "设置此人为默认失败";
    public final static String NOT_EXECT_FAMILY_RELATION = "0100008";
    public final static String NOT_EXECT_FAMILY_RELATION_MSG = "不存在这个家人关系";
    /**
     * From here down to DEVICE_BINDING_SUCCESS, both the failure and the success texts for device
     * binding and unbinding have no paired code constant.
     */
    public final static String USER_IS_ALLREADY_BINDING = "用户已经绑定过该设备，无需再次绑定！";
    public final static String DEVICE_IS_ALLREADY_BINDING_BY_OHTERUSER = "设备已被其他用户绑定，先解除当前绑定用户后再绑定！";
    public final static String DEVICE_IS_NOT_BINDING = "该设备未被绑定，无需解绑！";
    public final static String DEVICE_UNBINDING_SUCCESS = "该设备解绑成功！";
    public final static String DEVICE_BINDING_SUCCESS = "设备绑定成功！";

    //----D_HIS----//
    public static final String D_HIS_PRESCRIPT_SUBMIT_ERROR = "处方开立失败";
    public static final String D_REGIST_SUBMIT_ERROR = "挂号异常，请反馈给运营人员";

    /**
     * The D_HIS_TEMP and D_HIS_RELATION messages each name a single empty object or field, so a
     * caller can report exactly which value was missing.
     */
    public static final String D_HIS_TEMP_OBJECT_IS_NULL = "暂存信息对象为空";
    public static final String D_HIS_TEMP_DOCTOR_IS_NULL = "暂存信息DID为空";
    public static final String D_HIS_TEMP_PATIENT_IS_NULL = "暂存信息PID为空";
    public static final String D_HIS_TEMP_QUESTION_IS_NULL = "暂存信息QID为空";
    public static final String D_HIS_RELATION_OBJECT_IS_NULL = "问题挂号对象为空";
    public static final String D_HIS_RELATION_DOCTOR_IS_NULL = "问题挂号DID为空";
    public static final String D_HIS_RELATION_PATIENT_IS_NULL = "问题挂号PID为空";
    public static final String D_HIS_RELATION_QUESTION_IS_NULL = "问题挂号QID为空";
    public static final String D_HIS_RELATION_REGREID_IS_NULL = "问题挂号ID为空";
    public static final String D_PATIENT_DETAIL_IS_NULL = "未找到患者信息！";

    public static final String CONSULTAN_DONT_BELONG_TO_CLOUD_PLATFORM = "此顾问不属于云医院平台！";

    //----短信业务----//
    public static final String REPLY_COUNT_BEYOND_LIMITED = "已超过20条快捷短语限制，无法新建";
    public static final String SMS_VERTIFY_FAILED = "验证码错误，请重新输入";
    public static final String SMS_INTERVAL = "发送过于频繁，请稍候重试！";

    public static final String NAME_ACCOUNT_NOT_MATCH = "身份证号和姓名不匹配";
    public static final String MOBILE_NUM_IS_OCCUPIED = "此手机号已经存在其他同帐号";

    public static final String PASSWORD_NEWPWD_EQUALS_OLDPWD = "旧密码与新密码一致，请修改后输入";

    /**
     * The SERVICE_ group covers member, order, package, expiry and doctor lookups and defines
     * messages only; none of them has a code constant.
     */
    public static final String SERVICE_PERSON_INFO_NOT_FIND = "未找到会员基本信息";
    public static final String SERVICE_ORDER_INFO_NOT_FIND = "未找订单信息！";
    public static final String SERVICE_PACKAGE_NOT_FIND = "未找到该医生的服务套餐信息！";
    public static final String SERVICE_IS_NOT_FINISH = "您所购买的服务未到期！";
    public static final String SERVICE_DOCTOR_SERVICE_NOT_FIND = "医生暂未开通此服务！";
    public static final String SERVICE_DOCTOR_SERVICE_INFO_NOT_FIND = "未找服务介绍信息！";
    public static final String SERVICE_DOCTOR_NOT_FIND = "未找到医生信息！";
}

package cyvofen.com.im.entity;

/**
 * 聊天气泡类型
 *
 */
public enum MessageViewType {
    /**
     * Order fixes ordinal values; if ordinals are stored or used as view-type ids, add new
     * constants only at the end.
     */
    MESSAGE_VIEW_TYPE_SYSTEM, // 黄色气泡
    MESSAGE_VIEW_TYPE_TEXT_LEFT, // 医生文本消息
    MESSAGE_VIEW_TYPE_IMAGE_LEFT, // 医生图片消息
    MESSAGE_VIEW_TYPE_TEXT_RIGHT, // 患者文本消息
    MESSAGE_VIEW_TYPE_IMAGE_RIGHT, // 患者图片消息
    MESSAGE_VIEW_TYPE_DIAGNOSIS_RIGHT, // 患者左右滑动消息
    MESSAGE_VIEW_TYPE_VISIT_RIGHT, // 电话咨询
    MESSAGE_VIEW_TYPE_VISIT_LEFT, // 电话咨询医生告知
    MESSAGE_VIEW_TYPE_DIAGNOSIS_LEFT, // 医生开处方已开
    MESSAGE_VIEW_TYPE_AUDIO_LEFT, // 音频
    MESSAGE_VIEW_TYPE_AUDIO_RIGHT, // 音频（右侧）
    MESSAGE_VIEW_TYPE_HEALTH_PRESCRIPTION, // 健康处方
    MESSAGE_VIEW_TYPE_COMMENT, // 评价
    MESSAGE_VIEW_TYPE_REPORT, // 检测报告
    MESSAGE_VIEW_TYPE_REQUEST_PILL, //拍处方开药
    MESSAGE_VIEW_TYPE_LEAVE_MESSAGE, //申请退款留言
    MESSAGE_VIEW_TYPE_FREE_CONSULT, //免费咨询助理申请处方
    MESSAGE_VIEW_TYPE_FREE_CONSULT_NEW, //免费咨询助理申请处方
    /**
     * These two lack the MESSAGE_VIEW_TYPE_ prefix; match them by their exact names.
     */
    MESSAGE_IMAGE_TEXT,
    MESSAGE_VIDEO_CONSULT
}

/*
 * Push payload model naming the question, receiver and sender, plus codes for receiver category,
 * sending terminal and message type and a description. Apart from the int category, the codes are
 * kept as strings, so callers compare them as text.
 */
package cyvofen.com.im.entity;

/**
 * <p/>
 * 推送返回参数内容model
 *
 */
public class PushData {

    private String questionId; // 问题id
    private String receiverId; // 接收者Id
    private int pushTargetCategory; // 接收者的身份类型（1消费者、2医生、3运营、4医生助理） N
    private String senderId; // 发送者Id
    private String sendTerminal; // 发送终端, 1=系统消息；2=注册；3=预约问诊；4=患者终端；5=PC；6=医生终端；7=系统；8=公众号；
    private String senderName; // 发送者名称
    private String messageType; // 消息类型，4=系统消息；5=文本消息、6=语音消息、7=图片消息、8=文件消息、
    private String description; // 描述信息

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    /**
     * Returns 0 when no category was set, a value outside the listed 1–4.
     */
    public int getPushTargetCategory() {
        return pushTargetCategory;
    }

    public void setPushTargetCategory(int pushTargetCategory) {
        this.pushTargetCategory = pushTargetCategory;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    /**
     * Text code, so match it with strings such as "6" rather than int values.
     */
    public String getSendTerminal() {
        return sendTerminal;
    }

    public void setSendTerminal(String sendTerminal) {
        this.sendTerminal = sendTerminal;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    /**
     * Text code, so match it with "5" rather than 5 when checking for a text message.
     */
    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

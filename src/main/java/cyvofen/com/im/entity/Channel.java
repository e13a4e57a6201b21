/*
 * Channel summary with code, logo, name and latest message id, time and summary, plus a read flag
 * stored as the text "0" or "1" and exposed both raw and as a boolean.
 */
package cyvofen.com.im.entity;

/**
 * Channel.java
 * <p/>
 * 频道信息
 *
 */
public class Channel extends Result {
    private String channelCode;        // 频道编码 ,
    private String channelLogoUrl;     // 频道logo路径,
    private String channelName;        // 频道名称 ,
    private String messageMaxId;       // 频道内最大的消息id ,
    private String messageSendTime;    // 频道内最近一条的发送时间 ,
    private String messageSummary;     // 频道内最近一条消息概要摘要
    private String messageIsRead;      // 频道内消息是否已阅读，0：未阅读；1：已阅读

    public String getChannelCode() {
        return channelCode;
    }

    public String getChannelLogoUrl() {
        return channelLogoUrl;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getMessageMaxId() {
        return messageMaxId;
    }

    public String getMessageSendTime() {
        return messageSendTime;
    }

    public String getMessageSummary() {
        return messageSummary;
    }

    public String getMessageIsRead() {
        return messageIsRead;
    }

    /**
     * Stores true as "1" and false as "0", the values isMessageRead tests.
     */
    public void setMessageIsRead(boolean isRead) {
        messageIsRead = isRead ? "1" : "0";
    }

    /**
     * Only "1" counts as read; the field must be non-null, or equals throws NullPointerException.
     */
    public boolean isMessageRead() {
        return messageIsRead.equals("1");
    }
}

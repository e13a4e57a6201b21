/*
 * Holds, for one question id, the smallest and largest local message ids; both are long values
 * that stay 0 until their setters are called, and nothing here links one to the other.
 */
package cyvofen.com.im.entity;

/**
 * 问题对应的本地消息最小、最大id
 *
 */
public class MinMaxMessageId {
    private String questionId; // 问题id
    private long minMessageId; // 本地对应问题id的消息中最小id
    private long maxMessageId; // 本地对应问题id的消息中最大id

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public long getMinMessageId() {
        return minMessageId;
    }

    public void setMinMessageId(long minMessageId) {
        this.minMessageId = minMessageId;
    }

    public long getMaxMessageId() {
        return maxMessageId;
    }

    public void setMaxMessageId(long maxMessageId) {
        this.maxMessageId = maxMessageId;
    }

}

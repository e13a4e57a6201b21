/*
 * Model of one message-center message that doubles as a row of the local channel-message table
 * through its PersistenceColumn annotations. getContentJson parses the contentJson text lazily
 * into the nested ContentJson. The result is cached together with the text it came from, so a
 * changed contentJson is parsed again. Only some columns have getters, and only the read flag has
 * a setter.
 */
package cyvofen.com.im.messageCenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import cyvofen.com.im.sql.ChannelMessageSql;
import cyvofen.com.im.sql.annotation.PersistenceColumn;
import cyvofen.com.im.sql.annotation.PersistenceTable;

/**
 * 消息中心频道里的一条消息：服务端 getMessagesByChannelCode 的一项，也是本地 channel_message 表的一行。
 * contentJson 是描述跳转目标的 JSON 文本。
 */
@PersistenceTable(ChannelMessageSql.CHANNEL_MESSAGE_TABLE_NAME)
public class MessageItem {

    @PersistenceColumn(name = ChannelMessageSql.ID)
    private int id;

    @PersistenceColumn(name = ChannelMessageSql.CHANNEL_CODE)
    private String channelCode;

    @PersistenceColumn(name = ChannelMessageSql.TITLE)
    private String title;

    @PersistenceColumn(name = ChannelMessageSql.SUBTITLE)
    private String subTitle;

    @PersistenceColumn(name = ChannelMessageSql.CONTENT)
    private String content;

    @PersistenceColumn(name = ChannelMessageSql.ACTION_TYPE)
    private String actionType;

    // "1" 已读，"0" 未读
    @PersistenceColumn(name = ChannelMessageSql.IS_READ)
    private String isRead;

    @PersistenceColumn(name = ChannelMessageSql.RECEIVER_PHRCODE)
    private String receiverPhrcode;

    // 发送时间，毫秒数的文本
    @PersistenceColumn(name = ChannelMessageSql.SEND_TIME)
    private String sendTime;

    @PersistenceColumn(name = ChannelMessageSql.SENDER_HEADER_URL)
    private String senderHeaderUrl;

    @PersistenceColumn(name = ChannelMessageSql.SENDER_PERSON_NAME)
    private String senderPersonName;

    @PersistenceColumn(name = ChannelMessageSql.SENDER_PHRCODE)
    private String senderPhrcode;

    // "10" 带头像的卡片，"20" 纯文本卡片
    @PersistenceColumn(name = ChannelMessageSql.TEMPLET_TYPE)
    private String templetType;

    @PersistenceColumn(name = ChannelMessageSql.CONTENT_JSON)
    private String contentJson;

    /**
     * transient keeps both cache fields out of Gson and Java serialization.
     */
    private transient String parsedJson;
    private transient ContentJson parsedContentJson;

    public int getId() {
        return id;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public String getContent() {
        return content;
    }

    /**
     * Only the exact text "1" counts as read; "0", null or any other value reads as unread.
     */
    public boolean isRead() {
        return "1".equals(isRead);
    }

    /**
     * Takes the raw column text, so callers pass "1" or "0" rather than a boolean.
     */
    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getSenderHeaderUrl() {
        return senderHeaderUrl;
    }

    public String getSenderPersonName() {
        return senderPersonName;
    }

    public String getSenderPhrcode() {
        return senderPhrcode;
    }

    public String getTempletType() {
        return templetType;
    }

    /**
     * The parsed contentJson. Missing or malformed JSON gives an object whose fields are all empty.
     */
    public ContentJson getContentJson() {
        // Parses again when nothing is cached yet or when contentJson differs from the text last
        // parsed. TextUtils.equals treats two nulls as equal, so a null contentJson is handled
        // only once.
        if (parsedContentJson == null || !TextUtils.equals(parsedJson, contentJson)) {
            ContentJson parsed = null;
            if (!TextUtils.isEmpty(contentJson)) {
                try {
                    // Gson returns null for the text "null", and the fallback below turns that
                    // into an empty object.
                    parsed = new Gson().fromJson(contentJson, ContentJson.class);
                } catch (JsonParseException e) {
                    // Gson's JsonSyntaxException for bad text is a JsonParseException, so
                    // malformed JSON lands here rather than escaping.
                    parsed = null;
                }
            }
            // Recording the source text even on failure stops the same bad text from being parsed
            // on every call.
            parsedJson = contentJson;
            parsedContentJson = parsed == null ? new ContentJson() : parsed;
        }
        return parsedContentJson;
    }

    /**
     * 消息的跳转信息
     */
    public static class ContentJson {
        private String title;
        private String subtitle;
        private String content;
        // 跳转动作：DC 预约问诊，IM 问诊，BP 血压，GLU 血糖
        private String actionType;
        private String viewType;
        private String appointmentCode;
        /**
         * Gson matches fields by name here, so the JSON key must be exactly busi_iD.
         */
        private String busi_iD;
        private String prescriptionCode;
        /**
         * Booleans left out of the JSON stay false.
         */
        private boolean isPrescription;
        private boolean isSignCheck;
        private boolean isSignRemind;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getContent() {
            return content;
        }

        public String getActionType() {
            return actionType;
        }

        public String getViewType() {
            return viewType;
        }

        public String getAppointmentCode() {
            return appointmentCode;
        }

        public String getBusi_iD() {
            return busi_iD;
        }

        public String getPrescriptionCode() {
            return prescriptionCode;
        }

        public boolean isPrescription() {
            return isPrescription;
        }

        public boolean isSignCheck() {
            return isSignCheck;
        }

        public boolean isSignRemind() {
            return isSignRemind;
        }
    }
}

/*
 * Serves one chat message as server JSON, local table row and outgoing body. Gson fills and writes
 * the plain fields, and the PersistenceColumn names map fields to columns. Fields marked transient
 * are skipped by Gson's default rules, so local id, send millis, send status, local path and the
 * list flags never travel in JSON. isValid decides whether a message is kept, and getViewType
 * picks its bubble from category, type and sender side. Both rely on getStructType, which parses
 * STRUCT_TYPE content once per distinct text and caches the result. compareTo orders a
 * conversation oldest first.
 */
package cyvofen.com.im.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import cyvofen.com.im.sql.MessageSql;
import cyvofen.com.im.sql.annotation.PersistenceColumn;
import cyvofen.com.im.sql.annotation.PersistenceTable;

/**
 * 聊天消息：服务端消息列表的一项、发送消息的请求体、本地 message 表的一行。
 * <p>
 * pushTargetCategory 1 是本端（医生）发出的消息，2 是患者发来的消息。sendStatus：-1 发送中，0 已发送，
 * 1 发送失败。STRUCT_TYPE 消息的 content 是一段 JSON，由 {@link #getStructType()} 解析。
 */
@PersistenceTable(MessageSql.MESSAGE_TABLE_NAME)
public class Message implements Comparable<Message> {

    /**
     * Message types the chat can show.
     */
    private static final String TYPE_TEXT = "TEXT";
    private static final String TYPE_IMAGE = "IMAGE";
    private static final String TYPE_AUDIO = "AUDIO";
    private static final String TYPE_VIDEO = "VIDEO";
    private static final String TYPE_REFUND = "REFUND";
    private static final String TYPE_STRUCT = "STRUCT_TYPE";

    /**
     * A SYSTEM category puts a message of any type in the centered system bubble.
     */
    private static final String CATEGORY_SYSTEM = "SYSTEM";

    // 服务端消息 id
    @PersistenceColumn(name = MessageSql.SERVER_ID)
    private long id;

    // 本地 id：发送时间的毫秒数，本地列表按它排序
    @PersistenceColumn(name = MessageSql.LOCAL_ID)
    private transient long localId;

    /**
     * isValid rejects a message whose question id is null or empty.
     */
    @PersistenceColumn(name = MessageSql.QUESTION_ID)
    private String questionId;

    @PersistenceColumn(name = MessageSql.CHAT_CODE)
    private String chatCode;

    @PersistenceColumn(name = MessageSql.CONTENT)
    private String content;

    /**
     * Compared case-sensitively with the TYPE_ constants. Any other value makes isValid false and
     * sends getViewType to the system bubble.
     */
    @PersistenceColumn(name = MessageSql.MESSAGE_TYPE)
    private String messageType;

    @PersistenceColumn(name = MessageSql.MESSAGE_FORMAT)
    private String messageFormat;

    @PersistenceColumn(name = MessageSql.CATEGORY)
    private String messageCategory;

    @PersistenceColumn(name = MessageSql.MESSAGE_LEVEL)
    private String messageLevel;

    @PersistenceColumn(name = MessageSql.SENDER_ID)
    private String senderId;

    /**
     * Unlike its neighbours this field has no column annotation, so it has no place in the local
     * row mapping.
     */
    private String senderName;

    @PersistenceColumn(name = MessageSql.RECEIVER_ID)
    private String receiverId;

    // 0 未读，1 已读，2 本端发出
    @PersistenceColumn(name = MessageSql.IS_READ)
    private int isRead;

    @PersistenceColumn(name = MessageSql.IS_READ_DETAIL)
    private int isReadDetail;

    @PersistenceColumn(name = MessageSql.VISIBILITY)
    private int isSenderVisible;

    @PersistenceColumn(name = MessageSql.LOGICALLY_DELETED)
    private int isDelete;

    // 语音时长（秒）
    @PersistenceColumn(name = MessageSql.MEDIA_DURATION)
    private int mediaDuration;

    /**
     * Only the value 1 counts as sent by this side. The value 2 and any other value, including the
     * default 0 when JSON lacks the field, put text, image and audio bubbles on the left.
     */
    @PersistenceColumn(name = MessageSql.PUSH_TARGET_CATEGORY)
    private int pushTargetCategory;

    // 服务端的发送时间文本
    private String sendTime;

    /**
     * Transient, so Gson neither reads nor writes it. It has its own column, apart from the
     * sendTime text.
     */
    @PersistenceColumn(name = MessageSql.SEND_TIME)
    private transient long sendTimeMillis;

    @PersistenceColumn(name = MessageSql.OPT_TIME)
    private String optTime;

    /**
     * Because Gson skips transient fields, a message parsed from the server keeps the int default
     * 0, which is the sent state. Only code that sets it gets -1 or 1.
     */
    @PersistenceColumn(name = MessageSql.SEND_STATUS)
    private transient int sendStatus;

    // 发送者头像
    @SerializedName(value = "imageUrl", alternate = {"imgUrl"})
    @PersistenceColumn(name = MessageSql.IMG_URL)
    private String imgUrl;

    // 语音、图片在本机的文件
    @PersistenceColumn(name = MessageSql.LOCAL_PATH)
    private transient String localPath;

    // 图片、语音的内容，Base64
    private String mediaData;

    private String prescriptionCode;
    // 1 医生对患者，2 医生对医生
    private int bussinessType;
    /**
     * From here to sendTerminal the fields have setters but no getters and no column. Outside
     * reflection, such as Gson writing the request body, nothing in the class reads them.
     */
    private String appCode;
    private String createrCode;
    private String createrName;
    private String createTime;
    private String operatorCode;
    private String operatorName;
    private String readTime;
    private String readDetailTime;
    private int systemId;
    private String sendTerminal;

    // 列表显示状态
    private transient boolean audioPlaying;
    private transient boolean showTime;

    // content 解析出的结构化内容，随 content 变化重新解析
    private transient String parsedContent;
    /**
     * Before any call both caches are null, which equals null content. A message whose content is
     * still null therefore skips parsing and returns null.
     */
    private transient StructType structType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getChatCode() {
        return chatCode;
    }

    public void setChatCode(String chatCode) {
        this.chatCode = chatCode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageFormat() {
        return messageFormat;
    }

    public void setMessageFormat(String messageFormat) {
        this.messageFormat = messageFormat;
    }

    public void setMessageCategory(String messageCategory) {
        this.messageCategory = messageCategory;
    }

    public void setMessageLevel(String messageLevel) {
        this.messageLevel = messageLevel;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getIsReadDetail() {
        return isReadDetail;
    }

    public void setIsReadDetail(int isReadDetail) {
        this.isReadDetail = isReadDetail;
    }

    public void setIsSenderVisible(int isSenderVisible) {
        this.isSenderVisible = isSenderVisible;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getMediaDuration() {
        return mediaDuration;
    }

    public void setMediaDuration(int mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    public int getPushTargetCategory() {
        return pushTargetCategory;
    }

    public void setPushTargetCategory(int pushTargetCategory) {
        this.pushTargetCategory = pushTargetCategory;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public long getSendTimeMillis() {
        return sendTimeMillis;
    }

    public void setSendTimeMillis(long sendTimeMillis) {
        this.sendTimeMillis = sendTimeMillis;
    }

    public void setOptTime(String optTime) {
        this.optTime = optTime;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setMediaData(String mediaData) {
        this.mediaData = mediaData;
    }

    public String getPrescriptionCode() {
        return prescriptionCode;
    }

    public void setPrescriptionCode(String prescriptionCode) {
        this.prescriptionCode = prescriptionCode;
    }

    public void setBussinessType(int bussinessType) {
        this.bussinessType = bussinessType;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setCreaterCode(String createrCode) {
        this.createrCode = createrCode;
    }

    public void setCreaterName(String createrName) {
        this.createrName = createrName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public void setReadDetailTime(String readDetailTime) {
        this.readDetailTime = readDetailTime;
    }

    public void setSystemId(int systemId) {
        this.systemId = systemId;
    }

    public void setSendTerminal(String sendTerminal) {
        this.sendTerminal = sendTerminal;
    }

    public boolean isAudioPlaying() {
        return audioPlaying;
    }

    public void setAudioPlaying(boolean audioPlaying) {
        this.audioPlaying = audioPlaying;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    /**
     * 本端发出的消息（推送目标为患者）显示在右侧
     */
    private boolean isSentBySelf() {
        return 1 == pushTargetCategory;
    }

    /**
     * Messages made on this device only (video call and refund notes) are never sent to the
     * server.
     */
    public boolean isLocalMessage() {
        // The check looks at the type alone, so a VIDEO or REFUND message is local whatever its
        // category or push target.
        return TYPE_VIDEO.equals(messageType) || TYPE_REFUND.equals(messageType);
    }

    /**
     * A message can be stored and shown when it belongs to a question and has a type the chat
     * knows; a STRUCT_TYPE message also needs JSON content.
     */
    public boolean isValid() {
        // An empty question id fails as well as a null one. A null type must be caught here
        // because a switch on a null String throws NullPointerException.
        if (TextUtils.isEmpty(questionId) || null == messageType) {
            return false;
        }
        switch (messageType) {
            case TYPE_TEXT:
            case TYPE_IMAGE:
            case TYPE_AUDIO:
            case TYPE_VIDEO:
            case TYPE_REFUND:
                return true;
            case TYPE_STRUCT:
                // This parses the content on the spot, through the cache. Content such as hello or
                // broken JSON makes the message invalid, while {} passes with every struct field
                // null.
                return null != getStructType();
            default:
                return false;
        }
    }

    /**
     * The content of a STRUCT_TYPE message, or null when the content is not a JSON object.
     */
    public StructType getStructType() {
        // The cache key is the content text itself, so setContent with new text invalidates it and
        // equal text skips the parse. Repeated calls from isValid and getViewType therefore cost
        // one Gson run per distinct content.
        if (!TextUtils.equals(parsedContent, content)) {
            parsedContent = content;
            structType = null;
            // trim allows leading whitespace. Content that is a JSON array, number or plain string
            // is never handed to Gson and yields null.
            if (content != null && content.trim().startsWith("{")) {
                try {
                    // A new Gson is made for each parse. The SerializedName alternates on
                    // StructType let hasPic arrive as isHasPic and the icon as
                    // prescriptionIconUrl.
                    structType = new Gson().fromJson(content, StructType.class);
                } catch (JsonParseException e) {
                    structType = null;
                }
            }
        }
        return structType;
    }

    /**
     * 处方图标地址，取自结构化内容
     */
    public String getPrescriptionIconUrl() {
        StructType struct = getStructType();
        return struct == null ? null : struct.getPrescriptionIconUrl();
    }

    /**
     * 聊天气泡类型：系统消息（含本机的视频、退单提示）居中；文本、图片、语音按发送方分左右；
     * 结构化消息按内容的 type 选择卡片，未知 type 按系统消息显示原文。
     */
    public MessageViewType getViewType() {
        // Computed first because text, image and audio bubbles, and the prescription and recure
        // cards, pick left or right from it.
        boolean self = isSentBySelf();
        // Checked before the type, so a SYSTEM-category TEXT message is centered rather than put
        // in a side bubble.
        if (CATEGORY_SYSTEM.equals(messageCategory) || TYPE_VIDEO.equals(messageType)
                || TYPE_REFUND.equals(messageType)) {
            return MessageViewType.MESSAGE_VIEW_TYPE_SYSTEM;
        }
        if (TYPE_TEXT.equals(messageType)) {
            return self ? MessageViewType.MESSAGE_VIEW_TYPE_TEXT_RIGHT : MessageViewType.MESSAGE_VIEW_TYPE_TEXT_LEFT;
        }
        if (TYPE_IMAGE.equals(messageType)) {
            return self ? MessageViewType.MESSAGE_VIEW_TYPE_IMAGE_RIGHT : MessageViewType.MESSAGE_VIEW_TYPE_IMAGE_LEFT;
        }
        if (TYPE_AUDIO.equals(messageType)) {
            return self ? MessageViewType.MESSAGE_VIEW_TYPE_AUDIO_RIGHT : MessageViewType.MESSAGE_VIEW_TYPE_AUDIO_LEFT;
        }
        if (TYPE_STRUCT.equals(messageType)) {
            StructType struct = getStructType();
            // A struct that fails to parse, or parses without a type, falls through to the final
            // system return.
            String type = struct == null ? null : struct.getType();
            if (type != null) {
                // Cases are exact and case-sensitive, so Prescription would not match
                // prescription. Only prescription and recure depend on the sender's side; every
                // other card uses one layout for both sides.
                switch (type) {
                    case "prescription":
                        return self ? MessageViewType.MESSAGE_VIEW_TYPE_DIAGNOSIS_RIGHT : MessageViewType.MESSAGE_VIEW_TYPE_DIAGNOSIS_LEFT;
                    case "healthPrescription":
                        return MessageViewType.MESSAGE_VIEW_TYPE_HEALTH_PRESCRIPTION;
                    case "report":
                        return MessageViewType.MESSAGE_VIEW_TYPE_REPORT;
                    case "recure":
                        return self ? MessageViewType.MESSAGE_VIEW_TYPE_VISIT_RIGHT : MessageViewType.MESSAGE_VIEW_TYPE_VISIT_LEFT;
                    case "evaluation":
                    case "comment":
                        return MessageViewType.MESSAGE_VIEW_TYPE_COMMENT;
                    case "ONLINE_CONTINUE_RX":
                        return MessageViewType.MESSAGE_VIEW_TYPE_REQUEST_PILL;
                    case "LEAVE_MSG_CONSULT":
                        return MessageViewType.MESSAGE_VIEW_TYPE_LEAVE_MESSAGE;
                    case "FREE_CONSULT":
                        return MessageViewType.MESSAGE_VIEW_TYPE_FREE_CONSULT;
                    case "FREE_CONSULT_NEW":
                        return MessageViewType.MESSAGE_VIEW_TYPE_FREE_CONSULT_NEW;
                    case "IMAGE_TEXT_CONSULT":
                        return MessageViewType.MESSAGE_IMAGE_TEXT;
                    case "VIDEO_CONSULT":
                        return MessageViewType.MESSAGE_VIDEO_CONSULT;
                    default:
                        break;
                }
            }
        }
        // Reached by an unknown type, an unknown or missing struct type, or a null messageType,
        // which the equals calls above tolerate.
        return MessageViewType.MESSAGE_VIEW_TYPE_SYSTEM;
    }

    /**
     * Oldest first: by local id (the send time), then by server id.
     */
    @Override
    public int compareTo(Message another) {
        // Explicit comparison instead of subtracting keeps a long difference from overflowing the
        // int result. For example, localId 5 against 9 gives -1 whatever the server ids.
        if (localId != another.localId) {
            return localId < another.localId ? -1 : 1;
        }
        // Equal local ids fall back to the server id. With localId 1000 on both and ids 3 and 7
        // the result is -1; two messages with id 0 and the same millisecond compare as 0.
        return id < another.id ? -1 : (id == another.id ? 0 : 1);
    }

    /**
     * 结构化消息的内容：处方、健康处方、报告、复诊、评价、续方、咨询单等卡片
     */
    public static class StructType {
        /**
         * StructType has getters only, so its fields get values only from Gson. type chooses the
         * card in getViewType.
         */
        private String type;
        private String title;
        private String content;
        private String businessCode;
        private String url;
        // 续方药品种类数
        private int medKinds;
        @SerializedName(value = "hasPic", alternate = {"isHasPic"})
        private boolean hasPic;
        private int picCnt;
        @SerializedName(value = "presAbsoluteIconUrl", alternate = {"prescriptionIconUrl"})
        private String prescriptionIconUrl;
        // 评价星级与名称
        private int dimLevel;
        private String dimName;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getBusinessCode() {
            return businessCode;
        }

        public String getUrl() {
            return url;
        }

        public int getMedKinds() {
            return medKinds;
        }

        public boolean isHasPic() {
            return hasPic;
        }

        public int getPicCnt() {
            return picCnt;
        }

        public String getPrescriptionIconUrl() {
            return prescriptionIconUrl;
        }

        public int getDimLevel() {
            return dimLevel;
        }

        public String getDimName() {
            return dimName;
        }
    }
}

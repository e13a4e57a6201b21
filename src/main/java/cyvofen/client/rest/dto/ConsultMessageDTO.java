package cyvofen.client.rest.dto;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

/**
 * 每位患者最近的一条咨询消息（consult_message_info），以 consult_relation_code 唯一。
 */
@Entity(tableName = "consult_message_info", indices = {@Index(value = "consult_relation_code", unique = true)})
public class ConsultMessageDTO {
    @ColumnInfo(name = "owner_name")
    private String ownerName;
    @ColumnInfo(name = "consult_relation_code")
    private String consultRelationCode;
    @ColumnInfo(name = "sender_name")
    private String senderName;
    @ColumnInfo(name = "sender_code")
    private String senderCode;
    @ColumnInfo(name = "provider_name")
    private String providerName;
    @ColumnInfo(name = "message_content")
    private String messageContent;
    @ColumnInfo(name = "send_time")
    private String sendTime;
    @ColumnInfo(name = "provider_code")
    private String providerCode;
    @ColumnInfo(name = "message_type")
    private String messageType;
    @ColumnInfo(name = "message_id")
    private String messageId;
    @ColumnInfo(name = "owner_code")
    private String ownerCode;
    @ColumnInfo(name = "message_category")
    private String messageCategory;
    @ColumnInfo(name = "current_business_code")
    private String currentBusinessCode;
    @ColumnInfo(name = "is_read")
    private int isRead;//1 已读，0 未读
    @ColumnInfo(name = "portrait_url")
    private String portraitUrl;
    @ColumnInfo(name = "sex")
    private String sex;
    @PrimaryKey(autoGenerate = true)
    private int id;

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getConsultRelationCode() {
        return consultRelationCode;
    }

    public void setConsultRelationCode(String consultRelationCode) {
        this.consultRelationCode = consultRelationCode;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderCode() {
        return senderCode;
    }

    public void setSenderCode(String senderCode) {
        this.senderCode = senderCode;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public void setProviderCode(String providerCode) {
        this.providerCode = providerCode;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getOwnerCode() {
        return ownerCode;
    }

    public void setOwnerCode(String ownerCode) {
        this.ownerCode = ownerCode;
    }

    public String getMessageCategory() {
        return messageCategory;
    }

    public void setMessageCategory(String messageCategory) {
        this.messageCategory = messageCategory;
    }

    public String getCurrentBusinessCode() {
        return currentBusinessCode;
    }

    public void setCurrentBusinessCode(String currentBusinessCode) {
        this.currentBusinessCode = currentBusinessCode;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}

/*
 * Describes one chat message as a Room entity stored in the table chat_message. Each constructor
 * parameter maps to the column named in its ColumnInfo, the generated id is the primary key, and
 * the time fields marked Ignore stay out of the table. Only content, messageFormat, isReadDetail,
 * sendStatus and localId can change after construction.
 */
package cyvofen.client.rest.dto

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey

/**
 * As a data class, its equals, hashCode and copy use only the constructor columns. The id and the
 * time fields are left out, so copy() returns an instance whose id is back to 0.
 */
@Entity(tableName = "chat_message")
data class MessageDtO(
    @ColumnInfo(name = "question_id") val questionId: String?,
    @ColumnInfo(name = "image_url") val imageUrl: String?,
    @ColumnInfo(name = "media_duration") val mediaDuration: Int?,
    @ColumnInfo(name = "creater_name") val createrName: String?,
    @ColumnInfo(name = "message_category") val messageCategory: String?,
    @ColumnInfo(name = "outpatient_caregiver_Code") val outpatientCaregiverCode: String?,
    @ColumnInfo(name = "is_delete") val isDelete: Int?,
    @ColumnInfo(name = "creater_code") val createrCode: String?,
    @ColumnInfo(name = "receiver_id") val receiverId: String?,
    @ColumnInfo(name = "push_target_category") val pushTargetCategory: Int?,
    @ColumnInfo(name = "description") val description: String?,
    @ColumnInfo(name = "system_id") val systemId: Int?,
    @ColumnInfo(name = "chat_code") val chatCode: String?,
    @ColumnInfo(name = "operator_code") val operatorCode: String?,
    @ColumnInfo(name = "sender_id") val senderId: String?,
    @ColumnInfo(name = "message_type") val messageType: String?,
    @ColumnInfo(name = "content") var content: String?,
    @ColumnInfo(name = "valid_num") val validNum: Int?,
    @ColumnInfo(name = "senderName") val senderName: String?,
    @ColumnInfo(name = "message_format") var messageFormat: String?,
    @ColumnInfo(name = "operator_name") val operatorName: String?,
    @ColumnInfo(name = "is_sender_visible") val isSenderVisible: Int?,
    @ColumnInfo(name = "app_code") val appCode: String?,
    @ColumnInfo(name = "photo_url") val photoUrl: String?,
    @ColumnInfo(name = "full_path_content_url") val fullPathContentUrl: String?,
    @ColumnInfo(name = "is_read_detail") var isReadDetail: Int?,
    @ColumnInfo(name = "message_level") val messageLevel: String?,
    @ColumnInfo(name = "send_terminal") val sendTerminal: String?,
    @ColumnInfo(name = "prescription_code") val prescriptionCode: String?,
    @ColumnInfo(name = "is_read") val isRead: Int?,
    @ColumnInfo(name = "send_status") var sendStatus: Int?,
    @ColumnInfo(name = "local_id") var localId: Int?) {

    // With autoGenerate, an id of 0 counts as unset, so Room assigns a new key when the row is
    // inserted.
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    // Ignore keeps this field out of the table, so its value is not restored when a message is
    // loaded back from the database.
    @Ignore
    var sendTime: Time? = null
    @Ignore
    var readTime: Time? = null
        // The private setter means only code inside this class can assign readTime; other code can
        // only read it.
        private set
    @Ignore
    var createTime: Time? = null
    @Ignore
    var optTime: Time? = null
        private set
    @Ignore
    var readDetailTime: Time? = null
        // Like readTime and optTime, readDetailTime can only be set from inside this class and is
        // never stored.
        private set
}

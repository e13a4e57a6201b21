/*
 * Holds one question from an appointment consultation: the asker's and answerer's details, the
 * question text, when it was asked, business id and status, role flag and attached pictures.
 * Implements Parcelable so it can be passed between Android components. The Parcel constructor
 * reads fields back in the same order writeToParcel writes them.
 */
package cyvofen.com.im.entity

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

/**
 * 预约问诊提问问题的item
 */
data class AppointmentQuestionDetail(
        /** 回答问题员工编码 */
        var answerPersonCode:String = "",
        var answerPersonHeadPortrait:String = "",
        var answerPersonName:String = "",
        /** 问题内容 */
        var askContent:String = "",
        var askPersonAge:String = "",
        /** 提问人编码 */
        var askPersonCode:String = "",
        var askPersonGenderCode:String = "",
        var askPersonGenderName:String = "",
        var askPersonHeadPortrait:String = "",
        var askPersonName:String = "",
        var askPersonOrgName:String = "",
        /** 提问时间 */
        var askTime:Long = System.currentTimeMillis(),
        /** 业务id */
        var busiId:String = "",
        /** 业务状态 */
        var businessStatus:Int = 0,
        /** 预约问诊角色标识 */
        var roleType:Int = 0,
        /** 图片信息集合 */
        var picArr:ArrayList<AppointmentQuestionDetailPicture> = arrayListOf()
) :Parcelable{
    /**
     * Reads eleven strings, a long for askTime, a string, two ints, then the picture list built
     * with the picture type's CREATOR. This must mirror writeToParcel field for field, so adding
     * or moving a property means changing both places together.
     */
    constructor(source: Parcel) : this(
    source.readString(),
    source.readString(),
    source.readString(),
    source.readString(),
    source.readString(),
    source.readString(),
    source.readString(),
    source.readString(),
    source.readString(),
    source.readString(),
    source.readString(),
    source.readLong(),
    source.readString(),
    source.readInt(),
    source.readInt(),
    source.createTypedArrayList(AppointmentQuestionDetailPicture.CREATOR)
  )

  /**
   * No version marker is written, so this order is the whole format the Parcel constructor depends
   * on.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(answerPersonCode)
    dest.writeString(answerPersonHeadPortrait)
    dest.writeString(answerPersonName)
    dest.writeString(askContent)
    dest.writeString(askPersonAge)
    dest.writeString(askPersonCode)
    dest.writeString(askPersonGenderCode)
    dest.writeString(askPersonGenderName)
    dest.writeString(askPersonHeadPortrait)
    dest.writeString(askPersonName)
    dest.writeString(askPersonOrgName)
    dest.writeLong(askTime)
    dest.writeString(busiId)
    dest.writeInt(businessStatus)
    dest.writeInt(roleType)
    // Writes the list size, then each picture through its own writeToParcel. createTypedArrayList
    // on the read side expects exactly this.
    dest.writeTypedList(picArr)
  }

  /**
   * Returns 0 because no file descriptors are written.
   */
  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AppointmentQuestionDetail> = object : Parcelable.Creator<AppointmentQuestionDetail> {
      override fun createFromParcel(source: Parcel): AppointmentQuestionDetail {
        return AppointmentQuestionDetail(source)
      }

      // Returns an array of the requested size filled with nulls, for the framework to fill.
      override fun newArray(size: Int): Array<AppointmentQuestionDetail?> {
        return arrayOfNulls(size)
      }
    }
  }

}

/*
 * Holds one picture's original URL, compressed URL and list position, and lets it travel between
 * Android components in a Parcel. The Parcel constructor and writeToParcel must use the same field
 * order (picUrl, seq, thumbnailUrl), and CREATOR is what the platform calls to rebuild single
 * instances and arrays from that stream.
 */
package cyvofen.com.im.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 预约加号图片信息
 * @property picUrl 图片地址
 * @property thumbnailUrl 图片压缩路径
 * @property seq 图片在列表中的位置[0->N]
 */
data class AppointmentQuestionDetailPicture(
        var picUrl: String = ""
        , var seq: Int = 0
        , var thumbnailUrl: String = ""
) : Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. If either side were
     * reordered, picUrl and thumbnailUrl would be read into each other's places.
     */
    constructor(source: Parcel) : this(
            source.readString()
            , source.readInt()
            , source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(picUrl)
        writeInt(seq)
        writeString(thumbnailUrl)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppointmentQuestionDetailPicture> = object : Parcelable.Creator<AppointmentQuestionDetailPicture> {
            override fun createFromParcel(source: Parcel): AppointmentQuestionDetailPicture = AppointmentQuestionDetailPicture(source)
            override fun newArray(size: Int): Array<AppointmentQuestionDetailPicture?> = arrayOfNulls(size)
        }
    }
}

/*
 * Describes one bottom-menu button by its title, icon string, key, sort order and int icon id, and
 * lets it travel in a Parcel. The Parcel constructor reads three strings and then two ints,
 * matching writeToParcel, and CREATOR rebuilds items from that stream.
 */
package cyvofen.com.im.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Bottom Menu 每一项的bean
 * @property btnContent 按钮的标题
 * @property btnIcon 按钮图标
 * @property btnKey 按钮的key
 * @property btnSeq 按钮的排序
 * @property icon icon的id
 */
data class MenuItemEntity(
        var btnContent: String = ""

        , var btnIcon: String = ""

        , var btnKey: String = ""

        , var btnSeq: Int = 0

        , var icon: Int = 0
) : Parcelable {
    /**
     * The order must match writeToParcel. Because the three strings share a type, as do the two
     * ints, swapping any two of them would not fail; it would quietly put values in the wrong
     * fields.
     */
    constructor(source: Parcel) : this(
            source.readString()
            , source.readString()
            , source.readString()
            , source.readInt()
            , source.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(btnContent)
        writeString(btnIcon)
        writeString(btnKey)
        writeInt(btnSeq)
        writeInt(icon)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MenuItemEntity> = object : Parcelable.Creator<MenuItemEntity> {
            override fun createFromParcel(source: Parcel): MenuItemEntity = MenuItemEntity(source)
            override fun newArray(size: Int): Array<MenuItemEntity?> = arrayOfNulls(size)
        }
    }
}

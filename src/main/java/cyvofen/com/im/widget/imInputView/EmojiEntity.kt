/*
 * A Parcelable record for one emoji, holding its text, symbol, image file name and sort order, as
 * parsed from json.txt by Gson.
 */
package cyvofen.com.im.widget.imInputView

import android.os.Parcel
import android.os.Parcelable

data class EmojiEntity(val text:String = "",
                       val symbol: String ,
                       val image:String = "",
                       val order : Int = 0) : Parcelable {
    /**
     * Reads the fields in the exact order writeToParcel writes them; changing one order without
     * the other would swap values.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(text)
        writeString(symbol)
        writeString(image)
        writeInt(order)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmojiEntity> = object : Parcelable.Creator<EmojiEntity> {
            override fun createFromParcel(source: Parcel): EmojiEntity = EmojiEntity(source)
            override fun newArray(size: Int): Array<EmojiEntity?> = arrayOfNulls(size)
        }
    }
}

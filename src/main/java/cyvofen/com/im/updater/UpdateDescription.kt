/*
 * Holds one entry of update notes (content, index, title) and makes it Parcelable so it can travel
 * inside UpdateResult's bundle. writeToParcel and the Parcel constructor must use the same order:
 * content, index, title. Changing one side without the other misreads every field after the
 * change.
 */
package cyvofen.com.im.updater

import android.os.Parcel
import android.os.Parcelable

class UpdateDescription : Parcelable {
    val content: String
    val index: Int
    val title: String

    /**
     * A null parcel yields empty strings and index 0.
     */
    constructor(`in`: Parcel?) {
        content = `in`?.readString() ?: ""
        index = `in`?.readInt() ?: 0
        title = `in`?.readString() ?: ""
    }

    constructor(content: String, index: Int, title: String) {
        this.content = content
        this.index = index
        this.title = title
    }

    /**
     * A null destination writes nothing.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(content)
        dest?.writeInt(index)
        dest?.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateDescription> = object : Parcelable.Creator<UpdateDescription> {
            override fun createFromParcel(source: Parcel?): UpdateDescription {
                return UpdateDescription(source)
            }

            override fun newArray(size: Int): Array<UpdateDescription?> {
                return arrayOfNulls(size)
            }
        }
    }
}

package com.velnoza.photopicker.data

import android.os.Parcel
import android.os.Parcelable

/**
 * An album (name and cover path) in the album list, or a photo (file name and path) in an album's
 * grid, where isChecked marks it as chosen.
 */
class Album(val name: String?, val cover: String?) : Parcelable {

    var isChecked: Boolean = false

    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString()) {
        isChecked = parcel.readInt() != 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(cover)
        dest.writeInt(if (isChecked) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Album> {
            override fun createFromParcel(parcel: Parcel) = Album(parcel)

            override fun newArray(size: Int) = arrayOfNulls<Album>(size)
        }
    }
}

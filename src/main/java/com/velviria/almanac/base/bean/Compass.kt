package com.velviria.almanac.base.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A compass skin of the luopan page, as the server lists it: its key (tag), picture, kind and
 * order. It travels in the compass-change broadcast and is kept as the chosen theme.
 */
class Compass(
    val id: String? = null,
    val tag: String? = null,
    val img: String? = null,
    val title: String? = null,
    val type: String? = null,
    val sort: String? = null,
    val thumbnail: String? = null,
    val details: String? = null,
) : Parcelable {

    /** The server has an intro page for this skin (details "1"); set by [parse]. */
    @Transient
    var isHaveDetails = false

    fun parse() {
        isHaveDetails = details == "1"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        listOf(id, tag, img, title, type, sort, thumbnail, details).forEach { dest.writeString(it) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Compass> {
        override fun createFromParcel(source: Parcel): Compass = Compass(
            source.readString(), source.readString(), source.readString(),
            source.readString(), source.readString(), source.readString(),
            source.readString(), source.readString()
        )

        override fun newArray(size: Int): Array<Compass?> = arrayOfNulls(size)
    }
}

/*
 * Lists the two places a transition can read an image from and write it to: an ImageView's src
 * drawable or any view's background. Each constant is parcelled by its name and restored through
 * valueOf.
 */
package com.mivavik.fast.transition.item.image

import android.os.Parcel
import android.os.Parcelable

/**
 * Supported image view.
 */
enum class FastImageType : Parcelable {
    ImageViewSrc,
    Background;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class ParcelCreator : Parcelable.Creator<FastImageType> {
        override fun createFromParcel(source: Parcel): FastImageType {
            // Throws if the parcel holds null or a name that matches no constant.
            return valueOf(source.readString()!!)
        }

        override fun newArray(size: Int): Array<FastImageType?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FastImageType> = ParcelCreator()
    }
}

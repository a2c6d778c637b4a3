/*
 * Holds a bitmap snapshot of a view's image or background, plus an optional alpha that a
 * transition sets on each frame. Only the bitmap is parcelled and compared, so alpha is lost
 * across a parcel and is ignored by equals and hashCode.
 */
package com.mivavik.fast.transition.item.image

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap

/**
 * 仅支持ImageView与有background的类型.
 */
class FastImageValue(
    private val image: Bitmap?
) : Parcelable {
    /**
     * Null until setAlpha is called, including on values rebuilt from a parcel.
     */
    private var alpha: Int? = null

    /**
     * Captures the bitmap at construction, so the view must already show the look that should be
     * recorded.
     */
    constructor(type: FastImageType, view: View) : this(createBitmap(type, view))

    fun getImage() = image

    fun setAlpha(alpha: Int?) {
        this.alpha = alpha
    }

    fun getAlpha() = alpha

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator : Parcelable.Creator<FastImageValue> {
        override fun createFromParcel(source: Parcel): FastImageValue {
            return FastImageValue(source.readParcelable(FastImageValue::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<FastImageValue?> {
            return arrayOfNulls(size)
        }

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FastImageValue) return false
        if (image != other.image) return false
        return true
    }

    override fun hashCode(): Int {
        return image.hashCode()
    }

    override fun toString(): String {
        return "FastImageValue(image=$image)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(image, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FastImageValue> = ParcelCreator()

        private fun createBitmap(type: FastImageType, view: View): Bitmap? {
            var result: Bitmap? = null
            when (type) {
                FastImageType.ImageViewSrc -> {
                    // Null when the view is not an ImageView or has no drawable. toBitmap with
                    // default arguments renders the drawable at its intrinsic size.
                    result = (view as? ImageView)?.drawable?.toBitmap()
                }
                FastImageType.Background -> {
                    // A background drawable is rendered at the view's measured size, so both
                    // dimensions must be positive. An unmeasured view gives null.
                    if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                        result = view.background?.toBitmap(
                            view.measuredWidth,
                            view.measuredHeight
                        )
                    }
                }
            }
            return result
        }
    }
}

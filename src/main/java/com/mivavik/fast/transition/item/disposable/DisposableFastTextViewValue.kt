/*
 * Captures a text view's size, gravity, text styling, padding, margins, compound-image sizes,
 * bitmaps and parent-alignment flags, and writes them into a Parcel field by field so they can be
 * rebuilt on the other side. writeToParcel and createFromParcel must keep exactly the same field
 * order and encodings, because the Parcel carries no field names. A new field has to be added at
 * the same position in both methods.
 */
package com.mivavik.fast.transition.item.disposable

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

data class DisposableFastTextViewValue(
    val width: Int,
    val height: Int,
    val gravity: Int,
    val text: String,
    val textSize: Float,
    val textColor: Int,
    val paddingLeft: Int,
    val paddingTop: Int,
    val paddingRight: Int,
    val paddingBottom: Int,
    val marginLeft: Int,
    val marginTop: Int,
    val marginRight: Int,
    val marginBottom: Int,
    val isBold: Boolean,
    val leftImgWidth: Int,
    val leftImgHeight: Int,
    val topImgWidth: Int,
    val topImgHeight: Int,
    val rightImgWidth: Int,
    val rightImgHeight: Int,
    val bottomImgHeight: Int,
    val bottomImgWidth: Int,
    val drawablePadding: Int,
    val images: List<Bitmap?>,
    val alignParentLeft: Boolean,
    val alignParentTop: Boolean,
    val alignParentRight: Boolean,
    val alignParentBottom: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(width)
        out.writeInt(height)
        out.writeInt(gravity)
        out.writeString(text)
        out.writeFloat(textSize)
        out.writeInt(textColor)
        out.writeInt(paddingLeft)
        out.writeInt(paddingTop)
        out.writeInt(paddingRight)
        out.writeInt(paddingBottom)
        out.writeInt(marginLeft)
        out.writeInt(marginTop)
        out.writeInt(marginRight)
        out.writeInt(marginBottom)
        // Booleans travel as ints, 1 for true and 0 for false, and reading treats any non-zero
        // value as true.
        out.writeInt(if (isBold) 1 else 0)
        out.writeInt(leftImgWidth)
        out.writeInt(leftImgHeight)
        out.writeInt(topImgWidth)
        out.writeInt(topImgHeight)
        out.writeInt(rightImgWidth)
        out.writeInt(rightImgHeight)
        // The bottom image's height is written before its width, unlike the other images.
        // createFromParcel reads them in this same order, so the two sides must be changed
        // together.
        out.writeInt(bottomImgHeight)
        out.writeInt(bottomImgWidth)
        out.writeInt(drawablePadding)
        // The list size goes first so the reader knows how many bitmaps follow. A null entry is
        // written as a null marker and comes back as null, and an empty list writes only a 0.
        out.writeInt(images.size)
        images.forEach { out.writeParcelable(it, flags) }
        out.writeInt(if (alignParentLeft) 1 else 0)
        out.writeInt(if (alignParentTop) 1 else 0)
        out.writeInt(if (alignParentRight) 1 else 0)
        out.writeInt(if (alignParentBottom) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<DisposableFastTextViewValue> {
        override fun createFromParcel(parcel: Parcel): DisposableFastTextViewValue {
            val width = parcel.readInt()
            val height = parcel.readInt()
            val gravity = parcel.readInt()
            // text is non-null and is always written, so the assertion holds for a Parcel filled
            // by writeToParcel. A Parcel holding a null string at this position throws instead.
            val text = parcel.readString()!!
            val textSize = parcel.readFloat()
            val textColor = parcel.readInt()
            val paddingLeft = parcel.readInt()
            val paddingTop = parcel.readInt()
            val paddingRight = parcel.readInt()
            val paddingBottom = parcel.readInt()
            val marginLeft = parcel.readInt()
            val marginTop = parcel.readInt()
            val marginRight = parcel.readInt()
            val marginBottom = parcel.readInt()
            val isBold = parcel.readInt() != 0
            val leftImgWidth = parcel.readInt()
            val leftImgHeight = parcel.readInt()
            val topImgWidth = parcel.readInt()
            val topImgHeight = parcel.readInt()
            val rightImgWidth = parcel.readInt()
            val rightImgHeight = parcel.readInt()
            val bottomImgHeight = parcel.readInt()
            val bottomImgWidth = parcel.readInt()
            val drawablePadding = parcel.readInt()
            val imagesSize = parcel.readInt()
            // Reads exactly imagesSize entries and resolves Bitmap through this class's class
            // loader. With a size of 3 the loop runs for i = 0, 1 and 2, which leaves the Parcel
            // positioned at the first alignment flag.
            val images = arrayListOf<Bitmap?>().apply {
                for (i in 0 until imagesSize) {
                    add(parcel.readParcelable(DisposableFastTextViewValue::class.java.classLoader))
                }
            }
            val alignParentLeft = parcel.readInt() != 0
            val alignParentTop = parcel.readInt() != 0
            val alignParentRight = parcel.readInt() != 0
            val alignParentBottom = parcel.readInt() != 0
            return DisposableFastTextViewValue(
                width, height, gravity, text, textSize, textColor, paddingLeft, paddingTop,
                paddingRight, paddingBottom, marginLeft, marginTop, marginRight, marginBottom,
                isBold, leftImgWidth, leftImgHeight, topImgWidth, topImgHeight, rightImgWidth,
                rightImgHeight, bottomImgHeight, bottomImgWidth, drawablePadding, images,
                alignParentLeft, alignParentTop, alignParentRight, alignParentBottom
            )
        }

        override fun newArray(size: Int): Array<DisposableFastTextViewValue?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a colour as four separate channel ints so colours can be subtracted channel by channel and
 * sent through a Parcel. The argb constructor splits a packed int into channels, and toArgb packs
 * them back.
 */
package com.mivavik.fast.transition.item

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

data class FastColorValue(
    val red: Int,
    val blue: Int,
    val green: Int,
    val alpha: Int
) : Parcelable {

    constructor(argb: Int) : this(
        Color.red(argb),
        Color.blue(argb),
        Color.green(argb),
        Color.alpha(argb)
    )

    fun toArgb() = Color.argb(alpha, red, green, blue)

    /**
     * Channel-wise difference, which can be negative: (255,0,0,255) minus (0,0,0,255) gives red
     * 255, blue 0, green 0 and alpha 0.
     */
    operator fun minus(target: FastColorValue): FastColorValue {
        return FastColorValue(
            red - target.red,
            blue - target.blue,
            green - target.green,
            alpha - target.alpha
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Written in red, blue, green, alpha order, the same order in which createFromParcel reads
     * them back into the constructor.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(red)
        out.writeInt(blue)
        out.writeInt(green)
        out.writeInt(alpha)
    }

    companion object CREATOR : Parcelable.Creator<FastColorValue> {
        override fun createFromParcel(parcel: Parcel): FastColorValue {
            return FastColorValue(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<FastColorValue?> {
            return arrayOfNulls(size)
        }
    }
}

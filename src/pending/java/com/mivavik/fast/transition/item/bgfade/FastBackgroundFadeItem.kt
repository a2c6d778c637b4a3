/*
 * Parcelable item that describes a background fade. It stores a background resource and a
 * direction flag and turns them into a FastBackgroundFadeCalculator for forward or reverse
 * playback.
 */
package com.mivavik.fast.transition.item.bgfade

import android.os.Parcel
import android.os.Parcelable
import com.mivavik.fast.transition.item.FastTransitionItem

data class FastBackgroundFadeItem(
    private val backgroundRes: Int,
    private val showToHide: Boolean
) : FastTransitionItem() {

    override fun isFadeSupported() = true

    override fun describeContents(): Int {
        return 0
    }

    override fun createCalculator(
        reverse: Boolean,
        value: Float?
    ): FastBackgroundFadeCalculator {
        // Without showToHide the alpha runs from 255 to 0, and with it from 0 to 255. reverse
        // swaps the two ends, so showToHide with reverse runs from 255 to 0 again. value is
        // ignored.
        var alphaStart = 255f
        var alphaEnd = 0f
        if (showToHide) {
            alphaStart = 0f
            alphaEnd = 255f
        }

        return if (reverse) {
            FastBackgroundFadeCalculator(backgroundRes, alphaEnd, alphaStart)
        } else {
            FastBackgroundFadeCalculator(backgroundRes, alphaStart, alphaEnd)
        }
    }

    /**
     * Only backgroundRes and showToHide are written, as an int and a 1-or-0 flag, in the order
     * createFromParcel reads them.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(backgroundRes)
        out.writeInt(if (showToHide) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FastBackgroundFadeItem> {
        override fun createFromParcel(parcel: Parcel): FastBackgroundFadeItem {
            return FastBackgroundFadeItem(
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FastBackgroundFadeItem?> {
            return arrayOfNulls(size)
        }
    }
}

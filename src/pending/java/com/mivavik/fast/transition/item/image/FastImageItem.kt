/*
 * Describes an image cross-fade for one view. The start snapshot is parcelled with the item, and
 * the end snapshot is taken from the target view in applyViewState. createCalculator hands both to
 * FastImageCalculator, so applyViewState must run first and startValue must be non-null, or the !!
 * checks throw.
 */
package com.mivavik.fast.transition.item.image

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.mivavik.fast.transition.item.FastTransitionItem

/**
 * Image transition item
 *
 * @property setAlphaToChild layout做转场不支持渐变, 因此需要手动将它的子view透明度也做渐变
 */
class FastImageItem(
    private val type: FastImageType,
    private val startValue: FastImageValue?,
    private val setAlphaToChild: Boolean
) : FastTransitionItem() {
    /**
     * Not parcelled and not part of equals or hashCode. It is set only by applyViewState.
     */
    private var endValue: FastImageValue? = null

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A fade runs only when both snapshots exist and compare unequal by image.
     */
    override fun isFadeSupported(): Boolean =
        startValue != endValue && startValue != null && endValue != null

    override fun applyViewState(reverse: Boolean, view: View, fraction: Float?) {
        endValue = FastImageValue(type, view)
    }

    /**
     * Reverse passes startValue as the calculator's start. Forward swaps the two, so the
     * calculator begins from the end snapshot.
     */
    override fun createCalculator(reverse: Boolean, fraction: Float?): FastImageCalculator {
        return if (reverse) {
            FastImageCalculator(type, startValue!!, endValue!!, setAlphaToChild, reverse)
        } else {
            FastImageCalculator(type, endValue!!, startValue!!, setAlphaToChild, reverse)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FastImageItem) return false
        if (type != other.type) return false
        if (startValue != other.startValue) return false
        if (setAlphaToChild != other.setAlphaToChild) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (startValue?.hashCode() ?: 0)
        result = 31 * result + (if (setAlphaToChild) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "FastImageItem(type=$type, start=$startValue, isSetAlphaToChild=$setAlphaToChild)"
    }

    /**
     * Writes the type name, then a 1 or 0 flag with the optional start value, then setAlphaToChild
     * as 1 or 0. createFromParcel reads them in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        type.writeToParcel(dest, flags)
        startValue?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeInt(if (setAlphaToChild) 1 else 0)
    }

    class ParcelCreator : Parcelable.Creator<FastImageItem> {
        override fun createFromParcel(source: Parcel): FastImageItem {
            return FastImageItem(
                FastImageType.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else FastImageValue.CREATOR.createFromParcel(source),
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FastImageItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FastImageItem> = ParcelCreator()
    }
}

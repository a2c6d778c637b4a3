/*
 * Records a toggle ImageView's start value and, once a view is handed to applyViewState, that
 * view's current end value, then builds a calculator that runs between them in either direction.
 * Only the start value takes part in equality, hashing, text and parcelling. After unparcelling,
 * the end value must be captured again before createCalculator is called.
 */
package com.mivavik.fast.transition.item.toggleimage

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import com.mivavik.fast.transition.item.FastTransitionItem

class FastToggleImageViewItem(
        private var start: FastToggleImageViewValue? = null,
) : FastTransitionItem() {
    /**
     * Filled only by applyViewState; null until then.
     */
    private var end: FastToggleImageViewValue? = null

    override fun isFadeSupported(): Boolean =
        start != end && start != null && end != null

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is FastToggleImageViewItem -> when {
                start != other.start -> false
                else -> true
            }
            else -> false
        }
    }

    /**
     * Views that are not ImageViews leave end unchanged.
     */
    override fun applyViewState(forward: Boolean, view: View, fraction: Float?) {
        if (view is ImageView) {
            end = FastToggleImageViewValue(view)
        }
    }

    /**
     * Both values must be set by now, or the non-null assertions throw; backward runs swap start
     * and end.
     */
    override fun createCalculator(forward: Boolean, fraction: Float?): FastToggleImageViewCalculator {
        return when {
            forward -> FastToggleImageViewCalculator(start!!, end!!)
            else -> FastToggleImageViewCalculator(end!!, start!!)
        }
    }

    override fun hashCode(): Int {
        return start?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "FastToggleImageViewItem(start=$start)"
    }

    /**
     * Writes 1 and then the value, or 0 alone when start is null; createFromParcel reads this in
     * the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        when (val start = start) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                start.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FastToggleImageViewItem> = ItemCreator()
    }

    class ItemCreator : Parcelable.Creator<FastToggleImageViewItem> {
        override fun createFromParcel(parcel: Parcel): FastToggleImageViewItem {
            return FastToggleImageViewItem(
                    when (parcel.readInt()) {
                        0 -> null
                        else -> FastToggleImageViewValue.CREATOR.createFromParcel(parcel)
                    },
            )
        }

        override fun newArray(size: Int): Array<FastToggleImageViewItem?> {
            return arrayOfNulls(size)
        }
    }
}

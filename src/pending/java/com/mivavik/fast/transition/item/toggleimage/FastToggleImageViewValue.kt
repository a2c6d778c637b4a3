/*
 * Captures an ImageView's selection state and its normal and selected icon resources, and picks
 * the icon for a given state. It can be read straight from a view or rebuilt from a parcel, and
 * equality and hashing cover all three fields. Each nullable field is parcelled as a presence flag
 * followed by its value.
 */
package com.mivavik.fast.transition.item.toggleimage

import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView

class FastToggleImageViewValue(
        val isSelect: Boolean?,
        private var normalIcon: Int?,
        private var selectIcon: Int?,
) : Parcelable {


    /**
     * Takes the selection state from FastToggleImageViewHelper and falls back to the view's own
     * isSelected when that gives null.
     */
    constructor(imageView: ImageView)
            : this(
            isSelect = FastToggleImageViewHelper.getSelectState(imageView) ?: imageView.isSelected,
            normalIcon = FastToggleImageViewHelper.getNormalIcon(imageView),
            selectIcon = FastToggleImageViewHelper.getSelectIcon(imageView),
    )

    /**
     * Example: with normalIcon 3 and selectIcon 5, true gives 5, false gives 3 and null gives
     * null; with only selectIcon 5 set, every state gives 5.
     */
    fun iconFor(isSelect: Boolean?): Int? {
        return when {
            // Without both icons, fall back to whichever one is set
            selectIcon == null || normalIcon == null -> selectIcon ?: normalIcon
            // Reached only when both icons exist.
            isSelect == null -> null
            isSelect -> selectIcon
            else -> normalIcon
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is FastToggleImageViewValue -> when {
                isSelect != other.isSelect -> false
                normalIcon != other.normalIcon -> false
                selectIcon != other.selectIcon -> false
                else -> true
            }
            else -> false
        }
    }

    /**
     * Standard 31-multiplier combination that counts a null field as 0, consistent with equals.
     */
    override fun hashCode(): Int {
        var result = isSelect?.hashCode() ?: 0
        result = 31 * result + (normalIcon?.hashCode() ?: 0)
        result = 31 * result + (selectIcon?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FastToggleImageViewValue(isSelect=$isSelect, normalIcon=$normalIcon, selectIcon=$selectIcon)"
    }

    /**
     * Fields go out in declaration order, and the Boolean is written as 1 or 0 after its flag.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        when (val selected = isSelect) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(if (selected) 1 else 0)
            }
        }
        when (val icon = normalIcon) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(icon)
            }
        }
        when (val icon = selectIcon) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                out.writeInt(icon)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FastToggleImageViewValue> = ValueCreator()
    }

    class ValueCreator : Parcelable.Creator<FastToggleImageViewValue> {
        /**
         * Reads in the same order writeToParcel writes; any nonzero flag means the value follows.
         */
        override fun createFromParcel(parcel: Parcel): FastToggleImageViewValue {
            return FastToggleImageViewValue(
                    isSelect = when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt() != 0
                    },
                    normalIcon = when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt()
                    },
                    selectIcon = when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readInt()
                    },
            )
        }

        override fun newArray(size: Int): Array<FastToggleImageViewValue?> {
            return arrayOfNulls(size)
        }
    }
}

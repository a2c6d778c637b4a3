/*
 * Adds a one-off FastTextView to the target activity's layout, built from a parcelled description,
 * and fades it in or out during the transition. onPrepare takes the first child of the content
 * frame. If that child is a ConstraintLayout and the shared FastTransitionConfig has no disposable
 * view yet, it builds the text view, places it with the stored size, margins and parent
 * constraints, and records it in the config. createCalculator supplies the alpha calculator for
 * the fade. When parcelled, a presence flag is written before the optional value.
 */
package com.mivavik.fast.transition.item.disposable

import android.app.Activity
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Parcel
import android.os.Parcelable
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.mivavik.fast.transition.FastTransitionConfig
import com.mivavik.fast.transition.item.FastTransitionItem
import com.mivavik.fast.transition.item.simple.FastSimpleCalculator
import com.mivavik.fast.transition.item.simple.FastSimpleType
import com.mivavik.fast.view.FastTextView

class FastDisposableFastTextViewItem(
    private val value: DisposableFastTextViewValue? = null
) : FastTransitionItem() {
    /**
     * Without a value, onPrepare adds nothing, so there is nothing to fade.
     */
    override fun isFadeSupported(): Boolean {
        return value != null
    }

    /**
     * Forward fades alpha from 0 to 1 and reverse from 1 to 0. The enabled state comes from the
     * inherited isEnabled.
     */
    override fun createCalculator(reverse: Boolean, fraction: Float?): FastSimpleCalculator {
        return if (reverse) {
            FastSimpleCalculator(FastSimpleType.Alpha, 1f, 0f, isEnabled)
        } else {
            FastSimpleCalculator(FastSimpleType.Alpha, 0f, 1f, isEnabled)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun onPrepare(activity: Activity, transitionConfig: FastTransitionConfig) {
        val contentViewParent: ViewGroup =
            activity.findViewById(android.R.id.content)
        val contentView = contentViewParent.getChildAt(0)
        // Only one disposable view is kept per config. If one is already set, this item adds
        // nothing.
        if (transitionConfig.getDisposableView() != null) return
        // getChildAt(0) is null when the content frame is empty, and null also fails this check,
        // so nothing is added.
        if (contentView !is ConstraintLayout) return
        val value = this.value ?: return
        val newView = FastTextView(activity, null)
        newView.gravity = value.getGravity()
        newView.text = value.getText()
        newView.textSize = value.getTextSize()
        newView.setTextColor(value.getTextColor())
        newView.setPadding(
            value.getPaddingLeft(),
            value.getPaddingTop(),
            value.getPaddingRight(),
            value.getPaddingBottom()
        )
        // Only bold or normal style is carried, and the default typeface is used for both.
        newView.typeface = Typeface.defaultFromStyle(if (value.isBold()) Typeface.BOLD else Typeface.NORMAL)
        newView.leftImageWidth = value.getLeftImgWidth()
        newView.leftImageHeight = value.getLeftImgHeight()
        newView.topImageWidth = value.getTopImgWidth()
        newView.topImageHeight = value.getTopImgHeight()
        newView.rightImageWidth = value.getRightImgWidth()
        newView.rightImageHeight = value.getRightImgHeight()
        newView.bottomImageWidth = value.getBottomImgWidth()
        newView.bottomImageHeight = value.getBottomImgHeight()
        newView.compoundDrawablePadding = value.getDrawablePadding()
        // Image slots 0 to 3 map to left, top, right and bottom. getOrNull lets the list be
        // shorter than four, and null entries are skipped.
        if (value.getImages().getOrNull(0) != null) {
            newView.setImage(FastTextView.ImageDirection.Left, BitmapDrawable(activity.resources, value.getImages()[0]))
        }
        if (value.getImages().getOrNull(1) != null) {
            newView.setImage(FastTextView.ImageDirection.Top, BitmapDrawable(activity.resources, value.getImages()[1]))
        }
        if (value.getImages().getOrNull(2) != null) {
            newView.setImage(FastTextView.ImageDirection.Right, BitmapDrawable(activity.resources, value.getImages()[2]))
        }
        if (value.getImages().getOrNull(3) != null) {
            newView.setImage(FastTextView.ImageDirection.Bottom, BitmapDrawable(activity.resources, value.getImages()[3]))
        }
        contentView.addView(
            newView,
            ConstraintLayout.LayoutParams(
                value.getWidth(),
                value.getHeight()
            ).apply {
                setMargins(
                    value.getMarginLeft(),
                    value.getMarginTop(),
                    value.getMarginRight(),
                    value.getMarginBottom()
                )
                // Each parent edge is constrained only when its flag is set, so with no flags the
                // view gets no constraints.
                if (value.isAlignParentLeft()) {
                    leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                }
                if (value.isAlignParentTop()) {
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                }
                if (value.isAlignParentRight()) {
                    rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                }
                if (value.isAlignParentBottom()) {
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }
        )
        // Recording the view makes later onPrepare calls on this config return at the disposable
        // check.
        transitionConfig.setDisposableView(newView)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FastDisposableFastTextViewItem) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        // hashCode of a null value is 0, which stays consistent with equals, since equals compares
        // only value.
        return value.hashCode()
    }

    override fun toString(): String {
        return "FastDisposableFastTextViewItem(value=$value)"
    }

    /**
     * A 1 or 0 flag precedes the optional value. ParcelCreator reads the flag first, so the two
     * orders must stay in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        value?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    class ParcelCreator : Parcelable.Creator<FastDisposableFastTextViewItem> {
        override fun createFromParcel(source: Parcel): FastDisposableFastTextViewItem {
            return FastDisposableFastTextViewItem(
                if (source.readInt() == 0) null else DisposableFastTextViewValue.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<FastDisposableFastTextViewItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FastDisposableFastTextViewItem> = ParcelCreator()
    }
}

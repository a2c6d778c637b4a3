/*
 * Steps an ImageView's toggle state in a transition: it uses the start value below the halfway
 * fraction and the end value from it on.
 */
package com.mivavik.fast.transition.item.toggleimage

import android.widget.ImageView
import calculator.FastCalculator

class FastToggleImageViewCalculator(_first: FastToggleImageViewValue, _last: FastToggleImageViewValue) : FastCalculator<FastToggleImageViewValue, ImageView>(ImageView::class, _first, _last) {
    private val differ by lazy {
        end()
    }

    override fun valueAt(fraction: Float): FastToggleImageViewValue? {
        return when {
            fraction >= 0.5f -> end()
            else -> start()
        }
    }

    /**
     * Does nothing when the value has no selection state; otherwise it sets the selection first,
     * then the icon that matches it.
     */
    override fun applyToView(view: ImageView, fraction: Float, value: FastToggleImageViewValue) {
        value.isSelect?.let {
            view.isSelected = it
            value.iconFor(value.isSelect)?.let { icon -> view.setImageResource(icon) }
        }
    }
}

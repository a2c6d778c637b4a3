/*
 * Numbers each wheel row as minValue plus its index.
 */
package oms.mmc.widget.wheel

import android.content.Context

/** The whole numbers from a minimum to a maximum, both included. */
open class NumericWheelAdapter @JvmOverloads constructor(
    context: Context,
    private var minValue: Int = 0,
    private var maxValue: Int = 9,
) : WheelTextAdapter(context) {

    open fun setMinValue(minValue: Int) {
        this.minValue = minValue
        notifyDataChangedEvent()
    }

    open fun setMaxValue(maxValue: Int) {
        this.maxValue = maxValue
        notifyDataChangedEvent()
    }

    /**
     * Both ends count: min 1 and max 12 give 12 items. If max is below min the count is zero or
     * less, and WheelView then draws nothing and ignores setting the current item.
     */
    override fun getItemsCount(): Int = maxValue - minValue + 1

    public override fun getItemText(index: Int): CharSequence? =
        if (index in 0 until getItemsCount()) (minValue + index).toString() else null
}

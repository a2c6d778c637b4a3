/*
 * Supplies a wheel with numbers from minValue to maxValue, 0 to 59 by default. Values under 10 are
 * zero-padded to two digits, and every label is centered, bold and 28dp.
 */
package ui.wheel

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import oms.mmc.widget.wheel.AbstractWheelTextAdapter

/**
 * 双位数字选择器
 */
class NumberWheelAdapter(context: Context) : AbstractWheelTextAdapter(context) {
    private var minValue = 0
    private var maxValue = 59

    override fun getItemsCount(): Int {
        // Both ends are included: 0..59 gives 60 items.
        return maxValue - minValue + 1
    }

    override fun configureTextView(view: TextView?) {
        view?.setTextColor(getTextColor())
        view?.gravity = Gravity.CENTER
        view?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 0x1c.toFloat())
        view?.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
    }

    override fun getItemText(position: Int): CharSequence? {
        return if (position >= 0 && position < getItemsCount()) {
            val item = minValue + position
            // Values under 10 get a leading zero, so 7 shows as "07" and 12 as "12".
            if (item < 10) "0$item" else item.toString()
        } else {
            null
        }
    }

    fun setMaxValue(value: Int) {
        // Both events are fired so the wheel recounts its items and redraws them after the range
        // changes.
        this.maxValue = value
        notifyDataChangedEvent()
        notifyDataInvalidatedEvent()
    }
}

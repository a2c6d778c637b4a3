/*
 * Wheel adapter listing consecutive integers from minValue to maxValue inclusive, each shown with
 * the unit suffix and zero-padded to two digits; the defaults give 0 to 59, and changing either
 * bound notifies the wheel.
 */
package app.wheel

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import com.velviria.almanac.base.ext.dp2px
import oms.mmc.widget.wheel.WheelTextAdapter

open class NumberWheelAdapter(
    context: Context,
    private val unit: String
) : WheelTextAdapter(context) {

    private var minValue: Int = 0
    private var maxValue: Int = 59

    fun setMaxValue(maxValue: Int) {
        this.maxValue = maxValue
        // Fires both changed and invalidated events, while setMinValue fires only the changed
        // event.
        notifyDataChangedEvent()
        notifyDataInvalidatedEvent()
    }

    fun setMinValue(minValue: Int) {
        this.minValue = minValue
        notifyDataChangedEvent()
    }

    /**
     * Inclusive count: 0 to 59 gives 60; if maxValue is below minValue the count is zero or
     * negative.
     */
    override fun getItemsCount() = maxValue - minValue + 1

    override fun configureTextView(view: TextView?) {
        view?.setTextColor(Color.parseColor("#545454"))
        view?.setPadding(0, dp2px(8f), 0, dp2px(8f))
        view?.gravity = Gravity.CENTER
        view?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
    }

    override fun getItemText(index: Int): CharSequence? {
        // Out-of-range indexes return null instead of a text.
        if (index < 0 || index >= getItemsCount()) {
            return null
        }
        val value = minValue + index
        // Values under 10 get a leading zero: with minValue 0 and unit "m", index 7 gives "07m",
        // index 12 gives "12m".
        return if (value < 10) "0$value$unit" else "$value$unit"
    }

}

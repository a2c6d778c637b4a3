/*
 * Wheel adapter that shows a list of strings as given, with the same text styling as
 * NumberWheelAdapter; replacing the list notifies the wheel.
 */
package app.wheel

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import com.velviria.almanac.base.ext.dp2px
import oms.mmc.widget.wheel.WheelTextAdapter

class TextWheelAdapter(context: Context) : WheelTextAdapter(context) {

    var items: List<String> = ArrayList()
        /**
         * JvmName keeps this setter from clashing on the JVM with setItems below; both paths fire
         * changed and invalidated events.
         */
        @JvmName("itemsValue") set(value) {
            field = value
            notifyDataChangedEvent()
            notifyDataInvalidatedEvent()
        }

    fun setItems(items: List<String>) {
        this.items = items
    }

    /**
     * An empty list gives zero items.
     */
    override fun getItemsCount() = items.size

    override fun configureTextView(view: TextView?) {
        view?.setTextColor(Color.parseColor("#545454"))
        view?.setPadding(0, dp2px(8f), 0, dp2px(8f))
        view?.gravity = Gravity.CENTER
        view?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
    }

    override fun getItemText(index: Int): CharSequence? {
        // No bounds check, unlike NumberWheelAdapter; an index outside items throws.
        return items[index]
    }
}

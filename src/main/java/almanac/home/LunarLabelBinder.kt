/*
 * Binds one direction label in the lunar card's nested grid. LunarDayBinder builds LunarLabel
 * values, and bindView copies each field into the matching variable of the data-binding layout.
 */
package almanac.home

import android.view.LayoutInflater
import android.view.ViewGroup
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockLunarLabelBinding

/**
 * 方位标签
 */
class LunarLabelBinder : ViewBindingAdapter2<LunarLabelBinder.LunarLabel, CalendarBlockLunarLabelBinding>() {
    /**
     * 标签数据
     */
    data class LunarLabel(
            val labelColor: Int,
            val labelText: String,
            val text: String )

    /**
     * The layout's bindings render the color, title and direction text.
     */
    override fun bindView(binding: CalendarBlockLunarLabelBinding, item: LunarLabel, holder: RecyclerHolder) {
        binding.labelColor = item.labelColor
        binding.labelText = item.labelText
        binding.text = item.text
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CalendarBlockLunarLabelBinding {
        // attachToRoot is false because the RecyclerView attaches the row.
        return CalendarBlockLunarLabelBinding.inflate(inflater, parent, false)
    }
}

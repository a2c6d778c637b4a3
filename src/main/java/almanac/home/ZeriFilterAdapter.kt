/*
 * Shows each ZeriType as a toggleable label chip. Selection lives with the caller's predicate. A
 * click reports the tapped type, or null if it was already selected, along with the row position.
 * Every row is then rebound so the highlights follow the caller's updated state.
 */
package almanac.home

import android.view.LayoutInflater
import android.view.ViewGroup

import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.modelnterface.module.almanac.data.ZeriType
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockMonthLabelBinding

import app.almanac.adapter.ViewBindingAdapter2

class ZeriFilterAdapter(
    contains: (ZeriType) -> Boolean,
    onItemClick: (ZeriType?, Int) -> Unit,
) : ViewBindingAdapter2<ZeriType, CalendarBlockMonthLabelBinding>() {

    private val isSelected = contains
    private val onPicker = onItemClick

    override fun bindView(binding: CalendarBlockMonthLabelBinding, data: ZeriType, holder: RecyclerHolder) {
        val selected = isSelected(data)
        binding.tvLabel.isSelected = selected
        binding.tvLabel.text = data.shownName
        binding.tvLabel.setOnClick {
            // selected was captured at bind time, so tapping a highlighted chip sends null. The
            // position may be RecyclerView.NO_POSITION if the holder is not bound.
            onPicker(if (selected) null else data, holder.bindingAdapterPosition)
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CalendarBlockMonthLabelBinding {
        return CalendarBlockMonthLabelBinding.inflate(inflater, parent, false)
    }
}

/*
 * Shows each festival category as a selectable label chip. The adapter keeps no selection state of
 * its own. The caller's predicate decides whether a chip is highlighted. After the caller's click
 * callback runs, every row is rebound, so each chip reads the predicate again.
 */
package almanac.home

import android.view.LayoutInflater
import android.view.ViewGroup

import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.calendar.FestivalTypeOptions
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.perpetualcalendar.R
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockMonthLabelBinding

import app.almanac.adapter.ViewBindingAdapter2

class FestivalFilterAdapter(
    contains: (FestivalTypeOptions) -> Boolean,
    onItemClick: (FestivalTypeOptions) -> Unit
) : ViewBindingAdapter2<FestivalTypeOptions, CalendarBlockMonthLabelBinding>() {

    /**
     * Kept as a function, not a stored result, so each bind asks for the current selection at that
     * moment.
     */
    private val isFestivalSelected = contains
    private val onFestivalChange = onItemClick

    override fun bindView(
        binding: CalendarBlockMonthLabelBinding,
        data: FestivalTypeOptions,
        holder: RecyclerHolder
    ) {
        val selected = isFestivalSelected(data)
        binding.tvLabel.isSelected = selected
        // Any option other than the five listed here falls through to the international-festival
        // string.
        binding.tvLabel.text = when (data) {
            FestivalTypeOptions.JieQi -> holder.getString(R.string.base_festival_jieqi)
            FestivalTypeOptions.GuoNei -> holder.getString(R.string.base_festival_native)
            FestivalTypeOptions.ChuanTong -> holder.getString(R.string.base_festival_tradition)
            FestivalTypeOptions.Fo -> holder.getString(R.string.base_festival_fo)
            FestivalTypeOptions.Dao -> holder.getString(R.string.base_festival_dao)
            else -> holder.getString(R.string.base_festival_internation)
        }
        // The listener is set again on every bind, so it always captures the option this recycled
        // view currently shows.
        binding.tvLabel.setOnClick {
            onFestivalChange(data)
            // Refreshes rows 0 to itemCount-1 rather than only this one, so every row whose
            // predicate result changed in the callback is redrawn.
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
    }

    /**
     * Inflated with attachToParent false, because RecyclerView attaches item views itself.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CalendarBlockMonthLabelBinding {
        return CalendarBlockMonthLabelBinding.inflate(inflater, parent, false)
    }
}

/*
 * Binds each DirectionOptions value to a text label, marked selected when the contains callback
 * accepts it. Tapping an unselected label passes the option to onItemClick and then rebinds every
 * row, so the marks follow the new answer from contains. Tapping the selected label does nothing.
 */
package almanac.home

import android.view.LayoutInflater
import android.view.ViewGroup
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.calendar.DirectionOptions
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.perpetualcalendar.R
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockMonthLabelBinding

class DirectionLabelBinder(
    contains: (DirectionOptions) -> Boolean,
    onItemClick: (DirectionOptions) -> Unit
) : ViewBindingAdapter2<DirectionOptions, CalendarBlockMonthLabelBinding>() {

    private val isSelected = contains
    private val onPicker = onItemClick

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): CalendarBlockMonthLabelBinding {
        return CalendarBlockMonthLabelBinding.inflate(inflater, parent, false)
    }

    override fun bindView(
        binding: CalendarBlockMonthLabelBinding,
        data: DirectionOptions,
        holder: RecyclerHolder
    ) {
        //选中状态
        binding.tvLabel.isSelected = isSelected(data)

        //方向
        binding.tvLabel.text = when (data) {
            // Only XiShen, CaiShen and GuiShen have their own string. Every other DirectionOptions
            // value goes to the else branch and shows the shengmen string.
            DirectionOptions.XiShen -> holder.getString(R.string.almanac_huangli_xishen)
            DirectionOptions.CaiShen -> holder.getString(R.string.almanac_huangli_caishen)
            DirectionOptions.GuiShen -> holder.getString(R.string.almanac_huangli_guishen)
            else -> holder.getString(R.string.almanac_huangli_shengmen)
        }

        //逻辑
        binding.tvLabel.setOnClick {
            // This early return keeps onItemClick from firing again, and the rows from being
            // rebound, when the user taps the option that is already picked.
            if (binding.tvLabel.isSelected) return@setOnClick

            onPicker(data)

            // 更新样式
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
    }
}

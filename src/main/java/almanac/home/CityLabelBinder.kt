/*
 * Binds each CityInfo to one text label, marked selected when the contains callback accepts that
 * city, and turns taps into one of two callbacks. The entry whose cityId is "-1" always calls
 * onAddCity. Any other unselected entry passes itself and its adapter position to onItemClick.
 * Every row is then rebound, so the selection marks are worked out again from contains.
 */
package almanac.home

import android.view.LayoutInflater
import android.view.ViewGroup
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import com.velviria.almanac.perpetualcalendar.databinding.CalendarBlockMonthLabelBinding

class CityLabelBinder(
    onAddCity: () -> Unit,
    contains: (CityInfo) -> Boolean,
    onItemClick: (CityInfo, Int) -> Unit
) :
    ViewBindingAdapter2<CityInfo, CalendarBlockMonthLabelBinding>() {

    /**
     * The constructor parameters are kept in fields so the click lambdas made in bindView can call
     * them later.
     */
    private val showCityPicker = onAddCity
    private val isCitySelected = contains
    private val onPickerCity = onItemClick

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): CalendarBlockMonthLabelBinding {
        return CalendarBlockMonthLabelBinding.inflate(inflater, parent, false)
    }

    override fun bindView(
        binding: CalendarBlockMonthLabelBinding,
        data: CityInfo,
        holder: RecyclerHolder
    ) {
        //选中状态
        binding.tvLabel.isSelected = isCitySelected(data)
        //城市
        binding.tvLabel.text = data.city

        //逻辑
        binding.tvLabel.setOnClick {
            if ("-1" == data.cityId) {
                showCityPicker()
                return@setOnClick
            }

            // Tapping the label that is already selected does nothing, so onItemClick fires only
            // when the selection changes.
            if (binding.tvLabel.isSelected) return@setOnClick

            onPickerCity(data, holder.bindingAdapterPosition)

            // 更新样式
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
    }
}

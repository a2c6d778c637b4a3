/*
 * Shows a fixed set of calendar range choices (day, week, month, year, total), one per row, where
 * each row's label depends only on its position. A check icon marks the row whose position equals
 * currentType. Any assignment to currentType redraws every row. A row click first moves the
 * selection and then calls onItemClick with that position.
 */
package oms.mmc.almanac.gm.remind.adapter

import android.view.ViewGroup
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.databinding.RemindAdapterWidgetTypeBinding

/**
 * 日历类型选择
 * @param onItemClick Function1<Int, Unit>
 */
class RemindWidgetTypeAdapter(val onItemClick: (Int) -> Unit) :
    BaseBindingAdapter<Int, RemindAdapterWidgetTypeBinding>() {

    var currentType = 0
        set(value) {
            field = value
            // Rebinding all rows is what clears the check from the row that was selected before,
            // since no single old position is tracked.
            notifyDataSetChanged()
        }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): RemindAdapterWidgetTypeBinding {
        return RemindAdapterWidgetTypeBinding.inflate(parent.getLayoutInflater(), parent, false)
    }

    override fun onBindViewHolder(holder: RecyclerHolder, binding: RemindAdapterWidgetTypeBinding, position: Int) {
        // Positions 0 to 3 get fixed labels, and position 4 or any higher one falls through to
        // "总".
        binding.tvType.text = when (position) {
            0 -> {
                "日"
            }
            1 -> {
                "周"
            }
            2 -> {
                "月"
            }
            3 -> {
                "年"
            }
            else -> {
                "总"
            }
        }

        binding.ivCheck.setImageResource(
            when (position == currentType) {
                true -> {
                    R.drawable.remind_icon_checked
                }
                else -> {
                    R.drawable.alc_icon_unselect_s
                }
            }
        )

        binding.root.setOnClick {
            // The selection is set before the callback runs, so the checkmark has already moved
            // when onItemClick sees the new position.
            currentType = position
            onItemClick.invoke(position)
        }
    }
}

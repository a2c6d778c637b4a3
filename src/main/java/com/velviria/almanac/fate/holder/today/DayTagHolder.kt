/*
 * Binds a "today tag" card: a fixed title, the tag text from YunshiToday, and a quote row that
 * appears only when the item carries non-blank yiYan text.
 */
package com.velviria.almanac.fate.holder.today

import app.almanac.adapter.ViewBindingAdapter2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.YunshiToday
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateHolderDayTagBinding
import java.util.Calendar

class DayTagHolder() : ViewBindingAdapter2<DayTagHolder.DayTagItem, FateHolderDayTagBinding>() {

    /**
     * date is private and is not read by this holder; yiYan is a var, so it can be set after
     * construction.
     */
    class DayTagItem(val today: YunshiToday? = null, private val date: Calendar, var yiYan: String? = null)

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): FateHolderDayTagBinding =
        FateHolderDayTagBinding.inflate(inflater, parent, false)

    override fun bindItem(binding: FateHolderDayTagBinding, item: DayTagItem, holder: RecyclerHolder) {
        val today = item.today
        binding.tvTitle.text = holder.context.getString(R.string.fate_today_tag)
        binding.bean = today

        binding.tvToday.text = today?.tag
        /**
         * Null, empty or whitespace-only yiYan hides the row.
         */
        binding.llYiYan.visibility = if (item.yiYan?.isNotBlank() == true) View.VISIBLE else View.GONE
        binding.tvYiYan.text = item.yiYan
    }
}

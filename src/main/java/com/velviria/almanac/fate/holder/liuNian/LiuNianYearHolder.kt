/*
 * Binds a year card showing the lunar ganzhi year and zodiac animal for the item's date, plus a
 * year stepper. The stepper's year lives in the binder, not the item, so it is shared by every
 * item this instance binds and survives rebinds. The next arrow's upper bound comes from
 * RemoteConfig.getMaxYear and the previous arrow's lower bound is last calendar year. Each arrow
 * click changes the year, redraws the label and both arrows, then reports the new year through
 * onSwitchYear.
 */
package com.velviria.almanac.fate.holder.liuNian

import android.view.View
import android.widget.LinearLayout
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.LiuNianData
import com.velviria.almanac.fate.databinding.FateHolderLiunianSyntheticalBinding
import com.velviria.almanac.util.RemoteConfig
import oms.mmc.fast.multitype.BindingItemViewBinder
import oms.mmc.fast.multitype.RViewHolder
import java.util.Calendar

class LiuNianYearHolder(private val type: Int = 1, private val onSwitchYear: (Int) -> Unit = ::doNothing) :
    BindingItemViewBinder<LiuNianYearHolder.LiuNianYearItem,
            FateHolderLiunianSyntheticalBinding>() {

    /**
     * Starts at the current calendar year and changes only through the arrow clicks, never from
     * item data.
     */
    private var year = Calendar.getInstance()[Calendar.YEAR]

    class LiuNianYearItem(var data: LiuNianData, val date: Calendar)

    override fun getLayoutId(): Int {
        return R.layout.fate_holder_liunian_synthetical
    }

    override fun onBindItem(
        binding: FateHolderLiunianSyntheticalBinding?,
        item: LiuNianYearItem,
        rViewHolder: RViewHolder
    ) {
        val data = item.data
        // Used directly as a year value for comparisons with year.
        val liuNianCount = RemoteConfig.getMaxYear()
        // Sets the lower bound to currentYear - 1.
        val futureCount = 1
        val currentYear = Calendar.getInstance()[Calendar.YEAR]
        binding?.let {
            it.bean = data
            it.type = type
            //类型为0时去掉日期的上边距
            if (type == 0) {
                val layoutParams = it.tvDate.layoutParams as LinearLayout.LayoutParams
                layoutParams.topMargin = 0
                it.tvDate.layoutParams = layoutParams
            }
            it.tvDate.text = formatYearGanzhi(item.date)
            it.tvYear.text = "${year}年"
            // For example, with a maximum of 2030 the next arrow hides at 2030; with a current
            // year of 2025 the previous arrow hides at 2024.
            it.ivNext.visibility = if (year < liuNianCount) View.VISIBLE else View.GONE
            it.ivPrev.visibility = if (year <= currentYear - futureCount) View.GONE else View.VISIBLE

            it.ivNext.setOnClickListener { view ->
                if (year > liuNianCount) return@setOnClickListener
                // Incremented before the label and arrows are redrawn, so onSwitchYear receives
                // the new value.
                year++
                it.tvYear.text = "${year}年"
                it.ivNext.visibility = if (year < liuNianCount) View.VISIBLE else View.GONE
                it.ivPrev.visibility = if (year <= currentYear - futureCount) View.GONE else View.VISIBLE
                //回调
                onSwitchYear.invoke(year)
            }

            it.ivPrev.setOnClickListener { view ->
                if (year < currentYear - futureCount) return@setOnClickListener
                year--
                it.tvYear.text = "${year}年"
                it.ivNext.visibility = if (year < liuNianCount) View.VISIBLE else View.GONE
                it.ivPrev.visibility = if (year <= currentYear - futureCount) View.GONE else View.VISIBLE
                //回调
                onSwitchYear.invoke(year)
            }
        }
    }

    /**
     * Converts the solar date to a lunar one and joins its ganzhi year and animal as
     * "<ganzhi>年•<animal>".
     */
    private fun formatYearGanzhi(cal: Calendar): String {
        val lunar = LunarUtil.solarToLunar(cal)
        val y = Lunar.getLunarYearGanzhi(lunar)
        val a = Lunar.getAnimal(lunar.animal)
        return "${y}年•$a"
    }

    //回调
    companion object {
        /**
         * Default callback that ignores the year, so callers that do not react to year switches
         * can omit it.
         */
        private fun doNothing(year: Int) {}
    }
}

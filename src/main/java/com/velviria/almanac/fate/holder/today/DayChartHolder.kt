/*
 * Binds one "today" card: a title, a date line that pairs the Gregorian year and month with the
 * lunar month and day, six score rows with animated progress bars, and a tip panel with four
 * selectable tabs (color, number, direction, food). Each bindItem call fills the texts and scores
 * from the item's YunshiToday, then walks its tips to set each tab's value and attach a click
 * handler. The handlers share one tvDesc and one set of selection flags, so tapping a tab rewrites
 * the description and marks that tab's views as selected. When showEnter is true, the date line
 * gives way to an enter label and tapping the card opens the BaZi page.
 */
package com.velviria.almanac.fate.holder.today

import app.almanac.adapter.ViewBindingAdapter2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import almanac.bindings.main.BaZiModuleNavigator
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.Tip
import com.velviria.almanac.base.bean.YunshiToday
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateHolderDayChartBinding
import com.velviria.almanac.system.ActivityLauncher
import java.util.Calendar
import oms.mmc.numerology.LunarCalendarConvert as LunarUtil

/**
 * showEnter defaults to false, which shows the date line, hides tvEnter and attaches no click
 * listener to the root view.
 */
class DayChartHolder(private val launcher: ActivityLauncher, private val showEnter: Boolean = false) :
    ViewBindingAdapter2<DayChartHolder.DayChartItem, FateHolderDayChartBinding>() {

    /**
     * today may be null, in which case every text bound from it is null and every score falls back
     * to 0; date is used only to build the header date line.
     */
    class DayChartItem(val today: YunshiToday?, val date: Calendar)

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): FateHolderDayChartBinding =
        FateHolderDayChartBinding.inflate(inflater, parent, false)

    override fun bindItem(binding: FateHolderDayChartBinding, item: DayChartItem, holder: RecyclerHolder) {
        val today = item.today
        binding.tvTitle.text = holder.context.getString(R.string.fate_today_yun)
        binding.tvDate.text = formatLunarDate(item.date)
        binding.tvDate.visibility = if (showEnter) View.GONE else View.VISIBLE
        binding.tvEnter.visibility = if (showEnter) View.VISIBLE else View.GONE
        /**
         * bean is set alongside the manual assignments, so the layout's own binding expressions
         * read the same YunshiToday.
         */
        binding.bean = today

        // 评分部分
        binding.tvTotal.text = today?.scores?.get(0)?.title
        /**
         * Scores are read by position, together with tvTotal above: index 0 feeds the total row,
         * and indices 1 to 5 feed the ganQing, shiYe, caiYun, chuXing and jianKang rows in that
         * order.
         */
        binding.tvGanQing.text = today?.scores?.get(1)?.title
        binding.tvShiYe.text = today?.scores?.get(2)?.title
        binding.tvCaiYun.text = today?.scores?.get(3)?.title
        binding.tvChuXing.text = today?.scores?.get(4)?.title
        binding.tvJianKang.text = today?.scores?.get(5)?.title

        /**
         * The total row only animates its bar, while rows 1 to 5 also print the number through
         * setNumberText; a missing score becomes 0, so a null today gives every bar and number 0.
         */
        binding.pbTotal.animateProgress(today?.scores?.get(0)?.score ?: 0)
        binding.pbGanQing.animateProgress(today?.scores?.get(1)?.score ?: 0)
        binding.tvGanQingScore.setNumberText(today?.scores?.get(1)?.score ?: 0)
        binding.pbShiYe.animateProgress(today?.scores?.get(2)?.score ?: 0)
        binding.tvShiYeScore.setNumberText(today?.scores?.get(2)?.score ?: 0)
        binding.pbCaiYun.animateProgress(today?.scores?.get(3)?.score ?: 0)
        binding.tvCaiYunScore.setNumberText(today?.scores?.get(3)?.score ?: 0)
        binding.pbChuXing.animateProgress(today?.scores?.get(4)?.score ?: 0)
        binding.tvChuXingScore.setNumberText(today?.scores?.get(4)?.score ?: 0)
        binding.pbJianKang.animateProgress(today?.scores?.get(5)?.score ?: 0)
        binding.tvJianKangScore.setNumberText(today?.scores?.get(5)?.score ?: 0)

        // 提醒部分
        fun showColorTip(binding: FateHolderDayChartBinding, tip: Tip, view: View) {
            // Tap handler for the color tab: it shows this tip's analysis (empty when null), sets
            // the arrow offset to 0.10 and marks the color value, container and label as selected,
            // clearing the others.
            binding.tvDesc.text = tip.analysis ?: ""
            binding.tvDesc.arrowOffset = 0.10f
            binding.tvLuckyColor.isSelected = true
            binding.tvLuckyNum.isSelected = false
            binding.tvLuckyDirection.isSelected = false
            binding.tvLuckyFood.isSelected = false

            binding.llDirection.isSelected = false
            binding.llColor.isSelected = true
            binding.llNum.isSelected = false
            binding.llFood.isSelected = false

            binding.tvColorLabel.isSelected = true
            binding.tvNumLabel.isSelected = false
            binding.tvDirectionLabel.isSelected = false
            binding.tvFoodLabel.isSelected = false
        }

        /**
         * Same pattern for the number tab, with arrowOffset 0.345 and the number views selected.
         */
        fun showNumberTip(binding: FateHolderDayChartBinding, tip: Tip, view: View) {
            binding.tvDesc.text = tip.analysis ?: ""
            binding.tvDesc.arrowOffset = 0.345f
            binding.tvLuckyColor.isSelected = false
            binding.tvLuckyNum.isSelected = true
            binding.tvLuckyDirection.isSelected = false
            binding.tvLuckyFood.isSelected = false

            binding.llDirection.isSelected = false
            binding.llColor.isSelected = false
            binding.llNum.isSelected = true
            binding.llFood.isSelected = false

            binding.tvColorLabel.isSelected = false
            binding.tvNumLabel.isSelected = true
            binding.tvDirectionLabel.isSelected = false
            binding.tvFoodLabel.isSelected = false
        }

        /**
         * Direction tab handler, arrowOffset 0.59; the direction views end up selected and the
         * rest cleared.
         */
        fun showDirectionTip(binding: FateHolderDayChartBinding, tip: Tip, view: View) {
            binding.tvDesc.text = tip.analysis ?: ""
            binding.tvDesc.arrowOffset = 0.59f
            binding.tvLuckyColor.isSelected = false
            binding.tvLuckyNum.isSelected = false
            binding.tvLuckyDirection.isSelected = true

            binding.llDirection.isSelected = true
            binding.llDirection.isSelected = true
            binding.llColor.isSelected = false
            binding.llNum.isSelected = false
            binding.llFood.isSelected = false
            binding.tvLuckyFood.isSelected = false

            binding.tvColorLabel.isSelected = false
            binding.tvNumLabel.isSelected = false
            binding.tvDirectionLabel.isSelected = true
            binding.tvFoodLabel.isSelected = false
        }

        /**
         * Food tab handler, arrowOffset 0.85; only the food value, container and label end up
         * selected.
         */
        fun showFoodTip(binding: FateHolderDayChartBinding, tip: Tip, view: View) {
            binding.tvDesc.text = tip.analysis ?: ""
            binding.tvDesc.arrowOffset = 0.85f
            binding.tvLuckyColor.isSelected = false
            binding.tvLuckyNum.isSelected = false
            binding.tvLuckyDirection.isSelected = false
            binding.tvLuckyFood.isSelected = true

            binding.llDirection.isSelected = false
            binding.llColor.isSelected = false
            binding.llNum.isSelected = false
            binding.llFood.isSelected = true

            binding.tvColorLabel.isSelected = false
            binding.tvNumLabel.isSelected = false
            binding.tvDirectionLabel.isSelected = false
            binding.tvFoodLabel.isSelected = true
        }
        /**
         * Only in enter mode does a tap anywhere on the card open the BaZi page.
         */
        if (showEnter) binding.root.setOnClickListener { openBaziPage(holder, it) }
        /**
         * Each tip is routed by the characters in its title, checked in order: 色 goes to color, 字
         * to number, 财 or 財 to direction, and anything else, including a null title, to food. A
         * title that matches several goes to the first. If two tips land in the same branch, the
         * later one's value and click handler remain.
         */
        today?.tips?.forEach {
            when {
                it.title?.contains("色") == true -> {
                    binding.tvLuckyColor.text = it.value
                    // A color tip also selects its tab at once, so its analysis is the description
                    // shown right after binding, here with arrowOffset 0.125.
                    binding.tvDesc.text = it.analysis ?: ""
                    binding.tvDesc.arrowOffset = 0.125f
                    binding.tvLuckyColor.isSelected = true
                    binding.tvLuckyNum.isSelected = false
                    binding.tvLuckyDirection.isSelected = false
                    binding.tvLuckyFood.isSelected = false

                    binding.llDirection.isSelected = false
                    binding.llColor.isSelected = true
                    binding.llNum.isSelected = false
                    binding.llFood.isSelected = false

                    binding.tvColorLabel.isSelected = true
                    binding.tvNumLabel.isSelected = false
                    binding.tvDirectionLabel.isSelected = false
                    binding.tvFoodLabel.isSelected = false
                    // `it` is captured per tip, so a later tap shows this tip's analysis even
                    // after the loop has moved on.
                    binding.llColor.setOnClick { view -> showColorTip(binding, it, view) }
                }
                it.title?.contains("字") == true -> {
                    binding.tvLuckyNum.text = it.value
                    binding.llNum.setOnClick { view -> showNumberTip(binding, it, view) }
                }
                it.title?.contains("财") == true || it.title?.contains("財") == true -> {
                    binding.tvLuckyDirection.text = it.value
                    binding.llDirection.setOnClick { view -> showDirectionTip(binding, it, view)  }
                }
                else -> {
                    binding.tvLuckyFood.text = it.value
                    binding.llFood.setOnClick { view -> showFoodTip(binding, it, view) }
                }
            }
        }
    }

    /**
     * Navigates to the "BaZiToday" entry of the BaZi module with the holder's context; the view
     * argument is not read.
     */
    private fun openBaziPage(holder: RecyclerHolder, view: View) {
        // 打开命理
        BaZiModuleNavigator.navigate(holder.context, "BaZiToday")
    }

    /**
     * Builds "yyyy年MM月" from the Gregorian calendar, then " 农历", then the lunar month string and
     * the lunar day string from Lunar, using solarToLunar to get the lunar month and day.
     */
    private fun formatLunarDate(calendar: Calendar): String {
        val lunar = LunarUtil.solarToLunar(calendar)
        val monthString = Lunar.getLunarMonthString(lunar.lunarMonth)
        // A month string containing 闰 gets 月 appended; any other month string is used exactly as
        // returned.
        return "${calendar.formatCalendarDate("yyyy年MM月")} 农历${if (monthString.contains("闰")) "${monthString}月" else monthString}${Lunar.getLunarDayString(lunar.lunarDay)}"
    }
}

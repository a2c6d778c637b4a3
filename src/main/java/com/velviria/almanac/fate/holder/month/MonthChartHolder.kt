/*
 * Turns one month's record into a chart row. The row holds a title built from the Gregorian
 * year-month and its lunar month, a description and tags, and six categories that each get a title
 * and an animated progress bar. MonthChartItem carries the data in, createBinding inflates the
 * row, and bindView fills the views from the item on every bind. A lock overlay is shown or hidden
 * on each bind from the shared RecordModelCache, so rebound rows follow the current calculation
 * state.
 */
package com.velviria.almanac.fate.holder.month

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.almanac.adapter.ViewBindingAdapter2
import account.RecordModelCache
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.MonthData
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.fate.bean.Month
import com.velviria.almanac.fate.databinding.FateHolderMonthChartBinding
import oms.mmc.numerology.lunar
import java.util.Calendar

class MonthChartHolder : ViewBindingAdapter2<MonthChartHolder.MonthChartItem, FateHolderMonthChartBinding>() {

    /**
     * Only monthData decides whether anything is bound; month only feeds the tag text, and date
     * only feeds the title.
     */
    class MonthChartItem(
        val monthData: MonthData?,
        val month: Month?,
        val date: Calendar
    )

    /**
     * Joins the formatted year-month with the lunar month text. When that text contains 闰, 月 is
     * appended; otherwise it is used as returned. For example, March 2024 gives "2024年03月 农历"
     * followed by the lunar text.
     */
    private fun buildTitle(calendar: Calendar): String {
        val lunar = Lunar.getLunarMonthString(calendar.lunar.lunarMonth)
        val date = calendar.formatCalendarDate("yyyy年MM月")
        return "$date 农历${if (lunar.contains("闰")) "${lunar}月" else lunar}"
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): FateHolderMonthChartBinding {
        return FateHolderMonthChartBinding.inflate(inflater, parent, false)
    }

    override fun bindView(binding: FateHolderMonthChartBinding, item: MonthChartItem, holder: RecyclerHolder) {
        // With no monthData nothing is bound, and the views keep their current content.
        val yunBean = item.monthData ?: return
        binding.bean = yunBean

        binding.tvDate.text = buildTitle(item.date)
        binding.tvDesc.text = item.monthData?.rangeYunShi?.get(0)?.content.orEmpty()
        binding.tvSubTag.text = item.monthData?.rangeYunShi?.get(0)?.title
        binding.tvTag.text = item.month?.yueYun?.dec

        // Figures are read by position: index 0 feeds the total row, and indexes 1 to 5 feed the
        // rows named on each view.
        binding.tvTotal.text = yunBean.figures?.get(0)?.title
        binding.tvGanQing.text = yunBean.figures?.get(1)?.title
        binding.tvShiYe.text = yunBean.figures?.get(2)?.title
        binding.tvCaiYun.text = yunBean.figures?.get(3)?.title
        binding.tvChuXing.text = yunBean.figures?.get(4)?.title
        binding.tvJianKang.text = yunBean.figures?.get(5)?.title

        // A missing figure or score animates to 0. The total row gets only a bar, while rows 1 to
        // 5 also show their score as a number.
        binding.pbTotal.animateProgress(yunBean.figures?.get(0)?.scores?.get(0) ?: 0)
        binding.pbGanQing.animateProgress(yunBean.figures?.get(1)?.scores?.get(0) ?: 0)
        binding.tvGanQingScore.setNumberText(yunBean.figures?.get(1)?.scores?.get(0) ?: 0)
        binding.pbShiYe.animateProgress(yunBean.figures?.get(2)?.scores?.get(0) ?: 0)
        binding.tvShiYeScore.setNumberText(yunBean.figures?.get(2)?.scores?.get(0) ?: 0)
        binding.pbCaiYun.animateProgress(yunBean.figures?.get(3)?.scores?.get(0) ?: 0)
        binding.tvCaiYunScore.setNumberText(yunBean.figures?.get(3)?.scores?.get(0) ?: 0)
        binding.pbChuXing.animateProgress(yunBean.figures?.get(4)?.scores?.get(0) ?: 0)
        binding.tvChuXingScore.setNumberText(yunBean.figures?.get(4)?.scores?.get(0) ?: 0)
        binding.pbJianKang.animateProgress(yunBean.figures?.get(5)?.scores?.get(0) ?: 0)
        binding.tvJianKangScore.setNumberText(yunBean.figures?.get(5)?.scores?.get(0) ?: 0)

        // The overlay stays visible while the cache reports no calculation.
        binding.vLockBox.isVisible = !RecordModelCache.instance.hasCalculation()

    }

}

/*
 * Renders a week's chart item: a row of tabs, one per figure in the Week, above a seven-bar
 * histogram with a fixed 0–100 scale. createBinding builds the tab adapter once for each inflated
 * view, and bindItem later fills that adapter from data.figures, so bindItem depends on the
 * adapter already being attached. Tapping a tab stores its position in tabIndex, which belongs to
 * this binder rather than to any one row. The tab then redraws the bars, the day label colors and
 * the bound figure for that position. The tab list is refreshed after each click so that only the
 * chosen tab looks selected.
 */
package com.velviria.almanac.fate.holder.week

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.adapter.BaseBinder
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.FigureX
import com.velviria.almanac.fate.bean.Week
import com.velviria.almanac.fate.databinding.FateAdapterWeekTabBinding
import com.velviria.almanac.fate.databinding.FateHolderWeekChartBinding
import com.velviria.almanac.fate.widget.HistogramView

class FateWeekChartHolder : BaseBinder<Week, FateHolderWeekChartBinding>() {

    /**
     * Shared by every row this binder binds and by every tab adapter it creates; bindItem reads it
     * and tab clicks write it.
     */
    private var tabIndex = 0 // 选中的Tab下标

    override fun bindItem(binding: FateHolderWeekChartBinding, data: Week, holder: RecyclerHolder) {
        binding.week = data
        // The bound figure and the subtitle below both use the first entry of figures, whatever
        // tab is selected.
        binding.bean = data.figures?.get(0)
        // Tab数据
        binding.tabIndex = tabIndex
        // Matches the top label of the scale built below, so a score of 100 fills the full height.
        binding.vHistogram.maxNumber = 100
        // All seven day labels take the selected tab's color.
        binding.tvWeek1.setTextColor(Color.parseColor(colorForTab(tabIndex)))
        binding.tvWeek2.setTextColor(Color.parseColor(colorForTab(tabIndex)))
        binding.tvWeek3.setTextColor(Color.parseColor(colorForTab(tabIndex)))
        binding.tvWeek4.setTextColor(Color.parseColor(colorForTab(tabIndex)))
        binding.tvWeek5.setTextColor(Color.parseColor(colorForTab(tabIndex)))
        binding.tvWeek6.setTextColor(Color.parseColor(colorForTab(tabIndex)))
        binding.tvWeek7.setTextColor(Color.parseColor(colorForTab(tabIndex)))
        binding.tvSubTitle.text = holder.context.getString(R.string.fate_week_yun_title, data.figures?.get(0)?.title)
        // 刻度盘
        val labels = mutableListOf<HistogramView.Label>()
        // Builds five scale labels from the top down: i = 0, 1, 2, 3, 4 gives 100, 75, 50, 25, 0.
        for (i in 0 until 5) {
            labels.add(HistogramView.Label("${(100 - i * 25)}", Color.parseColor("#FDEADD")))
        }
        binding.vHistogram.showBarText = false
        binding.vHistogram.setData(buildHistogramBars(data, 0), labels, false)
        (binding.rvTab.adapter as TabAdapter).resetNotify(data.figures)
    }

    /**
     * Maps a tab position to a hex string for Color.parseColor; positions 0 to 5 each get their
     * own color, and any other position falls back to the color of 0.
     */
    private fun colorForTab(index: Int): String {
        return when (index) {
            0 -> "#F59B26"
            1 -> "#E04F4C"
            2 -> "#557BD4"
            3 -> "#FF9F0D"
            4 -> "#D455C6"
            5 -> "#01832B"
            else -> "#F59B26"
        }
    }

    private fun buildHistogramBars(data: Week?, index: Int): MutableList<HistogramView.Bar> {
        val bars = mutableListOf<HistogramView.Bar>()
        data?.figures?.get(index)?.let {
            for (j in 0 until 7) {
                bars.add(HistogramView.Bar(it.labels?.get(j) ?: "", Color.parseColor(colorForTab(index)), it.scores?.get(j)?.toInt()?.toDouble() ?: 0.0))
            }
        }
        return bars
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): FateHolderWeekChartBinding {
        return FateHolderWeekChartBinding.inflate(inflater, parent, false).also { b ->
            b.rvTab.adapter = TabAdapter {
                // Runs after the click handler has already updated tabIndex, so b.tabIndex and it
                // hold the same position.
                b.bean = b.week?.figures?.get(it)
                b.tabIndex = tabIndex
                // Only the bars are replaced here; the scale labels set in bindItem stay as they
                // are.
                b.vHistogram.histogramViewData = buildHistogramBars(b.week, it)
                b.tvWeek1.setTextColor(Color.parseColor(colorForTab(it)))
                b.tvWeek2.setTextColor(Color.parseColor(colorForTab(it)))
                b.tvWeek3.setTextColor(Color.parseColor(colorForTab(it)))
                b.tvWeek4.setTextColor(Color.parseColor(colorForTab(it)))
                b.tvWeek5.setTextColor(Color.parseColor(colorForTab(it)))
                b.tvWeek6.setTextColor(Color.parseColor(colorForTab(it)))
                b.tvWeek7.setTextColor(Color.parseColor(colorForTab(it)))
            }
            b.rvTab.addItemDecoration(GridDecoration().setSizeDp(10f, 0f))
        }
    }

    inner class TabAdapter(val itemClick: (Int) -> Unit) : BaseBindingAdapter<FigureX, FateAdapterWeekTabBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return FateAdapterWeekTabBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: FateAdapterWeekTabBinding, data: FigureX) {
            binding.tvTitle.text = data.title
            // A tab counts as selected when its position equals tabIndex; it then gets white text,
            // while the others use their own tab color.
            binding.tvTitle.isSelected = tabIndex == holder.layoutPosition
            binding.tvTitle.setTextColor(if (tabIndex == holder.layoutPosition) Color.WHITE else Color.parseColor(colorForTab(holder.layoutPosition)))
            binding.tvTitle.setOnClickListener {
                // tabIndex must change before itemClick runs, because the callback reads it;
                // notifyDataSetChanged then rebinds every tab so the previously chosen one loses
                // its selected look.
                tabIndex = holder.layoutPosition
                itemClick.invoke(tabIndex)
                notifyDataSetChanged()
            }
        }
    }
}

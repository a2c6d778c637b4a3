/*
 * Shows the twelve 时辰 periods of a day as a row of selectable blocks. Below the row it shows the
 * selected period's almanac entry, hour range and figure tips. createBinding seeds the shared
 * hourIndex from the current clock and wires the block row to refreshHour, and bindView then fills
 * the card from that same index. Clicking a block writes hourIndex, calls refreshHour and redraws
 * every block, so the highlight, header and tips all follow one value. The tips are covered by a
 * lock box for dates more than one day away when RecordModelCache reports no calculation.
 */
package com.velviria.almanac.fate.holder.today

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.bean.FigureTip
import com.velviria.almanac.base.bean.NewFigure
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.getShiChen
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.bean.DayData
import com.velviria.almanac.fate.databinding.FateAdapterShichenBlockBinding
import com.velviria.almanac.fate.databinding.FateAdapterShichenDescBinding
import com.velviria.almanac.fate.databinding.FateHolderDayShichenBinding
import com.velviria.almanac.util.res.ResourceHelper
import almanac.bindings.tenquestion.FateDisplayUtils
import app.almanac.display.DateUtils
import account.RecordModelCache
import app.almanac.adapter.ViewBindingAdapter2
import java.util.Calendar

/**
 * 今日时辰 holder
 *
 * Binds a ShiChenItem, or, in the day tabs, the day's DayData for today (type 0) or tomorrow (type 1).
 */
class FateDayShiChenHolder<T : Any>(private val type: Int = 0) :
    ViewBindingAdapter2<T, FateHolderDayShichenBinding>() {

    /**
     * Indexed by hourIndex, so index 0 is the period that starts at 23:00 and spans midnight, and
     * each of the 12 entries moves two hours on.
     */
    private val hourRanges = arrayOf(
        "23:00-00:59", "01:00-02:59", "03:00-04:59",
        "05:00-06:59", "07:00-08:59", "09:00-10:59",
        "11:00-12:59", "13:00-14:59", "15:00-16:59",
        "17:00-18:59", "19:00-20:59", "21:00-22:59"
    )

    /** 时辰索引 0~11 分别代表不同的时辰 */
    var hourIndex: Int = 0

    /**
     * Pairs the figure whose tips are shown with the date used only for the lock check; the date
     * defaults to the moment the item is created.
     */
    class ShiChenItem(
        val figure: NewFigure? = null,
        val current: Calendar = Calendar.getInstance()
    )

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): FateHolderDayShichenBinding {
        /**
         * Computed when the binding is inflated, not on every bind, so an open list keeps the
         * period chosen then until a block is clicked.
         */
        val shiChenIndex = Lunar.getLunarTime(Calendar.getInstance().get(Calendar.HOUR_OF_DAY))
        // 子时对应界面上的第一个时辰显示
        hourIndex = if (shiChenIndex == 12) 0 else shiChenIndex
        return FateHolderDayShichenBinding.inflate(inflater, parent, false).apply {
            // The callback's index argument is not used, because BlockAdapter has already stored
            // the click in hourIndex, which refreshHour reads.
            rvBlock.adapter = BlockAdapter {
                refreshHour(parent, this, this@FateDayShiChenHolder, it)
            }
            rvDesc.adapter = DescAdapter()
            rvBlock.addItemDecoration(LinearDecoration().setSizeDp(16f))
        }
    }

    /**
     * 刷新今天的时辰吉凶选择
     */
    private fun refreshHour(parent: ViewGroup, binding: FateHolderDayShichenBinding, holder: FateDayShiChenHolder<*>, i: Int) {
        // Always reads today's cached almanac, whatever the bound item's date, and throws if
        // nothing is cached for today.
        val data = AlmanacHelper.getCachedAlmanacData(parent.context, Calendar.getInstance())!!
        binding.shiChen = data.getShiChen(parent.context, holder.hourIndex)
        binding.tvHourRange.text = ResourceHelper.getFormattedString(
                R.string.fate_shichen, holder.hourRanges[holder.hourIndex]
        )
        // Uses the figure that bindView stored on the binding, so this must only run after a bind
        // has set binding.bean.
        val figureTips = FateDisplayUtils.getFigureTips(holder.hourIndex, binding.bean)
        val adapterDesc = binding.rvDesc.adapter as FateDayShiChenHolder<*>.DescAdapter
        adapterDesc.resetNotify(figureTips)
        // Hides the divider when the tips are null or empty, the same rule bindView applies.
        binding.divider.visibility = if (figureTips.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun bindView(binding: FateHolderDayShichenBinding, data: T, holder: RecyclerHolder) {
        // A ShiChenItem is used as it is, and anything else must be a DayData or the cast throws.
        // Its new_figures is paired with the day that dayOfType picks for this holder's type.
        val item = data as? ShiChenItem ?: ShiChenItem((data as DayData).new_figures, dayOfType(type))
        binding.bean = item.figure

        // 获取今天的黄历数据
        val data = AlmanacHelper.getCachedAlmanacData(holder.context, Calendar.getInstance())!!
        // 获取当前时辰
        binding.shiChen = data.getShiChen(holder.context, hourIndex)
        binding.tvHourRange.text = "時辰:" + hourRanges[hourIndex]

        // 刷新时辰选择列表
        val zhi = holder.context.resources.getStringArray(R.array.almanac_di_zhi).toList()
        (binding.rvBlock.adapter as FateDayShiChenHolder<*>.BlockAdapter).resetNotify(zhi)
        // Scrolls the selected block into view; positions in the 地支 list are taken as hourIndex
        // values.
        binding.rvBlock.scrollToPosition(hourIndex)

        // 刷新时辰描述
        val figureTips = FateDisplayUtils.getFigureTips(hourIndex, item.figure)
        val adapterDesc = binding.rvDesc.adapter as FateDayShiChenHolder<*>.DescAdapter
        adapterDesc.resetNotify(figureTips)
        binding.divider.visibility = if (figureTips.isNullOrEmpty()) View.GONE else View.VISIBLE

        // The lock applies only when no calculation is recorded and DateUtils.daysFromToday
        // reports more than 1 for the item's date; in every other case the tips are shown.
        if (!RecordModelCache.hasCalculation() && DateUtils.daysFromToday(item.current) > 1) {
            // 未排盘
            binding.vLockBox.visibility = View.VISIBLE
            binding.rvDesc.visibility = View.GONE
        } else {
            binding.vLockBox.visibility = View.GONE
            binding.rvDesc.visibility = View.VISIBLE
        }
    }

    /**
     * 时辰 block adapter
     */
    inner class BlockAdapter(val itemSelectClick: (Int) -> Unit) : BaseBindingAdapter<String, FateAdapterShichenBlockBinding>() {

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return FateAdapterShichenBlockBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: FateAdapterShichenBlockBinding, data: String) {
            binding.tvTitle.text = data + "時"
            // Both the selected state and the text colour come from position == hourIndex, so each
            // redraw highlights exactly one block.
            binding.tvTitle.isSelected = holder.layoutPosition == hourIndex
            binding.tvTitle.setTextColor(
                if (holder.layoutPosition == hourIndex) Color.WHITE else Color.parseColor("#1B1E27")
            )
            binding.tvTitle.setOnClickListener {
                // hourIndex is written before the callback so refreshHour reads the new period,
                // and notifyDataSetChanged then rebinds every block so the old highlight clears.
                hourIndex = holder.layoutPosition
                itemSelectClick.invoke(hourIndex)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * 时辰描述的 adapter
     */
    inner class DescAdapter : BaseBindingAdapter<FigureTip, FateAdapterShichenDescBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return FateAdapterShichenDescBinding.inflate(parent.layoutInflater, parent, false)
        }

        /**
         * Each FigureTip fills one row with its title and its tip text.
         */
        override fun onBindViewHolder(holder: RecyclerHolder, binding: FateAdapterShichenDescBinding, data: FigureTip) {
            binding.tvTitle.text = data.title
            binding.tvDesc.text = data.tip
        }
    }
}

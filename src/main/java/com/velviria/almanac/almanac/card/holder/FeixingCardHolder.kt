/*
 * Binds a card item holding almanac data into a three-by-three star grid layout. onBindViewHolder
 * sets the click handler and, when the item has data, calls fillCard. fillCard finds each cell's
 * three TextViews by building resource names, then fills them from digits of the lunar index
 * numbers and from the data's feixing grid. digitCharAt and digitValueAt pull single digits out of
 * those numbers. A click logs two analytics events and opens a detail page for the solar date.
 */
package com.velviria.almanac.almanac.card.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import analytics2.AnalyticsEvents
import analytics2.EventTracker
import app.festival.Scale
import app.remind2.AlmanacNavigator
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcHlFeixingCardBinding
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.util.res.ResourceHelper

/**
 * 飞星卡片显示处理类
 *
 */
class FeixingCardHolder : ItemViewBinder<FeixingCardHolder.FeixingCardItem, RecyclerHolder>() {
    class FeixingCardItem(almanacData: AlmanacData? = null, tix: Float = 0f) : Scale(tix) {
        var almanacData: AlmanacData? = almanacData
            private set

        /**
         * Changes this item instead of building a new one and returns it for chaining; with the
         * private setter, this and the constructor are the only writers of almanacData.
         */
        fun withAlmanacData(almanacData: AlmanacData?): FeixingCardItem {
            this.almanacData = almanacData
            return this
        }
    }

    private var holder: RecyclerHolder? = null

    /**
     * The two placeholders are the cell index 0–8 and the row kind, which fillCard uses as 0 for
     * year, 1 for month and 2 for day.
     */
    private val resNamePattern = "alc_card_feixing_item_%d_%d"

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder(AlcHlFeixingCardBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: FeixingCardItem) {
        val binding = holder.binding as AlcHlFeixingCardBinding
        this.holder = holder
        // The listener is set again on every bind so that it captures the item now shown in this
        // recycled view.
        binding.alcFeixingCard.setOnClickListener { v -> onCardClick(holder, item, v) }
        val almanacData = item.almanacData
        // When data is null the cell texts are left as an earlier bind set them.
        if (almanacData != null) {
            fillCard(holder.context, holder.itemView, almanacData)
        }
    }

    /**
     * 卡片点击事件，打开 飞星详情
     */
    private fun onCardClick(holder: RecyclerHolder, item: FeixingCardItem, view: View) {
        EventTracker.onFeixingClick(holder.context)
        AnalyticsEvents.onEvent(holder.context, "V543_huangli_feixing")
        // A click needs almanacData and does nothing without it. The listener is attached even
        // when the item has no data.
        val calendar = item.almanacData?.solar ?: return
        AlmanacNavigator.openFeixinDetail(calendar.timeInMillis)
    }

    /**
     * 填充 星盘 表格 内容
     */
    private fun fillCard(context: Context, view: View, data: AlmanacData) {
        val feixingArr = context.resources.getStringArray(R.array.alc_card_number_string2)
        val feixingDescArr = context.resources.getStringArray(R.array.alc_data_feixing_desc)
        val feixingNums = data.feixing
        val lunarIndexes = AlmanacHelper.getLunarIndexes(context, data.lunar)
        // Cells are visited row by row, so i runs 0..8; for y = 1 and x = 2 the cell is i = 5, and
        // its views are alc_card_feixing_item_5_0, _5_1 and _5_2.
        for (y in 0..2) {
            for (x in 0..2) {
                val i = y * 3 + x
                val id0 = String.format(resNamePattern, i, 0)
                val yId = ResourceHelper.getIdResId(context, id0)
                val id1 = String.format(resNamePattern, i, 1)
                val mId = ResourceHelper.getIdResId(context, id1)
                val id2 = String.format(resNamePattern, i, 2)
                val dId = ResourceHelper.getIdResId(context, id2)
                val yText = view.findViewById<View>(yId) as TextView
                val mText = view.findViewById<View>(mId) as TextView
                val dText = view.findViewById<View>(dId) as TextView
                // Year and month cells show digit i of the lunar index numbers, so a positive
                // number needs at least nine digits; the day cell uses the feixing number directly
                // as an index into the number-string array.
                yText.text = digitCharAt(lunarIndexes[0], i)
                mText.text = digitCharAt(lunarIndexes[1], i)
                dText.text = feixingArr[feixingNums[y][x]]
            }
        }
        val yearYiText = view.findViewById<View>(R.id.alc_card_feixing_year_text) as TextView
        val monthYiText = view.findViewById<View>(R.id.alc_card_feixing_month_text) as TextView
        val dayYiText = view.findViewById<View>(R.id.alc_card_feixing_day_text) as TextView
        // 这里处理流年就是 当前年的 年上 飞星信息。
        val year = digitValueAt(lunarIndexes[0], 4) - 1
        val month = digitValueAt(lunarIndexes[1], 4) - 1
        yearYiText.text = feixingDescArr[if (year == -1) 0 else year]
        monthYiText.text = feixingDescArr[if (month == -1) 0 else month]
        // The day description uses the centre cell of the feixing grid and treats its number as
        // 1-based, while the cell text above uses the same numbers unshifted.
        dayYiText.text = feixingDescArr[feixingNums[1][1] - 1]
    }

    /**
     * 用于获取 eg.66321920 中的某一位 字符
     * @param value 要分割的值
     * @param position 要获取的位置
     * @return 该位置的字符值
     */
    private fun digitCharAt(value: Int, position: Int): String {
        // Non-positive values are not split, and the whole number comes back as text whatever the
        // position.
        return if (value <= 0) {
            value.toString()
        } else value.toString()[position].toString()
    }

    /**
     * 用于获取 eg.66321920 中的某一位 数值
     * @param value 要分割的值
     * @param position 要获取的位置
     * @return 该位置的数值
     */
    private fun digitValueAt(value: Int, position: Int): Int {
        // Parses the single character back to an int, or the whole number when digitCharAt
        // returned it unsplit.
        return Integer.valueOf(digitCharAt(value, position))
    }
}

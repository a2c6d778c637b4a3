/*
 * Renders a card of four direction labels from one AlmanacData. onBindViewHolder chooses one
 * circle background from the holiday flags and CaiTuChecker, applies it to all four labels, fills
 * the texts and sends a card tap to onLuopanClick. onCreateViewHolder inflates the binding once
 * per holder, but binding reruns on every bind, so all per-item state must be set there.
 */
package com.velviria.almanac.almanac.card.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import analytics2.AnalyticsEvents
import analytics2.EventTracker
import app.festival.Scale
import app.nav.ModuleRouter
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcHlLuopanCardBinding
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.CaiTuChecker
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData

/**
 * 罗盘卡片
 */
class LuopanCardBinder : ItemViewBinder<LuopanCardBinder.LuopanCardItem, RecyclerHolder>() {

    private var lastHolder: RecyclerHolder? = null

    /**
     * Carries the AlmanacData to show and a sort value passed to the Scale constructor; withData
     * returns the same instance so calls can be chained.
     */
    class LuopanCardItem(var data: AlmanacData? = null, sort: Float = 0f) : Scale(sort) {
        fun withData(data: AlmanacData?) = apply { this.data = data }
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: LuopanCardItem) {
        val binding = holder.binding as AlcHlLuopanCardBinding
        lastHolder = holder

        val res = holder.itemView.resources
        // The item must already hold data; a null here throws NullPointerException before any view
        // is changed.
        val data = item.data!!
        val huangLi = data
        val almanacData = data

        // 设置标签背景
        val drawable =
            if (huangLi.isHoliday && !huangLi.isTiaoXiu || huangLi.isPublicHoliday) {
                // The condition groups as (isHoliday && !isTiaoXiu) || isPublicHoliday, so a
                // holiday that is also a TiaoXiu day is red only when it is a public holiday;
                // otherwise isCaiTu picks red and everything else is green.
                ContextCompat.getDrawable(holder.itemView.context, R.drawable.alc_hl_gradient_circle_red)
            } else if (!CaiTuChecker.isCaiTu(almanacData.caiTuId)) {
                ContextCompat.getDrawable(holder.itemView.context, R.drawable.alc_hl_gradient_circle_green)
            } else {
                ContextCompat.getDrawable(holder.itemView.context, R.drawable.alc_hl_gradient_circle_red)
            }

        binding.run {
            // 一次性设置所有标签背景
            arrayOf(alcCardLuopanXiLabel, alcCardLuopanCaiLabel, alcCardLuopanGuiLabel, alcCardLuopanShengLabel)
                .forEach { it.background = drawable }

            // 设置方位文字
            binding.alcCardLuopanXi.text = almanacData.xishenfwStr
            binding.alcCardLuopanCai.text = almanacData.caishenfwStr
            binding.alcCardLuopanGui.text = almanacData.guishenfwStr
            binding.alcCardLuopanSheng.text = almanacData.shengmenfwStr

            // 点击事件
            binding.alcLuopanCard.setOnClickListener { v ->
                onLuopanClick(holder, item, v)
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = AlcHlLuopanCardBinding.inflate(inflater, parent, false)
        return RecyclerHolder(binding)
    }

    // ==================== 事件处理 ====================

    private fun onLuopanClick(holder: RecyclerHolder, item: LuopanCardItem, v: View) {
        // Logs two analytics events, then opens the calendar page for the item's solar date,
        // asserting again that data is non-null when the tap happens.
        EventTracker.onLuopanClick(holder.context)
        AnalyticsEvents.onEvent(holder.context, "V543_huangli_luopan")
        ModuleRouter.openCalendarPage(holder.context, item.data!!.solar)
    }
}

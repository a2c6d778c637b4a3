/*
 * Renders the hour-of-day card. onBindViewHolder resolves the day's AlmanacData, builds and caches
 * its ShiChen list on the item, finds the current period index from the clock and highlights it in
 * a twelve-column grid. It then fills the detail labels, the direction labels, the folklore rows
 * and a temperature that loads asynchronously. Nested adapters and listeners that need only the
 * binding are created once in onCreateViewHolder, while listeners that capture the item's data are
 * set again on every bind. Most label taps log an analytics event and then pass on to the root's
 * click.
 */
package com.velviria.almanac.almanac.card.holder

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.festival.Scale
import app.nav.ModuleNavigator
import app.nav.ModuleRouter
import app.weather.listener.NowWeatherListener
import analytics2.AnalyticsEvents
import com.drakeet.multitype.ItemViewBinder
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacItemCardShichenBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemCardShichenChildBinding
import com.velviria.almanac.almanac.databinding.AlmanacItemCardShichenFolkloreBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.bean.ShiChen
import com.velviria.almanac.base.bean.folklore.Folklore
import com.velviria.almanac.base.bean.folklore.FolkloreData
import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.expansion.appendAbsoluteSize
import com.velviria.almanac.expansion.getShiChenList
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherNowData
import error.ErrorInfo
import weather.WeatherRepository
import java.util.Calendar

/**
 * 时辰卡片
 */
class ShiChenBinder : ItemViewBinder<ShiChenBinder.Item, RecyclerHolder>() {

    /**
     * A data class with mutable fields, so equals and hashCode change when onBindViewHolder fills
     * shiChenList; itemSort defaults to 2 and is passed to Scale.
     */
    data class Item(
        var data: AlmanacData? = null,
        var shiChenList: List<ShiChen>? = null,
        var folkloreData: FolkloreData? = null,
        private var itemSort: Float = 2f
    ) : Scale(itemSort) {
        fun withData(data: AlmanacData?) = apply { this.data = data }
    }

    private var lastAttachTime: Long = 0
    // region adapter
    private inner class ShiChenAdapter : BaseBindingAdapter<ShiChen, AlmanacItemCardShichenChildBinding>() {
        /**
         * Position in the bound list of the period drawn as selected; it stays 0 until
         * setSelectedIndex is called.
         */
        private var selectedIndex = 0

        /**
         * Reads from the current list, so it is valid only after a list longer than selectedIndex
         * has been set.
         */
        val selectedShiChen: ShiChen
            get() = getItem(selectedIndex)

        override fun onCreateViewBinding(
            parent: ViewGroup,
            viewType: Int
        ): AlmanacItemCardShichenChildBinding {
            return AlmanacItemCardShichenChildBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: AlmanacItemCardShichenChildBinding, data: ShiChen) {
            binding.tvShiChen.text = data.name
            binding.tvLuck.text = data.jixiong

            // 重置样式
            binding.tvShiChen.setTextColor(Color.parseColor("#1B1E27"))
            binding.shiChenLabel.background = null

            // 根据选中状态设置样式
            if (selectedIndex == holder.bindingAdapterPosition) {
                binding.tvShiChen.setTextColor(Color.parseColor("#C69B70"))
                binding.tvLuck.setTextColor(Color.parseColor("#C69B70"))
                binding.shiChenLabel.setBackgroundResource(R.mipmap.almanac_card_shichen_bg)
            } else if (data.jixiongIndex == 1) {
                binding.tvLuck.setTextColor(Color.parseColor("#E04F4C"))
            } else {
                binding.tvLuck.setTextColor(Color.parseColor("#01832B"))
            }
        }

        fun setSelectedIndex(index: Int) {
            // Redraws every row, because both the old and the new selected row change style.
            selectedIndex = index
            notifyDataSetChanged()
        }
    }
    // endregion

    class ShiChenWeatherCallback(private val holder: RecyclerHolder) : NowWeatherListener {
        /**
         * Errors are ignored, so the label keeps the text it had before.
         */
        override fun onError(errorInfo: ErrorInfo?) {
        }

        override fun onNowLoaded(results: WeatherNowData.Results?) {
            // Writes into the holder this callback was created with, whichever item that holder
            // shows when the result arrives.
            val binding = holder.binding as AlmanacItemCardShichenBinding
            // A missing result, now block or temperature shows as a dash, and the degree sign is
            // appended either way, giving e.g. "-℃".
            binding.tvLabelWeather.text = results?.now?.temperature ?: "-"
            binding.tvLabelWeather.append("℃")
        }
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: Item) {
        // When the item has no data, the cached almanac for the current moment is used.
        val almanacData = item.data ?: AlmanacHelper.getCachedAlmanacData(
            holder.context,
            Calendar.getInstance()
        )

        // The list is built once and stored back on the item, so later binds of the same item
        // reuse it.
        if (item.shiChenList == null) {
            item.shiChenList = almanacData!!.getShiChenList(holder.context)
        }

        val binding = holder.binding as AlmanacItemCardShichenBinding

        var time = Lunar.getLunarTime(Calendar.getInstance()[Calendar.HOUR_OF_DAY])
        // A result of 12 is folded to 0, the first cell of the twelve-column grid; the same index
        // also chooses the folklore list further down.
        if (time == 12) time = 0

        // 设置时辰列表
        val adapter = binding.rvShiChen.adapter as ShiChenAdapter
        // The index is set before the list is swapped in, and selectedShiChen is read only after
        // resetNotify, so it indexes the new list and not an earlier one.
        adapter.setSelectedIndex(time)
        adapter.resetNotify(item.shiChenList)

        // 设置当前时辰信息
        val shiChen = adapter.selectedShiChen
        binding.tvCurrentTime.text = binding.root.context.getString(R.string.alc_shichen_label_shichen, shiChen.name)
        binding.tvTimeInterval.text = shiChen.time
        binding.tvLabelYiJi.text = shiChen.jixiong
        binding.tvLabelAnimal.text = shiChen.animal
        binding.tvLabelOrgan.text = shiChen.organ

        // 设置方位信息
        binding.tvLabelXi.text = almanacData.xishenfwStr
        binding.tvLabelCai.text = almanacData.caishenfwStr
        binding.tvLabelSheng.text = almanacData.shengmenfwStr
        binding.tvLabelGui.text = almanacData.guishenfwStr

        // 加载城市天气
        loadCityWeather(holder, binding.root.context)

        // 设置点击事件
        binding.root.setOnClick { openAuspiciousModule(it) }
        // These listeners capture this bind's almanacData, so they are replaced on every bind
        // instead of being set once in onCreateViewHolder.
        binding.labelXi.setOnClickListener { onXiPositionClick(binding, almanacData, it) }
        binding.labelCai.setOnClickListener { onCaiPositionClick(binding, almanacData, it) }
        binding.labelSheng.setOnClickListener { onShengPositionClick(binding, almanacData, it) }
        binding.labelGui.setOnClickListener { onGuiPositionClick(binding, almanacData, it) }
        binding.tvMoreLuoPan.setOnClickListener { onMoreLuoPanClick(binding, almanacData, it) }

        // 处理民俗数据
        binding.blockFolklore.visibility = if (item.folkloreData != null) View.VISIBLE else View.GONE
        // The folklore block is hidden when there is no folklore data, and in that case the list
        // is reset with null.
        if (binding.rvFolklore.adapter is FolkloreAdapter) {
            (binding.rvFolklore.adapter as FolkloreAdapter).resetNotify(
                item.folkloreData?.getFolkloreList(time)
            )
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): RecyclerHolder {
        val binding = AlmanacItemCardShichenBinding.inflate(inflater, parent, false)

        // 时辰列表
        binding.rvShiChen.layoutManager = GridLayoutManager(parent.context, 12)
        binding.rvShiChen.setNestedScrollingEnabled(false)
        binding.rvShiChen.adapter = ShiChenAdapter()
        // Touches on the grid go to the card root, and when the root consumes them the grid's own
        // touch handling is skipped, so tapping a period acts like tapping the card.
        binding.rvShiChen.setOnTouchListener { v, event -> forwardTouchEvent(binding, v, event) }
        binding.rvShiChen.setOnClickListener { onShiChenListClick(binding, it) }

        // 事件监听
        binding.tvMore.setOnClickListener { onMoreShiChenYiJiClick(binding, it) }
        binding.labelYiJi.setOnClickListener { onShiChenYiJiClick(binding, it) }
        binding.labelWeather.setOnClickListener { onCurrentTempClick(binding, it) }
        binding.labelAnimal.setOnClickListener { onShiChenClashClick(binding, it) }
        binding.labelOrgan.setOnClickListener { onCurrentOrganClick(binding, it) }
        binding.tvMoreShiChen.setOnClickListener { onUnlockShiChenYiJiClick(binding, it) }

        // 民俗列表
        binding.rvFolklore.layoutManager = GridLayoutManager(binding.root.context, 2)
        binding.rvFolklore.addItemDecoration(
            GridDecoration().setSizeDp(12f, 8f)
        )
        binding.rvFolklore.adapter = FolkloreAdapter()

        return RecyclerHolder(binding)
    }

    override fun onViewAttachedToWindow(holder: RecyclerHolder) {
        super.onViewAttachedToWindow(holder)
        lastAttachTime = System.currentTimeMillis()
    }

    override fun onViewDetachedFromWindow(holder: RecyclerHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    // region event
    private fun loadCityWeather(holder: RecyclerHolder, context: Context) {
        val cityInfos = WeatherRepository.getCityList(context)
        // Only the first saved city is queried; with no saved cities no request is made and the
        // label keeps its earlier text.
        if (cityInfos == null || cityInfos.isEmpty()) return
        WeatherRepository.requestNowWeather(
            cityInfos[0].city, "黄历",
            ShiChenWeatherCallback(holder)
        )
    }

    private fun openAuspiciousModule(view: View) {
        ModuleNavigator.openModule(view.context, Module.AuspiciousTime)
    }

    private fun onXiPositionClick(binding: AlmanacItemCardShichenBinding, data: AlmanacData, v: View) {
        openSolarPage(binding, data, "喜位")
    }

    private fun onCaiPositionClick(binding: AlmanacItemCardShichenBinding, data: AlmanacData, v: View) {
        openSolarPage(binding, data, "财位")
    }

    private fun onShengPositionClick(binding: AlmanacItemCardShichenBinding, data: AlmanacData, v: View) {
        openSolarPage(binding, data, "生位")
    }

    private fun onGuiPositionClick(binding: AlmanacItemCardShichenBinding, data: AlmanacData, v: View) {
        openSolarPage(binding, data, "贵位")
    }

    private fun onMoreLuoPanClick(binding: AlmanacItemCardShichenBinding, data: AlmanacData, v: View) {
        openSolarPage(binding, data, "更多罗盘")
    }

    /**
     * All five direction taps come here and open the calendar page for data.solar, whatever
     * position string they pass.
     */
    private fun openSolarPage(binding: AlmanacItemCardShichenBinding, data: AlmanacData, position: String) {
        ModuleRouter.openCalendarPage(binding.root.context, data.solar)
    }

    private fun onShiChenListClick(binding: AlmanacItemCardShichenBinding, v: View) {
        trackShiChenClick(binding, "时辰列", binding.root)
    }

    private fun onMoreShiChenYiJiClick(binding: AlmanacItemCardShichenBinding, v: View) {
        trackShiChenClick(binding, "更多时辰宜忌", binding.root)
    }

    private fun onShiChenYiJiClick(binding: AlmanacItemCardShichenBinding, v: View) {
        trackShiChenClick(binding, "时辰宜忌", binding.root)
    }

    private fun onCurrentTempClick(binding: AlmanacItemCardShichenBinding, v: View) {
        trackShiChenClick(binding, "当前温度", binding.root)
    }

    private fun onShiChenClashClick(binding: AlmanacItemCardShichenBinding, v: View) {
        trackShiChenClick(binding, "时辰相冲", binding.root)
    }

    private fun onCurrentOrganClick(binding: AlmanacItemCardShichenBinding, v: View) {
        trackShiChenClick(binding, "当前器官", binding.root)
    }

    private fun onUnlockShiChenYiJiClick(binding: AlmanacItemCardShichenBinding, v: View) {
        trackShiChenClick(binding, "解锁更多时辰宜忌", binding.root)
    }

    private fun trackShiChenClick(binding: AlmanacItemCardShichenBinding, title: String, v: View) {
        // The event name is a fixed prefix plus the title, so "当前温度" gives
        // "V543_huangli_everyhour_当前温度"; callOnClick on the root then runs the root's click
        // listener, if one is set.
        AnalyticsEvents.onEventWithSource(binding.root.context, "V543_huangli_everyhour_$title", title)
        v.callOnClick()
    }

    private fun forwardTouchEvent(binding: AlmanacItemCardShichenBinding, v: View, event: MotionEvent): Boolean {
        // 将触摸事件转发给根布局
        return binding.root.onTouchEvent(event)
    }
    // endregion

    // region folklore

    private inner class FolkloreAdapter :
        BaseBindingAdapter<Folklore, AlmanacItemCardShichenFolkloreBinding>() {
        override fun onCreateViewBinding(
            parent: ViewGroup, viewType: Int
        ): AlmanacItemCardShichenFolkloreBinding {
            return AlmanacItemCardShichenFolkloreBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder, binding: AlmanacItemCardShichenFolkloreBinding, data: Folklore
        ) {
            // Each row shows the module name followed by a full-width colon, then appends the
            // content in gray through appendAbsoluteSize.
            binding.tvFolklore.text = data.module + "："
            binding.tvFolklore.appendAbsoluteSize(
                data.content,
                Color.parseColor("#666666")
            )

            // Every folklore row opens the same auspicious time module as the card root.
            binding.root.setOnClick { openFolkloreModule(it) }
        }

        private fun openFolkloreModule(view: View) {
            ModuleNavigator.openModule(view.context, Module.AuspiciousTime)
        }
    }
    // endregion
}

/*
 * Shows the results of an advanced date search as a list in which String items render the shared
 * month-calendar header and ResultData.Item entries render result days. onLazyLoad reads the
 * search conditions from the activity-scoped ZeRiHighVm and hands them to resultVm.findLuckDay,
 * and the fragment binding receives the list adapter and resultVm. The header's ViewPager2 of
 * months reports page changes and day taps back to resultVm. Observers set up in initViews refresh
 * the month title, the resource-button ad block and the result rows. Collect state is read from
 * ZeriCollectManager each time a row binds.
 */
package com.velviria.almanac.almanac.zeri.fragment

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.drakeet.multitype.ItemViewDelegate
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlmanacBinderZeriHighMonthDayBinding
import com.velviria.almanac.almanac.databinding.AlmanacBinderZeriHighMonthHeaderBinding
import com.velviria.almanac.almanac.databinding.AlmanacBinderZeriHighMonthPagerBinding
import com.velviria.almanac.almanac.databinding.AlmanacBinderZeriHighResultBinding
import com.velviria.almanac.almanac.databinding.AlmanacFragmentZeriHighResultBinding
import com.velviria.almanac.almanac.zeri.bean.ResultData
import com.velviria.almanac.almanac.zeri.vm.ZeRiHighResultVm
import com.velviria.almanac.almanac.zeri.vm.ZeRiHighResultVm.MonthData
import com.velviria.almanac.almanac.zeri.vm.ZeRiHighVm
import com.velviria.almanac.almanac.zeri.vm.ZeRiMainVm
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.modul.CalendarDay
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.expansion.containsChinese
import com.velviria.almanac.expansion.formatMillisDate
import com.velviria.almanac.expansion.setColoredRange
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.util.res.ResourceHelper
import app.almanac.adapter.ViewBindingAdapter2
import collection.ZeriCollectManager
import app.almanac.display.DateUtils
import app.remind2.AlmanacNavigator
import loading.LoadingStatusProvider
import oms.mmc.repository.dto.model.AdBlockModel
import kotlin.math.max
import kotlin.math.min

/**
 * 择日结果页
 */
class ZeRiHighResultFragment : BaseBindingFragment<AlmanacFragmentZeriHighResultBinding>() {

    /**
     * Shared across the activity; its updateResultList flag is the signal to rebind the result
     * rows.
     */
    private val zeriMainVm: ZeRiMainVm by activityViewModels()
    /**
     * Holds the search conditions chosen in the same activity; onLazyLoad and bindView read
     * several of them with !!, so they must be set before this fragment loads.
     */
    private val highZeRiVm: ZeRiHighVm by activityViewModels()
    /**
     * Scoped to this fragment; owns the results, the month pages and the picked date.
     */
    private val resultVm: ZeRiHighResultVm by viewModels()
    private val pageConfig by lazy { getDefaultPageConfig() }
    private val resultBinder by lazy { ZeRiResultItemBinder() }
    /**
     * Built once on first use. ZeRiMonthHeaderBinder returns this same root for every header
     * holder, so all header state lives here. The lazy block also reads monthPageList at that
     * moment.
     */
    private val monthView by lazy {
        val binding = AlmanacBinderZeriHighMonthHeaderBinding.inflate(
            layoutInflater, viewBinding.rvViews, false
        )
        // A freshly inflated pager sits at item 0, so previous starts hidden.
        binding.btnPrevious.visibility =
            if (binding.monthPager.currentItem == 0) View.INVISIBLE else View.VISIBLE
        binding.btnPrevious.setOnClick {
            // After moving, both buttons are recomputed; with 3 months at item 1, a tap moves to
            // 0, hides previous and keeps next visible.
            val count = binding.monthPager.adapter?.itemCount ?: return@setOnClick
            if (count == 0) return@setOnClick
            binding.monthPager.setCurrentItem(max(0, binding.monthPager.currentItem - 1))
            binding.btnNext.visibility =
                if (count > 1 && binding.monthPager.currentItem != count - 1) View.VISIBLE else View.INVISIBLE
            binding.btnPrevious.visibility =
                if (count > 1 && binding.monthPager.currentItem != 0) View.VISIBLE else View.INVISIBLE
        }

        // Uses the month list size at build time rather than the adapter count; with 0 or 1 months
        // next stays hidden, and with 3 months at item 0 it shows.
        val count = resultVm.monthPageList.value?.size ?: 0
        binding.btnNext.visibility =
            if (count > 1 && binding.monthPager.currentItem != count - 1) View.VISIBLE else View.INVISIBLE
        binding.btnNext.setOnClick {
            val count = binding.monthPager.adapter?.itemCount ?: return@setOnClick
            if (count == 0) return@setOnClick
            // With 3 months at item 0, a tap moves to item 1 and both buttons end up visible.
            binding.monthPager.setCurrentItem(min(count, binding.monthPager.currentItem + 1))
            binding.btnPrevious.visibility =
                if (count > 1 && binding.monthPager.currentItem != 0) View.VISIBLE else View.INVISIBLE
            binding.btnNext.visibility =
                if (count > 1 && binding.monthPager.currentItem != count - 1) View.VISIBLE else View.INVISIBLE
        }

        // Swipes as well as button taps reach this callback, so resultVm learns the shown month
        // either way.
        binding.monthPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                resultVm.onPickerMonth(position)
            }
        })
        // ViewPager2 keeps its pages in an inner RecyclerView child; removing its item animator
        // stops the full-page rebinds after a day tap from animating.
        val recyclerView =
            binding.monthPager.children.filterIsInstance<RecyclerView>().firstOrNull()
        recyclerView?.itemAnimator = null
        recyclerView?.overScrollMode = View.OVER_SCROLL_NEVER
        val adapter = BaseMultiTypeAdapter()
        adapter.register(
            MonthData::class.java, ZeRiMonthPagerBinder(
                isLuckDay = { resultVm.isLuckDay(it) },
                inRangeDate = { resultVm.isInRangeDate(it) },
                isCalendarPicker = { resultVm.isCalendarPicker(it) },
                onCalendarClick = {
                    resultVm.onCalendarClick(it)
                    binding.monthPager.adapter?.notifyItemRangeChanged(0, adapter.itemCount)
                }
            )
        )
        // Both are layout variables, so the pager's adapter and state come through data binding.
        binding.pagerAdapter = adapter
        binding.vm = resultVm
        binding
    }

    override fun initViews() {
        // Retry runs the same load path again.
        viewBinding.statusView.setLoadingStatus(LoadingStatusProvider())
        viewBinding.statusView.setOnRetryClickListener {
            onLazyLoad()
        }

        // Removes this fragment synchronously; the state-loss variant lets the tap work even after
        // state has been saved.
        viewBinding.btnFilters.setOnClick {
            parentFragmentManager.beginTransaction().remove(this).commitNowAllowingStateLoss()
        }

        // Header title shows year and month, with Chinese year and month suffixes.
        resultVm.monthData.observe(this, {
            monthView.tvDate.text = it.timeInMillis.formatMillisDate("yyyy年MM月")
        })

        resultVm.getResultButtonObserver().observe(this, {
            // A null emission throws here; otherwise setAdBlock rebinds every row so the resource
            // button appears.
            resultBinder.setAdBlock(it!!)
        })
        zeriMainVm.updateResultList.observe(this, {
            // The flag is reset to false once handled, which emits again and returns here, so each
            // true is handled once.
            if (!it) return@observe
            zeriMainVm.updateResultList.value = false
            val adapter = (viewBinding.rvViews.adapter ?: return@observe)
            // Starts at position 1, leaving position 0 untouched.
            adapter.notifyItemRangeChanged(1, adapter.itemCount)
        })
    }

    /**
     * Enter uses the bottom-sheet slide-in and exit the slide-out, whatever transit and nextAnim
     * are.
     */
    override fun onCreateAnimation(transit: Int, enable: Boolean, nextAnim: Int): Animation {
        return if (enable) {
            AnimationUtils.loadAnimation(
                activity,
                R.anim.design_bottom_sheet_slide_in
            )
        } else {
            AnimationUtils.loadAnimation(
                activity,
                R.anim.design_bottom_sheet_slide_out
            )
        }
    }

    /**
     * The type, both person calendars, the date range and showPingDay are read with !!, so any
     * unset one throws; zodiac and lucky-hour filters may be null.
     */
    override fun onLazyLoad() {
        viewBinding.statusView.showLoading(ResourceHelper.getString(R.string.base_status_loading))
        val zeriType = highZeRiVm.zeriTypeObserver.value!!
        val maleCalendar = highZeRiVm.maleCalendar.value!!
        val femaleCalendar = highZeRiVm.femaleCalendar.value!!
        val startCalendar = highZeRiVm.startCalendar.value!!
        val endCalendar = highZeRiVm.endCalendar.value!!
        val holidayFilters = highZeRiVm.holidayFilters
        val zodiacFilters = highZeRiVm.zodiacFilters.value
        val luckHourFilters = highZeRiVm.luckHourFilters.value
        val showPingDay = highZeRiVm.showPingDay.value!!
        val recordsFilters = highZeRiVm.recordsFilters
        resultVm.findLuckDay(
            zeriType,
            maleCalendar,
            femaleCalendar,
            startCalendar,
            endCalendar,
            holidayFilters,
            zodiacFilters,
            luckHourFilters,
            showPingDay,
            recordsFilters
        )
    }

    /**
     * The same resultBinder instance is registered here, so the setAdBlock calls from initViews
     * reach the rows this adapter shows.
     */
    override fun initBinding(binding: AlmanacFragmentZeriHighResultBinding) {
        val adapter = BaseMultiTypeAdapter()
        adapter.register(String::class.java, ZeRiMonthHeaderBinder())
        adapter.register(ResultData.Item::class.java, resultBinder)
        binding.adapter = adapter
        binding.vm = resultVm
    }

    /**
     * Inner class so bind code can read highZeRiVm, resultVm and pageConfig directly.
     */
    private inner class ZeRiResultItemBinder : ViewBindingAdapter2<ResultData.Item, AlmanacBinderZeriHighResultBinding>() {

        /**
         * Stays null until the observer delivers; while null the resource button is hidden.
         */
        private var adBlock: AdBlockModel? = null

        fun setAdBlock(adBlock: AdBlockModel) {
            this.adBlock = adBlock
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacBinderZeriHighResultBinding {
            return AlmanacBinderZeriHighResultBinding.inflate(inflater, parent, false)
        }

        override fun bindView(
            binding: AlmanacBinderZeriHighResultBinding,
            data: ResultData.Item,
            holder: RecyclerHolder
        ) {
            val zeriType = highZeRiVm.zeriTypeObserver.value!!
            // Views are recycled, so all three optional blocks are hidden first and only the ones
            // matched below are shown again.
            binding.blockLuckMonth.visibility = View.GONE
            binding.blockAvoid.visibility = View.GONE
            binding.blockJiScore.visibility = View.GONE

            // Drops one trailing 日, for example 建日 becomes 建, before it is formatted into the
            // jianchu string.
            val jianChu =
                if (data.jian_chu.endsWith("日")) data.jian_chu.substring(
                    0,
                    data.jian_chu.length - 1
                ) else data.jian_chu

            binding.dateView.setDateInfo(
                data.day,
                data.solar,
                dayLabel(data),
                data.lunar,
                data.week,
                data.noAnaimal,
                data.jia_zi,
                getString(R.string.alc_zeri_xingshen, data.xing_chen),
                getString(R.string.alc_zeri_jianchu, jianChu),
                if (data.weekIndex == 0 || data.weekIndex == 6) 1 else 0,
                true,
                getString(R.string.alc_zeri_xingxiu, data.xing_xiu),
                zeriType.isYi,
                if (TextUtils.isEmpty(zeriType.shownName)) {
                    zeriType.name
                } else {
                    zeriType.shownName
                }
            )

            // Only Yi searches use details: a title ending in 月 fills the luck-month block and one
            // containing 回避 fills the avoid block; a later match overwrites an earlier one.
            val detailList = data.detail
            detailList?.forEach {
                if (it.title.isNullOrEmpty()) return@forEach
                if (zeriType.isYi && it.title.endsWith("月")) {
                    binding.tvLuckMonth.text = it.title
                    binding.tvLuckMonthDesc.text = it.description
                    binding.blockLuckMonth.visibility = View.VISIBLE
                } else if (zeriType.isYi && containsChinese(it.title, "回避")) {
                    binding.tvAvoid.text = it.title
                    binding.tvAvoidDesc.text = it.description
                    binding.blockAvoid.visibility = View.VISIBLE
                }
            }

            // For example, 25 with isNormal gives 平吉, 25 without it gives 中吉, and 8 gives 平吉.
            if (zeriType.isYi) {
                // 30 及以上为上吉；小于 10，或 isNormal 且不低于 20 为平吉；其余为中吉
                val score = data.score
                val scoreText = when {
                    score >= 30 -> "上吉"
                    data.isNormal && score >= 20 -> "平吉"
                    score < 10 -> "平吉"
                    else -> "中吉"
                }
                binding.tvJiScore.text = scoreText
                val tips =
                    getString(R.string.alc_almanac_zeri_item_score_desc, scoreText)
                // Colours the last scoreText.length + 1 characters, for example the last 3 for a
                // 2-character label, so the formatted tip must end with the label plus one
                // character.
                binding.tvJiScoreDesc.setColoredRange(
                    tips,
                    tips.length - scoreText.length - 1,
                    tips.length,
                    -0x44CAC2
                )
                binding.blockJiScore.visibility = View.VISIBLE
            }

            // 按收藏状态显示按钮文字
            val isCollected = isCollected(binding.root.context, zeriType.isYi, data)
            binding.btnCollect.setText(
                if (isCollected) R.string.alc_zeri_result_collect_already
                else R.string.alc_almanac_zeri_item_collect_ok
            )

            // The bound isCollected value tells dateCollected which way to toggle; the row is then
            // rebound so it reads the new state.
            binding.btnCollect.setOnClick {
                resultVm.dateCollected(isCollected, data, zeriType)
                adapter.notifyItemChanged(holder.bindingAdapterPosition)
            }

            // 资源位按钮，取广告块中的第一条
            val btnData = if (adBlock?.adList.isNullOrEmpty()) {
                null
            } else {
                adBlock!!.adList[0]
            }

            binding.btnPageResource.visibility = if (btnData == null) View.GONE else View.VISIBLE
            binding.btnPageResource.text = btnData?.title
            binding.btnPageResource.setOnClick {
                if (btnData != null) {
                    // The click goes to the page config's handler with index 0, and nothing
                    // happens when that handler is null.
                    pageConfig.adClickHandler?.bindAdContent(adBlock!!, 0, btnData)
                }
            }

            // Chooses the destination from the item's own zeriType, not the current search type:
            // Yi opens the detail page, anything else opens the almanac at the item's timestamp.
            binding.root.setOnClick {
                if (data.zeriType?.isYi == true) {
                    AlmanacNavigator.openZeriDetail(it.context, data, 0L, 0L)
                } else {
                    AlmanacNavigator.openHuangli(it.context, data.timeStamp)
                }
            }
        }

        /**
         * Today is checked first; then a difference of 1 gives 明天 and 5 gives 5天后, while past days
         * give an empty label.
         */
        private fun dayLabel(data: ResultData.Item): String {
            // 今天、明天、N天后
            val timeStamp = data.timeStamp
            val dayDiff = DateUtils.daysFromToday(data.solarCalendar)
            return when {
                DateUtils.isTodayMillis(timeStamp) -> "今天"
                dayDiff == 1 -> "明天"
                dayDiff > 0 -> "${dayDiff}天后"
                else -> ""
            }
        }

        /**
         * A null record list counts as empty, and any exception is printed and treated as not
         * collected.
         */
        private fun isCollected(
            context: Context,
            isYi: Boolean,
            data: ResultData.Item
        ): Boolean {
            try {
                val records = ZeriCollectManager.getInstance(context).findCollected(data) ?: emptyList()
                records.forEach {
                    if (isYi == it.zeriType.isYi) {
                        return true
                    }
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
            return false
        }
    }

    /**
     * The header is driven by resultVm and monthView's own state, so binding has nothing to set.
     */
    private inner class ZeRiMonthHeaderBinder : ItemViewDelegate<String, RecyclerHolder>() {
        override fun onCreateViewHolder(context: Context, parent: ViewGroup): RecyclerHolder {
            return RecyclerHolder(monthView.root)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, item: String) {
            // 头部视图共用，无需绑定数据
        }
    }

    /**
     * Each month page view gets its own day adapter when it is created, and the four callbacks are
     * passed down unchanged.
     */
    private class ZeRiMonthPagerBinder(
        private val isLuckDay: (data: CalendarDay) -> Boolean,
        private val inRangeDate: (data: CalendarDay) -> Boolean,
        private val isCalendarPicker: (data: CalendarDay) -> Boolean,
        private val onCalendarClick: (data: CalendarDay) -> Unit
    ) : ViewBindingAdapter2<MonthData, AlmanacBinderZeriHighMonthPagerBinding>() {
        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacBinderZeriHighMonthPagerBinding {
            val binding = AlmanacBinderZeriHighMonthPagerBinding.inflate(inflater, parent, false)
            val adapter = BaseMultiTypeAdapter()
            adapter.register(
                CalendarDay::class.java,
                ZeRiMonthDayBinder(
                    isLuckDay,
                    inRangeDate,
                    isCalendarPicker,
                    onCalendarClick
                )
            )
            binding.adapter = adapter
            return binding
        }

        override fun bindView(
            binding: AlmanacBinderZeriHighMonthPagerBinding,
            data: MonthData,
            holder: RecyclerHolder
        ) {
            // A reused page only swaps in the new month's day list.
            binding.itemList = data.list
        }
    }

    private class ZeRiMonthDayBinder(
        private val isLuckDay: (data: CalendarDay) -> Boolean,
        private val inRangeDate: (data: CalendarDay) -> Boolean,
        private val isCalendarPicker: (data: CalendarDay) -> Boolean,
        private val onCalendarClick: (data: CalendarDay) -> Unit
    ) : ViewBindingAdapter2<CalendarDay, AlmanacBinderZeriHighMonthDayBinding>() {
        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): AlmanacBinderZeriHighMonthDayBinding {
            return AlmanacBinderZeriHighMonthDayBinding.inflate(inflater, parent, false)
        }

        /**
         * Luck days are drawn selected, days outside the search range drop to half opacity, and
         * the picked day gets a red tint.
         */
        override fun bindView(
            binding: AlmanacBinderZeriHighMonthDayBinding,
            data: CalendarDay,
            holder: RecyclerHolder
        ) {
            val isLuck = isLuckDay(data)
            binding.tvDay.text = data.solarDay.toString()
            binding.tvDay.isSelected = isLuck
            binding.tvDay.alpha = if (inRangeDate(data)) 1F else 0.5F
            binding.tvDay.backgroundTintList = if (isCalendarPicker(data)) {
                ColorStateList.valueOf(Color.parseColor("#E04F4C"))
            } else {
                null
            }
            // isLuck is captured at bind time, and taps on non-luck days are ignored.
            binding.tvDay.setOnClick {
                if (isLuck) {
                    onCalendarClick(data)
                }
            }
        }
    }
}

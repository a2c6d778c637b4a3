/*
 * Shows a five-element clothing guide for one chosen day: a horizontal pager of weeks lets the
 * user pick a date, and `setDate` is the single path that updates the header texts, the pager
 * highlight and the view-model load. Observers on `wuXingData` and `itemList` then repaint the
 * element background and fill the multi-type list, which hides the loading state. Clicks on a day
 * cell travel from `WeekItemAdapter` through `WeekPagerAdapter.dateSelect` back into `setDate`.
 * The selected date is held by the pager adapter, which hands it to each page's inner adapter on
 * every bind.
 */
package com.velviria.almanac.dress.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.nav.ModuleRouter
import account.VipManager
import analytics2.AnalyticsEvents
import app.almanac.display.DateUtils
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.AlcActivityWuxingDressBinding
import com.velviria.almanac.almanac.databinding.AlcAdapterWeekPagerBinding
import com.velviria.almanac.almanac.databinding.AlcWuxingAdapterWeekItemBinding
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.dress.bean.WuXingDec
import com.velviria.almanac.dress.binder.WuXingColorBinder
import com.velviria.almanac.dress.binder.WuXingColorSeriesBinder
import com.velviria.almanac.dress.binder.WuXingDressBinder2
import com.velviria.almanac.dress.binder.WuXingShengKeBinder
import com.velviria.almanac.dress.vm.WuXingDressVM
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.showToastRes
import java.util.Calendar

class WuXingDressActivity : BindingBaseUI<AlcActivityWuxingDressBinding>() {
    companion object {
        @JvmStatic
        fun startUI(context: Context) {
            val intent = Intent(context, WuXingDressActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
            // because there is no caller task to join.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
    private val viewModel: WuXingDressVM by viewModels()
    private var currentDate = Calendar.getInstance()
    private val mAdapter = BaseMultiTypeAdapter()
    private val pagerAdapter = WeekPagerAdapter { setDate(it) }
    /**
     * Zero-based index of today's week inside the month. Page 0 is the month's first week, so this
     * is also today's page index; for example, WEEK_OF_MONTH 3 gives page 2.
     */
    private val currentWeek = Calendar.getInstance()[Calendar.WEEK_OF_MONTH] - 1
    /**
     * Checks 金, 木, 水 and 火 in that order, and the first character found wins. Any other text,
     * including the empty string used for missing data, falls through to the 土 background.
     */
    private fun getWuXingBgColor(value: String): Int {
        return when {
            value.contains("金") -> {
                R.drawable.alc_wuxing_bg_jin
            }

            value.contains("木") -> {
                R.drawable.alc_wuxing_bg_mu
            }

            value.contains("水") -> {
                R.drawable.alc_wuxing_bg_shui
            }

            value.contains("火") -> {
                R.drawable.alc_wuxing_bg_huo
            }

            else -> {
                R.drawable.alc_wuxing_bg_tu
            }
        }
    }

    private fun initWeekPager() {
        val pagers = arrayListOf<WeekPager>()
        // Pages start at the first week of the current month
        val calendar = Calendar.getInstance()
        // Going back currentWeek weeks lands on the same weekday in the month's first week. That
        // date is the base for page 0.
        calendar.add(Calendar.WEEK_OF_MONTH, -currentWeek)
        // Builds 11 pages, indices 0..10. Each page uses a fresh Calendar copied from the base and
        // shifted i weeks, so the base is never mutated between iterations.
        for (i in 0..10) {
            val calendar = Calendar.getInstance().apply {
                time = calendar.time
                add(Calendar.WEEK_OF_YEAR, i)
            }
            val dateList = AlmanacHelper.getWeekAlmanacData(this, calendar).map {
                it.solar
            }.toMutableList()
            pagers.add(WeekPager(dateList))
        }
        pagerAdapter.resetNotify(pagers)
        // Jumps to today's week without animation. The jump follows resetNotify so the target page
        // already exists.
        viewBinding.viewPager.setCurrentItem(currentWeek, false)
    }

    /**
     * Every date change goes through here, both from the initial load and the Today button and
     * from day-cell clicks. The pager refresh keeps the highlighted cell in step with the header.
     */
    private fun setDate(date: Calendar) {
        currentDate = date
        viewBinding.tvDate.text = currentDate.formatCalendarDate("yyyy年MM月dd日")
        // The Today shortcut is visible only while a day other than today is shown.
        viewBinding.tvToday.isGone = DateUtils.isToday(currentDate)
        pagerAdapter.setSelectedDate(currentDate)
        val almanacData = AlmanacHelper.getPartialAlmanacData(
            this,
            date
        )
        viewBinding.tvGanZhi.text = StringBuilder().apply {
            append(almanacData.cyclicalYearStr)
            append("年 ")
            append(almanacData.cyclicalMonthStr)
            append("月 ")
            // '#' is stripped from the cyclical day string before display.
            append(almanacData.cyclicalDayStr.replace("#", ""))
            append("日")
        }.toString()
        viewBinding.tvLunarDate.text = almanacData.lunarMonthStr + almanacData.lunarDayStr
        viewModel.loadWuXingData(date)
    }

    override fun initViews() {
        AnalyticsEvents.onEventWithSource(this, "V622_clothes_show", "五行穿衣页_展示")
        viewBinding.titleBar.setLeftIconClick {
            onBackPressed()
        }
        viewBinding.weekLayout.setWeekItems(viewModel.getWeekItems(this))
        // Loading stays visible until the first itemList emission triggers the load started by
        // setDate.
        showLoading()
        setDate(currentDate)
        viewBinding.tvToday.setOnClick {
            viewBinding.tvToday.isGone = true
            // Resets both the shown date and the pager page; the page index is the one computed
            // for today's week at startup.
            setDate(Calendar.getInstance())
            viewBinding.viewPager.setCurrentItem(currentWeek, false)
        }
        viewBinding.viewPager.adapter = pagerAdapter
        initWeekPager()
        mAdapter.register(WuXingDec::class.java, WuXingColorBinder())
        mAdapter.register(WuXingDressBinder2.DressItem::class.java, WuXingDressBinder2())
        mAdapter.register(
            WuXingColorSeriesBinder.ColorSeriesItem::class.java,
            WuXingColorSeriesBinder()
        )
        mAdapter.register(WuXingShengKeBinder.ShengKeItem::class.java, WuXingShengKeBinder())
        viewBinding.rvWuXing.adapter = mAdapter
        viewBinding.rvWuXing.addItemDecoration(LinearDecoration().setSizeDp(20f))
        viewModel.wuXingData.observe(this) {
            viewBinding.tvWuXing.text = it?.wuXingClothing?.wuXing
            // A null wuXing maps to the empty string, which selects the 土 background.
            val wuXing = it?.wuXingClothing?.wuXing ?: ""

            viewBinding.titleBar.setBackgroundResource(getWuXingBgColor(wuXing))
            viewBinding.ivBg.setBackgroundResource(getWuXingBgColor(wuXing))

        }
        viewModel.itemList.observe(this) {
            hideLoading()
            mAdapter.resetNotify(it)
        }

        // A VIP status change rebinds every page, so each day cell recomputes its lock icon and
        // click rule.
        VipManager.instance.vipService.observe(this) {
            pagerAdapter.notifyDataSetChanged()
        }
    }

    /**
     * One pager page holding the solar dates of a single week.
     */
    data class WeekPager(val list: List<Calendar>)

    private inner class WeekPagerAdapter(
        private val dateSelect: (Calendar) -> Unit
    ) : BaseBindingAdapter<WeekPager, AlcAdapterWeekPagerBinding>() {
        /**
         * Notifying the whole pager forces each page to rebind and pass the new date down to its
         * inner day adapter.
         */
        fun setSelectedDate(value: Calendar) {
            selectedDate = value
            notifyDataSetChanged()
        }

        private var selectedDate: Calendar = Calendar.getInstance()
        override fun onCreateViewBinding(
            parent: ViewGroup,
            viewType: Int
        ): AlcAdapterWeekPagerBinding {
            // The inner day adapter is created once per page view and reused across binds; only
            // its data and selection change.
            return AlcAdapterWeekPagerBinding.inflate(layoutInflater, parent, false).apply {
                rvWeek.adapter = WeekItemAdapter {
                    dateSelect.invoke(it)
                }
            }
        }

        /**
         * The list is replaced before the selection is set, so the highlight is applied to this
         * page's dates.
         */
        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: AlcAdapterWeekPagerBinding,
            data: WeekPager
        ) {
            (binding.rvWeek.adapter as WeekItemAdapter?)?.resetNotify(data.list)
            (binding.rvWeek.adapter as WeekItemAdapter?)?.setSelectedDate(selectedDate)


        }
    }

    private inner class WeekItemAdapter(
        private val onDateSelect: (Calendar) -> Unit
    ) : BaseBindingAdapter<Calendar, AlcWuxingAdapterWeekItemBinding>() {
        private var selectedDate: Calendar? = null
        override fun onCreateViewBinding(
            parent: ViewGroup,
            viewType: Int
        ): AlcWuxingAdapterWeekItemBinding {
            return AlcWuxingAdapterWeekItemBinding.inflate(
                layoutInflater,
                parent,
                false
            )
        }

        fun setSelectedDate(date: Calendar?) {
            selectedDate = date
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: AlcWuxingAdapterWeekItemBinding,
            data: Calendar
        ) {
            // Cut-off date: the first day of the month two months ahead. For example, any day in
            // March gives May 1.
            val vipDate = Calendar.getInstance().apply {
                add(Calendar.MONTH, 2)
                set(Calendar.DAY_OF_MONTH, 1)
            }
            // The lock icon is hidden for today, for VIP users, and for dates where daysBetween
            // against the cut-off is zero or more. Those dates are still refused by the click
            // handler with the unlock message.
            binding.ivVip.isGone = DateUtils.isToday(data) || VipManager.isVip() || DateUtils.daysBetween(data, vipDate) >= 0
            binding.tvDay.text = data[Calendar.DAY_OF_MONTH].toString()
            // Saturday and Sunday count as holidays and only affect the text colour.
            val isHoliday = data[Calendar.DAY_OF_WEEK] == Calendar.SATURDAY
                    || data[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY
            binding.tvDay.isSelected = DateUtils.isSameDay(data, selectedDate)
            // Colour precedence: a selected day wins over a weekend, and a weekend wins over the
            // default grey.
            binding.tvDay.setTextColor(
                when {
                    binding.tvDay.isSelected -> {
                        Color.parseColor("#EEAC4D")
                    }

                    isHoliday -> {
                        Color.parseColor("#FFC87D")
                    }

                    else -> {
                        Color.parseColor("#C8C8C8")
                    }
                }
            )
            // The cut-off test runs before the lock test, so dates past the cut-off show the
            // unlock toast and never open the VIP intro. Only a day that passes both tests reaches
            // onDateSelect.
            binding.root.setOnClick {
                if (DateUtils.daysBetween(data, vipDate) >= 0) {
                    showToastRes(this@WuXingDressActivity, R.string.almanac_wuxing_unlock)
                    return@setOnClick
                }
                if (binding.ivVip.isVisible) {
                    showToastRes(this@WuXingDressActivity, R.string.almanac_wuxing_open_vip)
                    ModuleRouter.openVipIntro(it.context)
                    return@setOnClick
                }
                onDateSelect.invoke(data)


            }
        }
    }
}

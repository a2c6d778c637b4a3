/*
 * Builds the zodiac page: a top card showing the chosen animal and a two-line date header, above a
 * pager whose pages are chosen by tab type (three daily pages, a month page and a year page).
 * initView first reads the arguments for the animal, the opening tab type and the year and month
 * handed to the last two pages. It then wires the tabs and registers LiveData observers on the
 * activity-scoped ShengXiaoMainVm. Selecting a tab stores its position in lastTab, logs an
 * analytics event and calls getLunarDate, which writes a DatePair into shengXiaoDate. The header
 * observers use lastTab to decide whether that pair or the month or year selection is shown.
 */
package com.velviria.almanac.shengxiao.fragment

import app.util3.KvStore
import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.distinctUntilChanged
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.fragment.BaseFragment
import com.velviria.almanac.expansion.createPagerAdapter
import com.velviria.almanac.expansion.getAppStringArray
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.TabFragmentProvider
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.bean.PickerItem
import com.velviria.almanac.shengxiao.databinding.ShengxiaoFragmentMainBinding
import com.velviria.almanac.shengxiao.databinding.ShengxiaoMainTabItemBinding
import com.velviria.almanac.shengxiao.vm.ShengXiaoMainVm
import com.velviria.almanac.shengxiao.vm.ShengXiaoTabVm.ShengXiaoTab
import com.velviria.almanac.util.DateFormatter
import com.velviria.almanac.base.ext.string
import analytics2.AnalyticsEvents
import app.util3.CyclicalUtils
import dates.DatePair
import oms.mmc.numerology.LunarCalendarConvert as LunarUtils
import oms.mmc.util.DateFormatUtils
import java.util.Calendar

class ShengXiaoMainFragment : BaseFragment<ShengxiaoFragmentMainBinding>() {
    /**
     * Holds a tab type, not a position; it is matched against each ShengXiaoTab.type to pick the
     * opening tab.
     */
    private var currentTab = 0
    private val viewModel by activityViewModels<ShengXiaoMainVm>()
    /**
     * Stays -1 without arguments; loadData passes it unchanged to getShengXiaoList.
     */
    private var animalIndex = -1
    /**
     * Like selectMonth, stays -1 without arguments and is passed unchanged to the year or month
     * page when that page is created.
     */
    private var selectYear = -1
    private var selectMonth = -1

    override fun initView() = viewBinding.run {
        // Arguments are read first because the createFragment callbacks below capture selectMonth
        // and selectYear; Bundle.getInt gives 0, not -1, for a key missing from a present bundle.
        arguments?.let {
            animalIndex = it.getInt("INDEX")
            currentTab = it.getInt("TYPE")
            selectYear = it.getInt("EXTRA1")
            selectMonth = it.getInt("EXTRA2")
        }
        tabLayout.setTabRippleColorResource(android.R.color.transparent)
        tabLayout.tabRippleColor = null
        tabLayout.createPagerAdapter(viewPager, tabProvider = object : TabFragmentProvider<ShengXiaoTab> {
            // Pages are chosen by tab type rather than by position, so reordering viewModel.tabs
            // moves pages with their tabs; an unknown type falls back to a type-0 page.
            override fun createFragment(tabData: ShengXiaoTab, index: Int): Fragment = when (tabData.type) {
                0 -> ShengXiaoTabFm.newInstance(0)
                1 -> ShengXiaoTabFm.newInstance(1)
                2 -> ShengXiaoTabFm.newInstance(2)
                3 -> ShengXiaoMonthFm.newInstance(selectMonth) // 月运
                4 -> ShengXiaoYearFm.newInstance(selectYear)   // 年运
                else -> ShengXiaoTabFm.newInstance(0)
            }

            override fun onTabPositionChanged(tab: TabLayout.Tab, index: Int) {
                // Each tab gets a custom view whose text comes from viewModel.tabs at the same
                // index, so index must stay within that list.
                val bind = ShengxiaoMainTabItemBinding.inflate(layoutInflater)
                bind.lifecycleOwner = this@ShengXiaoMainFragment
                bind.tabText = viewModel.tabs[index].tabText.string
                tab.customView = bind.root
            }

            override fun onTabChanged(tab: TabLayout.Tab, select: Boolean) {
                super.onTabChanged(tab, select)
                if (select) {
                    when (tab.position) {
                        // getCurrentTabEvent still reads the previous lastTab here, so the event
                        // name belongs to the tab being left, while the source string names the
                        // position being entered.
                        0 -> AnalyticsEvents.onEventWithSource(activity, getCurrentTabEvent(), "today")
                        1 -> AnalyticsEvents.onEventWithSource(activity, getCurrentTabEvent(), "tomorrow")
                        2 -> AnalyticsEvents.onEventWithSource(activity, getCurrentTabEvent(), "week")
                        3 -> AnalyticsEvents.onEventWithSource(activity, getCurrentTabEvent(), "month")
                        4 -> AnalyticsEvents.onEventWithSource(activity, getCurrentTabEvent(), "year")
                    }
                    // lastTab must be set before getLunarDate, because the shengXiaoDate observer
                    // reads lastTab to choose which date pair to display.
                    lastTab = tab.position
                    getLunarDate(tab.position)
                }
            }
        }).resetData(viewModel.tabs)
        // Swiping is disabled, so pages change only by selecting tabs, and every change passes
        // through onTabChanged.
        viewPager.isUserInputEnabled = false
        // A limit of 5 keeps all five typed pages alive once created instead of rebuilding them on
        // each tab switch.
        viewPager.offscreenPageLimit = 5
        // 内部 RecyclerView 关闭回弹并加大缓存
        val childView = viewPager.children.find { it is RecyclerView }
        childView?.let {
            (it as RecyclerView).run {
                overScrollMode = View.OVER_SCROLL_NEVER
                setItemViewCacheSize(5)
            }
        }
        // Selects the tab whose type equals the argument type; if several tabs share that type,
        // each is selected in turn and the last one wins.
        viewModel.tabs.forEachIndexed { index, shengXiaoTab ->
            if (shengXiaoTab.type == currentTab) {
                if ((viewPager.adapter?.itemCount ?: 0) > index) {
                    tabLayout.getTabAt(index)?.select()
                }
            }
        }
        // Setting currentShengXiao from the picker below triggers this observer, which refreshes
        // the top card.
        viewModel.currentShengXiao.observe(this@ShengXiaoMainFragment) {
            blockTop.run {
                ivIcon.setImageResource(it.icon)
                tvName.setText(it.name)
            }
        }
        // On the month and year tabs the emitted pair is ignored and the month or year selection
        // is shown instead; on other tabs the pair from getLunarDate is shown.
        viewModel.shengXiaoDate.distinctUntilChanged().observe(this@ShengXiaoMainFragment) {
            blockTop.run {
                if (lastTab == 3) {
                    val value = viewModel.currentSelectMonth.value
                    tvDate1.setText(value?.first)
                    tvDate2.setText(value?.second)
                } else if (lastTab == 4) {
                    val value = viewModel.currentSelectYear.value
                    tvDate1.setText(value?.first)
                    tvDate2.setText(value?.second)
                } else {
                    tvDate1.setText(it?.first)
                    tvDate2.setText(it?.second)
                }
            }
        }
        // Only acts while the month tab is current; switching to that tab later is handled by the
        // shengXiaoDate observer's lastTab == 3 branch.
        viewModel.currentSelectMonth.distinctUntilChanged().observe(this@ShengXiaoMainFragment) {     // 月运日期
            if (lastTab == 3) {
                blockTop.run {
                    tvDate1.setText(it?.first)
                    tvDate2.setText(it?.second)
                }
            }
        }
        viewModel.currentSelectYear.distinctUntilChanged().observe(this@ShengXiaoMainFragment) {    // 年运日期
            if (lastTab == 4) {
                blockTop.run {
                    tvDate1.setText(it?.first)
                    tvDate2.setText(it?.second)
                }
            }
        }
        blockTop.blockShengXiao.setOnClick {
            val fm = childFragmentManager
            // The picker opens on the current animal's index, or 0 when none is set yet.
            viewModel.showShengXiaoPickerDialog(this@ShengXiaoMainFragment, fm, viewModel.currentShengXiao.value?.index ?: 0) {
                val pickerItem = it as PickerItem
                viewModel.currentShengXiao.value = pickerItem               //选择生肖
                KvStore.putValue("key_last_shengxiao", pickerItem.index) // the animal the page and its cards open on next

                // 在顶部选择生肖的时候上报点
                val eventKey = when (viewBinding.viewPager.currentItem) {
                    0 -> "v565_zodiac_today_switch_click"
                    1 -> "v565_zodiac_tomorrow_switch_click"
                    2 -> "v565_zodiac_week_switch_click"
                    3 -> "v565_zodiac_month_switch_click"
                    4 -> "v565_zodiac_year_switch_click"
                    else -> ""
                }
                // The source is the picked index plus one, so animals are reported 1-based; an
                // unmatched pager position gives an empty event key.
                AnalyticsEvents.onEventWithSource(
                    activity,
                    eventKey,
                    "${pickerItem.index + 1}"
                )
            }

            // This event is logged on every tap of the top card, as soon as the picker is
            // requested and whether or not an animal is then picked.
            val eventKey = when (viewBinding.viewPager.currentItem) {
                0 -> "v565_zodiac_today_topCard_click"
                1 -> "v565_zodiac_tomorrow_topCard_click"
                2 -> "v565_zodiac_week_topCard_click"
                3 -> "v565_zodiac_month_topCard_click"
                4 -> "v565_zodiac_year_topCard_click"
                else -> ""
            }
            AnalyticsEvents.onEvent(
                activity,
                eventKey
            )
        }
        // Loading runs last, after every observer is registered, so whatever the view model
        // publishes for animalIndex reaches the top card.
        loadData()
    }

    /**
     * Holds the position of the last selected tab (default 0); it is read by the header observers
     * and by getCurrentTabEvent.
     */
    private var lastTab = 0
    private fun getCurrentTabEvent(): String = when (lastTab) {
        0 -> "v565_zodiac_today_click"
        1 -> "v565_zodiac_tomorrow_click"
        2 -> "v565_zodiac_week_tab_click"
        3 -> "v565_zodiac_month_tab_click"
        4 -> "v565_zodiac_year_tab_click"
        else -> ""
    }

    /**
     * Maps a tab position to a DatePair and publishes it through shengXiaoDate; position 1 adds
     * one day, which rolls over month and year ends.
     */
    private fun getLunarDate(tab: Int) {
        val pair: DatePair = when (tab) {
            0 -> getTodayTomorrow(Calendar.getInstance())
            1 -> {
                val tomorrow = Calendar.getInstance()
                tomorrow.add(Calendar.DAY_OF_MONTH, 1)
                getTodayTomorrow(tomorrow)
            }
            2 -> {
                val calendar = Calendar.getInstance()
                val startTime = DateFormatter.formatDate(calendar, "0")
                val endTime = DateFormatter.formatDate(calendar, "6")
                // WEEK_OF_YEAR follows the default locale's first day of week and minimal days, so
                // the week number can differ by locale.
                val weekOfYear = calendar[Calendar.WEEK_OF_YEAR]
                val startAndEnd = "$startTime 至 $endTime"
                val yearAndWeek = calendar[Calendar.YEAR].toString() + "年 " +
                        "第${weekOfYear}周"
                DatePair(startAndEnd, yearAndWeek)
            }
            3 -> {       // 月运日期
                val almanac = AlmanacHelper.getCachedAlmanacData(requireContext(), Calendar.getInstance())
                val currentYear = almanac.lunarYear
                val cyclicalYear = CyclicalUtils.getYearName(currentYear)
                val currentMonth = almanac.lunarMonth
                val lunarMonth = Lunar.getLunarMonthString(currentMonth)
                val lunarYearNumber = buildString {
                    append(cyclicalYear)            //干支年
                    append("年 ")
                    append(lunarMonth)             //农历月
                }

                // When the current lunar month number is also the year's leap month, the range
                // covers the regular month and its leap month together.
                val leapMonth = LunarUtils.getLeapMonth(currentYear)//闰月
                val startTime = LunarUtils.lunarToSolar(currentYear, currentMonth, 1)
                val monthDay = if (leapMonth == currentMonth) {
                    // For example, 29 leap days plus 30 regular days give monthDay 59, so the end
                    // date below lands 58 days after the first day.
                    LunarUtils.getLeapMonthDays(currentYear) + LunarUtils.getLunarMonthDays(currentYear, currentMonth)
                } else {
                    LunarUtils.getLunarMonthDays(currentYear, currentMonth)
                }
                // A separate Calendar copies the start time so that startTime is not moved;
                // subtracting one makes the end date the last day inclusive.
                val endTime = Calendar.getInstance().apply {
                    timeInMillis = startTime.timeInMillis
                    add(Calendar.DAY_OF_MONTH, monthDay - 1)
                }

                val lunarMonthNumber = buildString {
                    append(DateFormatUtils.format(startTime.timeInMillis, "MM月dd日"))
                    append(" 至 ")
                    append(DateFormatUtils.format(endTime.timeInMillis, "MM月dd日"))
                }
                DatePair(lunarMonthNumber, lunarYearNumber)
            }
            else -> {
                // April 1 of the current year always lies after the lunar new year, so the almanac
                // entry reflects the lunar year that matches the Gregorian year; this branch also
                // handles any position above 3.
                val fakeCalendar = Calendar.getInstance().apply {
                    set(Calendar.MONTH, Calendar.APRIL)
                    set(Calendar.DAY_OF_MONTH, 1)
                }
                val fakeYear = fakeCalendar[Calendar.YEAR]
                val almanac = AlmanacHelper.getCachedAlmanacData(requireContext(), fakeCalendar)
                val lunarYear = Lunar.getAnimalIndex(fakeYear)
                // The animal index from Lunar.getAnimalIndex is used directly as a position in the
                // shengxiao_animals array.
                val animal = getAppStringArray(R.array.shengxiao_animals)[lunarYear]
                val cyclicalYear = "${CyclicalUtils.getYearName(fakeYear)}年"
                val lunarYearNumber = buildString {
                    append(almanac.cyclicalYearStr.replace("#", ""))     //农历
                    append("年")
                    append("（")
                    append(animal)
                    append("年）")
                }
                DatePair(cyclicalYear, lunarYearNumber)
            }
        }

        viewModel.shengXiaoDate.value = pair
    }

    /**
     * Returns the pair reversed relative to its build order: first holds the cyclical year with
     * lunar month, day and weekday, second holds the stem-branch year, month and day with the "#"
     * markers stripped.
     */
    private fun getTodayTomorrow(calendar: Calendar): DatePair {
        val almanac = AlmanacHelper.getCachedAlmanacData(requireActivity(), calendar)
        val cyclicalYear = CyclicalUtils.getYearName(almanac.lunarYear)
        val second = buildString {
            append(cyclicalYear)            //干支年
            append(almanac.lunarMonthDay)     //正月初九
            append(" ")
            append(almanac.weekCNStr)
        }
        val first = buildString {
            append(almanac.cyclicalYearStr.replace("#", "")).append("年 ")
            append(almanac.cyclicalMonthStr.replace("#", "")).append("月 ")
            append(almanac.cyclicalDayStr.replace("#", ""))
            append("日")
        }
        // Clears the caller's Calendar after use; both callers pass a fresh instance, so nothing
        // else depends on its fields.
        calendar.clear()
        return DatePair(second, first)
    }

    private fun loadData() {
        viewModel.getShengXiaoList(requireContext(), animalIndex)
    }

    companion object {
        /**
         * The bundle keys must match those read at the start of initView; param is a tab type, not
         * a tab position.
         */
        fun newInstance(animalIndex: Int, param: Int, year: Int, month: Int): ShengXiaoMainFragment {
            val fragment = ShengXiaoMainFragment()
            val bundle = Bundle()
            bundle.putInt("INDEX", animalIndex)
            bundle.putInt("TYPE", param)
            bundle.putInt("EXTRA1", year)
            bundle.putInt("EXTRA2", month)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun bindView(): ShengxiaoFragmentMainBinding =
        ShengxiaoFragmentMainBinding.inflate(layoutInflater)
}

/*
 * Shows a month-by-month fortune page for the selected zodiac sign. A row of lunar-month tabs
 * drives loading of that month's content and publishes the month's solar date range and lunar
 * label to the activity-shared view model. initBinding reads the starting month from the arguments
 * and wires the adapter. initViews then builds the tabs, selects the starting tab after a 500 ms
 * delay, attaches the selection listener, and reloads whenever the shared zodiac changes. Free
 * users who pick a month more than one past the current lunar month get a VIP dialog, and the tab
 * reverts.
 */
package com.velviria.almanac.shengxiao.fragment

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.tabs.TabLayout
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.binder.YunShiFenXiBinder
import com.velviria.almanac.shengxiao.databinding.ShengxiaoFragmentMonthBinding
import com.velviria.almanac.shengxiao.vm.ShengXiaoMainVm
import com.velviria.almanac.shengxiao.vm.ShengXiaoTabVm
import com.velviria.almanac.util.res.ResourceHelper
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.numerology.LunarCalendarConvert as LunarUtils
import oms.mmc.util.DateFormatUtils
import analytics2.AnalyticsEvents
import account.VipManager
import app.util3.CyclicalUtils
import app.shengxiao.ui.CharacterCardBinder
import app.shengxiao.ui.PairCardBinder
import app.shengxiao.ui.YunShiDelegate
import dates.DatePair
import java.util.Calendar

class ShengXiaoMonthFm : BaseBindingFragment<ShengxiaoFragmentMonthBinding>() {

    companion object {
        /**
         * The month is stored under "TYPE". initBinding reads it back, and -1 means the current
         * lunar month is used.
         */
        fun newInstance(type: Int): ShengXiaoMonthFm {
            return ShengXiaoMonthFm().also {
                it.arguments = Bundle().apply {
                    putInt("TYPE", type)
                }
            }
        }
    }

    /**
     * Tab position i stands for lunar month i + 1, so this array must list months 1 to 12 in
     * order.
     */
    private val LUNAR_MONTHS = ResourceHelper.getStringArray(R.array.almanac_months_lunar)
    private val viewModel by activityViewModels<ShengXiaoMainVm>()
    private val tabViewModel by viewModels<ShengXiaoTabVm>()
    private val pageConfig by lazy { getDefaultPageConfig() }
    /**
     * currentMonth is a 1-based lunar month and stays -1 until it is set. currentSelect is the
     * 0-based index of the last tab that was accepted.
     */
    private var currentMonth: Int = -1
    private var currentSelect: Int = -1

    /**
     * Computes the solar span of currentMonth in the current lunar year and posts it, with a "year
     * month" label, as a DatePair to currentSelectMonth.
     */
    private fun getLunarDate() {
        val li = AlmanacHelper.getCachedAlmanacData(requireContext(), Calendar.getInstance())
        var v = CyclicalUtils.getYearName(li.lunarYear)
        var m = Lunar.getLunarMonthString(currentMonth)
        val leapM = LunarUtils.getLeapMonth(li.lunarYear)
        val cal = LunarUtils.lunarToSolar(li.lunarYear, currentMonth, 1)
        var dayIndex = 0
        // For the year's leap month, the span covers both the regular month and the leap month.
        // For example, 29 + 30 gives 59 days.
        if (leapM == currentMonth) {
            dayIndex += LunarUtils.getLeapMonthDays(li.lunarYear) + LunarUtils.getMonthDays(li.lunarYear, currentMonth)
        } else {
            dayIndex += LunarUtils.getMonthDays(li.lunarYear, currentMonth)
        }
        val endAt = Calendar.getInstance()
        endAt.timeInMillis = cal.timeInMillis
        // Subtracting one makes the end date inclusive, so a 30-day month starting on 03-01 ends
        // on 03-30.
        endAt.add(Calendar.DATE, dayIndex - 1)
        val from = DateFormatUtils.format(cal.timeInMillis, "MM月dd日") + " 至 " + DateFormatUtils.format(endAt.timeInMillis, "MM月dd日")
        val to = "${v}年 $m"
        viewModel.currentSelectMonth.value = DatePair(from, to)
    }

    private fun loadData() {
        val li = AlmanacHelper.getCachedAlmanacData(requireContext(), Calendar.getInstance())
        val item = viewModel.currentShengXiao.value
        val shengxiaoId = item?.index ?: 0
        // Passes the fixed values 3 and (3, 6, 13) along with the zodiac index, the lunar year and
        // currentMonth. The zodiac index is 0 when no sign is selected.
        tabViewModel.loadShengXiaoData(3, shengxiaoId, arrayOf(3, 6, 13), li.lunarYear, month = currentMonth)
    }

    override fun initViews() {
        val calendar = AlmanacHelper.getCachedAlmanacData(requireContext(), Calendar.getInstance())
        viewBinding.statusView.setOnRetryClickListener {
            loadData()
        }
        // Falls back to today's lunar month only when the arguments gave no month, so a month
        // passed to newInstance takes priority.
        if (currentMonth == -1) {
            currentMonth = calendar.lunarMonth
        }
        currentSelect = currentMonth - 1
        for (month in LUNAR_MONTHS) {
            viewBinding.tabLayout.addTab(
                viewBinding.tabLayout.newTab().setText(month)
                    .also {
                        // Long press is disabled, and on API 26+ the tooltip is cleared, so
                        // holding a tab shows nothing.
                        it.view.isLongClickable = false
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            it.view.tooltipText = null
                        }
                    }
            )
        }
        viewBinding.rvContent.addItemDecoration(
            LinearDecoration().setSizeDp(16f).setBorderBottom(50f).footerLine(true)
        )

        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        viewBinding.tabLayout.setTabRippleColor(null)
        // The starting tab is selected before the listener is attached. That first selection
        // therefore skips both the VIP check and loadData, and its content comes from the
        // currentShengXiao observer below.
        viewBinding.tabLayout.postDelayed({
            viewBinding.tabLayout.getTabAt(currentSelect)?.select()
            viewBinding.tabLayout.addOnTabSelectedListener(object :
                TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    currentMonth = (tab?.position ?: 0) + 1
                    // 当前月份 大于 真实月份1 时判断当前用户vip状态。
                    if (currentMonth > calendar.lunarMonth + 1 && !VipManager.isVip()) {
                        // 弹出vip对话框
                        viewModel.showVipDialog(requireActivity(), 0)
                        // If the last accepted tab lies past the current month, this jumps to
                        // index lunarMonth, which is month lunarMonth + 1 and passes the check
                        // when reselected. Otherwise it returns to the last accepted tab.
                        if (currentSelect > calendar.lunarMonth) {
                            viewBinding.tabLayout.getTabAt(calendar.lunarMonth)?.select()
                        } else {
                            viewBinding.tabLayout.getTabAt(currentSelect)?.select()
                        }
                        // The early return leaves currentSelect unchanged, so the next revert
                        // still targets the last allowed tab.
                        return
                    }
                    currentSelect = tab?.position ?: 0
                    loadData()
                    getLunarDate()
                    AnalyticsEvents.onEventWithSource(
                        activity,
                        "v565_zodiac_month_monthTab_click",
                        currentMonth.toString()
                    )
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })
        }, 500)
        // Reloads the content for the newly chosen sign while keeping the current month.
        viewModel.currentShengXiao.observe(this) {
            loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        // getLunarDate calls requireContext, which needs the fragment to be attached.
        if (isAdded) {
            getLunarDate()
            AnalyticsEvents.onEvent(activity, "v565_zodiac_month_main")
        }
    }

    override fun initBinding(binding: ShengxiaoFragmentMonthBinding) {
        arguments?.let {
            currentMonth = it.getInt("TYPE", -1)
        }
        binding.vm = tabViewModel
        // The adapter maps each item class to its binder. The two card binders are given the same
        // 3 that loadData sends.
        val adapter = createBlockAdapter(requireActivity(), RAdapter(), pageConfig)
        adapter.register(YunShiDelegate.YunShiItem::class.java, YunShiDelegate())
        adapter.register(YunShiFenXiBinder.ChartItem::class.java, YunShiFenXiBinder())
        adapter.register(CharacterCardBinder.CharacterItem::class.java, CharacterCardBinder(3))
        adapter.register(PairCardBinder.PairRankItem::class.java, PairCardBinder(3))
        binding.adapter = adapter
    }
}

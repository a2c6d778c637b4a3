/*
 * Shows a zodiac fortune page for three years in a row as tabs: the year before the current one,
 * the current year and the year after. Choosing a tab sets currentYear. For a non-VIP user on a
 * locked year it shows the VIP dialog instead. Otherwise it asks tabViewModel to load data for
 * that year and the zodiac chosen in the activity-scoped viewModel. It also writes a lunar year
 * label into viewModel.currentSelectYear. A change of the shared zodiac triggers a reload.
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
import com.velviria.almanac.expansion.getAppStringArray
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.binder.YunShiFenXiBinder
import com.velviria.almanac.shengxiao.databinding.ShengxiaoFragmentYearBinding
import com.velviria.almanac.shengxiao.vm.ShengXiaoMainVm
import com.velviria.almanac.shengxiao.vm.ShengXiaoTabVm
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.fast.multitype.RAdapter
import app.util3.CyclicalUtils
import account.VipManager
import analytics2.AnalyticsEvents
import dates.DatePair
import app.shengxiao.ui.ShengXiaoItemBinder
import app.shengxiao.ui.YunShiDelegate
import java.util.Calendar

class ShengXiaoYearFm : BaseBindingFragment<ShengxiaoFragmentYearBinding>() {
    private val viewModel: ShengXiaoMainVm by activityViewModels()
    private val tabViewModel: ShengXiaoTabVm by viewModels()
    /**
     * Starts at -1, becomes the calendar year in initViews and then the year of the selected tab.
     */
    private var currentYear = -1
    /**
     * Year to preselect, read from the "TYPE" argument; -1 when no argument was given.
     */
    private var initYear = -1
    /**
     * Index into viewModel.yunshiYears of the selected tab.
     */
    private var currentSelect = -1
    private val pageConfig: BCPageConfig by lazy {
        getDefaultPageConfig()
    }

    override fun initViews() {
        currentYear = Calendar.getInstance()[Calendar.YEAR]
        viewBinding.statusView.setOnRetryClickListener { loadData() }
        viewBinding.tabLayout.tabMode = TabLayout.MODE_FIXED
        viewBinding.tabLayout.isTabIndicatorFullWidth = true //设置下划线的宽度是否填充Tab
        viewBinding.tabLayout.setTabRippleColorResource(android.R.color.transparent)
        viewBinding.tabLayout.tabRippleColor = null
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab keeps the previous index.
                currentSelect = tab?.position ?: currentSelect
                currentYear = viewModel.yunshiYears[currentSelect]
                //非会员且该年份未解锁时，弹出会员弹窗并回退到前一个Tab
                if (!VipManager.isVip() && !viewModel.isUnlockYear(currentYear)) {
                    viewModel.showVipDialog(requireActivity(), 1)
                    // Stepping back selects the previous tab, so this listener runs again and
                    // resets currentSelect and currentYear. For index 0, getTabAt(-1) returns null
                    // and no tab changes.
                    viewBinding.tabLayout.getTabAt(currentSelect - 1)?.select()
                    return
                }
                loadData()
                getLunarDate()
                AnalyticsEvents.onEventWithSource(activity, "v565_zodiac_year_yearTab_click", currentYear.toString())
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // For example, in 2024 this gives [2023, 2024, 2025].
        viewModel.yunshiYears = arrayOf(currentYear - 1, currentYear, currentYear + 1)
        // The last matching index wins. With initYear 2025 in 2024, index 1 matches currentYear
        // and then index 2 matches initYear, so 2025 is selected. An initYear outside the range
        // leaves the current year selected.
        viewModel.yunshiYears.forEachIndexed { index, year ->
            if (initYear == year || currentYear == year) {
                currentSelect = index
                currentYear = viewModel.yunshiYears[currentSelect]
            }
            viewBinding.tabLayout.newTab()
                .setText(year.toString())
                .apply {
                    view.isLongClickable = false
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        view.tooltipText = null
                    }
                }
                .also {
                    // The listener is already attached, so adding the selected tab runs
                    // onTabSelected, which performs the first load.
                    viewBinding.tabLayout.addTab(it, index == currentSelect)
                }
        }


        viewBinding.rvContent.addItemDecoration(LinearDecoration().setSizeDp(16f).setBorderBottom(50f).footerLine(true))
        // Reloads whenever the shared zodiac changes.
        viewModel.currentShengXiao.observe(this) {
            loadData()
        }
    }

    private fun getLunarDate() {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, currentYear)
        // April 1 always lies after Lunar New Year, so the almanac's cyclical year for that date
        // matches currentYear.
        calendar.set(Calendar.MONTH, Calendar.APRIL)
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        val almanacData = AlmanacHelper.getCachedAlmanacData(requireContext(), calendar)
        val shengxiao = getAppStringArray(R.array.shengxiao_animals)[Lunar.getAnimalIndex(currentYear)]
        val cyclicalYearStr = "${CyclicalUtils.getYearName(currentYear)}年"
        // '#' characters are stripped from the almanac's cyclical year text before the label is
        // built.
        val lunarChineseYear = "${almanacData.cyclicalYearStr.replace("#", "")}年（${shengxiao}年）"
        val datePair = DatePair(cyclicalYearStr, lunarChineseYear)
        // Written to the activity-scoped model, so observers outside this fragment receive the
        // label.
        viewModel.currentSelectYear.value = datePair
    }


    override fun onResume() {
        super.onResume()
        if (isAdded) {
            // Rewrites this fragment's label on every resume, replacing whatever value the shared
            // model held.
            getLunarDate()
            AnalyticsEvents.onEvent(activity, "v565_zodiac_year_main")
        }
    }

    private fun loadData() {
        // Falls back to zodiac index 0 when no zodiac has been chosen yet.
        tabViewModel.loadShengXiaoData(4, viewModel.currentShengXiao.value?.index ?: 0, arrayOf(4, 6), currentYear)
    }

    override fun initBinding(binding: ShengxiaoFragmentYearBinding) {
        arguments?.apply {
            initYear = getInt("TYPE", -1)
        }
        binding.vm = tabViewModel
        // Each register call below maps an item class to the binder that renders it in rvContent.
        val adapter = requireActivity().createBlockAdapter(RAdapter(), pageConfig)
        adapter.register(YunShiDelegate.YunShiItem::class.java, YunShiDelegate())
        adapter.register(YunShiFenXiBinder.ChartItem::class.java, YunShiFenXiBinder())
        adapter.register(ShengXiaoItemBinder.YearsItem::class.java, ShengXiaoItemBinder())
        binding.adapter = adapter
    }


    companion object {
        /**
         * The given type is stored under "TYPE" and read back in initBinding as the year to
         * preselect.
         */
        fun newInstance(type: Int): ShengXiaoYearFm {
            return ShengXiaoYearFm().apply {
                arguments = Bundle().apply {
                    putInt("TYPE", type)
                }
            }
        }
    }
}

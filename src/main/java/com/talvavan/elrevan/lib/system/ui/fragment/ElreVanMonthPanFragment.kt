/*
 * Shows a chart for one month and lets the user step through months. The selected date lives in
 * mMingPanDate. The previous and next buttons shift it by one month. setBottomView then works out
 * the lunar year and month, sets which buttons show, writes the label, reloads the data through
 * the view model and logs the label. View model output comes back through two observers: chart
 * data rebuilds the chart view, and the pull state switches the status view.
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import android.view.View
import androidx.fragment.app.viewModels
import account.RecordModelCache
import analytics2.AnalyticsEvents
import common.LyysEventKeys
import common.shiftMonth
import com.velviria.almanac.util.RemoteConfig
import app.monthflow.MonthFlowKeys
import app.util2.EventTracker
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanMingYunActivity
import com.talvavan.elrevan.lib.system.viewmodel.ElreVanMingPanViewModel
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.base.enum_.LoadingState
import java.util.Calendar
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanFragmentMonthPanBinding
import oms.mmc.fortunetelling.independent.elrevan.bean.DataBean
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType
import oms.mmc.numerology.LunarCalendarConvert as LunarConverter
import elrevan.chart.ElreVanChartView

class ElreVanMonthPanFragment : BaseBindingFragment<ElrevanFragmentMonthPanBinding>(), ElreVanChartView.GongTouchListener {
    override fun initViews() {
        // Each emission of the record reloads the chart for the month held in mMingPanDate,
        // formatted as a yyyyMMdd string.
        RecordModelCache.instance.recordLiveData.observe(this) {
            viewModel.loadData(
                ElreVanRequestType.liuYueMingPan.toString(),
                yunshiTime = formatCalendarDate(
                    mMingPanDate,
                    "yyyyMMdd"
                )
            )
        }
        viewBinding.bottomLayout.tvDate.setOnClickListener {
            ElreVanMingYunActivity.start(activity, 1, 1, mMingPanDate.timeInMillis)
            EventTracker.trackEvent(activity, "lyys_order_result")
            AnalyticsEvents.onEventWithSource(
                activity,
                LyysEventKeys.source,
                LyysEventKeys.title
            )
            AnalyticsEvents.onEventWithSource(
                activity,
                MonthFlowKeys.analysisKey,
                MonthFlowKeys.analysisTitle
            )
        }
        // Every new data value builds a fresh chart adapter in setMingPanView.
        viewModel.elreVanData.observe(this) { data ->
            setMingPanView(data)
        }

        viewModel.pullState.observe(this) {
            when (it.loadingState) {
                LoadingState.LOADING -> viewBinding.statuView.showLoading()
                LoadingState.ERROR -> viewBinding.statuView.setFail {
                }

                else -> {
                    viewBinding.statuView.showContent()
                }
            }
        }
        viewBinding.bottomLayout.tvPrev.setOnClickListener {
            val calendar = shiftMonth(-1, mMingPanDate)
            // The shifted time is copied into the existing Calendar, so mMingPanDate stays the
            // same object; setBottomView then reloads for the new month.
            mMingPanDate.timeInMillis = calendar.timeInMillis
            setBottomView()
        }
        viewBinding.bottomLayout.tvNext.setOnClickListener {
            val calendar = shiftMonth(1, mMingPanDate)
            mMingPanDate.timeInMillis = calendar.timeInMillis
            setBottomView()
        }
        // Passes false so the first load is left to the record observer above.
        setBottomView(false)
    }

    private fun setBottomView(isRefresh: Boolean = true) {
        val date = LunarConverter.solarToLunar(mMingPanDate)
        val lunarYear = date.lunarYear
        var lunarMonth = date.lunarMonth
        val chineseLunarMonth = date.lunarMonth
        // Month values above 12 are brought back into 1..12 by subtracting 12, so 17 becomes 5;
        // the button rules and the label both use the reduced value.
        lunarMonth = if (lunarMonth > 12) chineseLunarMonth - 12 else chineseLunarMonth
        // Past the last month of RemoteConfig.getMaxYear(), or on it, only "previous" stays
        // visible.
        if ((lunarYear > RemoteConfig.getMaxYear() || (lunarYear == RemoteConfig.getMaxYear() && lunarMonth == 12))) {
            viewBinding.bottomLayout.tvPrev.visibility = View.VISIBLE
            viewBinding.bottomLayout.tvNext.visibility = View.INVISIBLE
        } else {
            // Below the upper bound, previous is hidden for any year before 2024 and for the first
            // month of 2024; e.g. 2024 month 1 shows only next, while 2024 month 2 shows both.
            if ((lunarYear >= 2024 && (lunarYear != 2024 || lunarMonth != 1))) {
                viewBinding.bottomLayout.tvPrev.visibility = View.VISIBLE
                viewBinding.bottomLayout.tvNext.visibility = View.VISIBLE
            } else {
                viewBinding.bottomLayout.tvPrev.visibility = View.INVISIBLE
                viewBinding.bottomLayout.tvNext.visibility = View.VISIBLE
            }
        }
        // Years from 2024 to the configured maximum use one label string with year and month
        // passed as text; other years use a second string with them passed as numbers.
        if (lunarYear in 2024..RemoteConfig.getMaxYear()) {
            viewBinding.bottomLayout.tvDate.text = getString(
                R.string.elrevan_plug_liuyue_yuncheng_,
                "$lunarYear", "$lunarMonth"
            )
        } else {
            viewBinding.bottomLayout.tvDate.text =
                getString(R.string.elrevan_plug_liuyue_month_date, lunarYear, lunarMonth)
        }
        if (isRefresh) {
            viewModel.loadData(
                ElreVanRequestType.liuYueMingPan.toString(),
                yunshiTime = formatCalendarDate(mMingPanDate, "yyyyMMdd")
            )
        }
        // Reads the label back after it is set, so the logged value is the text the user sees;
        // this runs on every call, including the first one with isRefresh false.
        val bottomFlowTitle = viewBinding.bottomLayout.tvDate.text.toString()
        AnalyticsEvents.onEventWithSource(
            activity,
            MonthFlowKeys.selectedMonthKey,
            bottomFlowTitle
        )
    }

    private fun setMingPanView(dataBean: DataBean) {
        viewBinding.mingPan.setDisplayMode(true, true)
        // Registering this fragment as the listener is what routes chart touches to onTouchGong.
        mAdapter = ElreVanChartView(activity, viewBinding.mingPan, dataBean, ElreVanRequestType.liuYueMingPan).apply {
            setGongListener(this@ElreVanMonthPanFragment)
        }
        mAdapter?.setCenterBackground(resources.getDrawable(R.drawable.elrevan_plug_mingpan_center_bg))
        mAdapter?.setGongNameBgColor(resources.getColor(R.color.elrevan_plug_gong_name_bg_color))
        mAdapter?.setGongLineColor(resources.getColor(R.color.elrevan_plug_gong_line_color))
        mAdapter?.setSanFangSiZhengLineColor(resources.getColor(R.color.elrevan_plug_gong_sanfangsizheng_line_color))
        mAdapter?.setGridColor(resources.getColor(R.color.elrevan_plug_gong_bgfocus_color))
        mAdapter?.setSiHuaBgColor(resources.getColor(R.color.elrevan_plug_gong_sihua_bg_color))
        mAdapter?.setGongNameBgColor(resources.getColor(R.color.elrevan_plug_gong_name_bg_color))
        // The adapter is attached only after its background and colors are set, and a layout pass
        // is then requested so the chart is laid out again with the new data.
        viewBinding.mingPan.setMingAdapter(mAdapter)
        viewBinding.mingPan.requestLayout()
    }

    private val viewModel by viewModels<ElreVanMingPanViewModel>()
    /**
     * Starts at the current time; the month buttons change it in place, and it supplies both the
     * request date and the time handed to the activity.
     */
    private var mMingPanDate: Calendar = Calendar.getInstance()
    private var mAdapter: ElreVanChartView? = null
    /**
     * Starts true, so the first touch at -1 hides the bottom bar.
     */
    private var isBottomVisible = true
    override fun onTouchGong(position: Int) {
        // Only -1 acts: each such touch flips the flag and sets the bar to VISIBLE or GONE, and
        // GONE also frees its space; other positions are ignored.
        if (position == -1) {
            isBottomVisible = !isBottomVisible
            viewBinding.bottomLayout.root.visibility =
                if (isBottomVisible) View.VISIBLE else View.GONE
        }
    }
}

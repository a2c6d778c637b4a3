/*
 * Shows the daily chart for the date held in mMingPanDate, loading it through
 * ElreVanMingPanViewModel with that date formatted as yyyyMMdd. initViews first needs a selected
 * record. It then wires observers: a record change starts a load, a result builds the chart
 * through bindViewData, and pullState drives the status view. The prev and next buttons move the
 * date one day and call setBottomView. That method updates the arrows and the label, reloads, and
 * logs an analytics event. A chart touch reported with gongIndex -1 toggles the bottom bar.
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import android.view.View
import androidx.fragment.app.viewModels

import account.RecordModelCache
import analytics2.AnalyticsEvents
import app.monthflow.MonthFlowKeys
import com.velviria.almanac.util.RemoteConfig

import com.talvavan.pay.LoadStateView
import com.velviria.almanac.util.res.ToastUtils
import com.talvavan.pay.model.RecordModel
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanMingYunActivity
import com.talvavan.elrevan.lib.system.viewmodel.ElreVanMingPanViewModel
import com.velviria.almanac.expansion.formatCalendarDate
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.base.enum_.LoadingState

import java.util.Calendar

import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanFragmentDailyBinding
import oms.mmc.fortunetelling.independent.elrevan.bean.DataBean
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType

import elrevan.chart.ElreVanChartView

/**
 * 流日排盘页：按所选日期加载并展示命盘，底部可切换前后一天。
 */
class ElreVanDailyPanFragment : BaseBindingFragment<ElrevanFragmentDailyBinding>(),
    ElreVanChartView.GongTouchListener {

    /**
     * Scoped to this fragment, so every observer and the retry callback in setLoadStatus talk to
     * the same instance.
     */
    private val viewModel: ElreVanMingPanViewModel by viewModels()
    private var currentUser: RecordModel? = null
    private var mAdapter: ElreVanChartView? = null
    private var isBottomVisible = true
    /**
     * The Calendar is mutated in place by the buttons, and every load formats its current value,
     * so all requests follow the displayed date.
     */
    private var mMingPanDate = Calendar.getInstance()

    private fun bindViewData(bean: DataBean) {
        viewBinding.liuriView.setDisplayMode(true, true)
        // A new adapter is built for every result, replacing the previous one, so all the styling
        // below is reapplied each time.
        mAdapter = ElreVanChartView(activity, viewBinding.liuriView, bean, ElreVanRequestType.liuRiMingPan)
        // Routes palace touches back to onTouchGong.
        mAdapter!!.setGongListener(this)
        mAdapter?.setCenterBackground(resources.getDrawable(R.drawable.elrevan_plug_mingpan_center_bg))
        mAdapter?.setRingDrawable(resources.getDrawable(R.drawable.elrevan_plug_watermark_logo))
        mAdapter?.setGongNameBgColor(resources.getColor(R.color.elrevan_plug_gong_name_bg_color))
        mAdapter?.setGongLineColor(resources.getColor(R.color.elrevan_plug_gong_line_color))
        mAdapter?.setSanFangSiZhengLineColor(resources.getColor(R.color.elrevan_plug_gong_sanfangsizheng_line_color))
        mAdapter?.setGridColor(resources.getColor(R.color.elrevan_plug_gong_bgfocus_color))
        mAdapter?.setSiHuaBgColor(resources.getColor(R.color.elrevan_plug_gong_sihua_bg_color))
        mAdapter?.setGongNameBgColor(resources.getColor(R.color.elrevan_plug_gong_name_bg_color))
        viewBinding.liuriView.setMingAdapter(mAdapter)
        viewBinding.liuriView.requestLayout()
        viewBinding.liuriView.setOnHappenScaleListener(NoOpMingPanListener())
    }

    override fun initViews() {
        currentUser = RecordModelCache.getRecordLiveData().value
        // Returning here means no observer or click listener is set, so the page stays inert until
        // it is recreated.
        if (currentUser == null) {
            ToastUtils.show(activity, "请选择一个用户档案")
            return
        }
        // LiveData hands its current value to a new active observer, so this issues the first load
        // as well as reloading on each record change.
        RecordModelCache.getRecordLiveData().observe(this) {
            viewModel.loadData(
                ElreVanRequestType.liuRiMingPan.toString(),
                yunshiTime = formatCalendarDate(mMingPanDate, "yyyyMMdd")
            )
        }
        // A result with liuRiMingPan binds the chart and sets status 4. Without it, status 3 is
        // set and the old chart is left unbound.
        viewModel.elreVanData.observe(this) { bean ->
            if (bean.liuRiMingPan != null) {
                bindViewData(bean)
                setLoadStatus(4)
            } else {
                setLoadStatus(3)
            }
        }
        // LOADING shows the spinner, ERROR shows the failure view, and any other state shows
        // content.
        viewModel.pullState.observe(this) { baseState ->
            when (baseState.loadingState) {
                LoadingState.LOADING -> viewBinding.statuView.showLoading()
                LoadingState.ERROR -> viewBinding.statuView.setFail { }
                else -> viewBinding.statuView.showContent()
            }
        }
        viewBinding.bottomLayout.tvDate.setOnClickListener {
            ElreVanMingYunActivity.start(activity, 1, 2, mMingPanDate.timeInMillis)
        }
        viewBinding.bottomLayout.tvPrev.setOnClickListener {
            // Calendar.add carries across month and year boundaries, so stepping back from
            // 2025-01-01 gives 2024-12-31.
            mMingPanDate.add(Calendar.DAY_OF_MONTH, -1)
            setBottomView()
        }
        viewBinding.bottomLayout.tvNext.setOnClickListener {
            mMingPanDate.add(Calendar.DAY_OF_MONTH, 1)
            setBottomView()
        }
        // This passes false because the record observer above already requests the initial data.
        setBottomView(false)
    }

    private fun setBottomView(isRequest: Boolean = true) {
        val year = mMingPanDate[Calendar.YEAR]
        val month = mMingPanDate[Calendar.MONTH]
        val day = mMingPanDate[Calendar.DAY_OF_MONTH]
        // For December this is always 31, which is the upper boundary test below.
        val actualMaximum = mMingPanDate.getActualMaximum(Calendar.DAY_OF_MONTH) //当月实际最大天数

        // 可选范围为 2024 年 1 月 1 日至最大年份的 12 月 31 日，到达边界时隐藏对应方向的按钮
        if (year <= RemoteConfig.getMaxYear() &&
            (year != RemoteConfig.getMaxYear() || month != 11 || day != actualMaximum)
        ) {
            // Months are zero-based, so 0 is January. For example, 2024-01-01 fails this test and
            // hides only tvPrev, while 2024-01-02 shows both buttons.
            if (year >= 2024 &&
                (year != 2024 || month != 0 || day != 1)
            ) {
                viewBinding.bottomLayout.tvPrev.visibility = View.VISIBLE
                viewBinding.bottomLayout.tvNext.visibility = View.VISIBLE
            } else {
                viewBinding.bottomLayout.tvPrev.visibility = View.INVISIBLE
                viewBinding.bottomLayout.tvNext.visibility = View.VISIBLE
            }
        } else {
            // This branch is reached past RemoteConfig.getMaxYear() or on December 31 of that
            // year. INVISIBLE keeps the button's space, so the layout does not shift.
            viewBinding.bottomLayout.tvPrev.visibility = View.VISIBLE
            viewBinding.bottomLayout.tvNext.visibility = View.INVISIBLE
        }

        // The label adds 1 to the zero-based month for display.
        viewBinding.bottomLayout.tvDate.text =
            getString(
                R.string.elrevan_plug_day_solar_day_date,
                year,
                month + 1,
                day
            )
        if (isRequest)
            viewModel.loadData(
                ElreVanRequestType.liuRiMingPan.toString(),
                yunshiTime = formatCalendarDate(mMingPanDate, "yyyyMMdd")
            )

        // The event fires on every call, including the initial one. It sends the label text under
        // MonthFlowKeys.selectedMonthKey.
        val tvDateName = viewBinding.bottomLayout.tvDate.text.toString()
        AnalyticsEvents.onEventWithSource(
            activity,
            MonthFlowKeys.selectedMonthKey,
            tvDateName
        )
    }

    private fun setLoadStatus(status: Int) {
        // The retry lambda reloads whatever date mMingPanDate holds when it runs.
        LoadStateView.updateState(viewBinding.liuriView, viewBinding.statuView, status) {
            viewModel.loadData(
                ElreVanRequestType.liuRiMingPan.toString(),
                yunshiTime = formatCalendarDate(mMingPanDate, "yyyyMMdd")
            )
        }
    }

    override fun onTouchGong(gongIndex: Int) {
        // GONE removes the bottom bar from the layout, which frees its space for the chart.
        if (gongIndex == -1) {
            isBottomVisible = !isBottomVisible
            viewBinding.bottomLayout.root.visibility =
                if (isBottomVisible) View.VISIBLE else View.GONE
        }
    }
}

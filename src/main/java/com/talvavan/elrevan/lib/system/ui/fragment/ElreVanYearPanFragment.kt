/*
 * Shows a chart for one chosen year and lets the user step that year with previous and next
 * buttons. The year comes from the "Data" argument or falls back to the current calendar year.
 * Each year change calls the view model's loadData with the liuNianYunCheng request type. Each
 * elreVanData result rebuilds the chart adapter, and pullState switches the status view between
 * loading, failure and success. Touches on the chart come back through onTouchGong, which can
 * toggle the bottom bar.
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import android.os.Bundle
import android.view.View
import account.RecordModelCache
import androidx.fragment.app.viewModels
import elrevan.chart.ElreVanChartView
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanMingYunActivity
import com.talvavan.elrevan.lib.system.viewmodel.ElreVanMingPanViewModel
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.base.enum_.LoadingState
import com.velviria.almanac.util.RemoteConfig
import java.util.Calendar
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanFragmentYearPanBinding
import oms.mmc.fortunetelling.independent.elrevan.bean.DataBean
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType

class ElreVanYearPanFragment : BaseBindingFragment<ElrevanFragmentYearPanBinding>(), ElreVanChartView.GongTouchListener {

    companion object {

        /**
         * The year is stored under "Data", the same key initViews reads back.
         */
        fun newInstance(year: Int): ElreVanYearPanFragment {
            return ElreVanYearPanFragment().apply {
                arguments = Bundle().apply {
                    putInt("Data", year)
                }
            }
        }
    }


    private var mAdapter: ElreVanChartView? = null

    private val viewModel: ElreVanMingPanViewModel by viewModels()

    private var currentYear: Int = Calendar.getInstance().get(Calendar.YEAR)

    private var isBottomVisible = true

    override fun initViews() {
        // If there are no arguments, or the key is missing, the current calendar year is used.
        currentYear = arguments?.getInt("Data", Calendar.getInstance().get(Calendar.YEAR)) ?: Calendar.getInstance().get(Calendar.YEAR)
        // The data is reloaded for the year held at that moment whenever the record live data
        // emits. The setBottomView(false) call below sends no request, so the first load depends
        // on this observer firing.
        RecordModelCache.instance.recordLiveData.observe(this) {
            viewModel.loadData(ElreVanRequestType.liuNianYunCheng.toString(), currentYear)
        }
        viewBinding.bottomLayout.tvDate.setOnClickListener {
            val minYear = 2024
            val currentDate = Calendar.getInstance().apply {
                set(Calendar.YEAR, currentYear)  // 设置为当前年份，方便提取年份信息
            }
            val maxYear = RemoteConfig.getMaxYear()
            // The activity opens only inside 2024 up to the remote maximum. For example, a tap
            // while the year is 2023 does nothing.
            if (currentYear in minYear..maxYear) {
                ElreVanMingYunActivity.start(activity, 1, 0, currentDate.timeInMillis)
            }
        }

        viewModel.elreVanData.observe(this) {
            setMingPanView(it)
        }
        viewModel.pullState.observe(this) {
            when(it.loadingState){
                LoadingState.LOADING ->{
                    viewBinding.statuView.showLoading()
                }
                LoadingState.ERROR ->{
                    viewBinding.statuView.setFail {

                    }
                }
                else ->{
                    viewBinding.statuView.showSuccess()
                }
            }
        }
        // There is no range check here; setBottomView hides this button once the year reaches
        // 2024, which stops further steps down.
        viewBinding.bottomLayout.tvPrev.setOnClickListener {
            currentYear--
            setBottomView()
        }

        viewBinding.bottomLayout.tvNext.setOnClickListener {
            currentYear++
            setBottomView()
        }
        setBottomView(false)
    }


    /**
     * Only index -1 toggles the bottom bar; every other index leaves it as it is.
     */
    override fun onTouchGong(index: Int) {
        if (index == -1) {
            isBottomVisible = !isBottomVisible
            viewBinding.bottomLayout.root.visibility = if (isBottomVisible) View.VISIBLE else View.GONE
        }
    }

    private fun setBottomView(load: Boolean = true) {
        // The lower bound is checked first, so a year at or below 2024 always hides prev, even if
        // the remote maximum is also at or below it. For example, a year equal to the maximum but
        // above 2024 hides next.
        if (currentYear <= 2024) {
            viewBinding.bottomLayout.tvPrev.visibility = View.INVISIBLE
            viewBinding.bottomLayout.tvNext.visibility = View.VISIBLE
        } else if (currentYear >= RemoteConfig.getMaxYear()) {
            viewBinding.bottomLayout.tvPrev.visibility = View.VISIBLE
            viewBinding.bottomLayout.tvNext.visibility = View.INVISIBLE
        } else {
            viewBinding.bottomLayout.tvPrev.visibility = View.VISIBLE
            viewBinding.bottomLayout.tvNext.visibility = View.VISIBLE
        }
        val minYear = 2024
        val maxYear = RemoteConfig.getMaxYear()
        // The formatted label is used only inside the range; outside it, the bare number is shown.
        if (currentYear in minYear..maxYear) {
            viewBinding.bottomLayout.tvDate.text = getString(R.string.elrevan_plug_liunian_year_yuncheng, currentYear)
        } else {
            viewBinding.bottomLayout.tvDate.text = currentYear.toString()
        }

        // With false, only the buttons and the label change, and no request is made.
        if (load) {
            viewModel.loadData(ElreVanRequestType.liuNianYunCheng.toString(), currentYear)
        }
    }

    private fun setMingPanView(bean: DataBean) {
        viewBinding.mingPan.setDisplayMode(true, true)
        // A new chart view is built for each result and replaces the previous one. This fragment
        // is registered again as its touch listener.
        mAdapter = ElreVanChartView(activity, viewBinding.mingPan, bean, ElreVanRequestType.liuNianYunCheng)
        mAdapter?.setGongListener(this)
        mAdapter?.setCenterBackground(resources.getDrawable(R.drawable.elrevan_plug_mingpan_center_bg))
        mAdapter?.setGongNameBgColor(resources.getColor(R.color.elrevan_plug_gong_name_bg_color))
        mAdapter?.setGongLineColor(resources.getColor(R.color.elrevan_plug_gong_line_color))
        mAdapter?.setSanFangSiZhengLineColor(resources.getColor(R.color.elrevan_plug_gong_sanfangsizheng_line_color))
        mAdapter?.setGridColor(resources.getColor(R.color.elrevan_plug_gong_bgfocus_color))
        mAdapter?.setSiHuaBgColor(resources.getColor(R.color.elrevan_plug_gong_sihua_bg_color))
        mAdapter?.setGongNameBgColor(resources.getColor(R.color.elrevan_plug_gong_name_bg_color))
        // Once the adapter is attached, requestLayout makes the chart lay itself out again with
        // the new data.
        viewBinding.mingPan.setMingAdapter(mAdapter)
        viewBinding.mingPan.requestLayout()
    }
}

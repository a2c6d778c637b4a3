/*
 * Displays a chart in a fragment. The view model loads data for the mingPanKan request type, and
 * each result is turned into a new chart adapter that is attached to the chart view. The view
 * model's pull state drives a status view that switches between loading, fail and content. Data is
 * requested once during setup and again whenever the cached record LiveData emits.
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import account.RecordModelCache
import androidx.fragment.app.viewModels
import elrevan.chart.ElreVanChartView
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanMingYunActivity
import com.talvavan.elrevan.lib.system.viewmodel.ElreVanMingPanViewModel
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.base.enum_.LoadingState
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanFragmentTianpanBinding
import oms.mmc.fortunetelling.independent.elrevan.bean.DataBean
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType

class ElreVanTianPanFragment : BaseBindingFragment<ElrevanFragmentTianpanBinding>(), ElreVanChartView.GongTouchListener {

    private val viewModel: ElreVanMingPanViewModel by viewModels()

    private var mAdapter: ElreVanChartView? = null



    override fun initViews() {
        // If recordLiveData already holds a value, the observer gets it once the fragment is
        // active, so this can fire a request as well as the direct one below.
        RecordModelCache.recordLiveData.observe(this) {
            viewModel.loadData(ElreVanRequestType.mingPanKan.toString())
        }

        viewBinding.btnSee.setOnClickListener {
            // Opens the activity with 0 as its second argument, passing the fragment's host
            // activity.
            ElreVanMingYunActivity.start(activity, 0)
        }

        viewModel.loadData(ElreVanRequestType.mingPanKan.toString())

        viewModel.elreVanData.observe(this) {
            setMingPanView(it)
        }
        // LOADING shows the spinner and ERROR shows the fail view. Any other state, including
        // success, reveals the chart content.
        viewModel.pullState.observe(this) {
            when (it.loadingState) {
                LoadingState.LOADING -> {
                    viewBinding.statuView.showLoading()
                }
                LoadingState.ERROR -> {
                    // Retry on failure does nothing
                    viewBinding.statuView.setFail {

                    }
                }
                else -> {
                    viewBinding.statuView.showContent()
                }
            }
        }
    }

    /**
     * Each new result builds a fresh adapter that replaces the previous one. All styling is
     * applied before the adapter is handed to the chart view, so the view receives it fully
     * configured.
     */
    private fun setMingPanView(bean: DataBean) {
        viewBinding.mingpanView.setDisplayMode(true, false)
        mAdapter = ElreVanChartView(activity, viewBinding.mingpanView, bean, ElreVanRequestType.mingPanKan)
        // Registers this fragment to receive gong touch callbacks through onTouchGong.
        mAdapter!!.setGongListener(this)
        mAdapter?.setCenterBackground(resources.getDrawable(R.drawable.elrevan_plug_mingpan_center_bg))
        mAdapter?.setBranchDrawable(resources.getDrawable(R.drawable.elrevan_plug_lingji_share_logo))
        mAdapter?.setStarDrawable(resources.getDrawable(R.drawable.elrevan_plug_share_logo_qianse))
        mAdapter?.setNameDrawable(resources.getDrawable(R.drawable.elrevan_plug_lingji_share_logo_small))
        mAdapter?.setRingDrawable(resources.getDrawable(R.drawable.elrevan_plug_watermark_logo))
        mAdapter?.setGongNameBgColor(resources.getColor(R.color.elrevan_plug_gong_name_bg_color))
        mAdapter?.setGongLineColor(resources.getColor(R.color.elrevan_plug_gong_line_color))
        mAdapter?.setSanFangSiZhengLineColor(resources.getColor(R.color.elrevan_plug_gong_sanfangsizheng_line_color))
        mAdapter?.setGridColor(resources.getColor(R.color.elrevan_plug_gong_bgfocus_color))
        mAdapter?.setSiHuaBgColor(resources.getColor(R.color.elrevan_plug_gong_sihua_bg_color))
        viewBinding.mingpanView.setMingAdapter(mAdapter)
    }

    override fun onTouchGong(gongIndex: Int) {

    }

}

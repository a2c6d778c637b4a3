/*
 * Runs a pull-to-refresh wish page whose list is filled through a page-config adapter, with data
 * loading delegated to WishViewModel. configDataBinding builds the adapter and the page config,
 * initView wires the views and listeners, and setData starts the first load through refreshData,
 * which pull-to-refresh also uses. bcPageConfig is shared between adapter binding and the CS data
 * request, and a LiveData flag controls when the number is requested again.
 */
package mmc.wish.main

import androidx.fragment.app.viewModels
import analytics2.EventTracker
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.base.ext.onClick
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjPlugWishFragmentBinding
import imageloader.BgImageUtils
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.util.BCPageCommonHelper
import oms.mmc.fast.base.BaseFastFragment
import oms.mmc.fast.databinding.DataBindingConfig
import oms.mmc.fast.multitype.RAdapter

class WishFragment : BaseFastFragment<LjPlugWishFragmentBinding>() {

    private val viewModel: WishViewModel by viewModels()
    private var bcPageConfig: BCPageConfig? = null

    override fun setupViewBinding(): LjPlugWishFragmentBinding =
        LjPlugWishFragmentBinding.inflate(layoutInflater)

    override fun configDataBinding(): DataBindingConfig {
        viewModel.setActivity(activity)
        val adapter = RAdapter()
        // Without an activity the page config stays null, so no adapter is bound and refreshData
        // later passes null extra params.
        activity?.let { act ->
            bcPageConfig = getDefaultPageConfig().apply { positionId = WishViewModel.PAGE_ID }
            bcPageConfig?.let { BCPageCommonHelper.bindPageAdapter(act, adapter, it) }
        }
        return DataBindingConfig(viewModel, adapter)
    }

    override fun initView() {
        BgImageUtils.loadTopBg(activity, viewBinding.vIvHomeWishTopBg)
        BgImageUtils.loadBg(activity, viewBinding.vIvWishBg, R.drawable.lj_plug_wish_home_bg)
        viewBinding.vSRLWish.setEnableLoadMore(false)
        viewBinding.vSRLWish.setOnRefreshListener {
            refreshData()
        }
        viewModel.configData()
        viewBinding.vNslWish.setOnScrollChangeListener { _, _, _, _, _ ->
            val child = viewBinding.vNslWish.getChildAt(0)
            if (child != null) {
                // Exact equality marks the bottom: a 2000px child in an 800px view matches only at
                // scrollY 1200.
                if (child.measuredHeight == viewBinding.vNslWish.scrollY + viewBinding.vNslWish.height) {
                    viewModel.checkGoodComment()
                }
            }
        }

        viewBinding.vIvHomeWishSearcher.onClick {
            EventTracker.onEvent(context, "V550_qifu_sousuo_click")
        }

        viewBinding.vIvHomeChatMessage.onClick {
            // No action on click
        }

        viewModel.mIsNeedUpdateQFNumber.observe(viewLifecycleOwner) {
            // Changes that arrive while the fragment is not resumed are skipped here and picked up
            // in onResume instead.
            if (it == true && isResumed) {
                viewModel.requestFDNumber()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onDealViewShow()
        if (viewModel.mIsNeedUpdateQFNumber.value == true) {
            viewModel.requestFDNumber()
        }
    }

    override fun setData() {
        refreshData()
        viewModel.preloadQFTData()
    }

    private fun refreshData() {
        // Only this request's callback stops the refresh spinner, and it ignores both arguments,
        // so any callback ends the refresh.
        viewModel.requestFDNumber { _, _ ->
            viewBinding.vSRLWish.finishRefresh()
        }
        viewModel.requestQFNotify()
        viewModel.requestCSData(bcPageConfig?.extraParamProvider?.invoke())
        viewModel.requestFestivalData()
    }


}

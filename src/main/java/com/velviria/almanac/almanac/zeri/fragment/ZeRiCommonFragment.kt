/*
 * Shows the general date-selection list. Its data and scroll requests come from ZeRiCommonVm
 * through data binding, and a page adapter also renders ZeriTabInfo rows. The adapter and its page
 * config are built lazily on first use in initViews. Tapping a row logs the chosen type, opens the
 * date screen for it and flags the host activity.
 */
package com.velviria.almanac.almanac.zeri.fragment

import android.view.View
import androidx.fragment.app.viewModels
import app.promo.UmengHelper
import almanac.zeri.ZeriTabItemBinder
import com.velviria.almanac.almanac.databinding.AlmanacFragmentZeriCommonBinding
import com.velviria.almanac.almanac.zeri.ZeRiMainActivity
import com.velviria.almanac.almanac.zeri.bean.ZeriTabInfo
import com.velviria.almanac.almanac.zeri.vm.ZeRiCommonVm
import com.velviria.almanac.base.bean.createPageAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.fragment.BaseBindingFragment
import app.remind2.AlmanacNavigator
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.util.BCPageCommonHelper
import oms.mmc.fast.multitype.RAdapter

/**
 * 通用择日
 */
class ZeRiCommonFragment : BaseBindingFragment<AlmanacFragmentZeriCommonBinding>(){
    private val commonZeRiVm: ZeRiCommonVm by viewModels()

    override fun initViews() {

        // The view model asks for a jump back to the first item by posting true; a posted false
        // leaves the scroll position unchanged.
        commonZeRiVm.scrollToTop.observe(this) {
            if (it) {
                viewBinding.rvContent.scrollToPosition(0)
            }
        }
        // This first access builds the lazy adapter, which calls requireActivity, so it must not
        // be touched before the fragment is attached.
        viewBinding.adapter = adapter
        viewBinding.vm = commonZeRiVm
        commonZeRiVm.loadData()
        viewBinding.bannerContainer.visibility = View.GONE
    }
    private val pageConfig: BCPageConfig by lazy { getDefaultPageConfig() }
    private val adapter: RAdapter by lazy {
        val context = requireActivity()

        context.createPageAdapter()
            .also {
                it.register(ZeriTabInfo::class.java, ZeriTabItemBinder(true) { type ->
                    UmengHelper.onEventWithLabel(context, UmengHelper.describe("zeri_type"), type.name)
                    AlmanacNavigator.openZeriDate(this.context, type)
                    (activity as? ZeRiMainActivity)?.isEnterDetail = true
                })
                BCPageCommonHelper.initAdapter(requireActivity(), it, pageConfig)
            }
    }
}

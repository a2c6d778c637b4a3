/*
 * Shows one zodiac tab as a list of fortune blocks, loaded through a fragment-scoped view model
 * for the zodiac selected in a view model shared with the activity. initBinding reads the tab type
 * from the arguments and registers the item binders on the adapter. initViews wires the retry
 * button and observes the shared zodiac, so every change reloads the list. onResume logs an
 * analytics event chosen by the tab type.
 */
package com.velviria.almanac.shengxiao.fragment

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import analytics2.AnalyticsEvents
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.shengxiao.binder.YunShiFenXiBinder
import com.velviria.almanac.shengxiao.databinding.ShengxiaoFragmentMainTabBinding
import com.velviria.almanac.shengxiao.vm.ShengXiaoMainVm
import com.velviria.almanac.shengxiao.vm.ShengXiaoTabVm
import app.shengxiao.ui.CharacterCardBinder
import app.shengxiao.ui.PairCardBinder
import app.shengxiao.ui.YunShiDelegate
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.fast.multitype.RAdapter
import java.util.Calendar

class ShengXiaoTabFm : BaseBindingFragment<ShengxiaoFragmentMainTabBinding>() {
    companion object {
        /**
         * The tab type is stored under "TYPE", and initBinding reads it back with 0 as the
         * default.
         */
        fun newInstance(tabType: Int): ShengXiaoTabFm {
            return ShengXiaoTabFm().apply {
                arguments = Bundle().apply {
                    putInt("TYPE", tabType)
                }
            }
        }
    }

    /**
     * Scoped to the activity, so every tab sees the same selected zodiac, while tabViewModel
     * belongs to this fragment alone.
     */
    private val viewModel: ShengXiaoMainVm by activityViewModels()
    private val tabViewModel: ShengXiaoTabVm by viewModels()

    private var currentType = 0
    private val pageConfig: BCPageConfig by lazy { getDefaultPageConfig() }

    private fun loadData() {
        val almanacData = AlmanacHelper.getCachedAlmanacData(requireContext(), Calendar.getInstance())
        // With no zodiac selected yet, index 0 is used; the lunar year comes from the cached
        // almanac for today's date.
        tabViewModel.loadShengXiaoData(currentType, viewModel.currentShengXiao.value?.index ?: 0,
            arrayOf(currentType,6, 13), almanacData.lunarYear)
    }

    override fun initViews() {
        viewBinding.statusView.setOnRetryClickListener { loadData() }
        viewBinding.rvContent.addItemDecoration(LinearDecoration()
            .setSizeDp(16f)
            .setBorderBottom(50f)
            .footerLine(true))

        // A LiveData observer gets the latest value once the fragment is active, so an already
        // selected zodiac also triggers the first load here.
        viewModel.currentShengXiao.observe(this@ShengXiaoTabFm) {
            loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        if (isAdded) {
            val event = when (currentType) {
                0 -> "v565_zodiac_today_main"
                1 -> "v565_zodiac_tomorrow_main"
                2 -> "v565_zodiac_week_main"
                else -> ""
            }
            AnalyticsEvents.onEvent(activity, event)
        }
    }

    override fun initBinding(binding: ShengxiaoFragmentMainTabBinding) {
        arguments?.let {
            currentType = it.getInt("TYPE", 0)
        }
        binding.vm = tabViewModel
        // The card binders below receive currentType, so it must be read from the arguments before
        // they are built.
        binding.adapter = createBlockAdapter(requireActivity(), RAdapter(), pageConfig).also {
            it.register(YunShiDelegate.YunShiItem::class.java, YunShiDelegate())
            it.register(YunShiFenXiBinder.ChartItem::class.java, YunShiFenXiBinder())
            it.register(CharacterCardBinder.CharacterItem::class.java, CharacterCardBinder(currentType))
            it.register(PairCardBinder.PairRankItem::class.java, PairCardBinder(currentType))
        }
    }
}

package com.velviria.almanac.fate.fragment

import account.RecordModelCache
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.fate.databinding.FateFragmentDayTabBinding
import com.velviria.almanac.fate.holder.today.DayChartHolder
import com.velviria.almanac.fate.holder.today.DayTagHolder
import com.velviria.almanac.fate.holder.today.DayYunHolder
import com.velviria.almanac.fate.holder.today.FateDayShiChenHolder
import com.velviria.almanac.fate.holder.today.FateQuestionHolder
import com.velviria.almanac.fate.viewModel.BaziDayViewModel
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.system.FragmentLauncher
import oms.mmc.fast.multitype.RAdapter
import java.util.Calendar

class TodayTabFragment : BaseBindingFragment<FateFragmentDayTabBinding>() {

    companion object {
        fun newInstance() = TodayTabFragment()
    }

    private val launcher by lazy { FragmentLauncher(this) }

    init {
        // Create the launcher as soon as the fragment is created
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                // Reading the lazy property forces it to be built during onCreate. Without this
                // line, the launcher would first be built when initViews passes it to
                // DayChartHolder.
                launcher
            }
        })
    }

    /**
     * Scoped to this tab: the today and tomorrow tabs each read their own day.
     */
    private val mViewModel by viewModels<BaziDayViewModel>()
    private var mContentListAdapter = RAdapter()
    override fun initViews() {
        // The day's reading in the order the view model lists it: chart, fortune guide, double
        // hours, tag.
        mContentListAdapter.register(DayChartHolder.DayChartItem::class.java, DayChartHolder(launcher))
        mContentListAdapter.register(DayYunHolder.DayYunItem::class.java, DayYunHolder())
        mContentListAdapter.register(FateDayShiChenHolder.ShiChenItem::class.java, FateDayShiChenHolder())
        mContentListAdapter.register(DayTagHolder.DayTagItem::class.java, DayTagHolder())
        // Every question item uses this one question holder. This tab passes 0 where the tomorrow
        // tab passes type = 1.
        mContentListAdapter.register(FateQuestionHolder.QuestionItem::class.java, FateQuestionHolder(0))
        viewBinding.vRvContent.adapter = mContentListAdapter
        viewBinding.vRvContent.addItemDecoration(LinearDecoration().setSizeDp(12f).footerLine(true))
        viewBinding.vm = mViewModel
        // today's reading of the current record, again when the record changes
        RecordModelCache.recordLiveData.observe(this) {
            mViewModel.loading()
            mViewModel.requestDayYunShi(it, Calendar.getInstance())
        }
    }
}

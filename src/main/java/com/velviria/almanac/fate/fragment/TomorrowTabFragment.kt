package com.velviria.almanac.fate.fragment

import account.RecordModelCache
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.fate.databinding.FateFragmentDayTabBinding as FateFragmentTomorrowTabBinding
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

class TomorrowTabFragment : BaseBindingFragment<FateFragmentTomorrowTabBinding>() {

    companion object {
        fun newInstance() = TomorrowTabFragment()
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
     * Scoped to this tab: the tomorrow and today tabs each read their own day.
     */
    private val mViewModel by viewModels<BaziDayViewModel>()
    private var mContentListAdapter = RAdapter()
    override fun initViews() {
        mContentListAdapter.register(DayChartHolder.DayChartItem::class.java, DayChartHolder(launcher))
        mContentListAdapter.register(DayYunHolder.DayYunItem::class.java, DayYunHolder())
        mContentListAdapter.register(FateDayShiChenHolder.ShiChenItem::class.java, FateDayShiChenHolder())
        mContentListAdapter.register(DayTagHolder.DayTagItem::class.java, DayTagHolder())
        // Uses type = 1: its questions' "see more" opens the day's report.
        mContentListAdapter.register(FateQuestionHolder.QuestionItem::class.java, FateQuestionHolder(mode = 1))
        viewBinding.vRvContent.adapter = mContentListAdapter
        viewBinding.vRvContent.addItemDecoration(LinearDecoration().setSizeDp(12f).footerLine(true))
        viewBinding.vm = mViewModel
        // tomorrow's reading of the current record, again when the record changes
        RecordModelCache.recordLiveData.observe(this) {
            mViewModel.loading()
            mViewModel.requestDayYunShi(it, Calendar.getInstance().apply { add(Calendar.DATE, 1) })
        }
    }
}

/*
 * Builds the same list screen as the today tab, but for the following day. It uses the same
 * binding class under an alias, and it passes type = 1 to every holder. On each record emission it
 * asks the shared view model for the reading one calendar day ahead.
 */
package com.velviria.almanac.fate.fragment

import account.RecordModelCache
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.fate.bean.DayData
import com.velviria.almanac.fate.bean.Today
import com.velviria.almanac.fate.databinding.FateFragmentDayTabBinding as FateFragmentTomorrowTabBinding
import com.velviria.almanac.fate.holder.today.FateDayInfoHolder
import com.velviria.almanac.fate.holder.today.FateDayLauncherHolder
import com.velviria.almanac.fate.holder.today.FateDayLuckyHolder
import com.velviria.almanac.fate.holder.today.FateDayShiChenHolder
import com.velviria.almanac.fate.holder.today.FateDayViewModelHolder
import com.velviria.almanac.fate.holder.today.FateQuestionHolder
import com.velviria.almanac.fate.viewModel.BaziYunShiViewModel
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.system.FragmentLauncher
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.fast.multitype.withHolderClassLinker
import java.util.Calendar

class TomorrowTabFragment : BaseBindingFragment<FateFragmentTomorrowTabBinding>() {

    companion object {
        fun newInstance() = TomorrowTabFragment()
    }

    /**
     * Lazy, so FragmentLauncher(this) is built on its first read. The observer below makes that
     * read happen during onCreate.
     */
    private val launcher by lazy { FragmentLauncher(this) }

    init {
        // Create the launcher as soon as the fragment is created
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                launcher
            }
        })
    }
    /**
     * Activity-scoped, so this is the same BaziYunShiViewModel instance that TodayTabFragment gets
     * in the same activity.
     */
    private val mViewModel by activityViewModels<BaziYunShiViewModel>()
    private var mContentListAdapter = RAdapter()
    override fun initViews() {
        // The holders are listed in a different order than in the today tab. The linker below
        // returns a class for each position, so position 2 still renders FateDayLuckyHolder, and
        // positions 5 and up fall back to it as well.
        mContentListAdapter.register(DayData::class)
            .to(
                FateDayLauncherHolder(launcher, type = 1),
                FateDayInfoHolder(type = 1),
                FateDayShiChenHolder(type = 1),
                FateDayLuckyHolder(type = 1),
                FateDayViewModelHolder(type = 1, viewModel = mViewModel)
            )
            .withHolderClassLinker { position, _ ->
                when (position) {
                    0 -> FateDayLauncherHolder::class
                    1 -> FateDayInfoHolder::class
                    2 -> FateDayLuckyHolder::class
                    3 -> FateDayShiChenHolder::class
                    4 -> FateDayViewModelHolder::class
                    else -> FateDayLuckyHolder::class
                }
            }
        // Uses type = 1, like every holder above, where the today tab passes 0.
        mContentListAdapter.register(Today::class.java, FateQuestionHolder(type = 1))
        viewBinding.vRvContent.adapter = mContentListAdapter
        viewBinding.vRvContent.addItemDecoration(LinearDecoration().setSizeDp(12f).footerLine(true))
        viewBinding.vm = mViewModel
        // tomorrow's reading of the current record, again when the record changes
        RecordModelCache.recordLiveData.observe(this) {
            mViewModel.loading()
            // add(Calendar.DATE, 1) rolls over month and year. Called at 22:00 on 31 December, it
            // gives 22:00 on 1 January of the next year, keeping the time of day.
            mViewModel.requestDayYunShi(it, Calendar.getInstance().apply { add(Calendar.DATE, 1) })
        }
    }
}

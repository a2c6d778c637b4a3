/*
 * Shows the reading for the current day for the current record as a RecyclerView list. initViews
 * sets up one RAdapter. DayData items go to one of five holders, chosen by list position. Today
 * items go to a question holder. The activity-scoped BaziYunShiViewModel is bound to the layout.
 * Each time the cached record emits, the view model is put into loading and asked for the reading
 * at the current moment.
 */
package com.velviria.almanac.fate.fragment

import account.RecordModelCache
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.fate.bean.DayData
import com.velviria.almanac.fate.bean.Today
import com.velviria.almanac.fate.databinding.FateFragmentDayTabBinding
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

class TodayTabFragment : BaseBindingFragment<FateFragmentDayTabBinding>() {

    companion object {
        fun newInstance() = TodayTabFragment()
    }

    /**
     * Lazy, so FragmentLauncher(this) is built on its first read. The observer below forces that
     * read during onCreate, rather than leaving it to the first holder that uses it.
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
     * Scoped to the host activity, so the today and tomorrow tabs in the same activity share one
     * BaziYunShiViewModel.
     */
    private val mViewModel by activityViewModels<BaziYunShiViewModel>()
    private var mContentListAdapter = RAdapter()
    override fun initViews() {
        // Only the position picks the holder, and the data argument is ignored. Positions 0 to 4
        // get the launcher, info, lucky, ShiChen and view model holders. Any later position, such
        // as 6, falls back to FateDayLuckyHolder.
        mContentListAdapter.register(DayData::class)
            .to(
                FateDayLauncherHolder(launcher),
                FateDayLuckyHolder(),
                FateDayInfoHolder(),
                FateDayShiChenHolder(0),
                FateDayViewModelHolder(viewModel = mViewModel)
            )
            .withHolderClassLinker { position, data ->
                when (position) {
                    0 -> FateDayLauncherHolder::class
                    1 -> FateDayInfoHolder::class
                    2 -> FateDayLuckyHolder::class
                    3 -> FateDayShiChenHolder::class
                    4 -> FateDayViewModelHolder::class
                    else -> FateDayLuckyHolder::class
                }
            }
        mContentListAdapter.register(Today::class.java, FateQuestionHolder(0))
        viewBinding.vRvContent.adapter = mContentListAdapter
        viewBinding.vRvContent.addItemDecoration(LinearDecoration().setSizeDp(12f).footerLine(true))
        viewBinding.vm = mViewModel
        // today's reading of the current record, again when the record changes
        RecordModelCache.recordLiveData.observe(this) {
            // loading() comes before the request, so the bound view model enters its loading state
            // first. Each record emission starts a new request for the current date and time.
            mViewModel.loading()
            mViewModel.requestDayYunShi(it, Calendar.getInstance())
        }
    }
}

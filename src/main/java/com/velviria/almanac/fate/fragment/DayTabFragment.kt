/*
 * Shows the daily fate tab, with a horizontal date strip that picks a day and a vertical list that
 * shows that day's content from BaziDayViewModel. Picking a date, tapping the today button or a
 * change in the cached record each calls requestDayYunShi with the record and currentDate. Without
 * a calculation on the record, dates more than one day from today open an unlock dialog instead. A
 * scroll listener shows the today button only while today's item is off screen.
 */
package com.velviria.almanac.fate.fragment

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.RecordModelCache
import app.almanac.display.DateUtils
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.adapter.DayPickAdapter
import com.velviria.almanac.fate.databinding.FateFragmentDayTabBinding
import com.velviria.almanac.fate.holder.today.DayChartHolder
import com.velviria.almanac.fate.holder.today.DayTagHolder
import com.velviria.almanac.fate.holder.today.DayYunHolder
import com.velviria.almanac.fate.holder.today.FateDayShiChenHolder
import com.velviria.almanac.fate.holder.today.FateQuestionHolder
import com.velviria.almanac.fate.viewModel.BaziDayViewModel
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.system.ActivityLauncher
import oms.mmc.fast.multitype.RAdapter
import java.util.Calendar

/**
 * 八字模块-日运势
 */
class DayTabFragment : BaseBindingFragment<FateFragmentDayTabBinding>() {

    init {
        // Reading launcher in onCreate forces the lazy ActivityLauncher to be built during
        // creation rather than on its first later use.
        lifecycle.addObserver(object :DefaultLifecycleObserver{
            override fun onCreate(owner: LifecycleOwner) {
                launcher
            }
        })
    }

    private val launcher by lazy {
        ActivityLauncher(this)
    }

    private val mViewModel: BaziDayViewModel by viewModels()

    //当前选中日期
    private var currentDate = Calendar.getInstance()

    private var mContentListAdapter = RAdapter()

    /**
     * Created on first use in initFilter. Its callback sends each tapped day through setDate,
     * which may refuse the selection.
     */
    private val dayAdapter: DayPickAdapter by lazy {
        DayPickAdapter { pos, date ->
            setDate(pos, date)
        }
    }

    companion object {
        fun newInstance(): DayTabFragment {
            return DayTabFragment()
        }
    }

    /**
     * 日期筛选栏
     */
    private fun initFilter() {
        viewBinding.rvFilter.apply {
            adapter = dayAdapter
            addItemDecoration(
                LinearDecoration()
                    .setSizeDp(8f)
                    .setBorderLeft(10f)
                    .footerLine(true)
            )
        }
        val days = mViewModel.generateDayList()
        dayAdapter.resetNotify(days)
        // If no generated day is today, indexOfFirst returns -1 and that value becomes the
        // selection.
        var todayPosition = days.indexOfFirst { DateUtils.isToday(it) }
        dayAdapter.currentSelect = todayPosition
        // Puts today about two items in from the start of the strip, so today at index 30 scrolls
        // to position 28.
        viewBinding.rvFilter.scrollToPosition(todayPosition - 2)
        viewBinding.tvToday.apply {
            setOnClick {
                // When today is already selected, the reload is skipped and the strip only scrolls
                // back.
                if (!DateUtils.isToday(currentDate)) {
                    currentDate = Calendar.getInstance()
                    // This reads the adapter's own todayPosition, not the todayPosition local
                    // computed above.
                    dayAdapter.currentSelect = dayAdapter.todayPosition
                    val record = RecordModelCache.recordLiveData.value
                    mViewModel.requestDayYunShi(record, currentDate)
                }
                viewBinding.rvFilter.scrollToPosition(dayAdapter.todayPosition)
                viewBinding.tvToday.isGone = true
            }
        }
        viewBinding.rvFilter.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The visibility check runs only once scrolling settles, not on every scroll
                // frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    val todayIndex = dayAdapter.todayPosition
                    // Today counts as visible when its index lies within the first-to-last visible
                    // range. For example, items 5 to 12 visible with today at 10 hides the button.
                    if (manager.findFirstVisibleItemPosition() <= todayIndex && manager.findLastVisibleItemPosition() >= todayIndex) {
                        viewBinding.tvToday.isGone = true
                    } else {
                        viewBinding.tvToday.isVisible = true
                    }
                }
            }
        })
    }

    private fun setDate(position: Int, date: Calendar) {
        val recordCache = RecordModelCache
        // Without a calculation, a date whose daysFromToday is above 1 is blocked. For example, a
        // value of 2 opens the unlock dialog and leaves both the selection and currentDate
        // unchanged.
        if (!recordCache.hasCalculation() && DateUtils.daysFromToday(date) > 1) {
            //超出可查看范围时弹出解锁对话框
            mViewModel.showUnlockDialog(requireActivity())
            return
        }
        // The selection and currentDate change only after the range check passes.
        dayAdapter.currentSelect = position
        currentDate = date
        val record = recordCache.recordLiveData.value
        mViewModel.requestDayYunShi(record, date)
    }

    override fun initViews() {
        initFilter()
        mContentListAdapter.apply {
            // Each item class is bound to its holder, and only the chart holder receives the
            // launcher.
            register(DayChartHolder.DayChartItem::class.java, DayChartHolder(launcher))
            register(DayYunHolder.DayYunItem::class.java, DayYunHolder())
            register(FateDayShiChenHolder.ShiChenItem::class.java, FateDayShiChenHolder())
            register(DayTagHolder.DayTagItem::class.java, DayTagHolder())
            register(FateQuestionHolder.QuestionItem::class.java, FateQuestionHolder(1))
        }
        viewBinding.rvContent.adapter = mContentListAdapter
        viewBinding.vm = mViewModel
        viewBinding.rvContent.addItemDecoration(
            LinearDecoration().setSizeDp(12f).footerLine(true)
        )
        // Fires with the current record once observation starts, if one is set, and again on each
        // change. A record change always moves the view back to today before reloading.
        RecordModelCache.recordLiveData.observe(this@DayTabFragment) {
            if (!DateUtils.isToday(currentDate)) {
                currentDate = Calendar.getInstance()
                dayAdapter.currentSelect = dayAdapter.todayPosition
            }
            // The loading state is set before each request driven by a record change, but not
            // before date taps.
            mViewModel.loading()
            mViewModel.requestDayYunShi(it, currentDate)
        }

    }
}

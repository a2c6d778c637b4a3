/*
 * Shows a strip of selectable weeks above a list of weekly fortune content for the cached record.
 * initFilter fills the strip from the view model's week list, selects the week holding today, and
 * wires a "today" button plus a scroll listener. Together they keep that button visible only while
 * today's week is off screen. Week taps go through setDate, which shows an unlock dialog instead
 * of loading when the record has no calculation and the week is after this one. currentDate is
 * shared by these paths and by the record observer, which requests week data for it on every
 * record change.
 */
package com.velviria.almanac.fate.fragment

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.RecordModelCache
import app.almanac.display.DateUtils
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.adapter.WeekPickAdapter
import com.velviria.almanac.fate.databinding.FateFragmentWeekTabBinding
import com.velviria.almanac.fate.holder.week.FateWeekYunHolder
import com.velviria.almanac.fate.holder.week.WeekChartHolder
import com.velviria.almanac.fate.viewModel.BaziWeekViewModel
import com.velviria.almanac.fragment.BaseBindingFragment
import oms.mmc.fast.multitype.RAdapter
import java.util.Calendar

class WeekTabFragment : BaseBindingFragment<FateFragmentWeekTabBinding>() {

    companion object {

        fun newInstance(): WeekTabFragment {
            return WeekTabFragment()
        }
    }

    private val mViewModel by activityViewModels<BaziWeekViewModel>()
    private var mContentListAdapter = RAdapter()
    private val weekAdapter: WeekPickAdapter by lazy {
        WeekPickAdapter(onItemClick = {
            pos, date -> setDate(pos, date)
        })
    }

    private var currentDate: Calendar = Calendar.getInstance()

    private fun initFilter() {
        viewBinding.rvFilter.adapter = weekAdapter
        viewBinding.rvFilter.addItemDecoration(
            LinearDecoration()
                .setSizeDp(8f)
                .setBorderLeft(10f)
                .footerLine(true)
        )
        // The weeks are built from whatever record the cache holds at this moment.
        val weekRanges =
            mViewModel.generateWeekList(RecordModelCache.recordLiveData.value)
        weekAdapter.resetNotify(weekRanges)
        // select stays -1 when no week's start falls in the current week.
        var select = -1
        for (index in weekRanges.indices) {
            val weekRange = weekRanges[index]
            if (DateUtils.isSameWeek(weekRange.start, Calendar.getInstance())) {
                select = index
                break
            }
        }
        weekAdapter.currentSelect = select

        // Scrolls to the item just before the selection, so that item comes into view too.
        viewBinding.rvFilter.scrollToPosition(select - 1)

        viewBinding.tvToday.setOnClick {
            // 日历回今天
            if (!DateUtils.isSameWeek(currentDate, Calendar.getInstance())) {
                currentDate = Calendar.getInstance()
                weekAdapter.currentSelect = weekAdapter.todayPosition
                // The request uses this week's Monday, while currentDate keeps today's full time.
                val tmp = Calendar.getInstance()
                tmp.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                mViewModel.requestWeekYunShi(RecordModelCache.recordLiveData.value, tmp)
            }
            viewBinding.rvFilter.scrollToPosition(weekAdapter.todayPosition)
            viewBinding.tvToday.visibility = View.GONE
        }
        viewBinding.rvFilter.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Visibility is recomputed only once scrolling stops. For example, with items 3–7
                // visible and todayPosition 5, the button is hidden.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val manager = recyclerView.layoutManager as LinearLayoutManager
                    //周回到今天
                    if (manager.findFirstVisibleItemPosition() <= weekAdapter.todayPosition
                        && manager.findLastVisibleItemPosition() >= weekAdapter.todayPosition
                    ) {
                        viewBinding.tvToday.visibility = View.GONE
                    } else {
                        viewBinding.tvToday.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    /**
     * 判断当前日期是否在这周之后
     * true 锁定
     */
    private fun isAfterThisWeek(cal: Calendar): Boolean {
        // Any time earlier than now counts as unlocked. A later time is locked unless it is in the
        // current week, so later today gives false and next week gives true.
        return if (cal.before(java.util.Calendar.getInstance())) {
            false
        } else !DateUtils.isSameWeek(cal, java.util.Calendar.getInstance())
    }

    private fun setDate(position: Int, date: Calendar) {
        val cache = RecordModelCache
        // When locked, the selection and currentDate stay as they were and nothing is requested.
        if (!cache.hasCalculation() && isAfterThisWeek(date)) {
            //锁定——弹收费框
            mViewModel.showUnlockDialog(requireActivity())
            return
        }
        weekAdapter.currentSelect = position
        currentDate = date
        mViewModel.requestWeekYunShi(cache.recordLiveData.value, date)
    }

    override fun initViews() {
        // initFilter runs before the observer is registered, so the strip and todayPosition are
        // set up first.
        initFilter()

        mContentListAdapter.register(WeekChartHolder.WeekChartItem::class.java, WeekChartHolder())
        mContentListAdapter.register(FateWeekYunHolder.WeekItem::class.java, FateWeekYunHolder())
        viewBinding.vRvContent.adapter = mContentListAdapter
        // The binding gets the view model so the layout can read its state directly.
        viewBinding.vm = mViewModel

        RecordModelCache.recordLiveData.observe(this){
            // 日历回今天
            if (!DateUtils.isSameWeek(currentDate, Calendar.getInstance())) {
                currentDate = Calendar.getInstance()
                currentDate.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                weekAdapter.currentSelect = weekAdapter.todayPosition
            }
            // loading() is called before the request on every record emission.
            mViewModel.loading()
            mViewModel.requestWeekYunShi(it, currentDate);
        }

    }
}

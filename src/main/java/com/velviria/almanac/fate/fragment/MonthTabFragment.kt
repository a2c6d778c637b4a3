/*
 * Shows a month-by-month fortune tab: a month picker list drives requests to BaziMonthViewModel,
 * and the results appear in a multi-type content list bound through the view model. Picking a
 * month, tapping the today button and each change of the cached record all call requestMonthYunShi
 * with the record value and currentDate. currentDate is the state these three paths share. A
 * scroll listener shows the today button only while the current month's item is out of view.
 * initViews sets up the picker before it registers content holders and starts observing the
 * record.
 */
package com.velviria.almanac.fate.fragment

import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.adapter.MonthPickAdapter
import com.velviria.almanac.fate.databinding.FateFragmentMonthTabBinding
import com.velviria.almanac.fate.holder.month.FateMonthQuestionHolder
import com.velviria.almanac.fate.holder.month.FateMonthYunListHolder
import com.velviria.almanac.fate.holder.month.MonthChartHolder
import com.velviria.almanac.fate.holder.month.MonthSpecialHolder
import com.velviria.almanac.fate.holder.month.MonthYunHolder
import com.velviria.almanac.fate.viewModel.BaziMonthViewModel
import com.velviria.almanac.fragment.BaseBindingFragment
import app.almanac.display.DateUtils
import account.RecordModelCache
import oms.mmc.fast.multitype.RAdapter
import java.util.Calendar

class MonthTabFragment : BaseBindingFragment<FateFragmentMonthTabBinding>() {

    companion object {
        fun newInstance() = MonthTabFragment()
    }

    private val mViewModel by viewModels<BaziMonthViewModel>()
    private val mContentListAdapter = RAdapter()

    /**
     * The selected month. It starts at the present moment and is replaced when a month is picked
     * or the view goes back to today.
     */
    private var currentDate: Calendar = Calendar.getInstance()

    private val monthAdapter by lazy {
        MonthPickAdapter { position, data ->
            setDate(position, data)
        }
    }

    private fun initFilter() {
        viewBinding.rvFilter.apply {
            adapter = monthAdapter
            addItemDecoration(LinearDecoration().setSizeDp(8f).setBorderLeft(10f).footerLine(true))
        }

        // The picker's months are built from whatever record value is cached at this moment.
        val monthList =
            mViewModel.generateMonthList(RecordModelCache.instance.recordLiveData.value)
        monthAdapter.resetNotify(monthList)
        // Index of the entry that falls in the present month, used as the first selection.
        val todayPosition = monthList.indexOfFirst {
            DateUtils.isSameMonth(it, Calendar.getInstance())
        }

        monthAdapter.currentSelect = todayPosition
        // Scrolls to the item before today so one earlier month stays in view.
        viewBinding.rvFilter.scrollToPosition(todayPosition - 1)

        viewBinding.tvToday.setOnClick {
            // Only re-requests data when another month is selected; the scroll and hiding the
            // button happen in every case.
            if (!DateUtils.isSameMonth(currentDate, Calendar.getInstance())) {
                currentDate = Calendar.getInstance()
                monthAdapter.currentSelect = monthAdapter.todayPosition
                mViewModel.requestMonthYunShi(RecordModelCache.instance.recordLiveData.value, currentDate)
            }
            viewBinding.rvFilter.scrollToPosition(monthAdapter.todayPosition)
            viewBinding.tvToday.visibility = View.GONE
        }

        viewBinding.rvFilter.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Checked only once scrolling stops. The range check is inclusive: with
                // todayPosition 5 and items 2 to 6 visible, the button is hidden.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val toPos = monthAdapter.todayPosition
                    if (layoutManager.findFirstVisibleItemPosition() <= toPos && layoutManager.findLastVisibleItemPosition() >= toPos) {
                        // 在可见范围内
                        viewBinding.tvToday.visibility = View.GONE
                    } else {
                        // 不在可见范围
                        viewBinding.tvToday.visibility = View.VISIBLE
                    }
                }
            }

        })
    }

    /**
     * Without a calculation on the record, shows the unlock dialog and leaves the selection,
     * currentDate and content unchanged.
     */
    private fun setDate(position: Int, calendar: Calendar) {
        val recordModelCache = RecordModelCache.instance
        if (!recordModelCache.hasCalculation()) {
            mViewModel.showUnlockDialog(requireActivity())
            return
        }
        monthAdapter.currentSelect = position
        currentDate = calendar
        mViewModel.requestMonthYunShi(recordModelCache.recordLiveData.value, calendar)
    }

    override fun initViews() {

        initFilter()

        // Each item class maps to its own holder, so the content list can mix the five row types.
        mContentListAdapter.register(MonthYunHolder.MonthYunItem::class.java, MonthYunHolder())
        mContentListAdapter.register(MonthSpecialHolder.MonthSpecialItem::class.java, MonthSpecialHolder())
        mContentListAdapter.register(FateMonthYunListHolder.MonthYunItem::class.java, FateMonthYunListHolder())
        mContentListAdapter.register(MonthChartHolder.MonthChartItem::class.java, MonthChartHolder())
        mContentListAdapter.register(FateMonthQuestionHolder.MonthQuestionItem::class.java, FateMonthQuestionHolder())
        viewBinding.vRvContent.adapter = mContentListAdapter
        viewBinding.vm = mViewModel
        viewBinding.vRvContent.addItemDecoration(LinearDecoration().setSizeDp(12f))

        // On every record change, a selection outside the present month is reset to today before
        // loading is signalled and data is requested again.
        RecordModelCache.instance.recordLiveData.observe(this) {
            if (!DateUtils.isSameMonth(currentDate, Calendar.getInstance())) {
                currentDate = Calendar.getInstance()
                monthAdapter.currentSelect = monthAdapter.todayPosition
            }
            mViewModel.loading()
            mViewModel.requestMonthYunShi(it, currentDate)
        }
    }
}

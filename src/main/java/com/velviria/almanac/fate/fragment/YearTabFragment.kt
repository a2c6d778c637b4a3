/*
 * Shows a horizontal year picker above a list of yearly fortune items for the cached record.
 * Picking a year goes through setDate, which may open an unlock dialog instead, and otherwise asks
 * the view model to load that year. Record changes and two local broadcasts also reload the year
 * held in currentDate, so that field is the state shared by the picker, the today button, the
 * observer and the receiver. The receiver registered in initViews is released in onDestroy.
 */
package com.velviria.almanac.fate.fragment

import android.content.BroadcastReceiver
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.RecordModelCache
import android.ext.registerLocalReceiver
import android.ext.unregisterLocalReceiver
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.onClick
import com.velviria.almanac.fate.adapter.YearPickAdapter
import com.velviria.almanac.fate.bean.LiuNianData
import com.velviria.almanac.fate.databinding.FateFragmentYearTabBinding
import com.velviria.almanac.fate.holder.liuNian.LiuNianBuJvHolder
import com.velviria.almanac.fate.holder.liuNian.LiuNianBusinessHolder
import com.velviria.almanac.fate.holder.liuNian.LiuNianEmotionHolder
import com.velviria.almanac.fate.holder.liuNian.LiuNianWealthHolder
import com.velviria.almanac.fate.holder.liuNian.LiuNianWholeHolder
import com.velviria.almanac.fate.holder.liuNian.LiuNianYearHolder
import com.velviria.almanac.fate.viewModel.BaziYearViewModel
import com.velviria.almanac.fragment.BaseBindingFragment
import dateutil.isSameMonth
import dateutil.isSameYear
import java.util.Calendar
import oms.mmc.fast.multitype.RAdapter

class YearTabFragment : BaseBindingFragment<FateFragmentYearTabBinding>() {
    private val mViewModel by viewModels<BaziYearViewModel>()
    private val mAdapter = RAdapter()
    /**
     * The year last requested; the today button, record observer and broadcast receiver all reload
     * from it.
     */
    private var currentDate = Calendar.getInstance()
    /**
     * Picker clicks go through setDate, so a click can be refused and leave the selection
     * unchanged.
     */
    private val yearAdapter by lazy {
        YearPickAdapter { position, calendar ->
            setDate(position, calendar)
        }
    }

    private fun initFilter() {
        viewBinding.rvFilter.adapter = yearAdapter
        viewBinding.rvFilter.addItemDecoration(LinearDecoration().setSizeDp(8f).footerLine(true).setBorderLeft(10f))
        // The year list is built once from the record cached at this point; the record observer
        // below reloads data but does not rebuild this list.
        val list = mViewModel.generateYearList(RecordModelCache.recordLiveData.value)
        yearAdapter.resetNotify(list)
        // Index of the entry in the same year as now, used as the initial selection.
        val position = list.indexOfFirst { it.isSameYear(Calendar.getInstance()) }
        yearAdapter.currentSelect = position

        // Leave a couple of earlier years visible before the current one
        viewBinding.rvFilter.scrollToPosition(position - 2)
        viewBinding.tvToday.onClick {
            // Reloads only when the stored date is not in the current month, which includes any
            // other picked year; otherwise the button just scrolls back.
            if (!currentDate.isSameMonth(Calendar.getInstance())) {
                currentDate = Calendar.getInstance()
                yearAdapter.currentSelect = yearAdapter.todayPosition
                mViewModel.requestYearYunShi(currentDate)
            }
            viewBinding.rvFilter.scrollToPosition(yearAdapter.todayPosition)
            viewBinding.tvToday.visibility = View.GONE
        }

        // Show the "today" button only while the current year is scrolled out of view
        viewBinding.rvFilter.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val lm = recyclerView.layoutManager as LinearLayoutManager
                    val today = yearAdapter.todayPosition
                    // Both ends are inclusive, so a partly visible current-year item still hides
                    // the button.
                    if (lm.findFirstVisibleItemPosition() <= today && today <= lm.findLastVisibleItemPosition()) {
                        viewBinding.tvToday.visibility = View.GONE
                    } else {
                        viewBinding.tvToday.visibility = View.VISIBLE
                    }
                }
            }
        })

    }

    /**
     * Types 2 to 5 pick a specific holder; every other type value falls back to
     * LiuNianWholeHolder.
     */
    private fun liuNianHolderClass(type: Int, item: LiuNianData) = when (type) {
        2 -> LiuNianWealthHolder::class
        3 -> LiuNianBusinessHolder::class
        4 -> LiuNianEmotionHolder::class
        5 -> LiuNianBuJvHolder::class
        else -> LiuNianWholeHolder::class
    }

    private fun setDate(index: Int, date: Calendar) {
        // Without a calculation only the current year may be chosen; other years open the unlock
        // dialog and keep the old selection and currentDate.
        if (!RecordModelCache.hasCalculation() && !date.isSameYear(Calendar.getInstance())) {
            mViewModel.showUnlockDialog(requireActivity())
        } else {
            yearAdapter.currentSelect = index
            currentDate = date
            mViewModel.requestYearYunShi(date)
        }
    }

    private var mBro: BroadcastReceiver? = null

    override fun initViews() {
        initFilter()
        // Either broadcast reloads the stored year as it is, without resetting it to today.
        mBro = activity?.registerLocalReceiver(
            arrayListOf(
                "com.velviria.almanac.fate.success", "com.velviria.user_lib.defaultUserChange"
            )
        ) { _, _ -> mViewModel.requestYearYunShi(currentDate) }
        // On each record change, resets to today unless currentDate is already in this month, then
        // shows loading before requesting.
        RecordModelCache.recordLiveData.observe(this) {
            if (!currentDate.isSameMonth(Calendar.getInstance())) {
                currentDate = Calendar.getInstance()
                yearAdapter.currentSelect = yearAdapter.todayPosition
            }
            mViewModel.loading()
            mViewModel.requestYearYunShi(currentDate)
        }

        mAdapter.register(LiuNianYearHolder.LiuNianYearItem::class.java, LiuNianYearHolder(0))
        // One data type is drawn by five holders, chosen per item through liuNianHolderClass.
        mAdapter.register(LiuNianData::class)
            .to(
                LiuNianWholeHolder(), LiuNianWealthHolder(), LiuNianBusinessHolder(), LiuNianBuJvHolder(),
                LiuNianEmotionHolder()
            )
            .withKotlinClassLinker { type, item ->
                liuNianHolderClass(type, item)
            }
        viewBinding.vRvContent.adapter = mAdapter
        viewBinding.vRvContent.addItemDecoration(LinearDecoration().setSizeDp(12f).footerLine(true))

        // Hands the view model to the binding for use in layout expressions.
        viewBinding.vm = mViewModel
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters only if a receiver was stored; unregisters through the host activity,
        // matching how it was registered.
        mBro?.let { activity?.unregisterLocalReceiver(it) }
    }

    companion object {
        /**
         * Factory for a fresh instance with no arguments.
         */
        fun create() = YearTabFragment()

    }

}

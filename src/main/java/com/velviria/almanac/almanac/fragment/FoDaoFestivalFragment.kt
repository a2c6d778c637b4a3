/*
 * Shows a month strip and a festival list for one of two festival types in a chosen year.
 * newInstance stores the type and year as arguments, and initViews reads them to set the starting
 * date. initViews then builds the month strip, requests the list from the view model and swaps
 * each update into the content adapter. Tapping a month goes through setDate, which stops non-VIP
 * users at future months before reloading the list for the same type.
 */
package com.velviria.almanac.almanac.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import app.almanac.display.DateUtils
import app.nav.ModuleRouter
import account.VipManager
import almanac.fodao.FoDaoHeaderBinder
import almanac.fodao.FoDaoItemBinder
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.adapter.MonthPickAdapter
import com.velviria.almanac.almanac.databinding.AlcFragmentFoDaoBinding
import com.velviria.almanac.almanac.vm.FoDaoVm
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.showAppToast
import com.velviria.almanac.fragment.BaseBindingFragment
import java.util.Calendar
import oms.mmc.fast.multitype.RAdapter

class FoDaoFestivalFragment : BaseBindingFragment<AlcFragmentFoDaoBinding>() {

    private val mViewModel by viewModels<FoDaoVm>()
    private val mContentListAdapter = RAdapter()
    /**
     * Holds TYPE_FO or TYPE_DAO and is passed to every loadData call.
     */
    private var currentType: Int = TYPE_FO
    private var currentDate = Calendar.getInstance()

    private val monthAdapter: MonthPickAdapter by lazy {
        MonthPickAdapter { position, calendar ->
            setDate(position, calendar)
        }
    }

    private var currentYear = Calendar.getInstance().get(Calendar.YEAR)

    private fun initFilter() {
        viewBinding.rvFilter.adapter = monthAdapter
        viewBinding.rvFilter.addItemDecoration(
            LinearDecoration().setSizeDp(8f).setBorderLeft(10f).footerLine(true)
        )

        val monthList = mViewModel.generateMonthList(currentYear)
        monthAdapter.resetNotify(monthList)

        // Finds the current real-world month in the list, which gives -1 when the shown year is
        // not the current one.
        val selectPosition =
            monthList.indexOfFirst { DateUtils.isSameMonth(it, Calendar.getInstance()) }
        if (selectPosition == -1) {
            monthAdapter.currentSelect = 0
        } else {
            monthAdapter.currentSelect = selectPosition
        }
        viewBinding.rvFilter.scrollToPosition(selectPosition - 1)
    }

    private fun setDate(position: Int, entity: Calendar) {
        // Clears the hour, minute and second so the future check below compares the chosen day,
        // not the tap time.
        entity.set(Calendar.HOUR_OF_DAY, 0)
        entity.set(Calendar.MINUTE, 0)
        entity.set(Calendar.SECOND, 0)

        // Future dates are only available to VIP users
        if (!VipManager.isVip() && entity.after(Calendar.getInstance())) {
            // On a blocked month, the selection and the list stay as they were.
            ModuleRouter.openVipIntro(requireActivity())
            showAppToast(getString(R.string.almanac_fo_dao_unlock))
            return
        }

        monthAdapter.currentSelect = position
        this.currentDate = entity
        mViewModel.loadData(currentType, currentDate)
    }


    override fun initViews() {
        // Bundle.getInt returns 0 for a missing key, so the fallbacks apply only when there are no
        // arguments.
        currentType = arguments?.getInt("TYPE") ?: TYPE_FO
        currentYear = arguments?.getInt("DATE")
            ?: Calendar.getInstance().get(Calendar.YEAR)

        // For a year other than the current one, moves the date to January 1 so the first load
        // covers the start of that year. Otherwise today's month and day are kept.
        if (currentYear != Calendar.getInstance().get(Calendar.YEAR)) {
            currentDate.set(Calendar.MONTH, 0)
            currentDate.set(Calendar.DAY_OF_MONTH, 1)
        }
        currentDate.set(Calendar.YEAR, currentYear)

        initFilter()
        // String items are shown as section headers and FoDaoItem entries as rows.
        mContentListAdapter.register(String::class.java, FoDaoHeaderBinder())
        mContentListAdapter.register(FoDaoItemBinder.FoDaoItem::class.java, FoDaoItemBinder())
        viewBinding.rvContent.adapter = mContentListAdapter
        viewBinding.vm = mViewModel
        mViewModel.loadData(currentType, currentDate)

        mViewModel.contentList.observe(this) {
            mContentListAdapter.swapData(it)
        }
    }

    companion object {
        const val TYPE_FO = 0
        const val TYPE_DAO = 1

        fun newInstance(type: Int, year: Int): FoDaoFestivalFragment {
            return FoDaoFestivalFragment().apply {
                arguments = Bundle().apply {
                    // initViews reads these keys back. "DATE" holds only a year.
                    putInt("TYPE", type)
                    putInt("DATE", year)
                }
            }
        }
    }

}

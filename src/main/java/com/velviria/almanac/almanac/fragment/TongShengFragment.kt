/*
 * Shows a month picker for one year and, below it, the almanac data of every day in the selected
 * month. newInstance stores the year under "DATE". initViews reads that year, fills the month row
 * from FoDaoVm, preselects the current month when the row contains it, and loads the current month
 * or January of another year. Month taps go through setDate, which sends non-VIP users to the VIP
 * intro for months later than now and otherwise reloads the day list.
 */
package com.velviria.almanac.almanac.fragment

import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.viewModels
import account.VipManager
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.adapter.MonthPickAdapter
import com.velviria.almanac.almanac.adapter.TongShengAdapter
import com.velviria.almanac.almanac.databinding.AlcFragmentTongshengBinding
import com.velviria.almanac.almanac.vm.FoDaoVm
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.expansion.showAppToastRes
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData
import dateutil.isSameMonth
import app.nav.ModuleRouter
import java.util.Calendar

class TongShengFragment : BaseBindingFragment<AlcFragmentTongshengBinding>() {
    companion object {
        fun newInstance(year: Int): TongShengFragment {
            val fragment = TongShengFragment()
            val args = Bundle()
            args.putInt("DATE", year)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Year on display; holds the current year until initViews reads the argument.
     */
    private var currentYear: Int = Calendar.getInstance().get(Calendar.YEAR)
    private var currentMonthIndex: Int = 0

    private val mViewModel: FoDaoVm by viewModels()
    private val monthAdapter: MonthPickAdapter by lazy {
        // Each month tap passes the tapped position and that month's Calendar to setDate.
        MonthPickAdapter { position, calendar ->
            setDate(position, calendar)
        }
    }
    private val adapter = TongShengAdapter()

    /**
     * Builds one entry per day of the given month, e.g. February 2024 gives 29 entries. Each day
     * copies the source time and sets DAY_OF_MONTH to 1..max. The !! throws if the cache returns
     * no data for a day.
     */
    private fun getTongShengList(monthCalender: Calendar):List<AlmanacData>{
        val result = mutableListOf<AlmanacData>()
        val maxDay = monthCalender.getActualMaximum(Calendar.DAY_OF_MONTH)
        for (i in 1..maxDay) {
            // A new Calendar per day leaves the caller's calendar unchanged while each day is set.
            val calendar = Calendar.getInstance().apply {
                timeInMillis = monthCalender.timeInMillis
                set(Calendar.DAY_OF_MONTH, i)
            }
            val data = AlmanacHelper.getCachedAlmanacData(this.activity, calendar)!!
            result.add(data)
        }
        return result
    }

    private fun setDate(position: Int, calendar: Calendar) {
        // Mutates the passed calendar: hour, minute and second are zeroed before comparing with
        // now, so a calendar on today's date counts as past rather than future.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)

        // Future months are only available to VIP users
        val isFuture = calendar.after(Calendar.getInstance())
        // On refusal the selection and list are left unchanged.
        if (!VipManager.isVip() && isFuture) {
            ModuleRouter.openVipIntro(requireActivity())
            showAppToastRes(R.string.almanac_wuxing_open_vip)
            return
        }

        // The selection moves only after the VIP check has passed.
        monthAdapter.currentSelect = position
        currentMonthIndex = position
        adapter.resetNotify(getTongShengList(calendar))
    }


    override fun initViews() {
        // When arguments exist without "DATE", getInt returns 0; the current-year fallback applies
        // only when arguments is null.
        currentYear = arguments?.getInt("DATE") ?: Calendar.getInstance().get(Calendar.YEAR)
        val monthCalender = Calendar.getInstance()
        // Another year starts from January 1; the current year keeps today's month.
        if (currentYear != Calendar.getInstance().get(Calendar.YEAR)) {
            monthCalender.set(Calendar.MONTH, 0)
            monthCalender.set(Calendar.DAY_OF_MONTH, 1)
        }
        // The year is set last; for other years the date is already January 1, so any year yields
        // a valid date.
        monthCalender.set(Calendar.YEAR, currentYear)
        viewBinding.rvMonth.adapter = monthAdapter
        viewBinding.rvMonth.addItemDecoration(
            LinearDecoration().setSizeDp(8f).setBorderLeft(10f).footerLine(true)
        )
        val monthList = mViewModel.generateMonthList(currentYear)
        monthAdapter.resetNotify(monthList)
        var position = -1
        // Picks the first month that isSameMonth reports equal to now; when none matches, the
        // first month is selected instead.
        for (i in monthList.indices) {
            if (monthList[i].isSameMonth(Calendar.getInstance())){
                position = i
                break
            }
        }
        if (position == -1) {
            monthAdapter.currentSelect = 0
        }else{
            monthAdapter.currentSelect = position
        }
        // Targets the row before the selected month, e.g. a match at index 5 scrolls to index 4.
        viewBinding.rvMonth.scrollToPosition(position-1)

        viewBinding.rvList.adapter = adapter
        viewBinding.rvList.addItemDecoration(
            LinearDecoration().setColor(Color.parseColor("#EEEEEE")).setSizeDp(0.5f)
        )
        // The first load bypasses setDate, so no VIP check applies to the initially shown month.
        adapter.resetNotify(getTongShengList(monthCalender))
    }

}

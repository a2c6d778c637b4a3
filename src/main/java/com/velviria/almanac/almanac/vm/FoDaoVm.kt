/*
 * Builds month-by-month lists of Buddhist or Taoist observance days for display. loadData calls
 * loading(), then picks one of two loaders by type. Each loader walks every day of the given month
 * inside doIOAsync, fetches partial almanac data for that day, and keeps only days whose text from
 * ZhaiHelper or AlmanacTabooHelper is non-empty. The result goes to contentList, with a "header"
 * marker first when any day matched, and then loadingSuccess is called. generateMonthList
 * separately returns the first day of each month of a year.
 */
package com.velviria.almanac.almanac.vm

import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.helper.AlmanacTabooHelper
import com.velviria.almanac.base.helper.ZhaiHelper
import com.velviria.almanac.mvvm.LoadingViewModel
import com.velviria.almanac.utils.Utils
import almanac.fodao.FoDaoItemBinder.FoDaoItem
import java.util.Calendar

/**
 * 佛道日日历
 */
class FoDaoVm : LoadingViewModel() {
    /**
     * Holds either an empty list or the "header" string followed by FoDaoItem entries, so
     * observers must handle mixed types.
     */
    val contentList = MutableLiveData<List<Any>>()

    /**
     * 生成一年12个月的list
     */
    fun generateMonthList(year: Int): List<Calendar> {
        val resultList = arrayListOf<Calendar>()
        val calStart = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, Calendar.JANUARY)
            set(Calendar.DAY_OF_MONTH, 1)
        }
        val calEnd = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, Calendar.DECEMBER)
            set(Calendar.DAY_OF_MONTH, 31)
        }
        // Starting from Jan 1, the loop yields Jan 1 through Dec 1 (12 entries), because Jan 1 of
        // the next year is not before Dec 31.
        val cal = Calendar.getInstance().apply { timeInMillis = calStart.timeInMillis }
        while (cal.before(calEnd)) {
            // Each entry is a separate Calendar, because cal keeps changing after it is added.
            val newCal = Calendar.getInstance().apply { timeInMillis = cal.timeInMillis }
            resultList.add(newCal)
            cal.add(Calendar.MONTH, 1)
        }
        return resultList
    }

    fun getDaoData(date: Calendar) {
        // Number of days in the month, e.g. 29 for February 2024.
        val dayCount = date.getActualMaximum(Calendar.DAY_OF_MONTH)
        doUILaunch {
            val tempList = doIOAsync {
                val list = mutableListOf<FoDaoItem>()
                for (i in 1..dayCount) {

                    val calendar = Calendar.getInstance()
                    calendar.set(Calendar.YEAR, date.get(Calendar.YEAR))
                    calendar.set(Calendar.MONTH, date.get(Calendar.MONTH))
                    calendar.set(Calendar.DAY_OF_MONTH, i)
                    val almanacInfo = AlmanacHelper.getPartialAlmanacData(Utils.getApp(), calendar)
                    val daoData = AlmanacTabooHelper.joinTaboos(Utils.getApp(), almanacInfo)
                    // Days with no taboo text are skipped, so the list can be shorter than
                    // dayCount or empty.
                    if (daoData.isNotEmpty()) {
                        val monthBean = FoDaoItem(calendar, daoData)
                        list.add(monthBean)
                    }
                }
                list
            }.await()
            val tempContentList = arrayListOf<Any>()
            // An empty month posts an empty list without the header, yet loadingSuccess still
            // runs.
            if (tempList.isNotEmpty()) {
                tempContentList.add("header")
            }
            tempContentList.addAll(tempList)
            contentList.value = tempContentList
            loadingSuccess()
        }
    }

    fun getFoData(date: Calendar) {
        val dayCount = date.getActualMaximum(Calendar.DAY_OF_MONTH)
        doUILaunch {
            val tempList = doIOAsync {
                val list = mutableListOf<FoDaoItem>()
                for (i in 1..dayCount) {

                    val calendar = Calendar.getInstance()
                    calendar.set(Calendar.YEAR, date.get(Calendar.YEAR))
                    calendar.set(Calendar.MONTH, date.get(Calendar.MONTH))
                    calendar.set(Calendar.DAY_OF_MONTH, i)
                    val almanacInfo = AlmanacHelper.getPartialAlmanacData(Utils.getApp(), calendar)
                    val foData = ZhaiHelper.getZhaiDescription(Utils.getApp(), almanacInfo)
                    if (foData.isNotEmpty()) {
                        val monthBean = FoDaoItem(calendar, foData)
                        list.add(monthBean)
                    }
                }
                list
            }.await()

            val tempContentList = arrayListOf<Any>()
            if (tempList.isNotEmpty()) {
                tempContentList.add("header")
            }
            tempContentList.addAll(tempList)
            contentList.value = tempContentList

            loadingSuccess()
        }
    }


    /**
     * 加载内容
     */
    fun loadData(type: Int, date: Calendar) {
        loading()
        // Type 0 loads the Buddhist data, and any other value falls through to the Taoist data.
        when (type) {
            //佛历
            0 -> getFoData(date)
            //道历
            else -> getDaoData(date)
        }
    }
}

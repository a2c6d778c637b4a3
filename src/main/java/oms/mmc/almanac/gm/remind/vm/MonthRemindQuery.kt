/*
 * Loads reminds of kind 2 between the start of this month and the end of next month from the local
 * database. It returns them after the scheduler's sort and filter step.
 */
package oms.mmc.almanac.gm.remind.vm

import java.util.Calendar
import oms.mmc.almanac.gm.lingqian.util.RemindDb
import oms.mmc.almanac.gm.remind.bean.RemindBean
import app.remind.RemindScheduler

fun queryMonthReminds(): List<RemindBean> {
    // Last second of next month
    val end = Calendar.getInstance().apply {
        // The month moves forward before getActualMaximum is read, so the last day used is next
        // month's. For example, from January 31 the add clamps to February, and that month's
        // maximum day is used.
        add(Calendar.MONTH, 1)
        set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
        set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59)
    }
    // The start is midnight on the first of the current month, with milliseconds cleared.
    val start = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }
    val remindList = RemindDb.getInstance().remindDao().queryByTime(2, start.timeInMillis, end.timeInMillis)
    return RemindScheduler.sortAndFilterReminds(remindList)
}

/*
 * Loads the reminds for a two-day window from the local database and returns them after the
 * scheduler's sort and filter step. The window starts just before today and ends at the last
 * second of tomorrow.
 */
package oms.mmc.almanac.gm.remind.vm

import java.util.Calendar
import oms.mmc.almanac.gm.lingqian.util.RemindDb
import oms.mmc.almanac.gm.remind.bean.RemindBean
import app.remind.RemindScheduler

/**
 * Query reminds from the start of today to the end of tomorrow.
 */
fun queryDayReminds(): List<RemindBean> {
    // The start is set to midnight today and then moved back one second, so it becomes 23:59:59
    // yesterday.
    val start = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); add(Calendar.SECOND, -1)
    }
    // The end is set to 23:59:59 today and then moved forward one day, giving 23:59:59 tomorrow.
    val end = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59); add(Calendar.DAY_OF_MONTH, 1)
    }
    val remindList = RemindDb.getInstance().remindDao().queryByTime(0, start.timeInMillis, end.timeInMillis)
    return RemindScheduler.sortAndFilterReminds(remindList)
}

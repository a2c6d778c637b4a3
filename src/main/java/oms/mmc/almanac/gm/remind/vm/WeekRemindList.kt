/*
 * Reads reminders from the local database for a fixed two-week window and sorts and filters them.
 * The start is midnight today, moved to the Sunday of the current week as Calendar resolves it for
 * the default locale, minus one second. For example, if that Sunday is the 7th, the window runs
 * from the 6th at 23:59:59 to the 20th at 23:59:59.
 */
package oms.mmc.almanac.gm.remind.vm

import oms.mmc.almanac.gm.lingqian.util.RemindDb
import oms.mmc.almanac.gm.remind.bean.RemindBean
import app.remind.RemindScheduler
import java.util.Calendar

/**
 * 获取从本周日起两周内的通知
 */
internal suspend fun getWeekRemindList(): List<RemindBean> {
    val start = Calendar.getInstance()
    start.set(Calendar.HOUR_OF_DAY, 0)
    start.set(Calendar.MINUTE, 0)
    start.set(Calendar.SECOND, 0)
    // 从周日开始
    start.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
    start.add(Calendar.SECOND, -1)
    val end = Calendar.getInstance()
    // 两周好了
    end.timeInMillis = start.timeInMillis
    end.set(Calendar.HOUR_OF_DAY, 23)
    end.set(Calendar.MINUTE, 59)
    end.set(Calendar.SECOND, 59)
    end.add(Calendar.DATE, 14)
    val weekRemindList = RemindDb.getInstance().remindDao().queryByTime(
        1, start.timeInMillis, end.timeInMillis
    )
    return RemindScheduler.sortAndFilterReminds(weekRemindList)
}

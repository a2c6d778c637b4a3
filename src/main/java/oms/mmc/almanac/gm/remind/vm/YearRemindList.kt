/*
 * Reads reminders from the local database, from January 1 at 00:00:00.000 of the current year to
 * December 31 at 23:59:59 of the next year. The end adds the year first and sets December before
 * taking the month's actual maximum day, so the day lookup uses December. For example, a call made
 * in year Y covers all of Y and all of Y+1.
 */
package oms.mmc.almanac.gm.remind.vm

import oms.mmc.almanac.gm.lingqian.util.RemindDb
import oms.mmc.almanac.gm.remind.bean.RemindBean
import app.remind.RemindScheduler
import java.util.Calendar

/**
 * 获取年度通知（截至明年年底）
 */
internal suspend fun getYearRemindList(): List<RemindBean> {
    val start = Calendar.getInstance()
    start.set(Calendar.MONTH, Calendar.JANUARY)
    start.set(Calendar.DATE, 1)
    start.set(Calendar.HOUR_OF_DAY, 0)
    start.set(Calendar.MINUTE, 0)
    start.set(Calendar.SECOND, 0)
    start.set(Calendar.MILLISECOND, 0)
    val end = Calendar.getInstance()
    end.add(Calendar.YEAR, 1)
    end.set(Calendar.MONTH, Calendar.DECEMBER)
    end.set(Calendar.DATE, end.getActualMaximum(Calendar.DATE))
    end.set(Calendar.HOUR_OF_DAY, 23)
    end.set(Calendar.MINUTE, 59)
    end.set(Calendar.SECOND, 59)
    val yearRemindList = RemindDb.getInstance().remindDao().queryByTime(
        3, start.timeInMillis, end.timeInMillis
    )
    return RemindScheduler.sortAndFilterReminds(yearRemindList)
}

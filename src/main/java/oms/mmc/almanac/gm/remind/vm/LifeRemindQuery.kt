/*
 * Fetches reminds of type 4 from the local database with no time range. It returns them after the
 * scheduler's sort and filter step.
 */
package oms.mmc.almanac.gm.remind.vm

import oms.mmc.almanac.gm.lingqian.util.RemindDb
import oms.mmc.almanac.gm.remind.bean.RemindBean
import app.remind.RemindScheduler

fun queryLifeReminds(): List<RemindBean> {
    val remindList = RemindDb.getInstance().remindDao().queryByType(4)
    return RemindScheduler.sortAndFilterReminds(remindList)
}

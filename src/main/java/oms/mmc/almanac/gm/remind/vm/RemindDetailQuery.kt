/*
 * Loads one remind by id from the local database and returns the bean produced by the scheduler's
 * time update.
 */
package oms.mmc.almanac.gm.remind.vm

import oms.mmc.almanac.gm.lingqian.util.RemindDb
import oms.mmc.almanac.gm.remind.bean.RemindBean
import app.remind.RemindScheduler

fun queryRemindDetail(remindId: Int): RemindBean {
    val remind = RemindDb.getInstance().remindDao().queryById(remindId)
    return RemindScheduler.updateRemindTime(remind)
}

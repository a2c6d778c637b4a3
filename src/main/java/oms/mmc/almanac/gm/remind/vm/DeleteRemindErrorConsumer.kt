/*
 * Runs when a remote delete fails. It still removes the remind from the local database and sets
 * deleteResult to true.
 */
package oms.mmc.almanac.gm.remind.vm

import androidx.core.util.Consumer
import oms.mmc.almanac.gm.lingqian.util.RemindDb
import oms.mmc.almanac.gm.remind.bean.RemindBean

class DeleteRemindErrorConsumer(
    private val viewModel: RemindViewModel,
    private val bean: RemindBean
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // An error from the local delete is only printed, so deleteResult is set either way.
        try { RemindDb.getInstance().remindDao().delete(bean) } catch (e: Throwable) { e.printStackTrace() }
        viewModel.deleteResult.value = true
    }
}

/*
 * Receives the loaded day reminds, caps them to pageSize, publishes them to dayRemindList and then
 * signals loading success. The input must be a list, or the cast throws.
 */
package oms.mmc.almanac.gm.remind.vm

import androidx.core.util.Consumer
import oms.mmc.almanac.gm.remind.bean.RemindBean

class DayRemindSuccessConsumer(
    private val viewModel: RemindViewModel,
    private val pageSize: Int
) : Consumer<Any> {
    override fun accept(it: Any) {
        val list = it as List<RemindBean>
        // A negative pageSize means no cap. With pageSize 3 and five reminds, only the first three
        // are published. With pageSize 0, an empty list is published.
        viewModel.dayRemindList.value = if (pageSize > -1 && list.size > pageSize) list.subList(0, pageSize) else list
        viewModel.loadingSuccess()
    }
}

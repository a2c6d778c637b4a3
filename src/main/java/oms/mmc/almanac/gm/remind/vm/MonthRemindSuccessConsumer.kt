/*
 * Caps the loaded month reminds to pageSize and publishes them to monthRemindList, then signals
 * loading success.
 */
package oms.mmc.almanac.gm.remind.vm

import androidx.core.util.Consumer
import oms.mmc.almanac.gm.remind.bean.RemindBean

class MonthRemindSuccessConsumer(
    private val viewModel: RemindViewModel,
    private val pageSize: Int
) : Consumer<Any> {
    override fun accept(it: Any) {
        val list = it as List<RemindBean>
        // A negative pageSize means no cap. For example, with pageSize 5 and eight reminds, only
        // the first five are published.
        viewModel.monthRemindList.value = if (pageSize > -1 && list.size > pageSize) list.subList(0, pageSize) else list
        viewModel.loadingSuccess()
    }
}

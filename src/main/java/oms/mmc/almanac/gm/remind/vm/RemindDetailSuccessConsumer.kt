/*
 * Publishes the loaded remind to remindDetail and then signals loading success. The input must be
 * a RemindBean, or the cast throws.
 */
package oms.mmc.almanac.gm.remind.vm

import androidx.core.util.Consumer
import oms.mmc.almanac.gm.remind.bean.RemindBean

class RemindDetailSuccessConsumer(
    private val viewModel: RemindViewModel
) : Consumer<Any> {
    override fun accept(it: Any) {
        val bean = it as RemindBean
        viewModel.remindDetail.value = bean
        viewModel.loadingSuccess()
    }
}

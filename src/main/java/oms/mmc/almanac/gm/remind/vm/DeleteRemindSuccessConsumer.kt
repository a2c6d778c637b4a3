/*
 * Publishes the Boolean result of a remind delete to deleteResult. A non-Boolean input makes the
 * cast throw.
 */
package oms.mmc.almanac.gm.remind.vm

import androidx.core.util.Consumer

class DeleteRemindSuccessConsumer(
    private val viewModel: RemindViewModel
) : Consumer<Any> {
    override fun accept(it: Any) {
        val success = it as Boolean
        viewModel.deleteResult.value = success
    }
}

/*
 * Clears the view model's save result to null whenever the save fails.
 */
package oms.mmc.almanac.gm.remind.vm

import androidx.core.util.Consumer

internal class SaveRemindCheckErrorConsumer(val viewModel: RemindViewModel): Consumer<Throwable> {
    override fun accept(it: Throwable) {
        viewModel.saveResult.value = null
    }
}

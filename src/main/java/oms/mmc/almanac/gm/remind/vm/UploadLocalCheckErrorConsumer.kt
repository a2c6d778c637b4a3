/*
 * Reports a failed upload of local reminders as false in the view model's upload result.
 */
package oms.mmc.almanac.gm.remind.vm

import androidx.core.util.Consumer

internal class UploadLocalCheckErrorConsumer(val viewModel: RemindViewModel): Consumer<Throwable> {
    override fun accept(it: Throwable) {
        viewModel.uploadResult.value = false
    }
}

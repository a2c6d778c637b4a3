/*
 * Publishes the accepted value as the upload result; the cast throws unless it is a Boolean.
 */
package oms.mmc.almanac.gm.remind.vm

import androidx.core.util.Consumer

internal class UploadLocalCheckSuccessConsumer(val viewModel: RemindViewModel) : Consumer<Any> {
    override fun accept(it: Any) {
        it as Boolean
        viewModel.uploadResult.value = it
    }
}

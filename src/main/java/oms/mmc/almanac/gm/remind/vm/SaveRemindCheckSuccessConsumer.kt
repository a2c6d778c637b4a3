/*
 * Publishes the reminder given at construction as the save result, after casting the accepted
 * value to RemindBean, which throws otherwise.
 */
package oms.mmc.almanac.gm.remind.vm

import androidx.core.util.Consumer
import oms.mmc.almanac.gm.remind.bean.RemindBean

internal class SaveRemindCheckSuccessConsumer(
    val viewModel: RemindViewModel,
    val remind: RemindBean
) : Consumer<Any> {
    override fun accept(it: Any) {
        it as RemindBean
        viewModel.saveResult.value = remind
    }
}

/*
 * Ignores any error from the remind detail load, so no state is changed.
 */
package oms.mmc.almanac.gm.remind.vm

import androidx.core.util.Consumer

class RemindDetailErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {}
}

/*
 * Ignores any error from the day remind load and leaves view model state unchanged.
 */
package oms.mmc.almanac.gm.remind.vm

import androidx.core.util.Consumer

class DayRemindErrorConsumer : Consumer<Throwable> {
    override fun accept(it: Throwable) {}
}

/*
 * Forwards every failure to the view model's pullErrorConsumer and ignores the throwable itself.
 */
package oms.mmc.almanac.gm.vm

import androidx.core.util.Consumer

class FinishTaskErrorConsumer(private val vm: DailyOverviewVM) : Consumer<Throwable> {
    override fun accept(value: Throwable) {
        vm.pullErrorConsumer()
    }
}

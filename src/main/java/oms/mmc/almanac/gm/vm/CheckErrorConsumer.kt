/*
 * Handles any failure by calling pullErrorConsumer on the view model; the throwable itself is
 * ignored.
 */
package oms.mmc.almanac.gm.vm

import androidx.core.util.Consumer

class CheckErrorConsumer(private val vm: DailyOverviewVM) : Consumer<Throwable> {

    override fun accept(value: Throwable) {
        vm.pullErrorConsumer()
    }

}

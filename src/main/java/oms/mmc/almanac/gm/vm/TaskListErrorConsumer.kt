/*
 * Hands any task-list failure to vm.pullErrorConsumer(), ignoring the Throwable itself.
 */
package oms.mmc.almanac.gm.vm

import androidx.core.util.Consumer

/**
 * 捕获 任务列表 异常
 */
class TaskListErrorConsumer(private val vm: DailyOverviewVM) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        vm.pullErrorConsumer()
    }
}

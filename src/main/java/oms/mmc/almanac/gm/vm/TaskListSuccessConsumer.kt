/*
 * Applies a loaded task list to DailyOverviewVM. The view model's sortTasks orders the tasks
 * together with the finished rewards from finishBean. The first load creates a
 * DailyTaskBinder.TaskState and refreshes the whole list. Later loads update that same state in
 * place and refresh only that item.
 */
package oms.mmc.almanac.gm.vm

import androidx.core.util.Consumer
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.FinishReward
import com.velviria.almanac.base.bean.TaskFinishBean
import com.velviria.almanac.base.bean.TaskBean
import com.velviria.almanac.base.bean.TaskListBean
import oms.mmc.almanac.gm.binder.DailyTaskBinder

/**
 * 捕获 任务列表 返回
 */
class TaskListSuccessConsumer(private val vm: DailyOverviewVM,
                              private val finishBean: TaskFinishBean?)
    : Consumer<BaseBean<TaskListBean>> {
    override fun accept(it: BaseBean<TaskListBean>) {

        // data may be null; the task and rank lists then pass on as null.
        val data = it.data
        val taskList = vm.sortTasks(
            mutableTaskList = data?.task,
            finishedTaskList = finishBean?.task
        )
        // Choosing updateList only for the first load and updateItem afterwards depends on
        // taskItem staying set once created.
        if (vm.taskItem == null) {
            vm.taskItem = DailyTaskBinder.TaskState(
                taskList = taskList,
                extraTasks = data?.rank,
                finishBean = finishBean
            )
            vm.updateList()
        } else {
            vm.taskItem?.taskList = taskList
            vm.taskItem?.finishBean = finishBean
            vm.taskItem?.extraTasks = data?.rank
            vm.updateItem(vm.taskItem!!)
        }

    }
}

/** The view model's task order ([DailyOverviewVM.sortTasks]) under the names this step gives the two lists. */
private fun DailyOverviewVM.sortTasks(mutableTaskList: List<TaskBean>?, finishedTaskList: List<FinishReward>?) =
    sortTasks(lists = mutableTaskList, rewardList = finishedTaskList)

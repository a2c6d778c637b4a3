/*
 * Publishes the completed-task bean to the view model's LiveData, then passes that same bean on to
 * loadTaskList. Setting value must happen on the main thread.
 */
package oms.mmc.almanac.gm.vm

import androidx.core.util.Consumer
import androidx.lifecycle.MutableLiveData
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.TaskFinishBean

class FinishTaskSuccessConsumer(private val vm: DailyOverviewVM) : Consumer<BaseBean<TaskFinishBean>> {
    override fun accept(data: BaseBean<TaskFinishBean>) {
        (vm.finishTaskDetail as MutableLiveData<TaskFinishBean>).value = data.data
        vm.loadTaskList(data.data)
    }
}

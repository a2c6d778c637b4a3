/*
 * Turns a successful task-finish response into a RewardBean, which pairs the task this consumer
 * was built with and the reward data, and stores it in the view model's finishResult.
 */
package oms.mmc.almanac.gm.vm

import androidx.core.util.Consumer
import com.velviria.almanac.base.bean.BaseBean
import com.velviria.almanac.base.bean.FinishReward
import com.velviria.almanac.base.bean.RewardBean
import com.velviria.almanac.base.bean.TaskBean

class CheckSuccessConsumer(private val vm: DailyOverviewVM, private val taskBean: TaskBean?) :
    Consumer<Any> {

    override fun accept(value: Any) {
        val response = value as BaseBean<FinishReward>
        vm.finishResult.value = RewardBean(taskBean, response.data)
    }
}

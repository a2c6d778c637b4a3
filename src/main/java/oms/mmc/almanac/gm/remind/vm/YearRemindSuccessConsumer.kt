/*
 * Caps a loaded year list at pageSize and publishes it to yearRemindList. Any negative pageSize
 * means no limit. For example, pageSize 0 publishes an empty list. The capped list is a subList
 * view of the input, and the value setter needs the main thread.
 */
package oms.mmc.almanac.gm.remind.vm

import androidx.core.util.Consumer
import oms.mmc.almanac.gm.remind.bean.RemindBean

/**
 * 年度通知加载成功后按 pageSize 截取并更新页面数据
 */
internal class YearRemindSuccessConsumer(
    private val viewModel: RemindViewModel,
    private val pageSize: Int
) : Consumer<List<RemindBean>> {
    override fun accept(value: List<RemindBean>) {
        var remindList = value
        val listLiveData = viewModel.yearRemindList
        if (pageSize > -1 && remindList.size > pageSize) {
            remindList = remindList.subList(0, pageSize)
        }
        listLiveData.value = remindList
        viewModel.loadingSuccess()
    }
}

/*
 * Publishes a loaded list to the view model's remindList LiveData, then calls loadingSuccess;
 * LiveData's value setter must run on the main thread.
 */
package oms.mmc.almanac.gm.remind.vm

import androidx.core.util.Consumer
import oms.mmc.almanac.gm.remind.bean.RemindBean

/**
 * 提醒列表加载成功后更新页面数据
 */
internal class RemindListSuccessConsumer(private val viewModel: RemindViewModel) :
    Consumer<List<RemindBean>> {
    override fun accept(value: List<RemindBean>) {
        viewModel.remindList.value = value
        viewModel.loadingSuccess()
    }
}

/*
 * Turns a ModalRepository response into a Builder holding one SelteTorCheck for each BCData in the
 * response list. Both entry points send the same request fields. getDialogCheckList passes the
 * builder to the caller's callback and lets filterHandler see the list first. showDialog builds
 * the builder inside BaseMultiDialogManager.show, keyed by config.message. Both set config.enabled
 * from the response before building any checks, so every check from one response shares that
 * value, and a later response overwrites it.
 */
package oms.mmc.bcdialog.manager

import androidx.fragment.app.FragmentActivity
import app.ad.ModalRepository
import oms.mmc.bcdialog.check.SelteTorCheck
import oms.mmc.bcdialog.config.BCConfig
import oms.mmc.fastdialog.check.BaseMultiDialogManager
import oms.mmc.repository.dto.model.BCData
import oms.mmc.repository.dto.model.BCModel

object SelteTorManager : BaseMultiDialogManager() {
    /**
     * 请求一组BC弹窗
     */
    @JvmStatic
    fun getDialogCheckList(
        activity: FragmentActivity?,
        config: BCConfig,
        callback: (builder: Builder) -> Unit,
        filterHandler: ((List<BCData>) -> Unit)? = null
    ) {
        // BCConfig.showing is global, while the other arguments come from this config; titleSource
        // is evaluated once, when the request is made.
        ModalRepository.requestModal(
            BCConfig.showing,
            config.type,
            config.message,
            config.titleSource?.invoke(),
            config.cancelable,
            config.cacheMode,
        ) { response: BCModel? ->
            val builder = Builder()
            // response为null时回调空的Builder
            response?.apply {
                // Click interception defaults to on when data or its flag is missing; this writes
                // to the shared config that every SelteTorCheck below receives.
                config.enabled = data?.isClickIntercept ?: true
                data?.list?.let { dataList ->
                    // 暴露数据处理函数
                    filterHandler?.invoke(dataList)
                    for (bcData in dataList) {
                        builder.addDialog(SelteTorCheck(activity, config, bcData))
                    }
                }
            }
            // Runs even when the response is null or has no list, passing an empty builder.
            callback(builder)
        }
    }

    /**
     * 请求BC弹窗
     */
    @JvmStatic
    fun showDialog(activity: FragmentActivity?, config: BCConfig) {
        // Same request as getDialogCheckList, but its result is handed to show rather than to a
        // callback.
        ModalRepository.requestModal(
            BCConfig.showing,
            config.type,
            config.message,
            config.titleSource?.invoke(),
            config.cancelable,
            config.cacheMode,
        ) { dialogModel: BCModel? ->
            BaseMultiDialogManager.show(activity, config.message) {
                // Built inside the show block (keyed by the timing), with no filterHandler hook, unlike
                // getDialogCheckList.
                val builder = Builder()
                // dialogModel为null时返回空的Builder
                dialogModel?.apply {
                    config.enabled = data?.isClickIntercept ?: true
                    data?.list?.let { dataList ->
                        for (bcData in dataList) {
                            builder.addDialog(SelteTorCheck(activity, config, bcData))
                        }
                    }
                }
                // As the lambda's last expression, this builder is what show receives.
                builder
            }
        }
    }
}

/*
 * Routes an ad-dialog request into BaseDialogManager's display flow. showSelteTor binds this
 * class's three overridable hooks onto the BCConfig, asks SelteTorManager for the checks, stores
 * the builder it gets back and then calls show. createBuilder copies the stored checks into a
 * fresh Builder, so it yields an empty one until a request has completed.
 */
package oms.mmc.bcdialog.manager

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import oms.mmc.bcdialog.SelteTor
import oms.mmc.bcdialog.config.BCConfig
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.fastdialog.check.BaseDialogManager
import oms.mmc.fastdialog.check.BaseMultiDialogManager
import oms.mmc.repository.dto.model.AdClickModel
import oms.mmc.repository.dto.model.BCData

abstract class BaseAdDialogManager : BaseDialogManager() {
    /**
     * Holds the builder from the latest completed request; null until then, and replaced by each
     * later request.
     */
    private var checkBuilder: BaseMultiDialogManager.Builder? = null

    /**
     * 创建多层级Dialog管理器实例
     */
    override fun createBuilder(activity: FragmentActivity?): BaseMultiDialogManager.Builder {
        val builder = BaseMultiDialogManager.Builder()
        // The checks are copied into a new builder rather than returning the stored one; a null
        // builder or dialog list leaves the new builder empty.
        checkBuilder?.getDialogs()?.apply {
            for (dialogCheck in this) {
                builder.addDialog(dialogCheck)
            }
        }
        return builder
    }

    /**
     * 自定义Ad弹窗实例，默认返回null
     * @param activity Activity宿主
     * @param config 配置
     * @param data 当前广告数据
     */
    protected open fun dialogInstance(
        activity: FragmentActivity?, config: BCConfig, data: BCData,
    ): SelteTor? {
        return null
    }

    /**
     * 广告点击实现动作
     */
    protected open fun openPageAction(activity: Activity?, model: AdClickModel?) {
        // Does nothing when no global page-click listener is set.
        BCPageConfig.onPageClickListener?.invoke(activity, model)
    }

    /**
     * 广告点击打开新的Dialog
     */
    protected open fun openDialogAction(activity: Activity?, bcData: BCData) {
        BCConfig.onShowListener?.invoke(activity, bcData)
    }

    /**
     * 请求BC弹窗，保存得到的Builder后交由当前管理器展示
     */
    fun showSelteTor(activity: FragmentActivity?, config: BCConfig) {
        // The hooks are bound onto config before the request so every SelteTorCheck built from it
        // calls this manager's overrides.
        config.dialogInstance = this::dialogInstance
        config.openDialogAction = this::openDialogAction
        config.openPageAction = this::openPageAction
        // The builder is stored before show is called so that createBuilder can read it.
        SelteTorManager.getDialogCheckList(activity, config, { builder ->
            checkBuilder = builder
            show(activity)
        })
    }
}

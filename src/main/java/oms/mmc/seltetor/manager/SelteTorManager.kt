/*
 * Java and Kotlin callers reach both entry points as static methods here, and each call passes its
 * arguments straight through to the bcdialog object.
 */
package oms.mmc.seltetor.manager

import androidx.fragment.app.FragmentActivity
import oms.mmc.bcdialog.config.BCConfig
import oms.mmc.fastdialog.check.BaseMultiDialogManager
import oms.mmc.repository.dto.model.BCData

/** oms.mmc.bcdialog.manager.SelteTorManager under the package its other callers import, with requestDialogs for getDialogCheckList. */
object SelteTorManager {

    /**
     * JvmOverloads also gives Java a three-argument form in which filterHandler is null.
     */
    @JvmStatic
    @JvmOverloads
    fun requestDialogs(
        activity: FragmentActivity?,
        config: BCConfig,
        callback: (builder: BaseMultiDialogManager.Builder) -> Unit,
        filterHandler: ((List<BCData>) -> Unit)? = null,
    ) = oms.mmc.bcdialog.manager.SelteTorManager.getDialogCheckList(activity, config, callback, filterHandler)

    @JvmStatic
    fun showDialog(activity: FragmentActivity?, config: BCConfig) =
        oms.mmc.bcdialog.manager.SelteTorManager.showDialog(activity, config)
}

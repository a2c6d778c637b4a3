/*
 * Subclasses supply a dialog Builder, and show passes it to the shared companion show under the
 * fixed key "fast".
 */
package oms.mmc.fastdialog.check

import androidx.fragment.app.FragmentActivity

abstract class BaseDialogManager : BaseMultiDialogManager() {

    protected abstract fun createBuilder(activity: FragmentActivity?): Builder

    fun show(activity: FragmentActivity?) {
        BaseMultiDialogManager.show(activity, "fast") { createBuilder(activity) }
    }
}

/*
 * Closes the given action dialog and then hides the view model's loading state, doing the same
 * thing on success, failure and cancel, so the loading state is cleared whichever way the result
 * ends.
 */
package mmc.fortunetelling.pray.qifutai.viewmodel

import mmc.fortunetelling.pray.qifutai.dialog.ActionDialog
import mmc.fortunetelling.pray.qifutai.util.ResultCallback

class LoadingDialogCallback(
    private val dialog: ActionDialog,
    private val vm: BuddhaVM
) : ResultCallback {

    override
    fun onSuccess() {
        dialog.dismiss()
        vm.hideLoading()
    }

    override
    fun onFail() {
        dialog.dismiss()
        vm.hideLoading()
    }

    override
    fun onCancel() {
        dialog.dismiss()
        vm.hideLoading()
    }
}

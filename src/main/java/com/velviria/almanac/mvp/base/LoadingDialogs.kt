package com.velviria.almanac.mvp.base

import android.content.Context
import app.dialog.LoadingDialog
import kotlinx.coroutines.Job

/**
 * A screen that shows the loading overlay while work runs. The overlay is made on first use and
 * kept; cancelling it cancels the job it was shown for.
 */
interface LoadingDialogs {
    var loadingDialog: LoadingDialog?

    fun getIContext(): Context

    fun showLoadingDialog(backgroundJob: Job? = null, cancelable: Boolean = true, loadingText: String? = null) =
        doShowDialogLoading(backgroundJob, cancelable, loadingText)

    fun dismissLoadingDialog() = doDismissDialogLoading()

    /** The overlay with its defaults, as the widget settings pages show it. */
    fun showDefaultLoadingDialog() = showLoadingDialog()

    fun createLoadingDialog(): LoadingDialog =
        loadingDialog ?: LoadingDialog(getIContext()).also { loadingDialog = it }

    fun doShowDialogLoading(backgroundJob: Job?, cancelable: Boolean, loadingText: String?) {
        val dialog = createLoadingDialog()
        dialog.setJob(backgroundJob)
        dialog.setCancelable(cancelable)
        dialog.showTip(loadingText)
        if (!dialog.isShowing) dialog.show()
    }

    fun doDismissDialogLoading() {
        loadingDialog?.let {
            it.setJob(null)
            if (it.isShowing) it.dismiss()
        }
    }

    object DialogLoadingDefaults {
        fun show(view: LoadingDialogs) = view.showLoadingDialog()
    }
}

package com.velviria.almanac.mvp.base

import android.content.Context
import android.widget.Toast
import app.dialog.LoadingDialog
import com.galravan.refresh.PullRecyclerView
import kotlinx.coroutines.Job

/**
 * A page that shows the loading overlay while work runs and reports how a request ended. The
 * overlay is made on first use and kept by the page; cancelling it cancels the job it was shown for.
 */
interface LoadingHelper {
    fun getIContext(): Context

    fun setLoadingDialog(loadingDialog: LoadingDialog?)

    fun getLoadingDialog(): LoadingDialog?

    /** The page's overlay, made and kept on first use. */
    fun getShowLoadingDialog(): LoadingDialog? =
        getLoadingDialog() ?: LoadingDialog(getIContext()).also {
            it.applyCancelListener()
            setLoadingDialog(it)
        }

    fun showLoadingDialog(job: Job?, showCancelButton: Boolean, loadingMsg: String?) {
        val dialog = getShowLoadingDialog() ?: return
        dialog.setJob(job)
        dialog.setCancelable(showCancelButton)
        dialog.showTip(loadingMsg)
        if (!dialog.isShowing) dialog.show()
    }

    fun dismissLoadingDialog() {
        getLoadingDialog()?.let {
            it.setJob(null)
            if (it.isShowing) it.dismiss()
        }
    }

    /** The page's pull-to-refresh list, if it has one. */
    fun getPullView(): PullRecyclerView? = null

    fun pullError(hasLoadMore: Boolean, msg: String?, total: Int) = showError(msg, total)

    fun pullSuccess(hasLoadMore: Boolean, clear: Boolean) {
    }

    fun showError(msg: String?, total: Int) = showToastMsg(msg)

    fun showSuccess(msg: String?) {
    }

    fun showToastMsg(msg: String?) {
        if (!msg.isNullOrEmpty()) Toast.makeText(getIContext(), msg, Toast.LENGTH_SHORT).show()
    }
}

/*
 * Builds the loading dialog shown while a rewarded ad is fetched. It is an AlertDialog with a
 * transparent background and the library's layout, and it can be cancelled by touching outside.
 */
package oms.mmc.gmad.video

import android.content.Context
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog

import oms.mmc.gmad.R

/**
 * Loading
 */
class LoadingDialog(context: Context) : AlertDialog(context) {

    init {
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    companion object {
        fun createLoading(
            context: Context,
            actionDismiss: (() -> Unit)? = null
        ): LoadingDialog {

            val loadingDialog = LoadingDialog(context)
            val view = LayoutInflater.from(context)
                .inflate(R.layout.gmlib_loading_dialog, null)

            loadingDialog.setView(view)

            loadingDialog.setCanceledOnTouchOutside(true)

            // The callback runs on every dismissal, whether by the user or by code, so callers
            // must tell the two apart themselves.
            loadingDialog.setOnDismissListener {
                actionDismiss?.invoke()
            }

            return loadingDialog
        }

    }

}

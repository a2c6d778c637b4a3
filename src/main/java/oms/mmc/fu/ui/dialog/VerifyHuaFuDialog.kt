package oms.mmc.fu.ui.dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import oms.mmc.fu.R

/**
 * Asked before a charm that bears no signature is opened: open it as it is ([Listener.onAccept]) or sign it first
 * ([Listener.onDecline]).
 */
class VerifyHuaFuDialog(private val activity: Activity) {
    private var listener: Listener? = null

    interface Listener {
        fun onAccept()
        fun onDecline()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /** The same answers under the names the charms' own page takes them by: open as it is, or sign first. */
    interface OnVerifyListener {
        fun onConfirm()
        fun onCancel()
    }

    fun setListener(listener: OnVerifyListener) {
        this.listener = object : Listener {
            override fun onAccept() = listener.onConfirm()
            override fun onDecline() = listener.onCancel()
        }
    }

    fun show() {
        AlertDialog.Builder(activity)
            .setMessage(R.string.fy_verify_huafu_message)
            .setPositiveButton(R.string.fy_verify_huafu_accept) { _, _ -> listener?.onAccept() }
            .setNegativeButton(R.string.fy_verify_huafu_decline) { _, _ -> listener?.onDecline() }
            .show()
    }
}

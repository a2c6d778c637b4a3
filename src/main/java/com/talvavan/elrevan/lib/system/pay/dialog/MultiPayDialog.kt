package com.talvavan.elrevan.lib.system.pay.dialog

import android.app.Activity
import android.content.DialogInterface
import payment.PayController
import payment.PayVersionManager

/** The flowing year pay prompt for a year other than this one: the year set, bought like the year prompt. */
class MultiPayDialog(activity: Activity) {
    private val dialog = ElreVanPayTypeDialog(activity, "liunian")
    private var versionManager: PayVersionManager? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null

    fun setPayVersionManager(manager: PayVersionManager?) {
        versionManager = manager
    }

    fun setPayController(controller: PayController?) = dialog.setElreVanPayController(controller)

    fun setYear(year: Int) {
        dialog.year = year
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener = listener
        dialog.setOnDismissListener(if (listener == null) null else Runnable { listener.onDismiss(null) })
    }

    fun show() = dialog.showNow()
}

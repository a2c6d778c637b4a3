package com.talvavan.elrevan.lib.system.pay.dialog

import android.app.Activity
import payment.PayController
import payment.PayVersionManager

/** The flowing month pay prompt that buys on the store's checkout through the page's PayController. */
class MonthPayGMDialog(activity: Activity) : ElreVanPayTypeDialog(activity, "liuyue") {
    private var versionManager: PayVersionManager? = null

    fun setPayVersionManager(manager: PayVersionManager?) {
        versionManager = manager
    }

    fun setPayController(controller: PayController?) = setElreVanPayController(controller)
}

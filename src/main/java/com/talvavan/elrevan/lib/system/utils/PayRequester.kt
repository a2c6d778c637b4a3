package com.talvavan.elrevan.lib.system.utils

import android.app.Activity
import com.talvavan.elrevan.lib.system.viewmodel.ElreVanMingPanPayViewModel
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact
import payment.PayController

/**
 * Buys the whole chart reading for the current person through the page's [PayController], as the chart pay page
 * does (ElreVanMingPanPayViewModel: the four services, at the discount price or with this year's reading).
 */
class PayRequester(private val activity: Activity) {
    private var payController: PayController? = null

    fun setPayController(controller: PayController?) {
        payController = controller
    }

    /** [contact] is the page's person, the current one the pay page's view model reads. */
    fun requestPay(isDiscount: Boolean, liunian: Boolean, contact: ElrevanContact?) {
        contact ?: return
        val model = ElreVanMingPanPayViewModel()
        model.activity = activity
        model.mElreVanPayController = payController
        model.payMingPanAll(isDiscount, liunian)
    }
}

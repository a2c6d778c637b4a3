package com.talvavan.elrevan.lib.system.pay.dialog

import android.app.Activity

/**
 * The chart readings' pay prompt (the pay type prompt of the whole chart, "mingpan"). [PRICES] are the five readings'
 * prices (in the pay tips' order) shown before the store's answer: none is known on the device, so they are 0.
 */
class MingpanPayDialog(activity: Activity) : ElreVanPayTypeDialog(activity, "mingpan") {
    companion object {
        @JvmField
        val PRICES = FloatArray(5)
    }
}

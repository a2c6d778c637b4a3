/*
 * Runs the base launch, then opens the VIP router page for key. The result-returning variant is
 * used only when a callback is given.
 */
package com.talvavan.elrevan.lib.system.viewmodel

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.talvavan.pay.paypal.GmPayHandler
import x2.ElreVanVipRouter

class PayLauncher : GmPayHandler() {
    override fun launchPay(activity: FragmentActivity?, key: String?, callback: ((Int, Intent?) -> Unit)?) {
        super.launchPay(activity, key, callback)
        if (callback != null) {
            ElreVanVipRouter.openWithResult(activity, key, "", callback)
        } else {
            ElreVanVipRouter.open(activity, key)
        }
    }
}

/* Stand-in for the pay SDK's Google Play pay handler, which is not rebuilt: the SDK's own step for a pay key does nothing here (the store sells nothing); subclasses add the app's pages. */
package com.talvavan.pay.paypal

import android.content.Intent
import androidx.fragment.app.FragmentActivity

open class GmPayHandler {
    open fun launchPay(activity: FragmentActivity?, key: String?, callback: ((Int, Intent?) -> Unit)?) {
    }
}

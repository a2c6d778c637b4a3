/*
 * Passes an activity result code and intent into the bridge's payment handling, together with the
 * JavaScript callback ID.
 */
package oms.mmc.web.jscall

import android.content.Intent

private class MMCOnlinePay2IntentCallback(
    private val impl: BaseSimJsCallJavaImpl,
    private val callBackID: String?
) : Function2<Int, Intent, Unit> {
    override fun invoke(resultCode: Int, intent: Intent) {
        impl.handlePayResult(resultCode, intent, callBackID)
    }
}

/*
 * Sends a payment status and order id back to JavaScript under the stored callback ID.
 */
package oms.mmc.web.jscall

private class MMCOnlinePay2StringCallback(
    private val impl: BaseSimJsCallJavaImpl,
    private val callBackID: String?
) : Function2<Int, String?, Unit> {
    override fun invoke(status: Int, orderId: String?) {
        impl.sendPayResult(status, orderId, callBackID)
    }
}

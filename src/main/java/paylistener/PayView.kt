package paylistener

/** A pay page's view of the pay step's answer. */
interface PayView {
    fun onPaySuccess(orderId: String)
    fun onPayFailture()
    fun onPayCancel()
}

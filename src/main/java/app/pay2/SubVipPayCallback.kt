package app.pay2

import com.android.billingclient.api.Purchase
import com.talvavan.pay.bean.GmProductDetails
import payment.PayCallback
import user.UserManager

/**
 * The end of a VIP subscription purchase: once paid, the user's account (with its VIP state) is read again.
 */
class SubVipPayCallback : PayCallback {
    override fun onSuccess(orderId: String?, purchase: Purchase?, productDetails: GmProductDetails?) {
        UserManager.getInstance().refresh()
    }

    override fun onCancel() {}

    override fun onFail(msg: String?) {}
}

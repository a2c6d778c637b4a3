package payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import com.android.billingclient.api.Purchase
import com.talvavan.pay.bean.GmProductDetails
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.pay.GmPayActivity
import paylistener.PayView

/**
 * The Ziwei pages' pay handler, the application's version helper "elrevan_pay_version_helper": a purchase it
 * starts goes to the app's checkout (GmPayActivity) for the page's result, and the page hands the result back
 * (onActivityResult); the checkout's answer, read by the pay stand-in, goes to the page's callback with the
 * service bought. The store stand-in answers unpaid.
 */
class PayVersionManager(context: Context) {
    private var callback: PayView? = null
    private var serviceCode: String? = null

    fun onCreate(savedInstanceState: Bundle?) {
        serviceCode = savedInstanceState?.getString(KEY_SERVICE) ?: serviceCode
    }

    fun setPayCallback(callback: PayView?) {
        this.callback = callback
    }

    /** Buys the service for the person (id and name) on the checkout. */
    fun pay(activity: Activity, contactId: String?, name: String?, serviceCode: String) {
        val host = activity as? ComponentActivity ?: return
        this.serviceCode = serviceCode
        val record = RecordModel().apply {
            id = contactId
            this.name = name
        }
        val product = PayParams.Products().apply { id = serviceCode }
        val params = PayParams.genPayParams(host, "elrevan", "elrevan2014", "contact", record, listOf(product))
        activity.startActivityForResult(Intent(host, GmPayActivity::class.java).putExtra("com_velviria_pay_intent_params", params), REQUEST_PAY)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_PAY) return
        com.talvavan.pay.PayHelper.handlePayResult(resultCode, data, object : PayCallback {
            override fun onSuccess(orderId: String?, purchase: Purchase?, productDetails: GmProductDetails?) {
                callback?.onPaySuccess(serviceCode.orEmpty())
            }

            override fun onCancel() {
                callback?.onPayCancel()
            }

            override fun onFail(msg: String?) {
                callback?.onPayFailture()
            }
        })
    }

    fun onDestroy() {
        callback = null
    }

    /** onCreate and onDestroy under the names the Ziwei home calls them by. */
    fun restoreState(savedInstanceState: Bundle?) = onCreate(savedInstanceState)

    fun release() = onDestroy()

    companion object {
        const val REQUEST_PAY = 0x2B1
        private const val KEY_SERVICE = "elrevan_pay_service"
    }
}

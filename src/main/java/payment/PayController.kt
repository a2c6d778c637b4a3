package payment

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import callback.OnFailCallback
import com.android.billingclient.api.Purchase
import com.talvavan.pay.bean.GmProductDetails
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.pay.GmPayActivity
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper
import oms.mmc.pay.MMCPayController
import paylistener.PayView

/**
 * The Ziwei pay pages' pay step: one service code bought for a person on the app's checkout screen
 * (GmPayActivity, which asks the store), its answer handed to the page's PayView (and a failure to
 * the fail callback too). The store stand-in sells nothing, so the answer is never paid.
 */
open class PayController(activity: Activity?, private val failCallback: OnFailCallback?, private val payView: PayView?) {
    /** The page is closing: nothing is held past a payment's answer, so there is nothing to let go. */
    fun release() {
    }


    /** pay under the name the Ziwei year's pay page calls it by; the years bought are those of the content. */
    fun startPay(
        contact: ContactWrapper?, activity: Activity?, years: IntArray, serviceCode: String, content: MMCPayController.ServiceContent?,
        title: String, desc: String, subscription: Boolean
    ) = pay(contact, activity, serviceCode, content, title, desc, subscription)

    fun pay(
        contact: ContactWrapper?, activity: Activity?, serviceCode: String, content: MMCPayController.ServiceContent?,
        title: String, desc: String, subscription: Boolean
    ) {
        val host = activity as? ComponentActivity ?: return
        val record = RecordModel().apply {
            id = contact?.contactId
            name = contact?.name
        }
        val product = PayParams.Products().apply { id = serviceCode }
        val params = PayParams.genPayParams(host, "elrevan", "elrevan2014", "contact", record, listOf(product))
        var launcher: ActivityResultLauncher<android.content.Intent>? = null
        launcher = host.activityResultRegistry.register("elrevan_pay_$serviceCode", ActivityResultContracts.StartActivityForResult()) { result ->
            launcher?.unregister()
            com.talvavan.pay.PayHelper.handlePayResult(result.resultCode, result.data, object : PayCallback {
                override fun onSuccess(orderId: String?, purchase: Purchase?, productDetails: GmProductDetails?) {
                    payView?.onPaySuccess(orderId.orEmpty())
                }

                override fun onCancel() {
                    payView?.onPayCancel()
                }

                override fun onFail(msg: String?) {
                    failCallback?.onFail()
                    payView?.onPayFailture()
                }
            })
        }
        val intent = android.content.Intent(host, GmPayActivity::class.java)
            .putExtra("com_velviria_pay_intent_params", params)
        if (content != null) intent.putExtra("data", content)
        launcher.launch(intent)
    }

    companion object {
        /** The store's subscriptions: the month forecast's, by product id. */
        @JvmField
        val SUBS_PRODUCTS = arrayOf(arrayOf("elrevan_month_forecast_subs"))
    }
}

/*
 * Pays for the VIP product through PayManager with a store hook installed in PlayStore, and
 * records which callback fires. A null hook gives a failure. An installed hook answers with one
 * purchase in a given state for a given product. Only a purchase in the paid state for the product
 * asked for reaches onSuccess.
 */
package payment

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.Purchase
import com.talvavan.pay.bean.GmProductDetails
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.RecordModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import playstore.PlayStore

/** The VIP purchase opens only on a purchase the store reports as paid for that product. */
@RunWith(RobolectricTestRunner::class)
class PayManagerTest {
    /**
     * Records the callbacks in order, so each test checks both what was reported and how many
     * times.
     */
    private val results = mutableListOf<String>()
    private val callback = object : PayCallback {
        override fun onSuccess(orderId: String?, purchase: Purchase?, productDetails: GmProductDetails?) {
            results += "paid $orderId"
        }

        override fun onCancel() {
            results += "cancel"
        }

        override fun onFail(msg: String?) {
            results += "fail"
        }
    }

    /**
     * Puts the null hook back after each test so the next starts from a store that sells nothing.
     */
    @After
    fun unpaidStoreBack() = PlayStore.install(null)

    private fun payVip() {
        val product = PayParams.Products().apply { id = "102420447" }
        val params = PayParams.genPayParams(
            ApplicationProvider.getApplicationContext(), "10242", "vip", "user", RecordModel(), listOf(product)
        )
        // A null activity is passed; the store hook answers without one.
        PayManager.getInstance().pay(null as Activity?, params, callback)
    }

    /** A store that sells: the purchase of one product in one state. */
    private fun sell(productId: String, state: Int) = PlayStore.install { _, _, _, listener ->
        val purchase = Purchase(
            """{"orderId":"GPA.1234","productIds":["$productId"],"purchaseState":$state,"purchaseToken":"t"}""", "sig"
        )
        // The price is in micros, 8_000_000 for "$8", as Play Billing reports it.
        listener.onResult(BillingResponseCode.OK, "", purchase, GmProductDetails(productId, "subs", "VIP", "$8", 8_000_000, "USD"))
    }

    @Test
    fun unpaidUserStaysLockedAndPaidUserGetsIn() {
        payVip()
        // With the null hook installed, the first payment fails.
        assertEquals(listOf("fail"), results)

        sell("102420447", 1)
        payVip()
        // The paid purchase reports its JSON orderId, GPA.1234, through onSuccess.
        assertEquals(listOf("fail", "paid GPA.1234"), results)
    }

    @Test
    fun pendingOrOtherProductPurchaseDoesNotUnlock() {
        sell("102420447", 4)
        payVip()
        sell("other", 1)
        payVip()
        // A pending purchase of the right product and a paid purchase of another product both
        // fail.
        assertEquals(listOf("fail", "fail"), results)
    }
}

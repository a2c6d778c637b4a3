/*
 * Drives PayManager.pay with PayParams for app 10242 and product 102420447 against a PlayStore
 * whose behaviour the test installs. With no store installed, a vip purchase leaves VipManager not
 * VIP. After sell installs a store that reports a purchase for any product, the same call makes
 * the user VIP. The second test pays a bazi reading tied to contact c1 and waits for the order
 * sync to store that contact with an order.
 */
package oms.mmc.fortunetelling.gmpay.almanac2.pay

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import account.VipManager
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.Purchase
import com.talvavan.pay.ContactHelper
import com.talvavan.pay.bean.GmProductDetails
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.RecordModel
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import playstore.PlayStore
import server.StandInServer
import java.time.Duration

/** The app's purchase flow: what it buys opens only where the store sells, and a paid order comes back by the order sync. */
@RunWith(RobolectricTestRunner::class)
class GmPayFlowTest {
    /**
     * Built when the test instance is made; JUnit makes one instance per test, so each test gets a
     * fresh activity.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @After
    fun unpaidStoreBack() = PlayStore.install(null)

    private fun params(module: String, record: RecordModel) = PayParams.genPayParams(
        activity, "10242", module, "user", record, listOf(PayParams.Products().apply { id = "102420447" })
    )

    /**
     * The installed store calls the listener right away with OK, a purchase for the requested
     * product and that product's details.
     */
    private fun sell() = PlayStore.install { _, productId, _, listener ->
        val purchase = Purchase("""{"orderId":"GPA.9","productIds":["$productId"],"purchaseState":1,"purchaseToken":"t"}""", "sig")
        listener.onResult(BillingResponseCode.OK, "", purchase, GmProductDetails(productId, "subs", "VIP", "$8", 8_000_000, "USD"))
    }

    @Test
    fun vipOpensOnlyWhereTheStoreSells() {
        // Loads records for a user with none, so VIP starts false.
        VipManager.loadRecords("nobody", null)
        // No store is installed yet, so VIP stays off.
        PayManager.pay(activity, params("vip", RecordModel()))
        assertFalse(VipManager.isVip())

        sell()
        PayManager.pay(activity, params("vip", RecordModel()))
        assertTrue(VipManager.isVip())
    }

    @Test
    fun paidReadingIsSyncedBackAsTheContactsOrder() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        sell()
        PayManager.pay(activity, params("bazi", RecordModel().apply { id = "c1" }))
        val end = System.currentTimeMillis() + 10_000
        // Polls until the sync has stored contact c1, sleeping 10 ms and advancing the main looper
        // 10 ms each round, for up to ten seconds.
        while (ContactHelper.findContact(activity, "c1", true) == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) // the app's clock keeps pace, for its delayed sync
        }
        assertTrue(VipManager.hasOrderForContact(ContactHelper.findContact(activity, "c1", true)))
    }
}

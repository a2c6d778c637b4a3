/*
 * Checks VipManager's gates against purchase records stored per user, and checks its purchase
 * paths against a PlayStore handler that either refuses or returns a purchase. records builds the
 * shape that saveRecords takes: one user record holding one service, with a name and an expiry in
 * epoch seconds. buyVip drives the real checkout activity and passes its result to
 * PayHelper.handlePayResult, as a caller would. Each test starts with the key-value store opened.
 * Each test ends with the store handler set back to null, so a handler installed by one test does
 * not carry into the next.
 */
package account

import android.app.Activity
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.Purchase
import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ResultModel
import com.talvavan.pay.model.ServiceModel
import com.velviria.almanac.base.pay.GmPayActivity
import com.velviria.almanac.base.pay.PayHelper
import androidx.test.core.app.ApplicationProvider
import app.util3.KvStore
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import playstore.PlayStore

/** The VIP and ad-free gates follow the user's recorded purchases; a VIP purchase pays only where the store sells. */
@RunWith(RobolectricTestRunner::class)
class VipGateTest {
    /**
     * Epoch seconds; the expiries below are set an hour ahead of this value or a minute behind it.
     */
    private val now = System.currentTimeMillis() / 1000

    /**
     * initMmkv runs before any record is loaded or saved.
     */
    @Before
    fun openStores() = KvStore.initMmkv(ApplicationProvider.getApplicationContext())

    /**
     * With null installed, the store sells nothing, and the first purchase in
     * vipPurchasePaysOnlyWhereTheStoreSells relies on that to fail.
     */
    @After
    fun unpaidStoreBack() = PlayStore.install(null)

    /**
     * id and entityName are fixed; only the service name and its expiry change between calls.
     */
    private fun records(service: String, expiredAt: Long) = ResultModel<RecordModel>().apply {
        list = listOf(RecordModel().apply {
            id = "r1"
            entityName = "user"
            services = ResultModel<ServiceModel>().apply {
                list = listOf(ServiceModel().apply { name = service; this.expiredAt = expiredAt })
            }
        })
    }

    @Test
    fun gatesOpenOnlyForLiveRecordedServices() {
        // Loading a user with no saved records leaves both gates closed.
        VipManager.loadRecords("u1", null)
        assertFalse(VipManager.isVip())
        assertFalse(VipManager.isAdFree())

        // A live remove_ad service opens only the ad-free gate, not VIP.
        VipManager.saveRecords("u1", null, records("remove_ad", now + 3600))
        assertFalse(VipManager.isVip())
        assertTrue(VipManager.isAdFree())

        // Records are kept per user id: loading u2 closes the gate, and loading u1 again reopens
        // it.
        VipManager.saveRecords("u1", null, records("vip_lhl", now + 3600))
        VipManager.loadRecords("u2", null)
        assertFalse(VipManager.isVip())
        VipManager.loadRecords("u1", null)
        assertTrue(VipManager.isVip())

        // This save replaces the earlier remove_ad record as well, so with no live service left,
        // both gates close; expiry is compared with the current time.
        VipManager.saveRecords("u1", null, records("vip_lhl", now - 60))
        assertFalse(VipManager.isVip())
        assertFalse(VipManager.isAdFree())
    }

    /** Buys VIP through the checkout screen and reads its answer as the caller does. */
    private fun buyVip(): String {
        // A bare activity acts as the caller. Robolectric records the checkout intent that
        // purchaseCoupon starts for a result, instead of launching it.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        VipManager.purchaseCoupon(activity, "102420447", "trial")
        val started = shadowOf(activity).nextStartedActivityForResult
        // The checkout screen is built from the recorded intent, so its setup runs the purchase
        // against whatever handler PlayStore has installed.
        val checkout = Robolectric.buildActivity(GmPayActivity::class.java, started.intent).setup().get()
        // If neither callback runs, buyVip returns "none".
        var answer = "none"
        // The request code and the checkout's result code and data are passed on in the form
        // onActivityResult would receive them.
        PayHelper.handlePayResult(started.requestCode, shadowOf(checkout).resultCode, shadowOf(checkout).resultIntent,
            object : PayHelper.PayCallback {
                override fun onSuccess(userID: String) { answer = "paid $userID" }
                override fun onFail() { answer = "fail" }
            })
        return answer
    }

    @Test
    fun vipPurchasePaysOnlyWhereTheStoreSells() {
        // With no store handler installed, the purchase fails.
        assertEquals("fail", buyVip())

        // This handler answers OK with a purchase for whichever product is asked for. The value
        // that reaches onSuccess is the purchase's orderId, GPA.7.
        PlayStore.install { _, productId, _, listener ->
            val purchase = Purchase("""{"orderId":"GPA.7","productIds":["$productId"],"purchaseState":1,"purchaseToken":"t"}""", "sig")
            listener.onResult(BillingResponseCode.OK, "", purchase, null)
        }
        assertEquals("paid GPA.7", buyVip())
    }

    /** VipManager's purchase goes through the app's pay service to the store, which sells nothing. */
    @Test
    fun vipPurchaseThroughThePayServiceStaysUnpaid() {
        // Each request to the store is recorded as its product id and subscription flag.
        val asked = mutableListOf<String>()
        PlayStore.install { _, productId, subscription, listener ->
            asked.add("$productId subs=$subscription")
            listener.onResult(BillingResponseCode.BILLING_UNAVAILABLE, "not available", null, null)
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Passing true asks for a subscription, as the recorded request shows.
        VipManager.purchaseProduct(activity, "102420447", true)
        // Exactly one request reaches the store, and the store's refusal leaves the VIP gate
        // closed.
        assertEquals(listOf("102420447 subs=true"), asked)
        assertFalse(VipManager.isVip())
    }
}

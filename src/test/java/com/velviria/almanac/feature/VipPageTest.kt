/*
 * Opens VipIntroActivity against the server whose URL is set per test and checks which fragment
 * fills R.id.frameLayout. A non-member gets VipSaleFragment, with the server's plans in
 * R.id.rvProduct. A user whose VipManager records hold a live service gets VipDetailFragment,
 * headed by a member item. Membership is global state in VipManager, so both setUp and tearDown
 * reload it for "nobody". The price test swaps in its own PlayStore.Store for one test and removes
 * it in a finally block.
 */
package com.velviria.almanac.feature

import account.VipManager
import ads.UserBinder
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import app.util3.KvStore
import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ResultModel
import com.talvavan.pay.model.ServiceModel
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.feature.vip.activity.VipIntroActivity
import com.velviria.almanac.feature.vip.bean.VipProduct
import com.velviria.almanac.feature.vip.fragment.VipDetailFragment
import com.velviria.almanac.feature.vip.fragment.VipSaleFragment
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import playstore.PlayStore
import server.StandInServer
import testsupport.waitFor

/** E8: the almanac VIP page, as the feature locks open it: the sale page for others, the member page for members. */
@RunWith(RobolectricTestRunner::class)
class VipPageTest {

    @Before
    fun server() {
        // Each test starts the server and publishes its base URL through the app.server.url system
        // property before any activity is built, so every screen in the test is built after the
        // address is set.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        KvStore.initMmkv(ApplicationProvider.getApplicationContext())
        // Loading records for "nobody" with nothing attached makes each test start as a
        // non-member. The first test relies on this to get the sale page and isVip() false.
        VipManager.loadRecords("nobody", null)
    }

    @After
    fun notAMemberAgain() {
        // The member test leaves VipManager holding a live service, so the state is reset here
        // too, not only in the next test's setUp.
        VipManager.loadRecords("nobody", null)
        Thread.sleep(350) // the app ignores a click within 300 ms of the last one, on any screen: let the next test's click count
    }

    /** A non-member sees the plans from the server, the yearly one chosen; buying at the store (unpaid) keeps the sale page. */
    @Test
    fun aNonMemberSeesThePlansAndStaysUnpaid() {
        val page = Robolectric.buildActivity(VipIntroActivity::class.java).setup().get()
        val sale = page.supportFragmentManager.findFragmentById(R.id.frameLayout)!!
        assertTrue(sale is VipSaleFragment)
        val products = sale.requireView().findViewById<RecyclerView>(R.id.rvProduct)
        // The plans arrive asynchronously, so the test waits until the adapter holds exactly two
        // items before reading them.
        waitFor { (products.adapter?.itemCount ?: 0) == 2 }
        val plans = (products.adapter as BaseMultiTypeAdapter).items.map { (it as VipProduct).pay_point }
        // Both the pay points and their order are compared, so a change in how the plans are
        // ordered fails here.
        assertEquals(listOf("102420416", "102420415"), plans)
        val buy = sale.requireView().findViewById<TextView>(R.id.btnBuy)
        assertEquals(page.getString(R.string.vip_sale_buy), buy.text.toString())

        Thread.sleep(310)
        // The sleep before this click clears the 300 ms window left by any earlier click, so the
        // click reaches the buy handler.
        buy.performClick()
        ShadowLooper.idleMainLooper()
        // After the main looper has run the click's work, no payment has completed. isVip() stays
        // false, and the frame still holds the sale fragment instead of the member page.
        assertFalse(VipManager.isVip())
        assertTrue(page.supportFragmentManager.findFragmentById(R.id.frameLayout)!! is VipSaleFragment)
    }

    /** A member gets the member page, headed by the member's own line. */
    @Test
    fun aMemberSeesTheMemberPage() {
        // One record with a vip_lhl service makes the user a member. expiredAt is in seconds, so a
        // current time of t seconds gives an expiry of t + 3600, one hour ahead.
        VipManager.saveRecords("member", null, ResultModel<RecordModel>().apply {
            list = listOf(RecordModel().apply {
                id = "r1"
                services = ResultModel<ServiceModel>().apply {
                    list = listOf(ServiceModel().apply { name = "vip_lhl"; expiredAt = System.currentTimeMillis() / 1000 + 3600 })
                }
            })
        })
        val page = Robolectric.buildActivity(VipIntroActivity::class.java).setup().get()
        val detail = page.supportFragmentManager.findFragmentById(R.id.frameLayout)!!
        // The records are saved before the activity is built because the fragment choice is only
        // checked once, right after setup.
        assertTrue(detail is VipDetailFragment)
        val list = detail.requireView().findViewById<RecyclerView>(R.id.listView)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // The first adapter item must be a UserBinder.UserItem. first() cannot fail on an empty
        // list here, because the wait above needs at least one item.
        val header = (list.adapter as BaseMultiTypeAdapter).items.first() as UserBinder.UserItem
        assertTrue(header.isVip)
    }

    /** The store's formatted prices, with thousands separators, decimal commas and cents, become the plans' amounts whole. */
    @Test
    fun thePlansTakeTheStoresPricesWithTheirCents() {
        // ProductDetails is built through its declared String constructor, which takes the product
        // JSON. priceAmountMicros is 1, so the expected amounts can only come from formattedPrice.
        fun product(id: String, price: String) = ProductDetails::class.java.getDeclaredConstructor(String::class.java)
            .apply { isAccessible = true }
            .newInstance("""{"productId":"$id","type":"inapp","title":"$id","name":"$id","description":"",
                "oneTimePurchaseOfferDetails":{"priceAmountMicros":1,"priceCurrencyCode":"TWD","formattedPrice":"$price"}}""")
        // The installed store does nothing on purchase. It answers every queryProducts call at
        // once with OK and the same two products, whatever ids are asked for.
        PlayStore.install(object : PlayStore.Store {
            override fun purchase(activity: android.app.Activity?, productId: String?, subscription: Boolean, listener: PlayStore.PurchaseListener?) {}
            override fun queryProducts(productIds: List<String>, productType: String, listener: ProductDetailsResponseListener) {
                val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
                // Two formats are fed in. "NT$1,290.50" uses a comma for thousands and a point
                // before the cents; "12,99 €" uses a comma before the cents. Each should become a
                // plain amount: 1290.5 and 12.99.
                listener.onProductDetailsResponse(ok, listOf(product("vip_year_v1_66", "NT$1,290.50"), product("vip_month_v1_18", "12,99 €")))
            }
        })
        try {
            val page = Robolectric.buildActivity(VipIntroActivity::class.java).setup().get()
            val products = page.supportFragmentManager.findFragmentById(R.id.frameLayout)!!.requireView().findViewById<RecyclerView>(R.id.rvProduct)
            val amounts = { (products.adapter as? BaseMultiTypeAdapter)?.items?.map { (it as VipProduct).amount } }
            // A size of two is not enough on its own. The wait also skips the pair 67 and 18, so
            // the assertion runs only after the amounts have changed away from that pair.
            waitFor { amounts()?.size == 2 && amounts() != listOf("67", "18") }
            assertEquals(listOf("1290.5", "12.99"), amounts())
        } finally {
            // This runs even when an assertion above fails, so the store installed here is
            // replaced by null before the next test.
            PlayStore.install(null)
        }
    }
}

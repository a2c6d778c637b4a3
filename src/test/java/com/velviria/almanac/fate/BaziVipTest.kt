/*
 * Drives the Bazi VIP activity under Robolectric along three paths: with no products the buy bar
 * stays hidden and a buy tap leaves the Bazi VIP state off; a chosen product's buy tap reaches the
 * handler installed on PlayStore with its pay point and the subscription flag; and back pressed on
 * a page started with argument 1 keeps the page open behind a shown dialog. Every test initialises
 * KvStore with the application context before building any activity. The second test installs its
 * own PlayStore handler and removes it in finally, so later tests run without it.
 */
package com.velviria.almanac.fate

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import account.VipManager
import app.util3.KvStore
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.velviria.almanac.fate.activity.BaziVIPActivity
import com.velviria.almanac.fate.bean.FateVIPProduct
import playstore.PlayStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The Bazi VIP page sells through the store; the stand-in store sells nothing, so the page stays unpaid. */
@RunWith(RobolectricTestRunner::class)
class BaziVipTest {

    @Test
    fun theUnpaidStoreOffersNoProductAndKeepsTheGateClosed() {
        KvStore.initMmkv(ApplicationProvider.getApplicationContext())
        val activity = Robolectric.buildActivity(BaziVIPActivity::class.java).setup().get()
        // Runs the main looper's pending tasks, so any work the activity posted during setup has
        // finished before the views are checked.
        ShadowLooper.idleMainLooper()

        // no product on sale: no buy bar, nothing selected, nothing to pay
        assertEquals(View.GONE, activity.viewBinding.llBottom.visibility)
        // The !! fails the test with a NullPointerException if the product list has no adapter
        // after setup.
        assertEquals(0, activity.viewBinding.rvProduct.adapter!!.itemCount)
        Thread.sleep(310) // the click guard ignores clicks within 300 ms of the last one (a static time)
        activity.viewBinding.btnBuy.performClick()
        // With no product to buy, the tap must leave the Bazi VIP state off.
        assertFalse(VipManager.isBaziActive())
    }

    @Test
    fun buyingAProductAsksTheStoreForItsPayPoint() {
        KvStore.initMmkv(ApplicationProvider.getApplicationContext())
        val asked = mutableListOf<String>()
        // The handler records each request as "<productId> subs=<subscription>" and answers at
        // once with BILLING_UNAVAILABLE and null extras, so no purchase can complete.
        PlayStore.install { _, productId, subscription, listener ->
            asked.add("$productId subs=$subscription")
            listener.onResult(BillingResponseCode.BILLING_UNAVAILABLE, "not available", null, null)
        }
        try {
            val activity = Robolectric.buildActivity(BaziVIPActivity::class.java).setup().get()
            // Sets the selection directly on the view model rather than through the list; the pay
            // point "102420497" is the product id the handler should receive.
            activity.viewBinding.vm!!.selectProduct.value = FateVIPProduct(pay_point = "102420497")
            Thread.sleep(310) // the click guard ignores clicks within 300 ms of the last one (a static time)
            activity.viewBinding.btnBuy.performClick()
            ShadowLooper.idleMainLooper()

            // Exactly one request, for that pay point as a subscription; a repeated click or a
            // retry would add a second entry and fail this.
            assertEquals(listOf("102420497 subs=true"), asked)
            assertFalse(VipManager.isBaziActive())
        } finally {
            // Passing null removes the handler, so it cannot answer requests made in other tests.
            PlayStore.install(null)
        }
    }

    @Test
    fun backFromATrialOfferAsksToStay() {
        KvStore.initMmkv(ApplicationProvider.getApplicationContext())
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // start launches the page with argument 1; the shadow application keeps the intent, and
        // the next line takes it back so the activity is built with exactly those extras.
        BaziVIPActivity.start(context, 1)
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        val activity = Robolectric.buildActivity(BaziVIPActivity::class.java, intent).setup().get()

        activity.onBackPressed()
        ShadowLooper.idleMainLooper()

        // Back pressed must not finish the page; instead some DialogFragment in the support
        // manager must have its dialog showing.
        assertFalse(activity.isFinishing)
        val dialogs = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
        assertTrue(dialogs.any { it.dialog?.isShowing == true })
    }
}

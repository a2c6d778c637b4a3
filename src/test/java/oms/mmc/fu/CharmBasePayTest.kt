/*
 * Uses a FyBasePayableActivity subclass that fills each PaymentParams with LingFu(7, 1, f1, charm)
 * and counts failures. A QING payment request must start DaDePayActivity for a result. That pay
 * screen is built with the same intent, and its result is fed back by hand; this must count one
 * failure and leave fy_purchases empty. A second request answered with RESULT_OK and pay_status 4
 * must open a CancelCountDialog.
 */
package oms.mmc.fu

import android.content.Context
import oms.mmc.fu.module.bean.LingFu
import oms.mmc.fu.module.order.PaymentParams
import oms.mmc.fu.ui.dialog.CancelCountDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The charms' paying base page: a charm asked for goes to the charms' pay screen, whose store answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class CharmBasePayTest {

    class CharmPage : FyBasePayableActivity() {
        var failed = 0
        override fun onRequestPayParams(params: PaymentParams): PaymentParams = params.apply { fu = LingFu(7, 1, "f1", "charm") }
        override fun onPayFailture(orderNumber: String?, errorMsg: String?) { failed++ }
        fun ask() = requestPay(PaymentParams.PayType.QING)
    }

    @Test
    fun anUnpaidCharmRecordsNothingAndACancelAsksWhy() {
        val page = Robolectric.buildActivity(CharmPage::class.java).setup().get()
        page.ask()
        val payIntent = shadowOf(page).nextStartedActivityForResult
        assertEquals(DaDePayActivity::class.java.name, payIntent.intent.component!!.className)
        val pay = Robolectric.buildActivity(DaDePayActivity::class.java, payIntent.intent).setup().get()
        // Robolectric does not pass results between activities, so the pay screen's result code
        // and intent are handed to the page by hand.
        shadowOf(page).receiveResult(payIntent.intent, shadowOf(pay).resultCode, shadowOf(pay).resultIntent)
        assertEquals(1, page.failed)
        // The failed payment writes nothing to the fy_purchases preferences.
        assertTrue(page.getSharedPreferences("fy_purchases", Context.MODE_PRIVATE).all.isEmpty())

        page.ask()
        val second = shadowOf(page).nextStartedActivityForResult
        // A hand-built OK result with pay_status 4 is delivered without running the pay screen.
        shadowOf(page).receiveResult(second.intent, android.app.Activity.RESULT_OK, android.content.Intent().putExtra("pay_status", 4))
        assertTrue(ShadowDialog.getLatestDialog() is CancelCountDialog)
    }
}

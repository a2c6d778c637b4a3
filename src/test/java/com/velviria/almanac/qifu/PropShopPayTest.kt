/*
 * Opens the prop detail screen on one lotus package described in JSON, taps pay and confirms. The
 * store does not report the payment as made, so the test expects the failure toast, the screen
 * still open and no local holding for prop 51.
 */
package com.velviria.almanac.qifu

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.velviria.almanac.qifu.activity.BuddhaPropShopDetailActivity
import com.velviria.almanac.qifu.dao.BuddhaPropData
import com.velviria.almanac.qifu.dao.BuddhaPropParentProduct
import com.velviria.almanac.qifu.dao.BuddhaPropProduct
import com.velviria.almanac.qifu.util.QifuDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import testsupport.signIn
import testsupport.waitFor

/** The offering-prop shop (B3): a package bought with money goes to the store, which is not paid, so no prop is added. */
@RunWith(RobolectricTestRunner::class)
class PropShopPayTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun anUnpaidPackageAddsNoProps() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        signIn(context, "13900000821", "secret821")
        QifuDatabase.clearUserGongPings()
        // Describes one package, "Lotus x3", with a pay point and an amount of "6". The detail
        // screen receives it serialised with Gson under extra_key_bean.
        val lotus = BuddhaPropData(id = 51, type = "1", name = "Lotus",
            products = BuddhaPropParentProduct(mutableListOf(BuddhaPropProduct(id = "51", name = "Lotus x3",
                pay_point = "qifu_daoju_6", amount = "6", attribute = BuddhaPropProduct.Attribute("3")))))
        val intent = Intent(context, BuddhaPropShopDetailActivity::class.java).putExtra("extra_key_bean", Gson().toJson(lotus))
        val activity = Robolectric.buildActivity(BuddhaPropShopDetailActivity::class.java, intent).setup().get()

        // Resetting the toasts means the wait below ends only on a toast from this payment.
        ShadowToast.reset()
        // Each tap is preceded by a 310 ms pause, the same pause the other prop-shop and hub tests
        // put before a click.
        Thread.sleep(310)
        activity.findViewById<View>(R.id.vACTVPay).performClick()
        // Idling runs the posted work that shows the confirm dialog, which is read next.
        ShadowLooper.idleMainLooper()
        Thread.sleep(310)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.vACTVConfirm).performClick()
        waitFor { ShadowToast.shownToastCount() > 0 }

        assertEquals(context.getString(R.string.lingji_pay_fail), ShadowToast.getTextOfLatestToast())
        // A failed payment leaves the detail screen open rather than finishing it.
        assertFalse(activity.isFinishing)
        assertNull(QifuDatabase.queryUserGongPingByOfferId(51))
    }
}

/*
 * Covers two rules the lamp screens depend on. The first is how PayProducts.handlePayResult reads
 * the pay screen's answer. The second is that LampManager.openLampAtTab opens MDMainActivity on
 * the requested tab.
 */
package galmerio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.RadioButton
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.lamp.PayProducts
import com.velviria.almanac.qifu.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** The rules the lamps rest on: reading the pay screen's answer, and opening the lamp screen on the user's lamps. */
@RunWith(RobolectricTestRunner::class)
class LampRulesTest {

    /**
     * got stays "none" when neither callback runs; the result code is always RESULT_OK, so only
     * the request code and the extras vary.
     */
    private fun answer(requestCode: Int, data: Intent?): String {
        var got = "none"
        PayProducts.handlePayResult(requestCode, Activity.RESULT_OK, data, object : PayProducts.PayCallback {
            override fun onSuccess(orderId: String) { got = "paid $orderId" }
            override fun onFail() { got = "fail" }
        })
        return got
    }

    @Test
    fun thePayAnswerGivesTheOrderOnlyWhenPaid() {
        // A pay_status of 2 counts as paid. The order id is read either from the id field of JSON
        // order data ("77") or from the raw string as it stands ("LAPP-9").
        val paid = Intent().putExtra("pay_status", 2)
        assertEquals("paid 77", answer(567, Intent(paid).putExtra("pay_order_data", """{"id":"77"}""")))
        assertEquals("paid LAPP-9", answer(567, Intent(paid).putExtra("pay_order_data", "LAPP-9")))
        // the store stand-in's answer: no status
        assertEquals("fail", answer(567, Intent()))
        // Request code 100 is not the pay request's 567, so neither callback runs.
        assertEquals("none", answer(100, Intent(paid).putExtra("pay_order_data", """{"id":"77"}""")))
    }

    @Test
    fun openingAtTabOneShowsTheUsersLamps() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val context = ApplicationProvider.getApplicationContext<Context>()
        LampManager.getInstance().openLampAtTab(context, "", 1)
        // The screen is started from the application context, so its intent is queued on the
        // Application's shadow.
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        val screen = Robolectric.buildActivity(MDMainActivity::class.java, started).setup().get()
        // Tab 1 must be both the pager's current page and the checked radio button.
        assertEquals(1, screen.findViewById<ViewPager>(R.id.viewPager).currentItem)
        assertTrue(screen.findViewById<RadioButton>(R.id.lampCenter).isChecked)
    }
}

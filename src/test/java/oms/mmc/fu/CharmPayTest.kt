/*
 * Builds a pay order for one charm product and launches DaDePayActivity with it. By the end of
 * setup the activity is already finishing with its result set. The outcome is read from the result
 * intent's pay_status extra, not from the result code.
 */
package oms.mmc.fu

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.talvavan.pay.model.PayParams
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.util.res.GsonUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The charms' pay screen (its own intent with the order): the store stand-in answers unpaid, so the screen closes with "failed" (3). */
@RunWith(RobolectricTestRunner::class)
class CharmPayTest {

    @Test
    fun anUnpaidCharmOrderClosesAsFailed() {
        val charm = PayParams.Products().apply { id = "fy_lingfu_1" }
        val params = PayParams.genPayParams(ApplicationProvider.getApplicationContext(), "dade", "dade", "user", RecordModel(), listOf(charm))
        // productString is filled with the same products as JSON, next to the product list that
        // genPayParams received.
        params.productString = GsonUtils.toJson(params.products)
        val intent = Intent(ApplicationProvider.getApplicationContext(), DaDePayActivity::class.java)
            .putExtra("com_velviria_pay_intent_params", params)
        val page = Robolectric.buildActivity(DaDePayActivity::class.java, intent).setup().get()
        assertTrue(page.isFinishing)
        // The result code is RESULT_OK even on failure. Callers must read pay_status to learn the
        // outcome, and the 0 default below tells a missing extra apart from 3.
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals(3, shadowOf(page).resultIntent.getIntExtra("pay_status", 0))
    }
}

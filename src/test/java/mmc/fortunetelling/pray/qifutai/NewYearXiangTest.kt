/*
 * Opens NewYearXiangActivity for a signed-in user and waits for the set meal from the server to
 * fill its title and price, then taps buy. The tap must start GmPayActivity for a result. That
 * checkout is built from the same intent and its result is handed back, after which the page must
 * neither report RESULT_OK nor finish.
 */
package mmc.fortunetelling.pray.qifutai

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.base.pay.GmPayActivity
import com.velviria.almanac.qifu.R
import mmc.fortunetelling.pray.qifutai.activity.NewYearXiangActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import server.StandInServer
import testsupport.signIn
import testsupport.waitFor

/** The New Year incense set meal: shown from the prayer server's set meals, bought through an order and the store, which answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class NewYearXiangTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theSetMealIsShownAndItsUnpaidOrderIsNotBought() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        signIn(context, "13900002303")
        val activity = Robolectric.buildActivity(NewYearXiangActivity::class.java, Intent(context, NewYearXiangActivity::class.java)).setup().get()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        waitFor { text(R.id.qifutai_new_year_xiang_title_tv) == "新年頭香" }
        assertEquals("¥18马上请购", text(R.id.qifutai_new_year_xiang_buy_tv))

        Thread.sleep(310)
        activity.findViewById<TextView>(R.id.qifutai_new_year_xiang_buy_tv).performClick()
        var started: ShadowActivity.IntentForResult? = null
        // nextStartedActivityForResult removes the intent it returns. The first one found is
        // therefore kept in started rather than read again on the next poll.
        waitFor { started = started ?: shadowOf(activity).nextStartedActivityForResult; started != null }
        assertEquals(GmPayActivity::class.java.name, started!!.intent.component?.className)
        val checkout = Robolectric.buildActivity(GmPayActivity::class.java, started!!.intent).setup().get()
        // The result code and intent the checkout set are delivered to the page as the answer to
        // its request.
        shadowOf(activity).receiveResult(started!!.intent, shadowOf(checkout).resultCode, shadowOf(checkout).resultIntent)

        assertFalse(shadowOf(activity).resultCode == Activity.RESULT_OK)
        assertFalse(activity.isFinishing)
    }
}

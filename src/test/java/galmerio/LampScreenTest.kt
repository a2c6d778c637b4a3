/*
 * Tests the prayer lamps end to end against the local server. The first test opens MDMainActivity
 * through LampManager and finds 平安燈 first in the catalogue. Its button starts
 * SuperLampDetailActivity, which shows the 30-day price of 18. Lighting the lamp must start
 * GmPayActivity with request code 567 and the 90-day product. The second test signs in, creates a
 * lamp, and fills LampWishActivity's form. It expects the page to finish with RESULT_OK and a
 * MyLampModel that carries the list id and the wish name.
 */
package galmerio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.lamp.LampApi
import com.talvavan.pay.model.PayParams
import com.velviria.almanac.base.pay.GmPayActivity
import com.velviria.almanac.qifu.R
import galmerio.activity.LampWishActivity
import galmerio.activity.SuperLampDetailActivity
import galmerio.model.MyLampModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import testsupport.await
import testsupport.signIn
import testsupport.waitFor

/** The prayer lamps (C1): the lamp screen from its entry, the catalogue, a lamp's detail and lighting it through the pay screen. */
@RunWith(RobolectricTestRunner::class)
class LampScreenTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aLampFromTheCatalogueIsLitThroughThePayScreen() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // openLamp starts the screen from the application context, so the intent is read from the
        // Application's shadow.
        LampManager.getInstance().openLamp(context, "")
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        val screen = Robolectric.buildActivity(MDMainActivity::class.java, started).setup().get()

        val catalogue = screen.findViewById<RecyclerView>(R.id.recycleView)
        waitFor { rows(catalogue).isNotEmpty() }
        assertEquals("平安燈", rows(catalogue)[0].findViewById<TextView>(R.id.qfmdBuyLampName1).text.toString())

        // The wait keeps this click more than 300 ms away from any earlier one, since clicks that
        // come too soon are dropped.
        Thread.sleep(310)
        rows(catalogue)[0].findViewById<View>(R.id.qfmdBuyLampCommit1).performClick()
        val detailIntent = shadowOf(screen).nextStartedActivity
        assertEquals(SuperLampDetailActivity::class.java.name, detailIntent.component?.className)
        val detail = Robolectric.buildActivity(SuperLampDetailActivity::class.java, detailIntent).setup().get()
        waitFor { detail.findViewById<TextView>(R.id.vTvLampName).text.toString() == "平安燈" }
        // its ways to light show the pay centre's prices, which the lamp screen fetched (/pay/price: 18.00 for 30 days)
        val ways = detail.findViewById<RecyclerView>(R.id.vRvChoosePay)
        waitFor { rows(ways).isNotEmpty() }
        assertEquals("18", rows(ways)[0].findViewById<TextView>(R.id.vTvPayPrice).text.toString())

        // the detail itself was started from the catalogue (startActivity goes through startActivityForResult)
        while (shadowOf(detail).nextStartedActivityForResult != null) continue
        Thread.sleep(310)
        detail.findViewById<View>(R.id.vClLightOn).performClick()
        // The pay screen starts after the detail's own work, so the test polls until a start is
        // queued.
        waitFor { shadowOf(detail).peekNextStartedActivityForResult() != null }
        val pay = shadowOf(detail).nextStartedActivityForResult
        assertEquals(GmPayActivity::class.java.name, pay.intent.component?.className)
        assertEquals(567, pay.requestCode)
        val params = pay.intent.getSerializableExtra("com_velviria_pay_intent_params") as PayParams
        // the 90 days' way is the one offered first
        assertTrue(params.productString, params.productString.contains("102420007"))
    }

    @Test
    fun aWishWrittenOnALitLampIsKeptWithIt() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val manager = signIn(context, "13900000361", "secret361")
        // A lamp is created under list-361 for the signed-in user, so the wish form has a copy to
        // write to.
        await { LampApi.submitLamp("order-lamp-361", "2", "list-361", "30", true, it) }

        // the lamp's detail opens the wish form for the user's copy
        val page = Robolectric.buildActivity(LampWishActivity::class.java, Intent(context, LampWishActivity::class.java).putExtra("listId", "list-361")).setup().get()
        page.findViewById<TextView>(R.id.qfmdWishName).text = "陳平"
        val birthday = page.findViewById<TextView>(R.id.qfmdWishBirthday)
        // A touch-down on the birthday field opens the date picker dialog that the next lines
        // confirm.
        birthday.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        Thread.sleep(310)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirm).performClick() // the picker's first day of 1990
        page.findViewById<TextView>(R.id.qfmdWishContent).text = "Good health"
        Thread.sleep(310)
        page.findViewById<View>(R.id.qfmdWishOk).performClick()

        // Saving finishes the page once the request is done, so the test polls for isFinishing
        // before reading the result.
        waitFor { page.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // The form returns the updated lamp as a serialized MyLampModel under "data".
        val lamp = shadowOf(page).resultIntent.getSerializableExtra("data") as MyLampModel
        assertEquals("list-361", lamp.list_id)
        assertEquals("陳平", lamp.wish_bless)
        manager.logout(context)
    }

    /**
     * Passed raw, 1080 and 1920 read as measure specs of mode UNSPECIFIED. The layout in a 1080 by
     * 1920 box then makes the RecyclerView bind its visible rows as children.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }
}

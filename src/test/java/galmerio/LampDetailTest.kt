/*
 * Drives the lamp detail page, LampDetailActivity, against the local server that StandInServer
 * starts. One test loads lamp 3 and presses pay, then checks the intent handed to GmPayActivity.
 * Another checks that a signed-out user sees the members' offer. A third checks that a price view
 * with no ways to pay has no selection. The last signs in, creates and names a lamp through
 * LampApi, then reaches the page from QiFuDengActivity's list, so the page gets the intent that
 * list builds.
 */
package galmerio

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.qifu.activity.QiFuDengActivity
import org.robolectric.shadows.ShadowNetworkCapabilities
import testsupport.laidOut
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.lamp.LampApi
import com.talvavan.pay.model.PayParams
import com.velviria.almanac.base.pay.GmPayActivity
import com.velviria.almanac.qifu.R
import galmerio.activity.LampDetailActivity
import galmerio.view.MdDetailPriceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testsupport.await
import testsupport.signIn
import testsupport.waitFor
import user.UserManager

/** The older lamp detail page (the prayer hub's lamp list's "add oil", or its own intent): the lamp from the lamp server, lit through the pay screen. */
@RunWith(RobolectricTestRunner::class)
class LampDetailTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun aLampIsShownAndLitThroughThePayScreen() {
        // The server URL must be set before the activity is built, because the page requests its
        // lamp while it starts.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val intent = Intent(context, LampDetailActivity::class.java).putExtra("lampId", "3")
        val page = Robolectric.buildActivity(LampDetailActivity::class.java, intent).setup().get()
        // The lamp name only changes once the server's answer arrives, so the test polls for it.
        waitFor { page.findViewById<TextView>(R.id.qfmdDetailLampName).text.toString() == "事業燈" }
        // not held: no owner shown
        assertEquals(View.GONE, page.findViewById<View>(R.id.tv_master_name).visibility)

        page.findViewById<View>(R.id.qfmdDetailPayButton).performClick()
        // Peeking leaves the start in the queue; the next line then takes it, so it is read only
        // once it exists.
        waitFor { shadowOf(page).peekNextStartedActivityForResult() != null }
        val pay = shadowOf(page).nextStartedActivityForResult
        assertEquals(GmPayActivity::class.java.name, pay.intent.component?.className)
        assertEquals(567, pay.requestCode)
        // The pay screen gets its products as a serialized PayParams under this extra key.
        val params = pay.intent.getSerializableExtra("com_velviria_pay_intent_params") as PayParams
        // the 90 days' way is the one chosen first; the lamp is created under a new list id
        assertTrue(params.productString, params.productString.contains("102420007"))
        assertTrue(params.productString, params.productString.contains("create"))
    }

    @Test
    fun aGuestIsOfferedToJoinTheMembers() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // Signing out first means the page builds for a guest.
        UserManager.getInstance().logout(context)
        val page = Robolectric.buildActivity(LampDetailActivity::class.java, Intent(context, LampDetailActivity::class.java).putExtra("lampId", "3")).setup().get()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.vipjoinView).visibility)
    }

    @Test
    fun aLampWithNoWaysToPayShowsNoPriceChosen() {
        // The price view is built on a bare Activity, with no server, so only setupPayInfo's
        // empty-list case is tested.
        val prices = MdDetailPriceView(Robolectric.buildActivity(Activity::class.java).setup().get())
        prices.setupPayInfo(emptyList())
        assertNull(prices.getCurrentSelectedPayInfo())
    }

    @Test
    fun aLitLampFromThePrayerHubsListShowsItsOwner() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // These steps give the active network the internet capability, so code that checks the
        // network state finds one.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        // signIn returns the user manager, which is used to sign out at the end so later tests
        // start signed out.
        val manager = signIn(context, "13900000423", "secret423")
        // The lamp is created and named before any page opens, so the hub's list already holds it
        // when it loads.
        await { LampApi.submitLamp("order-lamp-423", "4", "list-423", "30", true, it) }
        // The wish_bless value set here is the name that must later appear as the lamp's owner.
        await { LampApi.checkAppUpdate(context, "list-423", mapOf("wish_bless" to "林月"), it) }

        // the prayer hub's lamp slot lists the user's lamps; "add oil" opens this page
        val lamps = Robolectric.buildActivity(QiFuDengActivity::class.java).setup().get()
        val list = lamps.findViewById<RecyclerView>(R.id.recycleView)
        // laidOut forces a layout, since the RecyclerView only has child rows after it is measured
        // and laid out.
        waitFor { list.laidOut().childCount > 0 }
        list.getChildAt(0).findViewById<View>(R.id.qfmdMyLampItemAddLampDay).performClick()
        // The intent the hub's list started is taken from the queue and reused below, so the page
        // opens with the extras that list put on it.
        val intent = shadowOf(lamps).nextStartedActivity
        assertEquals(LampDetailActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(LampDetailActivity::class.java, intent).setup().get()
        waitFor { page.findViewById<TextView>(R.id.tv_master_name).visibility == View.VISIBLE }
        assertTrue(page.findViewById<TextView>(R.id.tv_master_name).text.contains("林月"))
        // For a held lamp, the pay button reads as adding oil rather than lighting it.
        assertEquals(page.getString(R.string.md_tianjia_dengyou), page.findViewById<TextView>(R.id.qfmdDetailPayButton).text.toString())
        manager.logout(context)
    }
}

/*
 * Tests the VIP page, the order list fragment, the pay-record dialog and two pay pages against the
 * server StandInServer starts, with the user signed out before and after each test. Two tests
 * replace purchases through playstore.PlayStore with a lambda that records the product id asked
 * for and answers BILLING_UNAVAILABLE; the after method installs null again. Those tests build the
 * checkout activity from the intent the page started and hand its result back with receiveResult.
 * They then check that the page neither reports success, closes, nor opens the paid reading. Tests
 * that set a current contact set it back to null themselves.
 */
package elrevan

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import cache.ContactManager
import com.talvavan.elrevan.lib.system.ui.dialog.ElrevanPayRecordDialog
import com.talvavan.elrevan.lib.system.ui.fragment.DadeOrderListFragment
import com.talvavan.pay.PayOrderHelper
import com.talvavan.pay.model.ServiceModel
import database.ContactDbManager
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.elrevan.bean.Contacts
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact
import oms.mmc.fortunetelling.independent.ziwei.ui.activity.VipUseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import testsupport.signIn
import testsupport.tap
import testsupport.waitFor
import user.UserManager

/** The Ziwei app's VIP page, its older order lists and pay records. */
@RunWith(RobolectricTestRunner::class)
class ZiweiVipOrdersTest {
    /**
     * The application context used for orders, sign-in, contacts, strings and the device id.
     */
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun pointHostsAtStandIn() {
        // Set before any activity or fragment in the test is built.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        UserManager.getInstance().clearUser(context)
    }

    @After
    fun signOut() {
        UserManager.getInstance().clearUser(context)
        // Installing null removes any billing lambda a test put in place, so the next test does
        // not inherit it.
        playstore.PlayStore.install(null)
    }

    private fun texts(root: View): List<String> =
        (if (root is TextView) listOf(root.text.toString()) else emptyList()) +
            ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    private fun shown(root: View): List<String> {
        // Measures at an exact 1080 width and up to 4000 px height, then lays out at the measured
        // height, so lists and dialogs bind their rows before texts reads them.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, 1080, root.measuredHeight)
        return texts(root)
    }

    @Test
    fun theCharmOrderListShowsTheCharmOrdersOfThisDevice() {
        // The two saved orders differ in their last argument; the charm list must show the first
        // order's id and not the second's.
        PayOrderHelper.saveOrder(context, listOf(ServiceModel().apply { name = "dade_fu" }), "dade-24v", "", "dadefuyun")
        PayOrderHelper.saveOrder(context, listOf(ServiceModel().apply { name = "elrevan_year" }), "zw-24v", "", "elrevan")
        // the saves are sent in the background: the list is opened once the server holds them
        val device = oms.mmc.util.DeviceUtils.getDeviceId(context)
        // Only the second order's id is awaited; the first, saved before it, is expected to be on
        // the server by then as well.
        waitFor { java.net.URL(StandInServer.start().baseUrl() + "/v2/Order_orderList?devicesn=$device").readText().contains("zw-24v") }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its view exists before polling begins.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, DadeOrderListFragment.newInstance()).commitNow()

        waitFor { shown(host.window.decorView).contains("dade-24v") }
        // Checked only after the wanted order shows, so the list has loaded and the other order's
        // absence means something.
        assertFalse(shown(host.window.decorView).contains("zw-24v"))
    }

    @Test
    fun thePayRecordsShowTheServicesPaidForTheCurrentPerson() {
        // A service entry whose extend info carries a year; the dialog must show the service name
        // and that year joined by a space.
        val year = Contacts.ContactsBean.ServicesBean().apply {
            service = "elrevan_year"
            extend_info = Contacts.ContactsBean.ServicesBean.ExtendInfoBean().apply { this.year = "2026" }
        }
        val person = ElrevanContact().apply { id = "2424"; name = "Qian"; birthday = "198802030400"; services = mutableListOf<Any>(year) }
        ContactDbManager.getInstance().save(person)
        // The person is saved and made current before the dialog is shown, because the records are
        // read for the current person.
        ContactManager.getInstance()!!.setCurrentContact(person)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val records = ElrevanPayRecordDialog()
        // showNow adds the dialog synchronously, so its dialog and window exist on the next line.
        records.showNow(host.supportFragmentManager, "records")

        waitFor { shown(records.dialog!!.window!!.decorView).contains("elrevan_year 2026") }
        // Clears the current contact so that later tests start without one.
        ContactManager.getInstance()!!.setCurrentContact(null)
    }

    @Test
    fun aRenewalOnTheVipPageIsAnsweredUnpaid() {
        val asked = mutableListOf<String>()
        // The lambda receives each purchase request, records its product id and answers at once
        // with BILLING_UNAVAILABLE and no purchase data.
        playstore.PlayStore.install { _, productId, _, listener ->
            asked.add(productId)
            listener.onResult(com.android.billingclient.api.BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, "not available", null, null)
        }
        // The user is signed in before the page is built, because the count text is checked right
        // after setup.
        signIn(context, "13924000024")
        val page = Robolectric.buildActivity(VipUseActivity::class.java).setup().get()
        assertTrue(shown(page.window.decorView).contains("剩餘免費解鎖檔案次數：0"))

        page.findViewById<View>(R.id.vVipGoPay).performClick()
        // The pay choice lives in the dialog the go-pay click opened, reached as Robolectric's
        // latest dialog.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewById<View>(R.id.vVipPayLayout).tap()
        // Gives the intent the page started for a result; building the checkout from it runs the
        // billing lambda during setup, before asked is checked.
        val started = shadowOf(page).nextStartedActivityForResult
        assertEquals(com.velviria.almanac.base.pay.GmPayActivity::class.java.name, started.intent.component!!.className)
        val checkout = Robolectric.buildActivity(com.velviria.almanac.base.pay.GmPayActivity::class.java, started.intent).setup().get()
        // Exactly one product id must have been asked for.
        assertEquals(listOf("102150041"), asked)
        // The checkout's result code and data are delivered back to the page for the same intent,
        // as Android would do after the checkout finishes.
        shadowOf(page).receiveResult(started.intent, shadowOf(checkout).resultCode, shadowOf(checkout).resultIntent)

        // unpaid: no renewal is told and the page stays open
        assertNotEquals(context.getString(R.string.fslp_vip_renew_success), ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
    }

    @Test
    fun theYearsReadingPayIsAnsweredUnpaid() {
        val asked = mutableListOf<String>()
        playstore.PlayStore.install { _, productId, _, listener ->
            asked.add(productId)
            listener.onResult(com.android.billingclient.api.BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, "not available", null, null)
        }
        val person = ElrevanContact().apply { id = "2425"; name = "Sun"; gender = 1; birthday = "199207080900" }
        // The person is saved and made current before the page is built; the finally block clears
        // the current contact even when an assertion fails.
        ContactDbManager.getInstance().save(person)
        ContactManager.getInstance()!!.setCurrentContact(person)
        try {
            val page = Robolectric.buildActivity(com.talvavan.elrevan.lib.system.ui.activity.ElreVanYearPayActivity::class.java).setup().get()
            page.findViewById<View>(R.id.vPayYearTv).performClick()
            val started = shadowOf(page).nextStartedActivityForResult
            val checkout = Robolectric.buildActivity(com.velviria.almanac.base.pay.GmPayActivity::class.java, started.intent).setup().get()
            // The year pay page must ask billing for exactly this one product.
            assertEquals(listOf("liunian_this_year_new"), asked)
            shadowOf(page).receiveResult(started.intent, shadowOf(checkout).resultCode, shadowOf(checkout).resultIntent)

            // unpaid: the year's reading does not open and the page stays
            assertFalse(page.isFinishing)
            // generateSequence pops started intents until nextStartedActivity returns null, so
            // every activity the page started is checked, not only the last.
            val opened = generateSequence { shadowOf(page).nextStartedActivity }.map { it.component?.className }.toList()
            assertFalse(opened.contains(com.talvavan.elrevan.lib.system.ui.activity.ElrevanAnalysisYearActivity::class.java.name))
        } finally {
            ContactManager.getInstance()!!.setCurrentContact(null)
        }
    }

    @Test
    fun theRecommendedReadingOpensThisYearsChart() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = com.talvavan.elrevan.lib.system.ui.dialog.RecommendCeSuanDialog()
        // Shown with no arguments, so the click takes the dialog's default path.
        dialog.showNow(host.supportFragmentManager, "recommend")
        dialog.requireView().findViewById<View>(R.id.Recommend_ivImg).performClick()

        val opened = shadowOf(host).nextStartedActivity
        assertEquals(com.talvavan.elrevan.lib.system.ui.activity.ElrevanPanYearActivity::class.java.name, opened.component!!.className)
        // Read with a default of 0, so a missing year extra fails the comparison with the current
        // year.
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR), opened.getIntExtra("key_to_liunina_year", 0))
    }

    /** A recommendation given without a link opens this year's chart as well. */
    @Test
    fun aRecommendationWithoutALinkOpensTheYearsChart() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = com.talvavan.elrevan.lib.system.ui.dialog.RecommendCeSuanDialog()
        // An empty imgUrl argument takes the no-link path; only the started activity's class is
        // checked, not its year extra.
        dialog.arguments = android.os.Bundle().apply { putString("imgUrl", "") }
        dialog.showNow(host.supportFragmentManager, "recommend")
        dialog.requireView().findViewById<View>(R.id.Recommend_ivImg).performClick()
        assertEquals(com.talvavan.elrevan.lib.system.ui.activity.ElrevanPanYearActivity::class.java.name,
            shadowOf(host).nextStartedActivity.component!!.className)
    }
}

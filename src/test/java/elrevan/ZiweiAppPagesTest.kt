package elrevan

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanNewContactAddActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanOrderActivity
import com.talvavan.elrevan.lib.system.ui.activity.home.ElreVanContactActivity
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanContactAddFragment
import database.ContactDbManager
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import com.talvavan.pay.PayOrderHelper
import com.talvavan.pay.model.ServiceModel
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import testsupport.waitFor

/** The standalone Ziwei app's pages: the order list, the contacts, the pay page. */
@RunWith(RobolectricTestRunner::class)
class ZiweiAppPagesTest {
    /**
     * The application context, used to save orders, read the device id, build intents and look up
     * activity info in the package manager.
     */
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun pointHostsAtStandIn() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
    }

    /**
     * Collects text depth-first with the parent first: a TextView's own text comes before its
     * children's, and a view that is neither a TextView nor a ViewGroup adds nothing. EditTexts
     * count as TextViews. Example: a LinearLayout holding TextView "a" and a FrameLayout that
     * wraps TextView "b" yields ["a", "b"].
     */
    private fun texts(root: View): List<String> =
        (if (root is TextView) listOf(root.text.toString()) else emptyList()) +
            ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Measures and lays out the window at exactly 1080 px wide and at most 4000 px tall before
     * reading it, so that adapter-backed lists create their rows; without a layout pass a list can
     * hold no child views yet.
     */
    private fun shown(activity: android.app.Activity): List<String> {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, 1080, root.measuredHeight)
        return texts(root)
    }

    @Test
    fun theOrderListShowsTheOrdersPaidOnThisDevice() {
        // Records on the device a paid order for the elrevan_mingpan_all product under order id
        // zw-order-24; the order page is later expected to list both.
        PayOrderHelper.saveOrder(context, listOf(ServiceModel().apply { name = "elrevan_mingpan_all" }), "zw-order-24", "", "elrevan")
        // the pay centre has it before the page asks
        val orders = java.net.URL(StandInServer.start().baseUrl() + "/pay/order/list?device_id=" + oms.mmc.util.DeviceUtils.getDeviceId(context))
        waitFor { orders.readText().contains("zw-order-24") }
        val activity = Robolectric.buildActivity(ElreVanOrderActivity::class.java).setup().get()
        // The page loads its list in the background, so the order id may only appear after several
        // polls; each poll lays the window out again.
        waitFor { shown(activity).any { it.contains("zw-order-24") } }
        org.junit.Assert.assertTrue(shown(activity).contains("elrevan_mingpan_all"))
    }

    @Test
    fun aContactAddedIsKeptByTheContactsServerAndOnTheDevice() {
        val controller = Robolectric.buildActivity(ElreVanNewContactAddActivity::class.java).setup()
        val activity = controller.get()
        // The form activity must host exactly one ElreVanContactAddFragment; single() fails the
        // test if there is none or more than one.
        val form = activity.supportFragmentManager.fragments.filterIsInstance<ElreVanContactAddFragment>().single()
        activity.findViewById<android.widget.EditText>(R.id.add_person_name_edit).setText("Lin")
        activity.findViewById<android.widget.RadioButton>(R.id.radio_female).isChecked = true
        // Feeds the date straight into the picker's callback, skipping the dialog: year 1990,
        // month 5, day 20, hour 8, plus the label text. Month 5 comes out as 05 in the stored
        // 199005200800 (yyyyMMddHHmm), so the month is passed as written, not zero-based.
        form.onDateSet(null, 0, 1990, 5, 20, 8, "1990年05月20日08時", true)
        activity.findViewById<View>(R.id.save_btn).performClick()

        // Saving finishes asynchronously; the activity finishing marks that the contact is stored
        // and the result has been set.
        waitFor { activity.isFinishing }
        val kept = ContactDbManager.getInstance().queryContacts().single { it.name == "Lin" }
        assertEquals("199005200800", kept.birthday)
        // The checked female radio button maps to gender 0.
        assertEquals(0, kept.gender)
        // The stored contact has a non-empty id, and the same id comes back in the result intent's
        // contact extra.
        assertTrue(kept.id!!.isNotEmpty())
        assertEquals(1, shadowOf(activity).resultCode)
        assertEquals(kept.id, (shadowOf(activity).resultIntent.getSerializableExtra("contact") as oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact).id)
    }

    @Test
    fun theContactsServersPeopleFillAnEmptyDevice() {
        // A contact is first created through the form so that the contacts server holds it. The
        // device copy is then wiped to test two ways of restoring it.
        val form = Robolectric.buildActivity(ElreVanNewContactAddActivity::class.java).setup().get()
        form.findViewById<android.widget.EditText>(R.id.add_person_name_edit).setText("Mei")
        form.supportFragmentManager.fragments.filterIsInstance<ElreVanContactAddFragment>().single()
            .onDateSet(null, 0, 1992, 2, 9, 6, "1992年02月09日06時", true)
        form.findViewById<View>(R.id.save_btn).performClick()
        waitFor { form.isFinishing }
        val device = ContactDbManager.getInstance()
        // Deletes every contact on the device, so that only the server's copy is left.
        val clear = { device.queryContacts().forEach { device.deleteContact(it) } }

        // the contact list, and apart from it the contacts service, keep the server's people on a device that holds none
        clear()
        val list = Robolectric.buildActivity(ElreVanContactActivity::class.java).setup().get()
        // The list shows the server's person once its fetch lands. The next assertion checks that
        // the fetch also wrote the person back into the device store.
        waitFor { shown(list).contains("Mei") }
        assertTrue(device.queryContacts().any { it.name == "Mei" })
        clear()
        // Second path: ContactLoadService is created and started with flags 0 and start id 1, with
        // no page open, and must refill the emptied store by itself.
        Robolectric.buildService(com.talvavan.elrevan.lib.system.service.ContactLoadService::class.java).create().startCommand(0, 1)
        waitFor { device.queryContacts().any { it.name == "Mei" } }
    }

    @Test
    fun aPersonAddedFromTheContactListIsListed() {
        val list = Robolectric.buildActivity(ElreVanContactActivity::class.java).setup().get()
        list.findViewById<View>(R.id.ContactList_cvAddPerson).performClick()
        // nextStartedActivityForResult takes the pending start off the shadow's queue; a second
        // call would return the next start, not this one.
        val started = shadowOf(list).nextStartedActivityForResult
        assertEquals(com.talvavan.elrevan.lib.system.ui.activity.ElrevanContactAddActivity::class.java.name, started.intent.component!!.className)

        // the older form, which the list opens
        val form = Robolectric.buildActivity(com.talvavan.elrevan.lib.system.ui.activity.ElrevanContactAddActivity::class.java, started.intent).setup().get()
        form.findViewById<android.widget.EditText>(R.id.add_person_name_edit).setText("Zhou")
        // In this older form the activity itself receives the date callback: 1985, month 11, day
        // 3, hour 14.
        form.onDateSet(null, 0, 1985, 11, 3, 14, "1985年11月03日14時", true)
        form.findViewById<View>(R.id.save_btn).performClick()
        waitFor { form.isFinishing }
        // Robolectric does not pass results between the two activities, so the form's result code
        // and intent are handed to the list by hand, as onActivityResult would receive them.
        shadowOf(list).receiveResult(started.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)

        waitFor { shown(list).contains("Zhou") }
        // The list writes the date without zero padding: day 3 shows as 1985年11月3日, not 03.
        assertTrue(shown(list).any { it.startsWith("1985年11月3日") })
    }

    @Test
    fun theSettingsNoticeRowOpensTheNoticeSettings() {
        val settings = Robolectric.buildActivity(com.talvavan.elrevan.lib.system.ui.activity.OtherSettingActivity::class.java).setup().get()
        // Here the started intent names NotificationSettingActivity directly, unlike the
        // SettingActivity rows below, which go through aliases.
        settings.findViewById<View>(R.id.vMineNotify).performClick()
        assertEquals(com.velviria.almanac.settings.activity.NotificationSettingActivity::class.java.name,
            shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun theSettingsClassroomAndNoticeRowsOpenTheirPages() {
        val settings = Robolectric.buildActivity(com.talvavan.elrevan.lib.system.ui.activity.SettingActivity::class.java).setup().get()
        // Each pair is a settings row and the activity class that the row's alias must resolve to.
        for ((row, page) in listOf(R.id.elrevan_plug_setting_xuetang to com.talvavan.elrevan.lib.system.ui.activity.ElreVanCourseActivity::class.java,
                R.id.elrevan_plug_setting_notify to com.velviria.almanac.settings.activity.NotificationSettingActivity::class.java)) {
            settings.findViewById<View>(row).performClick()
            val started = shadowOf(settings).nextStartedActivity
            // the row names an activity-alias: the system starts its target
            val info = context.packageManager.getActivityInfo(started.component!!, 0)
            // targetActivity is the class that an activity-alias points at; for a plain activity
            // entry it is null, so this check also fails if the row stops using an alias.
            assertEquals(page.name, info.targetActivity)
            // Building the target from the started intent checks that the page opens and does not
            // finish at once.
            assertTrue(!Robolectric.buildActivity(page, started).setup().get().isFinishing)
        }
    }

    @Test
    fun aChartPayOnThePayPageIsAnsweredUnpaid() {
        val asked = mutableListOf<String>()
        // Replaces the store connection with a lambda that records each requested product id and
        // answers BILLING_UNAVAILABLE at once, so no purchase flow can complete.
        playstore.PlayStore.install { _, productId, _, listener ->
            asked.add(productId)
            listener.onResult(com.android.billingclient.api.BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, "not available", null, null)
        }
        try {
            // The same person goes into the device store, into ContactManager as the current
            // contact, and into the intent extras, so the page sees the same person from each of
            // these.
            val person = oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact().apply { id = "24"; name = "Wu"; gender = 1; birthday = "199001020300" }
            ContactDbManager.getInstance().save(person)
            cache.ContactManager.getInstance()!!.setCurrentContact(person)
            val intent = android.content.Intent(context, com.talvavan.elrevan.lib.system.ui.activity.ElreVanMingPanPayActivity::class.java)
                .putExtra("id", "24").putExtra("name", "Wu").putExtra("gender", "male").putExtra("birthday", "199001020300")
            val page = Robolectric.buildActivity(com.talvavan.elrevan.lib.system.ui.activity.ElreVanMingPanPayActivity::class.java, intent).setup().get()
            // The header must show the name and the gender "male" as 男.
            assertTrue(shown(page).containsAll(listOf("Wu", "男")))

            page.findViewById<View>(R.id.vMingPanPayLayout).performClick()
            val started = shadowOf(page).nextStartedActivityForResult
            assertEquals(com.velviria.almanac.base.pay.GmPayActivity::class.java.name, started.intent.component!!.className)
            val checkout = Robolectric.buildActivity(com.velviria.almanac.base.pay.GmPayActivity::class.java, started.intent).setup().get()
            // Setting up the checkout asked the store exactly once, for the whole-chart product,
            // and the unavailable answer made the checkout finish immediately.
            assertEquals(listOf("elrevan_mingpan_all"), asked)
            assertTrue(checkout.isFinishing)
            // The checkout's result is handed back by hand, as in the contact test, so the page
            // reacts to it.
            shadowOf(page).receiveResult(started.intent, shadowOf(checkout).resultCode, shadowOf(checkout).resultIntent)

            // unpaid: the page stays open and answers nothing paid (101)
            org.junit.Assert.assertFalse(page.isFinishing)
            org.junit.Assert.assertNotEquals(101, shadowOf(page).resultCode)
        } finally {
            // Removing the lambda in finally keeps later tests from inheriting it, even when an
            // assertion above fails.
            playstore.PlayStore.install(null)
        }
    }
}

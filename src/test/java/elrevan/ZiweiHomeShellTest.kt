/*
 * Drives the standalone home activity under Robolectric, starting each test from a signed-out user
 * with an empty contact database and no current contact. Each test builds the home through an
 * ActivityController, then checks one of these: its pager and radio tabs, intents that reopen it
 * on a given tab, the sign-in prompt, service unbinding on close, or the reminder alarms it
 * schedules. The before method first points the app.server.url system property at the server
 * StandInServer starts, so network calls made while the home is built go there. Tests that keep
 * their controller in the shared field leave it to the after method to pause, stop and destroy the
 * activity.
 */
package elrevan

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import cache.ContactManager
import oms.mmc.fortunetelling.independent.ziwei.ZiWeiRemindReceiver
import com.velviria.talvavan.login.ui.LoginDisplayActivity
import com.talvavan.elrevan.lib.system.ui.activity.home.ElreVanHomeActivity
import com.talvavan.elrevan.lib.system.ui.dialog.FirstRegisterDialog
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanContactListFragment
import com.talvavan.elrevan.lib.system.ui.fragment.home.ElreVanMainNewFragment
import database.ContactDbManager
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact
import org.junit.After
import oms.mmc.fortunetelling.independent.ziwei.ui.activity.VipUseActivity
import x2.ElreVanVipRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import testsupport.signIn
import testsupport.waitFor
import user.UserManager
import java.util.Calendar

/** The standalone Ziwei app's home: its tabs over the module's pages. */
@RunWith(RobolectricTestRunner::class)
class ZiweiHomeShellTest {
    /**
     * The application context shared by setup and the tests; its Robolectric shadow records the
     * broadcasts, service bindings and started activities the tests check.
     */
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Set only by tests that keep the home open across several steps; it stays null when a test
     * builds and destroys its own activity.
     */
    private var controller: ActivityController<ElreVanHomeActivity>? = null

    @Before
    fun signedOutWithNoPeople() {
        // Set before any activity is built, so code that reads this property while the home sets
        // up gets the server's URL.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        UserManager.getInstance().clearUser(context)
        // Contacts are emptied by querying and deleting each row, so a contact saved in one test
        // cannot show up in another test's list.
        ContactDbManager.getInstance().run { queryContacts().forEach { deleteContact(it) } }
        ContactManager.getInstance()?.setCurrentContact(null)
    }

    @After
    fun closeHome() {
        // The safe calls make this a no-op when the field is null; pause, stop and destroy follow
        // the order Android uses to tear down a resumed activity.
        controller?.pause()?.stop()?.destroy()
    }

    /**
     * Walks depth first, parent before children, and keeps every TextView's text, including hidden
     * views; any other non-group view adds nothing.
     */
    private fun texts(root: View): List<String> =
        (if (root is TextView) listOf(root.text.toString()) else emptyList()) +
            ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    private fun shown(root: View): List<String> {
        // A forced 1080 by 1920 exact layout pass makes rows that lists bind during layout exist
        // before the tree is read.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        return texts(root)
    }

    @Test
    fun theHomeOpensOnItsFirstTabAndTheContactsTabListsThePeopleKept() {
        // Only the date, hour and minute are set; seconds and milliseconds keep the current time's
        // values because the calendar is not cleared.
        val birth = Calendar.getInstance().apply { set(1988, Calendar.MARCH, 14, 10, 0) }
        ContactDbManager.getInstance().save(ElrevanContact.newElrevanContact("Qin", 1, birth, false, 0, 8, mutableListOf(), "").apply { id = "9001" })

        // setup() runs create, start, post-create, resume and visible, so the pager and its tabs
        // exist on the next lines.
        controller = Robolectric.buildActivity(ElreVanHomeActivity::class.java).setup()
        val home = controller!!.get()
        val pager = home.findViewById<ViewPager2>(R.id.fast_pager_view_pager)
        // Pager positions count from zero, so the first tab is position 0 and the third tab is
        // position 2.
        assertEquals(5, pager.adapter!!.itemCount)
        // ViewPager2 adds its page fragments through the fragment manager, so the first page is
        // polled for until it is resumed before the position is read.
        waitFor { home.supportFragmentManager.fragments.any { it is ElreVanMainNewFragment && it.isResumed } }
        assertEquals(0, pager.currentItem)
        assertTrue(home.findViewById<RadioButton>(R.id.vBCNavigationTab1).isChecked)

        // The looper is idled after the click so that any posted page switch has run before the
        // position is checked.
        home.findViewById<RadioButton>(R.id.vBCNavigationTab3).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(2, pager.currentItem)
        // Polls the laid-out window until the saved contact's name appears, which needs the
        // contacts page to load from the database and bind its rows.
        waitFor { shown(home.window.decorView).contains("Qin") }
        assertTrue(home.supportFragmentManager.fragments.any { it is ElreVanContactListFragment && it.isResumed })

        // the online settings name no main year: the pages keep this year as the home's year
        waitFor { shadowOf(context).broadcastIntents.any { it.action == "OnlineDataUpdated" } }
        // The broadcast is awaited first and the looper idled after it, so main-thread handling of
        // that broadcast has run before the static year is read.
        ShadowLooper.idleMainLooper()
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), ElreVanHomeActivity.year)
    }

    /** The home closes cleanly: it binds no service, and Android refuses to unbind a connection never bound. */
    @Test
    fun theHomeClosesWithoutACrash() {
        // With this flag Robolectric throws IllegalArgumentException when a connection that was
        // never bound is unbound, so destroy fails the test if the home unbinds one.
        shadowOf(context).setUnbindServiceShouldThrowIllegalArgument(true)
        // The controller is not stored in the field, so the after method has nothing left to close
        // for this test.
        Robolectric.buildActivity(ElreVanHomeActivity::class.java).setup().pause().stop().destroy()
    }

    /** The VIP page's "my archives" button brings the running home back on its third tab and closes the page. */
    @Test
    fun theVipPagesArchivesButtonShowsTheHomeOnItsThirdTab() {
        controller = Robolectric.buildActivity(ElreVanHomeActivity::class.java).setup()
        val pager = controller!!.get().findViewById<ViewPager2>(R.id.fast_pager_view_pager)
        // The user is signed in before the VIP page is built, so the page sets up with a signed-in
        // user.
        signIn(context, "13924000037")
        val vip = Robolectric.buildActivity(VipUseActivity::class.java).setup().get()
        vip.findViewById<View>(R.id.vVipLookMyArchiveTv).performClick()
        // Pops the intent the click started; it is delivered to the existing home through
        // newIntent instead of building a second home.
        val back = shadowOf(vip).nextStartedActivity
        assertEquals(ElreVanHomeActivity::class.java.name, back.component!!.className)
        assertTrue(vip.isFinishing)
        controller!!.newIntent(back)
        ShadowLooper.idleMainLooper()
        assertEquals(2, pager.currentItem)
        assertTrue(controller!!.get().findViewById<RadioButton>(R.id.vBCNavigationTab3).isChecked)
    }

    /** A home the VIP router starts (none running) opens on the tab it asks for. */
    @Test
    fun aHomeTheVipRouterStartsOpensOnTheAskedTab() {
        ElreVanVipRouter.getInstance().dispatch(context, "tab_change", "2")
        // The home is built from the intent the router started, so that intent's extras pick the
        // opening page; the idle then runs any posted page change.
        controller = Robolectric.buildActivity(ElreVanHomeActivity::class.java, shadowOf(context).nextStartedActivity).setup()
        ShadowLooper.idleMainLooper()
        assertEquals(2, controller!!.get().findViewById<ViewPager2>(R.id.fast_pager_view_pager).currentItem)
    }

    @Test
    fun aSignedOutUserIsOfferedTheSignInOnceTheHomeShows() {
        controller = Robolectric.buildActivity(ElreVanHomeActivity::class.java).setup()
        // Window focus is reported explicitly and the looper idled, because the prompt is expected
        // once the window has focus.
        controller!!.windowFocusChanged(true)
        ShadowLooper.idleMainLooper()
        val home = controller!!.get()
        // The dialog is found by a tag equal to its class's simple name; the cast fails the test
        // if no such fragment was added.
        val prompt = home.supportFragmentManager.findFragmentByTag(FirstRegisterDialog::class.java.simpleName) as FirstRegisterDialog
        prompt.requireView().findViewById<View>(R.id.first_register_login).performClick()
        assertEquals(LoginDisplayActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun theHomeSetsTheDaysAndThePersonsMonthRemindersWhichOpenTheHome() {
        // The launch intent carries a person id; the month reminder's notification must later hand
        // back the same value.
        val open = android.content.Intent(context, ElreVanHomeActivity::class.java).putExtra("yuncheng_notify_person_id_new", "9002")
        controller = Robolectric.buildActivity(ElreVanHomeActivity::class.java, open).setup()
        // Robolectric's AlarmManager shadow lists the alarms scheduled during setup, and each
        // PendingIntent shadow gives back the intent it would fire.
        val alarms = shadowOf(context.getSystemService(android.app.AlarmManager::class.java)).scheduledAlarms
        // single() fails unless exactly one month alarm exists; at least one day alarm must also
        // exist, and any number of them passes.
        val month = alarms.map { shadowOf(it.operation).savedIntent }.single { it.action == ZiWeiRemindReceiver.ACTION_MONTH }
        assertTrue(alarms.any { shadowOf(it.operation).savedIntent.action == ZiWeiRemindReceiver.ACTION_DAY })
        val first = alarms.single { shadowOf(it.operation).savedIntent.action == ZiWeiRemindReceiver.ACTION_MONTH }.triggerAtMs
        // The month alarm's first trigger must fall on the first day of a month, read in the
        // default time zone the Calendar uses.
        assertEquals(1, Calendar.getInstance().apply { timeInMillis = first }.get(Calendar.DAY_OF_MONTH))

        // The month intent is handed straight to a new receiver instance instead of being fired by
        // the alarm, and exactly one notification must result.
        ZiWeiRemindReceiver().onReceive(context, month)
        val notice = shadowOf(context.getSystemService(android.app.NotificationManager::class.java)).allNotifications.single()
        // The notification's content PendingIntent is unwrapped to check that it opens the home
        // with the launch intent's person id.
        val tap = shadowOf(notice.contentIntent).savedIntent
        assertEquals(ElreVanHomeActivity::class.java.name, tap.component!!.className)
        assertEquals("9002", tap.getStringExtra("yuncheng_notify_person_id_new"))
    }
}

package elrevan

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Button
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.talvavan.elrevan.lib.system.custombehavior.AvatarBehavior
import com.talvavan.elrevan.lib.system.ui.activity.home.ElreVanContactActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanOrderActivity
import com.talvavan.elrevan.lib.system.ui.activity.OtherSettingActivity
import com.talvavan.elrevan.lib.system.ui.activity.SettingActivity
import oms.mmc.fortunetelling.independent.ziwei.util.RedDotRecorder
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanMineFragment
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.elrevan.fragment.GuideFragment
import oms.mmc.widget.viewflow.ViewFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import cache.ContactManager
import com.talvavan.elrevan.lib.system.ui.fragment.home.ElreVanMainNewFragment
import com.velviria.alg.lunar.LunarUtil
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact
import server.StandInServer
import testsupport.AdPages
import testsupport.waitFor
import java.util.Calendar

/** The standalone Ziwei app's mine tab and its chart guide. */
@RunWith(RobolectricTestRunner::class)
class ZiweiHomeAndMineTest {

    /**
     * JUnit rule that serves the content-block pages registered with put() during a test.
     */
    @get:Rule
    val adPages = AdPages()

    @Test
    fun theGuideShowsOncePerKeyAndItsLastPageButtonClosesIt() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // show() returns true when it shows the guide for a key not seen before.
        assertTrue(GuideFragment.show(host, host.supportFragmentManager, "zw_guide_test", GuideFragment.MINGPAN_POSITION, true))
        // Idling the looper commits the dialog's fragment transaction, so it can be found by tag.
        ShadowLooper.idleMainLooper()
        val guide = host.supportFragmentManager.findFragmentByTag("guide_dialog") as GuideFragment
        val flow = guide.requireView().findViewById<ViewFlow>(R.id.viewflow)
        assertEquals(2, flow.viewsCount)
        // the first page has no button; the last one has
        assertEquals(View.GONE, flow.selectedView.findViewById<Button>(R.id.guide_button).visibility)
        // Index 1 is the last of the two pages.
        flow.setSelection(1)
        val button = flow.selectedView.findViewById<Button>(R.id.guide_button)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        ShadowLooper.idleMainLooper()
        // Closing removes the fragment, so the tag lookup gives null.
        assertTrue(host.supportFragmentManager.findFragmentByTag("guide_dialog") == null)
        // the same key does not show it again
        assertFalse(GuideFragment.show(host, host.supportFragmentManager, "zw_guide_test", GuideFragment.MINGPAN_POSITION, true))
    }

    @Test
    fun theMineTabAsksASignedOutUserToSignInAndOpensTheSettingsAndOrders() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val mine = ElreVanMineFragment()
        // commitNow adds the fragment synchronously, so requireView() works on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
        val root = mine.requireView()
        // With no signed-in user, the nickname slot shows the sign-in prompt and the expiry line
        // is hidden.
        assertEquals(host.getString(R.string.elrevan_plug_setting_login_tips), root.findViewById<TextView>(R.id.vUserNickName).text.toString())
        assertEquals(View.GONE, root.findViewById<View>(R.id.vMineVipEndDataTv).visibility)

        root.findViewById<View>(R.id.vMineSetting).performClick()
        assertEquals(OtherSettingActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        Thread.sleep(400) // a quick second tap is ignored
        root.findViewById<View>(R.id.vMineOrder).performClick()
        assertEquals(ElreVanOrderActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
        Thread.sleep(400)
        // the online service row answers a VIP only (the application tells, as the VipChecker)
        root.findViewById<View>(R.id.vMineZhuanYeCs).performClick()
        // No activity starts for a user who is not a VIP.
        assertNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun theSettingsPageOpensAndItsOrderRowOpensTheOrdersAndMarksTheEntrySeen() {
        val controller = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val page = controller.get()
        assertEquals(page.getString(R.string.elrevan_plug_setting_login_tips), page.findViewById<TextView>(R.id.tv_nickname).text.toString())
        // The record must be absent first, so the later check proves that the click wrote it.
        assertFalse(RedDotRecorder.hasRecord(page, "setting_order_time", "setting_order_click"))
        page.findViewById<View>(R.id.elrevan_plug_setting_order).performClick()
        assertEquals(ElreVanOrderActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertTrue(RedDotRecorder.hasRecord(page, "setting_order_time", "setting_order_click"))
        // Drives the page through its teardown callbacks so nothing is left running.
        controller.pause().stop().destroy()
    }

    @Test
    fun theHeadsBehaviorPutsAHiddenSmallAvatarInTheCollapsingToolbarThatOpensTheContacts() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val coordinator = CoordinatorLayout(host)
        val collapsing = CollapsingToolbarLayout(host)
        // AppBarLayout 300 px high and CollapsingToolbarLayout 200 px; only the image carries
        // AvatarBehavior.
        coordinator.addView(AppBarLayout(host), CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300))
        coordinator.addView(collapsing, CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200))
        coordinator.addView(ImageView(host), CoordinatorLayout.LayoutParams(100, 100).apply { behavior = AvatarBehavior(host) })
        host.setContentView(coordinator)
        ShadowLooper.idleMainLooper()
        // Tells the coordinator the collapsing layout changed, so the behavior runs its
        // dependent-view callback.
        coordinator.dispatchDependentViewsChanged(collapsing)
        // The small avatar is the parent of the iv_head view found inside the collapsing layout.
        val small = collapsing.findViewById<View>(R.id.iv_head).parent as View
        assertEquals(View.GONE, small.visibility)
        // performClick runs the click listener even when the view is GONE, so the hidden avatar
        // can be tested.
        small.performClick()
        assertEquals(ElreVanContactActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    /**
     * Same depth-first text walk as in the flow-chart tests, but with no measure or layout; the
     * caller lays the tree out first.
     */
    private fun texts(root: View): List<String> =
        (if (root is TextView) listOf(root.text.toString()) else emptyList()) +
            ((root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theHomeTabShowsTheCurrentPersonsDayFromTheDoushuServerAndThisLunarMonthsSpan() {
        val base = StandInServer.start().baseUrl()
        System.setProperty("app.server.url", base)
        // the home's page (117) at the content-block service: the person's card and the flowing-month banner
        adPages.put("117", """[{"title":"me","flag":"home_user_message","layoutType":6},{"title":"month","flag":"home_banner_liuyue","layoutType":6}]""")
        ContactManager.getInstance()!!.setCurrentContact(ElrevanContact().apply { name = "Wen"; gender = 1; birthday = "199003150800" })
        // the page is kept two hours: a home opened by an earlier test (its answer may land after that test) kept another
        com.lzy.okgo.cache.CacheEntity.remove(app.ad.AdRepository.getAdUrl(false) + "?page_id=117,access-token=" + user.UserManager.getInstance().userId)
        try {
            // Built after the cache entry is removed and the contact set, so the home's first load
            // uses this person and a fresh page.
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val home = ElreVanMainNewFragment()
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
            val root = home.requireView()
            // A first layout so the fragment's lists create their rows before the first poll.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 2400)
            // Each poll idles the looper and lays out again, until both the person's name and a
            // date span have been bound.
            waitFor {
                ShadowLooper.idleMainLooper()
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
                root.layout(0, 0, 1080, 2400)
                texts(root).any { it.startsWith("Wen") } && texts(root).any { it.matches(Regex("\\d{4}\\.\\d{2}\\.\\d{2}-.*")) }
            }
            val shown = texts(root)
            // The list of texts is the failure message, showing what was on screen.
            assertTrue(shown.toString(), shown.any { it.matches(Regex("今日运势 \\d+%")) })
            // the span runs from this lunar month's first day to its last
            val span = shown.single { it.matches(Regex("\\d{4}\\.\\d{2}\\.\\d{2}-.*")) }
            // Splits on the dash into two yyyy.MM.dd parts; clear() zeroes the time, and the month
            // is reduced by one for Calendar, so 03 becomes index 2.
            val (from, to) = span.split("-").map { t -> Calendar.getInstance().apply { clear(); val p = t.split(".").map(String::toInt); set(p[0], p[1] - 1, p[2]) } }
            assertEquals(1, LunarUtil.solarToLunar(from).lunarDay)
            // The day after the span's end is lunar day 1, so the end is the last day of that
            // lunar month.
            assertEquals(1, LunarUtil.solarToLunar((to.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }).lunarDay)
            // Today must lie between from and the day after to. The end is exclusive at the next
            // midnight, so any hour on the last day passes.
            assertTrue(!Calendar.getInstance().before(from) && !Calendar.getInstance().after((to.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }))
        } finally {
            // Always clears the contact, even when an assertion fails.
            ContactManager.getInstance()!!.setCurrentContact(null)
        }
    }
}

/*
 * Checks that AdClickHandler.handle, given the "model" kind and a JSON body naming a module,
 * starts that module's activity, read from the Robolectric shadow of a bare host activity. Two
 * tests then build the started activity and drive it: one lays out the palace-reading screen again
 * and again until four MingPanView charts show, the other edits and saves a signed-in user's
 * profile. The tests that reach the network first point app.server.url at the server StandInServer
 * starts.
 */
package app.nav

import account.RecordModelCache
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanMingYunActivity
import com.velviria.almanac.feature.vip.activity.VipIntroActivity
import com.velviria.talvavan.login.R
import com.velviria.talvavan.login.ui.LoginDisplayActivity
import oms.mmc.fortunetelling.independent.ziwei.view.MingPanView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import testsupport.signIn
import testsupport.waitFor

/** A content block's module target opens its module's screen through ModuleRouter. */
@RunWith(RobolectricTestRunner::class)
class ModuleTargetTest {

    @Test
    fun aModuleTargetOpensItsScreen() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The module name vip_pay must start VipIntroActivity.
        AdClickHandler().handle(from, "model", """{"modulename":"vip_pay"}""")
        assertEquals(VipIntroActivity::class.java.name, shadowOf(from).nextStartedActivity.component?.className)

        // a module that the app does not know opens nothing
        AdClickHandler().handle(from, "model", """{"modulename":"no_such_module"}""")
        // nextStartedActivity takes each started intent off the queue, so null here means the
        // unknown module started nothing, and the first call's intent is not read again.
        assertNull(shadowOf(from).nextStartedActivity)
    }

    /* Targets whose page failed to come up. */

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The Ziwei rights target opens the palace readings, each reading over its four palace charts in a row. */
    @Test
    fun theZiweiRightsTargetOpensThePalaceReadings() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // Puts a record into RecordModelCache before the target opens, so the reading screen has a
        // record to read.
        RecordModelCache.saveRecord(RecordModelCache.createSampleRecord().apply { id = "7"; name = "Lin"; birthday = "19840202003000" })
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdClickHandler().handle(from, "model", """{"modulename":"elrevan_vip"}""")
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(ElreVanMingYunActivity::class.java.name, intent.component?.className)

        val root = Robolectric.buildActivity(ElreVanMingYunActivity::class.java, intent).setup().get().window.decorView
        var charts = emptyList<MingPanView>()
        // The charts may come up after setup, so each pass sleeps 20 ms, runs queued main-looper
        // work and measures 1080 px wide with up to 20000 px of height, so rows far down also get
        // a size; after 10 s the loop stops and the assert below fails.
        val deadline = System.currentTimeMillis() + 10_000
        while (charts.size < 4 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
            root.layout(0, 0, 1080, root.measuredHeight)
            // Only charts that are shown and have a width count, so charts that are hidden or not
            // yet laid out are skipped.
            charts = views(root).filterIsInstance<MingPanView>().filter { it.isShown && it.width > 0 }
        }
        assertTrue(charts.size >= 4)
        // the four charts of a reading stand side by side
        assertEquals(1, charts.take(4).map { it.height }.distinct().size)
        // The second chart has a different parent, placed to the right of the first chart's
        // parent; that is how side by side is checked.
        assertTrue(charts[1].parent !== charts[0].parent && (charts[1].parent as View).left > (charts[0].parent as View).left)
    }

    /** The user-info target opens a signed-in user's profile, whose changes the account server keeps. */
    @Test
    fun theUserInfoTargetOpensTheProfile() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val context = RuntimeEnvironment.getApplication()
        // signIn returns the manager whose user info is read at the end.
        val manager = signIn(context, "13800000733")

        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdClickHandler().handle(from, "model", """{"modulename":"user_info"}""")
        // The user_info target opens LoginDisplayActivity as the profile screen.
        val profile = Robolectric.buildActivity(LoginDisplayActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        profile.findViewById<EditText>(R.id.talvavan_user_nick).setText("Lin")
        profile.findViewById<RadioButton>(R.id.talvavan_user_female).isChecked = true
        profile.findViewById<View>(R.id.talvavan_user_save).performClick()
        // The profile finishing marks the saved answer; the nick name and gender are then read
        // back from the manager, with gender 0 after choosing the female button.
        waitFor { profile.isFinishing }
        assertEquals("Lin", manager.getUserInfo().nickName)
        assertEquals(0, manager.getUserInfo().gender)
        // Logs out so the signed-in user does not carry over into later tests.
        manager.logout(context)
    }
}

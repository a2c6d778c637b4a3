/*
 * Hosts PrayWishFragment in a bare FragmentActivity and keeps the controller so that close() can
 * take it down after each test. The first test writes a wish and its fulfilment to the server
 * through ask, then expects the tab's count line and marquee to show them. The other tests check
 * the signed-out merit area and the button that opens the prayer progress page.
 */
package mmc.qifumainview

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import almanac.api.WishApiClient
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dialog.LoginScoreDialog
import com.velviria.talvavan.login.ui.LoginDisplayActivity
import converter.StringConverter
import http.HttpClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import testsupport.waitFor
import user.UserManager

/** The old prayer tab (nothing hosts it): the prayer server's counts and fulfilled wishes, and the login prompt. */
@RunWith(RobolectricTestRunner::class)
class PrayWishFragmentTest {
    /**
     * Set by open(); it stays null if a test never opens the page, and close() then skips it.
     */
    private var controller: ActivityController<FragmentActivity>? = null

    @After
    fun close() {
        // Pauses, stops and destroys the host in that order, ending its lifecycle before the next
        // test.
        controller?.pause()?.stop()?.destroy()
    }

    private fun open(): PrayWishFragment {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val page = PrayWishFragment()
        controller!!.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // the header stands in the list: lay the list out so that it is attached
        val list = page.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.qifuRv)
        // The list gets an exact 1080 by 1920 size and is laid out, which binds its header views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return page
    }

    /**
     * Sends a synchronous GET to WishApiClient.url(path) with the given parameters and parses the
     * body as JSON; a null body makes !! throw.
     */
    private fun ask(path: String, vararg params: Pair<String, String>): JSONObject {
        val request = HttpClient.get<String>(WishApiClient.url(path))
        params.forEach { request.params(it.first, it.second) }
        return JSONObject(request.converter(StringConverter()).adapt().execute().body()!!)
    }

    @Test
    fun theTabCountsThoseWhoPrayAndShowsTheWishesFulfilled() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // Takes the counts before this test's wish, since earlier calls in the run may have added
        // to them.
        val before = ask("/almanac/pray_total.api", "type" to "pray").getJSONObject("content").getJSONObject("total")
        val wishId = ask("/almanac/make_wish.api", "userid" to "praytab-1", "usergodid" to "1", "godid" to "3",
            "username" to "信女", "content" to "家人安康").getJSONObject("content").getLong("wishid")
        // Fulfilling the wish adds one to the votive count.
        ask("/almanac/return_wish.api", "userid" to "praytab-1", "wishid" to wishId.toString(), "fude" to "10")
        // the marquee asks at most twice an hour in one process: other tests of the tab may have asked already
        MarQueeView.recentRequestTimes.clear()

        val view = open().requireView()
        val counts = view.findViewById<TextView>(R.id.qifu_tv)
        // For example, praying 3 and votive 7 before the wish give "3人正在祈福，8个心愿已还愿".
        val expected = "${before.getInt("praying")}人正在祈福，${before.getInt("votive") + 1}个心愿已还愿"
        waitFor { counts.visibility == View.VISIBLE && counts.text.toString() == expected }
        val marquee = view.findViewById<MarQueeView>(R.id.qifu_headnoti_mqv)
        // The marquee joins the wish's username and content.
        waitFor { marquee.text.toString() == "信女还愿：家人安康" }
    }

    @Test
    fun signedOutTheMeritAreaAsksToSignIn() {
        // The user is signed out first, so the merit area shows the sign-in tip instead of the
        // merit background.
        UserManager.getInstance().logout(androidx.test.core.app.ApplicationProvider.getApplicationContext())
        val view = open().requireView()
        val tip = view.findViewById<View>(R.id.login_layout_tips)
        assertEquals(View.VISIBLE, tip.visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.gongdezhi_bg).visibility)

        tip.performClick()
        // The tip opens a dialog, and the latest one must be a LoginScoreDialog that is showing.
        val prompt: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(prompt is LoginScoreDialog && prompt.isShowing)
        // The dialog's login button closes it and starts LoginDisplayActivity from the host.
        prompt.findViewById<View>(R.id.lingji_dialog_login).performClick()
        assertFalse(prompt.isShowing)
        assertEquals(LoginDisplayActivity::class.java.name, shadowOf(controller!!.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun myPrayersOpensThePrayerProgressPage() {
        val view = open().requireView()
        // The button starts QifuProgressActivity from the host.
        view.findViewById<View>(R.id.qifu_pray_yuanhome_btn).performClick()
        assertEquals(com.velviria.almanac.qifu.activity.QifuProgressActivity::class.java.name,
            shadowOf(controller!!.get()).nextStartedActivity.component!!.className)
    }
}

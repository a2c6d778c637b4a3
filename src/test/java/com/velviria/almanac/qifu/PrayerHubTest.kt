/*
 * Drives the prayer hub against a freshly started test server in three tests. The first buys a
 * charm and sets it on the altar, the second lists the user's charms with their time left, and the
 * third reaches the charms pavilion from the blessing hub. Screens are chained by reading the
 * intent each one started through next() and building the following activity from that intent.
 * Results travel back with receiveResult. Every tap goes through click(), which pauses before
 * tapping and idles the main looper after.
 */
package com.velviria.almanac.qifu

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.nav.ModuleRouter
import com.velviria.almanac.qifu.activity.QiFuLingFuActivity
import com.velviria.almanac.qifu.activity.QiFuMainActivity
import com.velviria.almanac.qifu.fragment.QifuMainFragment
import com.velviria.almanac.torranix.activity.TorraNixActivity
import oms.mmc.fu.FyLingFuActivity
import oms.mmc.fu.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import testsupport.waitFor

/**
 * The prayer hub, opened as the app's prayer target opens it: a charm bought on the charms' page (the store answering
 * paid, as only a test may make it) is set on the altar from the user's charms, and the hub then shows it.
 */
@RunWith(RobolectricTestRunner::class)
class PrayerHubTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs before each test. It points the app at a new server and gives the active network the
     * internet capability, so screens that check connectivity go on to load.
     */
    @Before
    fun online() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
    }

    private fun click(view: View) {
        // The pause comes before each tap, so any two clicks in a row are at least 310 ms apart.
        Thread.sleep(310)
        view.performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): Pair<Intent, T> {
        // Prefers an activity started for result and falls back to a plain start. The class-name
        // assertion fails the test if the screen opened is not of the expected type.
        val intent = shadowOf(from).nextStartedActivityForResult?.intent ?: shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return intent to Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun aBoughtCharmIsSetOnTheAltar() {
        ModuleRouter.openQifu(app)
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(QiFuMainActivity::class.java.name, opened.component?.className)
        // The controller is kept so that the hub can be paused, stopped and destroyed at the end
        // of the test.
        val hubController = Robolectric.buildActivity(QiFuMainActivity::class.java, opened).setup()
        val hub = hubController.get()
        ShadowLooper.idleMainLooper()
        val main = hub.supportFragmentManager.fragments.filterIsInstance<QifuMainFragment>().single()

        // 领符: the charms' catalogue, then one charm's page, bought through the store
        click(main.viewBinding.qifuButton03)
        val catalogue = next(hub, FyLingFuActivity::class.java).second
        val list = catalogue.findViewById<ListView>(R.id.fy_lingfu_list)
        // Picks row 3 of the catalogue. The screen it opens is the same activity class, now
        // showing that one charm's page.
        list.performItemClick(null, 3, 3)
        val page = next(catalogue, FyLingFuActivity::class.java).second
        assertEquals("個人平安符", page.findViewById<TextView>(R.id.fy_lingfu_name).text.toString())
        click(page.findViewById<Button>(R.id.fy_lingfu_buy))
        val pay = shadowOf(page).nextStartedActivityForResult
        // Answers the page's pay request with pay status 2 and an order id, a result the page
        // takes as paid. After that the page shows the charm's remaining days.
        shadowOf(page).receiveResult(pay.intent, Activity.RESULT_OK,
            Intent().putExtra("pay_status", 2).putExtra("pay_order_data", "{\"id\":\"order-1\"}"))
        assertEquals("符力尚餘15天", page.findViewById<TextView>(R.id.fy_lingfu_state).text.toString())

        // the charm slot: the user's charms; the one set on the altar comes back to the hub as result 100
        click(main.viewBinding.qifuGuangquan02)
        val (mine, charms) = next(hub, QiFuLingFuActivity::class.java)
        val rows = charms.findViewById<RecyclerView>(R.id.fyMyLingFuRecyclerView)
        // Measuring and laying out the list is what creates the view holders, so the first row can
        // be found.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        click(rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.fy_my_lingfu_huafu))
        // Setting the charm on the altar finishes the charms screen. The code it finishes with is
        // handed back to the hub below.
        waitFor { charms.isFinishing }
        assertEquals(100, shadowOf(charms).resultCode)

        shadowOf(hub).receiveResult(mine, 100, null)
        assertEquals("貢品已更新", ShadowToast.getTextOfLatestToast())
        // Once the result is taken, the first offering view shows and its gongfeng view is hidden,
        // while the second offering view stays hidden.
        waitFor { main.viewBinding.qifuGongpin01.visibility == View.VISIBLE }
        assertEquals(View.GONE, main.viewBinding.qifuGongfeng01.visibility)
        assertEquals(View.GONE, main.viewBinding.qifuGongpin02.visibility)
        hubController.pause().stop().destroy()
    }

    @Test
    fun theUsersCharmsShowTheirTimeLeft() {
        // One day in milliseconds; each charm's purchase time is set this many days back from now.
        val day = 24L * 60 * 60 * 1000
        val now = System.currentTimeMillis()
        val charms = provider.LingFuProvider.from(app)
        // Charm 3 is 15 days and a minute old, charm 4 is fourteen and a half days old and charm 6
        // is five days old. The expected texts fit a fifteen-day life: 15 − 5 gives 10 days, 15 −
        // 14.5 gives 12 hours, and anything past 15 days is expired.
        for ((id, boughtAgo) in listOf(3 to 15 * day + 60_000, 4 to 14 * day + 12 * day / 24, 6 to 5 * day)) {
            charms.add(oms.mmc.fu.module.bean.LingFu(7, id, "copy-$id", "charm $id").apply { setQingfu(now - boughtAgo) })
        }
        // a second record of a copy already listed is shown once
        charms.add(oms.mmc.fu.module.bean.LingFu(7, 6, "copy-6", "charm 6").apply { setQingfu(now - 6 * day) })

        // The charms screen is built without an intent and reads the charms saved through
        // LingFuProvider above.
        val screen = Robolectric.buildActivity(QiFuLingFuActivity::class.java).setup().get()
        val rows = screen.findViewById<RecyclerView>(R.id.fyMyLingFuRecyclerView)
        // A 4000-pixel height lays out every row, so each adapter position has a holder to read.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 4000)
        val shown = (0 until rows.adapter!!.itemCount).map { rows.findViewHolderForAdapterPosition(it)!!.itemView }
        fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()
        // The rows come out as charm 6, 4, 3, most time left first. There is only one charm 6 row,
        // and its ten days match the record from five days ago, not the duplicate from six days
        // ago.
        assertEquals(listOf("charm 6", "charm 4", "charm 3"), shown.map { text(it, R.id.fy_my_lingfu_name) })
        assertEquals("10天後過期", text(shown[0], R.id.fy_my_lingfu_guoqi))
        assertEquals("12小時後過期", text(shown[1], R.id.fy_my_lingfu_guoqi))
        assertEquals("已過期", text(shown[2], R.id.fy_my_lingfu_guoqi))
        // The expired charm's set-on-altar button is invisible, so it still keeps its space in the
        // row.
        assertEquals(View.INVISIBLE, shown[2].findViewById<View>(R.id.fy_my_lingfu_huafu).visibility)
    }

    @Test
    fun theBlessingHubOpensTheCharmsPavilion() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Opens the blessing hub by module name; the hub is then built from the intent that call
        // started.
        ModuleRouter.openModuleByName(from, "torranix", null, false) {}
        val hub = Robolectric.buildActivity(TorraNixActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // The merit label starting with its prefix shows that the hub has loaded, and only then is
        // the pavilion icon tapped.
        waitFor { hub.findViewById<TextView>(com.velviria.almanac.torranix.R.id.tvFuDe).text.startsWith("福德值") }
        click(hub.findViewById(com.velviria.almanac.torranix.R.id.ivQingFuGe))
        val pavilion = next(hub, FyLingFuActivity::class.java).second
        // The pavilion opens the same charm catalogue activity, which lists 14 entries.
        assertEquals(14, pavilion.findViewById<ListView>(R.id.fy_lingfu_list).adapter.count)
    }
}

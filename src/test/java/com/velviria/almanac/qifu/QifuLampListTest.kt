/*
 * Tests the prayer hub's lamp slot against a freshly started test server. A lamp submitted through
 * LampApi is listed with its days left and set on the altar. An empty list closes itself, a lamp
 * lit for no days is refused, and the lamp adapter swaps in a new list. openLampSlot taps the slot
 * and builds the lamp screen from the intent it started. rowsOf lays out the list and returns its
 * children, and click pauses before each tap and idles after it.
 */
package com.velviria.almanac.qifu

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.lamp.LampApi
import app.nav.ModuleRouter
import com.velviria.almanac.qifu.activity.QiFuDengActivity
import com.velviria.almanac.qifu.activity.QiFuMainActivity
import com.velviria.almanac.qifu.adapter.QifuMyLampAdapter
import com.velviria.almanac.qifu.fragment.QifuMainFragment
import galmerio.model.MyLampModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import testsupport.await
import testsupport.signIn
import testsupport.waitFor

/** The prayer hub's lamp slot: the user's lamps from the lamp server, one of them set on the altar. */
@RunWith(RobolectricTestRunner::class)
class QifuLampListTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Runs before each test. The app's server url points at a new server and the active network
     * gains the internet capability, so the lamp list is fetched.
     */
    @Before
    fun online() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
    }

    @Test
    fun aLampOfTheUsersIsSetOnTheAltar() {
        signIn(app, "13900000811", "secret811")
        // the lamp server's copy of lamp 2 (財運燈), lit for 30 days after its order
        await { LampApi.submitLamp("order-lamp-811", "2", "list-811", "30", true, it) }

        ModuleRouter.openQifu(app)
        // The hub is built from the intent that ModuleRouter started on the application.
        val hubController = Robolectric.buildActivity(QiFuMainActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val hub = hubController.get()
        ShadowLooper.idleMainLooper()
        val main = hub.supportFragmentManager.fragments.filterIsInstance<QifuMainFragment>().single()

        val (opened, lamps) = openLampSlot(hub, main)
        val rows = rowsOf(lamps)
        assertEquals(1, rows.size)
        assertEquals("財運燈", text(rows[0], R.id.qfmdMyLampItemLampName))
        // A lamp lit for 30 days just now reads as 29 days left.
        assertEquals("還剩29天", text(rows[0], R.id.qfmdMyLampItemLampStatus))
        click(rows[0].findViewById(R.id.qfmdMyLampItemGongfeng))
        waitFor { lamps.isFinishing }
        // Setting the lamp on the altar finishes the list with code 100, and the same code is fed
        // back to the hub next.
        assertEquals(100, shadowOf(lamps).resultCode)

        shadowOf(hub).receiveResult(opened, 100, null)
        assertEquals("貢品已更新", ShadowToast.getTextOfLatestToast())
        // Once the hub takes the result, the second offering view shows and the second gongfeng
        // view is hidden.
        waitFor { main.viewBinding.qifuGongpin02.visibility == View.VISIBLE }
        assertEquals(View.GONE, main.viewBinding.qifuGongfeng02.visibility)
        hubController.pause().stop().destroy()
    }

    @Test
    fun withoutLampsTheListClosesAndALampBurntOutIsRefused() {
        signIn(app, "13900000812", "secret812")
        val hub = Robolectric.buildActivity(QiFuMainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val main = hub.supportFragmentManager.fragments.filterIsInstance<QifuMainFragment>().single()

        // No rows ever appear for a user with no lamps, so the helper must not wait for them.
        val empty = openLampSlot(hub, main, waitForRows = false).second
        waitFor { empty.isFinishing }
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.tv_empty).visibility)
        // Closing with no lamps sets no result, so the code seen is RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).resultCode)

        // lit for no days: its oil ends now, so the altar refuses it
        await { LampApi.submitLamp("order-lamp-812", "1", "list-812", "0", true, it) }
        // The slot is opened again after the lamp is submitted, so this list has the lamp's single
        // row.
        val lamps = openLampSlot(hub, main).second
        click(rowsOf(lamps)[0].findViewById(R.id.qfmdMyLampItemGongfeng))
        waitFor { ShadowToast.getTextOfLatestToast() == "供奉失敗，請更換貢品重新嘗試" }
        // The refused lamp leaves the list open rather than finishing it.
        assertFalse(lamps.isFinishing)
    }

    @Test
    fun aNewLampListReplacesTheRows() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The adapter starts empty. setMyLampModels must replace the rows, leaving its data equal
        // to the list given.
        val adapter = QifuMyLampAdapter(host, mutableListOf(), emptyList())
        val lamps = mutableListOf(MyLampModel(), MyLampModel())
        adapter.setMyLampModels(lamps, emptyList())
        assertEquals(2, adapter.itemCount)
        assertEquals(lamps, adapter.data)
    }

    /**
     * Expects the slot to start the lamp screen for result; the assertion fails the test if
     * another screen opens.
     */
    private fun openLampSlot(hub: Activity, main: QifuMainFragment, waitForRows: Boolean = true): Pair<Intent, QiFuDengActivity> {
        click(main.viewBinding.qifuGuangquan03)
        val intent = shadowOf(hub).nextStartedActivityForResult.intent
        assertEquals(QiFuDengActivity::class.java.name, intent.component?.className)
        val lamps = Robolectric.buildActivity(QiFuDengActivity::class.java, intent).setup().get()
        if (waitForRows) waitFor { rowsOf(lamps).isNotEmpty() }
        return intent to lamps
    }

    private fun rowsOf(lamps: Activity): List<View> {
        val list = lamps.findViewById<RecyclerView>(R.id.recycleView)
        // Each call measures and lays out the list, which binds any newly loaded items. Only
        // children laid out inside the 1920-pixel height are returned.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    private fun click(view: View) {
        // Pauses 310 ms before each tap, then idles the main looper so the work the click posts
        // has run before the test goes on.
        Thread.sleep(310)
        view.performClick()
        ShadowLooper.idleMainLooper()
    }
}

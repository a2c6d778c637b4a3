package service

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.nav.AdClickHandler
import app.util3.KvStore
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.Response
import com.velviria.almanac.almanac.NewHuangLiFragment
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.card.holder.OmenCardHolder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.bean.folklore.OmenData
import com.velviria.almanac.fate.fragment.BaziYunShiFragment
import com.velviria.almanac.feature.folklore.dialog.FolkloreSolveDialog
import com.velviria.almanac.feature.folklore.ui.FolkloreMainActivity
import com.velviria.almanac.feature.vip.activity.VipIntroActivity
import com.velviria.almanac.main.HomeActivity
import com.velviria.almanac.user.activity.OrderListActivity
import galmerio.MDMainActivity
import oms.mmc.almanac.gm.lingqian.ui.GarraTixActivity
import oms.mmc.almanac.gm.lingqian.ui.JieQianActivity
import oms.mmc.util.DeviceUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testsupport.laidOut
import testsupport.tap
import testsupport.waitFor
import user.UserManager

/** Buttons and cards that open another module's page through the module services that ServiceLocator finds in the route tables. */
@RunWith(RobolectricTestRunner::class)
class ModulePagesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Holds each HomeActivity controller a test builds; only the almanac tab test adds to it, and
     * closeTheHomes tears every entry down.
     */
    private val homes = mutableListOf<org.robolectric.android.controller.ActivityController<HomeActivity>>()
    /**
     * Set in server before each test; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var host: String

    @Before
    fun server() {
        // The server's URL is kept for building the order posts and is also published as the
        // property that the app's requests read.
        host = StandInServer.start().baseUrl()
        System.setProperty("app.server.url", host)
    }

    /**
     * Runs after each test, failed ones included, so a HomeActivity left open by one test does not
     * carry into the next.
     */
    @After
    fun closeTheHomes() = homes.forEach { it.pause().stop().destroy() }

    /**
     * Collects the text of every TextView in this view's subtree, depth first in child order; a
     * view that is neither a TextView nor a ViewGroup adds nothing.
     */
    private fun View.texts(): List<String> = if (this is TextView) listOf(text.toString())
        else (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).texts() } } ?: emptyList()

    @Test
    fun anOrderOpensThePageOfItsModule() {
        // Starts with no signed-in user; the orders below are saved with only the device id to
        // identify the device.
        UserManager.getInstance().logout(context)
        val device = DeviceUtils.getDeviceId(context)
        // Two orders, one per module: V1 for vip with service vip_month and L1 for galmerio with
        // lamp_30; each post is waited for before the next is sent, so both exist before the list
        // loads.
        for ((order, module, services) in listOf(Triple("V1", "vip", "vip_month"), Triple("L1", "galmerio", "lamp_30"))) {
            var done = false
            OkGo.post<String>("$host/pay/order/save?device_id=$device&order_id=$order&module=$module&services=$services")
                .execute(object : StringCallback() { override fun onSuccess(response: Response<String>) { done = true } })
            // Only onSuccess sets done, so a failed post is never marked finished here.
            waitFor { done }
        }
        // Built only after both saves, so its first load can include them.
        val orders = Robolectric.buildActivity(OrderListActivity::class.java).setup().get()
        val list = orders.getViewBinding().rvOrders
        // At least two rows are needed; extra orders from the server are tolerated.
        waitFor { list.adapter!!.itemCount >= 2 }
        // Finds the laid-out row whose texts include the given service name; first throws
        // NoSuchElementException when no row shows it.
        fun row(text: String) = list.laidOut().let { l -> (0 until l.childCount).map { l.getChildAt(it) }.first { text in it.texts() } }

        row("vip_month").tap()
        assertEquals(VipIntroActivity::class.java.name, shadowOf(orders).nextStartedActivity.component!!.className)
        // a lamp order opens the lamp screen at its first tab, the catalogue
        row("lamp_30").tap()
        val lamps = shadowOf(orders).nextStartedActivity
        assertEquals(MDMainActivity::class.java.name, lamps.component!!.className)
        // The fallback is -1, so this fails both when the extra is missing and when another tab is
        // asked for.
        assertEquals(0, lamps.getIntExtra("tabPosition", -1))
    }

    @Test
    fun theAiLotsTargetOpensTheDaysDrawThenItsReading() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // With no stored ask time, the handler treats no lot as read today.
        KvStore.remove("garratix_ask_time")
        AdClickHandler().handle(from, "model", """{"modulename":"garratix_ai"}""")
        assertEquals(GarraTixActivity::class.java.name, shadowOf(from).nextStartedActivity.component!!.className)

        // once a lot was read today, the reading chat opens instead
        KvStore.putValue("garratix_ask_time", System.currentTimeMillis())
        AdClickHandler().handle(from, "model", """{"modulename":"garratix_ai"}""")
        assertEquals(JieQianActivity::class.java.name, shadowOf(from).nextStartedActivity.component!!.className)
    }

    @Test
    fun theAlmanacTabsSecondTabIsTheBaziFortune() {
        // The controller is kept in homes so the after-hook tears it down.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().also { homes += it }.get()
        // Drains the main looper so the fragment transactions posted during setup commit before
        // the tag lookup.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails the test if no fragment carries this tag or another type does.
        val almanac = home.supportFragmentManager.findFragmentByTag("key_almanac_fragment") as NewHuangLiFragment
        // Moves the pager to index 1; idling again lets it create that page's fragment.
        almanac.viewBinding.viewPager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment list is the failure message, so a failure shows which fragments the pager
        // did create.
        assertTrue(almanac.childFragmentManager.fragments.toString(), almanac.childFragmentManager.fragments.any { it is BaziYunShiFragment })
    }

    @Test
    fun theOmenCardOpensTheOmenListAndAnOmensReading() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val feed = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        // The card goes through the multi-type adapter: the holder is registered for the item
        // class first, then one card holding a single omen is submitted.
        feed.adapter = BaseMultiTypeAdapter().apply {
            register(OmenCardHolder.OmenCardItem::class.java, OmenCardHolder())
            resetNotify(listOf(OmenCardHolder.OmenCardItem(listOf(OmenData("1", "右眼跳")))))
        }
        activity.setContentView(feed)
        // The only item, so the first laid-out child is the card.
        val card = feed.laidOut().getChildAt(0)

        card.findViewById<View>(R.id.tvMore).tap()
        assertEquals(FolkloreMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val omens = card.findViewById<RecyclerView>(R.id.rvList).laidOut()
        // the cell after the omens is the list's "more" cell
        omens.getChildAt(1).tap()
        assertEquals(FolkloreMainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The omen itself shows a reading dialog rather than starting an activity; idling lets the
        // dialog's fragment transaction commit.
        omens.getChildAt(0).tap()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is FolkloreSolveDialog })
    }
}

package mmc.fortunetelling.pray.qifutai.fragment

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.dao.GongPing
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.util.QifuHelper
import com.velviria.almanac.qifu.viewmodel.GodIntroViewModel
import mmc.fortunetelling.pray.qifutai.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StandInServer
import testsupport.claimWelfareCoins
import testsupport.signIn
import testsupport.waitFor

/** The old prayer table's god page: the user's god from the prayer server stands on it, and flowers are offered to it. */
@RunWith(RobolectricTestRunner::class)
class MainQifuFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** Signs a user in with god 31 on the altar and the offering table loaded, and opens the table on that god's page. */
    private fun openGodPage(phone: String): Pair<MainActivity, MainQifuFragment> {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        signIn(context, phone)
        claimWelfareCoins()
        QifuDatabase.clearUserGods()
        var invited = false
        GodIntroViewModel().inviteGod(context, God().apply { id = 31; name = "Mazu" }) { invited = true }
        waitFor { invited }
        var table: List<Any>? = null
        QifuHelper.fetchGongPings(context) { list, _ -> table = list }
        waitFor { table != null }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the table reloads the user's gods and offerings from the server as it opens, then rebuilds its pages: that load
        // ends first, else it may put back a god sent off meanwhile, or drop the page found
        val loaded = MainActivity::class.java.getDeclaredField("isNetData").apply { isAccessible = true }
        waitFor { loaded.getBoolean(activity) }
        var page: MainQifuFragment? = null
        waitFor {
            page = activity.supportFragmentManager.fragments.filterIsInstance<MainQifuFragment>()
                .firstOrNull { it.view != null && it.requireArguments().getInt("position") == 0 }
            page != null
        }
        return activity to page!!
    }

    @Test
    fun flowersAreOfferedToTheGodOnThePage() {
        val (activity, page) = openGodPage("13900002325")
        val flowers = QifuDatabase.queryGongPingsByType(1).first()
        page.requireView().findViewById<android.view.View>(R.id.qifu_vase1).performClick()

        val picker = ShadowDialog.getLatestDialog()
        val grid = picker.findViewById<android.widget.LinearLayout>(R.id.qifu_gongping_grid)
        val cell = (0 until grid.childCount).flatMap { row -> (grid.getChildAt(row) as android.view.ViewGroup).let { r -> (0 until r.childCount).map { r.getChildAt(it) as TextView } } }
            .first { it.text.startsWith(flowers.name) }
        cell.performClick()

        waitFor { QifuDatabase.queryUserGodByGodId(31)?.flowerId == flowers.id }
        assertEquals(flowers.id, QifuDatabase.queryUserGodByGodId(31)!!.flowerId)
        activity.finish()
    }

    @Test
    fun anOfferingsBonusMeritIsAddedOnce() {
        val (activity, page) = openGodPage("13900002327")
        // a score of 300 for 3 gives 10 merit, and the offering grants 6 more
        QifuDatabase.saveGongPings(listOf(GongPing().apply { id = 9901; type = 1; score = 300; nums = 3; grant_fude_num = 6 }))
        val before = QifuDatabase.queryUserGodByGodId(31)!!.god_fude ?: 0L

        page.setFudeValues(9901)

        assertEquals(before + 16, QifuDatabase.queryUserGodByGodId(31)!!.god_fude)
        activity.finish()
    }

    @Test
    fun theGodIsSentOffTheAltar() {
        val (activity, page) = openGodPage("13900002326")
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        page.requireView().findViewById<android.view.View>(R.id.qifu_daxian1).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.lingji_qifutai_xian_bye).performClick()
        ShadowDialog.getLatestDialog().findViewById<android.widget.Button>(R.id.qifu_tip_button2).performClick()

        waitFor { QifuDatabase.queryUserGodByGodId(31) == null }
        assertEquals(0, activity.myGods.size)
        activity.finish()
    }
}

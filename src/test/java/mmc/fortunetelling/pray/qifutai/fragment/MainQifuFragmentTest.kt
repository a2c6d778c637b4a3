package mmc.fortunetelling.pray.qifutai.fragment

import android.content.Context
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.util.QifuHelper
import com.velviria.almanac.qifu.viewmodel.GodIntroViewModel
import mmc.fortunetelling.pray.qifutai.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import testsupport.claimWelfareCoins
import testsupport.signIn
import testsupport.waitFor

/** The old prayer table's god page: the user's god from the prayer server stands on it, and flowers are offered to it. */
@RunWith(RobolectricTestRunner::class)
class MainQifuFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun flowersAreOfferedToTheGodOnThePage() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        signIn(context, "13900002325")
        claimWelfareCoins()
        QifuDatabase.clearUserGods()
        var invited = false
        GodIntroViewModel().inviteGod(context, God().apply { id = 31; name = "Mazu" }) { invited = true }
        waitFor { invited }
        var table: List<Any>? = null
        QifuHelper.fetchGongPings(context) { list, _ -> table = list }
        waitFor { table != null }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var page: MainQifuFragment? = null
        waitFor {
            page = activity.supportFragmentManager.fragments.filterIsInstance<MainQifuFragment>()
                .firstOrNull { it.view != null && it.requireArguments().getInt("position") == 0 }
            page != null
        }
        val flowers = QifuDatabase.queryGongPingsByType(1).first()
        page!!.requireView().findViewById<android.view.View>(R.id.qifu_vase1).performClick()

        val picker = ShadowDialog.getLatestDialog()
        val grid = picker.findViewById<android.widget.LinearLayout>(R.id.qifu_gongping_grid)
        val cell = (0 until grid.childCount).flatMap { row -> (grid.getChildAt(row) as android.view.ViewGroup).let { r -> (0 until r.childCount).map { r.getChildAt(it) as TextView } } }
            .first { it.text.startsWith(flowers.name) }
        cell.performClick()

        waitFor { QifuDatabase.queryUserGodByGodId(31)?.flowerId == flowers.id }
        assertEquals(flowers.id, QifuDatabase.queryUserGodByGodId(31)!!.flowerId)
        activity.finish()
    }
}

/*
 * Lists the set meals for god 7 in TaoCanActivity and opens one. A user god with godid 7 is saved
 * locally. The list is laid out until its first row shows the server's set meal title, and the
 * row's price text is checked. A click on the row must start NewYearXiangActivity for a result,
 * carrying that set meal, id 179, in its data extra.
 */
package mmc.fortunetelling.pray.qifutai

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.base.bean.qifu.TaoCanBean
import com.velviria.almanac.base.bean.qifu.UserGod
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.util.QifuDatabase
import mmc.fortunetelling.pray.qifutai.activity.NewYearXiangActivity
import mmc.fortunetelling.pray.qifutai.activity.qifutaocan.TaoCanActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StandInServer
import testsupport.signIn
import testsupport.waitFor

/** The set meals of a god on the altar: the prayer server's set meals listed with their price; a buy opens the set meal's page. */
@RunWith(RobolectricTestRunner::class)
class TaoCanTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theSetMealsAreListedAndABuyOpensTheSetMeal() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        signIn(context, "13900002323")
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        QifuDatabase.saveUserGod(UserGod().apply { id = 1L; godid = 7 })
        val intent = Intent(context, TaoCanActivity::class.java).putExtra(TaoCanActivity.TAOCAN_GODID, 7)
        val activity = Robolectric.buildActivity(TaoCanActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.qifutai_taocan_list_rv)
        fun row() = list.findViewHolderForAdapterPosition(0)?.itemView
        waitFor {
            // RecyclerView binds no rows until it is measured and laid out. Each poll lays it out
            // again at 1080 by 1920 to pick up data that arrived since the last poll.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            row()?.findViewById<TextView>(R.id.qifutai_taocan_list_item_title_tv)?.text?.toString() == "新年頭香"
        }
        // Here the price has a space after the currency sign, unlike the buy label on the set
        // meal's own page.
        assertEquals("¥ 18", row()!!.findViewById<TextView>(R.id.qifutai_taocan_list_price_tv).text.toString())
        row()!!.findViewById<android.view.View>(R.id.ly_item).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(NewYearXiangActivity::class.java.name, started.component!!.className)
        // The set meal travels under data as a serializable TaoCanBean.ContentBean, and its
        // info.id must be the server's 179.
        assertEquals(179, (started.getSerializableExtra("data") as TaoCanBean.ContentBean).info.id)
    }
}

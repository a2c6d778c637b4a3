/*
 * Opens DailyOverviewActivity and checks its tabs and blocks against the server from
 * StandInServer, local records and the calendar helpers. The first test opens the page through its
 * route while signed out, with a birth record, a city and the Buddhist-festival setting in place.
 * It then waits for the tab titles and reads the fortune, weather, almanac and festival views. The
 * second test signs in, invites a god, makes three offerings to it over HTTP and checks the
 * offering card. Lists are measured and laid out by hand so that their item views exist to be
 * read.
 */
package oms.mmc.almanac.gm.activity

import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import account.RecordModelCache
import app.weather2.WeatherCityCache
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo
import oms.mmc.fortunetelling.gmpay.almanac2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testsupport.waitFor
import user.UserManager
import v3.RouteBuilder
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import com.velviria.almanac.base.helper.FestivalHelper
import com.velviria.almanac.util.res.AlmanacPrefs
import com.velviria.almanac.qifu.dao.God
import com.velviria.almanac.qifu.util.QifuDatabase
import com.velviria.almanac.qifu.util.QifuHelper
import com.velviria.almanac.qifu.viewmodel.GodIntroViewModel
import testsupport.signIn
import testsupport.laidOut

/** The daily overview (今日总览), opened by its route, shows the day's blocks from the app's servers, one tab each. */
@RunWith(RobolectricTestRunner::class)
class DailyOverviewTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun theOverviewOpensFromItsRouteAndShowsTheDaysBlocks() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // While signed out, the overview is expected to have no task block.
        UserManager.getInstance().clearUser(context)
        // A saved birth record for the fortune block; Calendar months start at zero, so 0 is
        // January.
        RecordModelCache.saveRecord(RecordModelCache.createRecord("Lin", "male", Calendar.getInstance().apply { set(1990, 0, 1, 8, 30) }), false)
        // This saved city supplies the weather block.
        WeatherCityCache.saveCity(context, CityInfo().apply { cityId = "101010100"; city = "北京" })
        // the Buddhist festivals shown on the almanac: the festival block lists the calendar's next ones
        AlmanacPrefs.setHuangliFoEnabled(context, true)

        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // start returns true once the route resolves and starts an activity from this plain one.
        assertTrue(RouteBuilder.build("/gm/app/act/toady").start(from))
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(DailyOverviewActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(DailyOverviewActivity::class.java, intent).setup().get()

        // signed out: no task block; the others come in as their answers arrive, the lots last
        val tabs = page.findViewById<TabLayout>(R.id.tabLayout)
        val names = { (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() } }
        // waitFor gives the blocks time to arrive, and the equality check after it reports a
        // mismatch plainly.
        waitFor { names() == listOf("运势", "祈福", "穿衣", "天氣", "节日", "灵签") }
        assertEquals(listOf("运势", "祈福", "穿衣", "天氣", "节日", "灵签"), names())
        val list = page.findViewById<RecyclerView>(R.id.rvContent)
        // measure(0, 0) leaves both directions unspecified, and the tall layout binds every block
        // so that its views can be found.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 20000)
        assertTrue(page.findViewById<TextView>(R.id.tvTotal).text.isNotEmpty())
        // The temperature is a whole number, possibly negative, followed by ℃.
        assertTrue(page.findViewById<TextView>(R.id.tvTemperature).text.matches(Regex("-?\\d+℃")))
        assertTrue(page.findViewById<TextView>(R.id.tvJi).text.isNotEmpty())
        val festivals = page.findViewById<RecyclerView>(R.id.rvFestival)
        festivals.measure(0, 0)
        festivals.layout(0, 0, 1080, 2000)
        // These are the next four Buddhist feasts and the next four solar-term feasts from the
        // calendar helpers, and the block may show any of them.
        val calendarFeasts = (FestivalHelper.getQianQiuFeasts(context, Calendar.getInstance(), 4) +
            FestivalHelper.getJieQiFeasts(context, Calendar.getInstance(), 4)).map { it.name }
        val shown = (0 until festivals.childCount).mapNotNull { festivals.getChildAt(it).findViewById<TextView>(R.id.tvName)?.text?.toString() }
        // At least one feast must show, and every shown name must be among these.
        assertTrue(shown.isNotEmpty() && calendarFeasts.containsAll(shown))
    }

    @Test
    fun theOfferingCardShowsTheGodOfferedToday() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // The signed-in user's id is used in the offering calls below.
        val userId = signIn(context, "13900000938", "secret938").userId
        RecordModelCache.saveRecord(RecordModelCache.createRecord("Lin", "male", Calendar.getInstance().apply { set(1990, 0, 1, 8, 30) }), false)
        // The god is also saved locally, so its name can be found by id.
        QifuDatabase.saveGods(listOf(God().apply { id = 88; name = "Caishen" }))
        var invited = false
        GodIntroViewModel().inviteGod(context, God().apply { id = 88; name = "Caishen" }) { invited = true }
        waitFor { invited }
        var userGodId: Long? = null
        // The first user god in the list is the one just invited, because it is this user's only
        // god.
        QifuHelper.getUserGodList(context) { gods, _ -> userGodId = gods?.firstOrNull()?.id }
        waitFor { userGodId != null }
        // flowers, fruit and incense before it today
        for (type in 1..3) {
            (URL("${System.getProperty("app.server.url")}/almanac/offering_expend.api?userid=$userId&usergodid=$userGodId&godid=88&offerid=$type&type=$type")
                .openConnection() as HttpURLConnection).run {
                // Each POST carries its parameters in the query string, with offerid and type both
                // 1, 2 or 3, and the server must answer 200.
                requestMethod = "POST"
                assertEquals(200, responseCode)
            }
        }

        // The page is opened without an intent here, unlike the route used in the first test.
        val page = Robolectric.buildActivity(DailyOverviewActivity::class.java).setup().get()

        val list = page.findViewById<RecyclerView>(R.id.rvContent)
        // laidOut lays the list out before each read, so the card's name view is bound.
        val name = { list.laidOut().let { page.findViewById<TextView>(R.id.vTvName)?.text?.toString() } }
        waitFor { name() == "Caishen" }
        // With flowers, fruit and incense offered, the card's status is the
        // lingji_yuncheng_item_text3 text.
        assertEquals(context.getString(R.string.lingji_yuncheng_item_text3), page.findViewById<TextView>(R.id.tvStatus).text.toString())
    }
}

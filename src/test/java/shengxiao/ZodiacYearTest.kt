/*
 * Opens the zodiac year page through ServiceLocator's module navigator and checks its heading, its
 * fortune list and its year tabs. openDetail with 2 and 1998 is expected to give a tiger born in
 * 1998, as the heading assertion reads. The list is polled in 10 ms steps with the main looper
 * idled, for up to 10 seconds, until its RAdapter has items. Selecting the third tab without VIP
 * must leave the second still selected once the looper is idled.
 */
package shengxiao

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.activity.ShengXiaoYearActivity
import oms.mmc.fast.multitype.RAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import service.ServiceLocator

/** The zodiac module's year page: an animal born in a year, its fortune for this year, and next year behind VIP. */
@RunWith(RobolectricTestRunner::class)
class ZodiacYearTest {

    @Before
    fun pointHostsAtStandIn() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
    }

    @Test
    fun theYearPageLoadsThisYearAndKeepsNextYearLockedWithoutVip() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The navigator starts the page from this bare activity, so its shadow holds the intent.
        ServiceLocator.get().moduleNavigator().openDetail(from, 2, 1998)
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(ShengXiaoYearActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(ShengXiaoYearActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvYunShi)
        val end = System.currentTimeMillis() + 10_000
        // as? keeps waiting while no RAdapter is set; null items count as empty.
        while ((list.adapter as? RAdapter)?.items.isNullOrEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("1998年出生的虎", page.findViewById<TextView>(R.id.tvDesc).text.toString())
        assertTrue((list.adapter as RAdapter).items.isNotEmpty())

        // this year's tab is chosen; next year's asks for VIP and the choice falls back to this year
        val tabs = page.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(1, tabs.selectedTabPosition)
        tabs.getTabAt(2)!!.select()
        // Idling lets whatever reverts the selection run before the tab is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, tabs.selectedTabPosition)
    }
}

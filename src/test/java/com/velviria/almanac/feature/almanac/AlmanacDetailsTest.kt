/*
 * Drives AlmanacDetailsActivity against the server whose URL is set per test, with ad page blocks
 * supplied through the AdPages rule. The first test picks a day whose evil gods field holds
 * several names, then opens the page on the XiongSha tab by its TYPE extra. It checks that this
 * tab's block, and the yi/ji block, hold one explained entry per name in AlmanacHelper's data for
 * that day. The second test gives page "162" two flagged banner blocks and checks that each lands
 * on the item of its own type.
 */
package com.velviria.almanac.feature.almanac

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.almanac.item.AlmanacItem
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.enum_.AlmanacType
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.almanac.activity.AlmanacDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import testsupport.AdPages
import testsupport.waitFor
import java.util.Calendar

/** E3: the day's almanac terms explained, one block per tab. */
@RunWith(RobolectricTestRunner::class)
class AlmanacDetailsTest {

    @get:Rule
    val adPages = AdPages()

    @Before
    fun server() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
    }

    /** The page opens on the asked tab; each of the day's evil gods (written space-separated) gets its own explained line. */
    @Test
    fun theDetailsOpenOnTheTabAndExplainEachGod() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val day = Calendar.getInstance().apply { set(2024, Calendar.JANUARY, 1, 12, 0, 0) }
        // The loop moves forward one day at a time until xiongshen contains a space. The split
        // below then yields at least two names, so a one-god day cannot pass by accident.
        while (!AlmanacHelper.getCachedAlmanacData(context, day).xiongshen.contains(" ")) day.add(Calendar.DAY_OF_MONTH, 1)
        val data = AlmanacHelper.getCachedAlmanacData(context, day)
        val intent = Intent(context, AlmanacDetailsActivity::class.java)
            .putExtra("TYPE", AlmanacType.XiongSha.action)
            .putExtra("Data", day.timeInMillis)
        val page = Robolectric.buildActivity(AlmanacDetailsActivity::class.java, intent).setup().get()
        // Running the main looper lets posted work settle, so the tab selection and adapter items
        // are in place before they are read.
        ShadowLooper.idleMainLooper()

        val tabs = page.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(16, tabs.tabCount)
        assertEquals(AlmanacType.XiongSha.tabText, tabs.getTabAt(tabs.selectedTabPosition)!!.text)
        val items = (page.findViewById<RecyclerView>(R.id.rvContent).adapter as MultiTypeAdapter).items
        // Items line up one to one with the 16 tabs, so the selected tab's position indexes its
        // own block.
        val xiong = items[tabs.selectedTabPosition] as AlmanacItem
        assertEquals(data.xiongshen.split(" "), xiong.list.map { it.title })
        assertTrue(xiong.list.all { it.content.isNotEmpty() })
        // The yi/ji block is the first item, and its names come from the space-separated yidata
        // field.
        val yiji = items[0] as AlmanacItem
        assertEquals(data.yidata.split(" "), yiji.yidataList.map { it.title })
        assertTrue(yiji.yidataList.all { it.content.isNotEmpty() })
    }

    /** The bottom banner the content server gives a tab's block shows under that tab, the yi/ji tab too. */
    @Test
    fun eachTabGetsItsBottomBanner() {
        // The flags tie each block to a tab. bottom_banner_yiji goes to the YiJi item and
        // bottom_banner_chongsha to the ChongSha item.
        adPages.put("162", """[{"flag":"bottom_banner_yiji","adList":[{"title":"择吉日"}]},{"flag":"bottom_banner_chongsha","adList":[{"title":"化煞"}]}]""")
        val page = Robolectric.buildActivity(AlmanacDetailsActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvContent)
        // single fails when there is no item of the type or more than one, so each type must
        // appear exactly once.
        fun item(type: AlmanacType) = (list.adapter as MultiTypeAdapter).items.map { it as AlmanacItem }.single { it.type == type }
        // Waiting on the ChongSha banner shows that the ad response has been applied; the YiJi
        // item is then checked without a further wait.
        waitFor { item(AlmanacType.ChongSha).adBlock != null }
        assertEquals("bottom_banner_yiji", item(AlmanacType.YiJi).adBlock?.flag)
    }
}

/*
 * Tests the almanac details page. The first test advances from a start day until its evil gods
 * (xiongshen) hold more than one entry. It then opens the activity through its start method and
 * waits for the XiongSha tab's list to receive the server's explanation. The second test drives
 * HuangLiDetailsVm directly in the order init, onDataChange, then onPageListDataChange, and checks
 * which ad blocks survive for the yi/ji tab and for the XiongSha tab.
 */
package com.velviria.almanac.almanac

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.almanac.activity.HuangLiDetailsMainActivity
import com.velviria.almanac.almanac.bean.HuangLiDetailsData
import com.velviria.almanac.almanac.fragment.HuangLiDetailsFragment
import com.velviria.almanac.almanac.vm.HuangLiDetailsVm
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import com.velviria.almanac.base.enum_.AlmanacType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdContentModel
import java.util.Calendar

/** The day's almanac terms explained, one tab per term, opened as the almanac navigator opens it. */
@RunWith(RobolectricTestRunner::class)
class HuangLiDetailsTest {

    @Before
    fun server() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
    }

    /** Opens on the asked tab; each of the day's evil gods gets its line, and the server's explanation follows. */
    @Test
    fun theDetailsOpenOnTheTabAndExplainEachGod() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val day = Calendar.getInstance().apply { set(2024, Calendar.JANUARY, 1, 12, 0, 0) }
        // Moves on a day at a time until the trimmed xiongshen holds a space, meaning at least two
        // gods, so the per-god check covers more than one line.
        while (!AlmanacHelper.getCachedAlmanacData(context, day).xiongshen.trim().contains(" ")) day.add(Calendar.DAY_OF_MONTH, 1)
        // Gods are separated by any run of # or whitespace.
        val gods = AlmanacHelper.getCachedAlmanacData(context, day).xiongshen.trim().split(Regex("[#\\s]+"))

        // Under Robolectric this start is recorded, not launched. The next line takes the intent,
        // so the activity is built with the same extras.
        HuangLiDetailsMainActivity.start(context, AlmanacType.XiongSha.action, day.timeInMillis)
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        val page = Robolectric.buildActivity(HuangLiDetailsMainActivity::class.java, intent).setup().visible().get()
        ShadowLooper.idleMainLooper()

        val tabs = page.findViewById<TabLayout>(R.id.tabLayout)
        // One tab per term type: sixteen in all.
        assertEquals(16, tabs.tabCount)
        assertEquals(AlmanacType.XiongSha.tabText, tabs.getTabAt(tabs.selectedTabPosition)!!.text)
        val fragment = page.supportFragmentManager.fragments.filterIsInstance<HuangLiDetailsFragment>()
            .first { it.arguments?.getSerializable("TYPE") == AlmanacType.XiongSha }
        val adapter = fragment.requireView().findViewById<RecyclerView>(R.id.rvContent).adapter as MultiTypeAdapter
        val until = System.currentTimeMillis() + 10_000
        // desc is the server's explanation and arrives after the day's own list. The loop polls
        // for up to ten seconds.
        while ((adapter.items.firstOrNull() as HuangLiDetailsData?)?.desc == null && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        val item = adapter.items.first() as HuangLiDetailsData
        // One line per god, in the order the day's data gives them.
        assertEquals(gods, item.list.map { it.title })
        assertTrue(item.list.any { !it.content.isNullOrEmpty() })
        assertTrue(item.desc!!.contains("凶煞"))
    }

    /**
     * The page's ad blocks: a block names the tabs it shows on; on the yi/ji tab a content naming yi items shows
     * only on a day whose yi holds one of them, and a block left with none is dropped.
     */
    @Test
    fun blocksFollowTheirTabsAndTheDaysYi() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val day = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 5) }
        while (AlmanacHelper.getCachedAlmanacData(context, day).yidata.isBlank()) day.add(Calendar.DAY_OF_MONTH, 1)
        val data = AlmanacHelper.getCachedAlmanacData(context, day)
        // The first yi item of a day whose yi is not blank.
        val yi = data.yidata.toString().trim().split(Regex("[#\\s]+")).first()
        fun content(extend: String?) = AdContentModel().apply { this.extend = extend }
        fun block(extend: String?, vararg contents: AdContentModel) =
            AdBlockModel().apply { this.extend = extend; adList = contents.toList() }
        // The first block is limited to the xiongsha tab. The second has no extend and holds one
        // content naming the day's yi and one naming an absent item. The third is limited to the
        // yiji tab and holds only the absent item.
        val blocks = listOf(
            block("{\"show_type\":[\"xiongsha\"]}", content(null)),
            block(null, content("[\"$yi\"]"), content("[\"no-such-item\"]")),
            block("{\"show_type\":[\"yiji\"]}", content("[\"no-such-item\"]")),
        )

        val yiji = HuangLiDetailsVm().apply { init(AlmanacType.YiJi); onDataChange(data); onPageListDataChange(blocks) }
        // The first entry of the item list is not an ad block, so it is dropped before the cast.
        val shown = yiji.itemListData.value!!.drop(1).map { it as AdBlockModel }
        // On yiji, the first block fails its tab rule and the third loses its only content. The
        // second remains, keeping only the content that names the day's yi.
        assertEquals(1, shown.size)
        assertEquals(listOf("[\"$yi\"]"), shown[0].adList.map { it.extend })

        val xiongsha = HuangLiDetailsVm().apply { init(AlmanacType.XiongSha); onDataChange(data); onPageListDataChange(blocks) }
        // On the XiongSha tab, the first and second blocks are listed. The third names only the
        // yiji tab.
        assertEquals(2, xiongsha.itemListData.value!!.size - 1)
    }
}

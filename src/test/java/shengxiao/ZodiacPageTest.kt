package shengxiao

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.google.android.material.tabs.TabLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.nav.AdClickHandler
import app.shengxiao.ui.YunShiBinder
import com.velviria.almanac.shengxiao.activity.ShengXiaoResourceActivity
import app.shengxiao.ui.YunShiDelegate
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.activity.ShengXiaoMainActivity
import com.velviria.almanac.shengxiao.dialog.PickShengXiaoDialog
import oms.mmc.fast.multitype.RAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testsupport.AdPages
import testsupport.waitFor

/** The zodiac module's target opens the zodiac page, which shows the animal asked for and its fortune. */
@RunWith(RobolectricTestRunner::class)
class ZodiacPageTest {

    @get:Rule
    val adPages = AdPages()

    @Before
    fun pointHostsAtStandIn() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
    }

    @Test
    fun theZodiacTargetOpensTheAnimalsFortune() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdClickHandler().handle(from, "model", """{"modulename":"shengxiao","data":"2","tab":"0"}""")
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(ShengXiaoMainActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(ShengXiaoMainActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvContent)
        val end = System.currentTimeMillis() + 10_000
        while ((list.adapter as? RAdapter)?.items.orEmpty().none { it is YunShiDelegate.YunShiItem } &&
            System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // the tiger (index 2) is on the card, and today's fortune of it is in the list
        assertTrue(page.findViewById<TextView>(R.id.tvName).text.endsWith("虎"))
        val score = (list.adapter as RAdapter).items.filterIsInstance<YunShiDelegate.YunShiItem>().single()
        assertTrue(score.info?.tag.orEmpty().startsWith("今日"))
    }

    /** An animal picked from the page's card becomes the page's animal, its fortune is read anew, and the page opens on it next. */
    @Test
    fun anAnimalPickedOnTheCardGetsItsFortune() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdClickHandler().handle(from, "model", """{"modulename":"shengxiao","data":"2","tab":"0"}""")
        val page = Robolectric.buildActivity(ShengXiaoMainActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvContent)
        fun lucky() = (list.adapter as? RAdapter)?.items.orEmpty().filterIsInstance<YunShiDelegate.YunShiItem>().singleOrNull()?.info?.guiRenShenXiao
        waitFor { lucky() == "猪" } // the tiger's noble animal

        Thread.sleep(310) // a click within 300 ms of the last one is ignored
        page.findViewById<View>(R.id.blockShengXiao).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = page.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<PickShengXiaoDialog>().single()
        val grid = picker.requireView().findViewById<RecyclerView>(R.id.rvShengxiao)
        grid.measure(0, 0)
        grid.layout(0, 0, 480, 800)
        Thread.sleep(310)
        grid.findViewHolderForAdapterPosition(6)!!.itemView.performClick() // the horse
        Thread.sleep(310)
        picker.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        waitFor { lucky() == "羊" } // the horse's noble animal
        assertEquals("羊", lucky())
        assertTrue(page.findViewById<TextView>(R.id.tvName).text.endsWith("马"))

        // the animal picked is kept: the page opened with none asked for is the horse's
        val again = Robolectric.buildActivity(ShengXiaoMainActivity::class.java, Intent(page, ShengXiaoMainActivity::class.java)).setup().get()
        waitFor { again.findViewById<TextView>(R.id.tvName).text.endsWith("马") }
        app.util3.KvStore.putValue("key_last_shengxiao", 0) // the store outlives the test
    }

    @Test
    fun theThemePageShowsTheAnimalTappedInItsGrid() {
        // the theme page's layout (page 471): one block per animal, in the grid on top
        val blocks = (0..11).joinToString(",") { """{"flag":"activity_shengxiao_$it","adList":[{"img":"a$it.png"}]}""" }
        adPages.put("471", "[$blocks]")
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdClickHandler().handle(from, "model", """{"modulename":"activity_shengxiao","data":"3"}""")
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(ShengXiaoResourceActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(ShengXiaoResourceActivity::class.java, intent).setup().get()
        val content = page.findViewById<RecyclerView>(R.id.rvContent)!!
        fun shown() = (content.adapter as RAdapter).items.filterIsInstance<YunShiBinder.YunShiItem>().singleOrNull()?.position
        waitFor { shown() == 3 }
        assertEquals(3, shown())

        // tapping the horse's block (activity_shengxiao_6) shows the horse's fortune
        val grid = page.findViewById<RecyclerView>(R.id.rvGrid)!!
        // the grid is bound on a later frame than the fortune
        waitFor { grid.measure(0, 0); grid.layout(0, 0, 480, 800); grid.findViewHolderForAdapterPosition(6) != null }
        Thread.sleep(310) // a click within 300 ms of the last one is ignored (OnMultiClickListener)
        grid.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        waitFor { shown() == 6 }
        assertEquals(6, shown())
    }

    private fun tabLayouts(v: View): List<TabLayout> =
        if (v is TabLayout) listOf(v) else (v as? ViewGroup)?.children?.flatMap { tabLayouts(it) }?.toList().orEmpty()

    @Test
    fun nextYearsFortuneStaysLockedWithoutVip() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdClickHandler().handle(from, "model", """{"modulename":"shengxiao","data":"0","tab":"4"}""")
        val page = Robolectric.buildActivity(ShengXiaoMainActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // the year page's tabs: last year, this year (chosen), next year
        val years = tabLayouts(page.window.decorView).first { it.tabCount == 3 }
        assertEquals(1, years.selectedTabPosition)

        years.getTabAt(2)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, years.selectedTabPosition)
    }
}

package shengxiao

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.activity.ShengXiaoBloodActivity
import com.velviria.almanac.shengxiao.activity.ShengXiaoXingGeActivity
import com.velviria.almanac.shengxiao.activity.ShengXiaoXingZuoActivity
import com.velviria.almanac.shengxiao.dialog.PickXueXingDialog
import com.velviria.almanac.shengxiao.view.BarChartView
import androidx.recyclerview.widget.RecyclerView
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

/** The zodiac provider's character page shows the animal asked for, its profile and the tab asked for. */
@RunWith(RobolectricTestRunner::class)
class ZodiacCharacterTest {

    @Before
    fun pointHostsAtStandIn() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
    }

    @Test
    fun theProviderOpensTheRabbitsCharacterOnItsMensTab() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Arguments 3 and 1 are expected to give the rabbit and pager page 1, as the assertions
        // below check.
        ServiceLocator.getInstance().getShengXiaoProvider().openXingGeUI(from, 3, 1)
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(ShengXiaoXingGeActivity::class.java.name, intent.component?.className)

        // Building with the started intent hands its extras to the page as a real launch would.
        val page = Robolectric.buildActivity(ShengXiaoXingGeActivity::class.java, intent).setup().get()
        val title = page.findViewById<TextView>(R.id.tvXingGeTitle)
        // Sleeping lets background work finish; idling runs what it posted to the main thread.
        val end = System.currentTimeMillis() + 10_000
        while (title.text.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("兔性格", title.text.toString())
        assertEquals("木", page.findViewById<TextView>(R.id.tvWuXing).text.toString())
        // friendly: the goat, dog and pig; unfriendly: the dragon (harm) and the rooster (clash)
        assertEquals(3, page.findViewById<LinearLayout>(R.id.llYiContainer).childCount)
        assertEquals(2, page.findViewById<LinearLayout>(R.id.llJiContainer).childCount)
        // Advances main-looper time by 400 ms so delayed posted work, such as a page switch, runs
        // before the pager is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        assertEquals(1, page.findViewById<ViewPager2>(R.id.viewPager).currentItem)
    }

    @Test
    fun aChartTurnedToVerticalLabelsOrGivenMoreRowsGrowsToHoldThem() {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Null attributes: the chart starts from its defaults only.
        val chart = BarChartView(page, null)
        page.setContentView(chart, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        shadowOf(Looper.getMainLooper()).idle()
        // Baseline height with horizontal column labels and the default rows.
        val flat = chart.height
        chart.setColumnVertical(true)
        shadowOf(Looper.getMainLooper()).idle()
        // Strictly taller: vertical labels need more height.
        assertTrue(chart.height > flat)
        val vertical = chart.height
        // Eight row titles, from 140 down to 0, are expected to make it taller again.
        chart.setRowTitleData(listOf("140", "120", "100", "80", "60", "40", "20", "0"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(chart.height > vertical)
    }

    @Test
    fun barsOfEqualScoreAreEquallyTallUnderBottomPadding() {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        val chart = BarChartView(page, null)
        // Bottom padding of 40 px must not make equal bars differ.
        chart.setPadding(0, 0, 0, 40)
        chart.setData(listOf(BarChartView.ChartBean("a", 50), BarChartView.ChartBean("b", 50)))
        page.setContentView(chart, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        shadowOf(Looper.getMainLooper()).idle()
        val tops = mutableListOf<Float>()
        // The canvas records the top of each rounded rectangle drawn, other drawing goes to the
        // bitmap; the bitmap is sized from the laid-out chart, so this must follow the idle.
        chart.draw(object : Canvas(Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888)) {
            override fun drawRoundRect(left: Float, top: Float, right: Float, bottom: Float, rx: Float, ry: Float, paint: Paint) { tops += top }
        })
        // Exactly two, one per bar: nothing else is drawn as a rounded rectangle.
        assertEquals(2, tops.size)
        // Zero tolerance: equal scores must give identical tops.
        assertEquals(tops[0], tops[1], 0f)
    }

    /**
     * Collects every TextView's text under a view, depth first; other leaf views add nothing.
     */
    private fun texts(v: View): List<String> =
        if (v is TextView) listOf(v.text.toString())
        else (v as? ViewGroup)?.children?.flatMap { texts(it) }?.toList().orEmpty()

    /**
     * Polls the window's texts until one contains part or 10 seconds pass, then checks once more,
     * so it is true only if the text shows at the end.
     */
    private fun waitForText(page: Activity, part: String): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (texts(page.window.decorView).none { it.contains(part) } && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return texts(page.window.decorView).any { it.contains(part) }
    }

    @Test
    fun theProviderOpensTheBloodTypeAndStarSignCharacters() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        val provider = ServiceLocator.getInstance().getShengXiaoProvider()
        // Arguments 3 and 2 are expected to open the rabbit's blood-type page for type AB.
        provider.openPageWithArgs(from, 3, 2)
        val blood = shadowOf(from).nextStartedActivity
        assertEquals(ShengXiaoBloodActivity::class.java.name, blood.component?.className)
        val bloodPage = Robolectric.buildActivity(ShengXiaoBloodActivity::class.java, blood).setup().get()
        assertTrue(waitForText(bloodPage, "属兔AB型"))
        // endsWith, since the subtitle may carry text before the animal and type.
        assertTrue(bloodPage.findViewById<TextView>(R.id.tvSubTitle).text.endsWith("兔•AB型"))

        // Arguments 0 and 4 are expected to open the star-sign page for the rat and Leo.
        provider.openTool(from, 0, 4)
        val star = shadowOf(from).nextStartedActivity
        assertEquals(ShengXiaoXingZuoActivity::class.java.name, star.component?.className)
        val starPage = Robolectric.buildActivity(ShengXiaoXingZuoActivity::class.java, star).setup().get()
        assertTrue(waitForText(starPage, "属鼠狮子座"))
        assertTrue(starPage.findViewById<TextView>(R.id.tvSubTitle).text.endsWith("鼠•狮子"))
    }

    /** The blood-type page: a blood type picked on its card (PickXueXingDialog) is read for the animal. */
    @Test
    fun aBloodTypePickedOnTheCardIsRead() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        ServiceLocator.getInstance().getShengXiaoProvider().openPageWithArgs(from, 3, 2)
        val page = Robolectric.buildActivity(ShengXiaoBloodActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        assertTrue(waitForText(page, "属兔AB型"))
        Thread.sleep(310) // a click within 300 ms of the last one is ignored
        page.findViewById<View>(R.id.llXingZuo).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single fails if the click opened no picker or more than one.
        val picker = page.supportFragmentManager.fragments.filterIsInstance<PickXueXingDialog>().single().requireView()
        val grid = picker.findViewById<RecyclerView>(R.id.rvShengxiao)
        // The dialog's grid is measured and laid out by hand at 480 by 800 so a holder exists at
        // position 3.
        grid.measure(0, 0)
        grid.layout(0, 0, 480, 800)
        Thread.sleep(310)
        grid.findViewHolderForAdapterPosition(3)!!.itemView.performClick() // O
        Thread.sleep(310)
        // Confirming applies the pick, after which the page must show the reading for O.
        picker.findViewById<View>(R.id.btnConfirm).performClick()
        assertTrue(waitForText(page, "属兔O型"))
        assertTrue(page.findViewById<TextView>(R.id.tvSubTitle).text.endsWith("兔•O型"))
    }
}

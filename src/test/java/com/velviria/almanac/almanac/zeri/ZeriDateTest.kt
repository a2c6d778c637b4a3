/*
 * Opens ZeriDateActivity through AlmanacNavigator.openZeriDate for the first matter of the second
 * common tab. Its yi and ji counts are checked against a day-by-day recount over the next twelve
 * months. A day counts as yi when its yi holds the matter, its ji doesn't and
 * ZeriChecker.hasAuspiciousYi is false. It counts as ji when its ji holds the matter or
 * hasAuspiciousYi is true, so no day counts in both. A second test taps the guide picture right
 * away and expects it to stay visible with the zeri_common_guide flag still false.
 */
package com.velviria.almanac.almanac.zeri

import android.content.Context
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import almanac.region.ZeriChecker
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.zeri.fragment.ZeRiResultFragment
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import data.AlmanacDataUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar

/** A common-tab matter opens its yi and ji pages (ZeriDateActivity, through AlmanacNavigator.openZeriDate's route). */
@RunWith(RobolectricTestRunner::class)
class ZeriDateTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun matterListsTheYearsDaysWhoseYiOrJiHoldsIt() {
        // Index 1 is the second tab returned by getZeriTabs(context, true); the test uses its
        // first matter.
        val type = AlmanacDataUtil.getZeriTabs(context, true)[1].zeriTypeList!!.first()
        // the matter opens its page through the almanac route table (/almanac/activity/zeridate)
        app.remind2.AlmanacNavigator.openZeriDate(context, type)
        // openZeriDate gets the application context, so the started intent is read from the
        // application's shadow rather than from an activity.
        val intent = org.robolectric.Shadows.shadowOf(context as android.app.Application).nextStartedActivity
        assertEquals(ZeriDateActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(ZeriDateActivity::class.java, intent).setup().get()
        // Destructuring takes the first two ZeRiResultFragments, yi then ji, and throws if there
        // are fewer than two.
        val (yi, ji) = page.supportFragmentManager.fragments.filterIsInstance<ZeRiResultFragment>()
        val counts = listOf(yi, ji).map { it.requireView().findViewById<TextView>(R.id.tvCount1) }
        val until = System.currentTimeMillis() + 60_000
        // Loops while either count still contains "-", sleeping 50 ms and idling the looper each
        // round, and gives up after 60 s.
        while (counts.any { it.text.contains("-") } && System.currentTimeMillis() < until) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }

        var yiDays = 0
        var jiDays = 0
        val day = Calendar.getInstance()
        val end = Calendar.getInstance().apply { add(Calendar.MONTH, 12) }
        // The loop runs while end is not before day, so it covers today through the same date
        // twelve months on, both included.
        while (!end.before(day)) {
            val data = AlmanacHelper.getAlmanacData(context, day, false)
            // Matching uses toString().contains, so the matter's name also matches inside a longer
            // entry.
            val inYi = data.yidata.toString().contains(type.name)
            val inJi = data.jidata.toString().contains(type.name)
            if (inYi && !inJi && !ZeriChecker.hasAuspiciousYi(data)) yiDays++
            if (inJi || ZeriChecker.hasAuspiciousYi(data)) jiDays++
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        // Both counts must be non-zero, so the equality checks cannot pass on two empty results.
        assertTrue(yiDays > 0 && jiDays > 0)
        assertEquals(context.getString(R.string.almanac_zeri_count, "$yiDays"), counts[0].text.toString())
        assertEquals(context.getString(R.string.almanac_zeri_count, "$jiDays"), counts[1].text.toString())

        // the matter's principle opens from its page; the date-picking database (zeri_db.db) holds no principles, so it says so
        yi.requireView().findViewById<android.view.View>(R.id.tv_zeri_yuanli).performClick()
        ShadowLooper.idleMainLooper()
        // The principle dialog is a child fragment of the yi fragment, and single() requires
        // exactly one.
        val principle = yi.childFragmentManager.fragments.filterIsInstance<com.velviria.almanac.almanac.zeri.dialog.ZeRiYuanLiDialog>().single()
        assertEquals(context.getString(R.string.alc_comment_no_data), principle.requireDialog().findViewById<TextView>(R.id.tvContent).text.toString())
    }

    @Test
    fun aTapOnTheGuideBeforeItsPictureLoadsKeepsIt() {
        app.remind2.AlmanacNavigator.openZeriDate(context, AlmanacDataUtil.getZeriTabs(context, true)[1].zeriTypeList!!.first())
        val intent = org.robolectric.Shadows.shadowOf(context as android.app.Application).nextStartedActivity
        val guide = Robolectric.buildActivity(ZeriDateActivity::class.java, intent).setup().get().findViewById<android.view.View>(R.id.ivGuide)
        // Dispatches a down then an up at (10, 10) before the main looper is idled, recycling each
        // event after use.
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            android.view.MotionEvent.obtain(0, 0, action, 10f, 10f, 0).also { guide.dispatchTouchEvent(it) }.recycle()
        }
        ShadowLooper.idleMainLooper()
        // After the early tap the guide is still visible and the flag is still false.
        assertEquals(android.view.View.VISIBLE, guide.visibility)
        assertEquals(false, app.util3.KvStore.getBoolean("zeri_common_guide", false))
    }
}

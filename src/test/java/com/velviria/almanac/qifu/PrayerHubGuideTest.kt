/*
 * Checks four prayer-hub screens hosted in a bare FragmentActivity: the first-run guide fragment,
 * the overdue-offering dialog, the prop introduction dialog and the wish-made dialog. Each test
 * reads views directly. Where a screen starts another, the test checks the component of the next
 * intent Robolectric recorded on the host. The main looper is idled wherever a view only appears
 * or changes after posted work runs.
 */
package com.velviria.almanac.qifu

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.velviria.almanac.qifu.activity.QiFuDengActivity
import com.velviria.almanac.qifu.activity.QiFuShangxiangActivity
import com.velviria.almanac.qifu.activity.QiFuXuyuanActivity
import com.velviria.almanac.qifu.dialog.BuddhaPropIntroDialog
import com.velviria.almanac.qifu.dialog.GongfengOverDueDialog
import com.velviria.almanac.qifu.dialog.WishSuccessDialog
import com.velviria.almanac.qifu.fragment.QifuGuideFragment
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.waitFor

/** The prayer hub's first-run guide, the offering-overdue notice and the prop introduction. */
@RunWith(RobolectricTestRunner::class)
class PrayerHubGuideTest {
    /**
     * JUnit builds a new instance of the class for each test, so each test gets its own set-up
     * host activity.
     */
    private val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    @Test
    fun guideLeadsThroughIncenseThenWish() {
        val guide = QifuGuideFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, guide).commitNow()
        val button = guide.requireView().findViewById<TextView>(R.id.qifu_btn01)
        // Tapping the guide image is the step that makes the action button visible, which the
        // assertion below checks.
        guide.requireView().findViewById<View>(R.id.qifu_guide_iv).performClick()
        assertEquals(View.VISIBLE, button.visibility)

        button.performClick()
        val incense = shadowOf(host).nextStartedActivityForResult
        assertEquals(QiFuShangxiangActivity::class.java.name, incense.intent.component!!.className)
        // The fragment's own onActivityResult is called with the request code it used and
        // RESULT_OK. This moves the guide to its wish step, whose label is asserted next.
        guide.onActivityResult(incense.requestCode, Activity.RESULT_OK, null)
        assertEquals(host.getString(R.string.shunli_qifu_xuyuan_text9), button.text)

        button.performClick()
        assertEquals(QiFuXuyuanActivity::class.java.name, shadowOf(host).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun overdueLampNoticeOpensTheLamps() {
        // The "deng" type with an end time of 0 gives the lamp variant of the notice, whose button
        // text and target screen are asserted below.
        val notice = GongfengOverDueDialog().apply { setType("deng"); setEndTime(0) }
        notice.show(host.supportFragmentManager)
        // DialogFragment.show commits its transaction asynchronously, so notice.dialog exists only
        // after the main looper has run.
        ShadowLooper.idleMainLooper()
        val dialog = notice.dialog!!
        assertEquals(host.getString(R.string.qifu_gongfeng_text35), dialog.findViewById<TextView>(R.id.qifu_button).text)
        dialog.findViewById<View>(R.id.qifu_button).performClick()
        assertEquals(QiFuDengActivity::class.java.name, shadowOf(host).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun propIntroCaptionFollowsThePage() {
        val intro = BuddhaPropIntroDialog(host, listOf("a.png", "b.png"), listOf("first", "second"))
        intro.showNow()
        ShadowLooper.idleMainLooper()
        val caption = intro.findViewById<TextView>(R.id.vTvContent)
        assertEquals("first", caption.text)
        // Moving the pager without animation and then idling lets the page-change handling set the
        // caption to the second text.
        intro.findViewById<ViewPager2>(R.id.vVp2).setCurrentItem(1, false)
        ShadowLooper.idleMainLooper()
        assertEquals("second", caption.text)
    }

    @Test
    fun wishMadeAnimationClosesItself() {
        val shown = WishSuccessDialog(host).apply { show() }
        assertTrue(shown.isShowing)
        // its timer thread dismisses it four seconds (wall-clock) after showing, later on a busy machine
        waitFor { !shown.isShowing }
    }
}

/*
 * Walks the course screens and the membership page under Robolectric. Each screen after the first
 * is reached by clicking, then taken from the application's queue of started activities with
 * open(). list() polls a RecyclerView until it has items and lays it out so its rows exist as
 * children. The membership test swaps in a fake store callback that records what is asked and
 * always answers with a billing-unavailable result. It removes that callback in a finally block so
 * later tests see no fake.
 */
package elrevan

import account.VipManager
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.util3.KvStore
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanCourseActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanCourseDetailActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanCourseSubActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanVipActivity
import com.talvavan.elrevan.lib.system.viewmodel.ElrevanVipViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import playstore.PlayStore

/** The Ziwei course (its lessons read from the module's data file) and the Ziwei membership page, which the store leaves unpaid. */
@RunWith(RobolectricTestRunner::class)
class ZiweiCourseAndVipTest {

    /**
     * Pops the next started intent, so each call consumes one start and calls must follow the
     * clicks in order. A start of the wrong class fails here before the activity is built from
     * that same intent.
     */
    private fun <T : Activity> open(type: Class<T>): T {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Polls for up to 5 s, sleeping 20 ms and idling the main looper each round. If time runs out
     * it still returns the list empty, and the caller's count assertion then fails.
     */
    private fun list(activity: Activity, id: Int): RecyclerView {
        val deadline = System.currentTimeMillis() + 5_000
        val rv = activity.findViewById<RecyclerView>(id)
        while (System.currentTimeMillis() < deadline && (rv.adapter?.itemCount ?: 0) == 0) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        // Measure and layout at 1080 px wide make the adapter bind rows, so getChildAt returns
        // real views.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        return rv
    }

    /**
     * A row is either a TextView or a ViewGroup whose first child is one; any other shape throws
     * ClassCastException.
     */
    private fun text(row: View) = (row as? TextView ?: (row as ViewGroup).getChildAt(0) as TextView).text.toString()

    @Test
    fun aCourseOpensItsLessonsAndALessonItsText() {
        // KvStore must be initialised before any activity that reads or writes its counters.
        KvStore.initMmkv(ApplicationProvider.getApplicationContext())
        val courses = list(Robolectric.buildActivity(ElreVanCourseActivity::class.java).setup().get(), oms.mmc.fortunetelling.fate.elrevan2014.library.R.id.rvList)
        assertEquals(3, courses.adapter!!.itemCount)
        assertTrue(text(courses.getChildAt(1)).contains("十四"))

        // Clicking the second course starts the lesson list, which open() then takes from the
        // queue.
        courses.getChildAt(1).performClick()
        val lessons = list(open(ElreVanCourseSubActivity::class.java), oms.mmc.fortunetelling.fate.elrevan2014.library.R.id.rvList)
        assertEquals(2, lessons.adapter!!.itemCount)
        lessons.getChildAt(1).performClick()
        val detail = open(ElreVanCourseDetailActivity::class.java)
        val body = detail.findViewById<TextView>(oms.mmc.fortunetelling.fate.elrevan2014.library.R.id.tvDetail).text.toString()
        assertTrue(body.contains("天府"))
        // each page visited counts towards the rate prompt, which stops counting at 3
        assertEquals(3, KvStore.getElrevanCount())
    }

    @Test
    fun buyingAPlanAsksTheStoreWhichLeavesTheMembershipUnpaid() {
        KvStore.initMmkv(ApplicationProvider.getApplicationContext())
        val asked = mutableListOf<String>()
        // The callback ignores its first argument, records the product id and subscription flag,
        // and answers with no purchase data.
        PlayStore.install { _, productId, subscription, listener ->
            asked.add("$productId subs=$subscription")
            listener.onResult(BillingResponseCode.BILLING_UNAVAILABLE, "not available", null, null)
        }
        try {
            // Started through its static start(), so open() can check the intent that start()
            // built.
            ElreVanVipActivity.start(ApplicationProvider.getApplicationContext())
            val activity = open(ElreVanVipActivity::class.java)
            ShadowLooper.idleMainLooper()
            // a non-member sees no expiry line
            assertEquals(View.GONE, activity.getViewBinding().llLimitTime.visibility)

            // Sets the selection on the view model directly instead of tapping a plan row.
            activity.getViewBinding().vm!!.selectProduct.value =
                ElrevanVipViewModel.VipProduct2(title = "1年", pay_point = ElrevanVipViewModel.PAY_POINT_VIP_YEAR)
            Thread.sleep(310) // the click guard ignores clicks within 300 ms of the last one (a static time)
            activity.getViewBinding().btnBuy.performClick()
            ShadowLooper.idleMainLooper()

            assertEquals(1, asked.size)
            // Only the product id prefix is checked, since the recorded string also carries the
            // subscription flag.
            assertTrue(asked[0].startsWith("102420492"))
            // BILLING_UNAVAILABLE leaves the membership inactive.
            assertFalse(VipManager.isElrevanActive())
        } finally {
            PlayStore.install(null)
        }
    }
}

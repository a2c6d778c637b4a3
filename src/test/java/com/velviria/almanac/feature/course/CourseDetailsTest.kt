/*
 * Opens a course's details page for ID "1" as a non-member and reads the catalog through the same
 * CourseDetailsVm the activity uses. It then drills into the nested chapter list inside the second
 * row of the fragment's outer list. Tapping a free chapter must start VideoPlayerActivity with an
 * .mp4 Path. Tapping a members' chapter must start VipIntroActivity instead. Both lists are
 * measured and laid out by hand so their rows exist as view holders.
 */
package com.velviria.almanac.feature.course

import account.VipManager
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.util3.KvStore
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.course.activity.CourseDetailsActivity
import com.velviria.almanac.feature.course.fragment.CourseDetailsFragment
import com.velviria.almanac.feature.course.vm.CourseDetailsVm
import com.velviria.almanac.feature.player.activity.VideoPlayerActivity
import com.velviria.almanac.feature.vip.activity.VipIntroActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testsupport.waitFor

/** E5: a video course's catalog; free chapters play, members' chapters lead non-members to the VIP page. */
@RunWith(RobolectricTestRunner::class)
class CourseDetailsTest {

    @Before
    fun server() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        KvStore.initMmkv(ApplicationProvider.getApplicationContext())
        // Starting as a non-member is what makes the third chapter lead to the VIP page rather
        // than the player.
        VipManager.loadRecords("nobody", null)
    }

    @Test
    fun freeChaptersPlayAndMembersChaptersAskForVip() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val intent = Intent(context, CourseDetailsActivity::class.java).putExtra("ID", "1")
        val page = Robolectric.buildActivity(CourseDetailsActivity::class.java, intent).setup().get()
        // ViewModelProvider on the activity returns the instance already stored for it, so the
        // wait watches the page's own catalog.
        val vm = ViewModelProvider(page)[CourseDetailsVm::class.java]
        waitFor { vm.courseCatalog.value?.size == 3 }
        // The page shows two tabs for this course.
        assertEquals(2, page.findViewById<TabLayout>(R.id.tabLayout).tabCount)

        val fragment = page.supportFragmentManager.fragments.filterIsInstance<CourseDetailsFragment>().single()
        val outer = layOut(fragment.requireView().findViewById(R.id.rvList))
        // Row 1 of the outer list holds its own rvList. That inner list has to be laid out
        // separately before its chapters have view holders.
        val inner = layOut(outer.findViewHolderForAdapterPosition(1)!!.itemView.findViewById(R.id.rvList))
        Thread.sleep(310)
        // Chapter 0 is free, so the started intent goes to the player with a Path ending in .mp4.
        inner.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val played = shadowOf(page).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, played.component!!.className)
        assertTrue(played.getStringExtra("Path")!!.endsWith(".mp4"))
        Thread.sleep(310)
        // Chapter 2 is for members only. For this non-member the next started activity is
        // VipIntroActivity.
        inner.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(VipIntroActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    private fun layOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        // The height is kept at least 1 pixel, so a list that measures to zero still gets a
        // non-empty layout area.
        list.layout(0, 0, 1080, list.measuredHeight.coerceAtLeast(1))
        return list
    }
}

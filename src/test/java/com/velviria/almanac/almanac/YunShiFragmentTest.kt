/*
 * Adds a YunShiFragment over HomeActivity's content and checks the labels on its three sub-tabs,
 * read from each tab's custom view. It then drives the fragment through
 * MainActivityVm.selectChildTab, the view model it shares with the activity. The route
 * /fate/service/main must move the pager to index 1 and turn the toolbar alc_base_yellow. Any
 * other value, such as "huangli", must bring the pager back to index 0 and the toolbar back to
 * #7E58C5. The looper is idled after every route change so the observer runs before the asserts.
 */
package com.velviria.almanac.almanac

import android.graphics.drawable.ColorDrawable
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.velviria.almanac.main.HomeActivity
import com.velviria.almanac.main.vm.MainActivityVm
import com.velviria.almanac.util.res.resourceColor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The home's fortune area: Ziwei, Bazi and zodiac sub-tabs; a module route picks its sub-tab and the title's colour. */
@RunWith(RobolectricTestRunner::class)
class YunShiFragmentTest {

    @Test
    fun aModuleRouteSelectsItsSubTab() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        val page = YunShiFragment()
        // commitNow attaches the fragment at once, so its view exists after one idle.
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        ShadowLooper.idleMainLooper()
        val tabs = page.requireView().findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("紫微", "八字", "生肖"), (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.customView!!.findViewById<android.widget.TextView>(R.id.tvTab).text.toString()
        })

        // Taken from the activity, this is the same view model instance the fragment observes.
        ViewModelProvider(home)[MainActivityVm::class.java].selectChildTab.value = "/fate/service/main"
        ShadowLooper.idleMainLooper()
        assertEquals(1, page.requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem)
        val title = page.requireView().findViewById<android.view.View>(R.id.toolbar)
        // The toolbar background is a ColorDrawable; the cast fails if any other drawable is set.
        assertEquals(resourceColor(R.color.alc_base_yellow), (title.background as ColorDrawable).color)

        // any other route falls back to the Ziwei tab
        ViewModelProvider(home)[MainActivityVm::class.java].selectChildTab.value = "huangli"
        ShadowLooper.idleMainLooper()
        assertEquals(0, page.requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem)
        assertEquals(android.graphics.Color.parseColor("#7E58C5"), (title.background as ColorDrawable).color)
        // Ends the activity's lifecycle so its observers do not outlive the test.
        controller.pause().stop().destroy()
    }
}

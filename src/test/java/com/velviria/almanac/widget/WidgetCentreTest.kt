package com.velviria.almanac.widget

import android.app.Activity
import androidx.viewpager2.widget.ViewPager2
import app.nav.AdClickHandler
import com.velviria.almanac.widget.activity.WidgetActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

/** The widget module's entry, found through its route table: a "widget" module target opens the widget centre at the page it names. */
@RunWith(RobolectricTestRunner::class)
class WidgetCentreTest {

    @Test
    fun aWidgetTargetOpensTheCentreAtItsPage() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdClickHandler().handle(from, "model", """{"modulename":"widget","data":1}""")
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(WidgetActivity::class.java.name, intent.component?.className)

        val centre = Robolectric.buildActivity(WidgetActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        // the page named by the target (1: the wallpapers) is the one shown
        assertEquals(1, centre.findViewById<ViewPager2>(R.id.viewPager).currentItem)
    }
}

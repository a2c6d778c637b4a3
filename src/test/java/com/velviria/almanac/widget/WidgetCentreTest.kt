package com.velviria.almanac.widget

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.nav.AdClickHandler
import com.velviria.almanac.widget.activity.WidgetActivity
import com.velviria.almanac.widget.activity.WoodFishConfigActivity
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

    private fun findText(view: View, text: String): TextView? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    @Test
    fun aGalleryWidgetOpensItsSettingsPage() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val centre = Robolectric.buildActivity(WidgetActivity::class.java).setup().get()
        // the hot group's rows come from the widget catalogue; a row of two small widgets shows both
        var name: TextView? = null
        for (i in 0 until 400) {
            ShadowLooper.idleMainLooper()
            name = findText(centre.window.decorView, "電子木魚")
            if (name != null) break
            Thread.sleep(25)
        }
        Thread.sleep(310)
        (name!!.parent as ViewGroup).getChildAt(0).performClick()
        val opened = shadowOf(centre).nextStartedActivity
        assertEquals(WoodFishConfigActivity::class.java.name, opened.component?.className)
        assertEquals("gj_dzmy01", opened.getStringExtra("TYPE"))
    }
}

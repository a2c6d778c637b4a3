/*
 * Checks the readings list page. The server URL is set first, then the list page is built. The
 * test waits until the laid-out list contains the lots' hall title, then checks that the other
 * block titles are present too. Finally it taps the hall's row and checks that the next started
 * activity is GarraTixMainActivity.
 */
package com.velviria.almanac.feature.tools

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.garratix.ui.GarraTixMainActivity
import com.velviria.almanac.feature.tools.activity.CesuanListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testsupport.laidOut
import testsupport.tap
import testsupport.waitFor

/** The readings list shows the operator's blocks of its page (190) from the start, and a tapped reading opens its module. */
@RunWith(RobolectricTestRunner::class)
class CesuanListTest {

    /**
     * Walks the tree depth-first, with a view before its children. It returns each TextView,
     * including the root if it is one; any other leaf adds nothing.
     */
    private fun texts(v: android.view.View): List<TextView> =
        (if (v is TextView) listOf(v) else emptyList()) +
            ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aTappedReadingOpensTheModuleItNames() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val page = Robolectric.buildActivity(CesuanListActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvList)
        // the block of the lots and prayers names the lots' hall ({"modulename":"garratix"})
        waitFor { texts(list.laidOut()).any { it.text.toString() == "灵签阁" } }
        // containsAll ignores order and repeats, so extra blocks or a different order still pass.
        assertTrue(texts(list).map { it.text.toString() }.containsAll(listOf("命理测算", "八字精批", "灵签祈福", "祈福台")))

        (texts(list).first { it.text.toString() == "灵签阁" }.parent as android.view.View).tap()
        // nextStartedActivity removes the intent it returns. If nothing started, it is null, the
        // safe call gives null and the assertion fails.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(GarraTixMainActivity::class.java.name, opened.component?.className)
    }
}

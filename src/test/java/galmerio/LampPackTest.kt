/*
 * Checks the lamp pack page and its presenter against the local server. The page loads pack 102
 * and must show the pack's name and its lamps' functions. It must also stay open when the pay
 * screen's request comes back cancelled with no data. The presenter test binds a recording view,
 * asks for pack 101 and then for an unknown pack. It checks that requestLampDetailFinish receives
 * the pack first and null second.
 */
package galmerio

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.qifu.R
import app.lamp.mvp.GroupLampDetailView
import galmerio.activity.GroupLampDetailActivity
import galmerio.model.GroupLampDetailData
import galmerio.mvp.presenter.SuperGroupLampDetailPresenter
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import testsupport.waitFor

/** A lamp pack's detail page (its own intent, "groupPackId"): the pack's name and lamps as the lamp server answers them. */
@RunWith(RobolectricTestRunner::class)
class LampPackTest {

    @Test
    fun aPackShowsItsLampsFromTheServer() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val intent = Intent(ApplicationProvider.getApplicationContext(), GroupLampDetailActivity::class.java).putExtra("groupPackId", "102")
        val page = Robolectric.buildActivity(GroupLampDetailActivity::class.java, intent).setup().get()
        // The title only fills in once the server answers, so waiting on it shows the page's data
        // has arrived.
        waitFor { page.findViewById<TextView>(R.id.qfmdTitleNameView).text.isNotEmpty() }
        assertEquals("財源事業燈", page.findViewById<TextView>(R.id.qfmdDetailLampName).text.toString())
        assertTrue(page.findViewById<TextView>(R.id.qfmdDetailTip).text.contains("財源事業燈"))
        // what the pack does is its two lamps' (the wealth and the career lamp)
        assertTrue(page.findViewById<TextView>(R.id.MdDetail_tvGxFunctionValue).text.contains("正財偏財"))
    }

    @Test
    fun aPayScreenLeftWithoutAnAnswerKeepsThePackOpen() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val intent = Intent(ApplicationProvider.getApplicationContext(), GroupLampDetailActivity::class.java).putExtra("groupPackId", "102")
        val page = Robolectric.buildActivity(GroupLampDetailActivity::class.java, intent).setup().get()
        // backing out of the pay screen answers its request with no data
        shadowOf(page).callOnActivityResult(567, Activity.RESULT_CANCELED, null)
        // The page must handle the null intent and not finish.
        assertFalse(page.isFinishing)
    }

    @Test
    fun thePackPresenterHearsThePackOrItsAbsence() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        var answered = false
        var pack: GroupLampDetailData? = null
        // The view only records what requestLampDetailFinish receives; the other callbacks are
        // left empty.
        val view = object : GroupLampDetailView {
            override fun requestLampDetailFinish(data: GroupLampDetailData?, type: String?) { pack = data; answered = true }
            override fun refreshDownCountTime(position: Int, time: Long) {}
            override fun refreshGodCountTime(position: Int, time: Long) {}
            override fun showLoading(cancelable: Boolean) {}
            override fun hideLoading() {}
        }
        // Binding with a null second argument is enough for the presenter to report to this view.
        val presenter = SuperGroupLampDetailPresenter().apply { onBindActivity(view, null) }
        presenter.requestGroupLampDetail("101")
        waitFor { answered }
        // Pack 101 answers with the two lamp ids 1 and 6, in that order.
        assertEquals(listOf("1", "6"), pack!!.lamp_ids)

        // The flag is reset so the next wait needs a fresh answer and doesn't return at once on
        // the first one.
        answered = false
        presenter.requestGroupLampDetail("999")
        waitFor { answered }
        // An unknown pack, 999, still calls back, but with null data.
        assertNull(pack)
    }
}

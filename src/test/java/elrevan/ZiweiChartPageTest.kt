package elrevan

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.GridView
import androidx.test.core.app.ApplicationProvider
import cache.ContactManager
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanMingPanActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanMingPanAnalysisActivity
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanMingPanMenuActivity
import com.talvavan.pay.LoadStateView
import com.velviria.almanac.base.pay.GmPayActivity
import elrevan.ElreVanDataApi
import elrevan.chart.ElreVanChartView
import json.JsonResponseConverter
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDataBean
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact
import oms.mmc.fortunetelling.independent.ziwei.view.MingPanView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowAlertDialog
import server.StandInServer
import testsupport.waitFor

/** The standalone Ziwei app's birth chart page and its readings menu, for the current person of ContactManager. */
@RunWith(RobolectricTestRunner::class)
class ZiweiChartPageTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * Every controller built by open, kept so that closeAll can tear each one down; otherwise one
     * test's activities would stay alive into the next.
     */
    private val opened = ArrayList<ActivityController<*>>()

    @Before
    fun aCurrentPerson() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // 1984-02-02 10:00, a man: the 巳 hour, so the body palace stands in the spouse palace ("夫妻·身")
        ContactManager.getInstance()!!.setCurrentContact(ElrevanContact().apply {
            // This birthday has fourteen digits (yyyyMMddHHmmss), not the twelve that the contact
            // form stores.
            id = "chart-1"; name = "Lin"; gender = 1; birthday = "19840202100000"
        })
    }

    @After
    fun closeAll() {
        opened.forEach { it.pause().stop().destroy() }
        // Clears the current person so that it does not reach other tests through the shared
        // ContactManager instance.
        ContactManager.getInstance()!!.setCurrentContact(null)
    }

    private fun <T : android.app.Activity> open(type: Class<T>): T =
        Robolectric.buildActivity(type, Intent(context, type)).setup().also { opened.add(it) }.get()

    private fun openChart(): Pair<ElrevanMingPanActivity, MingPanView> {
        val activity = open(ElrevanMingPanActivity::class.java)
        val view = activity.findViewById<MingPanView>(R.id.mingpan_view)
        // The adapter is set once the chart is in; the load state must then be CONTENT.
        waitFor { view.mingAdapter != null }
        assertEquals(LoadStateView.CONTENT, activity.findViewById<LoadStateView>(R.id.statuView).state)
        return activity to view
    }

    private fun analysisOpened(activity: android.app.Activity): Intent {
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ElrevanMingPanAnalysisActivity::class.java.name, started.intent.component?.className)
        return started.intent
    }

    /** The chart shows the stand-in's palaces where they stand; a palace tapped and the reading opens on its reading. */
    @Test
    fun theChartShowsThePersonsPalacesAndOpensTheTappedPalacesReading() {
        val (activity, view) = openChart()
        val answer = ElreVanDataApi.getInstance().getDoushuRequest("Lin", "1984020210", "male", 0, -1, "", "mingPanKan", this)
            .converter(object : JsonResponseConverter<ElreVanDataBean>() {}).adapt().execute().body()
        val spouse = answer.data!!.mingPanKan!!.twelveGong!!.indexOfFirst { it.bottomText!!.bottomText_text == "夫妻·身" }
        // Measured, laid out and drawn at 1080×1080, so that the cell rectangles read next belong
        // to the size at which the touches are made.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1080)
        view.draw(Canvas(Bitmap.createBitmap(1080, 1080, Bitmap.Config.ARGB_8888)))
        // gongRects is indexed like the reply's twelveGong, so the index found above picks the
        // spouse palace's cell.
        val cell = (view.mingAdapter as ElreVanChartView).gongRects[spouse]
        // A down and then an up at the cell's centre, each with its own current time, make a tap
        // that selects that palace.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val now = SystemClock.uptimeMillis()
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, cell.exactCenterX(), cell.exactCenterY(), 0))
        }
        // The top menu's reading item must open the reading on the tapped palace, not on the life
        // palace.
        shadowOf(activity).clickMenuItem(R.id.elrevan_plug_top_mingpan_fenxi)
        // 夫妻 is the second reading (elrevan_plug_mingpan_pos)
        assertEquals(1, analysisOpened(activity).getIntExtra(ElrevanMingPanAnalysisActivity.KEY_POSITION, -9))
    }

    /** An unpaid chart shows its pay button; paying goes to the checkout, whose store answers unpaid. */
    @Test
    fun theUnpaidChartsPayButtonAsksToPayAndStaysUnpaid() {
        val (activity, _) = openChart()
        val pay = activity.findViewById<View>(R.id.vPayBtn)
        // With no purchases the pay button is visible, and clicking it first shows a confirm
        // dialog.
        assertEquals(View.VISIBLE, pay.visibility)
        pay.performClick()
        val prompt = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(prompt.isShowing)
        prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        var started: ShadowActivity.IntentForResult? = null
        // The checkout may start after a background step, so the poll keeps the first non-null
        // start it sees; calling nextStartedActivityForResult again would drop it from the queue.
        waitFor { started = started ?: shadowOf(activity).nextStartedActivityForResult; started != null }
        assertEquals(GmPayActivity::class.java.name, started!!.intent.component?.className)
        val checkout = Robolectric.buildActivity(GmPayActivity::class.java, started!!.intent).setup().get()
        // The checkout's result goes back to the chart by hand; the chart must stay unpaid, with
        // its pay button still visible.
        shadowOf(activity).receiveResult(started!!.intent, shadowOf(checkout).resultCode, shadowOf(checkout).resultIntent)
        assertEquals(View.VISIBLE, pay.visibility)
    }

    /** The menu's cells open their palace's reading, and the master's words the reading after the twelve. */
    @Test
    fun theMenusEntriesOpenTheirReadings() {
        val activity = open(ElrevanMingPanMenuActivity::class.java)
        val grid = activity.findViewById<GridView>(R.id.elrevan_plug_gridview)
        // One cell per palace.
        assertEquals(12, grid.adapter.count)
        // performItemClick fires the grid's item listener for the fourth cell (position 3) as a
        // tap would, with a view freshly made by the adapter.
        grid.performItemClick(grid.adapter.getView(3, null, grid), 3, 0)
        val reading = analysisOpened(activity)
        assertEquals(3, reading.getIntExtra(ElrevanMingPanAnalysisActivity.KEY_POSITION, -9))
        // The menu also passes function_entrance 1 along with the position.
        assertEquals(1, reading.getIntExtra("function_entrance", -9))
        activity.findViewById<View>(R.id.elrevan_plug_menu_dashi_btn).performClick()
        // The master's button opens position 12, one past the twelve palace positions 0 to 11.
        assertEquals(12, analysisOpened(activity).getIntExtra(ElrevanMingPanAnalysisActivity.KEY_POSITION, -9))
    }
}
